// Stand-in for Minecraft's Properties (class_2741): the shared block-state properties the mod names.
package net.minecraft;

public final class class_2741 {
    public static final class_2758 field_12497 = class_2758.method_11867("age", 0, 3);
    public static final class_2758 field_20432 = class_2758.method_11867("honey_level", 0, 5);

    private class_2741() {
    }
}
