// Stand-in for Minecraft's SpawnReason (class_3730), in the real game's order for the ones kept.
package net.minecraft;

public enum class_3730 {
    field_16459,
    BREEDING,
    SPAWN_EGG,
    COMMAND
}
