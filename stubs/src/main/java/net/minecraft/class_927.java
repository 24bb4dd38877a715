// Stand-in for Minecraft's MobEntityRenderer (class_927): a living entity renderer for mobs.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    public final void render(T mob, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4072(mob, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** The mob render; subclasses override it and call super to run the living entity render. */
    public void method_4072(T mob, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        super.render(mob, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
