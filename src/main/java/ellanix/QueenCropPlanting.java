/*
 * Shared planting path for crop seeds and crop foods. chooseCropPosition finds the target cell and
 * isPlantableSoil checks the block below it; only then is the soil possibly converted, the crop
 * placed, one item taken and XP and effects produced. fromFood raises the XP from 1 to 2 and
 * increases the particle count and sound pitch. A field_5811 result makes both item classes fall
 * back to their inherited use.
 */
package ellanix;

import net.minecraft.class_1269;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class QueenCropPlanting {
    private QueenCropPlanting() {
    }

    public static class_1269 tryPlant(class_1838 context, int cropIndex, boolean fromFood) {
        class_1937 world = context.method_8045();
        class_2338 clicked = context.method_8037();
        class_2338 cropPos = chooseCropPosition(world, clicked, context.method_8038());
        if (cropPos == null) {
            return class_1269.field_5811;
        }

        class_2338 soilPos = cropPos.method_10074();
        class_2680 soilState = world.method_8320(soilPos);
        // Java precedence groups this as "not soil" OR ("cell fails method_26215" AND "cell fails
        // method_45474"), so a cell passing either of those two checks is accepted.
        if (!isPlantableSoil(soilState) || !world.method_8320(cropPos).method_26215() && !world.method_8320(cropPos).method_45474()) {
            return class_1269.field_5811;
        }
        // Validation runs regardless of field_9236, so an invalid target yields field_5811 on both
        // sides. World changes happen only when field_9236 is clear.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Four of the plantable soils are converted to POLLINATED_GARDEN_SOIL, while field_10362
        // and POLLUTED_GARDEN_SOIL stay as they are.
        if (soilState.method_27852(class_2246.field_10566) || soilState.method_27852(class_2246.field_10219) || soilState.method_27852(class_2246.field_10253) || soilState.method_27852(class_2246.field_28685)) {
            world.method_8652(soilPos, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564(), 3);
        }

        // soilState was read before the conversion, so converted dirt starts the crop at age 0,
        // and only soil that was already pollinated gives age 1.
        int startingAge = soilState.method_27852(VerdantHivecraft.POLLINATED_GARDEN_SOIL) ? 1 : 0;
        world.method_8652(cropPos, VerdantHivecraft.QUEEN_CROPS[cropIndex].method_9564().method_11657(QueenCropBlock.field_10835, startingAge), 3);
        // A null player also consumes the item.
        if (context.method_8036() == null || !context.method_8036().method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        if (context.method_8036() instanceof class_3222 player) {
            VerdantHivecraft.addEvolutionXp(player, fromFood ? 2 : 1, "planted queen crop");
        }
        ((class_3218) world).method_14199(class_2398.field_11211, cropPos.method_10263() + 0.5, cropPos.method_10264() + 0.45, cropPos.method_10260() + 0.5, fromFood ? 9 : 5, 0.18, 0.12, 0.18, 0.01);
        world.method_8396(null, cropPos, class_3417.field_17611, class_3419.field_15245, 0.8f, fromFood ? 1.35f : 1.15f);
        return class_1269.field_5812;
    }

    private static class_2338 chooseCropPosition(class_1937 world, class_2338 clicked, class_2350 side) {
        // Clicking the top face of soil plants above it. Otherwise the clicked cell is used, then
        // its neighbour on the clicked side, provided it passes method_26215 or method_45474; if
        // neither does, the result is null.
        if (isPlantableSoil(world.method_8320(clicked)) && side == class_2350.field_11036) {
            return clicked.method_10084();
        }
        if (world.method_8320(clicked).method_26215() || world.method_8320(clicked).method_45474()) {
            return clicked;
        }
        class_2338 offset = clicked.method_10093(side);
        if (world.method_8320(offset).method_26215() || world.method_8320(offset).method_45474()) {
            return offset;
        }
        return null;
    }

    private static boolean isPlantableSoil(class_2680 state) {
        return state.method_27852(class_2246.field_10362)
            || state.method_27852(class_2246.field_10566)
            || state.method_27852(class_2246.field_10219)
            || state.method_27852(class_2246.field_10253)
            || state.method_27852(class_2246.field_28685)
            || state.method_27852(VerdantHivecraft.POLLINATED_GARDEN_SOIL)
            || state.method_27852(VerdantHivecraft.POLLUTED_GARDEN_SOIL);
    }
}
