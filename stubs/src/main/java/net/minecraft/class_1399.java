// Stand-in for Minecraft's RevengeGoal (class_1399): targets whoever last hurt the mob.
package net.minecraft;

import java.util.Arrays;

public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
    }

    @Override
    public boolean canStart() {
        class_1309 attacker = mob.getAttacker();
        if (attacker == null || mob.getLastAttackedTime() == lastAttackedTime) {
            return false;
        }
        if (Arrays.stream(noRevengeTypes).anyMatch(type -> type.isInstance(attacker))) {
            return false;
        }
        return canTrack(attacker);
    }

    @Override
    public void start() {
        // Only this mob targets the attacker; Minecraft's RevengeGoal can also call others of its
        // type.
        target = mob.getAttacker();
        mob.method_5980(target);
        lastAttackedTime = mob.getLastAttackedTime();
    }
}
