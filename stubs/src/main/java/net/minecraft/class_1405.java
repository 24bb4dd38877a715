// Stand-in for Minecraft's TrackTargetGoal (class_1405): base of the target goals; keeps the mob's target while it
// stays alive, targetable and within FOLLOW_RANGE, and clears it on stop.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 mob;
    /** Kept as given; the stand-in has no line-of-sight check. */
    protected final boolean checkVisibility;
    protected class_1309 target;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this.mob = mob;
        this.checkVisibility = checkVisibility;
        setControls(EnumSet.of(Control.TARGET));
    }

    @Override
    public boolean shouldContinue() {
        class_1309 current = mob.method_5968();
        if (current == null) {
            current = target;
        }
        if (current == null || !current.method_5805() || !mob.method_18395(current)) {
            return false;
        }
        if (current instanceof class_1657 player && (player.method_7325() || player.method_7337())) {
            return false;
        }
        double range = getFollowRange();
        if (mob.method_5858(current) > range * range) {
            return false;
        }
        mob.method_5980(current);
        return true;
    }

    protected double getFollowRange() {
        return mob.method_26825(class_5134.field_23717);
    }

    /** A target the mob may go after: alive, not itself, not a spectator or creative player, allowed by canTarget. */
    protected boolean canTrack(class_1309 candidate) {
        if (candidate == null || candidate == mob || !candidate.method_5805() || candidate.method_7325()) {
            return false;
        }
        if (candidate instanceof class_1657 player && player.method_7337()) {
            return false;
        }
        return mob.method_18395(candidate);
    }

    @Override
    public void stop() {
        mob.method_5980(null);
        target = null;
    }
}
