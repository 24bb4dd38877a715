/*
 * Draws HiveLarvaEntity on the client. The renderer picks one of eight textures from the larva's
 * variant and scales the whole model by growth. The nested LarvaModel builds its 64 by 64 textured
 * part tree once and, on each angle update, animates a wiggle and shows or hides optional parts by
 * variant and growth. Both the scale and the part visibility divide getGrowth by
 * HiveLarvaEntity.GROWTH_TICKS, so changing that constant shifts both together.
 */
package ellanix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public final class HiveLarvaRenderer extends class_927<HiveLarvaEntity, HiveLarvaRenderer.LarvaModel> {
    /**
     * The array position is the variant index modulo 8. LarvaModel also takes the variant modulo 8
     * for its shape, so adding or reordering textures breaks the pairing of texture and shape.
     */
    private static final class_2960[] TEXTURES = {
            VerdantHivecraft.id("textures/entity/hive_larva_amber.png"),
            VerdantHivecraft.id("textures/entity/hive_larva_azure.png"),
            VerdantHivecraft.id("textures/entity/hive_larva_bramble.png"),
            VerdantHivecraft.id("textures/entity/hive_larva_crystal.png"),
            VerdantHivecraft.id("textures/entity/hive_larva_royal.png"),
            VerdantHivecraft.id("textures/entity/hive_larva_chorus.png"),
            VerdantHivecraft.id("textures/entity/hive_larva_ember.png"),
            VerdantHivecraft.id("textures/entity/hive_larva_verdant.png")
    };

    public HiveLarvaRenderer(class_5617.class_5618 context) {
        // The last argument is the shadow radius given to the superclass.
        super(context, new LarvaModel(), 0.22F);
    }

    @Override
    public void method_4072(HiveLarvaEntity larva, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertices, int light) {
        // Full size is reached at GROWTH_TICKS. Adding tickDelta keeps scaling smooth between ticks.
        float growth = class_3532.method_15363((larva.getGrowth() + tickDelta) / HiveLarvaEntity.GROWTH_TICKS, 0.0F, 1.0F);
        // The push before scaling and the pop after the superclass render confine the scale to
        // this larva alone.
        matrices.method_22903();
        // Width and length grow from 0.72 to 1.16 while height only reaches 1.0, so a grown larva
        // is flatter. At half growth it is 0.94 wide and 0.86 tall.
        matrices.method_22905(0.72F + growth * 0.44F, 0.72F + growth * 0.28F,
                0.72F + growth * 0.44F);
        super.method_4072(larva, yaw, tickDelta, matrices, vertices, light);
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3931(HiveLarvaEntity larva) {
        // floorMod keeps negative variants in range, so -1 selects the last texture.
        return TEXTURES[Math.floorMod(larva.getVariant(), TEXTURES.length)];
    }

    @Environment(EnvType.CLIENT)
    static final class LarvaModel extends class_583<HiveLarvaEntity> {
        private final class_630 root;
        private final class_630 body;
        private final class_630 head;
        private final class_630 tail;
        private final class_630 combShell;
        private final class_630 leftPlate;
        private final class_630 rightPlate;
        private final class_630 leftBud;
        private final class_630 rightBud;
        private final class_630 crownBud;
        private final class_630 nectarBud;
        /**
         * The six prolegs form three left and right pairs, created and fetched as proleg0 to
         * proleg5.
         */
        private final class_630[] prolegs = new class_630[6];

        LarvaModel() {
            // Each part is fetched by the same name it was given in createModel, so renaming a
            // part means changing both places.
            root = createModel().method_32109();
            body = root.method_32086("body");
            head = root.method_32086("head");
            tail = root.method_32086("tail");
            combShell = root.method_32086("comb_shell");
            leftPlate = root.method_32086("left_plate");
            rightPlate = root.method_32086("right_plate");
            leftBud = root.method_32086("left_bud");
            rightBud = root.method_32086("right_bud");
            crownBud = root.method_32086("crown_bud");
            nectarBud = root.method_32086("nectar_bud");
            for (int i = 0; i < prolegs.length; i++) {
                prolegs[i] = root.method_32086("proleg" + i);
            }
        }

        private static class_5607 createModel() {
            class_5609 data = new class_5609();
            class_5610 root = data.method_32111();
            root.method_32117("body", class_5606.method_32108()
                    .method_32101(0, 0).method_32097(-4.0F, -3.0F, -6.0F, 8.0F, 6.0F, 12.0F)
                    .method_32101(0, 18).method_32097(-3.5F, -3.7F, -3.5F, 7.0F, 1.0F, 2.0F)
                    .method_32101(0, 22).method_32097(-3.5F, -3.7F, 0.5F, 7.0F, 1.0F, 2.0F),
                    class_5603.method_32090(0.0F, 20.0F, 0.0F));
            root.method_32117("head", class_5606.method_32108()
                    .method_32101(30, 0).method_32097(-3.0F, -2.8F, -4.2F, 6.0F, 5.0F, 4.0F)
                    .method_32101(30, 10).method_32097(-3.4F, -0.9F, -4.6F, 1.2F, 1.2F, 0.5F)
                    .method_32101(34, 10).method_32097(2.2F, -0.9F, -4.6F, 1.2F, 1.2F, 0.5F),
                    class_5603.method_32090(0.0F, 19.2F, -5.0F));
            root.method_32117("tail", class_5606.method_32108()
                    .method_32101(30, 14).method_32097(-2.8F, -2.4F, 0.0F, 5.6F, 4.8F, 4.0F)
                    .method_32101(48, 14).method_32097(-1.5F, -1.1F, 3.8F, 3.0F, 2.2F, 2.0F),
                    class_5603.method_32090(0.0F, 20.2F, 5.1F));
            root.method_32117("comb_shell", class_5606.method_32108()
                    .method_32101(24, 34).method_32097(-3.4F, -1.0F, -5.4F, 6.8F, 1.2F, 10.8F),
                    class_5603.method_32090(0.0F, 16.7F, 0.1F));
            root.method_32117("left_plate", class_5606.method_32108()
                    .method_32101(48, 34).method_32097(0.0F, -2.0F, -4.8F, 1.0F, 4.0F, 9.6F),
                    class_5603.method_32090(4.0F, 19.8F, 0.0F));
            root.method_32117("right_plate", class_5606.method_32108()
                    .method_32101(48, 34).method_32096()
                    .method_32097(-1.0F, -2.0F, -4.8F, 1.0F, 4.0F, 9.6F),
                    class_5603.method_32090(-4.0F, 19.8F, 0.0F));
            root.method_32117("left_bud", class_5606.method_32108()
                    .method_32101(0, 28).method_32097(0.0F, -1.1F, -2.0F, 4.2F, 1.4F, 5.2F),
                    class_5603.method_32090(3.8F, 18.9F, -0.5F));
            root.method_32117("right_bud", class_5606.method_32108()
                    .method_32101(0, 35).method_32097(-4.2F, -1.1F, -2.0F, 4.2F, 1.4F, 5.2F),
                    class_5603.method_32090(-3.8F, 18.9F, -0.5F));
            root.method_32117("crown_bud", class_5606.method_32108()
                    .method_32101(24, 28).method_32097(-2.0F, -1.3F, -1.0F, 4.0F, 1.4F, 2.0F),
                    class_5603.method_32090(0.0F, 16.4F, -6.0F));
            root.method_32117("nectar_bud", class_5606.method_32108()
                    .method_32101(36, 28).method_32097(-1.7F, -1.2F, -1.2F, 3.4F, 2.0F, 2.4F),
                    class_5603.method_32090(0.0F, 18.0F, -1.0F));
            // Even indices sit on the left at x -3.1 and odd ones on the right at 3.1. i/2 places
            // the pairs at z -4.0, -0.2 and 3.6.
            for (int i = 0; i < 6; i++) {
                float x = i % 2 == 0 ? -3.1F : 3.1F;
                float z = -4.0F + (i / 2) * 3.8F;
                root.method_32117("proleg" + i, class_5606.method_32108()
                        .method_32101(52, 26).method_32097(i % 2 == 0 ? -1.4F : 0.0F,
                                -0.2F, -0.5F, 1.4F, 1.2F, 1.0F),
                        class_5603.method_32090(x, 22.2F, z));
            }
            // The texture size must match the 64 by 64 larva PNGs that the UV offsets above
            // address.
            return class_5607.method_32110(data, 64, 64);
        }

        @Override
        public void method_2819(HiveLarvaEntity larva, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            // Unlike the renderer, this leaves out tickDelta, so visibility thresholds switch only
            // on whole ticks.
            float growth = class_3532.method_15363(larva.getGrowth() / (float) HiveLarvaEntity.GROWTH_TICKS, 0.0F, 1.0F);
            // The wiggle swings by ±0.05 radians. 0.017453292 converts degrees to radians, and the
            // head follows 20% of yaw and 12% of pitch.
            float wiggle = class_3532.method_15374(animationProgress * 0.18F) * 0.05F;
            body.field_3675 = wiggle;
            head.field_3675 = headYaw * 0.017453292F * 0.2F + wiggle * 1.6F;
            head.field_3654 = headPitch * 0.017453292F * 0.12F;
            tail.field_3675 = -wiggle * 1.8F;

            int casteShape = Math.floorMod(larva.getVariant(), 8);
            // The comb shell shows for shapes 1 and 5, or for any shape once growth passes 0.82.
            // Plates show only for shapes 3 and 6.
            combShell.field_3665 = casteShape == 1 || casteShape == 5 || growth > 0.82F;
            leftPlate.field_3665 = casteShape == 3 || casteShape == 6;
            rightPlate.field_3665 = leftPlate.field_3665;
            // The buds roll outward from 0.15 to 0.57 radians as growth rises. Both also shift by
            // the wiggle, and they show for shapes 0, 2 and 4 or past 0.4 growth.
            leftBud.field_3674 = 0.15F + growth * 0.42F + wiggle;
            rightBud.field_3674 = -0.15F - growth * 0.42F + wiggle;
            leftBud.field_3665 = casteShape == 0 || casteShape == 2 || casteShape == 4 || growth > 0.4F;
            rightBud.field_3665 = leftBud.field_3665;
            nectarBud.field_3665 = casteShape == 2 || casteShape == 7;
            nectarBud.field_3654 = class_3532.method_15374(animationProgress * 0.2F) * 0.08F;
            // The crown bud shows for shape 4 or past 0.72 growth, and it tilts from -0.12 to 0.06
            // radians.
            crownBud.field_3665 = casteShape == 4 || growth > 0.72F;
            crownBud.field_3654 = -0.12F + growth * 0.18F;

            for (int i = 0; i < prolegs.length; i++) {
                // Each leg's sine phase is offset by its index so the legs move out of step. The
                // side sign makes each pair roll in opposite directions.
                float side = i % 2 == 0 ? -1.0F : 1.0F;
                prolegs[i].field_3674 = side * (0.08F
                        + class_3532.method_15374(animationProgress * 0.18F + i) * 0.04F);
            }
        }

        @Override
        public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay,
                                float red, float green, float blue, float alpha) {
            // Rendering the root draws every child part, and parts whose visibility flag is off
            // are skipped.
            root.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        }
    }
}
