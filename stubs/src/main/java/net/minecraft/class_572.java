// Stand-in for Minecraft's BipedEntityModel (class_572): head, hat, body, two arms, two legs.
package net.minecraft;

import java.util.List;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398; // head
    public final class_630 field_3394; // hat
    public final class_630 field_3391; // body
    public final class_630 field_3401; // rightArm
    public final class_630 field_27433; // leftArm
    public final class_630 field_3392; // rightLeg
    public final class_630 field_3397; // leftLeg

    public class_572(class_630 root) {
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    /** The vanilla humanoid layer (zombie): a 64 x 64 texture. */
    public static class_5609 createBipedData(float dilation) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).cuboid(-4, -8, -4, 8, 8, 8, dilation),
                class_5603.method_32090(0, 0, 0));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0).cuboid(-4, -8, -4, 8, 8, 8, dilation + 0.5F),
                class_5603.method_32090(0, 0, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).cuboid(-4, 0, -2, 8, 12, 4, dilation),
                class_5603.method_32090(0, 0, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).cuboid(-3, -2, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096().cuboid(-1, -2, -2, 4, 12, 4, dilation),
                class_5603.method_32090(5, 2, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).cuboid(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096().cuboid(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(1.9F, 12, 0));
        return data;
    }

    /**
     * Only head turning and the walk swing are set here; the game's model also poses arms for
     * sneaking, riding, swimming, held items and attacks.
     */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        float toRad = (float) (Math.PI / 180.0);
        field_3398.field_3675 = headYaw * toRad;
        field_3398.field_3654 = headPitch * toRad;
        field_3394.copyTransform(field_3398);
        // Arms and legs swing in opposite phase with the walk cycle.
        float swing = limbAngle * 0.6662F;
        field_3401.field_3654 = (float) Math.cos(swing + Math.PI) * limbDistance;
        field_27433.field_3654 = (float) Math.cos(swing) * limbDistance;
        field_3392.field_3654 = (float) Math.cos(swing) * 1.4F * limbDistance;
        field_3397.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4F * limbDistance;
    }

    /** The parts drawn by the model, in order. */
    protected List<class_630> parts() {
        // The game draws the hat after the legs, not right after the head.
        return List.of(field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397);
    }

    /**
     * Parts are drawn at adult size here; the game's model scales head and body separately for
     * baby entities.
     */
    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay,
                            float red, float green, float blue, float alpha) {
        for (class_630 part : parts()) {
            part.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        }
    }
}
