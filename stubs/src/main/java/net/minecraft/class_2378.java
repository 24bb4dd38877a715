// Stand-in for Minecraft's Registry (class_2378): entries by id, in registration order; a duplicate id is refused.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idByEntry = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    /**
     * Unlike the game, whose registries throw once they are frozen after startup, this stub has no
     * frozen state and accepts entries at any time.
     */
    protected void add(class_2960 id, T entry) {
        if (entry == null) {
            throw new IllegalArgumentException("Null entry for " + id + " in " + key);
        }
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in registry " + key.method_29177());
        }
        if (idByEntry.containsKey(entry)) {
            throw new IllegalStateException("Entry registered twice in " + key.method_29177() + ": " + id
                    + " and " + idByEntry.get(entry));
        }
        byId.put(id, entry);
        idByEntry.put(entry, id);
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 method_10221(T entry) {
        return idByEntry.get(entry);
    }

    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    public boolean containsId(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
