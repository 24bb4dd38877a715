// Stand-in for Minecraft's FoodComponent (class_4174) and its Builder (class_4175): hunger, saturation,
// snack/always-edible flags and the status effects eating gives, each with a chance.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_4174 {
    public record EffectChance(class_1293 effect, float chance) {
    }

    /**
     * Only the effect list has a getter in this stub; Minecraft's component also exposes hunger,
     * saturation and the always-edible and snack flags, and its builder also has a meat flag.
     */
    private final int hunger;
    private final float saturationModifier;
    private final boolean alwaysEdible;
    private final boolean snack;
    private final List<EffectChance> statusEffects;

    private class_4174(int hunger, float saturationModifier, boolean alwaysEdible, boolean snack, List<EffectChance> statusEffects) {
        this.hunger = hunger;
        this.saturationModifier = saturationModifier;
        this.alwaysEdible = alwaysEdible;
        this.snack = snack;
        this.statusEffects = List.copyOf(statusEffects);
    }

    public List<EffectChance> getStatusEffects() {
        return statusEffects;
    }

    public static class class_4175 {
        private int hunger;
        private float saturationModifier;
        private boolean alwaysEdible;
        private boolean snack;
        private final List<EffectChance> statusEffects = new ArrayList<>();

        public class_4175 method_19238(int hunger) {
            this.hunger = hunger;
            return this;
        }

        public class_4175 method_19237(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public class_4175 method_19240() {
            this.alwaysEdible = true;
            return this;
        }

        public class_4175 method_19241() {
            this.snack = true;
            return this;
        }

        public class_4175 method_19239(class_1293 effect, float chance) {
            statusEffects.add(new EffectChance(effect, chance));
            return this;
        }

        public class_4174 method_19242() {
            return new class_4174(hunger, saturationModifier, alwaysEdible, snack, statusEffects);
        }
    }
}
