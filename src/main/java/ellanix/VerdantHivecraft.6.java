package ellanix;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_2680;
import net.minecraft.class_274;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4174;
import net.minecraft.class_4466;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7924;

public class VerdantHivecraft implements ModInitializer {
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

	public static final class_1792 NIGHT_BEE_LARVA = registerItem(
			"night_bee_larva",
			new HiveGuardianLarvaItem(new class_1792.class_1793().method_7889(16), false, true)
	);

	public static final class_2248 POLLEN_ALTAR = registerBlock(
			"pollen_altar",
			new PollenAltarBlock(
					FabricBlockSettings.copyOf(class_2246.field_10485)
							.luminance(8)
							.sounds(class_2498.field_27197)
			)
	);

	public static final class_2248 HIVE_HEART = registerBlock(
			"hive_heart",
			new HiveHeartBlock(
					FabricBlockSettings.copyOf(class_2246.field_20421)
							.strength(2.0F)
							.luminance(10)
							.sounds(class_2498.field_21214)
			)
	);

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
	 * Static fields initialize in declaration order, so these arrays are built after the single
	 * items and blocks above.
	 */
	public static final class_1792[] WORKER_BEE_CELLS = registerWorkerBeeCells();

	public static final class_1792[] HONEY_VARIANTS = registerHoneyVariants();
	/**
	 * The index is the story rank and each value is the quest total needed to reach it, so rank 10
	 * is the highest. Keep the values ascending, because rankForStoryProgress takes the last
	 * threshold met and would give a lower rank if a later entry were smaller.
	 */
	private static final int[] STORY_RANK_THRESHOLDS = new int[] {0, 3, 8, 16, 30, 50, 80, 120, 170, 230, 300};
	private static final int MAX_COUNTED_STORY_QUESTS = 180000;

	private record FlowerAttractionScore(int flowerCount, int uniqueFlowers, int symmetryPairs, int completeRings) {
		/**
		 * Pairs and rings weigh most. For example, 10 flowers, 4 unique, 2 symmetry pairs and 1
		 * complete ring score 10 + 8 + 6 + 4 = 28.
		 */
		int totalScore() {
			return flowerCount + uniqueFlowers * 2 + symmetryPairs * 3 + completeRings * 4;
		}
	}

	private static void registerEntityContent() {
		// Several wasp types share one attribute builder, so changing that builder changes all of
		// them.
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

		// All four wasps spawn singly. The pollination wasp has half the weight of the other
		// three.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, POLLINATION_WASP, 1, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, BRAMBLE_WASP, 2, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, EMBER_WASP, 2, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, FROST_WASP, 2, 1, 1);

		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, HIVE_FORAGER_BEE, 14, 2, 4);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, HIVE_GUARDIAN_BEE, 9, 1, 3);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, HUMANOID_BEE_NPC, 18, 2, 6);

		// The second condition is false only for minecraft:deep_dark. A deep_dark biome in another
		// namespace still gets these features, and biomes in this mod's own namespace are always
		// excluded.
		Predicate<BiomeSelectionContext> surfaceAmbientOverworldBiomes = BiomeSelectors.foundInOverworld()
				.and(context -> !"verdant-hivecraft-tcpsxr6q".equals(context.getBiomeKey().method_29177().method_12836()))
				.and(context -> !"minecraft".equals(context.getBiomeKey().method_29177().method_12836())
						|| !"deep_dark".equals(context.getBiomeKey().method_29177().method_12832()));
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

	private static class_5321<class_6796> placedFeatureKey(String name) {
		return class_5321.method_29179(class_7924.field_41245, id(name));
	}

	private static class_5321<class_6796> vanillaPlacedFeatureKey(String name) {
		return class_5321.method_29179(class_7924.field_41245, new class_2960("minecraft", name));
	}

	private static final String[] HIVE_VARIETY_ASPECTS = new String[] {
			"Amber Bloom", "Moonlit Spore", "Crystal Nectar", "Ember Guard",
			"Sunfruit Feast", "Waxwood Architect", "Royal Chorus", "Verdant Storm"
	};

	private static final String[] HIVE_VARIETY_COLORS = new String[] {
			"§6", "§9", "§b", "§c", "§e", "§a", "§d", "§2"
	};

	public static int getHiveVarietyAspect(class_3218 world, class_2338 pos) {
		long day = world.method_8532() / 24000L;
		int dimensionSalt = world.method_27983().method_29177().toString().hashCode();
		// The aspect changes with position, with each 24000-tick day and with the dimension id's
		// hash. floorMod keeps the result in 0..7 even for negative coordinates or a negative
		// hash.
		return Math.floorMod(pos.method_10263() * 31 + pos.method_10264() * 7 + pos.method_10260() * 17 + (int)day + dimensionSalt, HIVE_VARIETY_ASPECTS.length);
	}

	public static String getHiveVarietyName(int aspect) {
		return HIVE_VARIETY_ASPECTS[Math.floorMod(aspect, HIVE_VARIETY_ASPECTS.length)];
	}

	/**
	 * Each getter wraps by its own array's length, so name, description and colour stay paired
	 * only while the three arrays have the same length.
	 */
	public static String getHiveVarietyDescription(int aspect) {
		return HIVE_VARIETY_DESCRIPTIONS[Math.floorMod(aspect, HIVE_VARIETY_DESCRIPTIONS.length)];
	}

	public static String getHiveVarietyColor(int aspect) {
		return HIVE_VARIETY_COLORS[Math.floorMod(aspect, HIVE_VARIETY_COLORS.length)];
	}

	public static class_2561 getHiveVarietyText(class_3218 world, class_2338 pos) {
		int aspect = getHiveVarietyAspect(world, pos);
		return class_2561.method_43470(
				getHiveVarietyColor(aspect) + getHiveVarietyName(aspect)
						+ " §7- " + getHiveVarietyDescription(aspect)
		);
	}

	public static void ensureStoryObjectives(class_3222 player) {
		ensurePlayerObjective(player, "vh_story_quests", "Verdant Story Quests");
		ensurePlayerObjective(player, "vh_story_rank", "Verdant Story Rank");
		ensurePlayerObjective(player, "vh_story_tokens", "Verdant Story Tokens");
	}

	private static void ensurePlayerObjective(class_3222 player, String objectiveName, String displayName) {
		if (player.method_7327().method_1165(objectiveName) == null) {
			player.method_7327().method_1168(objectiveName, class_274.field_1468, class_2561.method_43470(displayName), class_274.class_275.field_1472);
		}
	}

	public static int getStoryQuestTotal(class_3222 player) {
		ensureStoryObjectives(player);
		class_266 objective = player.method_7327().method_1165("vh_story_quests");
		return objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
	}

	public static int getStoryRank(class_3222 player) {
		ensureStoryObjectives(player);
		class_266 objective = player.method_7327().method_1165("vh_story_rank");
		int saved = objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
		// The rank is the higher of the saved score and the rank derived from the quest total. A
		// lowered quest score never drops the rank, and the derived rank counts even before the
		// rank objective has been written.
		return Math.max(saved, rankForStoryProgress(getStoryQuestTotal(player)));
	}

	public static int getStoryTokenCount(class_3222 player) {
		ensureStoryObjectives(player);
		class_266 objective = player.method_7327().method_1165("vh_story_tokens");
		return objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
	}

	public static void addStoryQuestProgress(class_3222 player, int amount, String storyAction) {
		// A null player or a non-positive amount writes nothing and gives no tokens.
		if (player == null || amount <= 0) {
			return;
		}
		ensureStoryObjectives(player);
		int before = getStoryQuestTotal(player);
		// This must be read before the new quest total is written. Reading it afterwards would
		// already include the new progress and hide the rank-up, so no rewards would be granted.
		int beforeRank = getStoryRank(player);
		// The quest total is clamped at MAX_COUNTED_STORY_QUESTS. For example, with 179998 saved
		// and an amount of 5, only 2 are counted, and once the cap is reached added is 0.
		int added = Math.min(amount, Math.max(0, MAX_COUNTED_STORY_QUESTS - before));
		int after = before + added;
		setPlayerObjectiveScore(player, "vh_story_quests", after);
		// Tokens still grow by at least 1 even when the cap leaves nothing to count. Higher ranks
		// earn a bonus: added 3 at rank 4 gives 3 + 2 = 5 tokens.
		int tokenGain = Math.max(1, added + beforeRank / 2);
		setPlayerObjectiveScore(player, "vh_story_tokens", getStoryTokenCount(player) + tokenGain);
		int afterRank = rankForStoryProgress(after);
		if (afterRank > beforeRank) {
			setPlayerObjectiveScore(player, "vh_story_rank", afterRank);
			// Every rank crossed is rewarded, so jumping from rank 2 to rank 5 grants rank 3, 4
			// and 5 in that order.
			for (int rank = beforeRank + 1; rank <= afterRank; rank++) {
				grantStoryRankReward(player, rank);
			}
		}
		player.method_7353(class_2561.method_43470("§dStory quest advanced: §f" + storyAction + " §7(" + after + "/" + MAX_COUNTED_STORY_QUESTS + " quests, story rank " + getStoryRank(player) + ", tokens " + getStoryTokenCount(player) + ")."), true);
	}

	/**
	 * Progress below 3, including negative values, gives rank 0. For example, 20 gives rank 3 (16
	 * <= 20 < 30), and 300 or more gives rank 10.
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

	private static void setPlayerObjectiveScore(class_3222 player, String objectiveName, int value) {
		// If the objective has to be created here, its internal name is used as its display name.
		ensurePlayerObjective(player, objectiveName, objectiveName);
		class_266 objective = player.method_7327().method_1165(objectiveName);
		if (objective != null) {
			player.method_7327().method_1180(player.method_5820(), objective).method_1128(value);
		}
	}

	private static void grantStoryRankReward(class_3222 player, int rank) {
		class_3218 world = player.method_51469();
		List<class_1799> rewards = new ArrayList<>();
		switch (rank) {
			case 1 -> {
				rewards.add(new class_1799(HONEYCOMB_CELL, 3));
				rewards.add(new class_1799(ROYAL_JELLY));
			}
			// The cell type comes from the player's UUID hash, so a given player always gets the
			// same kind while WORKER_BEE_CELLS is unchanged.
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
				int honeyIndex = Math.floorMod(getEvolutionXp(player) + rank * 17 + (int)world.method_8510(), HONEY_VARIANTS.length);
				// The count is min(3, 1 + rank / 4): rank 6 gives 2, and rank 8 or higher gives 3.
				// Even ranks from 6 up also add one essence.
				rewards.add(new class_1799(HONEY_VARIANTS[honeyIndex], Math.min(3, 1 + rank / 4)));
				if (rank % 2 == 0) rewards.add(new class_1799(VERDANT_ESSENCE));
			}
		}
		for (class_1799 reward : rewards) {
			// A stack the inventory does not accept is dropped at the player instead of being
			// lost.
			if (!player.method_31548().method_7394(reward)) {
				player.method_7328(reward, false);
			}
		}
		addEvolutionXp(player, 18 + rank * 4, "story rank " + rank + " breakthrough");
		// The duration is (12 + rank) seconds. The amplifier is 0 for ranks 1 to 4 and 1 from rank
		// 5 on.
		player.method_6092(new class_1293(class_1294.field_5926, 20 * (12 + rank), Math.min(1, rank / 5)));
		world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10 + rank * 2, 0.55, 0.50, 0.55, 0.03);
		// Pitch rises by 0.03 per rank, up to +0.35. Rank 10 plays at 1.30.
		world.method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 0.8F, 1.0F + Math.min(0.35F, rank * 0.03F));
		player.method_7353(class_2561.method_43470("§dStory rank " + rank + " reached! §7The hive remembers this chapter and unlocks stronger rewards from future quests."), false);
	}

	private static void registerFlowerSecondParentAttractor() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Only evaluate flower arrangements every 300 ticks
			if (server.method_3780() % 300 != 0) {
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
				// This threshold matches the fallback in findBestFlowerAttractionCenter, so keep
				// the two in step.
				if (score.totalScore() < 12) {
					continue;
				}

				class_238 nearby = new class_238(center).method_1009(24.0D, 8.0D, 24.0D);
				// Bees raised by this player are not counted, so a player's own bees do not block
				// new arrivals. Living bee NPCs count against the cap.
				int nearbyCandidates = world.method_8390(class_4466.class, nearby, bee -> bee.method_5805() && !isBeeRaisedByCaretaker(bee, player.method_5667())).size()
						+ world.method_8390(HumanoidBeeNpcEntity.class, nearby, class_1309::method_5805).size();
				// The cap grows with the score: a total of 12 gives 4, 40 gives 7, and 70 or more
				// gives the maximum of 10.
				int localCap = Math.min(10, 3 + Math.max(1, score.totalScore() / 10));
				if (nearbyCandidates >= localCap) {
					continue;
				}

				// A total of 12 gives 1 attempt, 18 gives 2, and 36 or more gives 3.
				int attempts = Math.min(3, 1 + score.totalScore() / 18);
				int spawned = 0;
				// Attempts stop early as soon as spawns would fill the local cap.
				for (int i = 0; i < attempts && nearbyCandidates + spawned < localCap; i++) {
					// The chance is a percentage. A total of 12 gives 42, and 26 or more gives the
					// maximum of 70.
					int chance = Math.min(70, 18 + score.totalScore() * 2);
					// The spawn is only tried when the roll passes, because the && stops the check
					// early.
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

	private static class_2338 findBestFlowerAttractionCenter(class_3218 world, class_3222 player) {
		class_2338 origin = player.method_24515();
		class_2338 best = null;
		int bestScore = 0;
		// This scans a 37 x 9 x 37 box, 12321 positions, and scores every qualifying block. That
		// is why the caller runs only every 300 ticks.
		for (class_2338 candidate : class_2338.method_10097(origin.method_10069(-18, -4, -18), origin.method_10069(18, 4, 18))) {
			class_2680 state = world.method_8320(candidate);
			if (!state.method_27852(HIVE_HEART) && !state.method_27852(PLAYER_HIVE_EGG) && !state.method_27852(POLLEN_ALTAR) && !isAttractorFlower(state)) {
				continue;
			}
			FlowerAttractionScore score = scoreFlowerArrangement(world, candidate);
			int total = score.totalScore();
			// The strict comparison keeps the first candidate on ties, and a candidate scoring 0
			// is never chosen.
			if (total > bestScore) {
				bestScore = total;
				// The loop position is copied before it is stored, so later iterations cannot
				// change the saved centre.
				best = candidate.method_10062();
			}
		}
		if (best != null) {
			return best;
		}
		// With no qualifying block in range, the player's own position is used only if it reaches
		// the same threshold of 12. Otherwise null tells the caller to skip this player.
		FlowerAttractionScore playerScore = scoreFlowerArrangement(world, origin);
		return playerScore.totalScore() >= 12 ? origin : null;
	}

}
