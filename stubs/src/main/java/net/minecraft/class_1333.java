// Stand-in for Minecraft's LookControl (class_1333): turns the mob's yaw and pitch toward a point, limited per tick.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private float maxYawChange;
    private float maxPitchChange;
    private class_243 lookAt;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        lookAt(entity.method_23317(), entity.method_23318() + entity.getHeight() * 0.85, entity.method_23321(),
                maxYawChange, maxPitchChange);
    }

    public void lookAt(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.lookAt = new class_243(x, y, z);
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
    }

    public void tick() {
        if (lookAt == null) {
            return;
        }
        double dx = lookAt.field_1352 - mob.method_23317();
        double dy = lookAt.field_1351 - (mob.method_23318() + mob.getHeight() * 0.85);
        double dz = lookAt.field_1350 - mob.method_23321();
        float targetYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Turns the body yaw here, where Minecraft's LookControl turns the head yaw instead.
        mob.setYaw(step(mob.method_36454(), targetYaw, maxYawChange));
        mob.setPitch(step(mob.method_36455(), targetPitch, maxPitchChange));
        lookAt = null;
    }

    private static float step(float from, float to, float max) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, delta));
    }
}
