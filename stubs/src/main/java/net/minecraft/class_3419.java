// Stand-in for Minecraft's SoundCategory (class_3419): the categories the mod plays sounds in.
package net.minecraft;

public enum class_3419 {
    field_15245, // BLOCKS
    field_15248, // PLAYERS
    field_15251, // HOSTILE
    field_15254 // NEUTRAL
}
