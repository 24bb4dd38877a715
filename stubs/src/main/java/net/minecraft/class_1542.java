// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack that falls, is picked up by a player touching
// it once its pickup delay is over, and despawns after 6000 ticks.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final int DESPAWN_AGE = 6000;

    private class_1799 stack = class_1799.EMPTY;
    private int itemAge;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        setPosition(x, y, z);
        setYaw(field_5974.method_43057() * 360.0F);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    public void method_6988() {
        this.pickupDelay = 10;
    }

    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) {
            pickupDelay--;
        }
        // Ground friction is fixed at 0.588 here; Minecraft's ItemEntity uses the slipperiness of
        // the block below times 0.98.
        move(!hasNoGravity(), method_24828() ? 0.588 : 0.98);
        if (method_37908().field_9236) {
            return;
        }
        if (++itemAge >= DESPAWN_AGE) {
            method_31472();
            return;
        }
        if (pickupDelay == 0) {
            class_238 reach = method_5829().method_1009(1.0, 0.5, 1.0);
            for (class_1657 player : method_37908().method_8390(class_1657.class, reach, p -> p.method_5805() && !p.method_7325())) {
                player.method_31548().method_7394(stack);
                if (stack.method_7960()) {
                    method_31472();
                    return;
                }
            }
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Both values are written as ints and the stack is not saved here; Minecraft writes shorts
        // and stores the stack under Item.
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}
