package ellanix;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2465;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4466;

public class VerdantHivecraft implements ModInitializer {
	private static int passiveWorkerBuildTicker = 0;
public static final class_2248 HIVE_PLANKS = registerBlock("hive_planks", new class_2248(FabricBlockSettings.copyOf(class_2246.field_10161).sounds(class_2498.field_11547)));

	public static final class_2248 WAXWOOD_LOG = registerBlock("waxwood_log", new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547)));

	public static final class_2248 HONEYCOMB_BRICKS = registerBlock("honeycomb_bricks", new class_2248(FabricBlockSettings.copyOf(class_2246.field_10104).sounds(class_2498.field_21214)));

	public static final class_2248 PACKED_POLLEN_BLOCK = registerBlock("packed_pollen_block", new class_2248(FabricBlockSettings.copyOf(class_2246.field_10359).strength(0.6F).sounds(class_2498.field_11535)));

	public static final class_2248 WAXED_HONEYCOMB_TILES = registerBlock("waxed_honeycomb_tiles", new class_2248(FabricBlockSettings.copyOf(class_2246.field_21212).strength(0.7F).sounds(class_2498.field_21214)));

	public static final class_2248 STINGER_CHITIN_BLOCK = registerBlock("stinger_chitin_block", new class_2248(FabricBlockSettings.copyOf(class_2246.field_10266).requiresTool().strength(2.5F, 6.0F).sounds(class_2498.field_22146)));

	public static final class_2248 NECTAR_LAMP = registerBlock("nectar_lamp", new class_2248(FabricBlockSettings.copyOf(class_2246.field_22122).luminance(13).sounds(class_2498.field_21214)));

	public static final class_2248 HIVE_HEART = registerBlock("hive_heart", new HiveHeartBlock(FabricBlockSettings.copyOf(class_2246.field_20421).strength(2.0F).luminance(10).sounds(class_2498.field_21214)));

public static final class_1792[] WORKER_BEE_CELLS = registerWorkerBeeCells();

private static void registerPassiveWorkerBuilder() {
    registerFlowerSecondParentAttractor();
    registerHoneyRaidSpawner();

    // The counter is static and shared, so all players are handled together once every 500 ticks.
    // Each player gets at most one building per pass.
    ServerTickEvents.END_SERVER_TICK.register(server -> {
        passiveWorkerBuildTicker++;
        if (passiveWorkerBuildTicker < 500) { // about 25 seconds
            return;
        }

        passiveWorkerBuildTicker = 0;

        // A player counts only if they carry a worker cell and a Hive Heart is within 10 blocks
        // horizontally and 3 vertically.
        for (class_3222 player : server.method_3760().method_14571()) {
            int workerIndex = firstWorkerCellIndex(player);
            if (workerIndex < 0) continue;

            class_2338 hiveHeart = findNearbyHiveHeart(player, 10);
            if (hiveHeart == null) continue;

            if (deployWorkerBuilding(player.method_51469(), hiveHeart, player, workerIndex)) {
                player.method_51469().method_14199(
                    class_2398.field_29642,
                    hiveHeart.method_10263() + 0.5,
                    hiveHeart.method_10264() + 1.1,
                    hiveHeart.method_10260() + 0.5,
                    12,
                    0.6,
                    0.5,
                    0.6,
                    0.01
                );

                player.method_7353(class_2561.method_43470("§eYour " + getWorkerBeeName(workerIndex) + " expands the hive with a real building."), true);
            }
        }
    });
}

/**
 * Slots are scanned in order, so the first matching slot decides the index, not the order of
 * WORKER_BEE_CELLS. Returns -1 when no slot matches.
 */
private static int firstWorkerCellIndex(class_3222 player) {
    for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
        class_1799 stack = player.method_31548().method_5438(slot);
        if (stack.method_7960()) continue;

        for (int i = 0; i < WORKER_BEE_CELLS.length; i++) {
            if (stack.method_31574(WORKER_BEE_CELLS[i])) return i;
        }
    }

    return -1;
}

/**
 * Height is always limited to ±3 whatever the radius. The first match is returned, scanning from
 * the lowest layer up, not the nearest one. At radius 10 this checks up to 7 * 21 * 21 = 3087
 * positions.
 */
private static class_2338 findNearbyHiveHeart(class_3222 player, int radius) {
    class_2338 origin = player.method_24515();
    class_3218 world = player.method_51469();

    for (int dy = -3; dy <= 3; dy++) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                class_2338 candidate = origin.method_10069(dx, dy, dz);
                if (world.method_8320(candidate).method_27852(HIVE_HEART)) {
                    return candidate;
                }
            }
        }
    }

    return null;
}

/**
 * beeParent is non-null only when the source is a bee. Player, NPC and hive-block sources pass
 * null.
 */
public record SecondParentSource(class_4466 beeParent, String sourceName, int sourceSeed) {
}

private static final String[] WORKER_ROLES = new String[] {
    "Architect",
    "Carpenter",
    "Mason",
    "Waxweaver",
    "Gardener"
};

/**
 * Sources are tried in a fixed order, and the first kind found wins. First a bee not raised by the
 * excluded caretaker, then an eligible player, then a HumanoidBeeNpcEntity, then the nearest block
 * of the two listed hive types. Returns null when none is found.
 */
public static SecondParentSource findRequiredSecondParent(class_3218 world, class_2338 pos, UUID excludedCaretakerUuid) {
    class_4466 nearest = null;
    double bestDistance = Double.MAX_VALUE;

    for (class_4466 bee : world.method_8390(
        class_4466.class,
        new class_238(pos).method_1009(14.0D, 6.0D, 14.0D),
        class_1309::method_5805
    )) {
        if (isBeeRaisedByCaretaker(bee, excludedCaretakerUuid)) {
            continue;
        }

        double distance = bee.method_5649(
            pos.method_10263() + 0.5D,
            pos.method_10264() + 0.5D,
            pos.method_10260() + 0.5D
        );

        if (distance < bestDistance) {
            bestDistance = distance;
            nearest = bee;
        }
    }

    if (nearest != null) {
        // An unnamed bee hashes an empty name, so its seed depends only on its UUID. Named bees
        // keep their name and are never renamed.
        String existingName = nearest.method_16914() ? nearest.method_5477().getString() : "";
        int seed = Math.floorMod(nearest.method_5667().hashCode() + existingName.hashCode(), 100_000);
        String name = existingName.isBlank() ? getSecondParentBeeDisplayName(seed) : existingName;

        if (!nearest.method_16914()) {
            nearest.method_5665(class_2561.method_43470("Second Parent " + name));
            nearest.method_5880(true);
        }

        return new SecondParentSource(nearest, name, seed);
    }

    class_3222 humanoidBeeParent = null;
    bestDistance = Double.MAX_VALUE;

    for (class_3222 candidate : world.method_18456()) {
        if (!isEligibleHumanoidBeeSecondParent(candidate, excludedCaretakerUuid)) continue;

        double distance = candidate.method_5649(
            pos.method_10263() + 0.5D,
            pos.method_10264() + 0.5D,
            pos.method_10260() + 0.5D
        );

        // The 14 * 14 bound shows the distance is squared. The player list is not limited by a box
        // like the entity searches are, so the range is enforced here.
        if (distance <= 14.0D * 14.0D && distance < bestDistance) {
            bestDistance = distance;
            humanoidBeeParent = candidate;
        }
    }

    if (humanoidBeeParent != null) {
        int seed = Math.floorMod(
            humanoidBeeParent.method_5667().hashCode() * 31
                + getEvolutionXp(humanoidBeeParent) * 17
                + getEvolutionLevel(humanoidBeeParent) * 101
                + getEvolutionPath(humanoidBeeParent) * 997,
            100_000
        );
        String name = humanoidBeeParent.method_5477().getString() + " the " + getPathName(getEvolutionPath(humanoidBeeParent)) + " humanoid bee";

        // Seeds are reduced into 0..99999. A 0 is replaced by 1, so this path never yields seed 0.
        return new SecondParentSource(
            null,
            name,
            seed == 0 ? 1 : seed
        );
    }

    HumanoidBeeNpcEntity humanoidBeeNpc = null;
    bestDistance = Double.MAX_VALUE;

    for (HumanoidBeeNpcEntity candidate : world.method_8390(
        HumanoidBeeNpcEntity.class,
        new class_238(pos).method_1009(14.0D, 6.0D, 14.0D),
        class_1309::method_5805
    )) {
        double distance = candidate.method_5649(
            pos.method_10263() + 0.5D,
            pos.method_10264() + 0.5D,
            pos.method_10260() + 0.5D
        );

        if (distance < bestDistance) {
            bestDistance = distance;
            humanoidBeeNpc = candidate;
        }
    }

    if (humanoidBeeNpc != null) {
        humanoidBeeNpc.method_5665(class_2561.method_43470("Second Parent " + humanoidBeeNpc.getSecondParentProfileName()));
        humanoidBeeNpc.method_5880(true);

        return new SecondParentSource(
            null,
            humanoidBeeNpc.getSecondParentProfileName(),
            humanoidBeeNpc.getSecondParentSeed()
        );
    }

    class_2338 closestHive = null;
    int bestHiveDistance = Integer.MAX_VALUE;

    for (class_2338 candidate : class_2338.method_10097(
        pos.method_10069(-12, -4, -12),
        pos.method_10069(12, 4, 12)
    )) {
        if (!world.method_8320(candidate).method_27852(class_2246.field_20421)
            && !world.method_8320(candidate).method_27852(class_2246.field_20422)) {
            continue;
        }

        // Only a strictly closer block replaces the current one, so on ties the first block in
        // iteration order is kept.
        int distance = candidate.method_19455(pos);
        if (distance < bestHiveDistance) {
            bestHiveDistance = distance;
            closestHive = candidate.method_10062();
        }
    }

    if (closestHive != null) {
        String sourceName = world.method_8320(closestHive).method_27852(class_2246.field_20421)
            ? "wild bee nest hive-line"
            : "independent beehive line";

        // The long value is cast to int before the name hash is added. floorMod keeps the result
        // non-negative.
        int sourceSeed = Math.floorMod((int) (world.method_8412() ^ closestHive.method_10063()) + sourceName.hashCode(), 100_000);

        return new SecondParentSource(null, sourceName, sourceSeed == 0 ? 1 : sourceSeed);
    }

    return null;
}

private static String getSecondParentBeeDisplayName(int seed) {
    // The variant index is the seed reduced to 0..719.
    return getBeeVariantName(Math.floorMod(seed, 720)) + " second-parent bee";
}

private static boolean isEligibleHumanoidBeeSecondParent(class_3222 candidate, UUID excludedCaretakerUuid) {
    if (candidate == null || candidate.method_7325() || !candidate.method_5805()) return false;
    if (excludedCaretakerUuid != null && excludedCaretakerUuid.equals(candidate.method_5667())) return false;

    // Any non-zero evolution stat or queen-bee ticks makes a player eligible. Spectators, dead
    // players and the excluded caretaker are rejected above.
    return getEvolutionLevel(candidate) > 0
        || getEvolutionXp(candidate) > 0
        || getQueenBeeTicks(candidate) > 0
        || getEvolutionPath(candidate) != 0;
}

public static boolean isBeeRaisedByCaretaker(class_4466 bee, UUID caretakerUuid) {
    // With no caretaker UUID, no bee is treated as raised, so none are skipped.
    if (caretakerUuid == null) return false;

    if (bee instanceof HiveForagerBeeEntity forager) {
        return caretakerUuid.equals(forager.getCaretakerUuid());
    }

    if (bee instanceof HiveGuardianBeeEntity guardian) {
        return caretakerUuid.equals(guardian.getCaretakerUuid());
    }

    return false;
}

public static void addHiveResidentBee(class_3218 world, class_2338 hiveHeart, class_3222 player, int workerIndex) {
    // When the block entity at the position is not a HiveHeartBlockEntity, the player only gets a
    // message and nothing is added.
    if (!(world.method_8321(hiveHeart) instanceof HiveHeartBlockEntity hive)) {
        player.method_7353(class_2561.method_43470("§7This older Hive Heart is rebuilding its comb. Break and replace it if honey-process storage does not appear."), true);
        return;
    }

    // Worker indices divisible by 3 add 2 residents, and all others add 1. Example: index 3 adds
    // 2, index 4 adds 1.
    hive.addResidentBee(1 + Math.max(0, workerIndex % 3 == 0 ? 1 : 0));
    world.method_14199(
        class_2398.field_11211,
        hiveHeart.method_10263() + 0.5,
        hiveHeart.method_10264() + 1.15,
        hiveHeart.method_10260() + 0.5,
        10,
        0.5,
        0.35,
        0.5,
        0.01
    );

    player.method_7353(class_2561.method_43470("§e" + getWorkerBeeName(workerIndex) + " joins this Hive Heart's foraging crew. It will gather nectar from nearby flowers and queen crops, then help fan and cap real honey."), false);
}

public static boolean deployWorkerBuilding(class_3218 world, class_2338 hiveHeart, class_3222 player, int workerIndex) {
    int role = Math.floorMod(workerIndex, WORKER_ROLES.length);
    // The starting side turns with both the worker index and the world time divided by 24000, so
    // the same worker tries a different side first as that quotient grows. Example: index 2 at
    // time 50000 gives 2 + 2 = 4, so start is side 0.
    int start = Math.floorMod(workerIndex + (int) (world.method_8532() / 24000L), 4);

    // Rings sit 6, 11 and 16 blocks out, which is where the "about 16 blocks" in the failure
    // message comes from. All four sides of a ring are tried before moving outward.
    for (int ring = 0; ring < 3; ring++) {
        int distance = 6 + ring * 5;

        for (int step = 0; step < 4; step++) {
            int side = Math.floorMod(start + step, 4);
            // Side 0 is -z, 1 is +x, 2 is +z and 3 is -x. Only one axis is ever offset.
            int dx = side == 1 ? distance : side == 3 ? -distance : 0;
            int dz = side == 0 ? -distance : side == 2 ? distance : 0;
            class_2338 center = hiveHeart.method_10069(dx, 0, dz);

            if (!isHiveBuildingPlotOpen(world, center, role)) continue;

            int placed = buildWorkerStructure(world, center, role, workerIndex);
            // A plot can pass the open check and still place nothing, so only a positive count
            // ends the search.
            if (placed <= 0) continue;

            String buildingName = getWorkerBuildingName(role);

            world.method_14199(
                class_2398.field_11211,
                center.method_10263() + 0.5,
                center.method_10264() + 2.0,
                center.method_10260() + 0.5,
                18,
                1.2,
                0.9,
                1.2,
                0.02
            );

            world.method_8396(null, center, class_3417.field_20612, class_3419.field_15245, 1.0F, 0.9F + role * 0.08F);
            // XP grows with role. Role 0 gives 6 and role 4 gives 14.
            addEvolutionXp(player, 6 + role * 2, "worker-built " + buildingName);
            player.method_7353(class_2561.method_43470("§6" + getWorkerBeeName(workerIndex) + " raises a " + buildingName + " beside the Hive Heart."), false);

            return true;
        }
    }

    player.method_7353(class_2561.method_43470("§7Your " + getWorkerBeeName(workerIndex) + " searched for a clear hive expansion plot. Clear space within about 16 blocks of the Hive Heart for the next building."), true);
    return false;
}


public static boolean expandHiveFromResidentWorkers(class_3218 world, class_2338 hiveHeart, int workerIndex) {
    int role = Math.floorMod(workerIndex, WORKER_ROLES.length);
    // Uses the same plot order as deployWorkerBuilding, so both paths fill the same plots in the
    // same sequence.
    int start = Math.floorMod(workerIndex + (int) (world.method_8532() / 24000L), 4);

    for (int ring = 0; ring < 3; ring++) {
        int distance = 6 + ring * 5;

        for (int step = 0; step < 4; step++) {
            int side = Math.floorMod(start + step, 4);
            int dx = side == 1 ? distance : side == 3 ? -distance : 0;
            int dz = side == 0 ? -distance : side == 2 ? distance : 0;
            class_2338 center = hiveHeart.method_10069(dx, 0, dz);

            if (!isHiveBuildingPlotOpen(world, center, role)) continue;

            int placed = buildWorkerStructure(world, center, role, workerIndex);
            if (placed <= 0) continue;

            world.method_14199(
                class_2398.field_29642,
                center.method_10263() + 0.5,
                center.method_10264() + 2.0,
                center.method_10260() + 0.5,
                16,
                1.1,
                0.8,
                1.1,
                0.02
            );

            world.method_8396(null, center, class_3417.field_20612, class_3419.field_15245, 0.8F, 0.95F + role * 0.06F);
            return true;
        }
    }

    return false;
}

private static String getWorkerBuildingName(int role) {
    return switch (Math.floorMod(role, WORKER_ROLES.length)) {
        case 0 -> "honeycomb architect hall";
        case 1 -> "hive-plank carpenter cabin";
        case 2 -> "mason honeycomb workshop";
        case 3 -> "waxweaver comb dome";
        // The default branch covers role 4, the last entry in WORKER_ROLES.
        default -> "pollinated garden house";
    };
}

/**
 * Role 0 builds a 7x7 hall and so scans radius 4. The other roles build 5x5 and scan radius 3. The
 * box covers heights 0 to 4, which are the layers the builders use.
 */
private static boolean isHiveBuildingPlotOpen(class_3218 world, class_2338 center, int role) {
    int radius = role == 0 ? 4 : 3;
    int modBlocks = 0;
    int solidObstacles = 0;

    for (class_2338 scan : class_2338.method_10097(center.method_10069(-radius, 0, -radius), center.method_10069(radius, 4, radius))) {
        class_2680 state = world.method_8320(scan);

        if (state.method_27852(HIVE_HEART)
            || state.method_27852(HONEYCOMB_BRICKS)
            || state.method_27852(WAXED_HONEYCOMB_TILES)
            || state.method_27852(HIVE_PLANKS)
            || state.method_27852(NECTAR_LAMP)) {
            modBlocks++;
        } else if (!state.method_26215()
            && !state.method_45474()
            && !state.method_27852(class_2246.field_10219)
            && !state.method_27852(class_2246.field_10566)
            && !state.method_27852(class_2246.field_10362)) {
            solidObstacles++;
        }

        // This is checked inside the loop, so the scan stops as soon as either limit is passed.
        // More than 10 of this mod's blocks or more than 5 other obstacles rejects the plot.
        // States that pass either of the first two checks, or match the three listed blocks, never
        // count.
        if (modBlocks > 10 || solidObstacles > 5) return false;
    }

    return true;
}

private static int buildWorkerStructure(class_3218 world, class_2338 center, int role, int workerIndex) {
    return switch (Math.floorMod(role, WORKER_ROLES.length)) {
        case 0 -> buildArchitectHall(world, center);
        case 1 -> buildCarpenterCabin(world, center);
        case 2 -> buildMasonWorkshop(world, center);
        case 3 -> buildWaxweaverDome(world, center);
        default -> buildGardenHouse(world, center, workerIndex);
    };
}

private static int buildArchitectHall(class_3218 world, class_2338 center) {
    int placed = 0;

    for (int x = -3; x <= 3; x++) {
        for (int z = -3; z <= 3; z++) {
            placed += placeHiveBlock(world, center.method_10069(x, 0, z), HONEYCOMB_BRICKS.method_9564(), true);

            if (Math.abs(x) == 3 || Math.abs(z) == 3) {
                // Corners of the rim get planks and then pillars up to height 3. The rest of the
                // rim gets tiles. The roof at height 4 covers only the inner 5x5.
                placed += placeHiveBlock(world, center.method_10069(x, 1, z), Math.abs(x) == 3 && Math.abs(z) == 3 ? HIVE_PLANKS.method_9564() : WAXED_HONEYCOMB_TILES.method_9564(), false);
                if (Math.abs(x) == 3 && Math.abs(z) == 3) {
                    placed += placeHiveBlock(world, center.method_10069(x, 2, z), HIVE_PLANKS.method_9564(), false);
                    placed += placeHiveBlock(world, center.method_10069(x, 3, z), HIVE_PLANKS.method_9564(), false);
                }
            }

            if (Math.abs(x) <= 2 && Math.abs(z) <= 2) {
                placed += placeHiveBlock(world, center.method_10069(x, 4, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
            }
        }
    }

    // These two positions lie in the -z wall, so they must be placed after the loop to overwrite
    // the wall already set there.
    placed += placeHiveBlock(world, center.method_10069(0, 1, -3), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, -3), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
    return placed;
}

private static int buildCarpenterCabin(class_3218 world, class_2338 center) {
    int placed = 0;

    for (int x = -2; x <= 2; x++) {
        for (int z = -2; z <= 2; z++) {
            placed += placeHiveBlock(world, center.method_10069(x, 0, z), HIVE_PLANKS.method_9564(), true);
            boolean edge = Math.abs(x) == 2 || Math.abs(z) == 2;

            if (edge) {
                class_2248 wall = (Math.abs(x) == 2 && Math.abs(z) == 2) ? WAXWOOD_LOG : HIVE_PLANKS;
                placed += placeHiveBlock(world, center.method_10069(x, 1, z), wall.method_9564(), false);
                placed += placeHiveBlock(world, center.method_10069(x, 2, z), wall.method_9564(), false);
            }

            if (Math.abs(x) <= 2 && Math.abs(z) <= 2) {
                // Rim tiles sit at height 3 on top of the two wall layers. Inner tiles sit one
                // block higher at height 4.
                placed += placeHiveBlock(world, center.method_10069(x, 3 + ((Math.abs(x) == 2 || Math.abs(z) == 2) ? 0 : 1), z), WAXED_HONEYCOMB_TILES.method_9564(), false);
            }
        }
    }

    // These must come after the loop because they overwrite the -z wall that the loop placed at
    // both heights.
    placed += placeHiveBlock(world, center.method_10069(0, 1, -2), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, -2), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
    return placed;
}

private static int buildMasonWorkshop(class_3218 world, class_2338 center) {
    int placed = 0;

    for (int x = -2; x <= 2; x++) {
        for (int z = -2; z <= 2; z++) {
            placed += placeHiveBlock(world, center.method_10069(x, 0, z), HONEYCOMB_BRICKS.method_9564(), true);

            boolean edge = Math.abs(x) == 2 || Math.abs(z) == 2;
            // The -z wall centre is left out here, so no separate pass is needed to open it.
            if (edge && !(x == 0 && z == -2)) {
                placed += placeHiveBlock(world, center.method_10069(x, 1, z), HONEYCOMB_BRICKS.method_9564(), false);
                // Only edge cells whose x + z is even get a block at height 2. For odd sums the
                // remainder is ±1, so they are skipped either way.
                if ((x + z) % 2 == 0) {
                    placed += placeHiveBlock(world, center.method_10069(x, 2, z), STINGER_CHITIN_BLOCK.method_9564(), false);
                }
            }
        }
    }

    for (int x = -1; x <= 1; x++) {
        for (int z = -1; z <= 1; z++) {
            placed += placeHiveBlock(world, center.method_10069(x, 3, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
        }
    }

    placed += placeHiveBlock(world, center.method_10069(0, 1, 0), PACKED_POLLEN_BLOCK.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
    return placed;
}

}
