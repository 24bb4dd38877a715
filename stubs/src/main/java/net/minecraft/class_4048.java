// Stand-in for Minecraft's EntityDimensions (class_4048): width and height; fixed ones do not scale.
package net.minecraft;

public final class class_4048 {
    public final float width;
    public final float height;
    public final boolean fixed;

    public class_4048(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, true);
    }

    public static class_4048 changing(float width, float height) {
        return new class_4048(width, height, false);
    }

    /** Scaled size; fixed dimensions (and a scale of 1 x 1) answer themselves, as in the real game. */
    public class_4048 method_19539(float widthRatio, float heightRatio) {
        if (fixed || widthRatio == 1.0F && heightRatio == 1.0F) {
            return this;
        }
        return changing(width * widthRatio, height * heightRatio);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed;
    }
}
