// Stand-in for Minecraft's ItemGroups (class_7706): the keys of the vanilla creative tabs the mod adds to; each
// tab is registered (under its vanilla id) with no vanilla contents of its own.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40195 = register("building_blocks");
    public static final class_5321<class_1761> field_40743 = register("natural_blocks");
    public static final class_5321<class_1761> field_41060 = register("tools_and_utilities");
    public static final class_5321<class_1761> field_41061 = register("food_and_drinks");
    public static final class_5321<class_1761> field_41062 = register("ingredients");
    public static final class_5321<class_1761> field_40205 = register("spawn_eggs");

    private class_7706() {
    }

    private static class_5321<class_1761> register(String name) {
        class_2960 id = new class_2960("minecraft", name);
        class_2378.method_10230(class_7923.field_44687, id,
                new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup." + name)).method_47324());
        return class_5321.method_29179(class_7923.field_44687.getKey(), id);
    }
}
