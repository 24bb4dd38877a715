// Stand-in for Minecraft's BossBar (class_1259): name, percent (0..1), color and style. Nested Color (class_1260)
// and Style (class_1261).
package net.minecraft;

public abstract class class_1259 {
    private class_2561 name;
    private float percent = 1.0f;
    private final class_1260 color;
    private final class_1261 style;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public class_2561 getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * One color and one style exist here; the game's enums have several each.
     */
    public enum class_1260 {
        field_5782
    }

    public enum class_1261 {
        field_5791
    }
}
