// Stand-in for Minecraft's ActiveTargetGoal (class_1400): now and then (1 in reciprocalChance ticks) targets the
// nearest entity of a class within FOLLOW_RANGE that passes the predicate.
package net.minecraft;

import java.util.Comparator;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> targetClass;
    protected final int reciprocalChance;
    /** Kept as given; the stand-in navigation always reaches (straight line). */
    private final boolean checkCanNavigate;
    private final Predicate<class_1309> targetPredicate;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, 10, checkVisibility, false, null);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
            boolean checkCanNavigate, Predicate<class_1309> targetPredicate) {
        super(mob, checkVisibility);
        this.targetClass = targetClass;
        // The game passes reciprocalChance through toGoalTicks, which halves it unless the goal
        // runs every tick; this stub keeps it as given.
        this.reciprocalChance = reciprocalChance;
        this.checkCanNavigate = checkCanNavigate;
        this.targetPredicate = targetPredicate;
    }

    @Override
    public boolean canStart() {
        if (reciprocalChance > 0 && mob.method_6051().method_43048(reciprocalChance) != 0) {
            return false;
        }
        findClosestTarget();
        return target != null;
    }

    protected void findClosestTarget() {
        double range = getFollowRange();
        class_238 box = mob.method_5829().method_1009(range, 4.0, range);
        target = mob.method_37908().method_8390(targetClass, box,
                        candidate -> canTrack(candidate) && mob.method_5858(candidate) <= range * range
                                && (targetPredicate == null || targetPredicate.test(candidate)))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
    }

    @Override
    public void start() {
        mob.method_5980(target);
    }
}
