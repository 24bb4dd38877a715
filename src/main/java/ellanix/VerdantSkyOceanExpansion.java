/*
 * Adds a sky-and-water minigame to the hive mod. It registers two placeable plants, a glowing
 * block, three foods and a compass item, and using the compass or the start command opens a timed
 * session for that player. Sessions live in one static map keyed by player UUID, and a per-tick
 * server callback counts each one down, runs a scoring pulse at a fixed interval and ends it on a
 * win, a timeout, a dimension change or the player going offline. Pulses scan the blocks around
 * the player for open sky, water, the two plants and a Hive Heart, and feed both the score and
 * three gene progress counters. A won session turns those counters into scoreboard rewards, larva
 * cell items and a spawned bee whose genetics come from the same numbers.
 */
package ellanix;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2356;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_4174;
import net.minecraft.class_4466;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric calls onInitialize once at startup; the registering static fields below run earlier, when
 * the class is first loaded.
 */
public class VerdantSkyOceanExpansion implements ModInitializer {
    /**
     * Namespace for every id built by id(), so every block and item here shares this prefix.
     */
    public static final String MOD_ID = "verdant-hivecraft-tcpsxr6q";

    /**
     * Scoreboard objective names; getOrCreateObjective creates each objective on first use, so
     * these strings are the only link between this code and the stored scores.
     */
    public static final String SKY_OCEAN_POINTS_OBJECTIVE = "vh_sky_ocean";
    public static final String SKY_OCEAN_TOKENS_OBJECTIVE = "vh_sky_ocean_tk";
    public static final String SKY_OCEAN_GENES_OBJECTIVE = "vh_sky_ocean_genes";

    /**
     * Session length in server ticks; the action bar shows remainingTicks / 20 as seconds, and the
     * first pulse already shows 119s because the counter is decremented before that pulse runs.
     */
    private static final int SESSION_TICKS = 2400;
    /**
     * Ticks between pulses. A new session's pulse counter starts at 1, so pulses fall on ticks 1,
     * 101, 201 and so on up to 2301, which gives 24 pulses within 2400 ticks.
     */
    private static final int PULSE_INTERVAL = 100;
    /**
     * Each pulse adds at least 1 point and at most 7, so with 24 pulses the target is reached by
     * the last pulse even when no check passes.
     */
    private static final int WIN_POINTS = 24;
    /**
     * Block radii for the three scans, each centred on the player's block: plants are counted in a
     * 13 by 5 by 13 box, water in 15 by 6 by 15 and Hive Hearts in 21 by 9 by 21.
     */
    private static final int BOOST_RADIUS = 6;
    private static final int WATER_RADIUS = 7;
    private static final int HIVE_HEART_RADIUS = 10;

    /**
     * Goes through registerBlock, which also registers a block item under the same id; the plant
     * takes a status effect, the number 8 and settings copied from a vanilla block with light
     * level 4 and non-opaque rendering.
     */
    public static final class_2248 SKYCOMB_CLOUD_BLOSSOM = registerBlock(
            "skycomb_cloud_blossom",
            new class_2356(
                    class_1294.field_5906,
                    8,
                    FabricBlockSettings.copyOf(class_2246.field_10573).luminance(4).nonOpaque()
            )
    );

    /**
     * Water-side plant built the same way as the blossom, with its own effect and light level 3.
     */
    public static final class_2248 TIDEPOOL_HONEY_LOTUS = registerBlock(
            "tidepool_honey_lotus",
            new class_2356(
                    class_1294.field_5923,
                    8,
                    FabricBlockSettings.copyOf(class_2246.field_10086).luminance(3).nonOpaque()
            )
    );

    /**
     * Plain block with copied settings, strength 0.4, a different sound group, light level 5 and
     * non-opaque rendering.
     */
    public static final class_2248 SKYGLASS_HONEYCOMB_BLOCK = registerBlock(
            "skyglass_honeycomb_block",
            new class_2248(
                    FabricBlockSettings.copyOf(class_2246.field_10033)
                            .strength(0.4f)
                            .sounds(class_2498.field_11537)
                            .luminance(5)
                            .nonOpaque()
            )
    );

    /**
     * Food built with the values 3 and 0.45 and one status effect instance of 360 ticks at
     * amplifier 0 applied with chance 1.0; the effect is the same one the blossom carries.
     */
    public static final class_1792 CLOUD_NECTAR = registerItem(
            "cloud_nectar",
            new class_1792(
                    new class_1792.class_1793().method_19265(
                            new class_4174.class_4175()
                                    .method_19238(3)
                                    .method_19237(0.45f)
                                    .method_19241()
                                    .method_19239(new class_1293(class_1294.field_5906, 360, 0), 1.0f)
                                    .method_19242()
                    )
            )
    );

    /**
     * Tide counterpart of CLOUD_NECTAR, carrying the lotus's effect instead.
     */
    public static final class_1792 TIDE_PEARL = registerItem(
            "tide_pearl",
            new class_1792(
                    new class_1792.class_1793().method_19265(
                            new class_4174.class_4175()
                                    .method_19238(3)
                                    .method_19237(0.45f)
                                    .method_19241()
                                    .method_19239(new class_1293(class_1294.field_5923, 360, 0), 1.0f)
                                    .method_19242()
                    )
            )
    );

    /**
     * Richer food: both plant effects for 700 ticks each at chance 1.0, plus for 360 ticks at
     * chance 0.80 the third effect, the one pulse grants when a Hive Heart is near.
     */
    public static final class_1792 SKY_TIDE_ROYAL_JELLY = registerItem(
            "sky_tide_royal_jelly",
            new class_1792(
                    new class_1792.class_1793().method_19265(
                            new class_4174.class_4175()
                                    .method_19238(8)
                                    .method_19237(0.95f)
                                    .method_19240()
                                    .method_19239(new class_1293(class_1294.field_5906, 700, 0), 1.0f)
                                    .method_19239(new class_1293(class_1294.field_5923, 700, 0), 1.0f)
                                    .method_19239(new class_1293(class_1294.field_5900, 360, 0), 0.80f)
                                    .method_19242()
                    )
            )
    );

    /**
     * Stack size is capped at 1; its use handler is the in-world way to call startSession.
     */
    public static final class_1792 SKY_TIDE_COMPASS = registerItem(
            "sky_tide_compass",
            new SkyTideCompassItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * Live sessions by player UUID, at most one per player because startSession refuses a UUID
     * already present. Entries leave the map only through the iterator in tickSessions.
     */
    private static final Map<UUID, SkyOceanSession> ACTIVE_SESSIONS = new HashMap<>();

    @Override
    public void onInitialize() {
        // Places the three blocks in one creative tab, the foods in a second and the compass in a
        // third.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
            entries.method_45421(SKYCOMB_CLOUD_BLOSSOM);
            entries.method_45421(TIDEPOOL_HONEY_LOTUS);
            entries.method_45421(SKYGLASS_HONEYCOMB_BLOCK);
        });

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
            entries.method_45421(CLOUD_NECTAR);
            entries.method_45421(TIDE_PEARL);
            entries.method_45421(SKY_TIDE_ROYAL_JELLY);
        });

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(SKY_TIDE_COMPASS);
        });

        // Both plants get a 0.65 composting chance; the glass honeycomb block is not added.
        CompostingChanceRegistry.INSTANCE.add(SKYCOMB_CLOUD_BLOSSOM, 0.65f);
        CompostingChanceRegistry.INSTANCE.add(TIDEPOOL_HONEY_LOTUS, 0.65f);

        // Runs tickSessions at the end of every server tick; this is the only driver of session
        // timers and pulses.
        ServerTickEvents.END_SERVER_TICK.register(VerdantSkyOceanExpansion::tickSessions);

        // The registry access and environment arguments are ignored; the same command tree is
        // registered whenever the event fires.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommands(dispatcher));
    }

    /**
     * Builds /verdant_sky: the bare command and guide both print the guide, and start begins a
     * session for the executing player.
     */
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("verdant_sky")
                .executes(context -> sendGuide(context.getSource()))
                .then(class_2170.method_9247("guide")
                        .executes(context -> sendGuide(context.getSource())))
                .then(class_2170.method_9247("start")
                        .executes(context -> {
                            // The command returns 1 even when startSession declines to begin,
                            // since refusals are reported by message only.
                            class_3222 player = context.getSource().method_9207();
                            startSession(player);
                            return 1;
                        })));
    }

    /**
     * Sends one fixed line of text to the command source and always reports success.
     */
    private static int sendGuide(class_2168 source) {
        source.method_9226(
                () -> class_2561.method_43470(
                        "§bVerdant Sky/Ocean: craft a Sky-Tide Compass, then activate it outdoors near water and a Hive Heart. Every pulse scores sky, tide, and hive-bloom harmony. " +
                                "Reach 24 points before the wind calms to earn Cloud Nectar, Tide Pearls, Sky-Tide Royal Jelly, Sky/Ocean genetic samples, and sky-tide larva cells that can mature into Skycomb, Tidepool, Stormwake, Coral, Kelp, Seaglass, and Horizon bees."
                ),
                false
        );
        return 1;
    }

    /**
     * Public so the compass item can call it as well as the command. A second call while a session
     * exists only shows a notice, so it cannot reset the timer or the score.
     */
    public static void startSession(class_3222 player) {
        UUID uuid = player.method_5667();
        if (ACTIVE_SESSIONS.containsKey(uuid)) {
            player.method_7353(class_2561.method_43470("§bYour sky-ocean concord is already in motion."), true);
            return;
        }

        // Either condition is enough to start: sky is tested on the block above the player's
        // position and water within WATER_RADIUS. The same two checks score every pulse later.
        class_3218 world = player.method_51469();
        boolean hasSky = world.method_8311(player.method_24515().method_10084());
        boolean hasWater = hasNearbyWater(world, player.method_24515(), WATER_RADIUS);

        if (!hasSky && !hasWater) {
            player.method_7353(class_2561.method_43470("§7The compass needs open sky or nearby water to begin."), true);
            return;
        }

        // Stores the dimension id so tickSessions can end the session on a dimension change, along
        // with the start position and the full tick budget.
        ACTIVE_SESSIONS.put(
                uuid,
                new SkyOceanSession(uuid, world.method_27983().method_29177(), player.method_24515(), SESSION_TICKS)
        );
        // Resets only the concord points objective to 0; the genes, tokens and evolution XP
        // objectives keep accumulating across sessions.
        setScore(player, SKY_OCEAN_POINTS_OBJECTIVE, "Sky-Ocean Concord", 0);

        player.method_7353(class_2561.method_43470("§bSky winds and ocean tides answer your hive."), false);
        // Start feedback only: a sound at the player's block and two particle bursts, the same two
        // particle types pulse uses for sky and water.
        world.method_8396(null, player.method_24515(), class_3417.field_14698, class_3419.field_15248, 0.8f, 1.35f);
        world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 18, 0.7, 0.35, 0.7, 0.03);
        world.method_14199(class_2398.field_11202, player.method_23317(), player.method_23318() + 0.4, player.method_23321(), 18, 0.7, 0.15, 0.7, 0.05);
    }

    /**
     * Walks every session once per tick. Each ending path removes its entry through the iterator,
     * which keeps the loop valid while the map shrinks.
     */
    private static void tickSessions(MinecraftServer server) {
        Iterator<Map.Entry<UUID, SkyOceanSession>> iterator = ACTIVE_SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            SkyOceanSession session = entry.getValue();

            // A missing or removed player is dropped silently, with no message, sound or reward,
            // because endSession needs a live player.
            if (player == null || player.method_31481()) {
                iterator.remove();
                continue;
            }

            class_3218 world = player.method_51469();
            // Compares against the dimension stored at start; leaving it ends the session as a
            // loss.
            if (!world.method_27983().method_29177().equals(session.dimension)) {
                endSession(player, session, false, "§7The concord fades as you leave its winds and tides.");
                iterator.remove();
                continue;
            }

            // Both counters drop before the pulse check, so a fresh session with pulseTicks 1
            // pulses on its very first tick.
            session.remainingTicks--;
            session.pulseTicks--;

            if (session.pulseTicks <= 0) {
                session.pulseTicks = PULSE_INTERVAL;
                pulse(player, world, session);
            }

            // The win is tested before the timeout, so a pulse that reaches 24 on the tick the
            // time runs out still counts as a win. Points only change inside pulse, so this can
            // only turn true on a pulse tick.
            if (session.points >= WIN_POINTS) {
                endSession(player, session, true, "§bSky and sea seal a new hive concord!");
                iterator.remove();
                continue;
            }

            // Loss by timeout; remainingTicks reaches 0 on the session's 2400th tick.
            if (session.remainingTicks <= 0) {
                endSession(player, session, false, "§7The sky-ocean concord calms before it is complete.");
                iterator.remove();
            }
        }
    }

    /**
     * Scores one pulse; each condition adds to gained and to the gene counters on its own.
     * Example: open sky, water in range, 4 plants and a Hive Heart give 2 + 2 + 1 + 2 = 7 points,
     * sky +4, tide +4 and storm +5.
     */
    private static void pulse(class_3222 player, class_3218 world, SkyOceanSession session) {
        class_2338 pos = player.method_24515();
        int gained = 0;

        // Rechecked from the player's current position each pulse, not from the position where the
        // session began.
        boolean skyVisible = world.method_8311(pos.method_10084());
        boolean waterNearby = hasNearbyWater(world, pos, WATER_RADIUS);

        if (skyVisible) {
            gained += 2;
            session.skyGeneProgress += 3;
            // The 140-tick effect outlasts the 100-tick gap between pulses, so it stays active
            // while the condition keeps holding.
            player.method_6092(new class_1293(class_1294.field_5906, 140, 0, true, true));
            world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 6, 0.35, 0.25, 0.35, 0.01);
        }

        if (waterNearby) {
            gained += 2;
            session.tideGeneProgress += 3;
            player.method_6092(new class_1293(class_1294.field_5923, 140, 0, true, true));
            world.method_14199(class_2398.field_11202, player.method_23317(), player.method_23318() + 0.4, player.method_23321(), 6, 0.45, 0.15, 0.45, 0.02);
        }

        // Counts both plant kinds together; two open the first bonus and four are needed for the
        // Hive Heart check.
        int flowers = countSkyOceanFlowers(world, pos, BOOST_RADIUS);
        if (flowers >= 2) {
            gained += 1;
            session.skyGeneProgress += 1;
            session.tideGeneProgress += 1;
        }

        // The && short-circuit runs the largest scan, 3969 blocks, only when at least four plants
        // are near.
        if (flowers >= 4 && hasNearbyHiveHeart(world, pos, HIVE_HEART_RADIUS)) {
            gained += 2;
            session.stormGeneProgress += 4;
            player.method_6092(new class_1293(class_1294.field_5900, 100, 0, true, true));
            world.method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 5, 0.45, 0.25, 0.45, 0.01);
        }

        // Open sky beside water adds one storm progress but no points.
        if (skyVisible && waterNearby) {
            session.stormGeneProgress += 1;
        }

        // Guarantees at least 1 point per pulse even when nothing matched.
        session.points += Math.max(1, gained);
        setScore(player, SKY_OCEAN_POINTS_OBJECTIVE, "Sky-Ocean Concord", session.points);

        // The shown score is capped at 24, and each gene figure is its base plus progress capped
        // at 100; awardSkyOceanBrood uses the same bases before adding the sample bonus.
        player.method_7353(
                class_2561.method_43470(
                        "§bSky-Ocean Concord: §f" + Math.min(session.points, WIN_POINTS)
                                + "§7/§f" + WIN_POINTS
                                + " §7(" + (session.remainingTicks / 20) + "s) §bSky " + Math.min(100, 45 + session.skyGeneProgress)
                                + " §3Tide " + Math.min(100, 45 + session.tideGeneProgress)
                                + " §9Storm " + Math.min(100, 35 + session.stormGeneProgress)
                ),
                true
        );
    }

    /**
     * Shows the message in chat, then gives rewards only on a win, while a loss plays a single
     * sound. The caller removes the map entry afterwards.
     */
    private static void endSession(class_3222 player, SkyOceanSession session, boolean won, String message) {
        player.method_7353(class_2561.method_43470(message), false);
        class_3218 world = player.method_51469();

        if (won) {
            // method_43048(2) yields 0 or 1, so the player gets 2 or 3 of each of the two smaller
            // foods and one jelly.
            player.method_7270(new class_1799(CLOUD_NECTAR, 2 + player.method_6051().method_43048(2)));
            player.method_7270(new class_1799(TIDE_PEARL, 2 + player.method_6051().method_43048(2)));
            player.method_7270(new class_1799(SKY_TIDE_ROYAL_JELLY, 1));

            // Samples are one fifth of total gene progress, but never fewer than 3. Example: sky
            // 30, tide 30 and storm 12 give 72 / 5 = 14 samples.
            int geneticSamples = Math.max(3, (session.skyGeneProgress + session.tideGeneProgress + session.stormGeneProgress) / 5);
            addScore(player, SKY_OCEAN_GENES_OBJECTIVE, "Sky-Ocean Genes", geneticSamples);
            awardSkyOceanBrood(player, world, session, geneticSamples);
            addScore(player, SKY_OCEAN_TOKENS_OBJECTIVE, "Sky-Ocean Tokens", 1);
            addScore(player, VerdantHivecraft.EVOLUTION_XP_OBJECTIVE, "Verdant Evolution XP", 18);

            world.method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.9f, 1.45f);
            world.method_14199(class_2398.field_11220, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 22, 0.7, 0.50, 0.7, 0.04);
        } else {
            world.method_8396(null, player.method_24515(), class_3417.field_19196, class_3419.field_15248, 0.5f, 0.85f);
        }
    }

    /**
     * Turns progress into three capped gene values and hands out larva cells. Continuing the
     * example: sky and tide are 45 + 30 + 14 = 89, storm is 35 + 12 + 7 = 54, and brood is 2 +
     * min(3, 14 / 5) = 4 cells.
     */
    private static void awardSkyOceanBrood(class_3222 player, class_3218 world, SkyOceanSession session, int geneticSamples) {
        int sky = Math.min(100, 45 + session.skyGeneProgress + geneticSamples);
        int tide = Math.min(100, 45 + session.tideGeneProgress + geneticSamples);
        int storm = Math.min(100, 35 + session.stormGeneProgress + geneticSamples / 2);
        // Brood runs from 2 at the 3-sample minimum to 5, reaching 3 at 5 samples, 4 at 10 and 5
        // at 15.
        int brood = 2 + Math.min(3, geneticSamples / 5);

        for (int i = 0; i < brood; i++) {
            // Each later cell shifts sky by 3, tide by 5 and storm by 4 so cells differ; shifted
            // values may pass 100 and are capped inside the cell builder.
            class_1799 cell = createSkyOceanLarvaCell(player, session, sky + i * 3, tide + i * 5, storm + i * 4, i);
            // A cell that does not fit in the inventory is dropped at the player instead.
            if (!player.method_31548().method_7394(cell)) {
                player.method_7328(cell, false);
            }
        }

        // The bee gets the unshifted base values, the same ones listed in the summary message.
        spawnSkyOceanSecondParent(world, player, sky, tide, storm);
        player.method_7353(class_2561.method_43470("§bSky/Ocean genetics archived: §f" + geneticSamples + "§7 samples, §bsky " + sky + "§7, §3tide " + tide + "§7, §9storm " + storm + "§7. New larva cells now carry sky, tide, and storm alleles."), false);
    }

    /**
     * Builds a larva item whose NBT holds a stored-larva flag, starting care stats and genes
     * derived from sky, tide and storm, with every gene and allele capped at 100.
     */
    private static class_1799 createSkyOceanLarvaCell(class_3222 player, SkyOceanSession session, int sky, int tide, int storm, int index) {
        class_1799 cell = new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA);
        class_2487 nbt = cell.method_7948();
        // The variant always lies between 480 and 719, since floorMod keeps the offset in 0..239
        // even for a negative UUID hash. Mixing in the cell index makes cells of one brood usually
        // differ.
        int variant = 480 + Math.floorMod(player.method_5667().hashCode() + session.points * 31 + sky * 7 + tide * 11 + storm * 13 + index * 19, 240);

        nbt.method_10556("VerdantStoredLarva", true);
        nbt.method_10569("VerdantVariant", variant);
        // A new cell starts with growth 0 and fixed nutrition, comfort and care values.
        nbt.method_10569("VerdantGrowth", 0);
        nbt.method_10569("VerdantNutrition", 66);
        nbt.method_10569("VerdantComfort", 68);
        nbt.method_10569("VerdantCare", 68);
        // Example with sky 89: forage gene 42 + 44 = 86 and its maternal allele 40 + 44 = 84.
        nbt.method_10569("VerdantForageGene", Math.min(100, 42 + sky / 2));
        nbt.method_10569("VerdantBuildGene", Math.min(100, 38 + tide / 2));
        nbt.method_10569("VerdantGuardGene", Math.min(100, 36 + storm / 2));
        nbt.method_10569("VerdantForageMaternalAllele", Math.min(100, 40 + sky / 2));
        nbt.method_10569("VerdantForagePaternalAllele", Math.min(100, 36 + tide / 3));
        nbt.method_10569("VerdantBuildMaternalAllele", Math.min(100, 36 + tide / 2));
        nbt.method_10569("VerdantBuildPaternalAllele", Math.min(100, 32 + sky / 3));
        nbt.method_10569("VerdantGuardMaternalAllele", Math.min(100, 34 + storm / 2));
        nbt.method_10569("VerdantGuardPaternalAllele", Math.min(100, 34 + storm / 3));
        // Rises by one per 9 combined gene points; with 89, 89 and 54 it is 52 + 232 / 9 = 77.
        nbt.method_10569("VerdantGeneticDiversity", Math.min(100, 52 + (sky + tide + storm) / 9));
        // floorMod keeps the hash within 0..99999 whatever the sign of the mix.
        nbt.method_10569("VerdantAncestryHash", Math.floorMod(variant * 997 + sky * 37 + tide * 41 + storm * 43, 100000));
        nbt.method_10569("VerdantSkyGene", Math.min(100, sky));
        nbt.method_10569("VerdantTideGene", Math.min(100, tide));
        nbt.method_10569("VerdantStormGene", Math.min(100, storm));
        // Picks the highest of the three values, breaking ties in favour of sky first and tide
        // second.
        nbt.method_10582("VerdantSecondParentName", sky >= tide && sky >= storm ? "Skycomb concord parent" : tide >= storm ? "Tidepool concord parent" : "Stormwake concord parent");
        nbt.method_10569("VerdantSecondParentSeed", Math.floorMod(player.method_5667().hashCode() + variant, 100000));
        // Guardian lineage is set only when this cell's storm value is at least 70.
        nbt.method_10556("VerdantGuardianLineage", storm >= 70);
        nbt.method_10556("VerdantNightLineage", false);
        nbt.method_25927("VerdantCaretaker", player.method_5667());

        // The display name uses the variant name looked up in the shared VerdantHivecraft class.
        cell.method_7977(class_2561.method_43470("Sky-Ocean " + VerdantHivecraft.getBeeVariantName(variant) + " Larva Cell"));
        return cell;
    }

    /**
     * Spawns one bee near the player as the cells' second parent. A guardian bee is chosen when
     * storm is at least as high as both others, so ties go to the guardian, while the name below
     * breaks ties toward Skycomb; with all three equal, a guardian bee is named Skycomb.
     */
    private static void spawnSkyOceanSecondParent(class_3218 world, class_3222 player, int sky, int tide, int storm) {
        boolean guardian = storm >= sky && storm >= tide;
        class_4466 bee = guardian ? VerdantHivecraft.HIVE_GUARDIAN_BEE.method_5883(world) : VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(world);
        // If the entity type yields no entity, nothing is spawned and no error is shown.
        if (bee == null) {
            return;
        }

        // Random offset of up to 3 blocks on x and z, one block up; the bee is centred on that
        // block and given a random yaw.
        class_2338 pos = player.method_24515().method_10069(world.field_9229.method_39332(-3, 3), 1, world.field_9229.method_39332(-3, 3));
        bee.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);

        // With 89, 89 and 54 the diversity is 55 + 232 / 10 = 78; ancestry is kept within 0..99999
        // by floorMod.
        int diversity = Math.min(100, 55 + (sky + tide + storm) / 10);
        int ancestry = Math.floorMod(player.method_5667().hashCode() + sky * 17 + tide * 23 + storm * 29, 100000);

        if (bee instanceof HiveGuardianBeeEntity guardianBee) {
            guardianBee.setCaretakerUuid(player.method_5667());
            // Floors are applied per bee type, so a guardian always gets storm of at least 65 and
            // a forager sky of at least 62.
            guardianBee.setVerdantGenetics(Math.max(45, sky), Math.max(45, tide), Math.max(65, storm), diversity, ancestry);
        } else if (bee instanceof HiveForagerBeeEntity foragerBee) {
            foragerBee.setCaretakerUuid(player.method_5667());
            foragerBee.setVerdantGenetics(Math.max(62, sky), Math.max(48, tide), Math.max(35, storm), diversity, ancestry);
        }

        String line = sky >= tide && sky >= storm ? "Skycomb" : tide >= storm ? "Tidepool" : "Stormwake";
        bee.method_5665(class_2561.method_43470(line + " Second Parent Bee"));
        // All settings are applied before method_8649 adds the bee to the world, so it enters with
        // its name, genetics and flags already set.
        bee.method_5880(true);
        bee.method_5971();
        bee.method_21807(2400);
        world.method_8649(bee);
    }

    /**
     * Early-exit scan of a 15 by 6 by 15 box, from three below to two above the centre, returning
     * at the first block whose fluid matches the tag; one mutable position is reused for every
     * probe.
     */
    private static boolean hasNearbyWater(class_3218 world, class_2338 center, int radius) {
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -3; y <= 2; y++) {
                for (int z = -radius; z <= radius; z++) {
                    mutable.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    if (world.method_8316(mutable).method_15767(class_3486.field_15517)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts every matching block with no early exit, although pulse only compares the total with
     * 2 and 4.
     */
    private static int countSkyOceanFlowers(class_3218 world, class_2338 center, int radius) {
        int count = 0;
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -radius; z <= radius; z++) {
                    mutable.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    class_2248 block = world.method_8320(mutable).method_26204();
                    if (block == SKYCOMB_CLOUD_BLOSSOM || block == TIDEPOOL_HONEY_LOTUS) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Widest scan, four blocks above and below; it stops at the first block in the Hive Heart
     * state.
     */
    private static boolean hasNearbyHiveHeart(class_3218 world, class_2338 center, int radius) {
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -4; y <= 4; y++) {
                for (int z = -radius; z <= radius; z++) {
                    mutable.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    class_2680 state = world.method_8320(mutable);
                    if (state.method_27852(VerdantHivecraft.HIVE_HEART)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates the objective only when the name lookup finds none, so the display name given at
     * first creation stays and later ones are ignored.
     */
    private static class_266 getOrCreateObjective(class_269 scoreboard, String name, String displayName) {
        class_266 objective = scoreboard.method_1165(name);
        if (objective == null) {
            objective = scoreboard.method_1168(
                    name,
                    class_274.field_1468,
                    class_2561.method_43470(displayName),
                    class_274.class_275.field_1472
            );
        }
        return objective;
    }

    /**
     * Overwrites the player's score; used to reset and update the concord points.
     */
    private static void setScore(class_3222 player, String objectiveName, String displayName, int value) {
        class_269 scoreboard = player.method_7327();
        scoreboard.method_1180(player.method_5820(), getOrCreateObjective(scoreboard, objectiveName, displayName)).method_1128(value);
    }

    /**
     * Adds to the existing score, so genes, tokens and evolution XP grow across sessions.
     */
    private static void addScore(class_3222 player, String objectiveName, String displayName, int amount) {
        class_269 scoreboard = player.method_7327();
        scoreboard.method_1180(player.method_5820(), getOrCreateObjective(scoreboard, objectiveName, displayName)).method_1124(amount);
    }

    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, id(name), item);
    }

    /**
     * Registers the block, then a block item for it under the same id in the item registry, and
     * returns the registered block.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        class_2248 registered = class_2378.method_10230(class_7923.field_41175, id(name), block);
        class_2378.method_10230(
                class_7923.field_41178,
                id(name),
                new class_1747(registered, new class_1792.class_1793())
        );
        return registered;
    }

    /**
     * Every id uses MOD_ID as its namespace.
     */
    private static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    /**
     * State of one session, held only in ACTIVE_SESSIONS; tickSessions changes the timers and
     * pulse changes the score and gene counters.
     */
    private static class SkyOceanSession {
        private final UUID owner;
        private final class_2960 dimension;
        private final class_2338 anchor;

        private int remainingTicks;
        /**
         * Starts at 1 rather than PULSE_INTERVAL so the first pulse fires on the first tick.
         */
        private int pulseTicks = 1;

        private int points = 0;
        /**
         * Raw progress; the 45, 45 and 35 bases and the cap of 100 are added only when the values
         * are displayed or awarded.
         */
        private int skyGeneProgress = 0;
        private int tideGeneProgress = 0;
        private int stormGeneProgress = 0;

        private SkyOceanSession(UUID owner, class_2960 dimension, class_2338 anchor, int remainingTicks) {
            this.owner = owner;
            this.dimension = dimension;
            this.anchor = anchor;
            this.remainingTicks = remainingTicks;
        }
    }

    /**
     * Item whose use starts a session for the holder.
     */
    public static class SkyTideCompassItem extends class_1792 {
        public SkyTideCompassItem(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            class_1799 stack = user.method_5998(hand);

            // A session starts only when field_9236 is false and the user is a class_3222 player,
            // so a single use starts at most one session.
            if (!world.field_9236 && user instanceof class_3222 player) {
                startSession(player);
            }

            // Returns the held stack untouched whether or not a session began, so the compass is
            // never used up.
            return class_1271.method_29237(stack, world.method_8608());
        }
    }
}
