// Stand-in for Minecraft's LivingEntityRenderer (class_922): poses, scales and draws the model, then each feature.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected final boolean method_4046(class_3887<T, M> feature) {
        return features.add(feature);
    }

    @Override
    public M method_4038() {
        return model;
    }

    public List<class_3887<T, M>> getFeatures() {
        return List.copyOf(features);
    }

    @Override
    public void render(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // The stand-in entity has one yaw: the body turns with it and the head yaw relative to it is what is left.
        float bodyYaw = yaw;
        float headYaw = entity.method_36454() - bodyYaw;
        float headPitch = entity.method_36455();
        float animationProgress = entity.field_6012 + tickDelta;
        // No limb animator in the stand-in entities: limbs rest.
        float limbAngle = 0.0F;
        float limbDistance = 0.0F;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        method_4042(entity, matrices, tickDelta);
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        model.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.getEntityCutoutNoCull(method_3931(entity)));
        model.method_2828(matrices, buffer, light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        for (class_3887<T, M> feature : features) {
            feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta,
                    animationProgress, headYaw, headPitch);
        }
        matrices.method_22909();
        super.render(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** Extra scaling before the model is drawn; none by default. */
    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }
}
