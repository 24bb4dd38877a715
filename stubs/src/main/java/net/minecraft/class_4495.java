// Stand-in for Minecraft's BeeEntityModel (class_4495): body with wings, legs, antennae and stinger.
package net.minecraft;

public class class_4495<T extends class_4466> extends class_583<T> {
    private final class_630 bone;
    private final class_630 rightWing;
    private final class_630 leftWing;
    private final class_630 frontLegs;
    private final class_630 middleLegs;
    private final class_630 backLegs;
    private final class_630 stinger;

    public class_4495(class_630 root) {
        bone = root.method_32086("bone");
        class_630 body = bone.method_32086("body");
        stinger = body.method_32086("stinger");
        rightWing = bone.method_32086("right_wing");
        leftWing = bone.method_32086("left_wing");
        frontLegs = bone.method_32086("front_legs");
        middleLegs = bone.method_32086("middle_legs");
        backLegs = bone.method_32086("back_legs");
    }

    /** The vanilla bee layer: a 64 x 64 texture. */
    public static class_5607 createBeeData() {
        class_5609 data = new class_5609();
        class_5610 bone = data.method_32111().method_32117("bone", class_5606.method_32108(), class_5603.method_32090(0, 19, 0));
        class_5610 body = bone.method_32117("body", class_5606.method_32108().method_32101(0, 0).method_32097(-3.5F, -4, -5, 7, 7, 10),
                class_5603.method_32090(0, 0, 0));
        body.method_32117("stinger", class_5606.method_32108().method_32101(26, 7).method_32097(0, -1, 5, 0, 1, 2),
                class_5603.method_32090(0, 0, 0));
        body.method_32117("left_antenna", class_5606.method_32108().method_32101(2, 0).method_32097(1.5F, -2, -3, 1, 2, 3),
                class_5603.method_32090(0, -2, -5));
        body.method_32117("right_antenna", class_5606.method_32108().method_32101(2, 3).method_32097(-2.5F, -2, -3, 1, 2, 3),
                class_5603.method_32090(0, -2, -5));
        bone.method_32117("right_wing", class_5606.method_32108().method_32101(0, 18).method_32097(-9, 0, 0, 9, 0, 6),
                class_5603.method_32090(-1.5F, -4, -3));
        bone.method_32117("left_wing", class_5606.method_32108().method_32101(0, 18).method_32096().method_32097(0, 0, 0, 9, 0, 6),
                class_5603.method_32090(1.5F, -4, -3));
        bone.method_32117("front_legs", class_5606.method_32108().method_32101(26, 1).method_32097(-5, 0, 0, 7, 2, 0),
                class_5603.method_32090(1.5F, 3, -2));
        bone.method_32117("middle_legs", class_5606.method_32108().method_32101(26, 3).method_32097(-5, 0, 0, 7, 2, 0),
                class_5603.method_32090(1.5F, 3, 0));
        bone.method_32117("back_legs", class_5606.method_32108().method_32101(26, 5).method_32097(-5, 0, 0, 7, 2, 0),
                class_5603.method_32090(1.5F, 3, 2));
        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(T bee, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        if (bee.method_24828()) {
            // Resting: wings folded back, legs down.
            rightWing.field_3675 = -0.2618F;
            leftWing.field_3675 = 0.2618F;
            rightWing.field_3674 = 0.0F;
            leftWing.field_3674 = 0.0F;
            frontLegs.field_3654 = middleLegs.field_3654 = backLegs.field_3654 = 0.0F;
        } else {
            // Flying: wings beat with the animation clock, legs tucked.
            float beat = (float) Math.cos(animationProgress * 2.1F) * (float) Math.PI * 0.15F;
            rightWing.field_3675 = 0.0F;
            leftWing.field_3675 = 0.0F;
            rightWing.field_3674 = beat;
            leftWing.field_3674 = -beat;
            frontLegs.field_3654 = middleLegs.field_3654 = backLegs.field_3654 = (float) (Math.PI / 4);
        }
        stinger.field_3665 = !bee.method_21785();
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay,
                            float red, float green, float blue, float alpha) {
        bone.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
