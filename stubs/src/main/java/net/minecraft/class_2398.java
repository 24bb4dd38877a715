// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particles the mod spawns, each with its vanilla id.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11201 = of("heart"); // HEART
    public static final class_2394 field_11202 = of("splash"); // SPLASH
    public static final class_2394 field_11204 = of("cloud"); // CLOUD
    public static final class_2394 field_11205 = of("crit"); // CRIT
    public static final class_2394 field_11207 = of("end_rod"); // END_ROD
    public static final class_2394 field_11211 = of("happy_villager"); // HAPPY_VILLAGER
    public static final class_2394 field_11220 = of("totem_of_undying"); // TOTEM_OF_UNDYING
    public static final class_2394 field_11224 = of("note"); // NOTE
    public static final class_2394 field_11231 = of("angry_villager"); // ANGRY_VILLAGER
    public static final class_2394 field_11234 = of("sneeze"); // SNEEZE
    public static final class_2394 field_11251 = of("smoke"); // SMOKE
    public static final class_2394 field_17741 = of("composter"); // COMPOSTER
    public static final class_2394 field_20535 = of("falling_honey"); // FALLING_HONEY
    public static final class_2394 field_20537 = of("falling_nectar"); // FALLING_NECTAR
    public static final class_2394 field_28013 = of("snowflake"); // SNOWFLAKE
    public static final class_2394 field_28479 = of("glow"); // GLOW
    public static final class_2394 field_28803 = of("spore_blossom_air"); // SPORE_BLOSSOM_AIR
    public static final class_2394 field_29642 = of("wax_on"); // WAX_ON
    public static final class_2394 field_29644 = of("electric_spark"); // ELECTRIC_SPARK

    private class_2398() {
    }

    private static class_2394 of(String path) {
        class_2960 id = new class_2960("minecraft", path);
        return () -> id;
    }
}
