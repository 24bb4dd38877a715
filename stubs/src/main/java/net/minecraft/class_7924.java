// Stand-in for Minecraft's RegistryKeys (class_7924): the keys naming the data-driven registries the mod refers to.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(new class_2960("worldgen/biome"));
    public static final class_5321<class_2378<class_2975<?, ?>>> field_41239 =
            class_5321.ofRegistry(new class_2960("worldgen/configured_feature"));
    public static final class_5321<class_2378<class_6796>> field_41245 =
            class_5321.ofRegistry(new class_2960("worldgen/placed_feature"));

    private class_7924() {
    }
}
