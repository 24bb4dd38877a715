// Stand-in for Minecraft's EntityType (class_1299): a factory with spawn group, dimensions and tracking range.
// The vanilla types the mod names (bee, spider) and the player and item types are registered as minecraft:<name>.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_4466> field_20346 =
            register("bee", class_4466::new, class_1311.field_6294, class_4048.method_18385(0.7F, 0.6F), 8);
    public static final class_1299<class_1628> field_6079 =
            register("spider", class_1628::new, class_1311.field_6302, class_4048.method_18385(1.4F, 0.9F), 8);
    public static final class_1299<class_1542> ITEM =
            register("item", class_1542::new, class_1311.MISC, class_4048.method_18385(0.25F, 0.25F), 6);
    /** Players are not made by the factory (they need a name), as in the real game. */
    public static final class_1299<class_1657> PLAYER =
            register("player", (type, world) -> null, class_1311.MISC, class_4048.changing(0.6F, 1.8F), 32);

    static {
        class_5132.setDefaults(field_20346, class_4466.method_26880().build());
        class_5132.setDefaults(field_6079, class_1628.createSpiderAttributes().build());
        class_5132.setDefaults(PLAYER, class_1657.createPlayerAttributes().build());
    }

    /** Makes an entity of the type in a world. */
    @FunctionalInterface
    public interface EntityFactory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    private final EntityFactory<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int maxTrackDistance;

    public class_1299(EntityFactory<T> factory, class_1311 spawnGroup, class_4048 dimensions, int maxTrackDistance) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.maxTrackDistance = maxTrackDistance;
    }

    private static <T extends class_1297> class_1299<T> register(String name, EntityFactory<T> factory, class_1311 group,
            class_4048 dimensions, int trackRange) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", name),
                new class_1299<>(factory, group, dimensions, trackRange));
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public class_4048 getDimensions() {
        return dimensions;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "EntityType[" + id + "]";
    }
}
