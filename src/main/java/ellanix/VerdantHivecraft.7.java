package ellanix;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2356;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4174;
import net.minecraft.class_4466;
import net.minecraft.class_7923;

public class VerdantHivecraft implements ModInitializer {

    // How strongly a flower arrangement around a point lures a second-parent bee.
    private record FlowerAttractionScore(int flowerCount, int uniqueFlowers,
                                         int symmetryPairs, int completeRings) {
        /**
         * Weighted sum of the four counts. For example, 10 flowers, 3 kinds, 2 pairs and 1 ring
         * give 10 + 6 + 6 + 4 = 26.
         */
        int totalScore() {
            return flowerCount + uniqueFlowers * 2 + symmetryPairs * 3 + completeRings * 4;
        }
    }
    public static final class_1792 ARCANE_POLLEN =
            registerItem("arcane_pollen", new class_1792(new class_1792.class_1793()));

    public static final class_1792 VERDANT_ESSENCE =
            registerItem("verdant_essence", new class_1792(new class_1792.class_1793()));

    public static final class_1792 WAXED_HONEYCOMB =
            registerItem("waxed_honeycomb", new class_1792(new class_1792.class_1793()));

    public static final class_1792 CRYSTAL_BERRIES =
            registerItem("crystal_berries", new class_1792(new class_1792.class_1793()
                    .method_19265(new class_4174.class_4175()
                            .method_19238(3)
                            .method_19237(0.35F)
                            .method_19241()
                            .method_19242())));

    public static final class_1792 SUNFRUIT =
            registerItem("sunfruit", new class_1792(new class_1792.class_1793()
                    .method_19265(new class_4174.class_4175()
                            .method_19238(5)
                            .method_19237(0.7F)
                            .method_19242())));
    public static final class_2248 GLIMMER_BLOOM =
            registerBlock("glimmer_bloom",
                    new class_2356(
                            class_1294.field_5925,
                            8,
                            FabricBlockSettings.copyOf(class_2246.field_10449)
                                    .luminance(5)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 SUNSPORE_LILY =
            registerBlock("sunspore_lily",
                    new class_2356(
                            class_1294.field_5924,
                            5,
                            FabricBlockSettings.copyOf(class_2246.field_10182)
                                    .luminance(3)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 CHORUS_ORCHID =
            registerBlock("chorus_orchid",
                    new class_2356(
                            class_1294.field_5906,
                            6,
                            FabricBlockSettings.copyOf(class_2246.field_10086)
                                    .luminance(4)
                                    .nonOpaque()
                    )
            );
    public static final class_2248 MOONCAP_MUSHROOM =
            registerBlock("mooncap_mushroom",
                    new class_2356(
                            class_1294.field_5925,
                            10,
                            FabricBlockSettings.copyOf(class_2246.field_10251)
                                    .luminance(4)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 EMBERCAP_MUSHROOM =
            registerBlock("embercap_mushroom",
                    new class_2356(
                            class_1294.field_5918,
                            8,
                            FabricBlockSettings.copyOf(class_2246.field_10559)
                                    .luminance(5)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 HONEYCAP_MUSHROOM =
            registerBlock("honeycap_mushroom",
                    new class_2356(
                            class_1294.field_5924,
                            8,
                            FabricBlockSettings.copyOf(class_2246.field_10251)
                                    .luminance(4)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 ROYAL_VEIL_MUSHROOM =
            registerBlock("royal_veil_mushroom",
                    new class_2356(
                            class_1294.field_5910,
                            7,
                            FabricBlockSettings.copyOf(class_2246.field_10559)
                                    .luminance(5)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 CRYSTAL_SPORE_MUSHROOM =
            registerBlock("crystal_spore_mushroom",
                    new class_2356(
                            class_1294.field_5904,
                            8,
                            FabricBlockSettings.copyOf(class_2246.field_10251)
                                    .luminance(6)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 CHORUS_FAN_MUSHROOM =
            registerBlock("chorus_fan_mushroom",
                    new class_2356(
                            class_1294.field_5906,
                            10,
                            FabricBlockSettings.copyOf(class_2246.field_10251)
                                    .luminance(5)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 SUNSPORE_CAP_MUSHROOM =
            registerBlock("sunspore_cap_mushroom",
                    new class_2356(
                            class_1294.field_5917,
                            7,
                            FabricBlockSettings.copyOf(class_2246.field_10559)
                                    .luminance(5)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 WAXGILL_MUSHROOM =
            registerBlock("waxgill_mushroom",
                    new class_2356(
                            class_1294.field_5907,
                            6,
                            FabricBlockSettings.copyOf(class_2246.field_10251)
                                    .luminance(3)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 HIVE_MOREL_MUSHROOM =
            registerBlock("hive_morel_mushroom",
                    new class_2356(
                            class_1294.field_5926,
                            10,
                            FabricBlockSettings.copyOf(class_2246.field_10251)
                                    .luminance(4)
                                    .nonOpaque()
                    )
            );

    public static final class_2248 STINGER_PUFFBALL =
            registerBlock("stinger_puffball",
                    new class_2356(
                            class_1294.field_5910,
                            5,
                            FabricBlockSettings.copyOf(class_2246.field_10559)
                                    .luminance(2)
                                    .nonOpaque()
                    )
            );
    public static final class_2248 CRYSTAL_BERRY_BUSH =
            registerBlock("crystal_berry_bush",
                    new VerdantBerryBushBlock(
                            FabricBlockSettings.copyOf(class_2246.field_16999)
                                    .luminance(state ->
                                            state.method_11654(VerdantBerryBushBlock.AGE) >= 2 ? 4 : 0
                                    )
                    )
            );

    /**
     * Counts attractor flowers and distinct kinds around the center, then adds mirrored pairs and
     * complete rings on the center's column lines.
     */
    private static FlowerAttractionScore scoreFlowerArrangement(class_3218 world, class_2338 center) {
        int flowers = 0;
        List<String> uniqueIds = new ArrayList<>();

        // Scans a 13 by 5 by 13 box (845 positions), the center block included.
        for (class_2338 candidate : class_2338.method_10097(center.method_10069(-6, -2, -6),
                center.method_10069(6, 2, 6))) {
            class_2680 state = world.method_8320(candidate);
            if (!isAttractorFlower(state)) {
                continue;
            }
            flowers++;
            class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
            String idString = id.toString();
            if (!uniqueIds.contains(idString)) {
                uniqueIds.add(idString);
            }
        }

        // Pairs of flowers mirrored through the center.
        int symmetry = 0;
        // Each offset is tested together with its negation, so opposite entries are left out to
        // count each pair once. Twelve entries cap the count at twelve.
        int[][] offsets = {
                {1, 0}, {2, 0}, {3, 0},
                {0, 1}, {0, 2}, {0, 3},
                {1, 1}, {2, 2},
                {1, -1}, {2, -2},
                {3, 1}, {1, 3}
        };

        for (int[] offset : offsets) {
            if (hasAttractorFlowerAt(world, center.method_10069(offset[0], 0, offset[1]))
                    && hasAttractorFlowerAt(world, center.method_10069(-offset[0], 0, -offset[1]))) {
                symmetry++;
            }
        }

        // Straight and diagonal rings of four flowers two blocks out.
        int rings = 0;
        if (hasAttractorFlowerAt(world, center.method_10076(2))
                && hasAttractorFlowerAt(world, center.method_10077(2))
                && hasAttractorFlowerAt(world, center.method_10089(2))
                && hasAttractorFlowerAt(world, center.method_10088(2))) {
            rings++;
        }
        if (hasAttractorFlowerAt(world, center.method_10069(2, 0, 2))
                && hasAttractorFlowerAt(world, center.method_10069(2, 0, -2))
                && hasAttractorFlowerAt(world, center.method_10069(-2, 0, 2))
                && hasAttractorFlowerAt(world, center.method_10069(-2, 0, -2))) {
            rings++;
        }

        // Flowers are capped at 36 and kinds at 12. With at most 12 pairs and 2 rings, totalScore
        // tops out at 36 + 24 + 36 + 8 = 104.
        return new FlowerAttractionScore(Math.min(flowers, 36), Math.min(uniqueIds.size(), 12),
                symmetry, rings);
    }

    /**
     * Checks a five-block column, so pairs and rings still count on uneven ground where the flower
     * sits up to two blocks above or below the center's level.
     */
    private static boolean hasAttractorFlowerAt(class_3218 world, class_2338 pos) {
        for (int dy = -2; dy <= 2; dy++) {
            if (isAttractorFlower(world.method_8320(pos.method_10069(0, dy, 0)))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAttractorFlower(class_2680 state) {
        class_2248 block = state.method_26204();
        // Any flower block qualifies here, not only the ones registered in this class.
        return block instanceof class_2356
                || state.method_27852(GLIMMER_BLOOM)
                || state.method_27852(SUNSPORE_LILY)
                || state.method_27852(CHORUS_ORCHID)
                || state.method_27852(MOONCAP_MUSHROOM)
                || state.method_27852(EMBERCAP_MUSHROOM)
                || state.method_27852(HONEYCAP_MUSHROOM)
                || state.method_27852(ROYAL_VEIL_MUSHROOM)
                || state.method_27852(CRYSTAL_SPORE_MUSHROOM)
                || state.method_27852(CHORUS_FAN_MUSHROOM)
                || state.method_27852(SUNSPORE_CAP_MUSHROOM)
                || state.method_27852(WAXGILL_MUSHROOM)
                || state.method_27852(HIVE_MOREL_MUSHROOM)
                || state.method_27852(STINGER_PUFFBALL)
                || state.method_27852(CRYSTAL_BERRY_BUSH);
    }

    /**
     * Returns false when no spawn spot is found or the entity cannot be created; otherwise returns
     * whether the world accepted the spawn.
     */
    private static boolean trySpawnFlowerAttractedSecondParent(class_3218 world, class_3222 player,
                                                               class_2338 center, FlowerAttractionScore score) {
        class_2338 spawnPos = findFlowerAttractorSpawnPos(world, center);
        if (spawnPos == null) {
            return false;
        }

        boolean night = isVerdantNight(world);
        // Three or more kinds always bring a humanoid; otherwise the chance is two in three.
        boolean humanoid = score.uniqueFlowers() >= 3 || world.field_9229.method_43048(3) != 0;
        if (humanoid) {
            HumanoidBeeNpcEntity humanoidBee = HUMANOID_BEE_NPC.method_5883(world);
            if (humanoidBee == null) {
                return false;
            }
            humanoidBee.method_5725(spawnPos, world.field_9229.method_43057() * 360.0F, 0.0F);
            humanoidBee.method_5943(world, world.method_8404(spawnPos), class_3730.field_16459, null, null);
            // Nocturnal only at night: certain when a complete ring exists, otherwise an even
            // chance.
            if (night && (score.completeRings() > 0 || world.field_9229.method_43056())) {
                humanoidBee.setNocturnal(true);
            }
            // This int sum can wrap and the UUID hash can be negative, but floorMod below still
            // puts the variant in 0..719.
            int flowerSalt = score.totalScore() * 31 + center.method_10263() * 7 + center.method_10260() * 13
                    + player.method_5667().hashCode();
            humanoidBee.setVariant(Math.floorMod(humanoidBee.getVariant() + flowerSalt, 720));
            humanoidBee.method_5665(class_2561.method_43470("Flower-lured " + humanoidBee.getSecondParentProfileName()));
            humanoidBee.method_5880(true);
            humanoidBee.method_5971();
            // Walks toward the center block; the bee below aims half a block higher and moves
            // slightly faster.
            humanoidBee.method_5942().method_6337(center.method_10263() + 0.5, center.method_10264(),
                    center.method_10260() + 0.5, 1.0);
            return world.method_8649(humanoidBee);
        }

        class_1299<? extends class_4466> type;
        // At night, half the spawns come from the night pair, one in four of those a guardian.
        // Otherwise one in five is a hive guardian.
        if (night && world.field_9229.method_43056()) {
            type = world.field_9229.method_43048(4) == 0 ? NIGHT_GUARDIAN_BEE : MOONLIT_FORAGER_BEE;
        } else {
            type = world.field_9229.method_43048(5) == 0 ? HIVE_GUARDIAN_BEE : HIVE_FORAGER_BEE;
        }

        class_4466 bee = type.method_5883(world);
        if (bee == null) {
            return false;
        }
        bee.method_5725(spawnPos, world.field_9229.method_43057() * 360.0F, 0.0F);
        bee.method_5943(world, world.method_8404(spawnPos), class_3730.field_16459, null, null);

        // center.method_10063() is a long, so this sum is done in long and cannot wrap. floorMod
        // keeps the seed in 0..99999 even when the UUID hash is negative.
        int geneticSeed = Math.floorMod(bee.method_5667().hashCode() + score.totalScore() * 997
                + center.method_10063(), 100000);
        // Example at night with 10 flowers, 3 kinds, 2 pairs and 1 ring: pollen 38+10+12+5 = 65,
        // resilience 34+10+9+10 = 63, sociability 36+15+6 = 57. Each gene is capped at 100.
        int pollenGene = Math.min(100, 38 + score.flowerCount() + score.uniqueFlowers() * 4
                + score.completeRings() * 5);
        int resilienceGene = Math.min(100, 34 + score.symmetryPairs() * 5
                + score.completeRings() * 9 + (night ? 10 : 0));
        int sociabilityGene = Math.min(100, 36 + score.uniqueFlowers() * 5 + score.symmetryPairs() * 3);

        // Only these two classes receive genes. Any other type skips this step but still takes its
        // name from geneticSeed.
        if (bee instanceof HiveForagerBeeEntity foragerBee) {
            foragerBee.setVerdantGenetics(pollenGene, sociabilityGene,
                    Math.max(25, resilienceGene - 12), Math.min(100, score.totalScore() + 28),
                    geneticSeed);
        } else if (bee instanceof HiveGuardianBeeEntity guardianBee) {
            guardianBee.setVerdantGenetics(Math.max(25, pollenGene - 10), sociabilityGene,
                    resilienceGene, Math.min(100, score.totalScore() + 24), geneticSeed);
        }

        String name = getSecondParentBeeDisplayName(geneticSeed);
        // Ties go to pollen, then to resilience. The example above yields Pollen-Rich.
        String geneTitle = pollenGene >= resilienceGene && pollenGene >= sociabilityGene
                ? " Pollen-Rich"
                : resilienceGene >= sociabilityGene ? " Resilient" : " Social";
        bee.method_5665(class_2561.method_43470("Flower-lured" + geneTitle + " " + name));
        bee.method_5880(true);
        bee.method_5971();
        bee.method_21807(900);
        bee.method_5942().method_6337(center.method_10263() + 0.5, center.method_10264() + 0.5,
                center.method_10260() + 0.5, 1.08);
        return world.method_8649(bee);
    }

    /**
     * Returns null after 18 failed tries; the caller then spawns nothing.
     */
    private static class_2338 findFlowerAttractorSpawnPos(class_3218 world, class_2338 center) {
        for (int attempt = 0; attempt < 18; attempt++) {
            // Both bounds are inclusive, giving offsets of -12..12.
            int dx = world.field_9229.method_39332(-12, 12);
            int dz = world.field_9229.method_39332(-12, 12);
            // Keep the spawn at least five blocks away on one axis.
            if (Math.abs(dx) < 5 && Math.abs(dz) < 5) {
                continue;
            }

            int x = center.method_10263() + dx;
            int z = center.method_10260() + dz;
            // One block above the heightmap top of that column.
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z) + 1;
            // Rejects spots more than ten blocks above or below the center.
            if (Math.abs(y - center.method_10264()) > 10) {
                continue;
            }

            class_2338 pos = new class_2338(x, y, z);
            // Requires air at the spot and a solid block beneath it.
            if (world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
                return pos;
            }
        }
        return null;
    }
    /**
     * Grants one reward chosen by the hive's variety aspect, then plays effects and tells the
     * player. Aspects outside 0..6 fall to the default table.
     */
    public static void applyVarietyOfferingReward(class_3218 world, class_2338 pos,
                                                  class_3222 player, class_1792 offeredItem, int xp) {
        int aspect = getHiveVarietyAspect(world, pos);
        class_1799 reward;
        String rewardName;

        switch (aspect) {
            case 0 -> {
                // floorMod keeps the index inside the array, even with negative coordinates or
                // when the (int) cast of the world time wraps.
                int seedIndex = Math.floorMod(pos.method_10263() + pos.method_10260() + getEvolutionXp(player)
                        + (int) world.method_8510(), QUEEN_CROP_SEEDS.length);
                reward = new class_1799(QUEEN_CROP_SEEDS[seedIndex], 1 + world.field_9229.method_43048(3));
                rewardName = getCropDisplayName(seedIndex) + " seeds";
            }
            case 1 -> {
                // Dividing the time of day by 1200 makes this pick change only once every 1200
                // ticks.
                int honeyIndex = Math.floorMod(pos.method_10263() * 3 + pos.method_10260() * 5
                        + getEvolutionXp(player) + (int) (world.method_8532() / 1200L), HONEY_VARIANTS.length);
                reward = new class_1799(HONEY_VARIANTS[honeyIndex]);
                rewardName = getHoneyVariantName(honeyIndex);
            }
            case 2 -> {
                reward = world.field_9229.method_43056() ? new class_1799(CRYSTAL_BERRIES, 2) : new class_1799(VERDANT_ESSENCE);
                rewardName = reward.method_31574(CRYSTAL_BERRIES) ? "crystal berries" : "verdant essence";
            }
            case 3 -> {
                reward = new class_1799(WASP_STINGER, 1 + world.field_9229.method_43048(2));
                rewardName = "wasp stingers";
            }
            case 4 -> {
                reward = new class_1799(SUNFRUIT, 1 + world.field_9229.method_43048(2));
                rewardName = "sunfruit";
            }
            case 5 -> {
                reward = world.field_9229.method_43056() ? new class_1799(WAXED_HONEYCOMB, 2) : new class_1799(HONEYCOMB_BRICKS.method_8389(), 4);
                rewardName = reward.method_31574(WAXED_HONEYCOMB) ? "waxed honeycomb" : "honeycomb bricks";
            }
            case 6 -> {
                // An offering worth 9 xp or more always yields a worker cell; below that the
                // chance is one in three.
                if (xp >= 9 || world.field_9229.method_43048(3) == 0) {
                    int workerIndex = Math.floorMod(getEvolutionXp(player)
                            + pos.method_10263() * 11 + pos.method_10260() * 13
                            + (int) world.method_8510(), WORKER_BEE_CELLS.length);
                    reward = new class_1799(WORKER_BEE_CELLS[workerIndex]);
                    rewardName = getWorkerBeeName(workerIndex) + " cell";
                } else {
                    reward = new class_1799(ROYAL_JELLY);
                    rewardName = "royal jelly";
                }
            }
            default -> {
                // Four equally likely outcomes.
                int roll = world.field_9229.method_43048(4);
                if (roll == 0) {
                    reward = new class_1799(ARCANE_POLLEN, 2);
                    rewardName = "arcane pollen";
                } else if (roll == 1) {
                    reward = new class_1799(POLLINATION_NECTAR);
                    rewardName = "pollination nectar";
                } else if (roll == 2) {
                    int foodIndex = Math.floorMod(pos.method_10263() * 19 + pos.method_10260() * 23
                            + (int) world.method_8510(), QUEEN_CROP_FOODS.length);
                    reward = new class_1799(QUEEN_CROP_FOODS[foodIndex], 2);
                    rewardName = getCropDisplayName(foodIndex);
                } else {
                    int honeyIndex = Math.floorMod(getEvolutionXp(player)
                            + (int) world.method_8510(), HONEY_VARIANTS.length);
                    reward = new class_1799(HONEY_VARIANTS[honeyIndex]);
                    rewardName = getHoneyVariantName(honeyIndex);
                }
            }
        }

        // Inserting can shrink the stack to whatever did not fit, so only the leftover is dropped.
        // This is also why rewardName is fixed before this point: reading the stack afterwards
        // could find it empty.
        if (!player.method_31548().method_7394(reward)) {
            player.method_7328(reward, false);
        }

        // 400 ticks is 20 seconds, at amplifier 0.
        player.method_6092(new class_1293(class_1294.field_5926, 400, 0));
        // Two more particles per aspect: aspect 0 gives 12, aspect 6 gives 24.
        world.method_14199(class_2398.field_29644,
                pos.method_10263() + 0.5, pos.method_10264() + 1.35, pos.method_10260() + 0.5,
                12 + aspect * 2, 0.45, 0.35, 0.45, 0.03);
        // Pitch rises by 0.06 per aspect: 0.85 at aspect 0, 1.21 at aspect 6.
        world.method_8396(null, pos, class_3417.field_26980,
                class_3419.field_15245, 0.7F, 0.85F + aspect * 0.06F);
        // Section-sign codes colour the text: §7 gray for the sentence, §f white for the reward
        // name.
        player.method_7353(class_2561.method_43470(getHiveVarietyColor(aspect)
                + getHiveVarietyName(aspect) + "\u00a77 variety answers your offering with \u00a7f"
                + rewardName + "\u00a77."), false);
    }
    /**
     * Periodically sends a honey-stealing wasp toward a stocked hive near each eligible player.
     */
    private static void registerHoneyRaidSpawner() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs once every 900 server ticks, which is 45 seconds at 20 ticks per second.
            if (server.method_3780() % 900 != 0) {
                return;
            }

            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 world = player.method_51469();
                // Spectators and peaceful worlds never get raids.
                if (player.method_7325() || world.method_8407() == class_1267.field_5801) {
                    continue;
                }

                // Counts living thieves in a box reaching 28 blocks each way from the player's
                // block. Three or more stop further spawns.
                int nearbyThieves = world.method_8390(
                        HoneyThiefWaspEntity.class,
                        new class_238(player.method_24515()).method_1014(28.0),
                        entity -> entity.method_5805()
                ).size();
                if (nearbyThieves >= 3) {
                    continue;
                }

                class_2338 hive = findRaidableHoneyHive(world, player.method_24515());
                // The hive scan always runs first; a found hive then draws a wasp only 38 times in
                // 100.
                if (hive == null || world.field_9229.method_43048(100) >= 38) {
                    continue;
                }

                // One raid in four brings a sticky raider.
                class_1299<HoneyThiefWaspEntity> type = world.field_9229.method_43048(4) == 0
                        ? STICKY_RAIDER_WASP
                        : HONEY_THIEF_WASP;
                // Spawn radius of 5 to 10 blocks from the hive.
                class_2338 spawnPos = findSurfaceNear(world, hive, 5 + world.field_9229.method_43048(6));
                HoneyThiefWaspEntity wasp = type.method_5883(world);
                if (wasp != null) {
                    wasp.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.35,
                            spawnPos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0F, 0.0F);
                    wasp.method_5943(world, world.method_8404(spawnPos), class_3730.field_16459, null, null);
                    world.method_8649(wasp);
                    // Hive particles appear only when a wasp was actually created.
                    world.method_14199(class_2398.field_20535, hive.method_10263() + 0.5,
                            hive.method_10264() + 1.0, hive.method_10260() + 0.5, 5, 0.4, 0.3, 0.4, 0.01);
                }
            }
        });
    }

    /**
     * Returns the first match in a 33 by 11 by 33 box, in iteration order rather than nearest
     * first.
     */
    private static class_2338 findRaidableHoneyHive(class_3218 world, class_2338 origin) {
        for (class_2338 scan : class_2338.method_10097(origin.method_10069(-16, -5, -16), origin.method_10069(16, 5, 16))) {
            class_2680 state = world.method_8320(scan);
            // A hive heart counts only while its block entity reports capped honey.
            if (state.method_27852(HIVE_HEART)
                    && world.method_8321(scan) instanceof HiveHeartBlockEntity hive
                    && hive.hasCappedHoney()) {
                // Iterating the box reuses one mutable position, so an immutable copy is returned
                // rather than the iterator's own object.
                return scan.method_10062();
            }
            // Vanilla hives and nests holding at least three levels of honey.
            if ((state.method_27852(class_2246.field_20421) || state.method_27852(class_2246.field_20422))
                    && state.method_28498(class_2741.field_20432)
                    && state.method_11654(class_2741.field_20432) >= 3) {
                return scan.method_10062();
            }
        }
        return null;
    }

    /**
     * Picks a random column within radius on both axes and stands one block above its surface. Air
     * at that spot is not checked.
     */
    private static class_2338 findSurfaceNear(class_3218 world, class_2338 center, int radius) {
        int x = center.method_10263() + world.field_9229.method_39332(-radius, radius);
        int z = center.method_10260() + world.field_9229.method_39332(-radius, radius);
        int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
        // Clamps to one above the world bottom, so an empty column cannot put the spawn below the
        // world.
        return new class_2338(x, Math.max(world.method_31607() + 1, y + 1), z);
    }
}
