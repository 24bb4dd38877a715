// Stand-in for Minecraft's Item (class_1792) with its Settings (class_1793): max count, max damage, food,
// the use hooks the mod overrides, and eating through use/finishUsing.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Block -> its item, filled by each BlockItem, read by Block.asItem. */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    static {
        // The vanilla items (AIR first, the item registry's default) exist as soon as any item does.
        Object air = class_1802.field_8162;
    }

    private final int maxCount;
    private final int maxDamage;
    private final class_4174 foodComponent;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.foodComponent = settings.food;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean isFood() {
        return foodComponent != null;
    }

    /** Right click in the air: food is eaten (finishUsing), anything else passes. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!isFood()) {
            return class_1271.method_22430(stack);
        }
        return class_1271.method_22428(finishUsing(stack, world, user));
    }

    /** Eating done: the food's status effects apply (each with its chance) and one item is used up. */
    public class_1799 finishUsing(class_1799 stack, class_1937 world, class_1309 user) {
        if (foodComponent != null) {
            if (!world.field_9236) {
                for (class_4174.EffectChance effect : foodComponent.getStatusEffects()) {
                    if (world.field_9229.method_43057() < effect.chance()) {
                        user.method_6092(new class_1293(effect.effect()));
                    }
                }
            }
            if (!(user instanceof class_1657 player && player.method_31549().field_7477)) {
                stack.method_7934(1);
            }
        }
        return stack;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(getTranslationKey());
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.method_12832();
    }

    public static class class_1793 {
        private int maxCount = 64;
        private int maxDamage;
        private class_4174 food;

        public class_1793 method_7889(int maxCount) {
            if (maxDamage > 0 && maxCount != 1) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }
}
