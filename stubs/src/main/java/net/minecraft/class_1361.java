// Stand-in for Minecraft's LookAtEntityGoal (class_1361): now and then looks at the nearest entity of a kind in range.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private final float chance;
    private class_1297 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this(mob, targetType, range, 0.02F);
    }

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        this.chance = chance;
        setControls(EnumSet.of(Control.LOOK));
    }

    @Override
    public boolean canStart() {
        if (mob.method_6051().method_43057() >= chance) {
            return false;
        }
        if (mob.method_5968() != null) {
            target = mob.method_5968();
        } else {
            class_238 box = mob.method_5829().method_1009(range, 3.0, range);
            // Candidates need no line of sight here, unlike Minecraft's LookAtEntityGoal, whose
            // target predicate checks visibility.
            target = mob.method_37908().method_8390(targetType, box,
                            e -> e != mob && e.method_5805() && !e.method_7325() && mob.method_5858(e) <= range * range)
                    .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        }
        return target != null;
    }

    @Override
    public boolean shouldContinue() {
        return target.method_5805() && mob.method_5858(target) <= range * range && lookTime > 0;
    }

    @Override
    public void start() {
        lookTime = 40 + mob.method_6051().method_43048(40);
    }

    @Override
    public void stop() {
        target = null;
    }

    @Override
    public void tick() {
        mob.method_5988().method_6226(target, 10.0F, 40.0F);
        lookTime--;
    }
}
