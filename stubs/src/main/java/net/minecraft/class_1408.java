// Stand-in for Minecraft's EntityNavigation (class_1408): no path finding; each tick the mob steps in a straight
// line toward its target position or entity, at its movement speed times the requested speed.
package net.minecraft;

public class class_1408 {
    private static final double ARRIVE_DISTANCE = 0.5;

    private final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.target = new class_243(x, y, z);
        this.speed = speed;
        // Always true here; Minecraft's navigation returns false when it finds no path to the
        // spot.
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        if (entity == null || entity.method_31481()) {
            return false;
        }
        this.targetEntity = entity;
        this.target = entity.method_19538();
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        this.target = null;
        this.targetEntity = null;
    }

    public boolean isIdle() {
        return target == null;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        if (targetEntity != null) {
            if (targetEntity.method_31481()) {
                method_6340();
                return;
            }
            // Tracks the entity's current position every tick, where Minecraft's navigation keeps
            // the path made when startMovingTo was called.
            target = targetEntity.method_19538();
        }
        class_243 offset = target.method_1020(mob.method_19538());
        double distance = Math.sqrt(offset.method_1027());
        if (distance <= ARRIVE_DISTANCE) {
            method_6340();
            return;
        }
        double step = Math.min(distance, mob.getMovementSpeed() * speed);
        mob.setYaw((float) (Math.toDegrees(Math.atan2(offset.field_1350, offset.field_1352)) - 90.0));
        if (mob.isFlying()) {
            class_243 move = offset.method_1029().method_1021(step);
            mob.setPosition(mob.method_23317() + move.field_1352, mob.method_23318() + move.field_1351,
                    mob.method_23321() + move.field_1350);
            return;
        }
        // Walkers move on the ground plane and step up one block where the way is blocked.
        double horizontal = Math.sqrt(offset.field_1352 * offset.field_1352 + offset.field_1350 * offset.field_1350);
        if (horizontal <= ARRIVE_DISTANCE) {
            method_6340();
            return;
        }
        double s = Math.min(horizontal, step) / horizontal;
        double x = mob.method_23317() + offset.field_1352 * s;
        double z = mob.method_23321() + offset.field_1350 * s;
        double y = mob.method_23318();
        if (isSolid(x, y, z)) {
            if (isSolid(x, y + 1.0, z)) {
                return;
            }
            y = Math.floor(y) + 1.0;
        }
        mob.setPosition(x, y, z);
    }

    private boolean isSolid(double x, double y, double z) {
        class_2680 state = mob.method_37908().method_8320(class_2338.ofFloored(x, y, z));
        return !state.method_26215() && !state.method_45474();
    }
}
