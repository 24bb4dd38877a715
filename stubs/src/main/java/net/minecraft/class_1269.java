// Stand-in for Minecraft's ActionResult (class_1269): the outcome of using an item, block or entity.
package net.minecraft;

public enum class_1269 {
    field_5812,
    CONSUME,
    field_5811,
    FAIL;

    /** SUCCESS (with a hand swing) or CONSUME (without). */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : CONSUME;
    }
}
