// Stand-in for Minecraft's HoneyBottleItem (class_4480): a drink that cures poison and leaves a glass bottle behind.
package net.minecraft;

public class class_4480 extends class_1792 {
    public class_4480(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Drinks like food; the emptied glass bottle goes to the player's inventory (or is dropped when full). */
    @Override
    public class_1799 finishUsing(class_1799 stack, class_1937 world, class_1309 user) {
        super.finishUsing(stack, world, user);
        if (!world.field_9236) {
            user.removeStatusEffect(class_1294.field_5899);
        }
        if (user instanceof class_1657 player && !player.method_31549().field_7477) {
            class_1799 bottle = new class_1799(class_1802.field_8469);
            if (!player.method_31548().method_7394(bottle)) {
                player.method_7328(bottle, false);
            }
        }
        return stack;
    }
}
