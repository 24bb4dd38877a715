/*
 * Registers the mod's items, blocks, block entity, entity types, crop, honey and food sets and a
 * world feature as the class's static fields are initialised. onInitialize then hooks up commands,
 * compost and fire data, natural spawns, creative tabs and several server-tick loops. Per-player
 * progress (Verdant XP and level, evolution path, queen-form ticks, egg cooldown, story quests,
 * trial score and hive rank) lives in scoreboard objectives, read and written through small get
 * and set helpers, so commands and tick loops always see the same values. Each tick loop wakes on
 * its own interval and walks the online players: frost gardens, night bees, flower-lured second
 * parents, honey raids, worker buildings, and the queen ticker that drives buffs, egg laying, item
 * blooms, body shape, enemy waves and Hive Concord trials. The only mutable static state is the
 * trial map, the body-shape cache and two tick counters.
 */
package ellanix;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_1259;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1542;
import net.minecraft.class_1628;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2356;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2397;
import net.minecraft.class_2398;
import net.minecraft.class_2465;
import net.minecraft.class_2473;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_266;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_2741;
import net.minecraft.class_274;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_4466;
import net.minecraft.class_4538;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerdantHivecraft implements ModInitializer {
	/**
	 * Namespace for every id() call, the logger name, and the filter the itemids command uses to
	 * pick this mod's registry entries, so changing it changes every registered id.
	 */
	public static final String MOD_ID = "verdant-hivecraft-tcpsxr6q";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Scoreboard objective names that hold per-player state. getOrCreateObjective finds an
	 * objective by this exact string and creates a fresh one when none exists, so renaming a
	 * constant starts every player from zero under the new name while the old scores stay under
	 * the old one.
	 */
	public static final String EVOLUTION_XP_OBJECTIVE = "vh_evolution_xp";
	public static final String EVOLUTION_LEVEL_OBJECTIVE = "vh_evolution_level";
	public static final String QUEEN_BEE_TICKS_OBJECTIVE = "vh_queen_bee_ticks";
	public static final String EGG_COOLDOWN_OBJECTIVE = "vh_egg_cooldown";
	public static final String EVOLUTION_PATH_OBJECTIVE = "vh_evolution_path";
	public static final String HIVE_TRIAL_SCORE_OBJECTIVE = "vh_trial_score";
	public static final String HIVE_TRIAL_PHASE_OBJECTIVE = "vh_trial_phase";
	public static final String HIVE_RANK_OBJECTIVE = "vh_hive_rank";
	public static final String STORY_QUEST_OBJECTIVE = "vh_story_quests";
	public static final String STORY_RANK_OBJECTIVE = "vh_story_rank";
	public static final String STORY_TOKEN_OBJECTIVE = "vh_story_tokens";
	/**
	 * 300 × 600 = 180,000 quests in all. The story status and completion messages print 300, 600
	 * and 180000 as literal text, so changing these counts also means editing those strings.
	 */
	public static final int STORYLINE_COUNT = 300;
	public static final int QUESTS_PER_STORYLINE = 600;
	public static final int TOTAL_STORY_QUESTS = STORYLINE_COUNT * QUESTS_PER_STORYLINE;
	/**
	 * Eleven thresholds rising from 0 to 300. Because the first entry is 0, a count of zero
	 * already meets the first step.
	 * <p>
	 * The index is the story rank and each value is the quest total needed to reach it, so rank 10
	 * is the highest. Keep the values ascending, because rankForStoryProgress takes the last
	 * threshold met and would give a lower rank if a later entry were smaller.
	 */
	private static final int[] STORY_RANK_THRESHOLDS = { 0, 3, 8, 16, 30, 50, 80, 120, 170, 230, 300 };

	/**
	 * 20 × 60 × 8 = 9,600 ticks, eight minutes at 20 ticks per second. The queen ticker counts the
	 * stored value down by one per server tick.
	 */
	public static final int QUEEN_BEE_DURATION_TICKS = 20 * 60 * 8;
	/**
	 * Equals the 36 prefixes times the 20 suffixes below. getBeeVariantName splits an index into
	 * prefix id / 20 and suffix id % 20, so this must stay equal to that product, or the top
	 * indices would run past the prefix array.
	 */
	public static final int BEE_VARIANT_COUNT = 720;
	/**
	 * getBeeFeatureName wraps indices by this count. With 36 colours and 20 forms, index i takes
	 * colour i % 36 and form (i / 36) % 20. Feature 320 (index 319) therefore gets colour 31 and
	 * form 8, "Rainbright leg brushes".
	 */
	public static final int BEE_FEATURE_COUNT = 320;
	/**
	 * 20 × 90 = 1,800 ticks (90 s). That is exactly five of the 360-tick wave intervals below.
	 */
	private static final int TRIAL_DURATION_TICKS = 20 * 90;
	private static final int TRIAL_WAVE_INTERVAL_TICKS = 20 * 18;
	private static final int TRIAL_RADIUS = 20;
	/**
	 * Each player's passive egg check runs once per 200 ticks, at a tick offset taken from the
	 * player's UUID hash, so players are spread across the cycle instead of all being checked on
	 * one tick.
	 */
	private static final int PASSIVE_EGG_CHECK_TICKS = 200;
	/**
	 * 200 × 18 = 3,600 ticks (3 min), and the base below is 200 × 54 = 10,800 ticks (9 min). Both
	 * are whole multiples of the 200-tick check.
	 */
	private static final int PASSIVE_EGG_MIN_COOLDOWN_TICKS = PASSIVE_EGG_CHECK_TICKS * 18;
	private static final int PASSIVE_EGG_BASE_COOLDOWN_TICKS = PASSIVE_EGG_CHECK_TICKS * 54;
	/**
	 * Manual and passive laying both ask findHiveEggClutchPositions for three spots and fail when
	 * fewer than two are free, so a clutch is two or three eggs.
	 */
	private static final int HIVE_EGG_CLUTCH_SIZE = 3;
	private static final int HIVE_EGG_MIN_CLUTCH_SIZE = 2;
	/**
	 * The bee and NPC searches use 14 as the horizontal half-width of a box reaching 6 blocks up
	 * and down, and the player search compares squared distance against 14 × 14 = 196. Hives are
	 * found in a separate scan of ±12 blocks horizontally and ±4 vertically.
	 */
	private static final double REQUIRED_SECOND_PARENT_BEE_RADIUS = 14.0D;
	private static final int REQUIRED_SECOND_PARENT_HIVE_RADIUS = 12;
	/**
	 * 45 s between item-bloom rolls. The two chances are percentages that tickAmbientItemBloom
	 * raises with level and feature count, capped at 92 for mod items and 76 for vanilla ones.
	 */
	private static final int ITEM_BLOOM_INTERVAL_TICKS = 20 * 45;
	private static final int MOD_ITEM_BLOOM_CHANCE = 68;
	private static final int VANILLA_ITEM_BLOOM_CHANCE = 42;
	/**
	 * Counted by passiveWorkerBuildTicker, not by the server tick number, so the first build
	 * attempt comes 500 ticks after the listener starts receiving ticks.
	 */
	private static final int PASSIVE_WORKER_BUILD_INTERVAL_TICKS = 500;

	/**
	 * Hive Concord sessions keyed by owner UUID, so a player has at most one. Entries leave
	 * through the iterator in tickHiveConcordTrials or through stopTrialCommand, and each removal
	 * path also calls method_14094 on the session's boss bar.
	 */
	private static final Map<UUID, HiveConcordTrial> ACTIVE_TRIALS = new HashMap<>();

	// Last physical shape key per player, so dimensions are only recalculated when the shape changes.
	private static final Map<UUID, Integer> PLAYER_PHYSICAL_SHAPE_KEYS = new HashMap<>();
	/**
	 * Incremented once per server tick and reset to 0 when it reaches the build interval.
	 */
	private static int passiveWorkerBuildTicker = 0;
	/**
	 * Pre-incremented in the frost loop, so that loop first runs on its 440th tick and every 440
	 * ticks (22 s) after that.
	 */
	private static int frostHiveTicker = 0;

	/**
	 * Night bee spawns are tried every 360 ticks, 8 to 30 blocks from the player on at least one
	 * axis. No spawn is tried while seven moonlit or night guardian bees are already within the 96
	 * × 32 × 96 box around the player.
	 */
	private static final int NIGHT_BEE_SPAWN_INTERVAL_TICKS = 20 * 18;
	private static final int NIGHT_BEE_SPAWN_RADIUS = 30;
	private static final int NIGHT_BEE_MAX_NEAR_PLAYER = 7;

	// Settings for bees drawn to flower arrangements.
	private static final int FLOWER_PARENT_ATTRACTOR_INTERVAL_TICKS = 20 * 15;
	/**
	 * The arrangement radius gives a 13 × 5 × 13 scoring box, the scan radius a 37 × 9 × 37 search
	 * for anchors, and the spawn radius lands arrivals 5 to 12 blocks out on at least one axis.
	 * MIN_SCORE is the lowest totalScore that can lure anything; MAX_NEARBY caps the per-center
	 * limit worked out in the attractor loop.
	 */
	private static final int FLOWER_PARENT_ARRANGEMENT_RADIUS = 6;
	private static final int FLOWER_PARENT_SCAN_RADIUS = 18;
	private static final int FLOWER_PARENT_SPAWN_RADIUS = 12;
	private static final int FLOWER_PARENT_MIN_SCORE = 12;
	private static final int FLOWER_PARENT_MAX_NEARBY = 10;

	// Wasp raids on honey hives.
	private static final int HONEY_RAID_SPAWN_INTERVAL_TICKS = 20 * 45;
	private static final int HONEY_RAID_PLAYER_RADIUS = 28;
	private static final int HONEY_RAID_HIVE_RADIUS = 16;
	private static final int HONEY_RAID_MAX_NEARBY = 3;

	/**
	 * One running trial. owner and dimension are used to look the player and world up again every
	 * tick, and center is the Hive Heart the trial is anchored to. wave counts waves already
	 * spawned and becomes 1 when startHiveConcordTrial spawns the first. ageTicks counts ticks
	 * since the start, and score grows every tick the owner stays in range.
	 */
	private static final class HiveConcordTrial {
		private final UUID owner;
		private final class_5321<class_1937> dimension;
		private final class_2338 center;
		/**
		 * Each session owns its own boss bar, so two players' trials never share one. The owner is
		 * added when the trial starts, and method_14094 is called on the bar whenever the session
		 * is dropped.
		 */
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
	 * beeParent is non-null only when the source is a bee. Player, NPC and hive-block sources pass
	 * null.
	 * <p>
	 * Names the bee, nest or hive that counts as the second genetic parent for a clutch.
	 * sourceName appears in the clutch message.
	 */
	public record SecondParentSource(class_4466 beeParent, String sourceName, int sourceSeed) {
	}

    // How strongly a flower arrangement around a point lures a second-parent bee.
    private record FlowerAttractionScore(int flowerCount, int uniqueFlowers,
                                         int symmetryPairs, int completeRings) {
        /**
         * Worked example: 10 flowers of 3 kinds with 2 mirrored pairs and 1 ring score 10 + 6 + 6
         * + 4 = 26. With the caps in scoreFlowerArrangement (36 flowers, 12 kinds, 12 offset
         * pairs, 2 rings), the highest possible total is 36 + 24 + 36 + 8 = 104.
         */
        int totalScore() {
            return flowerCount + uniqueFlowers * 2 + symmetryPairs * 3 + completeRings * 4;
        }
    }

	/**
	 * Thirty ascending entries from 0 to 61,500. The steps widen from 25 at the start to 7,000 at
	 * the end (54,500 to 61,500).
	 * <p>
	 * XP needed for level i + 1, so there are 30 levels. computeLevel relies on these staying in
	 * ascending order.
	 */
	public static final int[] LEVEL_THRESHOLDS = {
		0, 25, 75, 150, 300, 500, 750, 1100, 1500, 2000,
		2600, 3300, 4100, 5000, 6000, 7200, 8600, 10200, 12000, 14000,
		16500, 19500, 23000, 27000, 31500, 36500, 42000, 48000, 54500, 61500
	};

	/**
	 * Path ids stored in the vh_evolution_path objective. setEvolutionPath clamps to 0..4, so
	 * these five are the only values it can store, and getPathName maps any other number to
	 * "Unchosen".
	 */
	public static final int PATH_NONE = 0;
	public static final int PATH_BUILDER = 1;
	public static final int PATH_FORAGER = 2;
	public static final int PATH_GUARDIAN = 3;
	public static final int PATH_ROYAL = 4;

	/**
	 * A prefix's position is part of what each variant number means, because variant v uses prefix
	 * v / 20. Reordering or inserting entries changes the names given to variant numbers that are
	 * already stored.
	 */
	private static final String[] BEE_VARIANT_PREFIXES = { "Amber", "Azure", "Bramble", "Celestial", "Chorus", "Cinder", "Clover", "Crystal", "Dawn", "Dream", "Ember", "Glimmer", "Honey", "Moon", "Royal", "Sunfruit", "Waxwood", "Verdant", "Frost", "Glacial", "Snowcomb", "Aurora", "Rime", "Blizzard", "Skycomb", "Cloudline", "Tidepool", "Pearltide", "Coral", "Kelp", "Stormwake", "Rainbright", "Mistwing", "Deepcurrent", "Seaglass", "Horizon" };
	private static final String[] BEE_VARIANT_SUFFIXES = {
		"Alchemist", "Blossom", "Briar", "Comet", "Dancer",
		"Druid", "Forager", "Guardian", "Healer", "Mage",
		"Nectar", "Oracle", "Stinger", "Sunfruit", "Warden",
		"Architect", "Carpenter", "Mason", "Scout", "Weaver"
	};
	/**
	 * 8 kinds × 5 roles = 40 worker cells. A cell index is kind × 5 + role, so index % 5 is the
	 * role wherever the code picks a building, and index / 5 picks the kind.
	 */
	private static final String[] WORKER_KINDS = {
		"Amber", "Azure", "Bramble", "Cinder", "Clover", "Crystal", "Dream", "Ember"
	};
	private static final String[] WORKER_ROLES = {
		"Architect", "Carpenter", "Mason", "Waxweaver", "Gardener"
	};
	/**
	 * 22 flowers × 16 styles = 352 honey items, with index = flower × 16 + style. The frost loop
	 * draws cold honey from the last 32 indices, so frost_nectar and glacial_lily must stay the
	 * final two flowers; a flower added after them moves that range.
	 */
	private static final String[] HONEY_FLOWERS = { "amber_clover", "azure_blossom", "bramble", "celestial", "chorus_orchid", "cinder", "crystal_spore", "dream_lotus", "embercap", "glimmer", "honeycap", "luminous", "mooncap", "nectar_wheat", "pollen_pea", "royal_veil", "stinger_sage", "sunfruit", "sunspore", "waxwood", "frost_nectar", "glacial_lily" };
	private static final String[] HONEY_STYLES = {
		"clear", "creamed", "wild", "spiced", "sparkling", "glowing", "aged", "thick",
		"silken", "royal", "moonlit", "sunlit", "chorus", "crystal", "ember", "verdant"
	};
	/**
	 * The three variety arrays are read with the same aspect number, so they must keep the same
	 * length and order, and getHiveVarietyAspect reduces modulo the aspects array's length. The
	 * colour strings are § formatting codes placed before the name.
	 */
	private static final String[] HIVE_VARIETY_ASPECTS = { "Amber Bloom", "Moonlit Spore", "Crystal Nectar", "Ember Guard", "Sunfruit Feast", "Waxwood Architect", "Royal Chorus", "Verdant Storm" };
	private static final String[] HIVE_VARIETY_DESCRIPTIONS = { "seed-rich pollen clouds favor new farms", "cool mushroom spores favor rare honey", "faceted nectar favors sparkling fruit and berries", "warm guard pheromones favor stingers and battle growth", "bright orchard magic favors nourishing fruit", "wax-laced impulses favor hive building supplies", "queen-song resonance favors workers and jelly", "wild concord weather mixes rewards from the whole hive" };
	private static final String[] HIVE_VARIETY_COLORS = { "§6", "§9", "§b", "§c", "§e", "§a", "§d", "§2" };
	private static final String[] BEE_FEATURE_COLORS = { "Amber", "Azure", "Bramble", "Celestial", "Chorus", "Cinder", "Clover", "Crystal", "Dawn", "Dream", "Ember", "Glimmer", "Honey", "Luminous", "Moonlit", "Nectar", "Royal", "Sunfruit", "Verdant", "Waxwood", "Frost", "Glacial", "Aurora", "Blizzard", "Skycomb", "Cloudline", "Tidepool", "Pearltide", "Coral", "Kelp", "Stormwake", "Rainbright", "Mistwing", "Deepcurrent", "Seaglass", "Horizon" };
	private static final String[] BEE_FEATURE_FORMS = { "antennae", "wing veins", "wing shimmer", "thorax plates", "abdomen bands", "pollen sacs", "nectar glands", "comb markings", "leg brushes", "stinger guard", "eye facets", "honey aura", "wax claws", "flower scent", "hive voice", "queen posture", "cloud fins", "tide gills", "storm feelers", "pearl comb" };
	private static final String[] STANDARD_UNDERGROUND_STRUCTURE_FEATURES = { "monster_room", "monster_room_deep" };
	private static final String[] STANDARD_UNDERGROUND_ORE_FEATURES = { "ore_dirt", "ore_gravel", "ore_granite_upper", "ore_granite_lower", "ore_diorite_upper", "ore_diorite_lower", "ore_andesite_upper", "ore_andesite_lower", "ore_tuff", "ore_coal_upper", "ore_coal_lower", "ore_iron_upper", "ore_iron_middle", "ore_iron_small", "ore_copper", "ore_gold", "ore_gold_lower", "ore_redstone", "ore_redstone_lower", "ore_diamond", "ore_diamond_large", "ore_diamond_buried", "ore_lapis", "ore_lapis_buried", "ore_emerald", "ore_infested", "disk_sand", "disk_clay", "disk_gravel" };
	private static final String[] STANDARD_FLUID_SPRING_FEATURES = { "spring_water", "spring_lava" };
	/**
	 * 106 crop ids. Index i is shared by the crop block "<id>_crop", the seed "<id>_seeds", the
	 * food "<id>", getCropDisplayName, and every story and reward formula that reduces an index
	 * modulo this length. Inserting an id therefore shifts which crop those formulas pick.
	 */
	public static final String[] QUEEN_CROP_IDS = { "ambergrain", "nectar_wheat", "pollen_pea", "waxbean", "honey_oat", "royal_rye", "comb_corn", "glimmer_carrot", "sunspore_potato", "mooncap_turnip", "ember_beet", "crystal_cucumber", "chorus_tomato", "verdant_lettuce", "hive_cabbage", "queen_onion", "bee_basil", "mystic_mint", "golden_gourd", "sweetroot", "stinger_pepper", "wax_melon", "nectar_squash", "pollen_pumpkin", "luminous_leek", "honey_radish", "royal_rice", "comb_barley", "glowberry_maize", "sunfruit_chili", "moonbean", "ember_yam", "crystal_okra", "chorus_chard", "verdant_spinach", "hive_artichoke", "queen_garlic", "bee_rosemary", "mystic_thyme", "golden_parsnip", "sweet_nettle", "stinger_celery", "wax_peanut", "nectar_lentil", "pollen_soy", "luminous_lotus_root", "honey_broccoli", "royal_cauliflower", "comb_kale", "glowberry_eggplant", "sunspore_zucchini", "mooncap_asparagus", "ember_rutabaga", "crystal_quinoa", "chorus_amaranth", "verdant_millet", "hive_sorghum", "queen_flax", "bee_sesame", "mystic_chia", "golden_saffron", "sweet_clover", "stinger_mustard", "wax_chickpea", "nectar_fennel", "pollen_dill", "luminous_cress", "honey_endive", "royal_arugula", "comb_bok_choy", "glowberry_cassava", "sunfruit_taro", "mooncap_watercress", "ember_horseradish", "crystal_jicama", "chorus_kohlrabi", "verdant_bean", "hive_lupin", "queen_pearl_onion", "bee_cilantro", "mystic_oregano", "golden_marigold", "sweet_lavender", "stinger_sage", "wax_cardoon", "nectar_purslane", "pollen_salsify", "luminous_sunchoke", "honey_pearlcorn", "royal_wildrice", "comb_buckwheat", "glowberry_teff", "sunspore_spelt", "mooncap_morel_crop", "ember_truffle_crop", "crystal_lotus_seed", "chorus_dragonfruit", "verdant_starfruit", "hive_pineberry", "queen_honeyberry", "frostgrain", "snowroot", "icecomb_pea", "rimebean", "glacial_turnip", "aurora_berry" };
	/**
	 * A food's position here becomes the tier returned by getLarvaCareFoodTier, and
	 * registerLarvaCareFoods attaches buffs by index (1, 4 and 5), so reordering changes both tier
	 * and buff.
	 */
	private static final String[] LARVA_CARE_FOOD_IDS = { "larva_nectar_mash", "royal_larva_pudding", "pollen_milk_crumble", "comb_custard", "moonlit_larva_soup", "verdant_nursery_broth", "honeydew_grub_gel", "waxbean_larva_paste" };
	/**
	 * registerExtraHiveFoods derives hunger and saturation from each index and adds buffs at
	 * indices 3, 4, 6 and 7.
	 */
	private static final String[] EXTRA_HIVE_FOOD_IDS = { "ambergrain_pancakes", "sunfruit_honey_glaze", "bramble_berry_scone", "stinger_pepper_chili", "crystal_quinoa_bowl", "glowberry_maize_muffin", "nectar_squash_pie", "royal_rice_pudding", "moonbean_dumplings", "hive_cabbage_roll" };

    /**
     * Every static field from here down registers its object when the class is initialised, top to
     * bottom. A field that reads another must stay below the field it reads: a spawn egg reads its
     * entity type, HIVE_HEART_BLOCK_ENTITY reads HIVE_HEART, and the crop seeds and foods read
     * QUEEN_CROPS.
     */
    public static final class_1792 ARCANE_POLLEN =
            registerItem("arcane_pollen", new class_1792(new class_1792.class_1793()));
	public static final class_1792 VERDANT_ESSENCE = registerItem(
			"verdant_essence",
			new class_1792(new class_1792.class_1793())
	);
	public static final class_1792 WAXED_HONEYCOMB = registerItem(
			"waxed_honeycomb",
			new class_1792(new class_1792.class_1793())
	);
	public static final class_1792 HONEYCOMB_CELL = registerItem(
			"honeycomb_cell",
			new class_1792(new class_1792.class_1793().method_7889(64))
	);
    /**
     * The value passed to method_19238 is the one registerLarvaCareFoods calls hunger, and
     * method_19237 takes the one it calls saturation, here 3 and 0.35.
     */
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
	public static final class_1792 ROYAL_JELLY = registerItem(
			"royal_jelly",
			new RoyalJellyItem(new class_1792.class_1793()
					.method_19265(new class_4174.class_4175()
							.method_19238(6)
							.method_19237(0.9F)
							.method_19240()
							.method_19242()))
	);
	public static final class_1792 POLLINATION_NECTAR = registerItem(
			"pollination_nectar",
			new PollutedSludgeItem(new class_1792.class_1793())
	);
	public static final class_1792 POLLUTED_SLUDGE = registerItem("polluted_sludge", new PollutedSludgeItem(new class_1792.class_1793()));
	public static final class_1792 WASP_STINGER = registerItem("wasp_stinger", new class_1792(new class_1792.class_1793()));
	/**
	 * Both larva items use HiveGuardianLarvaItem and both pass 16 to method_7889. NIGHT_BEE_LARVA
	 * goes through the three-argument constructor with false and true, which is the only
	 * difference between them here.
	 */
	public static final class_1792 HIVE_GUARDIAN_LARVA = registerItem("hive_guardian_larva", new HiveGuardianLarvaItem(new class_1792.class_1793().method_7889(16)));
	public static final class_1792 NIGHT_BEE_LARVA = registerItem(
			"night_bee_larva",
			new HiveGuardianLarvaItem(new class_1792.class_1793().method_7889(16), false, true)
	);
	/**
	 * Each entity type in this block is paired with an attribute registration in
	 * registerEntityContent. POLLUTED_WASP and POLLINATION_WASP share the PollutedWaspEntity
	 * constructor, size and attribute set, and differ here only in registry id; spawnTrialWave and
	 * spawnEnemyPressure create both.
	 */
	public static final class_1299<PollutedWaspEntity> POLLUTED_WASP = class_2378.method_10230(class_7923.field_41177, id("polluted_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, PollutedWaspEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	public static final class_1299<PollutedWaspEntity> POLLINATION_WASP = class_2378.method_10230(class_7923.field_41177, id("pollination_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, PollutedWaspEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	/**
	 * Bramble, ember and frost wasps share VariantEnemyWaspEntity and a 0.72 × 0.62 size, and
	 * registerEntityContent gives all three natural overworld spawns at weight 2.
	 */
	public static final class_1299<VariantEnemyWaspEntity> BRAMBLE_WASP = class_2378.method_10230(class_7923.field_41177, id("bramble_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, VariantEnemyWaspEntity::new).dimensions(class_4048.method_18385(0.72F, 0.62F)).trackRangeBlocks(8).build());
	public static final class_1299<VariantEnemyWaspEntity> EMBER_WASP = class_2378.method_10230(class_7923.field_41177, id("ember_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, VariantEnemyWaspEntity::new).dimensions(class_4048.method_18385(0.72F, 0.62F)).trackRangeBlocks(8).build());
	public static final class_1299<VariantEnemyWaspEntity> FROST_WASP = class_2378.method_10230(class_7923.field_41177, id("frost_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, VariantEnemyWaspEntity::new).dimensions(class_4048.method_18385(0.72F, 0.62F)).trackRangeBlocks(8).build());
	/**
	 * The honey thief types use trackRangeBlocks(10), a wider range than the 8 given to the other
	 * wasps and bees. Only HUMANOID_BEE_NPC further down also uses 10.
	 */
	public static final class_1299<HoneyThiefWaspEntity> HONEY_THIEF_WASP = class_2378.method_10230(class_7923.field_41177, id("honey_thief_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, HoneyThiefWaspEntity::new).dimensions(class_4048.method_18385(0.68F, 0.58F)).trackRangeBlocks(10).build());
	public static final class_1299<HoneyThiefWaspEntity> STICKY_RAIDER_WASP = class_2378.method_10230(class_7923.field_41177, id("sticky_raider_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, HoneyThiefWaspEntity::new).dimensions(class_4048.method_18385(0.78F, 0.66F)).trackRangeBlocks(10).build());
	/**
	 * Each spawn egg passes two 0xRRGGBB colours and reads an entity type field declared above,
	 * which is already assigned when this line runs.
	 */
	public static final class_1792 BRAMBLE_WASP_SPAWN_EGG = registerItem("bramble_wasp_spawn_egg", new class_1826(BRAMBLE_WASP, 0x3F224D, 0x7A3B32, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 EMBER_WASP_SPAWN_EGG = registerItem("ember_wasp_spawn_egg", new class_1826(EMBER_WASP, 0x2B241F, 0xF06A22, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 FROST_WASP_SPAWN_EGG = registerItem("frost_wasp_spawn_egg", new class_1826(FROST_WASP, 0xBBEEFF, 0x4F8FCA, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 HONEY_THIEF_WASP_SPAWN_EGG = registerItem("honey_thief_wasp_spawn_egg", new class_1826(HONEY_THIEF_WASP, 0x5C3419, 0xF2C14E, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 STICKY_RAIDER_WASP_SPAWN_EGG = registerItem("sticky_raider_wasp_spawn_egg", new class_1826(STICKY_RAIDER_WASP, 0x7B4A1D, 0xFFD66D, new class_1792.class_1793().method_7889(64)));
	/**
	 * The bee types use class_1311.field_6294, the same group registerEntityContent names when it
	 * adds their natural spawns; the wasps above use field_6302.
	 */
	public static final class_1299<HiveForagerBeeEntity> HIVE_FORAGER_BEE = class_2378.method_10230(class_7923.field_41177, id("hive_forager_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, HiveForagerBeeEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	public static final class_1299<HiveGuardianBeeEntity> HIVE_GUARDIAN_BEE = class_2378.method_10230(class_7923.field_41177, id("hive_guardian_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, HiveGuardianBeeEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	public static final class_1299<MoonlitForagerBeeEntity> MOONLIT_FORAGER_BEE = class_2378.method_10230(class_7923.field_41177, id("moonlit_forager_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, MoonlitForagerBeeEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	/**
	 * Of these four bee types, the night guardian is the one with larger dimensions, 0.78 × 0.68.
	 */
	public static final class_1299<NightGuardianBeeEntity> NIGHT_GUARDIAN_BEE = class_2378.method_10230(class_7923.field_41177, id("night_guardian_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, NightGuardianBeeEntity::new).dimensions(class_4048.method_18385(0.78F, 0.68F)).trackRangeBlocks(8).build());
    /**
     * The smallest entity here at 0.45 × 0.35. registerEntityContent gives it attributes but no
     * natural spawn.
     */
    public static final class_1299<HiveLarvaEntity> HIVE_LARVA = class_2378.method_10230(
            class_7923.field_41177,
            id("hive_larva"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, HiveLarvaEntity::new)
                    .dimensions(class_4048.method_18385(0.45F, 0.35F))
                    .trackRangeBlocks(8)
                    .build()
    );

    /**
     * The hitbox is 0.62 wide and 1.92 tall, and the tracking range is 10 blocks. This field must
     * stay above HUMANOID_BEE_NPC_SPAWN_EGG, which reads it.
     */
    public static final class_1299<HumanoidBeeNpcEntity> HUMANOID_BEE_NPC = class_2378.method_10230(
            class_7923.field_41177,
            id("humanoid_bee_npc"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, HumanoidBeeNpcEntity::new)
                    .dimensions(class_4048.method_18385(0.62F, 1.92F))
                    .trackRangeBlocks(10)
                    .build()
    );

    /**
     * The two hex numbers are 0xRRGGBB colours for the egg. The entity type named here must
     * already be assigned when this line runs, so an entity field declared later would still read
     * as null here.
     */
    public static final class_1792 POLLUTED_WASP_SPAWN_EGG = registerItem(
            "polluted_wasp_spawn_egg",
            new class_1826(POLLUTED_WASP, 0x2B2315, 0x57B346, new class_1792.class_1793())
    );
    public static final class_1792 POLLINATION_WASP_SPAWN_EGG = registerItem(
            "pollination_wasp_spawn_egg",
            new class_1826(POLLINATION_WASP, 0xF2D86B, 0xFFA62B, new class_1792.class_1793())
    );
    public static final class_1792 HIVE_FORAGER_BEE_SPAWN_EGG = registerItem(
            "hive_forager_bee_spawn_egg",
            new class_1826(HIVE_FORAGER_BEE, 0xF2C24D, 0x6BC56B, new class_1792.class_1793())
    );
    public static final class_1792 HIVE_GUARDIAN_BEE_SPAWN_EGG = registerItem(
            "hive_guardian_bee_spawn_egg",
            new class_1826(HIVE_GUARDIAN_BEE, 0xF2C24D, 0x48A75D, new class_1792.class_1793())
    );
    public static final class_1792 MOONLIT_FORAGER_BEE_SPAWN_EGG = registerItem(
            "moonlit_forager_bee_spawn_egg",
            new class_1826(MOONLIT_FORAGER_BEE, 0x5A62B8, 0xE9DC92, new class_1792.class_1793())
    );
    public static final class_1792 NIGHT_GUARDIAN_BEE_SPAWN_EGG = registerItem(
            "night_guardian_bee_spawn_egg",
            new class_1826(NIGHT_GUARDIAN_BEE, 0x1D244A, 0x9FD6FF, new class_1792.class_1793())
    );

    public static final class_1792 HUMANOID_BEE_NPC_SPAWN_EGG = registerItem(
            "humanoid_bee_npc_spawn_egg",
            new class_1826(HUMANOID_BEE_NPC, 0xF2C24D, 0x31200F, new class_1792.class_1793())
    );

    /**
     * Worker buildings are made from HIVE_PLANKS, HONEYCOMB_BRICKS, WAXED_HONEYCOMB_TILES and
     * NECTAR_LAMP. isHiveBuildingPlotOpen counts these same blocks, plus HIVE_HEART, to tell an
     * already-built plot from an open one.
     */
    public static final class_2248 HIVE_PLANKS = registerBlock(
            "hive_planks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10161).sounds(class_2498.field_11547))
    );
    /**
     * Each of the seven tree families below is a log, leaves that tick randomly, and a sapling
     * whose VerdantSaplingGenerator receives the name of the tree it grows; some families also
     * have planks.
     */
    public static final class_2248 SUNFRUIT_LOG = registerBlock(
            "sunfruit_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10431).sounds(class_2498.field_11547))
    );
    public static final class_2248 SUNFRUIT_LEAVES = registerBlock(
            "sunfruit_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 SUNFRUIT_SAPLING = registerBlock(
            "sunfruit_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("flowering_sunfruit_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 WAXWOOD_LOG = registerBlock(
            "waxwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547))
    );
    public static final class_2248 WAXWOOD_LEAVES = registerBlock(
            "waxwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28673)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 WAXWOOD_SAPLING = registerBlock(
            "waxwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("royal_waxwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 AMBER_RESINWOOD_LOG = registerBlock(
            "amber_resinwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10511).sounds(class_2498.field_11547))
    );
    public static final class_2248 AMBER_RESINWOOD_LEAVES = registerBlock(
            "amber_resinwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 AMBER_RESINWOOD_SAPLING = registerBlock(
            "amber_resinwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("amber_resinwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 AMBER_RESINWOOD_PLANKS = registerBlock(
            "amber_resinwood_planks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10148).sounds(class_2498.field_11547))
    );
    public static final class_2248 MOONCOMB_WILLOW_LOG = registerBlock(
            "mooncomb_willow_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547))
    );
    public static final class_2248 MOONCOMB_WILLOW_LEAVES = registerBlock(
            "mooncomb_willow_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28673)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 MOONCOMB_WILLOW_SAPLING = registerBlock(
            "mooncomb_willow_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("mooncomb_willow_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 MOONCOMB_WILLOW_PLANKS = registerBlock(
            "mooncomb_willow_planks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10075).sounds(class_2498.field_11547))
    );
    public static final class_2248 BLOSSOMING_HONEYWOOD_LOG = registerBlock(
            "blossoming_honeywood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_42729).sounds(class_2498.field_42766))
    );
    public static final class_2248 BLOSSOMING_HONEYWOOD_LEAVES = registerBlock(
            "blossoming_honeywood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_42768))
    );
    public static final class_2248 BLOSSOMING_HONEYWOOD_SAPLING = registerBlock(
            "blossoming_honeywood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("blossoming_honeywood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_42727)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_42767)
            )
    );
    public static final class_2248 ROYAL_NECTARWOOD_LOG = registerBlock(
            "royal_nectarwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10511).sounds(class_2498.field_11547))
    );
    /**
     * The royal nectarwood and moon pollenwood leaves add light levels 2 and 3; the other leaves
     * set no light of their own.
     */
    public static final class_2248 ROYAL_NECTARWOOD_LEAVES = registerBlock(
            "royal_nectarwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .luminance(2)
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 ROYAL_NECTARWOOD_SAPLING = registerBlock(
            "royal_nectarwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("royal_nectarwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 MOON_POLLENWOOD_LOG = registerBlock(
            "moon_pollenwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547))
    );
    public static final class_2248 MOON_POLLENWOOD_LEAVES = registerBlock(
            "moon_pollenwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28673)
                    .nonOpaque()
                    .ticksRandomly()
                    .luminance(3)
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 MOON_POLLENWOOD_SAPLING = registerBlock(
            "moon_pollenwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("moon_pollenwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 HONEYCOMB_BRICKS = registerBlock(
            "honeycomb_bricks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10104).sounds(class_2498.field_21214))
    );
    public static final class_2248 PACKED_POLLEN_BLOCK = registerBlock(
            "packed_pollen_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10359).strength(0.6F).sounds(class_2498.field_11535))
    );
    public static final class_2248 WAXED_HONEYCOMB_TILES = registerBlock(
            "waxed_honeycomb_tiles",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_21212).strength(0.7F).sounds(class_2498.field_21214))
    );
    public static final class_2248 ROYAL_JELLY_BLOCK = registerBlock(
            "royal_jelly_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_21211).strength(0.4F).sounds(class_2498.field_21214))
    );
    public static final class_2248 VERDANT_ESSENCE_BLOCK = registerBlock(
            "verdant_essence_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10234).requiresTool().luminance(7))
    );
    public static final class_2248 STINGER_CHITIN_BLOCK = registerBlock(
            "stinger_chitin_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10266).requiresTool().strength(2.5F, 6.0F).sounds(class_2498.field_22146))
    );
    public static final class_2248 NECTAR_LAMP = registerBlock(
            "nectar_lamp",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_22122).luminance(13).sounds(class_2498.field_21214))
    );
    public static final class_2248 VERDANT_ESSENCE_ORE = registerBlock(
            "verdant_essence_ore",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10013).requiresTool().luminance(4))
    );
    /**
     * The two garden soils share settings. isPollinatedGardenSoil accepts either one, while
     * isPollutedGardenSoil accepts only the polluted one.
     */
    public static final class_2248 POLLINATED_GARDEN_SOIL = registerBlock(
            "pollinated_garden_soil",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly().sounds(class_2498.field_28700))
    );
    public static final class_2248 POLLUTED_GARDEN_SOIL = registerBlock(
            "polluted_garden_soil",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly().sounds(class_2498.field_28700))
    );
	/**
	 * findBestFlowerAttractionCenter treats the altar, the Hive Heart and the player egg as
	 * anchors that can be scored even with no flower on them.
	 */
	public static final class_2248 POLLEN_ALTAR = registerBlock(
			"pollen_altar",
			new PollenAltarBlock(
					FabricBlockSettings.copyOf(class_2246.field_10485)
							.luminance(8)
							.sounds(class_2498.field_27197)
			)
	);
	/**
	 * The block that most systems here look for: trials anchor to it, worker buildings go up
	 * around it, raids look for its capped honey, and placeHiveBlock never overwrites it.
	 */
	public static final class_2248 HIVE_HEART = registerBlock(
			"hive_heart",
			new HiveHeartBlock(
					FabricBlockSettings.copyOf(class_2246.field_20421)
							.strength(2.0F)
							.luminance(10)
							.sounds(class_2498.field_21214)
			)
	);
    /**
     * Reads HIVE_HEART, so it must stay below that field. The null passed to build is the data
     * fixer argument.
     */
    public static final class_2591<HiveHeartBlockEntity> HIVE_HEART_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            id("hive_heart"),
            FabricBlockEntityTypeBuilder.create(HiveHeartBlockEntity::new, HIVE_HEART).build(null)
    );
	/**
	 * layEggForPlayer places this block and schedules a tick for it 1,200 ticks later.
	 */
	public static final class_2248 PLAYER_HIVE_EGG = registerBlock(
			"player_hive_egg",
			new PlayerHiveEggBlock(
					FabricBlockSettings.copyOf(class_2246.field_10195)
							.strength(0.4F)
							.luminance(3)
							.ticksRandomly()
							.sounds(class_2498.field_21214)
			)
	);

    /**
     * Every flower and mushroom built as class_2356 passes isAttractorFlower through its class
     * test alone, so a new one counts toward flower lures with no further change.
     */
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
    public static final class_2248 AMBER_HONEY_CLOVER = registerBlock(
            "amber_honey_clover",
            new class_2356(class_1294.field_5926, 7, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(2).nonOpaque())
    );
    public static final class_2248 AZURE_NECTAR_BLOSSOM = registerBlock(
            "azure_nectar_blossom",
            new class_2356(class_1294.field_5923, 7, FabricBlockSettings.copyOf(class_2246.field_10086).luminance(3).nonOpaque())
    );
    public static final class_2248 BRAMBLE_ROSE = registerBlock(
            "bramble_rose",
            new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10449).nonOpaque())
    );
    public static final class_2248 CELESTIAL_COMB_FLOWER = registerBlock(
            "celestial_comb_flower",
            new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10573).luminance(5).nonOpaque())
    );
    public static final class_2248 DREAM_LOTUS_SPROUT = registerBlock(
            "dream_lotus_sprout",
            new class_2356(class_1294.field_5924, 6, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(3).nonOpaque())
    );
    public static final class_2248 CINDER_POPPY = registerBlock(
            "cinder_poppy",
            new class_2356(class_1294.field_5918, 7, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(4).nonOpaque())
    );
    public static final class_2248 CRYSTAL_PRISM_DAISY = registerBlock(
            "crystal_prism_daisy",
            new class_2356(class_1294.field_5904, 6, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(4).nonOpaque())
    );
    public static final class_2248 MOONCOMB_VIOLET = registerBlock(
            "mooncomb_violet",
            new class_2356(class_1294.field_5925, 9, FabricBlockSettings.copyOf(class_2246.field_9995).luminance(4).nonOpaque())
    );
    public static final class_2248 ROYAL_JELLY_IRIS = registerBlock(
            "royal_jelly_iris",
            new class_2356(class_1294.field_5917, 7, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(2).nonOpaque())
    );
    public static final class_2248 WAXFLOWER_TUFT = registerBlock(
            "waxflower_tuft",
            new class_2356(class_1294.field_5907, 6, FabricBlockSettings.copyOf(class_2246.field_10156).nonOpaque())
    );
    public static final class_2248 LUMINOUS_BEE_BALM = registerBlock(
            "luminous_bee_balm",
            new class_2356(class_1294.field_5924, 7, FabricBlockSettings.copyOf(class_2246.field_10270).luminance(5).nonOpaque())
    );
    public static final class_2248 VERDANT_QUEENBELL = registerBlock(
            "verdant_queenbell",
            new class_2356(class_1294.field_5926, 10, FabricBlockSettings.copyOf(class_2246.field_10548).luminance(3).nonOpaque())
    );

    public static final class_2248 NECTARBELL = registerBlock(
            "nectarbell",
            new class_2356(class_1294.field_5926, 8, FabricBlockSettings.copyOf(class_2246.field_10548).luminance(3).nonOpaque())
    );
    public static final class_2248 HONEY_GLOW_ALLIUM = registerBlock(
            "honey_glow_allium",
            new class_2356(class_1294.field_5925, 9, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(6).nonOpaque())
    );
    public static final class_2248 ROYAL_AMBER_ROSE = registerBlock(
            "royal_amber_rose",
            new class_2356(class_1294.field_5924, 7, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(2).nonOpaque())
    );
    public static final class_2248 MOONLIT_CLOVER = registerBlock(
            "moonlit_clover",
            new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10573).luminance(4).nonOpaque())
    );
    public static final class_2248 PRISM_HYACINTH = registerBlock(
            "prism_hyacinth",
            new class_2356(class_1294.field_5904, 7, FabricBlockSettings.copyOf(class_2246.field_10086).luminance(5).nonOpaque())
    );
    public static final class_2248 WAX_STEM_DAISY = registerBlock(
            "wax_stem_daisy",
            new class_2356(class_1294.field_5907, 6, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(1).nonOpaque())
    );
    public static final class_2248 POLLENBURST_CROCUS = registerBlock(
            "pollenburst_crocus",
            new class_2356(class_1294.field_5917, 7, FabricBlockSettings.copyOf(class_2246.field_10048).luminance(2).nonOpaque())
    );
    public static final class_2248 GOLDEN_COMB_TULIP = registerBlock(
            "golden_comb_tulip",
            new class_2356(class_1294.field_5926, 8, FabricBlockSettings.copyOf(class_2246.field_10182).luminance(3).nonOpaque())
    );
    public static final class_2248 VELVET_NECTAR_POPPY = registerBlock(
            "velvet_nectar_poppy",
            new class_2356(class_1294.field_5924, 6, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(1).nonOpaque())
    );
    public static final class_2248 JADE_HIVE_ORCHID = registerBlock(
            "jade_hive_orchid",
            new class_2356(class_1294.field_5907, 7, FabricBlockSettings.copyOf(class_2246.field_10086).luminance(2).nonOpaque())
    );
    public static final class_2248 RUBY_PROPOLIS_ROSE = registerBlock(
            "ruby_propolis_rose",
            new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(2).nonOpaque())
    );
    public static final class_2248 SAPPHIRE_WINGBELL = registerBlock(
            "sapphire_wingbell",
            new class_2356(class_1294.field_5904, 7, FabricBlockSettings.copyOf(class_2246.field_9995).luminance(3).nonOpaque())
    );
    public static final class_2248 TWILIGHT_MOONFLOWER = registerBlock(
            "twilight_moonflower",
            new class_2356(class_1294.field_5925, 10, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(6).nonOpaque())
    );
    public static final class_2248 DAWN_HONEYCUP = registerBlock(
            "dawn_honeycup",
            new class_2356(class_1294.field_5898, 7, FabricBlockSettings.copyOf(class_2246.field_10182).luminance(4).nonOpaque())
    );
    public static final class_2248 AMETHYST_APIARY_IRIS = registerBlock(
            "amethyst_apiary_iris",
            new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(4).nonOpaque())
    );
    public static final class_2248 COPPER_POLLEN_DAISY = registerBlock(
            "copper_pollen_daisy",
            new class_2356(class_1294.field_5917, 6, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(2).nonOpaque())
    );
    public static final class_2248 EMERALD_FORAGER_LILY = registerBlock(
            "emerald_forager_lily",
            new class_2356(class_1294.field_5922, 5, FabricBlockSettings.copyOf(class_2246.field_10548).luminance(2).nonOpaque())
    );
    public static final class_2248 OPAL_BROOD_BLOSSOM = registerBlock(
            "opal_brood_blossom",
            new class_2356(class_1294.field_5924, 8, FabricBlockSettings.copyOf(class_2246.field_10315).luminance(5).nonOpaque())
    );
    public static final class_2248 CRIMSON_WAX_MALLOW = registerBlock(
            "crimson_wax_mallow",
            new class_2356(class_1294.field_5918, 7, FabricBlockSettings.copyOf(class_2246.field_10270).luminance(3).nonOpaque())
    );
	public static final class_2248 SILVERCOMB_ASTER = registerBlock("silvercomb_aster", new class_2356(class_1294.field_5906, 7, FabricBlockSettings.copyOf(class_2246.field_10573).nonOpaque().luminance(4)));
	public static final class_2248 PEARLESCENT_CLOVER = registerBlock("pearlescent_clover", new class_2356(class_1294.field_5926, 9, FabricBlockSettings.copyOf(class_2246.field_10554).nonOpaque().luminance(5)));
	public static final class_2248 QUEEN_SONG_LAVENDER = registerBlock("queen_song_lavender", new class_2356(class_1294.field_18980, 6, FabricBlockSettings.copyOf(class_2246.field_10226).nonOpaque().luminance(4)));
	/**
	 * Sixteen later flowers. registerExtraFlowerContent gives them compost chance 0.65 and adds
	 * them to the class_7706.field_40743 group. The array can only hold fields declared above it,
	 * since a field declared later would still be null here.
	 */
	public static final class_2248[] MORE_HIVE_FLOWERS = new class_2248[] {
			POLLENBURST_CROCUS, GOLDEN_COMB_TULIP, VELVET_NECTAR_POPPY, JADE_HIVE_ORCHID,
			RUBY_PROPOLIS_ROSE, SAPPHIRE_WINGBELL, TWILIGHT_MOONFLOWER, DAWN_HONEYCUP,
			AMETHYST_APIARY_IRIS, COPPER_POLLEN_DAISY, EMERALD_FORAGER_LILY, OPAL_BROOD_BLOSSOM,
			CRIMSON_WAX_MALLOW, SILVERCOMB_ASTER, PEARLESCENT_CLOVER, QUEEN_SONG_LAVENDER
	};
	/**
	 * STINGER_SNAPDRAGON and QUEENLINE_LOTUS are declared after MORE_HIVE_FLOWERS, so of the two
	 * arrays they can appear only in EXTRA_FLOWERS below.
	 */
	public static final class_2248 STINGER_SNAPDRAGON = registerBlock("stinger_snapdragon", new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10048).nonOpaque().luminance(2)));
	public static final class_2248 QUEENLINE_LOTUS = registerBlock("queenline_lotus", new class_2356(class_1294.field_5917, 8, FabricBlockSettings.copyOf(class_2246.field_10315).nonOpaque().luminance(4)));
	public static final class_2248 MOONCAP_MUSHROOM = registerBlock("mooncap_mushroom", new class_2356(class_1294.field_5925, 10, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(4)));
	public static final class_2248 EMBERCAP_MUSHROOM = registerBlock("embercap_mushroom", new class_2356(class_1294.field_5918, 8, FabricBlockSettings.copyOf(class_2246.field_10559).nonOpaque().luminance(5)));
	public static final class_2248 HONEYCAP_MUSHROOM = registerBlock("honeycap_mushroom", new class_2356(class_1294.field_5924, 8, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(4)));
	public static final class_2248 ROYAL_VEIL_MUSHROOM = registerBlock("royal_veil_mushroom", new class_2356(class_1294.field_5910, 7, FabricBlockSettings.copyOf(class_2246.field_10559).nonOpaque().luminance(5)));
	public static final class_2248 CRYSTAL_SPORE_MUSHROOM = registerBlock("crystal_spore_mushroom", new class_2356(class_1294.field_5904, 8, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(6)));
	public static final class_2248 CHORUS_FAN_MUSHROOM = registerBlock("chorus_fan_mushroom", new class_2356(class_1294.field_5906, 10, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(5)));
	public static final class_2248 SUNSPORE_CAP_MUSHROOM = registerBlock("sunspore_cap_mushroom", new class_2356(class_1294.field_5917, 7, FabricBlockSettings.copyOf(class_2246.field_10559).nonOpaque().luminance(5)));
	public static final class_2248 WAXGILL_MUSHROOM = registerBlock("waxgill_mushroom", new class_2356(class_1294.field_5907, 6, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(3)));
	public static final class_2248 HIVE_MOREL_MUSHROOM = registerBlock("hive_morel_mushroom", new class_2356(class_1294.field_5926, 10, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(4)));
	public static final class_2248 STINGER_PUFFBALL = registerBlock("stinger_puffball", new class_2356(class_1294.field_5910, 5, FabricBlockSettings.copyOf(class_2246.field_10559).nonOpaque().luminance(2)));
	/**
	 * The eight frost flowers and four frost mushrooms down to RIMEGILL_MUSHROOM make up
	 * FROST_HIVE_PLANTS. The frost flowers also sit in EXTRA_FLOWERS, so
	 * registerExtraFlowerContent sets their compost chance twice, both times to 0.65.
	 */
	public static final class_2248 FROST_NECTAR_SNOWDROP = registerBlock("frost_nectar_snowdrop", new class_2356(class_1294.field_5907, 8, FabricBlockSettings.copyOf(class_2246.field_10156).nonOpaque().luminance(3)));
	public static final class_2248 GLACIAL_HONEY_LILY = registerBlock("glacial_honey_lily", new class_2356(class_1294.field_5923, 8, FabricBlockSettings.copyOf(class_2246.field_10086).nonOpaque().luminance(4)));
	public static final class_2248 HOARFROST_CLOVER = registerBlock("hoarfrost_clover", new class_2356(class_1294.field_5906, 7, FabricBlockSettings.copyOf(class_2246.field_10573).nonOpaque().luminance(2)));
	public static final class_2248 SNOWCOMB_ASTER = registerBlock("snowcomb_aster", new class_2356(class_1294.field_5926, 7, FabricBlockSettings.copyOf(class_2246.field_10554).nonOpaque().luminance(3)));
	public static final class_2248 ICECAP_BLUEBELL = registerBlock("icecap_bluebell", new class_2356(class_1294.field_5904, 6, FabricBlockSettings.copyOf(class_2246.field_9995).nonOpaque().luminance(2)));
	public static final class_2248 AURORA_BEE_BLOSSOM = registerBlock("aurora_bee_blossom", new class_2356(class_1294.field_5925, 9, FabricBlockSettings.copyOf(class_2246.field_10226).nonOpaque().luminance(6)));
	public static final class_2248 RIME_POLLEN_POPPY = registerBlock("rime_pollen_poppy", new class_2356(class_1294.field_5917, 7, FabricBlockSettings.copyOf(class_2246.field_10449).nonOpaque().luminance(3)));
	public static final class_2248 BLIZZARD_QUEENBELL = registerBlock("blizzard_queenbell", new class_2356(class_1294.field_5924, 8, FabricBlockSettings.copyOf(class_2246.field_10548).nonOpaque().luminance(5)));
	public static final class_2248 FROSTCAP_MUSHROOM = registerBlock("frostcap_mushroom", new class_2356(class_1294.field_5907, 9, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(4)));
	public static final class_2248 SNOWVEIL_MUSHROOM = registerBlock("snowveil_mushroom", new class_2356(class_1294.field_5905, 6, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(3)));
	public static final class_2248 GLACIAL_SPORE_MUSHROOM = registerBlock("glacial_spore_mushroom", new class_2356(class_1294.field_5923, 9, FabricBlockSettings.copyOf(class_2246.field_10251).nonOpaque().luminance(5)));
	public static final class_2248 RIMEGILL_MUSHROOM = registerBlock("rimegill_mushroom", new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10559).nonOpaque().luminance(3)));
    // Ripe bushes (age 2 and up) give off a faint glow
    public static final class_2248 CRYSTAL_BERRY_BUSH =
            registerBlock("crystal_berry_bush",
                    new VerdantBerryBushBlock(
                            FabricBlockSettings.copyOf(class_2246.field_16999)
                                    .luminance(state ->
                                            state.method_11654(VerdantBerryBushBlock.AGE) >= 2 ? 4 : 0
                                    )
                    )
            );
	public static final class_2248 HIVE_REED = registerBlock("hive_reed", new HiveReedBlock(FabricBlockSettings.copyOf(class_2246.field_10424).nonOpaque().luminance(2)));
	/**
	 * Must stay below every flower it lists. registerExtraFlowerContent composts and displays this
	 * set alongside MORE_HIVE_FLOWERS.
	 */
	public static final class_2248[] EXTRA_FLOWERS = new class_2248[] {
			AMBER_HONEY_CLOVER, AZURE_NECTAR_BLOSSOM, BRAMBLE_ROSE, CELESTIAL_COMB_FLOWER,
			DREAM_LOTUS_SPROUT, CINDER_POPPY, CRYSTAL_PRISM_DAISY, MOONCOMB_VIOLET,
			ROYAL_JELLY_IRIS, WAXFLOWER_TUFT, LUMINOUS_BEE_BALM, VERDANT_QUEENBELL,
			NECTARBELL, HONEY_GLOW_ALLIUM, ROYAL_AMBER_ROSE, MOONLIT_CLOVER,
			PRISM_HYACINTH, WAX_STEM_DAISY, STINGER_SNAPDRAGON, QUEENLINE_LOTUS,
			FROST_NECTAR_SNOWDROP, GLACIAL_HONEY_LILY, HOARFROST_CLOVER,
			SNOWCOMB_ASTER, ICECAP_BLUEBELL, AURORA_BEE_BLOSSOM, RIME_POLLEN_POPPY,
			BLIZZARD_QUEENBELL
	};
	/**
	 * Each block in this set adds 2 to plantPower in the frost loop, twice the single point each
	 * frost block adds.
	 */
	public static final class_2248[] FROST_HIVE_PLANTS = new class_2248[] {
			FROST_NECTAR_SNOWDROP, GLACIAL_HONEY_LILY, HOARFROST_CLOVER,
			SNOWCOMB_ASTER, ICECAP_BLUEBELL, AURORA_BEE_BLOSSOM,
			RIME_POLLEN_POPPY, BLIZZARD_QUEENBELL,
			FROSTCAP_MUSHROOM, SNOWVEIL_MUSHROOM, GLACIAL_SPORE_MUSHROOM, RIMEGILL_MUSHROOM
	};
	public static final class_3031<class_3111> VERDANT_VILLAGE_FEATURE = class_2378.method_10230(class_7923.field_41144, id("verdant_village"), new VerdantVillageFeature(class_3111.field_24893));
	public static final class_1792 BUDDING_WAND = registerItem("budding_wand", new BuddingWandItem(new class_1792.class_1793().method_7889(1).method_7895(192)));
	public static final class_1792 HIVE_SEED = registerItem("hive_seed", new HiveSeedItem(new class_1792.class_1793()));
	/**
	 * These eight calls run in order. The seed and food registrars index QUEEN_CROPS, so it must
	 * be assigned first, and the id and name arrays they read are already set because they are
	 * declared near the top.
	 */
	public static final class_2248[] QUEEN_CROPS = registerQueenCrops();
	public static final class_1792[] QUEEN_CROP_SEEDS = registerQueenCropSeeds();
	public static final class_1792[] QUEEN_CROP_FOODS = registerQueenCropFoods();
	public static final class_1792[] WORKER_BEE_CELLS = registerWorkerBeeCells();
	public static final class_1792[] HONEY_VARIANTS = registerHoneyVariants();
	public static final class_1792[] CUSTOM_HIVE_FOODS = registerCustomHiveFoods();
	public static final class_1792[] LARVA_CARE_FOODS = registerLarvaCareFoods();
	public static final class_1792[] EXTRA_HIVE_FOODS = registerExtraHiveFoods();

	@Override
	public void onInitialize() {
		// All static registration above has already run by now, because creating this instance
		// initialises the class first. The calls below only hook up events, data and commands;
		// registerPassiveWorkerBuilder also registers the flower attractor and honey raid loops.
		registerCommands();
		VerdantPlayerOrigin.registerServer();
		VerdantNightExpansion.register();
		registerEntityContent();
		registerTreeBehavior();
		registerExtraFlowerContent();
		registerFrostHiveLoop();
		registerQueenBeeTicker();
		registerNightBeeSpawner();
		registerPassiveWorkerBuilder();
		registerCreativeTabEntries();
		LOGGER.info("Initializing {}", MOD_ID);
	}

	/**
	 * Builds an identifier in the MOD_ID namespace, and every registry path in this class goes
	 * through it.
	 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}

	/**
	 * Title-cases the crop id word by word: index 45, luminous_lotus_root, gives "Luminous Lotus
	 * Root". Indices outside 0..105 return "Verdant Crop", and so does an id whose split leaves no
	 * words.
	 */
	public static String getCropDisplayName(int cropIndex) {
		if (cropIndex < 0 || cropIndex >= QUEEN_CROP_IDS.length) {
			return "Verdant Crop";
		}
		String[] split = QUEEN_CROP_IDS[cropIndex].split("_");
		StringBuilder builder = new StringBuilder();
		for (String part : split) {
			if (part.isEmpty()) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append(' ');
			}
			builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return builder.length() == 0 ? "Verdant Crop" : builder.toString();
	}

	/**
	 * Registers into the item registry under id(name) and returns what the registry call returns,
	 * which the fields then keep.
	 */
	private static class_1792 registerItem(String name, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, id(name), item);
	}

	/**
	 * Registers the block, then a class_1747 item for it under the same path, so each block made
	 * here has an item form. Crops use registerBlockOnly instead, so they get no such item and are
	 * planted through their separate seed items.
	 */
	private static class_2248 registerBlock(String name, class_2248 block) {
		class_2248 registered = class_2378.method_10230(class_7923.field_41175, id(name), block);
		class_2378.method_10230(class_7923.field_41178, id(name), new class_1747(registered, new class_1792.class_1793()));
		return registered;
	}

	private static class_2248 registerBlockOnly(String name, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, id(name), block);
	}

	/**
	 * FlammableBlockRegistry.add takes burn and spread chances: logs 5/5, planks 5/20, leaves
	 * 30/60 and saplings 60/100, so saplings catch and spread fire fastest. The compost chances
	 * are 0.30 for leaves and saplings and 0.65 for sunfruit.
	 */
	private static void registerTreeBehavior() {
		FlammableBlockRegistry flammables = FlammableBlockRegistry.getDefaultInstance();
		flammables.add(HIVE_PLANKS, 5, 20);
		flammables.add(SUNFRUIT_LOG, 5, 5);
		flammables.add(WAXWOOD_LOG, 5, 5);
		flammables.add(AMBER_RESINWOOD_LOG, 5, 5);
		flammables.add(AMBER_RESINWOOD_PLANKS, 5, 20);
		flammables.add(MOONCOMB_WILLOW_LOG, 5, 5);
		flammables.add(MOONCOMB_WILLOW_PLANKS, 5, 20);
		flammables.add(SUNFRUIT_LEAVES, 30, 60);
		flammables.add(WAXWOOD_LEAVES, 30, 60);
		flammables.add(AMBER_RESINWOOD_LEAVES, 30, 60);
		flammables.add(MOONCOMB_WILLOW_LEAVES, 30, 60);
		flammables.add(SUNFRUIT_SAPLING, 60, 100);
		flammables.add(WAXWOOD_SAPLING, 60, 100);
		flammables.add(AMBER_RESINWOOD_SAPLING, 60, 100);
		flammables.add(MOONCOMB_WILLOW_SAPLING, 60, 100);

		CompostingChanceRegistry.INSTANCE.add(SUNFRUIT_LEAVES, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(WAXWOOD_LEAVES, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(AMBER_RESINWOOD_LEAVES, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(MOONCOMB_WILLOW_LEAVES, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(SUNFRUIT_SAPLING, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(WAXWOOD_SAPLING, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(AMBER_RESINWOOD_SAPLING, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(MOONCOMB_WILLOW_SAPLING, 0.30f);
		CompostingChanceRegistry.INSTANCE.add(SUNFRUIT, 0.65f);
	}

    /**
     * Rewards players standing among cold blocks and frost plants. Every 440 ticks, each player in
     * a class_3218 world gets a 13 × 6 × 13 scan around the feet (x and z ±6, y from -2 to +3).
     * Each of seven class_2246 blocks adds 1 to frostPower, and each FROST_HIVE_PLANTS block adds
     * 2 to plantPower. A total under 8 does nothing; higher plant counts unlock XP, a cold honey
     * roll and a second-parent spawn roll in turn.
     */
    private static void registerFrostHiveLoop() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++frostHiveTicker % 440 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (!(player.method_37908() instanceof class_3218 world)) continue;
                class_2338 center = player.method_24515();
                int frostPower = 0;
                int plantPower = 0;
                for (class_2338 pos : class_2338.method_10097(center.method_10069(-6, -2, -6), center.method_10069(6, 3, 6))) {
                    class_2680 state = world.method_8320(pos);
                    // One frost point for any of the seven class_2246 blocks listed here.
                    if (state.method_27852(class_2246.field_10477) || state.method_27852(class_2246.field_10491) || state.method_27852(class_2246.field_27879) || state.method_27852(class_2246.field_10295) || state.method_27852(class_2246.field_10225) || state.method_27852(class_2246.field_10384) || state.method_27852(class_2246.field_10110)) frostPower++;
                    for (class_2248 plant : FROST_HIVE_PLANTS) {
                        if (state.method_27852(plant)) {
                            plantPower += 2;
                            break;
                        }
                    }
                    // Stops scanning once 24 points are found, so the rest of the box is not read.
                    // Because plants add 2 at a time, this also caps plantPower at 24.
                    if (frostPower + plantPower >= 24) break;
                }
                int totalPower = frostPower + plantPower;
                if (totalPower < 8) continue;
                // XP is 2 + min(3, plantPower / 6): 6 to 11 plant points (3 to 5 plants) give 3
                // XP, 12 to 17 give 4, and 18 or more give 5.
                if (plantPower >= 6) addEvolutionXp(player, 2 + Math.min(3, plantPower / 6), "tended a frost hive garden");
                // With at least four plants (8 points), one roll in three gives a cold honey item.
                if (plantPower >= 8 && world.field_9229.method_43048(3) == 0 && HONEY_VARIANTS.length > 0) {
                    // Cold honey is picked from the variants of the last two honey flowers
                    int coldHoneyStart = Math.max(0, HONEY_VARIANTS.length - HONEY_STYLES.length * 2);
                    // With 352 variants and 16 styles, the start is 352 - 32 = 320 and the pick
                    // covers 320..351: 320 to 335 are the frost_nectar honeys and 336 to 351 the
                    // glacial_lily honeys. Math.max keeps the start at 0 if the array were ever
                    // shorter than 32.
                    class_1799 honey = new class_1799(HONEY_VARIANTS[coldHoneyStart + world.field_9229.method_43048(HONEY_VARIANTS.length - coldHoneyStart)]);
                    player.method_31548().method_7394(honey);
                    player.method_7353(class_2561.method_43470("§bYour frost flowers crystallize a cold honey sample."), true);
                    world.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 14, 0.7, 0.35, 0.7, 0.01);
                    world.method_8396(null, center, class_3417.field_26980, class_3419.field_15248, 0.55f, 1.55f);
                }
                // Counts named bees and humanoid NPCs within 18 blocks whose name, lowercased,
                // contains "frost". Both spawns below set names containing "Frost", which this
                // lowercase check matches.
                int nearbyFrostParents = world.method_8390(class_4466.class, new class_238(center).method_1014(18.0), bee -> bee.method_16914() && bee.method_5797().getString().toLowerCase(Locale.ROOT).contains("frost")).size() + world.method_8390(HumanoidBeeNpcEntity.class, new class_238(center).method_1014(18.0), npc -> npc.method_16914() && npc.method_5797().getString().toLowerCase(Locale.ROOT).contains("frost")).size();
                // Needs at least five plants (10 points), fewer than three frost parents nearby
                // and a one-in-four roll. The boolean draw inside then picks a forager bee or a
                // humanoid NPC.
                if (plantPower >= 10 && nearbyFrostParents < 3 && world.field_9229.method_43048(4) == 0) {
                    if (world.field_9229.method_43056()) {
                        HiveForagerBeeEntity bee = HIVE_FORAGER_BEE.method_5883(world);
                        if (bee != null) {
                            class_2338 spawn = center.method_10069(world.field_9229.method_39332(-6, 6), 1, world.field_9229.method_39332(-6, 6));
                            bee.method_5725(spawn, world.field_9229.method_43057() * 360.0f, 0.0f);
                            bee.method_5665(class_2561.method_43470("Frost second-parent bee"));
                            world.method_8649(bee);
                        }
                    } else {
                        HumanoidBeeNpcEntity npc = HUMANOID_BEE_NPC.method_5883(world);
                        if (npc != null) {
                            class_2338 spawn = center.method_10069(world.field_9229.method_39332(-6, 6), 1, world.field_9229.method_39332(-6, 6));
                            npc.method_5725(spawn, world.field_9229.method_43057() * 360.0f, 0.0f);
                            // Variants 360 to 479 map to prefixes 18 to 23 in getBeeVariantName
                            // (360 / 20 = 18, 479 / 20 = 23), the run from Frost to Blizzard, so
                            // every NPC made here carries a frost-line name.
                            npc.setVariant(360 + world.field_9229.method_43048(120));
                            npc.method_5665(class_2561.method_43470(npc.getDisplayHiveLine() + " Frost humanoid bee"));
                            world.method_8649(npc);
                        }
                    }
                    player.method_7353(class_2561.method_43470("§bThe snowy hive garden attracts a frost-line second parent."), true);
                }
            }
        });
    }

    /**
     * Frost plants get the compost chance but are not added to the item group here.
     */
    private static void registerExtraFlowerContent() {
        for (class_2248 flower : EXTRA_FLOWERS) CompostingChanceRegistry.INSTANCE.add(flower, 0.65f);
        for (class_2248 flower : MORE_HIVE_FLOWERS) CompostingChanceRegistry.INSTANCE.add(flower, 0.65f);
        for (class_2248 plant : FROST_HIVE_PLANTS) CompostingChanceRegistry.INSTANCE.add(plant, 0.65f);
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
            for (class_2248 flower : EXTRA_FLOWERS) entries.method_45421(flower.method_8389());
            for (class_2248 flower : MORE_HIVE_FLOWERS) entries.method_45421(flower.method_8389());
        });
    }

    /**
     * Keyed to the server's tick count, so every player is checked on the same tick every 360
     * ticks. A player passes only at night (isVerdantNight), when the difficulty is not
     * class_1267.field_5801 and method_7325() is false. Then fewer than seven night bees must be
     * near and a one-in-three roll must succeed.
     */
    private static void registerNightBeeSpawner() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % NIGHT_BEE_SPAWN_INTERVAL_TICKS != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 world = player.method_51469();
                if (!isVerdantNight(world) || world.method_8407() == class_1267.field_5801 || player.method_7325()) continue;
                class_238 nearby = new class_238(player.method_24515()).method_1009(48.0, 16.0, 48.0);
                int nearbyNightBees = world.method_8390(class_4466.class, nearby, bee -> bee instanceof MoonlitForagerBeeEntity || bee instanceof NightGuardianBeeEntity).size();
                if (nearbyNightBees >= NIGHT_BEE_MAX_NEAR_PLAYER || world.field_9229.method_43048(3) != 0) continue;
                spawnNightBeeNearPlayer(world, player);
            }
        });
    }

    /**
     * Takes the time of day modulo one 24,000-tick day and accepts 13,000 through 23,000
     * inclusive, 10,001 of the 24,000 ticks. Example: 37,500 gives 13,500, which is night.
     */
    public static boolean isVerdantNight(class_3218 world) {
        long dayTime = world.method_8532() % 24000L;
        return dayTime >= 13000L && dayTime <= 23000L;
    }

    /**
     * Makes up to 12 random tries and stops at the first spawn, or at once if the entity factory
     * returns null. Offsets run from -30 to 30. A try is dropped when both axes are within 7
     * blocks, when the surface is more than 14 blocks above or below the player, or when the spot
     * or the block above it is not air.
     */
    private static void spawnNightBeeNearPlayer(class_3218 world, class_3222 player) {
        for (int attempt = 0; attempt < 12; attempt++) {
            int dx = world.field_9229.method_39332(-NIGHT_BEE_SPAWN_RADIUS, NIGHT_BEE_SPAWN_RADIUS);
            int dz = world.field_9229.method_39332(-NIGHT_BEE_SPAWN_RADIUS, NIGHT_BEE_SPAWN_RADIUS);
            // Example: dx 5, dz 20 passes because dz is 8 or more; dx 3, dz -7 is thrown away.
            if (Math.abs(dx) < 8 && Math.abs(dz) < 8) continue;
            int x = player.method_31477() + dx;
            int z = player.method_31479() + dz;
            // One block above the heightmap value read with field_13203.
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z) + 1;
            if (Math.abs(y - player.method_31478()) > 14) continue;
            class_2338 pos = new class_2338(x, y, z);
            if (!world.method_8311(pos) || !world.method_8320(pos).method_26215() || !world.method_8320(pos.method_10084()).method_26215()) continue;

            // One try in four makes a night guardian; the rest make moonlit foragers.
            class_4466 bee = world.field_9229.method_43048(4) == 0
                    ? NIGHT_GUARDIAN_BEE.method_5883(world)
                    : MOONLIT_FORAGER_BEE.method_5883(world);
            if (bee == null) return;
            bee.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 0.4, pos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
            // The spawning player becomes the caretaker, the UUID these two bee classes store
            // through setCaretakerUuid.
            if (bee instanceof MoonlitForagerBeeEntity moonlit) moonlit.setCaretakerUuid(player.method_5667());
            else if (bee instanceof NightGuardianBeeEntity guardian) guardian.setCaretakerUuid(player.method_5667());
            world.method_8649(bee);
            world.method_14199(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5, 8, 0.35, 0.25, 0.35, 0.01);
            if (world.field_9229.method_43048(4) == 0) player.method_7353(class_2561.method_43470("§9Moonlit bees drift out under the night sky."), true);
            return;
        }
    }

    /**
     * Hunger cycles 3, 4, 5 with i % 3, and saturation steps 0.45, 0.55, 0.65, 0.75 with i % 4.
     * Example: index 4, moonlit_larva_soup, gets hunger 4, saturation 0.45 and a field_5925 buff
     * for 300 ticks at chance 1.0. Indices 1 and 5 get field_5924 for 100 ticks at chance 0.75.
     */
    private static class_1792[] registerLarvaCareFoods() {
        class_1792[] foods = new class_1792[LARVA_CARE_FOOD_IDS.length];
        for (int i = 0; i < LARVA_CARE_FOOD_IDS.length; i++) {
            int hunger = 3 + (i % 3);
            float saturation = 0.45f + (i % 4) * 0.10f;
            class_4174.class_4175 food = new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19241().method_19240();
            if (i == 1 || i == 5) {
                food.method_19239(new class_1293(class_1294.field_5924, 100, 0), 0.75f);
            } else if (i == 4) {
                food.method_19239(new class_1293(class_1294.field_5925, 300, 0), 1.0f);
            }
            foods[i] = registerItem(
                    LARVA_CARE_FOOD_IDS[i],
                    new class_1792(new class_1792.class_1793().method_19265(food.method_19242()))
            );
        }
        return foods;
    }

    /**
     * Hunger is 5 + i % 5 and saturation 0.55 + (i % 4) × 0.12. Example: index 3,
     * stinger_pepper_chili, gets hunger 8, saturation 0.91 and a 0.45 chance of field_5910 for 200
     * ticks.
     */
    private static class_1792[] registerExtraHiveFoods() {
        class_1792[] foods = new class_1792[EXTRA_HIVE_FOOD_IDS.length];
        for (int i = 0; i < EXTRA_HIVE_FOOD_IDS.length; i++) {
            int hunger = 5 + (i % 5);
            float saturation = 0.55f + (i % 4) * 0.12f;
            class_4174.class_4175 food = new class_4174.class_4175().method_19238(hunger).method_19237(saturation);
            if (i == 3) food.method_19239(new class_1293(class_1294.field_5910, 200, 0), 0.45f);
            else if (i == 4 || i == 7) food.method_19239(new class_1293(class_1294.field_5924, 120, 0), 0.55f);
            else if (i == 6) food.method_19239(new class_1293(class_1294.field_5917, 240, 0), 0.45f);
            foods[i] = registerItem(
                    EXTRA_HIVE_FOOD_IDS[i],
                    new class_1792(new class_1792.class_1793().method_19265(food.method_19242()))
            );
        }
        return foods;
    }

    public static boolean isLarvaCareFood(class_1799 stack) {
        return getLarvaCareFoodTier(stack) >= 0;
    }

    /**
     * Returns the food's position in LARVA_CARE_FOODS, 0 to 7, or -1 for null, empty stacks and
     * any other item; the first matching entry wins.
     */
    public static int getLarvaCareFoodTier(class_1799 stack) {
        if (stack == null || stack.method_7960()) return -1;
        for (int i = 0; i < LARVA_CARE_FOODS.length; i++) {
            if (stack.method_31574(LARVA_CARE_FOODS[i])) return i;
        }
        return -1;
    }

    /**
     * Each crop block receives its own index and is registered without an item under "<id>_crop".
     */
    private static class_2248[] registerQueenCrops() {
        class_2248[] crops = new class_2248[QUEEN_CROP_IDS.length];
        for (int i = 0; i < QUEEN_CROP_IDS.length; i++) {
            crops[i] = registerBlockOnly(
                    QUEEN_CROP_IDS[i] + "_crop",
                    new QueenCropBlock(
                            i,
                            FabricBlockSettings.copyOf(class_2246.field_10293).nonOpaque()
                    )
            );
        }
        return crops;
    }

    /**
     * Foods are registered under the bare crop id, with hunger 3 + i % 4 and saturation 0.35 + (i
     * % 5) × 0.08. Example: index 7, glimmer_carrot, gets hunger 6 and saturation 0.51. Each food
     * also receives its crop block and index.
     */
    private static class_1792[] registerQueenCropFoods() {
        class_1792[] foods = new class_1792[QUEEN_CROP_IDS.length];
        for (int i = 0; i < QUEEN_CROP_IDS.length; i++) {
            int hunger = 3 + (i % 4);
            float saturation = 0.35f + (i % 5) * 0.08f;
            foods[i] =
                    class_2378.method_10230(
                    class_7923.field_41178,
                    id(QUEEN_CROP_IDS[i]),
                    new QueenCropFoodItem(
                            QUEEN_CROPS[i],
                            i,
                            new class_1792.class_1793().method_19265(
                                    new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19242()
                            )
                    )
            );
        }
        return foods;
    }

    /**
     * Seeds are named "<id>_seeds" and receive the same crop block and index as the food, so the
     * seed and food for crop i both point at QUEEN_CROPS[i].
     */
    private static class_1792[] registerQueenCropSeeds() {
        class_1792[] seeds = new class_1792[QUEEN_CROP_IDS.length];
        for (int i = 0; i < QUEEN_CROP_IDS.length; i++) {
            seeds[i] =
                    class_2378.method_10230(
                    class_7923.field_41178,
                    id(QUEEN_CROP_IDS[i] + "_seeds"),
                    new QueenCropSeedItem(
                            QUEEN_CROPS[i],
                            i,
                            new class_1792.class_1793()
                    )
            );
        }
        return seeds;
    }

    private static class_1792[] registerWorkerBeeCells() {
        class_1792[] workers = new class_1792[WORKER_KINDS.length * WORKER_ROLES.length];
        for (int kind = 0; kind < WORKER_KINDS.length; kind++) {
            for (int role = 0; role < WORKER_ROLES.length; role++) {
                // Example: kind 2 (Bramble) and role 3 (Waxweaver) give index 13, which
                // getWorkerBeeId turns back into bramble_waxweaver_worker_bee_cell.
                int index = kind * WORKER_ROLES.length + role;
                workers[index] = registerItem(
                        getWorkerBeeId(index),
                        new WorkerBeeItem(
                                index,
                                new class_1792.class_1793().method_7889(16)
                        )
                );
            }
        }
        return workers;
    }

    private static class_1792[] registerHoneyVariants() {
        class_1792[] honeys = new class_1792[HONEY_FLOWERS.length * HONEY_STYLES.length];
        // One food object is built here and shared by all 352 honey items.
        class_4174 honeyFood = new class_4174.class_4175().
                method_19238(6).method_19237(0.35f).
                method_19240().
                method_19242();
        for (int flower = 0; flower < HONEY_FLOWERS.length; flower++) {
            for (int style = 0; style < HONEY_STYLES.length; style++) {
                // Example: flower 20 (frost_nectar) with style 0 (clear) gives index 320 and the
                // id clear_frost_nectar_honey.
                int index = flower * HONEY_STYLES.length + style;
                honeys[index] = registerItem(
                        getHoneyVariantId(index),
                        new VerdantHoneyItem(
                                index,
                                new class_1792.class_1793().
                                        method_19265(honeyFood).
                                        method_7889(16)
                        )
                );
            }
        }
        return honeys;
    }

    private static class_1792[] registerCustomHiveFoods() {
        // Fourteen fixed recipes. Their array positions matter only for the order in which the
        // creative tab lists them.
        class_1792[] foods = new class_1792[14];
        foods[0] = registerItem("honeyed_seed_mix", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(5).method_19237(0.55f).method_19241().method_19242())));
        foods[1] = registerItem("pollen_glazed_roots", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(7).method_19237(0.75f).method_19242())));
        foods[2] = registerItem("royal_crop_salad", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.80f).method_19239(new class_1293(class_1294.field_5924, 100, 0), 0.45f).method_19242())));
        foods[3] = registerItem("nectar_fruit_tart", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(9).method_19237(0.85f).method_19239(new class_1293(class_1294.field_5904, 400, 0), 0.60f).method_19242())));
        foods[4] = registerItem("combgrain_bread", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(10).method_19237(0.90f).method_19242())));
        foods[5] = registerItem("spicy_stinger_stew", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(9).method_19237(0.75f).method_19239(new class_1293(class_1294.field_5910, 360, 0), 0.45f).method_19242())));
        foods[6] = registerItem("crystal_honey_parfait", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(7).method_19237(0.95f).method_19240().method_19239(new class_1293(class_1294.field_5898, 900, 0), 0.55f).method_19242())));
        foods[7] = registerItem("moonlit_mushroom_skewer", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.70f).method_19239(new class_1293(class_1294.field_5925, 900, 0), 0.65f).method_19242())));
        foods[8] = registerItem("mooncomb_porridge", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(7).method_19237(0.85f).method_19239(new class_1293(class_1294.field_5925, 700, 0), 0.45f).method_19242())));
        foods[9] = registerItem("night_nectar_soup", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(9).method_19237(0.90f).method_19239(new class_1293(class_1294.field_5924, 140, 0), 0.35f).method_19242())));
        foods[10] = registerItem("royal_honey_cake", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(11).method_19237(1.0f).method_19239(new class_1293(class_1294.field_5898, 1000, 0), 0.4f).method_19242())));
        foods[11] = registerItem("glimmering_fruit_salad", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.95f).method_19239(new class_1293(class_1294.field_5904, 500, 0), 0.45f).method_19242())));
        foods[12] = registerItem("stinger_spice_roll", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.75f).method_19239(new class_1293(class_1294.field_5910, 320, 0), 0.35f).method_19242())));
        foods[13] = registerItem("waxbean_honey_wrap", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(10).method_19237(0.80f).method_19239(new class_1293(class_1294.field_5907, 280, 0), 0.30f).method_19242())));
        return foods;
    }
	/**
	 * Registers the mod's own item group with HIVE_HEART as its icon, listing named items and then
	 * every seed, crop food, worker cell, honey and custom food. It then adds entries to six
	 * base-game groups through ItemGroupEvents, so many items appear in more than one group.
	 */
	private static void registerCreativeTabEntries() {
		class_2378.method_10230(class_7923.field_44687, id("verdant_hivecraft"), FabricItemGroup.builder().method_47321(class_2561.method_43471("itemGroup.verdant-hivecraft-tcpsxr6q")).method_47320(() -> new class_1799(HIVE_HEART)).method_47317((displayContext, entries) -> {
			entries.method_45421(ARCANE_POLLEN);
			entries.method_45421(VERDANT_ESSENCE);
			entries.method_45421(WAXED_HONEYCOMB);
			entries.method_45421(HONEYCOMB_CELL);
			entries.method_45421(CRYSTAL_BERRIES);
			entries.method_45421(SUNFRUIT);
			entries.method_45421(ROYAL_JELLY);
			entries.method_45421(POLLINATION_NECTAR);
			entries.method_45421(POLLUTED_SLUDGE);
			entries.method_45421(WASP_STINGER);
			entries.method_45421(HIVE_GUARDIAN_LARVA);
			entries.method_45421(NIGHT_BEE_LARVA);
			entries.method_45421(BUDDING_WAND);
			entries.method_45421(HIVE_SEED);
			entries.method_45421(HIVE_PLANKS);
			entries.method_45421(SUNFRUIT_LOG);
			entries.method_45421(SUNFRUIT_LEAVES);
			entries.method_45421(SUNFRUIT_SAPLING);
			entries.method_45421(WAXWOOD_LOG);
			entries.method_45421(WAXWOOD_LEAVES);
			entries.method_45421(WAXWOOD_SAPLING);
			entries.method_45421(AMBER_RESINWOOD_LOG);
			entries.method_45421(AMBER_RESINWOOD_LEAVES);
			entries.method_45421(AMBER_RESINWOOD_SAPLING);
			entries.method_45421(AMBER_RESINWOOD_PLANKS);
			entries.method_45421(MOONCOMB_WILLOW_LOG);
			entries.method_45421(MOONCOMB_WILLOW_LEAVES);
			entries.method_45421(MOONCOMB_WILLOW_SAPLING);
			entries.method_45421(MOONCOMB_WILLOW_PLANKS);
			entries.method_45421(BLOSSOMING_HONEYWOOD_LOG);
			entries.method_45421(BLOSSOMING_HONEYWOOD_LEAVES);
			entries.method_45421(BLOSSOMING_HONEYWOOD_SAPLING);
			entries.method_45421(ROYAL_NECTARWOOD_LOG);
			entries.method_45421(ROYAL_NECTARWOOD_LEAVES);
			entries.method_45421(ROYAL_NECTARWOOD_SAPLING);
			entries.method_45421(MOON_POLLENWOOD_LOG);
			entries.method_45421(MOON_POLLENWOOD_LEAVES);
			entries.method_45421(MOON_POLLENWOOD_SAPLING);
			entries.method_45421(HONEYCOMB_BRICKS);
			entries.method_45421(PACKED_POLLEN_BLOCK);
			entries.method_45421(WAXED_HONEYCOMB_TILES);
			entries.method_45421(ROYAL_JELLY_BLOCK);
			entries.method_45421(VERDANT_ESSENCE_BLOCK);
			entries.method_45421(STINGER_CHITIN_BLOCK);
			entries.method_45421(NECTAR_LAMP);
			entries.method_45421(VERDANT_ESSENCE_ORE);
			entries.method_45421(POLLINATED_GARDEN_SOIL);
			entries.method_45421(POLLUTED_GARDEN_SOIL);
			entries.method_45421(POLLEN_ALTAR);
			entries.method_45421(HIVE_HEART);
			entries.method_45421(PLAYER_HIVE_EGG);
			entries.method_45421(GLIMMER_BLOOM);
			entries.method_45421(SUNSPORE_LILY);
			entries.method_45421(CHORUS_ORCHID);
			entries.method_45421(NECTARBELL);
			entries.method_45421(HONEY_GLOW_ALLIUM);
			entries.method_45421(ROYAL_AMBER_ROSE);
			entries.method_45421(MOONLIT_CLOVER);
			entries.method_45421(PRISM_HYACINTH);
			entries.method_45421(WAX_STEM_DAISY);
			entries.method_45421(STINGER_SNAPDRAGON);
			entries.method_45421(QUEENLINE_LOTUS);
			entries.method_45421(MOONCAP_MUSHROOM);
			entries.method_45421(EMBERCAP_MUSHROOM);
			entries.method_45421(HONEYCAP_MUSHROOM);
			entries.method_45421(ROYAL_VEIL_MUSHROOM);
			entries.method_45421(CRYSTAL_SPORE_MUSHROOM);
			entries.method_45421(CHORUS_FAN_MUSHROOM);
			entries.method_45421(SUNSPORE_CAP_MUSHROOM);
			entries.method_45421(WAXGILL_MUSHROOM);
			entries.method_45421(HIVE_MOREL_MUSHROOM);
			entries.method_45421(STINGER_PUFFBALL);
			entries.method_45421(CRYSTAL_BERRY_BUSH);
			entries.method_45421(HIVE_REED);
			entries.method_45421(POLLINATION_WASP_SPAWN_EGG);
			entries.method_45421(POLLUTED_WASP_SPAWN_EGG);
			entries.method_45421(BRAMBLE_WASP_SPAWN_EGG);
			entries.method_45421(EMBER_WASP_SPAWN_EGG);
			entries.method_45421(FROST_WASP_SPAWN_EGG);
			entries.method_45421(HIVE_FORAGER_BEE_SPAWN_EGG);
			entries.method_45421(HIVE_GUARDIAN_BEE_SPAWN_EGG);
			entries.method_45421(MOONLIT_FORAGER_BEE_SPAWN_EGG);
			entries.method_45421(NIGHT_GUARDIAN_BEE_SPAWN_EGG);
			entries.method_45421(HUMANOID_BEE_NPC_SPAWN_EGG);

			for (class_1792 seed : QUEEN_CROP_SEEDS) {
				entries.method_45421(seed);
			}

			for (class_1792 food : QUEEN_CROP_FOODS) {
				entries.method_45421(food);
			}

			for (class_1792 worker : WORKER_BEE_CELLS) {
				entries.method_45421(worker);
			}

			for (class_1792 honey : HONEY_VARIANTS) {
				entries.method_45421(honey);
			}

			for (class_1792 food : CUSTOM_HIVE_FOODS) {
				entries.method_45421(food);
			}
		}).method_47324());

		// Natural blocks, plants and soils for the class_7706.field_40743 group;
		// registerExtraFlowerContent adds the extra flower arrays to the same group.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
			entries.method_45421(SUNFRUIT_LOG);
			entries.method_45421(SUNFRUIT_LEAVES);
			entries.method_45421(SUNFRUIT_SAPLING);
			entries.method_45421(WAXWOOD_LOG);
			entries.method_45421(WAXWOOD_LEAVES);
			entries.method_45421(WAXWOOD_SAPLING);
			entries.method_45421(AMBER_RESINWOOD_LOG);
			entries.method_45421(AMBER_RESINWOOD_LEAVES);
			entries.method_45421(AMBER_RESINWOOD_SAPLING);
			entries.method_45421(MOONCOMB_WILLOW_LOG);
			entries.method_45421(MOONCOMB_WILLOW_LEAVES);
			entries.method_45421(MOONCOMB_WILLOW_SAPLING);
			entries.method_45421(BLOSSOMING_HONEYWOOD_LOG);
			entries.method_45421(BLOSSOMING_HONEYWOOD_LEAVES);
			entries.method_45421(BLOSSOMING_HONEYWOOD_SAPLING);
			entries.method_45421(ROYAL_NECTARWOOD_LOG);
			entries.method_45421(ROYAL_NECTARWOOD_LEAVES);
			entries.method_45421(ROYAL_NECTARWOOD_SAPLING);
			entries.method_45421(MOON_POLLENWOOD_LOG);
			entries.method_45421(MOON_POLLENWOOD_LEAVES);
			entries.method_45421(MOON_POLLENWOOD_SAPLING);
			entries.method_45421(GLIMMER_BLOOM);
			entries.method_45421(SUNSPORE_LILY);
			entries.method_45421(CHORUS_ORCHID);
			entries.method_45421(NECTARBELL);
			entries.method_45421(HONEY_GLOW_ALLIUM);
			entries.method_45421(ROYAL_AMBER_ROSE);
			entries.method_45421(MOONLIT_CLOVER);
			entries.method_45421(PRISM_HYACINTH);
			entries.method_45421(WAX_STEM_DAISY);
			entries.method_45421(STINGER_SNAPDRAGON);
			entries.method_45421(QUEENLINE_LOTUS);
			entries.method_45421(MOONCAP_MUSHROOM);
			entries.method_45421(EMBERCAP_MUSHROOM);
			entries.method_45421(HONEYCAP_MUSHROOM);
			entries.method_45421(ROYAL_VEIL_MUSHROOM);
			entries.method_45421(CRYSTAL_SPORE_MUSHROOM);
			entries.method_45421(CHORUS_FAN_MUSHROOM);
			entries.method_45421(SUNSPORE_CAP_MUSHROOM);
			entries.method_45421(WAXGILL_MUSHROOM);
			entries.method_45421(HIVE_MOREL_MUSHROOM);
			entries.method_45421(STINGER_PUFFBALL);
			entries.method_45421(CRYSTAL_BERRY_BUSH);
			entries.method_45421(HIVE_REED);
			entries.method_45421(VERDANT_ESSENCE_ORE);
			entries.method_45421(POLLINATED_GARDEN_SOIL);
			entries.method_45421(POLLUTED_GARDEN_SOIL);
			entries.method_45421(PLAYER_HIVE_EGG);
			entries.method_45421(PACKED_POLLEN_BLOCK);
			entries.method_45421(NECTAR_LAMP);
		});

		// Building blocks, plus the Hive Heart and the Pollen Altar.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(entries -> {
			entries.method_45421(HIVE_PLANKS);
			entries.method_45421(SUNFRUIT_LOG);
			entries.method_45421(WAXWOOD_LOG);
			entries.method_45421(AMBER_RESINWOOD_LOG);
			entries.method_45421(AMBER_RESINWOOD_PLANKS);
			entries.method_45421(MOONCOMB_WILLOW_LOG);
			entries.method_45421(MOONCOMB_WILLOW_PLANKS);
			entries.method_45421(BLOSSOMING_HONEYWOOD_LOG);
			entries.method_45421(ROYAL_NECTARWOOD_LOG);
			entries.method_45421(MOON_POLLENWOOD_LOG);
			entries.method_45421(HONEYCOMB_BRICKS);
			entries.method_45421(PACKED_POLLEN_BLOCK);
			entries.method_45421(WAXED_HONEYCOMB_TILES);
			entries.method_45421(ROYAL_JELLY_BLOCK);
			entries.method_45421(VERDANT_ESSENCE_BLOCK);
			entries.method_45421(STINGER_CHITIN_BLOCK);
			entries.method_45421(NECTAR_LAMP);
			entries.method_45421(HIVE_HEART);
			entries.method_45421(POLLEN_ALTAR);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
			entries.method_45421(ARCANE_POLLEN);
			entries.method_45421(VERDANT_ESSENCE);
			entries.method_45421(WAXED_HONEYCOMB);
			entries.method_45421(HONEYCOMB_CELL);
			entries.method_45421(POLLINATION_NECTAR);
			entries.method_45421(WASP_STINGER);
			entries.method_45421(HIVE_GUARDIAN_LARVA);
			entries.method_45421(NIGHT_BEE_LARVA);
			entries.method_45421(ROYAL_JELLY);
			entries.method_45421(HIVE_SEED);
			entries.method_45421(PLAYER_HIVE_EGG.method_8389());
			entries.method_45421(POLLUTED_SLUDGE);

			for (class_1792 worker : WORKER_BEE_CELLS) {
				entries.method_45421(worker);
			}
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
			entries.method_45421(CRYSTAL_BERRIES);
			entries.method_45421(SUNFRUIT);
			entries.method_45421(ROYAL_JELLY);

			for (class_1792 seed : QUEEN_CROP_SEEDS) {
				entries.method_45421(seed);
			}

			for (class_1792 honey : HONEY_VARIANTS) {
				entries.method_45421(honey);
			}

			for (class_1792 food : QUEEN_CROP_FOODS) {
				entries.method_45421(food);
			}

			for (class_1792 food : CUSTOM_HIVE_FOODS) {
				entries.method_45421(food);
			}

			for (class_1792 food : LARVA_CARE_FOODS) {
				entries.method_45421(food);
			}

			for (class_1792 food : EXTRA_HIVE_FOODS) {
				entries.method_45421(food);
			}
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> {
			entries.method_45421(POLLINATION_WASP_SPAWN_EGG);
			entries.method_45421(POLLUTED_WASP_SPAWN_EGG);
			entries.method_45421(BRAMBLE_WASP_SPAWN_EGG);
			entries.method_45421(EMBER_WASP_SPAWN_EGG);
			entries.method_45421(FROST_WASP_SPAWN_EGG);
			entries.method_45421(HONEY_THIEF_WASP_SPAWN_EGG);
			entries.method_45421(STICKY_RAIDER_WASP_SPAWN_EGG);
			entries.method_45421(HIVE_FORAGER_BEE_SPAWN_EGG);
			entries.method_45421(HIVE_GUARDIAN_BEE_SPAWN_EGG);
			entries.method_45421(MOONLIT_FORAGER_BEE_SPAWN_EGG);
			entries.method_45421(NIGHT_GUARDIAN_BEE_SPAWN_EGG);
			entries.method_45421(HUMANOID_BEE_NPC_SPAWN_EGG);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> entries.method_45421(BUDDING_WAND));
	}
	/**
	 * Cap on the quest total that addStoryQuestProgress counts, equal to all 180,000 quests;
	 * getStoryQuestProgress clamps to the same figure.
	 */
	private static final int MAX_COUNTED_STORY_QUESTS = TOTAL_STORY_QUESTS;

	/**
	 * Each entity type field gets its default attribute set here, and a new type of this kind
	 * needs a line as well. addSpawn takes a weight and a minimum and maximum group size. Hive
	 * foragers spawn at weight 14 in groups of 2 to 4, guardians at 9 in groups of 1 to 3,
	 * humanoid NPCs at 18 in groups of 2 to 6, and four enemy wasps at weight 1 or 2, one at a
	 * time.
	 */
	private static void registerEntityContent() {
		FabricDefaultAttributeRegistry.register(POLLUTED_WASP, PollutedWaspEntity.createPollutedWaspAttributes());
		FabricDefaultAttributeRegistry.register(POLLINATION_WASP, PollutedWaspEntity.createPollutedWaspAttributes());
		FabricDefaultAttributeRegistry.register(BRAMBLE_WASP, VariantEnemyWaspEntity.createVariantEnemyWaspAttributes());
		FabricDefaultAttributeRegistry.register(EMBER_WASP, VariantEnemyWaspEntity.createVariantEnemyWaspAttributes());
		FabricDefaultAttributeRegistry.register(FROST_WASP, VariantEnemyWaspEntity.createVariantEnemyWaspAttributes());
		FabricDefaultAttributeRegistry.register(HONEY_THIEF_WASP, HoneyThiefWaspEntity.createHoneyThiefWaspAttributes());
		FabricDefaultAttributeRegistry.register(STICKY_RAIDER_WASP, HoneyThiefWaspEntity.createHoneyThiefWaspAttributes());

		FabricDefaultAttributeRegistry.register(HIVE_FORAGER_BEE, HiveForagerBeeEntity.createHiveForagerAttributes());
		FabricDefaultAttributeRegistry.register(HIVE_GUARDIAN_BEE, HiveGuardianBeeEntity.createHiveGuardianAttributes());
		FabricDefaultAttributeRegistry.register(MOONLIT_FORAGER_BEE, MoonlitForagerBeeEntity.createMoonlitForagerAttributes());
		FabricDefaultAttributeRegistry.register(NIGHT_GUARDIAN_BEE, NightGuardianBeeEntity.createNightGuardianAttributes());
		FabricDefaultAttributeRegistry.register(HIVE_LARVA, HiveLarvaEntity.createLarvaAttributes());
		FabricDefaultAttributeRegistry.register(HUMANOID_BEE_NPC, HumanoidBeeNpcEntity.createHumanoidBeeAttributes());

		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, POLLINATION_WASP, 1, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, BRAMBLE_WASP, 2, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, EMBER_WASP, 2, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, FROST_WASP, 2, 1, 1);

		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, HIVE_FORAGER_BEE, 14, 2, 4);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, HIVE_GUARDIAN_BEE, 9, 1, 3);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, HUMANOID_BEE_NPC, 18, 2, 6);

		// Keeps overworld biomes whose namespace is not MOD_ID and drops minecraft:deep_dark. The
		// last test reads "not minecraft or not deep_dark", so only a biome matching both is
		// dropped.
		Predicate<BiomeSelectionContext> surfaceAmbientOverworldBiomes = BiomeSelectors.foundInOverworld()
				.and(context -> !MOD_ID.equals(context.getBiomeKey().method_29177().method_12836()))
				.and(context -> !"minecraft".equals(context.getBiomeKey().method_29177().method_12836())
						|| !"deep_dark".equals(context.getBiomeKey().method_29177().method_12832()));
		// Each key names a placed feature in this mod's namespace, added at the
		// class_2893.class_2895.field_13178 step. A placed feature must be registered under that
		// id for the key to resolve.
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("glimmer_bloom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("honeycap_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("royal_veil_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("crystal_spore_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("crystal_berry_bush_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("chorus_orchid_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("chorus_fan_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("mooncap_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("embercap_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("sunspore_cap_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("sunspore_lily_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("waxgill_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("hive_morel_mushroom_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("stinger_puffball_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("hive_reed_patch_ambient"));
		BiomeModifications.addFeature(surfaceAmbientOverworldBiomes, class_2893.class_2895.field_13178, placedFeatureKey("flowering_sunfruit_tree_ambient"));
	}

	/**
	 * Builds a key in the class_7924.field_41245 registry for a path under MOD_ID.
	 */
	private static class_5321<class_6796> placedFeatureKey(String name) {
		return class_5321.method_29179(class_7924.field_41245, id(name));
	}

	private static class_5321<class_6796> vanillaPlacedFeatureKey(String name) {
		return class_5321.method_29179(class_7924.field_41245, new class_2960("minecraft", name));
	}

	/**
	 * Mixes block position, in-game day and a hash of the dimension id into one of eight aspects.
	 * Within a day a block keeps its aspect; each new day adds 1 to the sum and moves it to the
	 * next aspect. Example, with a salt that is a multiple of 8: (10, 64, -5) on day 3 gives 310 +
	 * 448 - 85 + 3 = 676, and 676 mod 8 = 4, Sunfruit Feast. Math.floorMod keeps wrapped or
	 * negative sums in 0..7.
	 */
	public static int getHiveVarietyAspect(class_3218 world, class_2338 pos) {
		long day = world.method_8532() / 24000L;
		int dimensionSalt = world.method_27983().method_29177().toString().hashCode();
		return Math.floorMod(pos.method_10263() * 31 + pos.method_10264() * 7 + pos.method_10260() * 17 + (int)day + dimensionSalt, HIVE_VARIETY_ASPECTS.length);
	}

	/**
	 * Math.floorMod makes any int valid here, so -1 maps to 7, Verdant Storm.
	 */
	public static String getHiveVarietyName(int aspect) {
		return HIVE_VARIETY_ASPECTS[Math.floorMod(aspect, HIVE_VARIETY_ASPECTS.length)];
	}

	public static String getHiveVarietyDescription(int aspect) {
		return HIVE_VARIETY_DESCRIPTIONS[Math.floorMod(aspect, HIVE_VARIETY_DESCRIPTIONS.length)];
	}

	public static String getHiveVarietyColor(int aspect) {
		return HIVE_VARIETY_COLORS[Math.floorMod(aspect, HIVE_VARIETY_COLORS.length)];
	}

	/**
	 * Colour code, name, a grey dash and the description, all taken from the aspect for that block
	 * and day.
	 */
	public static class_2561 getHiveVarietyText(class_3218 world, class_2338 pos) {
		int aspect = getHiveVarietyAspect(world, pos);
		return class_2561.method_43470(
				getHiveVarietyColor(aspect) + getHiveVarietyName(aspect)
						+ " §7- " + getHiveVarietyDescription(aspect)
		);
	}

	/**
	 * Creates the three story objectives on the player's scoreboard if they are missing. Every
	 * story getter calls this first before looking an objective up.
	 */
	public static void ensureStoryObjectives(class_3222 player) {
		ensurePlayerObjective(player, STORY_QUEST_OBJECTIVE, "Verdant Story Quests");
		ensurePlayerObjective(player, STORY_RANK_OBJECTIVE, "Verdant Story Rank");
		ensurePlayerObjective(player, STORY_TOKEN_OBJECTIVE, "Verdant Story Tokens");
	}

	/**
	 * Creates the objective only when method_1165 finds nothing under that name, so existing
	 * scores are never reset.
	 */
	private static void ensurePlayerObjective(class_3222 player, String objectiveName, String displayName) {
		if (player.method_7327().method_1165(objectiveName) == null) {
			player.method_7327().method_1168(objectiveName, class_274.field_1468, class_2561.method_43470(displayName), class_274.class_275.field_1472);
		}
	}

	/**
	 * Returns the raw stored quest count, unclamped. getStoryQuestProgress reads the same
	 * objective but clamps it to 0..180,000.
	 */
	public static int getStoryQuestTotal(class_3222 player) {
		ensureStoryObjectives(player);
		class_266 objective = player.method_7327().method_1165(STORY_QUEST_OBJECTIVE);
		return objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
	}

	/**
	 * Takes the larger of the stored rank and the rank earned by the quest total. Example: a
	 * stored 0 with 20 quests gives rank 3, because 20 meets the threshold 16 but not 30.
	 */
	public static int getStoryRank(class_3222 player) {
		ensureStoryObjectives(player);
		class_266 objective = player.method_7327().method_1165(STORY_RANK_OBJECTIVE);
		int saved = objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
		return Math.max(saved, rankForStoryProgress(getStoryQuestTotal(player)));
	}

	public static int getStoryTokenCount(class_3222 player) {
		ensureStoryObjectives(player);
		class_266 objective = player.method_7327().method_1165(STORY_TOKEN_OBJECTIVE);
		return objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
	}

	/**
	 * Adds quest progress, pays tokens and grants one reward for each rank crossed; null players
	 * and amounts of zero or less are ignored. Example: 14 quests (rank 2) plus 3 gives 17, and
	 * tokens rise by 3 + 2 / 2 = 4. 17 meets 16, so rank 3 is stored and only the rank 3 reward is
	 * given.
	 */
	public static void addStoryQuestProgress(class_3222 player, int amount, String storyAction) {
		if (player == null || amount <= 0) {
			return;
		}
		ensureStoryObjectives(player);
		int before = getStoryQuestTotal(player);
		int beforeRank = getStoryRank(player);
		// Clamps the addition to the room left under 180,000, so a player at the cap adds 0 quests
		// but still gets the one-token minimum below.
		int added = Math.min(amount, Math.max(0, MAX_COUNTED_STORY_QUESTS - before));
		int after = before + added;
		setPlayerObjectiveScore(player, STORY_QUEST_OBJECTIVE, after);
		// Half the previous rank is added to every gain, and at least one token is always paid.
		int tokenGain = Math.max(1, added + beforeRank / 2);
		setPlayerObjectiveScore(player, STORY_TOKEN_OBJECTIVE, getStoryTokenCount(player) + tokenGain);
		int afterRank = rankForStoryProgress(after);
		// beforeRank already includes any higher stored rank, so each rank is rewarded once even
		// if the stored rank ran ahead of the quest total.
		if (afterRank > beforeRank) {
			setPlayerObjectiveScore(player, STORY_RANK_OBJECTIVE, afterRank);
			for (int rank = beforeRank + 1; rank <= afterRank; rank++) {
				grantStoryRankReward(player, rank);
			}
		}
		player.method_7353(class_2561.method_43470("§dStory quest advanced: §f" + storyAction + " §7(" + after + "/" + MAX_COUNTED_STORY_QUESTS + " quests, story rank " + getStoryRank(player) + ", tokens " + getStoryTokenCount(player) + ")."), true);
	}

	/**
	 * Scans thresholds from index 1 and keeps the last one met. Example: 50 gives rank 5, 299
	 * gives 9, and 300 or more gives 10; 0 and negative totals give 0.
	 */
	private static int rankForStoryProgress(int progress) {
		int rank = 0;
		for (int i = 1; i < STORY_RANK_THRESHOLDS.length; i++) {
			if (progress >= STORY_RANK_THRESHOLDS[i]) {
				rank = i;
			}
		}
		return rank;
	}

	/**
	 * If the objective is missing, creates it with its own name as the display name, then writes
	 * the value without clamping.
	 */
	private static void setPlayerObjectiveScore(class_3222 player, String objectiveName, int value) {
		ensurePlayerObjective(player, objectiveName, objectiveName);
		class_266 objective = player.method_7327().method_1165(objectiveName);
		if (objective != null) {
			player.method_7327().method_1180(player.method_5820(), objective).method_1128(value);
		}
	}

	/**
	 * Ranks 1 to 5 have fixed rewards, and ranks 6 and above use the default honey branch. Rank
	 * 2's worker cell comes from the UUID hash modulo 40, so a given player always gets the same
	 * cell. In the default branch the honey count is min(3, 1 + rank / 4): rank 6 gives 2 and rank
	 * 8 or more gives 3, with Verdant Essence added on even ranks.
	 */
	private static void grantStoryRankReward(class_3222 player, int rank) {
		class_3218 world = player.method_51469();
		List<class_1799> rewards = new ArrayList<>();
		switch (rank) {
			case 1 -> {
				rewards.add(new class_1799(HONEYCOMB_CELL, 3));
				rewards.add(new class_1799(ROYAL_JELLY));
			}
			case 2 -> rewards.add(new class_1799(WORKER_BEE_CELLS[Math.floorMod(player.method_5667().hashCode(), WORKER_BEE_CELLS.length)]));
			case 3 -> {
				rewards.add(new class_1799(POLLINATION_NECTAR, 2));
				rewards.add(new class_1799(WAXED_HONEYCOMB, 4));
			}
			case 4 -> rewards.add(new class_1799(NIGHT_BEE_LARVA, 2));
			case 5 -> {
				rewards.add(new class_1799(VERDANT_ESSENCE, 2));
				rewards.add(new class_1799(HIVE_HEART));
			}
			default -> {
				// The honey index mixes XP, rank and world.method_8510(), so the same rank can
				// give different honey at different moments.
				int honeyIndex = Math.floorMod(getEvolutionXp(player) + rank * 17 + (int)world.method_8510(), HONEY_VARIANTS.length);
				rewards.add(new class_1799(HONEY_VARIANTS[honeyIndex], Math.min(3, 1 + rank / 4)));
				if (rank % 2 == 0) rewards.add(new class_1799(VERDANT_ESSENCE));
			}
		}
		for (class_1799 reward : rewards) {
			// Whatever the inventory does not take, all or part of a stack, is dropped at the
			// player instead of being lost.
			if (!player.method_31548().method_7394(reward) || !reward.method_7960()) {
				player.method_7328(reward, false);
			}
		}
		// Each rank adds 18 + 4 × rank XP (58 at rank 10). The buff lasts 20 × (12 + rank) ticks,
		// and its strength argument becomes 1 from rank 5 on.
		addEvolutionXp(player, 18 + rank * 4, "story rank " + rank + " breakthrough");
		player.method_6092(new class_1293(class_1294.field_5926, 20 * (12 + rank), Math.min(1, rank / 5)));
		world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10 + rank * 2, 0.55, 0.50, 0.55, 0.03);
		world.method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 0.8F, 1.0F + Math.min(0.35F, rank * 0.03F));
		player.method_7353(class_2561.method_43470("§dStory rank " + rank + " reached! §7The hive remembers this chapter and unlocks stronger rewards from future quests."), false);
	}

	/**
	 * Every 300 server ticks, for each player with method_7325() false in a world whose difficulty
	 * is not field_5801, finds the best flower center nearby. It then spawns independent bees or
	 * humanoid NPCs there if the score and the local population allow.
	 */
	private static void registerFlowerSecondParentAttractor() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Only evaluate flower arrangements every 300 ticks
			if (server.method_3780() % FLOWER_PARENT_ATTRACTOR_INTERVAL_TICKS != 0) {
				return;
			}
			for (class_3222 player : server.method_3760().method_14571()) {
				if (player.method_7325() || player.method_51469().method_8407() == class_1267.field_5801) {
					continue;
				}
				class_3218 world = player.method_51469();
				class_2338 center = findBestFlowerAttractionCenter(world, player);
				if (center == null) {
					continue;
				}
				FlowerAttractionScore score = scoreFlowerArrangement(world, center);
				if (score.totalScore() < FLOWER_PARENT_MIN_SCORE) {
					continue;
				}

				class_238 nearby = new class_238(center).method_1009(24.0D, 8.0D, 24.0D);
				// Counts living bees that are not this player's own raised bees, plus living
				// humanoid NPCs, in a 48 × 16 × 48 box around the center.
				int nearbyCandidates = world.method_8390(class_4466.class, nearby, bee -> bee.method_5805() && !isBeeRaisedByCaretaker(bee, player.method_5667())).size()
						+ world.method_8390(HumanoidBeeNpcEntity.class, nearby, class_1309::method_5805).size();
				// The cap is min(10, 3 + max(1, score / 10)): score 12 allows 4, score 26 allows
				// 5, and 70 or more reaches the limit of 10.
				int localCap = Math.min(FLOWER_PARENT_MAX_NEARBY, 3 + Math.max(1, score.totalScore() / 10));
				if (nearbyCandidates >= localCap) {
					continue;
				}

				// Attempts are min(3, 1 + score / 18), and each succeeds with min(70, 18 + 2 ×
				// score) percent. Example: score 26 gives 2 attempts at 70 percent, and score 12
				// gives 1 attempt at 42 percent. The loop also stops as soon as the cap is
				// reached.
				int attempts = Math.min(3, 1 + score.totalScore() / 18);
				int spawned = 0;
				for (int i = 0; i < attempts && nearbyCandidates + spawned < localCap; i++) {
					int chance = Math.min(70, 18 + score.totalScore() * 2);
					if (world.field_9229.method_43048(100) < chance && trySpawnFlowerAttractedSecondParent(world, player, center, score)) {
						spawned++;
					}
				}

				if (spawned > 0) {
					world.method_14199(class_2398.field_11211, center.method_10263() + 0.5D, center.method_10264() + 1.2D, center.method_10260() + 0.5D, 8 + score.flowerCount(), 0.75D, 0.35D, 0.75D, 0.03D);
					world.method_8396(null, center, class_3417.field_20607, class_3419.field_15254, 0.75F, 1.0F + Math.min(0.40F, score.uniqueFlowers() * 0.035F));
					player.method_7353(class_2561.method_43470("§dYour arranged flowers call " + spawned + " independent second-parent bee" + (spawned == 1 ? "" : "s") + " toward the hive."), true);
				} else if (score.totalScore() >= 28 && world.field_9229.method_43048(4) == 0) {
					player.method_7353(class_2561.method_43470("§dThe flower pattern hums with second-parent pheromones. Add more variety or space for arrivals."), true);
				}
			}
		});
	}

	/**
	 * Scans a 37 × 9 × 37 box around the player and scores only anchors: Hive Hearts, player eggs,
	 * Pollen Altars and attractor flowers. The highest total wins, with ties going to the first
	 * found. If nothing scores above 0, the player's own position is used, but only if it reaches
	 * the minimum score of 12.
	 */
	private static class_2338 findBestFlowerAttractionCenter(class_3218 world, class_3222 player) {
		class_2338 origin = player.method_24515();
		class_2338 best = null;
		int bestScore = 0;
		// Each anchor costs a full scoreFlowerArrangement pass over 845 positions plus the pair
		// and ring checks, so a crowded garden is scored many times per run.
		for (class_2338 candidate : class_2338.method_10097(origin.method_10069(-FLOWER_PARENT_SCAN_RADIUS, -4, -FLOWER_PARENT_SCAN_RADIUS), origin.method_10069(FLOWER_PARENT_SCAN_RADIUS, 4, FLOWER_PARENT_SCAN_RADIUS))) {
			class_2680 state = world.method_8320(candidate);
			if (!state.method_27852(HIVE_HEART) && !state.method_27852(PLAYER_HIVE_EGG) && !state.method_27852(POLLEN_ALTAR) && !isAttractorFlower(state)) {
				continue;
			}
			FlowerAttractionScore score = scoreFlowerArrangement(world, candidate);
			int total = score.totalScore();
			if (total > bestScore) {
				bestScore = total;
				best = candidate.method_10062();
			}
		}
		if (best != null) {
			return best;
		}
		FlowerAttractionScore playerScore = scoreFlowerArrangement(world, origin);
		return playerScore.totalScore() >= FLOWER_PARENT_MIN_SCORE ? origin : null;
	}

    /**
     * Counts attractor flowers in a 13 × 5 × 13 box and collects their distinct registry ids, then
     * counts mirrored pairs and the two rings. Example around a non-flower anchor with four
     * flowers of two kinds at (±2, ±2): 4 flowers, 2 kinds, pairs {2,2} and {2,-2}, and the
     * diagonal ring, for 4 + 4 + 6 + 4 = 18.
     */
    private static FlowerAttractionScore scoreFlowerArrangement(class_3218 world, class_2338 center) {
        int flowers = 0;
        List<String> uniqueIds = new ArrayList<>();

        for (class_2338 candidate : class_2338.method_10097(center.method_10069(-FLOWER_PARENT_ARRANGEMENT_RADIUS, -2, -FLOWER_PARENT_ARRANGEMENT_RADIUS),
                center.method_10069(FLOWER_PARENT_ARRANGEMENT_RADIUS, 2, FLOWER_PARENT_ARRANGEMENT_RADIUS))) {
            class_2680 state = world.method_8320(candidate);
            if (!isAttractorFlower(state)) {
                continue;
            }
            flowers++;
            // Uses the block's registry id string, so each kind counts once however many blocks of
            // it there are.
            String idString = class_7923.field_41175.method_10221(state.method_26204()).toString();
            if (!uniqueIds.contains(idString)) {
                uniqueIds.add(idString);
            }
        }

        // Pairs of flowers mirrored through the center.
        int symmetry = 0;
        // Twelve offsets, each checked together with its negation. No offset is listed alongside
        // its own negation, so a pair is never counted twice.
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
        // The four method_10076, method_10077, method_10089 and method_10088 calls each move 2
        // blocks, and all four spots must hold a flower for the ring to count.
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

        // The flower count is capped at 36 and distinct kinds at 12; pairs and rings need no cap,
        // since there can be at most 12 and 2.
        return new FlowerAttractionScore(Math.min(flowers, 36), Math.min(uniqueIds.size(), 12),
                symmetry, rings);
    }

    /**
     * Checks a column from 2 below to 2 above, so flowers on uneven ground still count toward
     * pairs and rings.
     */
    private static boolean hasAttractorFlowerAt(class_3218 world, class_2338 pos) {
        for (int dy = -2; dy <= 2; dy++) {
            if (isAttractorFlower(world.method_8320(pos.method_10069(0, dy, 0)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any block object that is a class_2356 passes the first test. Every flower and mushroom named
     * below was built as class_2356 in this file, so among the named blocks only
     * CRYSTAL_BERRY_BUSH relies on its own check.
     */
    private static boolean isAttractorFlower(class_2680 state) {
        return state.method_26204() instanceof class_2356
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
     * Makes one spawn try. A humanoid NPC is chosen whenever the arrangement has three or more
     * kinds, and otherwise two times in three; a plain bee gets genes derived from the score.
     * Returns false when no spawn spot or entity could be made, and otherwise what method_8649
     * returns for the new entity.
     */
    private static boolean trySpawnFlowerAttractedSecondParent(class_3218 world, class_3222 player,
                                                               class_2338 center, FlowerAttractionScore score) {
        class_2338 spawnPos = findFlowerAttractorSpawnPos(world, center);
        if (spawnPos == null) {
            return false;
        }

        boolean night = isVerdantNight(world);
        boolean humanoid = score.uniqueFlowers() >= 3 || world.field_9229.method_43048(3) != 0;
        if (humanoid) {
            HumanoidBeeNpcEntity humanoidBee = HUMANOID_BEE_NPC.method_5883(world);
            if (humanoidBee == null) {
                return false;
            }
            humanoidBee.method_5725(spawnPos, world.field_9229.method_43057() * 360.0F, 0.0F);
            humanoidBee.method_5943(world, world.method_8404(spawnPos), class_3730.field_16459, null, null);
            // At night, a complete ring or a boolean draw makes the NPC nocturnal.
            if (night && (score.completeRings() > 0 || world.field_9229.method_43056())) {
                humanoidBee.setNocturnal(true);
            }
            // flowerSalt shifts the NPC's variant by score, center and player, so one garden leans
            // toward its own variants. Math.floorMod keeps the result in 0..719 even when the sum
            // wraps negative.
            int flowerSalt = score.totalScore() * 31 + center.method_10263() * 7 + center.method_10260() * 13
                    + player.method_5667().hashCode();
            humanoidBee.setVariant(Math.floorMod(humanoidBee.getVariant() + flowerSalt, BEE_VARIANT_COUNT));
            humanoidBee.method_5665(class_2561.method_43470("Flower-lured " + humanoidBee.getSecondParentProfileName()));
            humanoidBee.method_5880(true);
            humanoidBee.method_5971();
            humanoidBee.method_5942().method_6337(center.method_10263() + 0.5, center.method_10264(),
                    center.method_10260() + 0.5, 1.0);
            return world.method_8649(humanoidBee);
        }

        class_1299<? extends class_4466> type;
        // At night half the bees come from the night types, one in four of those a night guardian.
        // Otherwise one bee in five is a hive guardian and the rest are foragers.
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

        // The genetic seed lands in 0..99,999. Gene example by day with 4 flowers, 2 kinds, 2
        // pairs and 1 ring: pollen 38 + 4 + 8 + 5 = 55, resilience 34 + 10 + 9 = 53, sociability
        // 36 + 10 + 6 = 52, each capped at 100.
        int geneticSeed = Math.floorMod(bee.method_5667().hashCode() + score.totalScore() * 997
                + center.method_10063(), 100000);
        int pollenGene = Math.min(100, 38 + score.flowerCount() + score.uniqueFlowers() * 4
                + score.completeRings() * 5);
        int resilienceGene = Math.min(100, 34 + score.symmetryPairs() * 5
                + score.completeRings() * 9 + (night ? 10 : 0));
        int sociabilityGene = Math.min(100, 36 + score.uniqueFlowers() * 5 + score.symmetryPairs() * 3);

        // Foragers take resilience minus 12 (floor 25) and a fourth value of score + 28. Guardians
        // take pollen minus 10 (floor 25) and score + 24. Moonlit and night types receive no genes
        // here.
        if (bee instanceof HiveForagerBeeEntity foragerBee) {
            foragerBee.setVerdantGenetics(pollenGene, sociabilityGene,
                    Math.max(25, resilienceGene - 12), Math.min(100, score.totalScore() + 28),
                    geneticSeed);
        } else if (bee instanceof HiveGuardianBeeEntity guardianBee) {
            guardianBee.setVerdantGenetics(Math.max(25, pollenGene - 10), sociabilityGene,
                    resilienceGene, Math.min(100, score.totalScore() + 24), geneticSeed);
        }

        String name = getSecondParentBeeDisplayName(geneticSeed);
        // The title names the highest gene, with ties going to pollen first and then resilience,
        // so the example above gives " Pollen-Rich".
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
     * Up to 18 random tries within 12 blocks. A try is rejected when it is within 4 on both axes,
     * when the surface is more than 10 blocks above or below the center, or when the spot is not
     * air on a block for which method_26212 holds. Returns null after 18 misses, and the caller
     * then reports no spawn.
     */
    private static class_2338 findFlowerAttractorSpawnPos(class_3218 world, class_2338 center) {
        for (int attempt = 0; attempt < 18; attempt++) {
            int dx = world.field_9229.method_39332(-FLOWER_PARENT_SPAWN_RADIUS, FLOWER_PARENT_SPAWN_RADIUS);
            int dz = world.field_9229.method_39332(-FLOWER_PARENT_SPAWN_RADIUS, FLOWER_PARENT_SPAWN_RADIUS);
            // Keep the spawn at least five blocks away on one axis.
            if (Math.abs(dx) < 5 && Math.abs(dz) < 5) {
                continue;
            }

            int x = center.method_10263() + dx;
            int z = center.method_10260() + dz;
            // The heightmap top of that column: the first free block above the surface.
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            if (Math.abs(y - center.method_10264()) > 10) {
                continue;
            }

            class_2338 pos = new class_2338(x, y, z);
            if (world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
                return pos;
            }
        }
        return null;
    }
    /**
     * Gives a reward chosen by the block's variety aspect for that day: crop seeds, honey, berries
     * or essence, stingers, sunfruit, wax or bricks, a worker cell or jelly, or a random mix for
     * aspect 7. xp is the offering's value and matters only for aspect 6. Anything the inventory
     * leaves drops at the player.
     */
    public static void applyVarietyOfferingReward(class_3218 world, class_2338 pos,
                                                  class_3222 player, class_1792 offeredItem, int xp) {
        int aspect = getHiveVarietyAspect(world, pos);
        class_1799 reward;
        String rewardName;

        switch (aspect) {
            case 0 -> {
                // The seed index mixes x + z, the player's XP and world.method_8510() modulo 106,
                // and the stack holds 1 to 3 seeds.
                int seedIndex = Math.floorMod(pos.method_10263() + pos.method_10260() + getEvolutionXp(player)
                        + (int) world.method_8510(), QUEEN_CROP_SEEDS.length);
                reward = new class_1799(QUEEN_CROP_SEEDS[seedIndex], 1 + world.field_9229.method_43048(3));
                rewardName = getCropDisplayName(seedIndex) + " seeds";
            }
            case 1 -> {
                // The honey index mixes 3x + 5z, XP and the time of day in 1,200-tick steps, so
                // for one spot and player the pick changes every 1,200 ticks.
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
                // An offering worth 9 XP or more always yields a worker cell. Smaller offerings
                // get one with a one-in-three roll, and royal jelly otherwise.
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

        if (!player.method_31548().method_7394(reward) || !reward.method_7960()) {
            player.method_7328(reward, false);
        }

        // Every offering gives field_5926 for 400 ticks. Particles number 12 + 2 × aspect and the
        // pitch is 0.85 + 0.06 × aspect, so aspect 7 gives 26 particles at pitch 1.27.
        player.method_6092(new class_1293(class_1294.field_5926, 400, 0));
        world.method_14199(class_2398.field_29644,
                pos.method_10263() + 0.5, pos.method_10264() + 1.35, pos.method_10260() + 0.5,
                12 + aspect * 2, 0.45, 0.35, 0.45, 0.03);
        world.method_8396(null, pos, class_3417.field_26980,
                class_3419.field_15245, 0.7F, 0.85F + aspect * 0.06F);
        player.method_7353(class_2561.method_43470(getHiveVarietyColor(aspect)
                + getHiveVarietyName(aspect) + "\u00a77 variety answers your offering with \u00a7f"
                + rewardName + "\u00a77."), false);
    }
    /**
     * Every 900 server ticks, for each player with method_7325() false in a world whose difficulty
     * is not field_5801: if fewer than three living honey thieves are near, finds a raidable hive.
     * A 38 percent roll then spawns one thief beside it, a sticky raider one time in four.
     */
    private static void registerHoneyRaidSpawner() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % HONEY_RAID_SPAWN_INTERVAL_TICKS != 0) {
                return;
            }

            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 world = player.method_51469();
                if (player.method_7325() || world.method_8407() == class_1267.field_5801) {
                    continue;
                }

                int nearbyThieves = world.method_8390(
                        HoneyThiefWaspEntity.class,
                        new class_238(player.method_24515()).method_1014(HONEY_RAID_PLAYER_RADIUS),
                        entity -> entity.method_5805()
                ).size();
                if (nearbyThieves >= HONEY_RAID_MAX_NEARBY) {
                    continue;
                }

                class_2338 hive = findRaidableHoneyHive(world, player.method_24515());
                if (hive == null || world.field_9229.method_43048(100) >= 38) {
                    continue;
                }

                class_1299<HoneyThiefWaspEntity> type = world.field_9229.method_43048(4) == 0
                        ? STICKY_RAIDER_WASP
                        : HONEY_THIEF_WASP;
                // The radius is 5 plus 0 to 5, so the thief lands within 5 to 10 blocks of the
                // hive on each axis.
                class_2338 spawnPos = findSurfaceNear(world, hive, 5 + world.field_9229.method_43048(6));
                HoneyThiefWaspEntity wasp = type.method_5883(world);
                if (wasp != null) {
                    wasp.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.35,
                            spawnPos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0F, 0.0F);
                    wasp.method_5943(world, world.method_8404(spawnPos), class_3730.field_16459, null, null);
                    world.method_8649(wasp);
                    world.method_14199(class_2398.field_20535, hive.method_10263() + 0.5,
                            hive.method_10264() + 1.0, hive.method_10260() + 0.5, 5, 0.4, 0.3, 0.4, 0.01);
                }
            }
        });
    }

    /**
     * Returns the first match in scan order, not the nearest: a Hive Heart whose block entity
     * reports capped honey, or a class_2246.field_20421 or field_20422 block that meets the honey
     * check below. The box is 33 × 11 × 33, 11,979 positions.
     */
    private static class_2338 findRaidableHoneyHive(class_3218 world, class_2338 origin) {
        for (class_2338 scan : class_2338.method_10097(origin.method_10069(-HONEY_RAID_HIVE_RADIUS, -5, -HONEY_RAID_HIVE_RADIUS), origin.method_10069(HONEY_RAID_HIVE_RADIUS, 5, HONEY_RAID_HIVE_RADIUS))) {
            class_2680 state = world.method_8320(scan);
            if (state.method_27852(HIVE_HEART)
                    && world.method_8321(scan) instanceof HiveHeartBlockEntity hive
                    && hive.hasCappedHoney()) {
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
     * Picks a random column within radius of center on both axes. The spot is one above the
     * heightmap value and never lower than one above method_31607().
     */
    private static class_2338 findSurfaceNear(class_3218 world, class_2338 center, int radius) {
        int x = center.method_10263() + world.field_9229.method_39332(-radius, radius);
        int z = center.method_10260() + world.field_9229.method_39332(-radius, radius);
        int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
        return new class_2338(x, Math.max(world.method_31607() + 1, y + 1), z);
    }

/**
 * Also registers the flower attractor and the honey raid spawner, which onInitialize does not call
 * directly. Its own loop runs every 500 ticks: for each player carrying a worker cell within 10
 * blocks of a Hive Heart, it tries deployWorkerBuilding and adds particles and a message on
 * success.
 */
private static void registerPassiveWorkerBuilder() {
    registerFlowerSecondParentAttractor();
    registerHoneyRaidSpawner();

    ServerTickEvents.END_SERVER_TICK.register(server -> {
        passiveWorkerBuildTicker++;
        if (passiveWorkerBuildTicker < PASSIVE_WORKER_BUILD_INTERVAL_TICKS) { // about 25 seconds
            return;
        }

        // Reset before the player loop, so the next run is a full interval away whatever happens
        // below.
        passiveWorkerBuildTicker = 0;

        for (class_3222 player : server.method_3760().method_14571()) {
            int workerIndex = firstWorkerCellIndex(player);
            // Players without a worker cell or without a nearby Hive Heart are skipped silently. A
            // player with both but no open plot gets the search failure message from
            // deployWorkerBuilding on every run.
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
 * Walks the inventory from slot 0 and returns the worker index of the first stack that is any
 * worker cell, so the cell in the earliest slot decides the building.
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
 * Scans layer by layer from 3 below to 3 above, so it returns the first heart in that order, not
 * the nearest. Radius 10 means 21 × 21 × 7 = 3,087 checks, and radius 24 means 16,807.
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
 * Tries sources in a fixed order and returns the first found. First the nearest living bee not
 * raised by the excluded caretaker, within 14 blocks horizontally and 6 vertically; then the
 * nearest eligible player within 14 blocks; then the nearest living humanoid NPC in the same box;
 * then the nearest class_2246.field_20421 or field_20422 block within 12 horizontally and 4
 * vertically. Returns null when none exists.
 */
public static SecondParentSource findRequiredSecondParent(class_3218 world, class_2338 pos, UUID excludedCaretakerUuid) {
    class_4466 nearest = null;
    double bestDistance = Double.MAX_VALUE;

    for (class_4466 bee : world.method_8390(
        class_4466.class,
        new class_238(pos).method_1009(REQUIRED_SECOND_PARENT_BEE_RADIUS, 6.0D, REQUIRED_SECOND_PARENT_BEE_RADIUS),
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
        // When method_16914() is false, the bee is given "Second Parent" plus a name generated
        // from the seed; a bee for which it is true keeps its own name.
        String existingName = nearest.method_16914() ? nearest.method_5477().getString() : "";
        // The seed combines the UUID hash with the name's hash and reduces the sum into 0..99,999.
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

        // The radius is squared because the distance is. The player list is not limited by a box
        // like the entity searches are, so the range is enforced here.
        if (distance <= REQUIRED_SECOND_PARENT_BEE_RADIUS * REQUIRED_SECOND_PARENT_BEE_RADIUS && distance < bestDistance) {
            bestDistance = distance;
            humanoidBeeParent = candidate;
        }
    }

    if (humanoidBeeParent != null) {
        // A player's seed mixes UUID, XP, level and path with distinct multipliers. A result of 0
        // is replaced by 1, as in the hive branch below.
        int seed = Math.floorMod(
            humanoidBeeParent.method_5667().hashCode() * 31
                + getEvolutionXp(humanoidBeeParent) * 17
                + getEvolutionLevel(humanoidBeeParent) * 101
                + getEvolutionPath(humanoidBeeParent) * 997,
            100_000
        );
        // Example name: "<player name> the Wax Builder humanoid bee" for path 1.
        String name = humanoidBeeParent.method_5477().getString() + " the " + getPathName(getEvolutionPath(humanoidBeeParent)) + " humanoid bee";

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
        new class_238(pos).method_1009(REQUIRED_SECOND_PARENT_BEE_RADIUS, 6.0D, REQUIRED_SECOND_PARENT_BEE_RADIUS),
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

    // The NPC is renamed to its profile name every time it is chosen.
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
        pos.method_10069(-REQUIRED_SECOND_PARENT_HIVE_RADIUS, -4, -REQUIRED_SECOND_PARENT_HIVE_RADIUS),
        pos.method_10069(REQUIRED_SECOND_PARENT_HIVE_RADIUS, 4, REQUIRED_SECOND_PARENT_HIVE_RADIUS)
    )) {
        if (!world.method_8320(candidate).method_27852(class_2246.field_20421)
            && !world.method_8320(candidate).method_27852(class_2246.field_20422)) {
            continue;
        }

        // method_19455 gives the distance compared here, and a tie keeps the first block found.
        int distance = candidate.method_19455(pos);
        if (distance < bestHiveDistance) {
            bestHiveDistance = distance;
            closestHive = candidate.method_10062();
        }
    }

    if (closestHive != null) {
        // field_20421 gives the wild nest name and field_20422 the beehive name; the name's hash
        // then feeds the seed.
        String sourceName = world.method_8320(closestHive).method_27852(class_2246.field_20421)
            ? "wild bee nest hive-line"
            : "independent beehive line";

        // Mixes world.method_8412() with the hive's packed position and the source name, so within
        // one world a given hive always gives the same seed.
        int sourceSeed = Math.floorMod((int) (world.method_8412() ^ closestHive.method_10063()) + sourceName.hashCode(), 100_000);

        return new SecondParentSource(null, sourceName, sourceSeed == 0 ? 1 : sourceSeed);
    }

    return null;
}

/**
 * Example: seed 12,345 gives 12,345 mod 720 = 105, prefix 5 and suffix 5, "Cinder Druid
 * second-parent bee".
 */
private static String getSecondParentBeeDisplayName(int seed) {
    return getBeeVariantName(Math.floorMod(seed, BEE_VARIANT_COUNT)) + " second-parent bee";
}

/**
 * A candidate must exist, be alive, have method_7325() false, and differ from the excluded
 * caretaker.
 */
private static boolean isEligibleHumanoidBeeSecondParent(class_3222 candidate, UUID excludedCaretakerUuid) {
    if (candidate == null || candidate.method_7325() || !candidate.method_5805()) return false;
    if (excludedCaretakerUuid != null && excludedCaretakerUuid.equals(candidate.method_5667())) return false;

    return getEvolutionLevel(candidate) > 0
        || getEvolutionXp(candidate) > 0
        || getQueenBeeTicks(candidate) > 0
        || getEvolutionPath(candidate) != PATH_NONE;
}

/**
 * Only HiveForagerBeeEntity and HiveGuardianBeeEntity are checked for a caretaker. Every other bee
 * class returns false here, and so does a null caretaker.
 */
public static boolean isBeeRaisedByCaretaker(class_4466 bee, UUID caretakerUuid) {
    if (caretakerUuid == null) return false;

    if (bee instanceof HiveForagerBeeEntity forager) {
        return caretakerUuid.equals(forager.getCaretakerUuid());
    }

    if (bee instanceof HiveGuardianBeeEntity guardian) {
        return caretakerUuid.equals(guardian.getCaretakerUuid());
    }

    return false;
}

/**
 * Adds resident bees to a Hive Heart block entity: two when workerIndex % 3 is 0 (indices 0, 3, 6
 * and so on) and one otherwise. A block without that entity gets only a message.
 */
public static void addHiveResidentBee(class_3218 world, class_2338 hiveHeart, class_3222 player, int workerIndex) {
    if (!(world.method_8321(hiveHeart) instanceof HiveHeartBlockEntity hive)) {
        player.method_7353(class_2561.method_43470("§7This older Hive Heart is rebuilding its comb. Break and replace it if honey-process storage does not appear."), true);
        return;
    }

    hive.addResidentBee(1 + (workerIndex % 3 == 0 ? 1 : 0));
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

/**
 * Tries plots on four sides at 6, 11 and 16 blocks from the heart, starting from a side that
 * shifts each day, and builds the worker's role structure on the first open plot. Side 0 is -z, 1
 * is +x, 2 is +z and 3 is -x. Example: worker 7 on day 2 has role 2 (mason) and starts at side (7
 * + 2) % 4 = 1, so it tries +6 x first. Success adds 6 + 2 × role XP; failing all 12 plots sends a
 * message and returns false.
 */
public static boolean deployWorkerBuilding(class_3218 world, class_2338 hiveHeart, class_3222 player, int workerIndex) {
    int role = Math.floorMod(workerIndex, WORKER_ROLES.length);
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
            addEvolutionXp(player, 6 + role * 2, "worker-built " + buildingName);
            player.method_7353(class_2561.method_43470("§6" + getWorkerBeeName(workerIndex) + " raises a " + buildingName + " beside the Hive Heart."), false);

            return true;
        }
    }

    player.method_7353(class_2561.method_43470("§7Your " + getWorkerBeeName(workerIndex) + " searched for a clear hive expansion plot. Clear space within about 16 blocks of the Hive Heart for the next building."), true);
    return false;
}

/**
 * The same plot search and builder as deployWorkerBuilding, but with no player: no XP and no chat,
 * only particles and a sound. A change to the search order should be made in both.
 */
public static boolean expandHiveFromResidentWorkers(class_3218 world, class_2338 hiveHeart, int workerIndex) {
    int role = Math.floorMod(workerIndex, WORKER_ROLES.length);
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
        default -> "pollinated garden house";
    };
}

/**
 * Scans a box from the center's level up 4 blocks, 9 × 9 for architects and 7 × 7 for the other
 * roles. It rejects the plot once more than 10 building blocks or Hive Hearts are seen, which is
 * how a finished building marks its plot as taken, or once more than 5 obstacles are seen. Air,
 * blocks for which method_45474 holds and the three class_2246 ground blocks are not obstacles.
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

        if (modBlocks > 10 || solidObstacles > 5) return false;
    }

    return true;
}

/**
 * Dispatches by role and returns how many block writes the chosen builder made.
 */
private static int buildWorkerStructure(class_3218 world, class_2338 center, int role, int workerIndex) {
    return switch (Math.floorMod(role, WORKER_ROLES.length)) {
        case 0 -> buildArchitectHall(world, center);
        case 1 -> buildCarpenterCabin(world, center);
        case 2 -> buildMasonWorkshop(world, center);
        case 3 -> buildWaxweaverDome(world, center);
        default -> buildGardenHouse(world, center, workerIndex);
    };
}

/**
 * A 7 × 7 brick floor, a one-high wall ring of tiles with plank corner posts up to y3, a 5 × 5
 * tile roof at y4, a doorway at (0, -3) and a lamp at (0, 2, 0).
 */
private static int buildArchitectHall(class_3218 world, class_2338 center) {
    int placed = 0;

    for (int x = -3; x <= 3; x++) {
        for (int z = -3; z <= 3; z++) {
            placed += placeHiveBlock(world, center.method_10069(x, 0, z), HONEYCOMB_BRICKS.method_9564(), true);

            if (Math.abs(x) == 3 || Math.abs(z) == 3) {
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

    // The doorway writes run after the loop, so they clear the wall tile just placed at (0, 1,
    // -3).
    placed += placeHiveBlock(world, center.method_10069(0, 1, -3), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, -3), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
    return placed;
}

/**
 * A 5 × 5 plank floor, two-high plank walls with WAXWOOD_LOG corners, and a tile roof at y3 over
 * the rim and y4 over the inside.
 */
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
                placed += placeHiveBlock(world, center.method_10069(x, 3 + ((Math.abs(x) == 2 || Math.abs(z) == 2) ? 0 : 1), z), WAXED_HONEYCOMB_TILES.method_9564(), false);
            }
        }
    }

    placed += placeHiveBlock(world, center.method_10069(0, 1, -2), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, -2), class_2246.field_10124.method_9564(), false);
    placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
    return placed;
}

/**
 * A 5 × 5 brick floor, one-high brick walls with a gap at (0, -2), chitin on top where x + z is
 * even, a 3 × 3 tile roof at y3, and a pollen block in the middle with a lamp on it.
 */
private static int buildMasonWorkshop(class_3218 world, class_2338 center) {
    int placed = 0;

    for (int x = -2; x <= 2; x++) {
        for (int z = -2; z <= 2; z++) {
            placed += placeHiveBlock(world, center.method_10069(x, 0, z), HONEYCOMB_BRICKS.method_9564(), true);

            boolean edge = Math.abs(x) == 2 || Math.abs(z) == 2;
            if (edge && !(x == 0 && z == -2)) {
                placed += placeHiveBlock(world, center.method_10069(x, 1, z), HONEYCOMB_BRICKS.method_9564(), false);
                // Java's % gives -1 for a negative odd sum, so only even sums pass: (2, -2) gets
                // chitin and (1, -2) does not.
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

	/**
	 * Builds in layers by the Manhattan distance d = |x| + |z|: floor where d ≤ 4, a first ring
	 * where d is 3 or 4, a second where d is 2 or 3, and a cap where d ≤ 1. The doorway writes run
	 * last and clear the tiles placed at (0, 1, -3) and (0, 2, -3).
	 */
	private static int buildWaxweaverDome(class_3218 world, class_2338 center) {
		int placed = 0;
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z <= 3; z++) {
				int manhattan = Math.abs(x) + Math.abs(z);
				if (manhattan <= 4) placed += placeHiveBlock(world, center.method_10069(x, 0, z), WAXED_HONEYCOMB_TILES.method_9564(), true);
				if (manhattan == 3 || manhattan == 4) placed += placeHiveBlock(world, center.method_10069(x, 1, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
				if (manhattan == 2 || manhattan == 3) placed += placeHiveBlock(world, center.method_10069(x, 2, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
				if (manhattan <= 1) placed += placeHiveBlock(world, center.method_10069(x, 3, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
			}
		}
		placed += placeHiveBlock(world, center.method_10069(0, 1, -3), class_2246.field_10124.method_9564(), false);
		placed += placeHiveBlock(world, center.method_10069(0, 2, -3), class_2246.field_10124.method_9564(), false);
		placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
		return placed;
	}

	/**
	 * A plank rim with two-high corner posts, a 5 × 5 bed of pollinated soil carrying one crop
	 * kind, a doorway and a lamp. The crop index is (7 × workerIndex + 3x + z) mod 106, so the
	 * worker and the plot position decide the crop.
	 */
	private static int buildGardenHouse(class_3218 world, class_2338 center, int workerIndex) {
		int placed = 0;
		int cropIndex = Math.floorMod(workerIndex * 7 + center.method_10263() * 3 + center.method_10260(), QUEEN_CROPS.length);
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z <= 3; z++) {
				boolean edge = Math.abs(x) == 3 || Math.abs(z) == 3;
				if (edge) {
					placed += placeHiveBlock(world, center.method_10069(x, 0, z), HIVE_PLANKS.method_9564(), true);
					if (Math.abs(x) == 3 && Math.abs(z) == 3) {
						placed += placeHiveBlock(world, center.method_10069(x, 1, z), HIVE_PLANKS.method_9564(), false);
						placed += placeHiveBlock(world, center.method_10069(x, 2, z), HIVE_PLANKS.method_9564(), false);
					}
				} else {
					placed += placeHiveBlock(world, center.method_10069(x, 0, z), POLLINATED_GARDEN_SOIL.method_9564(), true);
					placed += placeHiveBlock(world, center.method_10069(x, 1, z), QUEEN_CROPS[cropIndex].method_9564(), false);
				}
				if (edge && Math.abs(x) <= 2 && Math.abs(z) <= 2) {
					placed += placeHiveBlock(world, center.method_10069(x, 3, z), WAXWOOD_LEAVES.method_9564(), false);
				}
			}
		}
		placed += placeHiveBlock(world, center.method_10069(0, 1, -3), class_2246.field_10124.method_9564(), false);
		placed += placeHiveBlock(world, center.method_10069(0, 2, -3), class_2246.field_10124.method_9564(), false);
		placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
		return placed;
	}

	/**
	 * Writes one block and returns 1, or returns 0. Air is written over anything except a Hive
	 * Heart and counts 1 even where the spot was already air. Other blocks go only into air or
	 * blocks for which method_45474 holds, and foundation writes may also replace the three
	 * class_2246 ground blocks.
	 */
	private static int placeHiveBlock(class_3218 world, class_2338 pos, class_2680 state, boolean foundation) {
		class_2680 existing = world.method_8320(pos);
		if (state.method_26215()) {
			if (!existing.method_27852(HIVE_HEART)) {
				world.method_8652(pos, state, 3);
				return 1;
			}
			return 0;
		}
		boolean replace = existing.method_26215() || existing.method_45474();
		if (!replace && foundation) {
			replace = existing.method_27852(class_2246.field_10219) || existing.method_27852(class_2246.field_10566) || existing.method_27852(class_2246.field_10362);
		}
		if (replace && !existing.method_27852(HIVE_HEART)) {
			world.method_8652(pos, state, 3);
			return 1;
		}
		return 0;
	}

	/**
	 * Registers the /verdant tree on every command registration event, whatever the environment.
	 */
	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerVerdantCommand(dispatcher));
	}

	/**
	 * Builds /verdant and its subcommands. Each handler returns 1 on success and 0 when the source
	 * is not a player or a requirement fails.
	 */
	private static void registerVerdantCommand(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("verdant")
			.executes(context -> {
				class_3222 player = context.getSource().method_44023();
				if (player == null) {
					context.getSource().method_9226(() -> class_2561.method_43470("Verdant Hivecraft: use this command as a player."), false);
					return 0;
				}
				int xp = getEvolutionXp(player);
				int level = getEvolutionLevel(player);
				// nextThreshold returns the XP needed for the next level, or -1 at level 30, which
				// is shown as "max". Example: level 3 shows 150.
				int next = nextThreshold(level);
				String nextText = next < 0 ? "max" : String.valueOf(next);
				player.method_7353(class_2561.method_43470("§aVerdant Evolution §7Level §e" + level + " §7XP §b" + xp + "§7/§b" + nextText + " §7Path §d" + getPathName(getEvolutionPath(player))), false);
				player.method_7353(class_2561.method_43470("§7Offer plants, fruits, mushrooms, essence, wax, or honey at a Pollen Altar. Use /verdant path to choose Builder, Forager, Guardian, or Royal; /verdant trial start begins the Hive Concord loop; /verdant story tracks 300 storylines with 600 quests each; /verdant features tracks your 320 grown honey bee features; evolved players can lay hive eggs only when an independent bee, wild nest, or beehive is nearby as the required second parent, then care for larva with honey/comb/jelly near Hive Heart comfort. Humanoid bee NPCs now stay busy by nursing larvae, tending Hive Hearts, gardening queen crops, foraging flowers, dancing, scouting, sharing small gifts, and repelling wasps."), false);
				return 1;
			})
			.then(class_2170.method_9247("guide").executes(context -> {
				context.getSource().method_9226(() -> class_2561.method_43470("Verdant Hivecraft guide: your bee-humanoid model grows as your Verdant XP rises. Complete the 100 queen foods, offer crops and the 320 honey variants at the Pollen Altar, choose an evolution path with /verdant path, grow all 320 honey bee body features, complete 300 storylines with 600 quests each through /verdant story, harvest item blooms, lay hive eggs only with an independent second parent nearby, nurse hatched larva with honey bottles/honeycomb/Verdant honey/Royal Jelly, recruit humanoid bees around larvae, gardens, flowers, Hive Hearts, and wasp raids so their autonomous work loop helps the colony, and run /verdant trial start near your Hive Heart for rank, honey, workers, and evolution XP."), false);
				return 1;
			}))
			.then(class_2170.method_9247("path")
				.executes(context -> {
					context.getSource().method_9226(() -> class_2561.method_43470("Verdant evolution paths: /verdant path builder, /verdant path forager, /verdant path guardian, or /verdant path royal. Paths unlock extra visible effects and powers at level 12."), false);
					return 1;
				})
				.then(class_2170.method_9247("builder").executes(context -> setPathCommand(context.getSource(), PATH_BUILDER)))
				.then(class_2170.method_9247("forager").executes(context -> setPathCommand(context.getSource(), PATH_FORAGER)))
				.then(class_2170.method_9247("guardian").executes(context -> setPathCommand(context.getSource(), PATH_GUARDIAN)))
				.then(class_2170.method_9247("royal").executes(context -> setPathCommand(context.getSource(), PATH_ROYAL)))
			)
			.then(class_2170.method_9247("honey").executes(context -> {
				class_3222 player = context.getSource().method_44023();
				if (player != null) {
					// Looks up to 24 blocks around for a Hive Heart and shows its status if its
					// block entity is a HiveHeartBlockEntity; the general honey text is sent in
					// every case.
					class_2338 hiveHeart = findNearbyHiveHeart(player, 24);
					if (hiveHeart != null) {
						if (player.method_51469().method_8321(hiveHeart) instanceof HiveHeartBlockEntity hive) {
							player.method_7353(hive.getStatusText(), false);
						}
					}
				}
				context.getSource().method_9226(() -> class_2561.method_43470("Verdant Hivecraft has " + HONEY_VARIANTS.length + " produced honey variants. Real honey now comes from a Hive Heart process: place flowers or queen crops nearby, add bees with worker cells or nearby living bees, wait while nectar is collected, evaporated, waxed, ripened, and capped, then use a glass bottle on capped honey or shears on surplus comb."), false);
				return 1;
			}))
			.then(class_2170.method_9247("workers").executes(context -> {
				context.getSource().method_9226(() -> class_2561.method_43470("Verdant Hivecraft has " + WORKER_BEE_CELLS.length + " worker bee cells. Feed Royal Jelly to a Hive Heart to receive a worker, use it on a Hive Heart for instant building, or keep one in your inventory near a Hive Heart so workers passively add full hive buildings: halls, cabins, mason workshops, waxweaver domes, and garden houses."), false);
				return 1;
			}))
			.then(class_2170.method_9247("variety").executes(context -> {
				class_3222 player = context.getSource().method_44023();
				if (player == null) {
					context.getSource().method_9226(() -> class_2561.method_43470("Verdant variety is player-only."), false);
					return 0;
				}
				class_2338 hiveHeart = findNearbyHiveHeart(player, 24);
				if (hiveHeart == null) {
					int aspect = getHiveVarietyAspect(player.method_51469(), player.method_24515());
					player.method_7353(class_2561.method_43470(getHiveVarietyColor(aspect) + getHiveVarietyName(aspect) + " §7is in the air here: " + getHiveVarietyDescription(aspect) + ". Stand near a Hive Heart to inspect that hive's daily variety."), false);
				} else {
					player.method_7353(class_2561.method_43470("§aNearby Hive Heart variety: ").method_10852(getHiveVarietyText(player.method_51469(), hiveHeart)), false);
				}
				return 1;
			}))
			.then(class_2170.method_9247("trial")
				.executes(context -> showTrialStatus(context.getSource()))
				.then(class_2170.method_9247("start").executes(context -> startTrialCommand(context.getSource())))
				.then(class_2170.method_9247("stop").executes(context -> stopTrialCommand(context.getSource())))
			)
			.then(class_2170.method_9247("features")
				.executes(context -> showBeeFeatures(context.getSource()))
			)
			.then(class_2170.method_9247("story")
				.executes(context -> showStoryStatus(context.getSource()))
				.then(class_2170.method_9247("start").executes(context -> showStoryStatus(context.getSource())))
				.then(class_2170.method_9247("next").executes(context -> showStoryStatus(context.getSource())))
				.then(class_2170.method_9247("complete").executes(context -> completeStoryQuest(context.getSource())))
			)
			.then(class_2170.method_9247("itemids").executes(context -> {
				class_3222 player = context.getSource().method_44023();
				StringBuilder builder = new StringBuilder("Verdant item ids: ");
				// Lists every item id in MOD_ID's namespace, sorted by its string form, in a
				// single message.
				class_7923.field_41178.method_10235().stream()
					.filter(id -> MOD_ID.equals(id.method_12836()))
					.sorted((a, b) -> a.toString().compareTo(b.toString()))
					.forEach(id -> builder.append(id).append(" "));
				class_2561 text = class_2561.method_43470(builder.toString().trim());
				if (player != null) {
					player.method_7353(text, false);
				} else {
					context.getSource().method_9226(() -> text, false);
				}
				return 1;
			}))
			.then(class_2170.method_9247("layegg").executes(context -> layEgg(context.getSource())))
			.then(class_2170.method_9247("status").executes(context -> {
				class_3222 player = context.getSource().method_44023();
				if (player == null) {
					context.getSource().method_9226(() -> class_2561.method_43470("Verdant status is player-only."), false);
					return 0;
				}
				// Integer division, so with 19 ticks or fewer left this shows 0 and the form reads
				// as inactive.
				int queenSeconds = getQueenBeeTicks(player) / 20;
				player.method_7353(class_2561.method_43470("§aVerdant Level §e" + getEvolutionLevel(player) + " §7XP §b" + getEvolutionXp(player) + " §7Path §d" + getPathName(getEvolutionPath(player)) + " §7Bee features §6" + getUnlockedBeeFeatureCount(player) + "§7/§6320"), false);
				player.method_7353(class_2561.method_43470(queenSeconds > 0 ? "§6Queen Honey Bee form: §e" + queenSeconds + "s remaining" : "§7Queen Honey Bee form: inactive. Eat Royal Jelly at level 5."), false);
				player.method_7353(class_2561.method_43470(getEvolutionLevel(player) >= 10 ? "§dHumanoid Bee evolution: active permanently with aura particles, glow, and a larger bee-humanoid body. Use /verdant layegg when the cooldown is ready and a required independent second parent is nearby." : "§7Humanoid Bee evolution unlocks permanent body growth at Verdant level 10; path silhouettes deepen at level 12+."), false);
				return 1;
			}))
		);
	}

	/**
	 * Shows the next quest. Example: 1,234 completed gives quest 1,235, storyline 1,234 / 600 + 1
	 * = 3, and quest 1,234 mod 600 + 1 = 35 within it, an odd number and so an offering quest.
	 */
	private static int showStoryStatus(class_2168 source) {
		class_3222 player = source.method_44023();
		if (player == null) {
			source.method_9226(() -> class_2561.method_43470("Verdant storylines are player-only."), false);
			return 0;
		}
		int completed = getStoryQuestProgress(player);
		if (completed >= TOTAL_STORY_QUESTS) {
			player.method_7353(class_2561.method_43470("§dVerdant Story Codex complete: §e300§d storylines with §e600§d quests each (§e180000§d total quests) finished. The hive remembers every chapter."), false);
			return 1;
		}
		int questNumber = completed + 1;
		int storyNumber = ((questNumber - 1) / QUESTS_PER_STORYLINE) + 1;
		int questInStory = getQuestInStory(questNumber);
		player.method_7353(class_2561.method_43470("§dVerdant Storyline §e" + storyNumber + "§7/§e300§7: §f" + getStorylineTitle(storyNumber)), false);
		player.method_7353(class_2561.method_43470("§6Quest §e" + questInStory + "§7/§e600 §8(§e" + questNumber + "§7/§e180000§8)§7: " + getStoryQuestDescription(storyNumber, questInStory, isStorySealQuest(questInStory))), false);
		player.method_7353(class_2561.method_43470("§7Use §e/verdant story complete §7when the requirement is ready. Progress is saved on the player scoreboard."), false);
		return 1;
	}

	/**
	 * Advances one quest. A sealing quest needs a Hive Heart within 24 blocks, and every quest
	 * consumes its required item. Success adds 18 XP for sealing or 10 otherwise plus an item
	 * reward. Progress is stored through setStoryQuestProgress, which clamps to 0..180,000.
	 */
	private static int completeStoryQuest(class_2168 source) {
		class_3222 player = source.method_44023();
		if (player == null) {
			source.method_9226(() -> class_2561.method_43470("Verdant storylines are player-only."), false);
			return 0;
		}
		int completed = getStoryQuestProgress(player);
		if (completed >= TOTAL_STORY_QUESTS) {
			player.method_7353(class_2561.method_43470("§dAll 180000 Verdant story quests are already complete: 300 storylines with 600 quests each."), false);
			return 1;
		}
		int questNumber = completed + 1;
		int storyNumber = ((questNumber - 1) / QUESTS_PER_STORYLINE) + 1;
		int questInStory = getQuestInStory(questNumber);
		boolean sealQuest = isStorySealQuest(questInStory);
		// Sealing quests, the even numbers, check for a heart before anything is consumed.
		if (sealQuest && findNearbyHiveHeart(player, 24) == null) {
			player.method_7353(class_2561.method_43470("§eThis chapter must be sealed within 24 blocks of a Hive Heart."), true);
			return 0;
		}
		class_1792 required = getStoryQuestRequiredItem(storyNumber, questInStory, sealQuest);
		// The item is taken before progress is saved; if the player lacks it, nothing changes.
		if (!consumeOne(player, required)) {
			player.method_7353(class_2561.method_43470("§eMissing story offering: §f" + getStoryQuestRequiredName(storyNumber, questInStory, sealQuest) + "§e."), true);
			return 0;
		}
		setStoryQuestProgress(player, completed + 1);
		addEvolutionXp(player, sealQuest ? 18 : 10, "completed Verdant story quest " + questNumber);
		rewardStoryQuest(player, storyNumber, questInStory, sealQuest);
		if (questInStory >= QUESTS_PER_STORYLINE) {
			player.method_7353(class_2561.method_43470("§dStoryline complete: §f" + getStorylineTitle(storyNumber) + " §7(" + storyNumber + "§7/§e300§7)."), false);
		} else if (sealQuest) {
			player.method_7353(class_2561.method_43470("§aSealing quest complete. §7Return to §e/verdant story §7for quest §e" + (questInStory + 1) + "§7/§e600§7 of this storyline."), false);
		} else {
			player.method_7353(class_2561.method_43470("§aQuest complete. §7Return to §e/verdant story §7for the next Hive Heart sealing or offering quest in this storyline."), false);
		}
		if (completed + 1 >= TOTAL_STORY_QUESTS) {
			player.method_7353(class_2561.method_43470("§6The Verdant Saga blooms complete: 300 storylines, 600 quests each, 180000 total remembered offerings."), false);
		}
		return 1;
	}

	/**
	 * 1-based position within the storyline: quest 600 gives 600 and quest 601 gives 1.
	 */
	private static int getQuestInStory(int questNumber) {
		return Math.floorMod(questNumber - 1, QUESTS_PER_STORYLINE) + 1;
	}

	// Every second quest of a storyline is a sealing quest.
	private static boolean isStorySealQuest(int questInStory) {
		return questInStory % 2 == 0;
	}

	/**
	 * Clamps the stored score to 0..180,000, so an edited negative or oversized score still reads
	 * as in range.
	 */
	private static int getStoryQuestProgress(class_3222 player) {
		class_266 objective = ensureStoryObjective(player);
		return Math.max(0, Math.min(TOTAL_STORY_QUESTS, player.method_7327().method_1180(player.method_5820(), objective).method_1126()));
	}

	private static void setStoryQuestProgress(class_3222 player, int value) {
		class_266 objective = ensureStoryObjective(player);
		player.method_7327().method_1180(player.method_5820(), objective).method_1128(Math.max(0, Math.min(TOTAL_STORY_QUESTS, value)));
	}

	/**
	 * The same objective ensureStoryObjectives creates, looked up directly, so both paths share
	 * one counter.
	 */
	private static class_266 ensureStoryObjective(class_3222 player) {
		class_266 objective = player.method_7327().method_1165(STORY_QUEST_OBJECTIVE);
		if (objective == null) {
			objective = player.method_7327().method_1168(STORY_QUEST_OBJECTIVE, class_274.field_1468, class_2561.method_43470("Verdant Story Quests"), class_274.class_275.field_1472);
		}
		return objective;
	}

    /**
     * The arc is (n - 1) % 10 and the act ((n - 1) / 10) % 10, so titles repeat every 100
     * storylines apart from the number. Example: storyline 23 gives arc 2 and act 2, "Mooncap
     * Dream Trial #23".
     */
    private static String getStorylineTitle(int storyNumber) {
        String[] arcs = {"Pollen Crown", "Waxwood Road", "Mooncap Dream", "Chorus Wing", "Amber Concord", "Crystal Brood", "Ember Guard", "Royal Nectar", "Sunfruit Oath", "Verdant Storm"};
        String[] acts = {"Awakening", "Gathering", "Trial", "Migration", "Bloom", "Defense", "Feast", "Memory", "Ascension", "Sanctuary"};
        return arcs[Math.floorMod(storyNumber - 1, arcs.length)] + " " + acts[Math.floorMod((storyNumber - 1) / arcs.length, acts.length)] + " #" + storyNumber;
    }

    private static String getStoryQuestDescription(int storyNumber, int questInStory, boolean sealQuest) {
        if (sealQuest) {
            return "stand near a Hive Heart and seal chapter step " + questInStory + " with " + getStoryQuestRequiredName(storyNumber, questInStory, true) + ".";
        }
        return "bring the hive memory one " + getStoryQuestRequiredName(storyNumber, questInStory, false) + ".";
    }

    /**
     * Offering quests cycle food, seed and honey by (story + quest - 2) mod 3. Sealing quests
     * cycle jelly, wax, essence, nectar and a worker cell by (story + quest / 2 - 1) mod 5.
     * Example: story 1 quest 1 gives crop index 0 and mode 0, the Ambergrain food; quest 2 gives
     * mode 1, waxed honeycomb. getStoryQuestRequiredName repeats these formulas and must change
     * with them.
     */
    private static class_1792 getStoryQuestRequiredItem(int storyNumber, int questInStory, boolean sealQuest) {
        int index = Math.floorMod(storyNumber * 31 + questInStory * 7 - 38, QUEEN_CROP_IDS.length);
        if (!sealQuest) {
            int mode = Math.floorMod(storyNumber + questInStory - 2, 3);
            if (mode == 0) return QUEEN_CROP_FOODS[index];
            if (mode == 1) return QUEEN_CROP_SEEDS[index];
            return HONEY_VARIANTS[Math.floorMod(storyNumber * 11 + questInStory * 17, HONEY_VARIANTS.length)];
        }
        int mode = Math.floorMod(storyNumber + questInStory / 2 - 1, 5);
        if (mode == 0) return ROYAL_JELLY;
        if (mode == 1) return WAXED_HONEYCOMB;
        if (mode == 2) return VERDANT_ESSENCE;
        if (mode == 3) return POLLINATION_NECTAR;
        return WORKER_BEE_CELLS[Math.floorMod(storyNumber * 7 + questInStory * 3, WORKER_BEE_CELLS.length)];
    }

    /**
     * Mirrors getStoryQuestRequiredItem step for step, so the text names the item that will be
     * taken.
     */
    private static String getStoryQuestRequiredName(int storyNumber, int questInStory, boolean sealQuest) {
        int index = Math.floorMod(storyNumber * 31 + questInStory * 7 - 38, QUEEN_CROP_IDS.length);
        if (!sealQuest) {
            int mode = Math.floorMod(storyNumber + questInStory - 2, 3);
            if (mode == 0) return getCropDisplayName(index);
            if (mode == 1) return getCropDisplayName(index) + " seeds";
            return getHoneyVariantName(Math.floorMod(storyNumber * 11 + questInStory * 17, HONEY_VARIANTS.length));
        }
        int mode = Math.floorMod(storyNumber + questInStory / 2 - 1, 5);
        if (mode == 0) return "Royal Jelly";
        if (mode == 1) return "Waxed Honeycomb";
        if (mode == 2) return "Verdant Essence";
        if (mode == 3) return "Pollination Nectar";
        return getWorkerBeeName(Math.floorMod(storyNumber * 7 + questInStory * 3, WORKER_BEE_CELLS.length)) + " cell";
    }

    /**
     * Returns true without taking anything when player.method_31549().field_7477 is set. Otherwise
     * shrinks the first matching stack, in slot order, by one.
     */
    private static boolean consumeOne(class_3222 player, class_1792 item) {
        if (player.method_31549().field_7477) return true;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960() && stack.method_31574(item)) {
                stack.method_7934(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Sealing quests give one honey at (19s + 23q) mod 352, and other quests two seeds at (13s +
     * 5q) mod 106. Example: story 1 quest 2 gives honey 65, creamed_chorus_orchid_honey, and story
     * 1 quest 1 gives two golden_gourd seeds. Sealing quests add field_5926 and the rest
     * field_5924, for 400 ticks.
     */
    private static void rewardStoryQuest(class_3222 player, int storyNumber, int questInStory, boolean sealQuest) {
        class_1799 reward = sealQuest
                ? new class_1799(HONEY_VARIANTS[Math.floorMod(storyNumber * 19 + questInStory * 23, HONEY_VARIANTS.length)])
                : new class_1799(QUEEN_CROP_SEEDS[Math.floorMod(storyNumber * 13 + questInStory * 5, QUEEN_CROP_SEEDS.length)], 2);
        // The name is read before inserting, which can shrink the stack to empty.
        String rewardName = reward.method_7964().getString();
        // Whatever part of the reward does not fit is given through method_7328 instead of being lost.
        if (!player.method_31548().method_7394(reward) || !reward.method_7960()) {
            player.method_7328(reward, false);
        }
        player.method_6092(new class_1293(sealQuest ? class_1294.field_5926 : class_1294.field_5924, 400, 0));
        player.method_7353(class_2561.method_43470("§bStory reward: §f" + rewardName + " §7and Verdant XP."), false);
    }

    /**
     * Requires level 3 or more. The path can be changed at any time after that, and each
     * successful call adds 5 XP.
     */
    private static int setPathCommand(class_2168 source, int path) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Verdant paths are player-only."), false);
            return 0;
        }
        if (getEvolutionLevel(player) < 3) {
            player.method_7353(class_2561.method_43470("§eReach Verdant Evolution level 3 before choosing an evolution path."), true);
            return 0;
        }
        setEvolutionPath(player, path);
        player.method_7353(class_2561.method_43470("§dYou commit to the " + getPathName(path) + " evolution path. Stronger path powers visibly bloom at level 12 and beyond."), false);
        addEvolutionXp(player, 5, "evolution path commitment");
        return 1;
    }

    private static int layEgg(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Verdant egg laying is player-only."), false);
            return 0;
        }
        return layEggForPlayer(player, false) ? 1 : 0;
    }

    /**
     * Shared by /verdant layegg and the passive tick. Manual laying needs level 5 and either queen
     * form or level 10. Both kinds need a zero cooldown, a second parent and at least two free
     * spots, and only manual calls explain a failure. On success the eggs are placed, each gets a
     * tick 1,200 ticks later, and the cooldown is set.
     */
    private static boolean layEggForPlayer(class_3222 player, boolean passive) {
        int level = getEvolutionLevel(player);
        if (!passive && (level < 5 || (!isQueenBee(player) && level < 10))) {
            player.method_7353(class_2561.method_43470("§eYou must be a Queen Honey Bee, or permanently evolve into a Humanoid Bee at level 10, before laying hive eggs."), true);
            return false;
        }
        if (passive) {
            if (level < 1 && !isQueenBee(player)) return false;
        }
        int cooldown = getEggCooldown(player);
        if (cooldown > 0) {
            if (!passive) {
                // Adds one, so any remainder shows as an extra whole second: 2,600 ticks prints
                // 131 s.
                player.method_7353(class_2561.method_43470("§7Your hive body needs §e" + (cooldown / 20 + 1) + "s §7before laying another egg."), true);
            }
            return false;
        }
        SecondParentSource secondParent = findRequiredSecondParent(player.method_51469(), player.method_24515(), player.method_5667());
        if (secondParent == null) {
            if (!passive) {
                player.method_7353(class_2561.method_43470("§cA second genetic parent is required before you can lay a hive egg. Bring an independent bee, wild bee nest, or beehive within 12-14 blocks; your own player-raised bees do not count."), true);
            }
            return false;
        }
        List<class_2338> eggPositions = findHiveEggClutchPositions(player, HIVE_EGG_CLUTCH_SIZE);
        if (eggPositions.size() < HIVE_EGG_MIN_CLUTCH_SIZE) {
            if (!passive) {
                player.method_7353(class_2561.method_43470("§cThere is not enough room to lay a trial clutch. Clear space for at least 2 hive eggs."), true);
            }
            return false;
        }
        for (class_2338 eggPos : eggPositions) {
            player.method_37908().method_8501(eggPos, PLAYER_HIVE_EGG.method_9564());
            player.method_37908().method_39279(eggPos, PLAYER_HIVE_EGG, 1200);
        }
        // The passive cooldown is max(3,600, 10,800 - 160 × level) and the manual one max(1,200,
        // 3,600 - 100 × level). Example: level 10 gives 9,200 ticks passive and 2,600 manual, and
        // the manual value reaches 1,200 at level 24.
        int cooldownTicks = passive ? Math.max(PASSIVE_EGG_MIN_COOLDOWN_TICKS, PASSIVE_EGG_BASE_COOLDOWN_TICKS - level * 160) : Math.max(1200, 3600 - level * 100);
        setEggCooldown(player, cooldownTicks);
        addEvolutionXp(player, passive ? 4 : 10, passive ? "passively laid a hive egg" : "laid a hive egg");
        player.method_7353(class_2561.method_43470(passive
                ? "§6Your hive body passively lays a trial clutch of §e" + eggPositions.size() + "§6 warm hive eggs after bonding with §f" + secondParent.sourceName() + "§6. Each egg will preview its larva genetics, mutation outlook, and the proposed second parent before you accept or reject it."
                : "§6You lay a trial clutch of §e" + eggPositions.size() + "§6 hive eggs after bonding with §f" + secondParent.sourceName() + "§6. Inspect each egg at trial stage to see larva genetics, mutations, and the proposed second parent before accepting or sneak-rejecting the result."), false);
        return true;
    }

    /**
     * Tries up to 13 spots in order: the player's own, the four neighbours, the four diagonals,
     * then four spots two blocks out. A spot whose block fails method_45474 is retried one block
     * higher, and it is kept only if that block passes and is not already listed. Stops once
     * desiredCount spots are found.
     */
    private static List<class_2338> findHiveEggClutchPositions(class_3222 player, int desiredCount) {
        List<class_2338> positions = new ArrayList<>();
        int[][] offsets = new int[][]{{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}, {2, 0}, {-2, 0}, {0, 2}, {0, -2}};
        class_2338 origin = player.method_24515();
        for (int[] offset : offsets) {
            if (positions.size() >= desiredCount) break;
            class_2338 candidate = origin.method_10069(offset[0], 0, offset[1]);
            if (!player.method_37908().method_8320(candidate).method_45474()) {
                candidate = candidate.method_10084();
            }
            if (player.method_37908().method_8320(candidate).method_45474() && !positions.contains(candidate)) {
                positions.add(candidate.method_10062());
            }
        }
        return positions;
    }

    /**
     * Lists up to the eight newest features. Example: 20 unlocked shows indices 12 to 19, #013 to
     * #020.
     */
    private static int showBeeFeatures(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Verdant bee features are player-only."), false);
            return 0;
        }
        int unlocked = getUnlockedBeeFeatureCount(player);
        player.method_7353(class_2561.method_43470("§6Honey Bee Features Grown: §e" + unlocked + "§7/§e320 §7(Path: §d" + getPathName(getEvolutionPath(player)) + "§7)"), false);
        player.method_7353(class_2561.method_43470("§7These features grow from your saved Verdant XP/level, so they persist and keep improving your survival as mobs get gentler."), false);
        if (unlocked <= 0) {
            player.method_7353(class_2561.method_43470("§7Offer items at a Pollen Altar to sprout your first antennae, wing, pollen-sac, and honey-aura features."), false);
            return 1;
        }
        int first = Math.max(0, unlocked - 8);
        StringBuilder recent = new StringBuilder("§eNewest features: ");
        for (int i = first; i < unlocked; i++) {
            if (i > first) recent.append("§7, §e");
            recent.append(getBeeFeatureName(i));
        }
        player.method_7353(class_2561.method_43470(recent.toString()), false);
        return 1;
    }

    /**
     * The count depends only on level and XP, through
     * VerdantPlayerEvolutionShape.computeFeatureCount.
     */
    public static int getUnlockedBeeFeatureCount(class_3222 player) {
        return VerdantPlayerEvolutionShape.computeFeatureCount(getEvolutionLevel(player), getEvolutionXp(player));
    }

    /**
     * Example: index 0 is "#001 Amber antennae" and index 36 is "#037 Amber wing veins". Negative
     * or oversized indices wrap through Math.floorMod.
     */
    public static String getBeeFeatureName(int featureIndex) {
        int index = Math.floorMod(featureIndex, BEE_FEATURE_COUNT);
        String color = BEE_FEATURE_COLORS[index % BEE_FEATURE_COLORS.length];
        String form = BEE_FEATURE_FORMS[(index / BEE_FEATURE_COLORS.length) % BEE_FEATURE_FORMS.length];
        return String.format("#%03d %s %s", index + 1, color, form);
    }

    /**
     * Runs every tick but applies buffs only when player.field_6012 is a multiple of 80. Each buff
     * lasts 120 to 260 ticks, longer than that gap, so none lapses between refreshes. More
     * features unlock further buffs at 24, 40, 64, 96, 140, 190 and 250, and raise some strength
     * arguments: the first reaches 1 at 120 features and 2 at 240.
     */
    private static void applyEvolvedBeeFeatureBuffs(class_3222 player) {
        int features = getUnlockedBeeFeatureCount(player);
        if (features <= 0) return;
        if (player.field_6012 % 80 == 0) {
            player.method_6092(new class_1293(class_1294.field_5904, 140, Math.min(2, features / 120), true, false));
            if (features >= 24) player.method_6092(new class_1293(class_1294.field_5913, 140, Math.min(1, features / 180), true, false));
            if (features >= 40) player.method_6092(new class_1293(class_1294.field_5906, 140, 0, true, false));
            if (features >= 64) player.method_6092(new class_1293(class_1294.field_5917, 140, Math.min(1, features / 180), true, false));
            if (features >= 96) player.method_6092(new class_1293(class_1294.field_5907, 140, Math.min(1, features / 220), true, false));
            if (features >= 140) player.method_6092(new class_1293(class_1294.field_5924, 120, 0, true, false));
            if (features >= 190) player.method_6092(new class_1293(class_1294.field_5925, 260, 0, true, false));
            if (features >= 250) player.method_6092(new class_1293(class_1294.field_5910, 140, 0, true, false));
        }
        if (player.field_6012 % 600 == 0) {
            // features - 1 names the newest feature; the early return above keeps it at 0 or more.
            player.method_7353(class_2561.method_43470("§6Bee features grown: §e" + features + "§7/§e320 §7Newest: §e" + getBeeFeatureName(features - 1)), true);
        }
    }

    /**
     * Skips players with method_7325() true, dead players, and the first 1,200 ticks of
     * player.field_6012. Example: a UUID hash of 37 mod 200 checks at ticks 1,237, 1,437 and so
     * on, and lays only when the cooldown is 0.
     */
    private static void tickPassiveEggLaying(class_3222 player) {
        if (player.method_7325() || !player.method_5805() || player.field_6012 < 1200) return;
        if (player.field_6012 % PASSIVE_EGG_CHECK_TICKS != Math.floorMod(player.method_5667().hashCode(), PASSIVE_EGG_CHECK_TICKS)) return;
        if (getEggCooldown(player) <= 0) {
            layEggForPlayer(player, true);
        }
    }

    /**
     * Example at level 10 with 120 features: the mod chance is 68 + 10 + 5 = 83 percent and the
     * vanilla chance 42 + 5 + 3 = 50 percent. They are rolled separately, so one check can give
     * two items, one or none.
     */
    private static void tickAmbientItemBloom(class_3222 player) {
        if (player.method_7325() || player.field_6012 < ITEM_BLOOM_INTERVAL_TICKS) return;
        if (player.field_6012 % ITEM_BLOOM_INTERVAL_TICKS != Math.floorMod(player.method_5667().hashCode(), ITEM_BLOOM_INTERVAL_TICKS)) return;
        int level = getEvolutionLevel(player);
        int features = getUnlockedBeeFeatureCount(player);
        int modChance = MOD_ITEM_BLOOM_CHANCE + Math.min(20, level) + Math.min(12, features / 24);
        int vanillaChance = VANILLA_ITEM_BLOOM_CHANCE + Math.min(16, level / 2) + Math.min(8, features / 40);
        class_3218 world = player.method_51469();
        if (world.field_9229.method_43048(100) < Math.min(92, modChance)) {
            spawnBloomItem(world, player, pickModBloomItem(world, player, level));
        }
        if (world.field_9229.method_43048(100) < Math.min(76, vanillaChance)) {
            spawnBloomItem(world, player, pickVanillaBloomItem(world, player, level));
        }
    }

    /**
     * Roll bands: 0–21 arcane pollen, 22–39 waxed honeycomb, 40–54 crystal berries, 55–67 nectar,
     * 68–79 hive seed, and 92–99 a honey at level 8 or more. Every other roll, 80–91 and 92–99
     * below level 8, gives Verdant Essence.
     */
    private static class_1792 pickModBloomItem(class_3218 world, class_3222 player, int level) {
        int roll = world.field_9229.method_43048(100);
        if (roll < 22) return ARCANE_POLLEN;
        if (roll < 40) return WAXED_HONEYCOMB;
        if (roll < 55) return CRYSTAL_BERRIES;
        if (roll < 68) return POLLINATION_NECTAR;
        if (roll < 80) return HIVE_SEED;
        if (roll >= 92 && level >= 8) return HONEY_VARIANTS[Math.floorMod(player.method_5667().hashCode() + player.field_6012 + roll, HONEY_VARIANTS.length)];
        return VERDANT_ESSENCE;
    }

    /**
     * Bands of 18, 16, 16, 14 and 12 percent for the first five items. A roll of 88–99 gives
     * class_1802.field_28659 at level 6 or more, and all remaining rolls give
     * class_1802.field_8279.
     */
    private static class_1792 pickVanillaBloomItem(class_3218 world, class_3222 player, int level) {
        int roll = world.field_9229.method_43048(100);
        if (roll < 18) return class_1802.field_20414;
        if (roll < 34) return class_1802.field_20417;
        if (roll < 50) return class_1802.field_8317;
        if (roll < 64) return class_1802.field_8491;
        if (roll < 76) return class_1802.field_8880;
        if (roll >= 88 && level >= 6) return class_1802.field_28659;
        return class_1802.field_8279;
    }

    /**
     * Drops the item within 1.75 blocks of the player on each horizontal axis, 0.45 above the
     * player's y, with a small upward push of 0.08.
     */
    private static void spawnBloomItem(class_3218 world, class_3222 player, class_1792 item) {
        double x = player.method_23317() + (world.field_9229.method_43058() - 0.5) * 3.5;
        double y = player.method_23318() + 0.45;
        double z = player.method_23321() + (world.field_9229.method_43058() - 0.5) * 3.5;
        class_1542 entity = new class_1542(world, x, y, z, new class_1799(item));
        entity.method_6988();
        entity.method_18800((world.field_9229.method_43058() - 0.5) * 0.05, 0.08, (world.field_9229.method_43058() - 0.5) * 0.05);
        world.method_8649(entity);
        world.method_14199(class_2398.field_20537, x, y + 0.25, z, 4, 0.2, 0.2, 0.2, 0.01);
    }

    /**
     * Main per-tick loop. For each player it counts down queen ticks and, while the count is
     * positive, refreshes queen buffs every 80 ticks and spawns a class_1299.field_20346 entity
     * every 600. Both branches then run the evolution, buff, egg, bloom, shape and enemy helpers.
     * After all players, accepted second parents and trials are ticked once.
     */
    private static void registerQueenBeeTicker() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                int ticks = getQueenBeeTicks(player);
                if (ticks <= 0) {
                    applyHumanoidBeeEvolution(player);
                    applyEvolvedBeeFeatureBuffs(player);
                    tickEggCooldown(player);
                    tickPassiveEggLaying(player);
                    tickAmbientItemBloom(player);
                    refreshPhysicalEvolutionShape(player);
                    spawnEnemyPressure(player);
                    continue;
                }
                setQueenBeeTicks(player, ticks - 1);
                // If the form starts at QUEEN_BEE_DURATION_TICKS (9,600), that is a multiple of
                // both 80 and 600, so buffs and the first bee come on its first tick.
                if (ticks % 80 == 0) {
                    player.method_6092(new class_1293(class_1294.field_5906, 120, 0, true, false));
                    player.method_6092(new class_1293(class_1294.field_5904, 120, 1, true, false));
                    player.method_6092(new class_1293(class_1294.field_5913, 120, 1, true, false));
                    player.method_6092(new class_1293(class_1294.field_5917, 120, 0, true, false));
                    class_3218 world = player.method_51469();
                    world.method_14199(class_2398.field_20535, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 6, 0.35, 0.45, 0.35, 0.01);
                }
                if (ticks % 600 == 0) {
                    if (player.method_37908() instanceof class_3218 world) {
                        class_4466 bee = class_1299.field_20346.method_5883(world);
                        if (bee != null) {
                            bee.method_5808(player.method_23317() + world.field_9229.method_39332(-2, 2), player.method_23318() + 0.5, player.method_23321() + world.field_9229.method_39332(-2, 2), world.field_9229.method_43057() * 360.0F, 0.0F);
                            bee.method_21807(500);
                            world.method_8649(bee);
                        }
                    }
                }
                // ticks holds the value from before this tick's decrement, so 1 marks the last
                // tick of the form.
                if (ticks == 1) {
                    player.method_7353(class_2561.method_43470("§7Your Queen Honey Bee wings fold away."), true);
                }
                applyHumanoidBeeEvolution(player);
                applyEvolvedBeeFeatureBuffs(player);
                tickPassiveEggLaying(player);
                tickAmbientItemBloom(player);
                refreshPhysicalEvolutionShape(player);
                tickEggCooldown(player);
                spawnEnemyPressure(player);
            }
            PlayerBoundBeeSupport.tickAcceptedSecondParents(server);
            tickHiveConcordTrials(server);
        });
    }

    /**
     * Uses the world-based lookup with radius 8, which is ±8 horizontally and ±4 vertically.
     */
    private static int startTrialCommand(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Hive Concord trials are player-only."), false);
            return 0;
        }
        class_2338 center = findNearbyHiveHeart(player.method_51469(), player.method_24515(), 8);
        if (center == null) {
            player.method_7353(class_2561.method_43470("§eStand within 8 blocks of a Hive Heart, or use Pollination Nectar directly on it, to start a Hive Concord trial."), true);
            return 0;
        }
        return startHiveConcordTrial(player.method_51469(), center, player, false) ? 1 : 0;
    }

    private static int stopTrialCommand(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Hive Concord trials are player-only."), false);
            return 0;
        }

        // Removing the session before ending it keeps the tick loop from seeing it again.
        HiveConcordTrial session = ACTIVE_TRIALS.remove(player.method_5667());
        if (session == null) {
            player.method_7353(class_2561.method_43470("§7You do not have an active Hive Concord trial."), true);
            return 0;
        }

        endHiveConcordTrial(player.method_5682(), session, false, "ritual dismissed");
        return 1;
    }

    /**
     * Time left is (1,800 - ageTicks) / 20 in whole seconds.
     */
    private static int showTrialStatus(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Hive Concord trials are player-only."), false);
            return 0;
        }

        HiveConcordTrial session = ACTIVE_TRIALS.get(player.method_5667());
        int rank = getScore(player, HIVE_RANK_OBJECTIVE, "Hive Rank");
        if (session == null) {
            player.method_7353(class_2561.method_43470("§6Hive Concord: §7inactive §8| §7Hive Rank §e" + rank + "§7. Start near a Hive Heart with §e/verdant trial start§7 or use Pollination Nectar on the heart."), false);
            return 1;
        }

        int seconds = Math.max(0, (TRIAL_DURATION_TICKS - session.ageTicks) / 20);
        player.method_7353(class_2561.method_43470("§6Hive Concord: §aactive §8| §7Wave §e" + session.wave + "/5 §8| §7Score §e" + session.score + " §8| §7Time §e" + seconds + "s"), false);
        return 1;
    }

    /**
     * Refuses a second trial for the same player and any center that is not a Hive Heart.
     * Otherwise records the session, shows the boss bar, sets phase 1 and score 0, adds 8 XP when
     * Pollination Nectar was used, and spawns wave 1 at once.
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
        setScore(player, HIVE_TRIAL_PHASE_OBJECTIVE, "Hive Trial Phase", 1);
        setScore(player, HIVE_TRIAL_SCORE_OBJECTIVE, "Hive Trial Score", 0);
        world.method_14199(class_2398.field_20535, center.method_10263() + 0.5, center.method_10264() + 1.3, center.method_10260() + 0.5, 80, 1.8, 0.8, 1.8, 0.04);
        world.method_8396(null, center, class_3417.field_14703, class_3419.field_15245, 1.0f, 1.35f);
        player.method_7353(class_2561.method_43470("§6Hive Concord started! Defend the Hive Heart through five swelling pollination waves. Stay within 20 blocks until the boss bar completes."), false);

        if (consumedNectar) {
            addEvolutionXp(player, 8, "ignited a Hive Concord trial");
        }

        spawnTrialWave(world, session, player);
        return true;
    }

    /**
     * Called once per server tick; the explicit iterator lets sessions be removed during the loop.
     * A session ends without rewards when its owner or world is gone, the owner is dead, or the
     * owner is in another dimension or more than 20 blocks from the heart. It ends with rewards at
     * 1,800 ticks.
     */
    private static void tickHiveConcordTrials(MinecraftServer server) {
        Iterator<Map.Entry<UUID, HiveConcordTrial>> iterator = ACTIVE_TRIALS.entrySet().iterator();
        while (iterator.hasNext()) {
            HiveConcordTrial session = iterator.next().getValue();
            class_3222 player = server.method_3760().method_14602(session.owner);
            class_3218 world = server.method_3847(session.dimension);
            // This path calls method_14094 on the bar directly instead of calling
            // endHiveConcordTrial, so no scores or messages are touched.
            if (player == null || world == null || !player.method_5805()) {
                iterator.remove();
                session.bossBar.method_14094();
                continue;
            }

            // Distance is measured from the middle of the heart block. Leaving the dimension also
            // ends the trial. The squared distance is held to TRIAL_RADIUS, the 20 blocks the start
            // message promises.
            if (!player.method_51469().method_27983().equals(session.dimension) || player.method_5649(session.center.method_10263() + 0.5, session.center.method_10264() + 0.5, session.center.method_10260() + 0.5) > TRIAL_RADIUS * TRIAL_RADIUS) {
                iterator.remove();
                endHiveConcordTrial(server, session, false, "left the hive aura");
                continue;
            }

            session.ageTicks++;
            // The score grows by level / 3 + 1 per tick. Example: level 10 adds 4 per tick, 7,200
            // over a full trial; level 30 adds 11 per tick, 19,800.
            session.score += Math.max(1, getEvolutionLevel(player) / 3 + 1);
            setScore(player, HIVE_TRIAL_SCORE_OBJECTIVE, "Hive Trial Score", session.score);
            setScore(player, HIVE_TRIAL_PHASE_OBJECTIVE, "Hive Trial Phase", session.wave);
            float progress = Math.min(1.0f, session.ageTicks / (float) TRIAL_DURATION_TICKS);
            session.bossBar.method_5408(progress);
            session.bossBar.method_5413(class_2561.method_43470("Hive Concord Wave " + session.wave + "/5 - " + Math.max(0, (TRIAL_DURATION_TICKS - session.ageTicks) / 20) + "s"));

            if (session.ageTicks % 40 == 0) {
                world.method_14199(class_2398.field_11211, session.center.method_10263() + 0.5, session.center.method_10264() + 1.0, session.center.method_10260() + 0.5, 16, 1.5, 0.65, 1.5, 0.03);
                player.method_7353(class_2561.method_43470("§6Hive Concord §7Wave §e" + session.wave + "§7/§e5 §8| §7Score §e" + session.score), true);
            }

            // The next wave comes when ageTicks reaches wave * 360: wave 1 at the start, wave 2 at
            // tick 360, up to wave 5 at tick 1440, so all five waves spawn before the end at 1800.
            if (session.wave < 5 && session.ageTicks >= session.wave * TRIAL_WAVE_INTERVAL_TICKS) {
                spawnTrialWave(world, session, player);
            }

            // Completion is checked after the wave spawn, within the same tick.
            if (session.ageTicks >= TRIAL_DURATION_TICKS) {
                iterator.remove();
                endHiveConcordTrial(server, session, true, "completed");
            }
        }
    }

    /**
     * Raises the wave number, then spawns min(9, 2 + wave + level / 6) wasps 1 to 4 blocks above
     * the heart and within 7 blocks of it, each passed to method_5980 with the player and tagged
     * verdant_hive_concord. Indices 0, 3 and 6 are POLLUTED_WASP and the rest POLLINATION_WASP.
     * Example: level 12 gives 5 wasps in wave 1 and 9 in wave 5. From wave 3 a guardian bee also
     * spawns near the heart.
     */
    private static void spawnTrialWave(class_3218 world, HiveConcordTrial session, class_3222 player) {
        session.wave++;
        int level = Math.max(1, getEvolutionLevel(player));
        int wasps = Math.min(9, 2 + session.wave + level / 6);
        for (int i = 0; i < wasps; i++) {
            PollutedWaspEntity wasp = (i % 3 == 0 ? POLLUTED_WASP : POLLINATION_WASP).method_5883(world);
            if (wasp == null) continue;
            class_2338 spawn = session.center.method_10069(world.field_9229.method_39332(-7, 7), world.field_9229.method_39332(1, 4), world.field_9229.method_39332(-7, 7));
            wasp.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
            wasp.method_5980(player);
            wasp.method_5780("verdant_hive_concord");
            world.method_8649(wasp);
        }

        if (session.wave >= 3) {
            HiveGuardianBeeEntity guardian = HIVE_GUARDIAN_BEE.method_5883(world);
            if (guardian != null) {
                class_2338 spawn = session.center.method_10069(world.field_9229.method_39332(-2, 2), 1, world.field_9229.method_39332(-2, 2));
                guardian.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
                world.method_8649(guardian);
            }
        }

        world.method_8396(null, session.center, class_3417.field_20612, class_3419.field_15245, 1.0f, 0.8f + session.wave * 0.08f);
        player.method_7353(class_2561.method_43470("§eHive Concord wave " + session.wave + " swarms in!"), false);
    }

    /**
     * Calls method_14094 on the bar first, so that happens even when the player or world is gone.
     * Any end resets the phase to 0. Success adds 1 + score / 5,000 to the rank and 70 + 15 × wave
     * + 3 × level XP, and gives honey, royal jelly and a worker cell. Example: wave 5 at level 12
     * gives 70 + 75 + 36 = 181 XP and min(4, 1 + 5 / 2) = 3 honey.
     */
    private static void endHiveConcordTrial(MinecraftServer server, HiveConcordTrial session, boolean success, String reason) {
        class_3222 player = server.method_3760().method_14602(session.owner);
        class_3218 world = server.method_3847(session.dimension);
        session.bossBar.method_14094();
        if (player == null || world == null) return;

        setScore(player, HIVE_TRIAL_PHASE_OBJECTIVE, "Hive Trial Phase", 0);
        if (!success) {
            player.method_7353(class_2561.method_43470("§7Hive Concord ended: " + reason + ". Your Hive Trial Score remains §e" + session.score + "§7."), false);
            return;
        }

        int rankGain = 1 + session.score / 5000;
        int oldRank = getScore(player, HIVE_RANK_OBJECTIVE, "Hive Rank");
        setScore(player, HIVE_RANK_OBJECTIVE, "Hive Rank", oldRank + rankGain);
        addEvolutionXp(player, 70 + session.wave * 15 + getEvolutionLevel(player) * 3, "completed a Hive Concord trial");

        class_1799 honey = createHiveHoney(world, session.center, player);
        honey.method_7939(Math.min(4, 1 + session.wave / 2));
        // Whatever the inventory call leaves in the stack goes through the second call instead.
        if (!player.method_31548().method_7394(honey) || !honey.method_7960()) player.method_7328(honey, false);

        class_1799 jelly = new class_1799(ROYAL_JELLY, 1 + Math.min(2, getEvolutionLevel(player) / 10));
        if (!player.method_31548().method_7394(jelly) || !jelly.method_7960()) player.method_7328(jelly, false);

        // The worker index is (score + old rank) mod 40, so the cell depends on this trial's
        // score.
        class_1799 worker = new class_1799(WORKER_BEE_CELLS[Math.floorMod(session.score + oldRank, WORKER_BEE_CELLS.length)]);
        if (!player.method_31548().method_7394(worker)) player.method_7328(worker, false);

        world.method_14199(class_2398.field_11220, session.center.method_10263() + 0.5, session.center.method_10264() + 1.2, session.center.method_10260() + 0.5, 90, 2.0, 1.0, 2.0, 0.08);
        world.method_8396(null, session.center, class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
        player.method_7353(class_2561.method_43470("§6Hive Concord complete! §7Hive Rank §e" + oldRank + "§7 -> §e" + (oldRank + rankGain) + "§7. Rewards: rare honey, Royal Jelly, a worker cell, and Verdant XP."), false);
    }

    /**
     * Searches ±radius horizontally and ±radius / 2 vertically, returning the first heart in scan
     * order.
     */
    private static class_2338 findNearbyHiveHeart(class_3218 world, class_2338 origin, int radius) {
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-radius, -radius / 2, -radius), origin.method_10069(radius, radius / 2, radius))) {
            if (world.method_8320(pos).method_27852(HIVE_HEART)) return pos.method_10062();
        }
        return null;
    }

    /**
     * Reads through getOrCreateObjective on the server scoreboard, so the objective exists after
     * any call; setScore clamps negative values to 0.
     */
    private static int getScore(class_3222 player, String objectiveName, String displayName) {
        class_266 objective = getOrCreateObjective(player, objectiveName, displayName);
        return player.method_5682().method_3845().method_1180(player.method_5820(), objective).method_1126();
    }

    private static void setScore(class_3222 player, String objectiveName, String displayName, int value) {
        class_266 objective = getOrCreateObjective(player, objectiveName, displayName);
        player.method_5682().method_3845().method_1180(player.method_5820(), objective).method_1128(Math.max(0, value));
    }

    /**
     * Places blocks at random around center: 32 + 2 × level tries within radius 2 + min(3, level /
     * 8). Example: level 16 gives radius 4 and 64 tries. Tries that hit center or a block failing
     * method_45474 are skipped, so fewer blocks may be placed. Edge cells (at the radius or at y =
     * -1) get the role's primary block and the rest its accent; gardeners (role 4) also get up to
     * 12 flowers. A named guardian bee then spawns and the player gains 14 + level XP.
     */
    public static void deployWorkerBee(class_3218 world, class_2338 center, class_3222 player, int workerIndex) {
        int role = Math.floorMod(workerIndex, WORKER_ROLES.length);
        int level = Math.max(1, getEvolutionLevel(player));
        class_2248 primary = role == 2 ? HONEYCOMB_BRICKS : role == 3 ? WAXWOOD_LOG : HIVE_PLANKS;
        class_2248 accent = role == 4 ? POLLINATED_GARDEN_SOIL : role == 0 ? HONEYCOMB_BRICKS : HIVE_PLANKS;
        int radius = 2 + Math.min(3, level / 8);
        int builds = 32 + level * 2;

        for (int i = 0; i < builds; i++) {
            int dx = world.field_9229.method_39332(-radius, radius);
            int dz = world.field_9229.method_39332(-radius, radius);
            int y = role == 0 ? world.field_9229.method_39332(0, 3) : role == 1 ? world.field_9229.method_39332(-1, 2) : world.field_9229.method_39332(-1, 1);
            class_2338 target = center.method_10069(dx, y, dz);
            if (target.equals(center) || !world.method_8320(target).method_45474()) continue;
            boolean edge = Math.abs(dx) == radius || Math.abs(dz) == radius || y == -1;
            world.method_8501(target, (edge ? primary : accent).method_9564());
        }

        if (role == 4) {
            for (int i = 0; i < 12; i++) {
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

    /**
     * XORs the packed position, world.method_8510(), the UUID's low bits and XP, then reduces
     * modulo 352, so the same hive can give different honey from tick to tick.
     */
    public static class_1799 createHiveHoney(class_3218 world, class_2338 pos, class_3222 player) {
        int honeyIndex = Math.floorMod((int) (pos.method_10063() ^ world.method_8510() ^ player.method_5667().getLeastSignificantBits() ^ getEvolutionXp(player)), HONEY_VARIANTS.length);
        return new class_1799(HONEY_VARIANTS[honeyIndex]);
    }

    /**
     * Builds a key from level, XP, path and queen ticks and returns early when it matches the
     * cached one. Otherwise calls player.method_18382() and, on a physical change, reports the new
     * width and height scales the first time, or later when player.field_6012 is a multiple of 40.
     */
    private static void refreshPhysicalEvolutionShape(class_3222 player) {
        int key = VerdantPlayerEvolutionShape.physicalShapeKey(getEvolutionLevel(player), getEvolutionXp(player), getEvolutionPath(player), getQueenBeeTicks(player));
        Integer previous = PLAYER_PHYSICAL_SHAPE_KEYS.put(player.method_5667(), key);
        // previous is unboxed for the comparison with the int key, so values are compared rather
        // than Integer objects.
        if (previous != null && previous == key) return;

        player.method_18382();
        VerdantPlayerEvolutionShape.BodyShape shape = VerdantPlayerEvolutionShape.fromScores(getEvolutionLevel(player), getEvolutionXp(player), getEvolutionPath(player), getQueenBeeTicks(player));
        if (shape.isPhysicallyChanged() && (previous == null || player.field_6012 % 40 == 0)) {
            player.method_7353(class_2561.method_43470("§6Your evolved hive body physically shifts: §7collision width x" + String.format(Locale.ROOT, "%.2f", shape.physicalWidthScale()) + " height x" + String.format(Locale.ROOT, "%.2f", shape.physicalHeightScale())), true);
        }
    }

    /**
     * Runs every tick. Particles appear every 100 ticks from level 2. From level 6 one buff
     * lasting 60 ticks is reapplied each tick; from level 10 four more buffs are added, growing
     * stronger at levels 18, 20 and 22; and from level 12 the chosen path adds its own.
     */
    private static void applyHumanoidBeeEvolution(class_3222 player) {
        int level = getEvolutionLevel(player);
        if (level >= 2 && player.field_6012 % 100 == 0) {
            // The particle count is min(24, 2 + level) and the horizontal spread 0.35 + 0.015 ×
            // level, so level 10 gives 12 particles with spread 0.5.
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
            int path = getEvolutionPath(player);
            if (path == PATH_BUILDER) {
                player.method_6092(new class_1293(class_1294.field_5917, 140, 2, true, false));
            } else if (path == PATH_FORAGER) {
                player.method_6092(new class_1293(class_1294.field_5904, 140, 2, true, false));
                player.method_6092(new class_1293(class_1294.field_5926, 140, 0, true, false));
            } else if (path == PATH_GUARDIAN) {
                player.method_6092(new class_1293(class_1294.field_5907, 140, level >= 24 ? 1 : 0, true, false));
            } else if (path == PATH_ROYAL) {
                player.method_6092(new class_1293(class_1294.field_5924, 140, 0, true, false));
                player.method_6092(new class_1293(class_1294.field_5898, 140, 0, true, false));
            }
        }
    }

    /**
     * Lowers the cooldown by one per call; the queen ticker calls it once per player per tick.
     */
    private static void tickEggCooldown(class_3222 player) {
        int cooldown = getEggCooldown(player);
        if (cooldown > 0) setEggCooldown(player, cooldown - 1);
    }

	/**
	 * Skips worlds at difficulty field_5801 and players with method_7337() or method_7325() true.
	 * From level 4, each player is hit once per 2,400 ticks of world.method_8510(), in a slot
	 * taken from the UUID's low bits. Each wave holds min(8, 2 + level / 2) wasps within 10
	 * blocks, and from level 7 every third index also brings a spider named "Nectar Mite".
	 * Example: level 8 gives 6 wasps and spiders at indices 0 and 3.
	 */
	private static void spawnEnemyPressure(class_3222 player) {
		class_3218 world = player.method_51469();
		if (world.method_8407() == class_1267.field_5801 || player.method_7337() || player.method_7325()) return;

		int level = getEvolutionLevel(player);
		// Each player gets its own slot in the 2400-tick cycle, derived from the UUID
		if (level < 4 || world.method_8510() % 2400 != Math.floorMod(player.method_5667().getLeastSignificantBits(), 2400)) return;

		int density = Math.min(8, 2 + level / 2);
		for (int i = 0; i < density; i++) {
			class_2338 spawn = player.method_24515().method_10069(
				world.field_9229.method_39332(-10, 10),
				world.field_9229.method_39332(1, 4),
				world.field_9229.method_39332(-10, 10)
			);
			PollutedWaspEntity wasp = ((world.field_9229.method_43056()) ? POLLINATION_WASP : POLLUTED_WASP).method_5883(world);
			if (wasp != null) {
				wasp.method_5808(spawn.method_10263() + 0.5D, spawn.method_10264(), spawn.method_10260() + 0.5D, world.field_9229.method_43057() * 360F, 0.0F);
				wasp.method_5980(player);
				world.method_8649(wasp);
			}
			if (level >= 7 && (i % 3 == 0)) {
				class_1628 spider = class_1299.field_6079.method_5883(world);
				if (spider != null) {
					spider.method_5808(spawn.method_10263() + 0.5D, player.method_23318(), spawn.method_10260() + 0.5D, world.field_9229.method_43057() * 360F, 0.0F);
					spider.method_5665(class_2561.method_43470("Nectar Mite"));
					spider.method_5980(player);
					world.method_8649(spider);
				}
			}
		}
		player.method_7353(class_2561.method_43470("§cOver-pollination enemies sense your evolving hive blood!"), true);
	}

	public static boolean isPollutedGardenSoil(class_4538 world, class_2338 pos) {
		return world.method_8320(pos).method_27852(POLLUTED_GARDEN_SOIL);
	}

	/**
	 * Accepts both soils, so polluted soil also counts as pollinated here.
	 */
	public static boolean isPollinatedGardenSoil(class_4538 world, class_2338 pos) {
		return world.method_8320(pos).method_27852(POLLINATED_GARDEN_SOIL)
			|| world.method_8320(pos).method_27852(POLLUTED_GARDEN_SOIL);
	}

	/**
	 * True while the stored queen tick count is above 0.
	 */
	public static boolean isQueenBee(class_3222 player) { return getQueenBeeTicks(player) > 0; }

	/**
	 * Queen ticks are kept in a scoreboard objective, and the setter clamps them at 0.
	 */
	public static int getQueenBeeTicks(class_3222 player) {
		class_266 obj = getOrCreateObjective(player, QUEEN_BEE_TICKS_OBJECTIVE, "Queen Bee Ticks");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	public static void setQueenBeeTicks(class_3222 player, int ticks) {
		class_266 obj = getOrCreateObjective(player, QUEEN_BEE_TICKS_OBJECTIVE, "Queen Bee Ticks");
		player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1128(Math.max(0, ticks));
	}

	/**
	 * The cooldown in ticks, clamped at 0 by the setter and counted down by tickEggCooldown.
	 */
	public static int getEggCooldown(class_3222 player) {
		class_266 obj = getOrCreateObjective(player, EGG_COOLDOWN_OBJECTIVE, "Hive Egg Cooldown");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	public static void setEggCooldown(class_3222 player, int ticks) {
		class_266 obj = getOrCreateObjective(player, EGG_COOLDOWN_OBJECTIVE, "Hive Egg Cooldown");
		player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1128(Math.max(0, ticks));
	}

	/** Returns a thematic name for a bee variant index (0-719). */
	public static String getBeeVariantName(int variant) {
		// Example: 725 wraps to 5, giving prefix 0 and suffix 5, "Amber Druid".
		int id = Math.floorMod(variant, BEE_VARIANT_COUNT);
		String prefix = BEE_VARIANT_PREFIXES[id / BEE_VARIANT_SUFFIXES.length];
		String suffix = BEE_VARIANT_SUFFIXES[id % BEE_VARIANT_SUFFIXES.length];
		return prefix + " " + suffix;
	}

	/** Returns the block ID for a worker bee index (0-39). */
	public static String getWorkerBeeId(int workerIndex) {
		// Example: 39 gives kind 7 and role 4, "ember_gardener_worker_bee_cell". This is the same
		// split registerWorkerBeeCells uses, so ids match the registered items.
		int id = Math.floorMod(workerIndex, WORKER_KINDS.length * WORKER_ROLES.length);
		String kind = WORKER_KINDS[id / WORKER_ROLES.length];
		String role = WORKER_ROLES[id % WORKER_ROLES.length];
		return (kind + "_" + role + "_worker_bee_cell").toLowerCase();
	}

	/** Returns a thematic name for a worker bee index. */
	public static String getWorkerBeeName(int workerIndex) {
		int id = Math.floorMod(workerIndex, WORKER_KINDS.length * WORKER_ROLES.length);
		String kind = WORKER_KINDS[id / WORKER_ROLES.length];
		String role = WORKER_ROLES[id % WORKER_ROLES.length];
		return kind + " " + role + " Worker Bee";
	}

	/** Returns a block ID for a honey variant index, combining a honey style with a flower. */
	public static String getHoneyVariantId(int honeyIndex) {
		// The id puts style before flower while the index puts flower first. Example: 17 gives
		// style 1 and flower 1, "creamed_azure_blossom_honey".
		int id = Math.floorMod(honeyIndex, HONEY_FLOWERS.length * HONEY_STYLES.length);
		String style = HONEY_STYLES[id % HONEY_STYLES.length];
		String flower = HONEY_FLOWERS[id / HONEY_STYLES.length];
		return (style + "_" + flower + "_honey");
	}

	/** Returns a thematic name for a honey variant index. */
	public static String getHoneyVariantName(int honeyIndex) {
		// The same split as getHoneyVariantId, so 17 gives "Creamed Azure Blossom Honey".
		int id = Math.floorMod(honeyIndex, HONEY_FLOWERS.length * HONEY_STYLES.length);
		String style = HONEY_STYLES[id % HONEY_STYLES.length];
		String flower = HONEY_FLOWERS[id / HONEY_STYLES.length];
		return titleCase(style) + " " + titleCase(flower) + " Honey";
	}

	/**
	 * Title-cases each underscore-separated part and skips empty parts, so doubled underscores add
	 * no extra space.
	 */
	private static String titleCase(String id) {
		StringBuilder sb = new StringBuilder();
		for (String part : id.split("_")) {
			if (part.isEmpty()) continue;
			if (sb.length() > 0) sb.append(' ');
			sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return sb.toString();
	}

	public static int getEvolutionPath(class_3222 player) {
		class_266 obj = getOrCreateObjective(player, EVOLUTION_PATH_OBJECTIVE, "Verdant Path");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	/**
	 * Clamps to 0..4, so 7 is stored as 4 (Royal) and -2 as 0.
	 */
	public static void setEvolutionPath(class_3222 player, int path) {
		class_266 obj = getOrCreateObjective(player, EVOLUTION_PATH_OBJECTIVE, "Verdant Path");
		player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1128(Math.max(0, Math.min(4, path)));
	}

	public static String getPathName(int path) {
		return switch (path) {
			case PATH_BUILDER -> "Wax Builder";
			case PATH_FORAGER -> "Nectar Forager";
			case PATH_GUARDIAN -> "Stinger Guardian";
			case PATH_ROYAL -> "Royal Queen";
			default -> "Unchosen";
		};
	}

	public static int getEvolutionXp(class_3222 player) {
		class_266 obj = getOrCreateObjective(player, EVOLUTION_XP_OBJECTIVE, "Verdant XP");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	/**
	 * XP is the source of truth: the level is recomputed from XP on every read and written back
	 * when the stored value differs, so editing only the level score does not stick.
	 */
	public static int getEvolutionLevel(class_3222 player) {
		class_266 levelObj = getOrCreateObjective(player, EVOLUTION_LEVEL_OBJECTIVE, "Verdant Level");
		class_269 scoreboard = player.method_5682().method_3845();
		int storedLevel = scoreboard.method_1180(player.method_5820(), levelObj).method_1126();
		int computedLevel = computeLevel(getEvolutionXp(player));
		if (storedLevel != computedLevel) {
			scoreboard.method_1180(player.method_5820(), levelObj).method_1128(computedLevel);
		}
		return computedLevel;
	}

	/**
	 * Adds amount, floors XP at 0, stores the recomputed level and reports the change. A jump of
	 * several levels gives one level-up message naming the final level.
	 */
	public static void addEvolutionXp(class_3222 player, int amount, String source) {
		class_266 xpObj = getOrCreateObjective(player, EVOLUTION_XP_OBJECTIVE, "Verdant XP");
		class_269 scoreboard = player.method_5682().method_3845();
		int oldLevel = getEvolutionLevel(player);
		int newXp = Math.max(0, getEvolutionXp(player) + amount);
		scoreboard.method_1180(player.method_5820(), xpObj).method_1128(newXp);
		int newLevel = computeLevel(newXp);
		class_266 levelObj = getOrCreateObjective(player, EVOLUTION_LEVEL_OBJECTIVE, "Verdant Level");
		scoreboard.method_1180(player.method_5820(), levelObj).method_1128(newLevel);
		player.method_7353(class_2561.method_43470("§a+" + amount + " Verdant XP §7(" + source + ") §8[Level " + newLevel + "]"), true);
		if (newLevel > oldLevel) {
			player.method_7353(class_2561.method_43470("§dYour hive-soul evolves to level " + newLevel + "! New magic flows through the Budding Wand."), false);
		}
	}

	/**
	 * Starts at 1 and keeps the last threshold met. Example: 149 XP meets 0, 25 and 75, so level
	 * 3; 150 XP gives level 4; 61,500 or more gives 30; negative XP stays at 1.
	 */
	public static int computeLevel(int xp) {
		int level = 1;
		for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
			if (xp >= LEVEL_THRESHOLDS[i]) {
				level = i + 1;
			}
		}
		return level;
	}

	/**
	 * Index i holds the XP for level i + 1, so LEVEL_THRESHOLDS[level] is the next step: level 1
	 * needs 25.
	 */
	private static int nextThreshold(int currentLevel) {
		if (currentLevel >= LEVEL_THRESHOLDS.length) return -1;
		return LEVEL_THRESHOLDS[currentLevel];
	}

	/**
	 * Uses the server scoreboard and creates the objective on first use, so the getters and
	 * setters always receive an objective.
	 */
	private static class_266 getOrCreateObjective(class_3222 player, String name, String displayName) {
		class_266 obj = player.method_5682().method_3845().method_1170(name);
		if (obj == null) {
			obj = player.method_5682().method_3845().method_1168(name, class_274.field_1468, class_2561.method_43470(displayName), class_274.class_275.field_1472);
		}
		return obj;
	}

}
