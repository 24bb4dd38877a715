// Stand-in for Minecraft's BlockRenderType (class_2464): whether a block draws its model.
package net.minecraft;

public enum class_2464 {
    INVISIBLE,
    field_11458
}
