// Stand-in for Minecraft's SwimGoal (class_1347): in water the mob keeps rising.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        setControls(EnumSet.of(Control.JUMP));
    }

    @Override
    public boolean canStart() {
        return mob.method_37908().method_8316(mob.method_24515()).method_15767(class_3486.field_15517);
    }

    @Override
    public void tick() {
        if (mob.method_6051().method_43057() < 0.8F) {
            // Pushes the mob up by 0.04 directly, where Minecraft's SwimGoal triggers the jump
            // control.
            mob.method_5762(0.0, 0.04, 0.0);
        }
    }
}
