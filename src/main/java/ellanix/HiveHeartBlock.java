/*
 * Runs a Hive Heart block whose use action depends on the held item, on the server side only. The
 * use handler tests the stack against a fixed chain: glass bottle, shears, comb cells, queen crop
 * seeds, Royal Jelly, room-growing items and trial items. Each branch can consume the item outside
 * creative mode, act on the HiveHeartBlockEntity at the clicked position or edit blocks around it,
 * and credit the player through VerdantHivecraft's evolution XP and story progress. The block
 * creates its own block entity and hands server ticks to HiveHeartBlockEntity.tick. Two helpers
 * plant a diamond-shaped crop ring and build a walled room with flowers around the heart.
 */
package ellanix;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * Block with a block entity. All lasting hive state (capped honey, comb, prepared cells) lives in
 * HiveHeartBlockEntity, and this class only routes player actions to it.
 */
public class HiveHeartBlock extends class_2237 {
    public HiveHeartBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * Overrides the parent's render type so the block is drawn from its block model.
     */
    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // On the client the call reports success and does nothing else, so every effect below runs
        // once, on the server.
        if (world.field_9236) return class_1269.field_5812;
        // Only server player instances get past this point, which the casts to the server player
        // type in later branches depend on.
        if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;

        class_1799 stack = player.method_5998(hand);

        // Glass bottle branch. Bottling happens only when the block entity reports capped honey.
        // Otherwise the bottle is kept, and the player gets the status and an explanation.
        if (stack.method_31574(class_1802.field_8469)) {
            if (world.method_8321(pos) instanceof HiveHeartBlockEntity honeyHeart && honeyHeart.hasCappedHoney()) {
                // The bottle is spent before bottleHoney runs. Creative players keep it.
                if (!serverPlayer.method_31549().field_7477) stack.method_7934(1);
                class_1799 honey = honeyHeart.bottleHoney((class_3218) world, pos, serverPlayer);
                // If the inventory cannot take the honey, it is dropped at the player instead, so
                // the reward is never lost.
                if (!serverPlayer.method_31548().method_7394(honey)) serverPlayer.method_7328(honey, false);
                VerdantHivecraft.addEvolutionXp(serverPlayer, 6, "hive honey bottling");
                // Progress grows with story rank through integer division: rank 7 gives 2 + 7/3 =
                // 4, and ranks 0 to 2 give 2.
                VerdantHivecraft.addStoryQuestProgress(serverPlayer, 2 + VerdantHivecraft.getStoryRank(serverPlayer) / 3, "bottling hive-made honey from a living Hive Heart");
                world.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 0.9f, 1.25f);
                serverPlayer.method_7353(class_2561.method_43470("§6You uncap a ripe honey cell and bottle the nectar your bees made from nearby blooms."), false);
                serverPlayer.method_7353(class_2561.method_43470("§7Today's hive variety: ").method_10852(VerdantHivecraft.getHiveVarietyText((class_3218) world, pos)), false);
                return class_1269.field_5812;
            }
            // Reached when there is no capped honey or no hive block entity. Status is shown only
            // if the block entity exists.
            if (world.method_8321(pos) instanceof HiveHeartBlockEntity honeyHeart) {
                serverPlayer.method_7353(honeyHeart.getStatusText(), false);
            }
            serverPlayer.method_7353(class_2561.method_43470("§7Real hive honey is not instant: bees must forage flowers or queen crops, carry nectar home, evaporate it, build wax comb, and cap ripe honey before you can bottle it."), false);
            world.method_8396(null, pos, class_3417.field_20612, class_3419.field_15245, 0.6f, 0.8f);
            return class_1269.field_5812;
        }

        // Shears branch. Comb is taken only when hasShearableComb is true. The shears lose one
        // point of durability, and the callback sends the break status for the hand that held
        // them.
        if (stack.method_31574(class_1802.field_8868)) {
            if (world.method_8321(pos) instanceof HiveHeartBlockEntity combHeart && combHeart.hasShearableComb()) {
                class_1799 comb = combHeart.shearComb();
                if (!serverPlayer.method_31548().method_7394(comb)) serverPlayer.method_7328(comb, false);
                if (!serverPlayer.method_31549().field_7477) stack.method_7956(1, serverPlayer, player2 -> player2.method_20236(hand));
                VerdantHivecraft.addEvolutionXp(serverPlayer, 4, "carefully sheared hive wax comb");
                VerdantHivecraft.addStoryQuestProgress(serverPlayer, 1, "shearing surplus wax comb without harming the hive");
                world.method_8396(null, pos, class_3417.field_20611, class_3419.field_15245, 0.9f, 1.0f);
                serverPlayer.method_7353(class_2561.method_43470("§eYou shear surplus wax comb without destroying the bees' ripening honey stores."), false);
                return class_1269.field_5812;
            }
            // The boolean true sends this text to the action bar rather than to chat, as with the
            // other short hints here.
            serverPlayer.method_7353(class_2561.method_43470("§7This Hive Heart has not built enough wax comb to shear yet."), true);
            return class_1269.field_5812;
        }

        // A HONEYCOMB_CELL counts as 1 prepared cell and the other accepted comb item counts as 4.
        // The XP at the award step follows the same split, 2 or 5.
        if (stack.method_31574(VerdantHivecraft.HONEYCOMB_CELL) || stack.method_31574(class_1802.field_20414)) {
            if (world.method_8321(pos) instanceof HiveHeartBlockEntity honeyHeart) {
                int cellsAdded = stack.method_31574(VerdantHivecraft.HONEYCOMB_CELL) ? 1 : 4;
                // If addPreparedCombCells refuses the cells, the method returns before the item is
                // consumed, so a full hive costs the player nothing.
                if (!honeyHeart.addPreparedCombCells(cellsAdded)) {
                    serverPlayer.method_7353(class_2561.method_43470("§7This Hive Heart already has enough prepared honeycomb cells for its next honey batches."), true);
                    return class_1269.field_5812;
                }
                if (!serverPlayer.method_31549().field_7477) stack.method_7934(1);
                VerdantHivecraft.addEvolutionXp(serverPlayer, cellsAdded == 1 ? 2 : 5, "prepared honeycomb cells for honey making");
                VerdantHivecraft.addStoryQuestProgress(serverPlayer, 1, "preparing real comb cells so honey can ripen");
                world.method_8396(null, pos, class_3417.field_21073, class_3419.field_15245, 0.9f, 1.15f);
                ((class_3218) world).method_14199(class_2398.field_29642, pos.method_10263() + .5, pos.method_10264() + 1.15, pos.method_10260() + .5, 18, 0.35D, 0.25D, 0.35D, 0.02D);
                serverPlayer.method_7353(class_2561.method_43470("§eYou add prepared honeycomb cells to the Hive Heart. Ripened nectar now has real comb cells to cap into bottled honey."), true);
                return class_1269.field_5812;
            }
            return class_1269.field_5812;
        }

        // Seeds are tested only after the bottle, shears and comb branches. The index ties
        // QUEEN_CROP_SEEDS to QUEEN_CROPS and to getCropDisplayName.
        int seedIndex = getQueenSeedIndex(stack);
        if (seedIndex >= 0) {
            // plantPollinatedGarden removes the seeds itself, so no decrement happens here.
            int planted = plantPollinatedGarden((class_3218) world, pos, seedIndex, serverPlayer, stack);
            if (planted > 0) {
                // Rewards scale with the plots filled: 7 plots give 2 + 7 = 9 XP and 1 + 7/3 = 3
                // progress.
                VerdantHivecraft.addEvolutionXp(serverPlayer, 2 + planted, "planted a hive-heart farm plot");
                VerdantHivecraft.addStoryQuestProgress(serverPlayer, 1 + planted / 3, "planting a pollinated garden chapter for " + VerdantHivecraft.getCropDisplayName(seedIndex));
                world.method_8396(null, pos, class_3417.field_28558, class_3419.field_15245, 0.95f, 1.2f);
                serverPlayer.method_7353(class_2561.method_43470("§aThe Hive Heart arranges " + planted + " pollinated farm plots for " + VerdantHivecraft.getCropDisplayName(seedIndex) + "."), true);
            } else {
                serverPlayer.method_7353(class_2561.method_43470("§7Clear soil around the Hive Heart so it can plant a pollinated farm ring."), true);
            }
            return class_1269.field_5812;
        }

        // Royal Jelly is always used up and always yields one worker bee cell, with no block
        // entity check.
        if (stack.method_31574(VerdantHivecraft.ROYAL_JELLY)) {
            if (!serverPlayer.method_31549().field_7477) stack.method_7934(1);
            int variety = VerdantHivecraft.getHiveVarietyAspect((class_3218) world, pos);
            // The cell type is chosen from XP, position, variety and world time, then wrapped with
            // floorMod so that negative coordinates still give a valid index. For example, XP 100,
            // x -3, z 2, variety 1 and time 5 sum to 100 - 93 + 34 + 13 + 5 = 59, which with four
            // entries would pick index 3.
            int worker = Math.floorMod(VerdantHivecraft.getEvolutionXp(serverPlayer) + pos.method_10263() * 31 + pos.method_10260() * 17 + variety * 13 + (int) world.method_8510(), VerdantHivecraft.WORKER_BEE_CELLS.length);
            class_1799 incubatedCell = new class_1799(VerdantHivecraft.WORKER_BEE_CELLS[worker]);
            if (!serverPlayer.method_31548().method_7394(incubatedCell)) serverPlayer.method_7328(incubatedCell, false);
            VerdantHivecraft.addEvolutionXp(serverPlayer, 12, "worker bee cell incubation");
            VerdantHivecraft.addStoryQuestProgress(serverPlayer, 2, "asking the Hive Heart to incubate a worker bee cell");
            world.method_8396(null, pos, class_3417.field_20612, class_3419.field_15245, 1.0f, 1.1f);
            serverPlayer.method_7353(class_2561.method_43470("§eThe Hive Heart incubates a " + VerdantHivecraft.getWorkerBeeName(worker) + " cell under the " + VerdantHivecraft.getHiveVarietyName(variety) + " variety."), false);
            return class_1269.field_5812;
        }

        // Verdant essence builds a larger room (radius 3 rather than 2) and gives more XP and
        // progress than waxed honeycomb.
        if (stack.method_31574(VerdantHivecraft.WAXED_HONEYCOMB) || stack.method_31574(VerdantHivecraft.VERDANT_ESSENCE)) {
            // Checked before shrinking, since an emptied stack no longer matches its item
            boolean verdantEssence = stack.method_31574(VerdantHivecraft.VERDANT_ESSENCE);
            if (!serverPlayer.method_31549().field_7477) stack.method_7934(1);
            growHiveRoom((class_3218) world, pos, verdantEssence);
            VerdantHivecraft.addEvolutionXp(serverPlayer, verdantEssence ? 18 : 10, "hive building");
            VerdantHivecraft.addStoryQuestProgress(serverPlayer, verdantEssence ? 3 : 2, "growing a new room in the hive story");
            world.method_8396(null, pos, class_3417.field_20609, class_3419.field_15245, 1.0f, 0.85f);
            return class_1269.field_5812;
        }

        // Both items open the trial in the same way, and the last argument passed is always true.
        if (stack.method_31574(VerdantHivecraft.POLLINATION_NECTAR) || stack.method_31574(VerdantHivecraft.POLLUTED_SLUDGE)) {
            if (!serverPlayer.method_31549().field_7477) stack.method_7934(1);
            VerdantHivecraft.startHiveConcordTrial((class_3218) world, pos, serverPlayer, true);
            VerdantHivecraft.addStoryQuestProgress(serverPlayer, 3 + VerdantHivecraft.getStoryRank(serverPlayer) / 4, "opening a Hive Concord trial chapter");
            world.method_8396(null, pos, class_3417.field_20604, class_3419.field_15245, 1.0f, 0.65f);
            return class_1269.field_5812;
        }

        // Any other held item passes, so its own use (a worker bee cell, a placed block) runs.
        if (!stack.method_7960()) return class_1269.field_5811;
        // With an empty hand the player gets status plus a usage guide. Nothing is consumed.
        if (world.method_8321(pos) instanceof HiveHeartBlockEntity honeyHeart) serverPlayer.method_7353(honeyHeart.getStatusText(), false);
        // The variety text is appended to the guide line, so the daily variety is shown with it.
        serverPlayer.method_7353(class_2561.method_43470("§7Feed the Hive Heart seeds to plant pollinated farm rings, worker cells to add hive bees, honeycomb cells or vanilla honeycomb to prepare honey-making comb, waxed honeycomb or verdant essence to grow rooms, glass bottles to collect capped honey, shears for surplus comb, Royal Jelly for worker cells, or Pollination Nectar to start a Hive Concord defense trial. Daily varieties alter rewards: ").method_10852(VerdantHivecraft.getHiveVarietyText((class_3218) world, pos)), true);
        return class_1269.field_5812;
    }


    /**
     * Called for each placed Hive Heart, so every block instance owns its own
     * HiveHeartBlockEntity.
     */
    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HiveHeartBlockEntity(pos, state);
    }

    /**
     * Returning null on the client means the block entity ticks only on the server.
     */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        if (world.field_9236) return null;
        // method_31618 pairs the ticker only with HIVE_HEART_BLOCK_ENTITY.
        return method_31618(type, VerdantHivecraft.HIVE_HEART_BLOCK_ENTITY, (tickWorld, pos, tickState, blockEntity) -> HiveHeartBlockEntity.tick(tickWorld, pos, tickState, blockEntity));
    }

    /**
     * Linear search that returns the first matching seed index, or -1 when the stack holds no
     * queen seed, which the caller treats as "not a seed".
     */
    private static int getQueenSeedIndex(class_1799 stack) {
        for (int i = 0; i < VerdantHivecraft.QUEEN_CROP_SEEDS.length; i++) {
            if (stack.method_31574(VerdantHivecraft.QUEEN_CROP_SEEDS[i])) return i;
        }
        return -1;
    }

    /**
     * Scans the 5x5 square at the heart's level, skipping the heart and any cell more than 3 away
     * in Manhattan distance (the four corners). That leaves 20 candidate plots. A plot is filled
     * only when the block below is one of the accepted soils and the plot itself is air or
     * replaceable. The soil becomes POLLINATED_GARDEN_SOIL and the crop is placed above it.
     */
    private static int plantPollinatedGarden(class_3218 world, class_2338 heart, int cropIndex, class_3222 player, class_1799 seedStack) {
        int planted = 0;
        // Planting is capped by the stack size, or at 9 for creative players, whose seeds are
        // never removed.
        int maxSeeds = player.method_31549().field_7477 ? 9 : seedStack.method_7947();
        for (class_2338 pos : class_2338.method_10097(heart.method_10069(-2, 0, -2), heart.method_10069(2, 0, 2))) {
            // The check comes before the cell tests, so planting stops as soon as the cap is
            // reached.
            if (planted >= maxSeeds) break;
            if (pos.equals(heart) || Math.abs(pos.method_10263() - heart.method_10263()) + Math.abs(pos.method_10260() - heart.method_10260()) > 3) continue;
            class_2338 soil = pos.method_10074();
            class_2680 soilState = world.method_8320(soil);
            boolean tillable = soilState.method_27852(class_2246.field_10566) || soilState.method_27852(class_2246.field_10219) || soilState.method_27852(class_2246.field_10362) || soilState.method_27852(VerdantHivecraft.POLLINATED_GARDEN_SOIL);
            if (!tillable || !world.method_8320(pos).method_26215() && !world.method_8320(pos).method_45474()) continue;
            world.method_8501(soil, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564());
            world.method_8501(pos, VerdantHivecraft.QUEEN_CROPS[cropIndex].method_9564());
            planted++;
            world.method_14199(class_2398.field_11211, pos.method_10263() + .5, pos.method_10264() + .55, pos.method_10260() + .5, 4, 0.18D, 0.1D, 0.18D, 0.01D);
        }
        // Seeds are removed once, at the end, for the actual number planted. Zero plots removes
        // nothing.
        if (planted > 0 && !player.method_31549().field_7477) seedStack.method_7934(planted);
        return planted;
    }

    private static void startSurvivalWave(class_3218 world, class_2338 heart, class_3222 player) {
        int level = VerdantHivecraft.getEvolutionLevel(player);
        int waspCount = Math.min(10, 2 + level);
        int guardianCount = level >= 6 ? 2 : (level >= 3 ? 1 : 0);
        for (int i = 0; i < waspCount; i++) {
            PollutedWaspEntity wasp = VerdantHivecraft.POLLINATION_WASP.method_5883(world);
            if (wasp == null) continue;
            class_2338 pos = heart.method_10069(world.field_9229.method_39332(-5, 5), world.field_9229.method_39332(1, 3), world.field_9229.method_39332(-5, 5));
            wasp.method_5808(pos.method_10263() + .5, pos.method_10264(), pos.method_10260() + .5, world.field_9229.method_43057() * 360f, 0f);
            wasp.method_5980(player);
            world.method_8649(wasp);
        }
        for (int i = 0; i < guardianCount; i++) {
            HiveGuardianBeeEntity guardian = VerdantHivecraft.HIVE_GUARDIAN_BEE.method_5883(world);
            if (guardian == null) continue;
            class_2338 pos = heart.method_10069(world.field_9229.method_39332(-2, 2), 1, world.field_9229.method_39332(-2, 2));
            guardian.method_5808(pos.method_10263() + .5, pos.method_10264(), pos.method_10260() + .5, world.field_9229.method_43057() * 360f, 0f);
            world.method_8649(guardian);
        }
        world.method_14199(class_2398.field_28803, heart.method_10263() + .5, heart.method_10264() + 1.1, heart.method_10260() + .5, 70, 2.5D, 1.2D, 2.5D, 0.05D);
        world.method_14199(class_2398.field_20535, heart.method_10263() + .5, heart.method_10264() + 1.4, heart.method_10260() + .5, 35, 2.0D, 0.9D, 2.0D, 0.03D);
        player.method_7353(class_2561.method_43470("§6Over-pollination wasps swarm your hive! Survive the raid and harvest stingers for guardian larva."), false);
        VerdantHivecraft.addEvolutionXp(player, 12 + level * 2, "started an over-pollination hive wave");
    }

    /**
     * Builds a square room centred on the heart, with radius 3 when boosted and 2 otherwise. The
     * floor layer one block below covers (2r+1)² cells (25 or 49). Only replaceable blocks or the
     * two accepted ground blocks are overwritten, with honeycomb bricks on the edge and planks
     * inside. Perimeter columns rise from the heart's level to height r, replacing only
     * replaceable blocks: bricks at the bottom and planks above.
     */
    private static void growHiveRoom(class_3218 world, class_2338 heart, boolean verdantBoost) {
        int radius = verdantBoost ? 3 : 2;
        class_2680 floor = VerdantHivecraft.HIVE_PLANKS.method_9564();
        class_2680 wall = VerdantHivecraft.HONEYCOMB_BRICKS.method_9564();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                class_2338 floorPos = heart.method_10069(x, -1, z);
                if (world.method_8320(floorPos).method_45474() || world.method_8320(floorPos).method_27852(class_2246.field_10219) || world.method_8320(floorPos).method_27852(class_2246.field_10566)) {
                    world.method_8501(floorPos, (Math.abs(x) == radius || Math.abs(z) == radius) ? wall : floor);
                }
                if (Math.abs(x) == radius || Math.abs(z) == radius) {
                    for (int y = 0; y <= (verdantBoost ? 3 : 2); y++) {
                        class_2338 wallPos = heart.method_10069(x, y, z);
                        if (!wallPos.equals(heart) && world.method_8320(wallPos).method_45474()) {
                            world.method_8501(wallPos, y == 0 ? wall : floor);
                        }
                    }
                }
            }
        }
        // Tries nine spots at offsets of -(r+1), 0 and r+1 on each axis, just outside the walls.
        // The centre spot is the heart itself and is skipped because it is not air. A flower is
        // placed only on air above a solid block.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                class_2338 flowerPos = heart.method_10069(x * (radius + 1), 0, z * (radius + 1));
                if (world.method_8320(flowerPos.method_10074()).method_26212(world, flowerPos.method_10074()) && world.method_8320(flowerPos).method_26215()) {
                    // Java's % keeps the sign, so corners (sum -2, 0 or 2) get GLIMMER_BLOOM, and
                    // side midpoints (sum ±1, remainder ±1) get SUNSPORE_LILY.
                    world.method_8501(flowerPos, ((x + z) % 2 == 0 ? VerdantHivecraft.GLIMMER_BLOOM : VerdantHivecraft.SUNSPORE_LILY).method_9564());
                }
            }
        }
        // The particle spread matches the room radius, so the burst covers the area just built.
        world.method_14199(class_2398.field_29642, heart.method_10263() + .5, heart.method_10264() + 1.0, heart.method_10260() + .5, 40, radius, 1.2D, radius, 0.02D);
    }
}
