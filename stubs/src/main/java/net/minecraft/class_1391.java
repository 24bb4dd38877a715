// Stand-in for Minecraft's TemptGoal (class_1391): follows the nearest player within 10 blocks holding a tempting item.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1391 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final class_1856 food;
    /** Kept as given; the stand-in's tempted mob is never scared off by fast player moves. */
    private final boolean canBeScared;
    private class_1657 closestPlayer;
    private int cooldown;

    public class_1391(class_1314 mob, double speed, class_1856 food, boolean canBeScared) {
        this.mob = mob;
        this.speed = speed;
        this.food = food;
        this.canBeScared = canBeScared;
        setControls(EnumSet.of(Control.MOVE, Control.LOOK));
    }

    @Override
    public boolean canStart() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        closestPlayer = mob.method_37908().method_8390(class_1657.class, mob.method_5829().method_1014(10.0),
                        p -> !p.method_7325() && p.method_5805() && mob.method_5858(p) <= 100.0 && isTempting(p))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return closestPlayer != null;
    }

    private boolean isTempting(class_1657 player) {
        return food.test(player.method_6047()) || food.test(player.method_6079());
    }

    @Override
    public void stop() {
        closestPlayer = null;
        mob.method_5942().method_6340();
        cooldown = 100;
    }

    @Override
    public void tick() {
        // Turn limits are fixed at 30 and 40 here; Minecraft's TemptGoal takes them from the mob's
        // own head and pitch limits.
        mob.method_5988().method_6226(closestPlayer, 30.0F, 40.0F);
        if (mob.method_5858(closestPlayer) < 6.25) {
            mob.method_5942().method_6340();
        } else {
            mob.method_5942().method_6335(closestPlayer, speed);
        }
    }
}
