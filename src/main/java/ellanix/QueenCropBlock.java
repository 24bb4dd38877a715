/*
 * A crop block tied to one slot of the parallel crop arrays in VerdantHivecraft through cropIndex,
 * which selects its seed and food. Using it with ARCANE_POLLEN or POLLINATION_NECTAR advances its
 * age. Using it when mature harvests drops and resets the age instead of breaking the block.
 * Pollinated soil beneath and the score from getNearbyGardenPower raise harvest yields, replant
 * age, XP and the number of growth passes in method_9514.
 */
package ellanix;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class QueenCropBlock extends class_2302 {
    /**
     * Index shared by QUEEN_CROP_SEEDS, QUEEN_CROP_FOODS and QUEEN_CROPS, so it must be within the
     * bounds of every one of them.
     */
    private final int cropIndex;

    public QueenCropBlock(int cropIndex, class_4970.class_2251 settings) {
        super(settings);
        this.cropIndex = cropIndex;
    }

    @Override
    protected class_1935 method_9832() {
        return VerdantHivecraft.QUEEN_CROP_SEEDS[cropIndex];
    }

    @Override
    protected boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos) {
        // Only field_10362 and the two custom garden soils count as floor here. QueenCropPlanting
        // accepts more kinds because it converts some of them to pollinated soil before placing
        // the crop.
        return floor.method_27852(class_2246.field_10362)
            || floor.method_27852(VerdantHivecraft.POLLINATED_GARDEN_SOIL)
            || floor.method_27852(VerdantHivecraft.POLLUTED_GARDEN_SOIL);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        class_1799 held = player.method_5998(hand);
        boolean usingNectar = held.method_31574(VerdantHivecraft.POLLINATION_NECTAR);
        // The growth branch is taken only for an immature crop while pollen or nectar is held; a
        // mature crop always falls through to harvest, whatever is held.
        if (!method_9825(state) && (held.method_31574(VerdantHivecraft.ARCANE_POLLEN) || usingNectar)) {
            if (!world.field_9236) {
                int growth = usingNectar ? 4 : 2;
                // Nectar adds 4 and pollen 2, plus 1 on pollinated soil, capped at method_9827().
                // For example, age 3 with nectar on pollinated soil aims for 8, which becomes 7
                // when the maximum is 7.
                int targetAge = Math.min(method_9827(), method_9829(state) + growth + (VerdantHivecraft.isPollinatedGardenSoil(world, pos.method_10074()) ? 1 : 0));
                world.method_8652(pos, method_9828(targetAge), 2);
                if (!player.method_31549().field_7477) {
                    held.method_7934(1);
                }
                if (player instanceof class_3222 serverPlayer) {
                    VerdantHivecraft.addEvolutionXp(serverPlayer, usingNectar ? 3 : 2, "hand-pollinated queen crop");
                }
                ((class_3218) world).method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5, 10 + growth * 2, 0.25, 0.25, 0.25, 0.03);
                world.method_8396(null, pos, class_3417.field_33433, class_3419.field_15245, 0.75f, 1.25f);
            }
            // method_29236(field_9236) chooses the result by side, and the harvest path returns
            // the same way.
            return class_1269.method_29236(world.field_9236);
        }

        // An immature crop without pollen or nectar in hand returns field_5811 and changes
        // nothing.
        if (!method_9825(state)) {
            return class_1269.field_5811;
        }
        if (!world.field_9236) {
            boolean pollinatedSoil = VerdantHivecraft.isPollinatedGardenSoil(world, pos.method_10074());
            int gardenPower = getNearbyGardenPower(world, pos);
            // With pollinated soil and power 7, foods come to 1 + (0..1) + 1 + 1, which is 3 to 4,
            // and seeds to 1 + (0..2) + 1 + 1, which is 4 to 6.
            int foodCount = 1 + world.field_9229.method_43048(2) + (pollinatedSoil ? 1 : 0) + (gardenPower >= 4 ? 1 : 0);
            int seedCount = 1 + world.field_9229.method_43048(3) + (pollinatedSoil ? 1 : 0) + (gardenPower >= 7 ? 1 : 0);
            method_9577(world, pos, new class_1799(VerdantHivecraft.QUEEN_CROP_FOODS[cropIndex], foodCount));
            method_9577(world, pos, new class_1799(VerdantHivecraft.QUEEN_CROP_SEEDS[cropIndex], seedCount));
            if (pollinatedSoil && world.field_9229.method_43048(4) == 0) {
                method_9577(world, pos, new class_1799(VerdantHivecraft.ARCANE_POLLEN));
            }
            if (gardenPower >= 6 && world.field_9229.method_43048(8) == 0) {
                // The index mixes cropIndex, power and world time, and floorMod keeps it in range
                // even when the int cast of the time is negative. For example, cropIndex 2, power
                // 6 and time 10 give 50, and with five variants 50 mod 5 is 0.
                int honeyIndex = Math.floorMod(cropIndex * 17 + gardenPower + (int) world.method_8510(), VerdantHivecraft.HONEY_VARIANTS.length);
                method_9577(world, pos, new class_1799(VerdantHivecraft.HONEY_VARIANTS[honeyIndex]));
            }
            // Harvest replants in place: pollinated soil restarts at age 2 (or the maximum if that
            // is smaller), power of 5 or more restarts at 1, and anything else at 0.
            int replantedAge = pollinatedSoil ? Math.min(2, method_9827()) : (gardenPower >= 5 ? 1 : 0);
            world.method_8652(pos, method_9828(replantedAge), 2);
            if (player instanceof class_3222 serverPlayer) {
                VerdantHivecraft.addEvolutionXp(serverPlayer, 1 + (pollinatedSoil ? 1 : 0) + (gardenPower >= 6 ? 1 : 0), "harvested a queen crop garden");
            }
            ((class_3218) world).method_14199(class_2398.field_20535, pos.method_10263() + 0.5, pos.method_10264() + 0.85, pos.method_10260() + 0.5, pollinatedSoil ? 8 : 3, 0.18, 0.18, 0.18, 0.01);
            world.method_8396(null, pos, class_3417.field_17611, class_3419.field_15245, 0.8f, pollinatedSoil ? 1.35f : 1.15f);
        }
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Runs the inherited tick boost times, from 1 to 4: a base of 1, plus 1 each for
        // pollinated soil, power of at least 3 and power of at least 7.
        int gardenPower = getNearbyGardenPower(world, pos);
        int boost = 1
                + (VerdantHivecraft.isPollinatedGardenSoil(world, pos.method_10074()) ? 1 : 0)
                + (gardenPower >= 3 ? 1 : 0)
                + (gardenPower >= 7 ? 1 : 0);
        for (int i = 0; i < boost; i++) {
            super.method_9514(state, world, pos, random);
            // The state is re-read after each pass, so the loop stops once the block is replaced
            // or mature, and the next super call sees the current age.
            state = world.method_8320(pos);
            if (!state.method_27852(this) || method_9825(state)) {
                break;
            }
        }
    }

    // Hive blocks count 3, garden plants 1; scanning stops once the power reaches 8
    private static int getNearbyGardenPower(class_1937 world, class_2338 pos) {
        int power = 0;
        // Scans a box 7 wide, 4 tall and 7 deep, running from one block below pos to two above it.
        for (class_2338 scan : class_2338.method_10097(pos.method_10069(-3, -1, -3), pos.method_10069(3, 2, 3))) {
            class_2680 state = world.method_8320(scan);
            if (state.method_27852(VerdantHivecraft.HIVE_HEART) || state.method_27852(VerdantHivecraft.POLLEN_ALTAR)) {
                power += 3;
            } else if (state.method_27852(VerdantHivecraft.GLIMMER_BLOOM)
                    || state.method_27852(VerdantHivecraft.SUNSPORE_LILY)
                    || state.method_27852(VerdantHivecraft.CHORUS_ORCHID)
                    || state.method_27852(VerdantHivecraft.CRYSTAL_BERRY_BUSH)
                    || state.method_27852(VerdantHivecraft.HIVE_REED)) {
                power++;
            }
            // The check follows each addition, so the returned value can exceed 8: 7 plus a hive
            // block returns 10. The callers only compare it against thresholds up to 7.
            if (power >= 8) return power;
        }
        return power;
    }
}
