// Stand-in for Minecraft's MeleeAttackGoal (class_1366): chases the mob's target and hits it when in reach,
// at most once every 20 ticks.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    /** Kept as given; the stand-in mob chases even when no player is near. */
    private final boolean pauseWhenMobIdle;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        setControls(EnumSet.of(Control.MOVE, Control.LOOK));
    }

    @Override
    public boolean canStart() {
        // Any live target is enough here; Minecraft's MeleeAttackGoal also waits between tries and
        // needs a path to the target or reach.
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public boolean shouldContinue() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805()
                && !(target instanceof class_1657 player && (player.method_7325() || player.method_7337()));
    }

    @Override
    public void start() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        cooldown = 0;
    }

    @Override
    public void stop() {
        class_1309 target = mob.method_5968();
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) {
            mob.method_5980(null);
        }
        mob.method_5942().method_6340();
    }

    @Override
    public void tick() {
        class_1309 target = mob.method_5968();
        if (target == null) {
            return;
        }
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        mob.method_5942().method_6335(target, speed);
        cooldown = Math.max(cooldown - 1, 0);
        if (cooldown <= 0 && mob.method_5858(target) <= getSquaredMaxAttackDistance(target)) {
            cooldown = 20;
            // No hand swing happens here, unlike Minecraft, which swings the main hand with each
            // melee hit.
            mob.method_6121(target);
        }
    }

    protected double getSquaredMaxAttackDistance(class_1309 target) {
        return mob.getWidth() * 2.0F * mob.getWidth() * 2.0F + target.getWidth();
    }
}
