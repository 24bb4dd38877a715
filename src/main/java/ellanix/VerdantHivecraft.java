package ellanix;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1259;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_4466;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point. Every static field below registers its item or entity type while the class loads,
 * in the order the fields are written.
 */
public class VerdantHivecraft implements ModInitializer {
	public static final String MOD_ID = "verdant-hivecraft-tcpsxr6q";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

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
	public static final int STORYLINE_COUNT = 300;
	public static final int QUESTS_PER_STORYLINE = 600;
	/**
	 * 300 storylines × 600 quests = 180,000 quests, well within int range.
	 */
	public static final int TOTAL_STORY_QUESTS = STORYLINE_COUNT * QUESTS_PER_STORYLINE;
	/**
	 * Eleven thresholds rising from 0 to 300. Because the first entry is 0, a count of zero
	 * already meets the first step.
	 */
	private static final int[] STORY_RANK_THRESHOLDS = { 0, 3, 8, 16, 30, 50, 80, 120, 170, 230, 300 };

	/**
	 * At 20 ticks per second: 20 × 60 × 8 = 9,600 ticks, or eight minutes.
	 */
	public static final int QUEEN_BEE_DURATION_TICKS = 20 * 60 * 8;
	/**
	 * Matches the prefix and suffix tables: 36 prefixes × 20 suffixes = 720 pairings.
	 */
	public static final int BEE_VARIANT_COUNT = 720;
	public static final int BEE_FEATURE_COUNT = 320;
	/**
	 * 20 × 90 = 1,800 ticks (90 s). That is exactly two of the 900-tick wave intervals below.
	 */
	private static final int TRIAL_DURATION_TICKS = 20 * 90;
	private static final int TRIAL_WAVE_INTERVAL_TICKS = 20 * 45;
	private static final int TRIAL_RADIUS = 20;
	private static final int PASSIVE_EGG_CHECK_TICKS = 200;
	/**
	 * 200 × 18 = 3,600 ticks (3 min), and the base below is 200 × 54 = 10,800 ticks (9 min). Both
	 * are whole multiples of the 200-tick check, so subtracting 200 per check reaches zero with no
	 * remainder.
	 */
	private static final int PASSIVE_EGG_MIN_COOLDOWN_TICKS = PASSIVE_EGG_CHECK_TICKS * 18;
	private static final int PASSIVE_EGG_BASE_COOLDOWN_TICKS = PASSIVE_EGG_CHECK_TICKS * 54;
	private static final int HIVE_EGG_CLUTCH_SIZE = 3;
	private static final int HIVE_EGG_MIN_CLUTCH_SIZE = 2;
	private static final double REQUIRED_SECOND_PARENT_BEE_RADIUS = 14.0D;
	private static final int REQUIRED_SECOND_PARENT_HIVE_RADIUS = 12;
	private static final int ITEM_BLOOM_INTERVAL_TICKS = 20 * 45;
	private static final int MOD_ITEM_BLOOM_CHANCE = 68;
	private static final int VANILLA_ITEM_BLOOM_CHANCE = 42;
	private static final int PASSIVE_WORKER_BUILD_INTERVAL_TICKS = 500;

	/**
	 * Keyed by UUID, so each key holds at most one trial at a time. A second put under the same
	 * key replaces the first trial.
	 */
	private static final Map<UUID, HiveConcordTrial> ACTIVE_TRIALS = new HashMap<>();

	private static final Map<UUID, Integer> PLAYER_PHYSICAL_SHAPE_KEYS = new HashMap<>();
	private static int passiveWorkerBuildTicker = 0;
	private static int frostHiveTicker = 0;

	/**
	 * 20 × 18 = 360 ticks, one attempt every 18 seconds.
	 */
	private static final int NIGHT_BEE_SPAWN_INTERVAL_TICKS = 20 * 18;
	private static final int NIGHT_BEE_SPAWN_RADIUS = 30;
	private static final int NIGHT_BEE_MAX_NEAR_PLAYER = 7;

	// Settings for bees drawn to flower arrangements.
	private static final int FLOWER_PARENT_ATTRACTOR_INTERVAL_TICKS = 20 * 15;
	/**
	 * The arrangement radius of 6 sits inside the 18-block scan radius. Spawns use a radius of 12.
	 */
	private static final int FLOWER_PARENT_ARRANGEMENT_RADIUS = 6;
	private static final int FLOWER_PARENT_SCAN_RADIUS = 18;
	private static final int FLOWER_PARENT_SPAWN_RADIUS = 12;
	/**
	 * With the weights in totalScore, 4 flowers of 2 kinds forming 1 symmetric pair and no rings
	 * score 4 + 4 + 3 = 11. That is one point short of this minimum.
	 */
	private static final int FLOWER_PARENT_MIN_SCORE = 12;
	private static final int FLOWER_PARENT_MAX_NEARBY = 10;

	// Wasp raids on honey hives.
	private static final int HONEY_RAID_SPAWN_INTERVAL_TICKS = 20 * 45;
	private static final int HONEY_RAID_PLAYER_RADIUS = 28;
	private static final int HONEY_RAID_HIVE_RADIUS = 16;
	private static final int HONEY_RAID_MAX_NEARBY = 3;

	/**
	 * State for one running trial: who owns it, which dimension it runs in and the block it is
	 * centred on. Each trial builds its own bossBar instance, titled "Hive Concord".
	 */
	private static final class HiveConcordTrial {
		private final UUID owner;
		private final class_5321<class_1937> dimension;
		private final class_2338 center;
		private final class_3213 bossBar = new class_3213(class_2561.method_43470("Hive Concord"), class_1259.class_1260.field_5782, class_1259.class_1261.field_5791);
		/**
		 * ageTicks, wave and score start at 0, the Java default for int fields.
		 */
		private int ageTicks;
		private int wave;
		private int score;

		private HiveConcordTrial(UUID owner, class_5321<class_1937> dimension, class_2338 center) {
			this.owner = owner;
			this.dimension = dimension;
			this.center = center;
		}
	}

	public record SecondParentSource(class_4466 beeParent, String sourceName, int sourceSeed) {
	}

	/**
	 * The four counts are weighted 1, 2, 3 and 4 in that order.
	 */
	private record FlowerAttractionScore(int flowerCount, int uniqueFlowers, int symmetryPairs, int completeRings) {
		int totalScore() {
			// Example: 8 flowers, 3 kinds, 2 pairs and 1 ring give 8 + 6 + 6 + 4 = 24.
			return flowerCount + uniqueFlowers * 2 + symmetryPairs * 3 + completeRings * 4;
		}
	}

	/**
	 * Thirty ascending entries from 0 to 61,500. The steps widen from 25 at the start to 7,000 at
	 * the end (54,500 to 61,500).
	 */
	public static final int[] LEVEL_THRESHOLDS = {
		0, 25, 75, 150, 300, 500, 750, 1100, 1500, 2000,
		2600, 3300, 4100, 5000, 6000, 7200, 8600, 10200, 12000, 14000,
		16500, 19500, 23000, 27000, 31500, 36500, 42000, 48000, 54500, 61500
	};

	/**
	 * Five distinct path ids, 0 to 4. PATH_NONE is 0, which is also the value an unset int holds.
	 */
	public static final int PATH_NONE = 0;
	public static final int PATH_BUILDER = 1;
	public static final int PATH_FORAGER = 2;
	public static final int PATH_GUARDIAN = 3;
	public static final int PATH_ROYAL = 4;

	/**
	 * 36 prefixes. Together with the 20 suffixes below they give the 720 pairings behind
	 * BEE_VARIANT_COUNT, so resizing either array changes that product.
	 */
	private static final String[] BEE_VARIANT_PREFIXES = { "Amber", "Azure", "Bramble", "Celestial", "Chorus", "Cinder", "Clover", "Crystal", "Dawn", "Dream", "Ember", "Glimmer", "Honey", "Moon", "Royal", "Sunfruit", "Waxwood", "Verdant", "Frost", "Glacial", "Snowcomb", "Aurora", "Rime", "Blizzard", "Skycomb", "Cloudline", "Tidepool", "Pearltide", "Coral", "Kelp", "Stormwake", "Rainbright", "Mistwing", "Deepcurrent", "Seaglass", "Horizon" };
	private static final String[] BEE_VARIANT_SUFFIXES = { "Alchemist", "Blossom", "Briar", "Comet", "Dancer", "Druid", "Forager", "Guardian", "Healer", "Mage", "Nectar", "Oracle", "Stinger", "Sunfruit", "Warden", "Architect", "Carpenter", "Mason", "Scout", "Weaver" };
	/**
	 * 8 kinds × 5 roles give 40 pairings.
	 */
	private static final String[] WORKER_KINDS = { "Amber", "Azure", "Bramble", "Cinder", "Clover", "Crystal", "Dream", "Ember" };
	private static final String[] WORKER_ROLES = { "Architect", "Carpenter", "Mason", "Waxweaver", "Gardener" };
	private static final String[] HONEY_FLOWERS = { "amber_clover", "azure_blossom", "bramble", "celestial", "chorus_orchid", "cinder", "crystal_spore", "dream_lotus", "embercap", "glimmer", "honeycap", "luminous", "mooncap", "nectar_wheat", "pollen_pea", "royal_veil", "stinger_sage", "sunfruit", "sunspore", "waxwood", "frost_nectar", "glacial_lily" };
	private static final String[] HONEY_STYLES = { "clear", "creamed", "wild", "spiced", "sparkling", "glowing", "aged", "thick", "silken", "royal", "moonlit", "sunlit", "chorus", "crystal", "ember", "verdant" };
	/**
	 * The aspect, description and colour arrays each hold eight entries in matching order. An
	 * entry added to one needs its partner in the other two.
	 */
	private static final String[] HIVE_VARIETY_ASPECTS = { "Amber Bloom", "Moonlit Spore", "Crystal Nectar", "Ember Guard", "Sunfruit Feast", "Waxwood Architect", "Royal Chorus", "Verdant Storm" };
	private static final String[] HIVE_VARIETY_DESCRIPTIONS = { "seed-rich pollen clouds favor new farms", "cool mushroom spores favor rare honey", "faceted nectar favors sparkling fruit and berries", "warm guard pheromones favor stingers and battle growth", "bright orchard magic favors nourishing fruit", "wax-laced impulses favor hive building supplies", "queen-song resonance favors workers and jelly", "wild concord weather mixes rewards from the whole hive" };
	/**
	 * Each entry is a § formatting code in Minecraft's legacy chat colour format.
	 */
	private static final String[] HIVE_VARIETY_COLORS = { "§6", "§9", "§b", "§c", "§e", "§a", "§d", "§2" };
	private static final String[] BEE_FEATURE_COLORS = { "Amber", "Azure", "Bramble", "Celestial", "Chorus", "Cinder", "Clover", "Crystal", "Dawn", "Dream", "Ember", "Glimmer", "Honey", "Luminous", "Moonlit", "Nectar", "Royal", "Sunfruit", "Verdant", "Waxwood", "Frost", "Glacial", "Aurora", "Blizzard", "Skycomb", "Cloudline", "Tidepool", "Pearltide", "Coral", "Kelp", "Stormwake", "Rainbright", "Mistwing", "Deepcurrent", "Seaglass", "Horizon" };
	private static final String[] BEE_FEATURE_FORMS = { "antennae", "wing veins", "wing shimmer", "thorax plates", "abdomen bands", "pollen sacs", "nectar glands", "comb markings", "leg brushes", "stinger guard", "eye facets", "honey aura", "wax claws", "flower scent", "hive voice", "queen posture", "cloud fins", "tide gills", "storm feelers", "pearl comb" };
	private static final String[] STANDARD_UNDERGROUND_STRUCTURE_FEATURES = { "monster_room", "monster_room_deep" };
	private static final String[] STANDARD_UNDERGROUND_ORE_FEATURES = { "ore_dirt", "ore_gravel", "ore_granite_upper", "ore_granite_lower", "ore_diorite_upper", "ore_diorite_lower", "ore_andesite_upper", "ore_andesite_lower", "ore_tuff", "ore_coal_upper", "ore_coal_lower", "ore_iron_upper", "ore_iron_middle", "ore_iron_small", "ore_copper", "ore_gold", "ore_gold_lower", "ore_redstone", "ore_redstone_lower", "ore_diamond", "ore_diamond_large", "ore_diamond_buried", "ore_lapis", "ore_lapis_buried", "ore_emerald", "ore_infested", "disk_sand", "disk_clay", "disk_gravel" };
	private static final String[] STANDARD_FLUID_SPRING_FEATURES = { "spring_water", "spring_lava" };
	public static final String[] QUEEN_CROP_IDS = { "ambergrain", "nectar_wheat", "pollen_pea", "waxbean", "honey_oat", "royal_rye", "comb_corn", "glimmer_carrot", "sunspore_potato", "mooncap_turnip", "ember_beet", "crystal_cucumber", "chorus_tomato", "verdant_lettuce", "hive_cabbage", "queen_onion", "bee_basil", "mystic_mint", "golden_gourd", "sweetroot", "stinger_pepper", "wax_melon", "nectar_squash", "pollen_pumpkin", "luminous_leek", "honey_radish", "royal_rice", "comb_barley", "glowberry_maize", "sunfruit_chili", "moonbean", "ember_yam", "crystal_okra", "chorus_chard", "verdant_spinach", "hive_artichoke", "queen_garlic", "bee_rosemary", "mystic_thyme", "golden_parsnip", "sweet_nettle", "stinger_celery", "wax_peanut", "nectar_lentil", "pollen_soy", "luminous_lotus_root", "honey_broccoli", "royal_cauliflower", "comb_kale", "glowberry_eggplant", "sunspore_zucchini", "mooncap_asparagus", "ember_rutabaga", "crystal_quinoa", "chorus_amaranth", "verdant_millet", "hive_sorghum", "queen_flax", "bee_sesame", "mystic_chia", "golden_saffron", "sweet_clover", "stinger_mustard", "wax_chickpea", "nectar_fennel", "pollen_dill", "luminous_cress", "honey_endive", "royal_arugula", "comb_bok_choy", "glowberry_cassava", "sunfruit_taro", "mooncap_watercress", "ember_horseradish", "crystal_jicama", "chorus_kohlrabi", "verdant_bean", "hive_lupin", "queen_pearl_onion", "bee_cilantro", "mystic_oregano", "golden_marigold", "sweet_lavender", "stinger_sage", "wax_cardoon", "nectar_purslane", "pollen_salsify", "luminous_sunchoke", "honey_pearlcorn", "royal_wildrice", "comb_buckwheat", "glowberry_teff", "sunspore_spelt", "mooncap_morel_crop", "ember_truffle_crop", "crystal_lotus_seed", "chorus_dragonfruit", "verdant_starfruit", "hive_pineberry", "queen_honeyberry", "frostgrain", "snowroot", "icecomb_pea", "rimebean", "glacial_turnip", "aurora_berry" };
	private static final String[] LARVA_CARE_FOOD_IDS = { "larva_nectar_mash", "royal_larva_pudding", "pollen_milk_crumble", "comb_custard", "moonlit_larva_soup", "verdant_nursery_broth", "honeydew_grub_gel", "waxbean_larva_paste" };
	private static final String[] EXTRA_HIVE_FOOD_IDS = { "ambergrain_pancakes", "sunfruit_honey_glaze", "bramble_berry_scone", "stinger_pepper_chili", "crystal_quinoa_bowl", "glowberry_maize_muffin", "nectar_squash_pie", "royal_rice_pudding", "moonbean_dumplings", "hive_cabbage_roll" };

    public static final class_1792 ARCANE_POLLEN = registerItem("arcane_pollen", new class_1792(new class_1792.class_1793()));
	public static final class_1792 VERDANT_ESSENCE = registerItem("verdant_essence", new class_1792(new class_1792.class_1793()));
    public static final class_1792 WAXED_HONEYCOMB = registerItem("waxed_honeycomb", new class_1792(new class_1792.class_1793()));
    public static final class_1792 HONEYCOMB_CELL = registerItem("honeycomb_cell", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 CRYSTAL_BERRIES = registerItem("crystal_berries", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(3).method_19237(0.35F).method_19241().method_19242())));
	public static final class_1792 SUNFRUIT = registerItem("sunfruit", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(5).method_19237(0.7F).method_19242())));
	public static final class_1792 ROYAL_JELLY = registerItem("royal_jelly", new RoyalJellyItem(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.9F).method_19240().method_19242())));
	public static final class_1792 POLLINATION_NECTAR = registerItem("pollination_nectar", new PollutedSludgeItem(new class_1792.class_1793()));
	public static final class_1792 POLLUTED_SLUDGE = registerItem("polluted_sludge", new PollutedSludgeItem(new class_1792.class_1793()));
	public static final class_1792 WASP_STINGER = registerItem("wasp_stinger", new class_1792(new class_1792.class_1793()));
	public static final class_1792 HIVE_GUARDIAN_LARVA = registerItem("hive_guardian_larva", new HiveGuardianLarvaItem(new class_1792.class_1793().method_7889(16)));
	public static final class_1792 NIGHT_BEE_LARVA = registerItem("night_bee_larva", new HiveGuardianLarvaItem(new class_1792.class_1793().method_7889(16), false, true));
	/**
	 * Type-checked against PollutedWaspEntity through its constructor reference. The 0.7 × 0.6
	 * dimensions match the forager and guardian bees further down.
	 */
	public static final class_1299<PollutedWaspEntity> POLLUTED_WASP = class_2378.method_10230(class_7923.field_41177, id("polluted_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, PollutedWaspEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	public static final class_1299<PollutedWaspEntity> POLLINATION_WASP = class_2378.method_10230(class_7923.field_41177, id("pollination_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, PollutedWaspEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	public static final class_1299<VariantEnemyWaspEntity> BRAMBLE_WASP = class_2378.method_10230(class_7923.field_41177, id("bramble_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, VariantEnemyWaspEntity::new).dimensions(class_4048.method_18385(0.72F, 0.62F)).trackRangeBlocks(8).build());
	public static final class_1299<VariantEnemyWaspEntity> EMBER_WASP = class_2378.method_10230(class_7923.field_41177, id("ember_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, VariantEnemyWaspEntity::new).dimensions(class_4048.method_18385(0.72F, 0.62F)).trackRangeBlocks(8).build());
	public static final class_1299<VariantEnemyWaspEntity> FROST_WASP = class_2378.method_10230(class_7923.field_41177, id("frost_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, VariantEnemyWaspEntity::new).dimensions(class_4048.method_18385(0.72F, 0.62F)).trackRangeBlocks(8).build());
	/**
	 * The honey thief types use trackRangeBlocks(10), a wider range than the 8 given to the other
	 * wasps and bees.
	 */
	public static final class_1299<HoneyThiefWaspEntity> HONEY_THIEF_WASP = class_2378.method_10230(class_7923.field_41177, id("honey_thief_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, HoneyThiefWaspEntity::new).dimensions(class_4048.method_18385(0.68F, 0.58F)).trackRangeBlocks(10).build());
	public static final class_1299<HoneyThiefWaspEntity> STICKY_RAIDER_WASP = class_2378.method_10230(class_7923.field_41177, id("sticky_raider_wasp"), FabricEntityTypeBuilder.create(class_1311.field_6302, HoneyThiefWaspEntity::new).dimensions(class_4048.method_18385(0.78F, 0.66F)).trackRangeBlocks(10).build());
	/**
	 * Static fields initialize in textual order. Each spawn egg is therefore placed below the
	 * entity type it takes, because moving an egg above its type would hand it a still-null field.
	 */
	public static final class_1792 BRAMBLE_WASP_SPAWN_EGG = registerItem("bramble_wasp_spawn_egg", new class_1826(BRAMBLE_WASP, 0x3F224D, 0x7A3B32, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 EMBER_WASP_SPAWN_EGG = registerItem("ember_wasp_spawn_egg", new class_1826(EMBER_WASP, 0x2B241F, 0xF06A22, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 FROST_WASP_SPAWN_EGG = registerItem("frost_wasp_spawn_egg", new class_1826(FROST_WASP, 0xBBEEFF, 0x4F8FCA, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 HONEY_THIEF_WASP_SPAWN_EGG = registerItem("honey_thief_wasp_spawn_egg", new class_1826(HONEY_THIEF_WASP, 0x5C3419, 0xF2C14E, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 STICKY_RAIDER_WASP_SPAWN_EGG = registerItem("sticky_raider_wasp_spawn_egg", new class_1826(STICKY_RAIDER_WASP, 0x7B4A1D, 0xFFD66D, new class_1792.class_1793().method_7889(64)));
	/**
	 * Bees are built under class_1311.field_6294, while the wasp types above use
	 * class_1311.field_6302.
	 */
	public static final class_1299<HiveForagerBeeEntity> HIVE_FORAGER_BEE = class_2378.method_10230(class_7923.field_41177, id("hive_forager_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, HiveForagerBeeEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	public static final class_1299<HiveGuardianBeeEntity> HIVE_GUARDIAN_BEE = class_2378.method_10230(class_7923.field_41177, id("hive_guardian_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, HiveGuardianBeeEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	public static final class_1299<MoonlitForagerBeeEntity> MOONLIT_FORAGER_BEE = class_2378.method_10230(class_7923.field_41177, id("moonlit_forager_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, MoonlitForagerBeeEntity::new).dimensions(class_4048.method_18385(0.7F, 0.6F)).trackRangeBlocks(8).build());
	/**
	 * The night guardian is the one bee type with larger dimensions, 0.78 × 0.68.
	 */
	public static final class_1299<NightGuardianBeeEntity> NIGHT_GUARDIAN_BEE = class_2378.method_10230(class_7923.field_41177, id("night_guardian_bee"), FabricEntityTypeBuilder.create(class_1311.field_6294, NightGuardianBeeEntity::new).dimensions(class_4048.method_18385(0.78F, 0.68F)).trackRangeBlocks(8).build());

}
