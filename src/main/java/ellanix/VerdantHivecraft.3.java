package ellanix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_1294;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2356;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_7923;

/**
 * Mod entrypoint. Every static field below registers its object as the class initializes, which
 * finishes before onInitialize runs. So the setup steps in onInitialize can rely on all of these
 * blocks, items and the feature already being in their registries.
 */
public class VerdantHivecraft implements ModInitializer {
	/**
	 * Each flower copies the settings of an existing block and adds nonOpaque so it isn't treated
	 * as a full solid cube. The luminance values are block light levels and must stay within 0 to
	 * 15.
	 */
	public static final class_2248 AMBER_HONEY_CLOVER = registerBlock("amber_honey_clover", new class_2356(class_1294.field_5926, 7, FabricBlockSettings.copyOf(class_2246.field_10554).nonOpaque().luminance(2)));
	public static final class_2248 AZURE_NECTAR_BLOSSOM = registerBlock("azure_nectar_blossom", new class_2356(class_1294.field_5923, 7, FabricBlockSettings.copyOf(class_2246.field_10086).nonOpaque().luminance(3)));
	public static final class_2248 BRAMBLE_ROSE = registerBlock("bramble_rose", new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10449).nonOpaque()));
	public static final class_2248 CELESTIAL_COMB_FLOWER = registerBlock("celestial_comb_flower", new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10573).nonOpaque().luminance(5)));
	public static final class_2248 DREAM_LOTUS_SPROUT = registerBlock("dream_lotus_sprout", new class_2356(class_1294.field_5924, 6, FabricBlockSettings.copyOf(class_2246.field_10226).nonOpaque().luminance(3)));
	public static final class_2248 CINDER_POPPY = registerBlock("cinder_poppy", new class_2356(class_1294.field_5918, 7, FabricBlockSettings.copyOf(class_2246.field_10449).nonOpaque().luminance(4)));
	public static final class_2248 POLLENBURST_CROCUS = registerBlock("pollenburst_crocus", new class_2356(class_1294.field_5917, 7, FabricBlockSettings.copyOf(class_2246.field_10048).nonOpaque().luminance(2)));
	public static final class_2248 GOLDEN_COMB_TULIP = registerBlock("golden_comb_tulip", new class_2356(class_1294.field_5926, 8, FabricBlockSettings.copyOf(class_2246.field_10182).nonOpaque().luminance(3)));
	public static final class_2248 VELVET_NECTAR_POPPY = registerBlock("velvet_nectar_poppy", new class_2356(class_1294.field_5924, 6, FabricBlockSettings.copyOf(class_2246.field_10449).nonOpaque().luminance(1)));
	public static final class_2248 JADE_HIVE_ORCHID = registerBlock("jade_hive_orchid", new class_2356(class_1294.field_5907, 7, FabricBlockSettings.copyOf(class_2246.field_10086).nonOpaque().luminance(2)));
	public static final class_2248 RUBY_PROPOLIS_ROSE = registerBlock("ruby_propolis_rose", new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10449).nonOpaque().luminance(2)));
	public static final class_2248 SAPPHIRE_WINGBELL = registerBlock("sapphire_wingbell", new class_2356(class_1294.field_5904, 7, FabricBlockSettings.copyOf(class_2246.field_9995).nonOpaque().luminance(3)));
	public static final class_2248 TWILIGHT_MOONFLOWER = registerBlock("twilight_moonflower", new class_2356(class_1294.field_5925, 10, FabricBlockSettings.copyOf(class_2246.field_10226).nonOpaque().luminance(6)));
	public static final class_2248 DAWN_HONEYCUP = registerBlock("dawn_honeycup", new class_2356(class_1294.field_5898, 7, FabricBlockSettings.copyOf(class_2246.field_10182).nonOpaque().luminance(4)));
	public static final class_2248 AMETHYST_APIARY_IRIS = registerBlock("amethyst_apiary_iris", new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10226).nonOpaque().luminance(4)));
	public static final class_2248 COPPER_POLLEN_DAISY = registerBlock("copper_pollen_daisy", new class_2356(class_1294.field_5917, 6, FabricBlockSettings.copyOf(class_2246.field_10554).nonOpaque().luminance(2)));
	public static final class_2248 EMERALD_FORAGER_LILY = registerBlock("emerald_forager_lily", new class_2356(class_1294.field_5922, 5, FabricBlockSettings.copyOf(class_2246.field_10548).nonOpaque().luminance(2)));
	public static final class_2248 OPAL_BROOD_BLOSSOM = registerBlock("opal_brood_blossom", new class_2356(class_1294.field_5924, 8, FabricBlockSettings.copyOf(class_2246.field_10315).nonOpaque().luminance(5)));
	public static final class_2248 CRIMSON_WAX_MALLOW = registerBlock("crimson_wax_mallow", new class_2356(class_1294.field_5918, 7, FabricBlockSettings.copyOf(class_2246.field_10270).nonOpaque().luminance(3)));
	public static final class_2248 SILVERCOMB_ASTER = registerBlock("silvercomb_aster", new class_2356(class_1294.field_5906, 7, FabricBlockSettings.copyOf(class_2246.field_10573).nonOpaque().luminance(4)));
	public static final class_2248 PEARLESCENT_CLOVER = registerBlock("pearlescent_clover", new class_2356(class_1294.field_5926, 9, FabricBlockSettings.copyOf(class_2246.field_10554).nonOpaque().luminance(5)));
	public static final class_2248 QUEEN_SONG_LAVENDER = registerBlock("queen_song_lavender", new class_2356(class_1294.field_18980, 6, FabricBlockSettings.copyOf(class_2246.field_10226).nonOpaque().luminance(4)));
	/**
	 * Static fields initialize top to bottom, so an array may list only fields declared above it.
	 * A qualified reference to a field declared further down would be stored as null.
	 */
	public static final class_2248[] MORE_HIVE_FLOWERS = new class_2248[] {
			POLLENBURST_CROCUS, GOLDEN_COMB_TULIP, VELVET_NECTAR_POPPY, JADE_HIVE_ORCHID,
			RUBY_PROPOLIS_ROSE, SAPPHIRE_WINGBELL, TWILIGHT_MOONFLOWER, DAWN_HONEYCUP,
			AMETHYST_APIARY_IRIS, COPPER_POLLEN_DAISY, EMERALD_FORAGER_LILY, OPAL_BROOD_BLOSSOM,
			CRIMSON_WAX_MALLOW, SILVERCOMB_ASTER, PEARLESCENT_CLOVER, QUEEN_SONG_LAVENDER
	};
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
	public static final class_2248 CRYSTAL_BERRY_BUSH = registerBlock("crystal_berry_bush", new VerdantBerryBushBlock(FabricBlockSettings.copyOf(class_2246.field_16999).luminance(state -> state.method_11654(VerdantBerryBushBlock.AGE) >= 2 ? 4 : 0)));
	public static final class_2248 HIVE_REED = registerBlock("hive_reed", new HiveReedBlock(FabricBlockSettings.copyOf(class_2246.field_10424).nonOpaque().luminance(2)));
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
	 * The first eight entries also appear in EXTRA_FLOWERS, so code that walks both arrays will
	 * visit those blocks twice.
	 */
	public static final class_2248[] FROST_HIVE_PLANTS = new class_2248[] {
			FROST_NECTAR_SNOWDROP, GLACIAL_HONEY_LILY, HOARFROST_CLOVER,
			SNOWCOMB_ASTER, ICECAP_BLUEBELL, AURORA_BEE_BLOSSOM,
			RIME_POLLEN_POPPY, BLIZZARD_QUEENBELL,
			FROSTCAP_MUSHROOM, SNOWVEIL_MUSHROOM, GLACIAL_SPORE_MUSHROOM, RIMEGILL_MUSHROOM
	};
	/**
	 * Registered here at class load rather than in onInitialize, so it exists before any setup
	 * step runs.
	 */
	public static final class_3031<class_3111> VERDANT_VILLAGE_FEATURE = class_2378.method_10230(class_7923.field_41144, id("verdant_village"), new VerdantVillageFeature(class_3111.field_24893));
	public static final class_1792 BUDDING_WAND = registerItem("budding_wand", new BuddingWandItem(new class_1792.class_1793().method_7889(1).method_7895(192)));
	public static final class_1792 HIVE_SEED = registerItem("hive_seed", new HiveSeedItem(new class_1792.class_1793()));
	/**
	 * These initializers run in the order written. Each registerX call can read the arrays
	 * declared above it but would see null for any declared below. Reordering these lines changes
	 * what each one sees.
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
		// The log line comes last, so it appears only if none of these steps threw.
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
		LOGGER.info("Initializing {}", "verdant-hivecraft-tcpsxr6q");
	}

	/**
	 * Every id in this class goes through here, so blocks, items and the feature share one
	 * namespace. For example, id("hive_reed") gives "verdant-hivecraft-tcpsxr6q:hive_reed". Paths
	 * are expected in the same lowercase underscore form used throughout this file.
	 */
	public static class_2960 id(String path) {
		return new class_2960("verdant-hivecraft-tcpsxr6q", path);
	}

	/**
	 * Turns a crop id into a title-cased label. An index outside QUEEN_CROP_IDS, or an id with no
	 * usable parts, gives "Verdant Crop" instead of throwing.
	 */
	public static String getCropDisplayName(int cropIndex) {
		if (cropIndex < 0 || cropIndex >= QUEEN_CROP_IDS.length) {
			return "Verdant Crop";
		}
		// split drops trailing empty strings but keeps leading and doubled ones. The isEmpty check
		// below skips those, so "_golden__wheat_" becomes "Golden Wheat". An id of only
		// underscores splits to an empty array and falls back.
		String[] split = QUEEN_CROP_IDS[cropIndex].split("_");
		StringBuilder builder = new StringBuilder();
		for (String part : split) {
			if (part.isEmpty()) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append(' ');
			}
			// Only the first letter of each part is changed and the rest keeps its case, so
			// "royal_JELLY" becomes "Royal JELLY".
			builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return builder.length() == 0 ? "Verdant Crop" : builder.toString();
	}

	private static class_1792 registerItem(String name, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, id(name), item);
	}

	/**
	 * The block is registered first because the item is built from the registered block. Both use
	 * the same id, so each block made here also gets a placeable item of the same name.
	 */
	private static class_2248 registerBlock(String name, class_2248 block) {
		class_2248 registered = class_2378.method_10230(class_7923.field_41175, id(name), block);
		class_2378.method_10230(class_7923.field_41178, id(name), new class_1747(registered, new class_1792.class_1793()));
		return registered;
	}

	/**
	 * Registers the block alone with no item. Use this for blocks that should not get the
	 * automatic item that registerBlock adds.
	 */
	private static class_2248 registerBlockOnly(String name, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, id(name), block);
	}

	/**
	 * Each add takes a burn chance, then a spread chance, and higher numbers mean the block
	 * catches and is consumed faster. Logs (5, 5) resist fire most, planks (5, 20) spread it more,
	 * and leaves (30, 60) and saplings (60, 100) catch most readily.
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

		// A composting chance is the probability, from 0 to 1, that one inserted item raises the
		// composter level. At 0.30 about three insertions in ten count, and SUNFRUIT at 0.65 about
		// thirteen in twenty.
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

}
