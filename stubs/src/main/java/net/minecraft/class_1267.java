// Stand-in for Minecraft's Difficulty (class_1267): PEACEFUL (field_5801), EASY, NORMAL, HARD (field_5807).
package net.minecraft;

public enum class_1267 {
    field_5801,
    EASY,
    NORMAL,
    field_5807
}
