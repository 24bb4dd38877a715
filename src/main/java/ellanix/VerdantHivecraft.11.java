package ellanix;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2356;
import net.minecraft.class_2398;
import net.minecraft.class_2465;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class VerdantHivecraft implements ModInitializer {
    /**
     * At most one trial per player, keyed by the owner's UUID. Entries are always removed before
     * endHiveConcordTrial runs, which never touches this map itself.
     */
    private static final Map<UUID, HiveConcordTrial> ACTIVE_TRIALS = new HashMap<>();
    // Last physical shape key per player, so dimensions are only recalculated when the shape changes.
    private static final Map<UUID, Integer> PLAYER_PHYSICAL_SHAPE_KEYS = new HashMap<>();
    /**
     * The order is load-bearing: deployWorkerBee picks blocks and heights by index (0 Architect, 2
     * Mason, 3 Waxweaver, 4 Gardener). getWorkerBeeName also receives the raw index.
     */
    private static final String[] WORKER_ROLES = {"Architect", "Carpenter", "Mason", "Waxweaver", "Gardener"};
    public static final class_1792 ROYAL_JELLY = registerItem("royal_jelly", new RoyalJellyItem(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.9f).method_19240().method_19242())));

    public static final class_2248 HIVE_PLANKS = registerBlock("hive_planks", new class_2248(FabricBlockSettings.copyOf(class_2246.field_10161).sounds(class_2498.field_11547)));
    public static final class_2248 WAXWOOD_LOG = registerBlock("waxwood_log", new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547)));
    public static final class_2248 HONEYCOMB_BRICKS = registerBlock("honeycomb_bricks", new class_2248(FabricBlockSettings.copyOf(class_2246.field_10104).sounds(class_2498.field_21214)));
    public static final class_2248 POLLINATED_GARDEN_SOIL = registerBlock("pollinated_garden_soil", new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly().sounds(class_2498.field_28700)));
    public static final class_2248 HIVE_HEART = registerBlock("hive_heart", new HiveHeartBlock(FabricBlockSettings.copyOf(class_2246.field_20421).strength(2.0f).luminance(10).sounds(class_2498.field_21214)));
    public static final class_2248 GLIMMER_BLOOM = registerBlock("glimmer_bloom", new class_2356(class_1294.field_5925, 8, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(5).nonOpaque()));
    public static final class_2248 SUNSPORE_LILY = registerBlock("sunspore_lily", new class_2356(class_1294.field_5924, 5, FabricBlockSettings.copyOf(class_2246.field_10182).luminance(3).nonOpaque()));
    public static final class_1792[] WORKER_BEE_CELLS = registerWorkerBeeCells();
    public static final class_1792[] HONEY_VARIANTS = registerHoneyVariants();

    private static int stopTrialCommand(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Hive Concord trials are player-only."), false);
            return 0;
        }

        HiveConcordTrial session = ACTIVE_TRIALS.remove(player.method_5667());
        if (session == null) {
            player.method_7353(class_2561.method_43470("§7You do not have an active Hive Concord trial."), true);
            return 0;
        }

        endHiveConcordTrial(player.method_5682(), session, false, "ritual dismissed");
        return 1;
    }

    private static int showTrialStatus(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Hive Concord trials are player-only."), false);
            return 0;
        }

        HiveConcordTrial session = ACTIVE_TRIALS.get(player.method_5667());
        int rank = getScore(player, "vh_hive_rank", "Hive Rank");
        if (session == null) {
            player.method_7353(class_2561.method_43470("§6Hive Concord: §7inactive §8| §7Hive Rank §e" + rank + "§7. Start near a Hive Heart with §e/verdant trial start§7 or use Pollination Nectar on the heart."), false);
            return 1;
        }

        // A trial lasts 1800 ticks (90 s at 20 ticks per second). For example, ageTicks 500 gives
        // (1800 - 500) / 20 = 65 s. Math.max keeps the display at 0 instead of going negative.
        int seconds = Math.max(0, (1800 - session.ageTicks) / 20);
        player.method_7353(class_2561.method_43470("§6Hive Concord: §aactive §8| §7Wave §e" + session.wave + "/5 §8| §7Score §e" + session.score + " §8| §7Time §e" + seconds + "s"), false);
        return 1;
    }

    /**
     * Rejects a second trial for the same player and any centre that is not a HIVE_HEART. The
     * session is registered before the first wave spawns, and that spawn moves wave from 0 to 1.
     */
    public static boolean startHiveConcordTrial(class_3218 world, class_2338 center, class_3222 player, boolean consumedNectar) {
        if (ACTIVE_TRIALS.containsKey(player.method_5667())) {
            player.method_7353(class_2561.method_43470("§7Your Hive Concord trial is already active. Use /verdant trial for the live status."), true);
            return false;
        }

        if (!world.method_8320(center).method_27852(HIVE_HEART)) {
            player.method_7353(class_2561.method_43470("§eHive Concord trials must be anchored to a Hive Heart."), true);
            return false;
        }

        HiveConcordTrial session = new HiveConcordTrial(player.method_5667(), world.method_27983(), center.method_10062());
        ACTIVE_TRIALS.put(player.method_5667(), session);
        session.bossBar.method_14088(player);
        setScore(player, "vh_trial_phase", "Hive Trial Phase", 1);
        setScore(player, "vh_trial_score", "Hive Trial Score", 0);
        world.method_14199(class_2398.field_20535, center.method_10263() + 0.5, center.method_10264() + 1.3, center.method_10260() + 0.5, 80, 1.8, 0.8, 1.8, 0.04);
        world.method_8396(null, center, class_3417.field_14703, class_3419.field_15245, 1.0f, 1.35f);
        player.method_7353(class_2561.method_43470("§6Hive Concord started! Defend the Hive Heart through five swelling pollination waves. Stay within 20 blocks until the boss bar completes."), false);

        // Only the nectar-triggered start grants the bonus XP; the command start does not.
        if (consumedNectar) {
            addEvolutionXp(player, 8, "ignited a Hive Concord trial");
        }

        spawnTrialWave(world, session, player);
        return true;
    }

    /**
     * Entries are dropped through the iterator, never the map, so removing during the loop cannot
     * throw ConcurrentModificationException.
     */
    private static void tickHiveConcordTrials(MinecraftServer server) {
        Iterator<Map.Entry<UUID, HiveConcordTrial>> iterator = ACTIVE_TRIALS.entrySet().iterator();
        while (iterator.hasNext()) {
            HiveConcordTrial session = iterator.next().getValue();
            class_3222 player = server.method_3760().method_14602(session.owner);
            class_3218 world = server.method_3847(session.dimension);
            // With the owner or world gone, or the owner dead, only the boss bar is cleared. The
            // phase score is not reset and no message is sent.
            if (player == null || world == null || !player.method_5805()) {
                iterator.remove();
                session.bossBar.method_14094();
                continue;
            }

            // Distance is measured from the middle of the heart block. Leaving the dimension also
            // ends the trial. The limit is 400.0, and the start message promises 20 blocks.
            if (!player.method_51469().method_27983().equals(session.dimension) || player.method_5649(session.center.method_10263() + 0.5, session.center.method_10264() + 0.5, session.center.method_10260() + 0.5) > 400.0) {
                iterator.remove();
                endHiveConcordTrial(server, session, false, "left the hive aura");
                continue;
            }

            session.ageTicks++;
            // Score grows every tick by level / 3 + 1, never less than 1. At level 9 that is 4 per
            // tick, or 7200 over a full trial.
            session.score += Math.max(1, getEvolutionLevel(player) / 3 + 1);
            setScore(player, "vh_trial_score", "Hive Trial Score", session.score);
            setScore(player, "vh_trial_phase", "Hive Trial Phase", session.wave);
            float progress = Math.min(1.0f, session.ageTicks / 1800.0f);
            session.bossBar.method_5408(progress);
            session.bossBar.method_5413(class_2561.method_43470("Hive Concord Wave " + session.wave + "/5 - " + Math.max(0, (1800 - session.ageTicks) / 20) + "s"));

            // Every 40 ticks (2 s), rather than every tick, to limit particles and action-bar
            // spam.
            if (session.ageTicks % 40 == 0) {
                world.method_14199(class_2398.field_11211, session.center.method_10263() + 0.5, session.center.method_10264() + 1.0, session.center.method_10260() + 0.5, 16, 1.5, 0.65, 1.5, 0.03);
                player.method_7353(class_2561.method_43470("§6Hive Concord §7Wave §e" + session.wave + "§7/§e5 §8| §7Score §e" + session.score), true);
            }

            // The next wave comes when ageTicks reaches wave * 900: wave 1 at the start, wave 2 at
            // tick 900, wave 3 at tick 1800. This check runs before the completion check, so a
            // wave spawned on the final tick is counted in the rewards.
            if (session.wave < 5 && session.ageTicks >= session.wave * 900) {
                spawnTrialWave(world, session, player);
            }

            if (session.ageTicks >= 1800) {
                iterator.remove();
                endHiveConcordTrial(server, session, true, "completed");
            }
        }
    }

    private static void spawnTrialWave(class_3218 world, HiveConcordTrial session, class_3222 player) {
        // Incremented first, so the wasp count, the guardian threshold and the sound pitch all use
        // the new wave number.
        session.wave++;
        int level = Math.max(1, getEvolutionLevel(player));
        // For example, wave 1 at level 12 gives 2 + 1 + 12 / 6 = 5 wasps. The count is capped at
        // 9.
        int wasps = Math.min(9, 2 + session.wave + level / 6);
        for (int i = 0; i < wasps; i++) {
            // Every third wasp (i = 0, 3, 6) comes from POLLUTED_WASP, the rest from
            // POLLINATION_WASP.
            PollutedWaspEntity wasp = (i % 3 == 0 ? POLLUTED_WASP : POLLINATION_WASP).method_5883(world);
            // A failed creation is skipped but still uses up one of the wasp slots.
            if (wasp == null) continue;
            class_2338 spawn = session.center.method_10069(world.field_9229.method_39332(-7, 7), world.field_9229.method_39332(1, 4), world.field_9229.method_39332(-7, 7));
            wasp.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
            wasp.method_5980(player);
            wasp.method_5780("verdant_hive_concord");
            world.method_8649(wasp);
        }

        // One guardian per wave from wave 3 on, spawned within 2 blocks of the heart.
        if (session.wave >= 3) {
            HiveGuardianBeeEntity guardian = HIVE_GUARDIAN_BEE.method_5883(world);
            if (guardian != null) {
                class_2338 spawn = session.center.method_10069(world.field_9229.method_39332(-2, 2), 1, world.field_9229.method_39332(-2, 2));
                guardian.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
                world.method_8649(guardian);
            }
        }

        // Pitch rises 0.08 per wave: 0.88 on wave 1, 1.2 on wave 5.
        world.method_8396(null, session.center, class_3417.field_20612, class_3419.field_15245, 1.0f, 0.8f + session.wave * 0.08f);
        player.method_7353(class_2561.method_43470("§eHive Concord wave " + session.wave + " swarms in!"), false);
    }

    /**
     * The caller must already have removed the session from ACTIVE_TRIALS. The boss bar is cleared
     * even when the owner is offline. A failure keeps the score, resets the phase and gives no
     * rank.
     */
    private static void endHiveConcordTrial(MinecraftServer server, HiveConcordTrial session, boolean success, String reason) {
        class_3222 player = server.method_3760().method_14602(session.owner);
        class_3218 world = server.method_3847(session.dimension);
        session.bossBar.method_14094();
        if (player == null || world == null) return;

        setScore(player, "vh_trial_phase", "Hive Trial Phase", 0);
        if (!success) {
            player.method_7353(class_2561.method_43470("§7Hive Concord ended: " + reason + ". Your Hive Trial Score remains §e" + session.score + "§7."), false);
            return;
        }

        // One rank plus one per 5000 score; a score of 7200 gives 2.
        int rankGain = 1 + session.score / 5000;
        // oldRank is read before setScore, so both the worker-cell index and the message use the
        // pre-trial rank.
        int oldRank = getScore(player, "vh_hive_rank", "Hive Rank");
        setScore(player, "vh_hive_rank", "Hive Rank", oldRank + rankGain);
        // For example, wave 3 at level 10 gives 70 + 45 + 30 = 145 XP.
        addEvolutionXp(player, 70 + session.wave * 15 + getEvolutionLevel(player) * 3, "completed a Hive Concord trial");

        class_1799 honey = createHiveHoney(world, session.center, player);
        // Wave 3 gives 2 honey and wave 5 gives 3. The cap is 4.
        honey.method_7939(Math.min(4, 1 + session.wave / 2));
        // When the inventory call returns false, the stack goes through the second call instead.
        if (!player.method_31548().method_7394(honey)) player.method_7328(honey, false);

        // Level 25 gives 1 + 2 = 3 jelly; the bonus is capped at 2.
        class_1799 jelly = new class_1799(ROYAL_JELLY, 1 + Math.min(2, getEvolutionLevel(player) / 10));
        if (!player.method_31548().method_7394(jelly)) player.method_7328(jelly, false);

        // floorMod keeps the index in range even if score + oldRank overflows to a negative value.
        class_1799 worker = new class_1799(WORKER_BEE_CELLS[Math.floorMod(session.score + oldRank, WORKER_BEE_CELLS.length)]);
        if (!player.method_31548().method_7394(worker)) player.method_7328(worker, false);

        world.method_14199(class_2398.field_11220, session.center.method_10263() + 0.5, session.center.method_10264() + 1.2, session.center.method_10260() + 0.5, 90, 2.0, 1.0, 2.0, 0.08);
        world.method_8396(null, session.center, class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
        player.method_7353(class_2561.method_43470("§6Hive Concord complete! §7Hive Rank §e" + oldRank + "§7 -> §e" + (oldRank + rankGain) + "§7. Rewards: rare honey, Royal Jelly, a worker cell, and Verdant XP."), false);
    }

    /**
     * Scans a box with the full radius horizontally and half the radius vertically. Returns the
     * first match found, or null if there is none.
     */
    private static class_2338 findNearbyHiveHeart(class_3218 world, class_2338 origin, int radius) {
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-radius, -radius / 2, -radius), origin.method_10069(radius, radius / 2, radius))) {
            if (world.method_8320(pos).method_27852(HIVE_HEART)) return pos.method_10062();
        }
        return null;
    }

    private static int getScore(class_3222 player, String objectiveName, String displayName) {
        class_266 objective = getOrCreateObjective(player, objectiveName, displayName);
        return player.method_5682().method_3845().method_1180(player.method_5820(), objective).method_1126();
    }

    private static void setScore(class_3222 player, String objectiveName, String displayName, int value) {
        class_266 objective = getOrCreateObjective(player, objectiveName, displayName);
        // Scores are clamped to 0 or more, so no objective is ever set negative.
        player.method_5682().method_3845().method_1180(player.method_5820(), objective).method_1128(Math.max(0, value));
    }

    /**
     * Per-player trial state. wave starts at 0, and the first spawnTrialWave call makes it 1.
     */
    private static final class HiveConcordTrial {
        private final UUID owner;
        private final class_5321<class_1937> dimension;
        private final class_2338 center;
        private final class_3213 bossBar = new class_3213(class_2561.method_43470("Hive Concord"), class_1259.class_1260.field_5782, class_1259.class_1261.field_5791);
        private int ageTicks;
        private int wave;
        private int score;

        private HiveConcordTrial(UUID owner, class_5321<class_1937> dimension, class_2338 center) {
            this.owner = owner;
            this.dimension = dimension;
            this.center = center;
        }
    }

    /**
     * floorMod maps any workerIndex, including negative ones, onto a role from 0 to 4.
     */
    public static void deployWorkerBee(class_3218 world, class_2338 center, class_3222 player, int workerIndex) {
        int role = Math.floorMod(workerIndex, WORKER_ROLES.length);
        int level = Math.max(1, getEvolutionLevel(player));
        class_2248 primary = role == 2 ? HONEYCOMB_BRICKS : role == 3 ? WAXWOOD_LOG : HIVE_PLANKS;
        class_2248 accent = role == 4 ? POLLINATED_GARDEN_SOIL : role == 0 ? HONEYCOMB_BRICKS : HIVE_PLANKS;
        // Level 16 gives a radius of 4. The radius tops out at 5 from level 24.
        int radius = 2 + Math.min(3, level / 8);
        // These are attempts, not placements. Skipped targets still count, so level 10 makes at
        // most 52 placements.
        int builds = 32 + level * 2;

        for (int i = 0; i < builds; i++) {
            int dx = world.field_9229.method_39332(-radius, radius);
            int dz = world.field_9229.method_39332(-radius, radius);
            int y = role == 0 ? world.field_9229.method_39332(0, 3) : role == 1 ? world.field_9229.method_39332(-1, 2) : world.field_9229.method_39332(-1, 1);
            class_2338 target = center.method_10069(dx, y, dz);
            // Never overwrites the centre block, and only writes where the existing state passes
            // the check.
            if (target.equals(center) || !world.method_8320(target).method_45474()) continue;
            // The outer ring and the y = -1 layer take the primary block; everything inside takes
            // the accent.
            boolean edge = Math.abs(dx) == radius || Math.abs(dz) == radius || y == -1;
            world.method_8501(target, (edge ? primary : accent).method_9564());
        }

        if (role == 4) {
            for (int i = 0; i < 12; i++) {
                // Gardener flowers reach one block past the build radius, at centre height. They
                // are placed only on empty spots whose block below passes the check.
                class_2338 flower = center.method_10069(world.field_9229.method_39332(-radius - 1, radius + 1), 0, world.field_9229.method_39332(-radius - 1, radius + 1));
                if (world.method_8320(flower).method_26215() && world.method_8320(flower.method_10074()).method_26212(world, flower.method_10074())) {
                    world.method_8501(flower, world.field_9229.method_43056() ? GLIMMER_BLOOM.method_9564() : SUNSPORE_LILY.method_9564());
                }
            }
        }

        HiveGuardianBeeEntity worker = HIVE_GUARDIAN_BEE.method_5883(world);
        if (worker != null) {
            worker.method_5808(center.method_10263() + 0.5, center.method_10264() + 1.0, center.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
            worker.method_5665(class_2561.method_43470(getWorkerBeeName(workerIndex)));
            worker.method_5880(true);
            worker.method_21807(1600);
            world.method_8649(worker);
        }

        world.method_14199(class_2398.field_29642, center.method_10263() + 0.5, center.method_10264() + 1.1, center.method_10260() + 0.5, 55, radius, 1.0, radius, 0.04);
        player.method_7353(class_2561.method_43470("§6" + getWorkerBeeName(workerIndex) + " shapes your hive with role-specific waxwork."), false);
        addEvolutionXp(player, 14 + level, "worker bee hive construction");
    }

    public static class_1799 createHiveHoney(class_3218 world, class_2338 pos, class_3222 player) {
        // The long is cast to int and then reduced with floorMod, so the index is never negative.
        // The same inputs always give the same variant.
        int seed = Math.floorMod((int) (pos.method_10063() ^ world.method_8510() ^ player.method_5667().getLeastSignificantBits() ^ getEvolutionXp(player)), HONEY_VARIANTS.length);
        return new class_1799(HONEY_VARIANTS[seed]);
    }

    private static void refreshPhysicalEvolutionShape(class_3222 player) {
        int key = VerdantPlayerEvolutionShape.physicalShapeKey(getEvolutionLevel(player), getEvolutionXp(player), getEvolutionPath(player), getQueenBeeTicks(player));
        // put returns the previous key, so the cache is updated and compared in one step.
        Integer previous = PLAYER_PHYSICAL_SHAPE_KEYS.put(player.method_5667(), key);
        // previous unboxes here, so this compares values rather than Integer identity.
        if (previous != null && previous == key) return;

        player.method_18382();
        VerdantPlayerEvolutionShape.BodyShape shape = VerdantPlayerEvolutionShape.fromScores(getEvolutionLevel(player), getEvolutionXp(player), getEvolutionPath(player), getQueenBeeTicks(player));
        // The message is sent on a player's first check, or otherwise only on ticks divisible by
        // 40, to avoid spamming the action bar.
        if (shape.isPhysicallyChanged() && (previous == null || player.field_6012 % 40 == 0)) {
            player.method_7353(class_2561.method_43470("§6Your evolved hive body physically shifts: §7collision width x" + String.format(Locale.ROOT, "%.2f", shape.physicalWidthScale()) + " height x" + String.format(Locale.ROOT, "%.2f", shape.physicalHeightScale())), true);
        }
    }

    private static void applyHumanoidBeeEvolution(class_3222 player) {
        int level = getEvolutionLevel(player);
        if (level >= 2 && player.field_6012 % 100 == 0) {
            // Spread grows 0.015 per level. The particle count is 2 + level, capped at 24.
            player.method_51469().method_14199(level >= 10 ? class_2398.field_29642 : class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), Math.min(24, 2 + level), 0.35 + level * 0.015, 0.55, 0.35 + level * 0.015, 0.01);
        }
        if (level >= 6) player.method_6092(new class_1293(class_1294.field_5912, 60, 0, true, false));
        if (level >= 10) {
            player.method_6092(new class_1293(class_1294.field_5906, 120, 0, true, false));
            player.method_6092(new class_1293(class_1294.field_5904, 120, level >= 20 ? 2 : 1, true, false));
            player.method_6092(new class_1293(class_1294.field_5917, 120, level >= 18 ? 2 : 1, true, false));
            player.method_6092(new class_1293(class_1294.field_5910, 120, level >= 22 ? 1 : 0, true, false));
        }

        if (level >= 12) {
            // Only paths 1 to 4 add effects; any other value adds nothing.
            int path = getEvolutionPath(player);
            if (path == 1) {
                player.method_6092(new class_1293(class_1294.field_5917, 140, 2, true, false));
            } else if (path == 2) {
                player.method_6092(new class_1293(class_1294.field_5904, 140, 2, true, false));
                player.method_6092(new class_1293(class_1294.field_5926, 140, 0, true, false));
            } else if (path == 3) {
                player.method_6092(new class_1293(class_1294.field_5907, 140, level >= 24 ? 1 : 0, true, false));
            } else if (path == 4) {
                player.method_6092(new class_1293(class_1294.field_5924, 140, 0, true, false));
                player.method_6092(new class_1293(class_1294.field_5898, 140, 0, true, false));
            }
        }
    }

    private static void tickEggCooldown(class_3222 player) {
        int cooldown = getEggCooldown(player);
        // Counts down one per call and stops at 0.
        if (cooldown > 0) setEggCooldown(player, cooldown - 1);
    }

}
