// Stand-in for Minecraft's ScoreboardCriterion (class_274): a named criterion; DUMMY is changed only by commands
// and code. Nested RenderType (class_275).
package net.minecraft;

public class class_274 {
    public static final class_274 field_1468 = new class_274("dummy");

    private final String name;

    public class_274(String name) {
        this.name = name;
    }

    public enum class_275 {
        field_1472
    }
}
