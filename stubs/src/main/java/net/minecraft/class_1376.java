// Stand-in for Minecraft's LookAroundGoal (class_1376): now and then looks in a random direction for a while.
package net.minecraft;

import java.util.EnumSet;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private double deltaX;
    private double deltaZ;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        setControls(EnumSet.of(Control.MOVE, Control.LOOK));
    }

    @Override
    public boolean canStart() {
        return mob.method_6051().method_43057() < 0.02F;
    }

    @Override
    public boolean shouldContinue() {
        return lookTime >= 0;
    }

    @Override
    public void start() {
        double angle = Math.PI * 2 * mob.method_6051().method_43058();
        deltaX = Math.cos(angle);
        deltaZ = Math.sin(angle);
        lookTime = 20 + mob.method_6051().method_43048(20);
    }

    @Override
    public void tick() {
        lookTime--;
        // The game looks at the mob's eye height with the mob's own look limits; this stub uses
        // 0.85 of the height and fixed limits of 10 and 40.
        mob.method_5988().lookAt(mob.method_23317() + deltaX, mob.method_23318() + mob.getHeight() * 0.85,
                mob.method_23321() + deltaZ, 10.0F, 40.0F);
    }
}
