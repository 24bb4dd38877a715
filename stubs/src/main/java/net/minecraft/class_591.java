// Stand-in for Minecraft's PlayerEntityModel (class_591): the biped plus jacket, sleeves and pants overlays.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484; // leftSleeve
    public final class_630 field_3486; // rightSleeve
    public final class_630 field_3482; // leftPants
    public final class_630 field_3479; // rightPants
    public final class_630 field_3483; // jacket

    // thinArms is already baked into the part layer (PLAYER_SLIM) the root comes from.
    public class_591(class_630 root, boolean thinArms) {
        super(root);
        field_3484 = root.method_32086("left_sleeve");
        field_3486 = root.method_32086("right_sleeve");
        field_3482 = root.method_32086("left_pants");
        field_3479 = root.method_32086("right_pants");
        field_3483 = root.method_32086("jacket");
    }

    /** The vanilla player layers: a 64 x 64 skin, 3-pixel arms when slim. */
    public static class_5607 createPlayerData(boolean slim) {
        class_5609 data = class_572.createBipedData(0.0F);
        class_5610 root = data.method_32111();
        float armWidth = slim ? 3 : 4;
        float armY = slim ? 2.5F : 2.0F;
        root.method_32117("ear", class_5606.method_32108().method_32101(24, 0).method_32097(-3, -6, -1, 6, 6, 1),
                class_5603.method_32090(0, 0, 0));
        root.method_32117("cloak", class_5606.method_32108().method_32101(0, 0).method_32097(-5, 0, -1, 10, 16, 1),
                class_5603.method_32090(0, 0, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32097(-1, -2, -2, armWidth, 12, 4),
                class_5603.method_32090(5, armY, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-armWidth + 1, -2, -2, armWidth, 12, 4),
                class_5603.method_32090(-5, armY, 0));
        root.method_32117("left_sleeve", class_5606.method_32108().method_32101(48, 48).cuboid(-1, -2, -2, armWidth, 12, 4, 0.25F),
                class_5603.method_32090(5, armY, 0));
        root.method_32117("right_sleeve", class_5606.method_32108().method_32101(40, 32).cuboid(-armWidth + 1, -2, -2, armWidth, 12, 4, 0.25F),
                class_5603.method_32090(-5, armY, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).method_32097(-2, 0, -2, 4, 12, 4),
                class_5603.method_32090(1.9F, 12, 0));
        root.method_32117("left_pants", class_5606.method_32108().method_32101(0, 48).cuboid(-2, 0, -2, 4, 12, 4, 0.25F),
                class_5603.method_32090(1.9F, 12, 0));
        root.method_32117("right_pants", class_5606.method_32108().method_32101(0, 32).cuboid(-2, 0, -2, 4, 12, 4, 0.25F),
                class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("jacket", class_5606.method_32108().method_32101(16, 32).cuboid(-4, 0, -2, 8, 12, 4, 0.25F),
                class_5603.method_32090(0, 0, 0));
        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        super.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        field_3482.copyTransform(field_3397);
        field_3479.copyTransform(field_3392);
        field_3484.copyTransform(field_27433);
        field_3486.copyTransform(field_3401);
        field_3483.copyTransform(field_3391);
    }

    @Override
    protected List<class_630> parts() {
        List<class_630> parts = new ArrayList<>(super.parts());
        parts.addAll(List.of(field_3479, field_3482, field_3484, field_3486, field_3483));
        return parts;
    }
}
