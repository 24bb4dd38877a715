// Stand-in for Minecraft's StatusEffects (class_1294): the vanilla effects the mod names, each distinct.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5904 = effect("speed");
    public static final class_1291 field_5909 = effect("slowness");
    public static final class_1291 field_5917 = effect("haste");
    public static final class_1291 field_5910 = effect("strength");
    public static final class_1291 field_5913 = effect("jump_boost");
    public static final class_1291 field_5924 = effect("regeneration");
    public static final class_1291 field_5907 = effect("resistance");
    public static final class_1291 field_5918 = effect("fire_resistance");
    public static final class_1291 field_5923 = effect("water_breathing");
    public static final class_1291 field_5905 = effect("invisibility");
    public static final class_1291 field_5925 = effect("night_vision");
    public static final class_1291 field_5911 = effect("weakness");
    public static final class_1291 field_5899 = effect("poison");
    public static final class_1291 field_5898 = effect("absorption");
    public static final class_1291 field_5922 = effect("saturation");
    public static final class_1291 field_5912 = effect("glowing");
    public static final class_1291 field_5926 = effect("luck");
    public static final class_1291 field_5906 = effect("slow_falling");
    public static final class_1291 field_5900 = effect("dolphins_grace");
    public static final class_1291 field_18980 = effect("hero_of_the_village");

    private class_1294() {
    }

    /**
     * Each effect gets its id but enters no registry, unlike the game, which registers every
     * vanilla effect under it.
     */
    private static class_1291 effect(String name) {
        return new class_1291(new class_2960("minecraft", name));
    }
}
