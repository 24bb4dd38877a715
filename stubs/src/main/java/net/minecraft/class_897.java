// Stand-in for Minecraft's EntityRenderer (class_897): base of every entity renderer.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float shadowRadius;

    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_2960 method_3931(T entity);

    /** Base render: the name tag and shadow of the real game are not drawn by the stand-in. */
    public void render(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
