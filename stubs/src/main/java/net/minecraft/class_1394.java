// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): now and then (1 in 120 ticks) walks to a random spot
// up to 10 blocks away.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final int chance = 120;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setControls(EnumSet.of(Control.MOVE));
    }

    @Override
    public boolean canStart() {
        if (mob.method_6051().method_43048(chance) != 0) {
            return false;
        }
        class_5819 random = mob.method_6051();
        double x = mob.method_23317() + random.method_39332(-10, 10);
        double z = mob.method_23321() + random.method_39332(-10, 10);
        double y = mob.method_23318() + (mob.isFlying() ? random.method_39332(-3, 3) : 0);
        // The walk begins in canStart here, where Minecraft's wander goals only pick the spot
        // there and start moving in start.
        return mob.method_5942().method_6337(x, y, z, speed);
    }

    @Override
    public boolean shouldContinue() {
        return !mob.method_5942().isIdle();
    }

    @Override
    public void stop() {
        mob.method_5942().method_6340();
    }
}
