package ellanix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_4174;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class VerdantHivecraft implements ModInitializer {
	/**
	 * Each field is registered once, when the class initializes, in declaration order. The string
	 * is the id passed to registerItem, so no two fields may share one.
	 */
	public static final class_1792 ARCANE_POLLEN = registerItem("arcane_pollen", new class_1792(new class_1792.class_1793()));
	public static final class_1792 VERDANT_ESSENCE = registerItem("verdant_essence", new class_1792(new class_1792.class_1793()));
	public static final class_1792 WAXED_HONEYCOMB = registerItem("waxed_honeycomb", new class_1792(new class_1792.class_1793()));
	public static final class_1792 HONEYCOMB_CELL = registerItem("honeycomb_cell", new class_1792(new class_1792.class_1793().method_7889(64)));
	public static final class_1792 CRYSTAL_BERRIES = registerItem("crystal_berries", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(3).method_19237(0.35f).method_19241().method_19242())));
	public static final class_1792 SUNFRUIT = registerItem("sunfruit", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(5).method_19237(0.7f).method_19242())));
	public static final class_1792 ROYAL_JELLY = registerItem("royal_jelly", new RoyalJellyItem(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.9f).method_19240().method_19242())));
	public static final class_1792 POLLINATION_NECTAR = registerItem("pollination_nectar", new PollutedSludgeItem(new class_1792.class_1793()));
	public static final class_1792 POLLUTED_SLUDGE = registerItem("polluted_sludge", new PollutedSludgeItem(new class_1792.class_1793()));
	public static final class_1792 WASP_STINGER = registerItem("wasp_stinger", new class_1792(new class_1792.class_1793()));
	public static final class_1792 HIVE_GUARDIAN_LARVA = registerItem("hive_guardian_larva", new HiveGuardianLarvaItem(new class_1792.class_1793().method_7889(16)));
	public static final class_1792 NIGHT_BEE_LARVA = registerItem("night_bee_larva", new HiveGuardianLarvaItem(new class_1792.class_1793().method_7889(16), false, true));
	/**
	 * BRAMBLE_WASP and the other entity constants passed to the eggs are read while these fields
	 * initialize, so they must already hold their values at that point.
	 */
	public static final class_1792 BRAMBLE_WASP_SPAWN_EGG = registerItem("bramble_wasp_spawn_egg", new class_1826(BRAMBLE_WASP, 4137549, 8010546, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 EMBER_WASP_SPAWN_EGG = registerItem("ember_wasp_spawn_egg", new class_1826(EMBER_WASP, 2827295, 15755810, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 FROST_WASP_SPAWN_EGG = registerItem("frost_wasp_spawn_egg", new class_1826(FROST_WASP, 12316415, 5214154, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 HONEY_THIEF_WASP_SPAWN_EGG = registerItem("honey_thief_wasp_spawn_egg", new class_1826(HONEY_THIEF_WASP, 6042649, 15909198, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 STICKY_RAIDER_WASP_SPAWN_EGG = registerItem("sticky_raider_wasp_spawn_egg", new class_1826(STICKY_RAIDER_WASP, 8079901, 16766573, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 POLLUTED_WASP_SPAWN_EGG = registerItem("polluted_wasp_spawn_egg", new class_1826(POLLUTED_WASP, 2827029, 5747526, new class_1792.class_1793()));
	public static final class_1792 POLLINATION_WASP_SPAWN_EGG = registerItem("pollination_wasp_spawn_egg", new class_1826(POLLINATION_WASP, 15915115, 16754219, new class_1792.class_1793()));
	public static final class_1792 HIVE_FORAGER_BEE_SPAWN_EGG = registerItem("hive_forager_bee_spawn_egg", new class_1826(HIVE_FORAGER_BEE, 15909453, 7062891, new class_1792.class_1793()));
	public static final class_1792 HIVE_GUARDIAN_BEE_SPAWN_EGG = registerItem("hive_guardian_bee_spawn_egg", new class_1826(HIVE_GUARDIAN_BEE, 15909453, 4761437, new class_1792.class_1793()));
	public static final class_1792 MOONLIT_FORAGER_BEE_SPAWN_EGG = registerItem("moonlit_forager_bee_spawn_egg", new class_1826(MOONLIT_FORAGER_BEE, 5923512, 15326354, new class_1792.class_1793()));
	/**
	 * Builds the mod's own group, then appends items to five existing groups through
	 * ItemGroupEvents. All block, item and array constants used below must be set before any of
	 * these lambdas run. The lambdas run when a group's contents are built, not when they are
	 * registered.
	 */
	private static void registerCreativeTabEntries() {
		// Registers the mod's own group under id("verdant_hivecraft"), and it can be registered
		// only once, so this method must run once. The icon is a supplier, so HIVE_HEART is read
		// when the icon is first needed, not here. The label uses a translatable key, so the
		// language files need "itemGroup.verdant-hivecraft-tcpsxr6q", with hyphens, or the raw key
		// is shown.
		class_2378.method_10230(class_7923.field_44687, id("verdant_hivecraft"), FabricItemGroup.builder().method_47321(class_2561.method_43471("itemGroup.verdant-hivecraft-tcpsxr6q")).method_47320(() -> new class_1799(HIVE_HEART)).method_47317((displayContext, entries) -> {
			// The order of these calls is the order in which items appear in the group.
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

			// Each array is added in element order, and an empty array adds nothing. This group
			// takes only five arrays: the food group below also adds LARVA_CARE_FOODS and
			// EXTRA_HIVE_FOODS, which are not listed here.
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

		// Listeners append to the end of an existing group, after its own items, in the order they
		// are called. An item may be listed in several groups, as the logs, flowers and soils are
		// here.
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

		// Only the logs and plank-like blocks go here, not the leaves and saplings, which the
		// group above already holds.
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

		// WORKER_BEE_CELLS is also added to the mod group, so changes to that array show up in
		// both places.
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

		// Every food array goes here, including the two that the mod group leaves out.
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

		// Spawn eggs are listed here in the same order as in the mod group, with two more: honey
		// thief and sticky raider.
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

		// BUDDING_WAND is the only item added to this group.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> entries.method_45421(BUDDING_WAND));
	}
}
