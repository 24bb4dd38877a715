// Stand-in for Minecraft's FlowerBlock (class_2356): a plant that carries a suspicious-stew status effect.
package net.minecraft;

public class class_2356 extends class_2261 {
    private final class_1291 effect;
    private final int effectDuration;

    public class_2356(class_1291 effect, int effectDuration, class_4970.class_2251 settings) {
        super(settings);
        this.effect = effect;
        this.effectDuration = effectDuration;
    }
}
