// Stand-in for Minecraft's DataTracker (class_2945): an entity's tracked values by id. Ids are given per entity
// class, continuing from the nearest superclass that registered some, as in the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_1297 trackedEntity;
    private final Map<Integer, Object> entries = new HashMap<>();

    public class_2945(class_1297 trackedEntity) {
        this.trackedEntity = trackedEntity;
    }

    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        int id;
        if (LAST_IDS.containsKey(entityClass)) {
            id = LAST_IDS.get(entityClass) + 1;
        } else {
            id = 0;
            Class<?> type = entityClass;
            while (type != class_1297.class && type != null) {
                type = type.getSuperclass();
                if (LAST_IDS.containsKey(type)) {
                    id = LAST_IDS.get(type) + 1;
                    break;
                }
            }
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big: " + id + " (max 254)");
        }
        LAST_IDS.put(entityClass, id);
        return handler.create(id);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (entries.containsKey(key.getId())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + " in " + trackedEntity.getClass());
        }
        // The game also refuses a handler missing from its registry; this stub does not.
        entries.put(key.getId(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!entries.containsKey(key.getId())) {
            throw new IllegalStateException("Unknown data key " + key.getId() + " for " + trackedEntity.getClass());
        }
        return (T) entries.get(key.getId());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!entries.containsKey(key.getId())) {
            throw new IllegalStateException("Unknown data key " + key.getId() + " for " + trackedEntity.getClass());
        }
        // Stores only; the game's set, on a changed value, also marks it dirty and calls the
        // entity's onTrackedDataSet.
        entries.put(key.getId(), value);
    }
}
