// Stand-in for Minecraft's FluidTags (class_3486): the fluid tags the mod names.
package net.minecraft;

public final class class_3486 {
    public static final class_6862<class_3610> field_15517 =
            class_6862.of(class_5321.ofRegistry(new class_2960("minecraft", "fluid")), new class_2960("minecraft", "water"));

    private class_3486() {
    }
}
