package ellanix;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_266;
import net.minecraft.class_2680;
import net.minecraft.class_274;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class VerdantHivecraft implements ModInitializer {
	/**
	 * Fields initialize top to bottom when the class loads, so these blocks are registered before
	 * the three arrays below are built.
	 */
	public static final class_2248 HIVE_PLANKS = registerBlock("hive_planks", new class_2248(FabricBlockSettings.copyOf(class_2246.field_10161).sounds(class_2498.field_11547)));
	public static final class_2248 WAXWOOD_LEAVES = registerBlock("waxwood_leaves", new class_2397(FabricBlockSettings.copyOf(class_2246.field_28673).nonOpaque().ticksRandomly().sounds(class_2498.field_28702)));
	public static final class_2248 WAXED_HONEYCOMB_TILES = registerBlock("waxed_honeycomb_tiles", new class_2248(FabricBlockSettings.copyOf(class_2246.field_21212).strength(0.7F).sounds(class_2498.field_21214)));
	public static final class_2248 NECTAR_LAMP = registerBlock("nectar_lamp", new class_2248(FabricBlockSettings.copyOf(class_2246.field_22122).luminance(13).sounds(class_2498.field_21214)));
	public static final class_2248 POLLINATED_GARDEN_SOIL = registerBlock("pollinated_garden_soil", new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly().sounds(class_2498.field_28700)));
	public static final class_2248 HIVE_HEART = registerBlock("hive_heart", new HiveHeartBlock(FabricBlockSettings.copyOf(class_2246.field_20421).strength(2.0F).luminance(10).sounds(class_2498.field_21214)));
	public static final class_2248[] QUEEN_CROPS = registerQueenCrops();
	public static final class_1792[] WORKER_BEE_CELLS = registerWorkerBeeCells();
	public static final class_1792[] HONEY_VARIANTS = registerHoneyVariants();

	/**
	 * Builds a stepped diamond from Manhattan distance inside a 7x7 square. The floor covers
	 * distance up to 4, which is 37 cells because the corners at 5 and 6 fall out. Layer 1 covers
	 * distances 3-4 (24 cells), layer 2 covers 2-3 (20 cells), and the cap at layer 3 covers 0-1
	 * (5 cells).
	 */
	private static int buildWaxweaverDome(class_3218 world, class_2338 center) {
		int placed = 0;
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z <= 3; z++) {
				int manhattan = Math.abs(x) + Math.abs(z);
				// Only the floor passes foundation=true, so only floor cells may replace the extra
				// blocks that placeHiveBlock accepts for foundations.
				if (manhattan <= 4) placed += placeHiveBlock(world, center.method_10069(x, 0, z), WAXED_HONEYCOMB_TILES.method_9564(), true);
				if (manhattan == 3 || manhattan == 4) placed += placeHiveBlock(world, center.method_10069(x, 1, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
				if (manhattan == 2 || manhattan == 3) placed += placeHiveBlock(world, center.method_10069(x, 2, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
				if (manhattan <= 1) placed += placeHiveBlock(world, center.method_10069(x, 3, z), WAXED_HONEYCOMB_TILES.method_9564(), false);
			}
		}
		// These run after the shell loop, so they come after the ring blocks placed at (0,1,-3)
		// and (0,2,-3), which sit at distance 3. Each write still counts toward placed, so the
		// result is the number of writes, not the number of blocks left standing.
		placed += placeHiveBlock(world, center.method_10069(0, 1, -3), class_2246.field_10124.method_9564(), false);
		placed += placeHiveBlock(world, center.method_10069(0, 2, -3), class_2246.field_10124.method_9564(), false);
		// (0,2,0) lies inside the dome. Layer 2 only covers distances 2 and 3, and the layer 3 cap
		// sits directly above this cell.
		placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
		return placed;
	}

	/**
	 * Builds a 7x7 house. Planks form the floor of the outer ring, with two-high plank posts on
	 * the four corners. The inner 5x5 is soil with one crop on each cell. Returns the number of
	 * writes counted by placeHiveBlock.
	 */
	private static int buildGardenHouse(class_3218 world, class_2338 center, int workerIndex) {
		int placed = 0;
		// Math.floorMod keeps the index in 0..QUEEN_CROPS.length-1 even for negative coordinates,
		// and every inner cell of one house gets the same crop. With 100 crops, worker 0 at x=-10,
		// z=1 gives -29, which maps to 71. An empty QUEEN_CROPS makes floorMod throw
		// ArithmeticException.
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
		// The loop places nothing above (0,-3), since that is a ring cell without a post. These
		// two writes therefore act only on blocks already standing there.
		placed += placeHiveBlock(world, center.method_10069(0, 1, -3), class_2246.field_10124.method_9564(), false);
		placed += placeHiveBlock(world, center.method_10069(0, 2, -3), class_2246.field_10124.method_9564(), false);
		// The lamp sits directly above the crop at (0,1,0).
		placed += placeHiveBlock(world, center.method_10069(0, 2, 0), NECTAR_LAMP.method_9564(), false);
		return placed;
	}

	/**
	 * Writes one state and returns 1 if it was written, 0 if not, so builders can sum the results.
	 * A HIVE_HEART block is never overwritten. A state whose method_26215 is true is written over
	 * anything else. Any other state goes only where the existing block passes method_26215 or
	 * method_45474. Foundation writes may also replace the three listed class_2246 blocks.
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

	private static void registerCommands() {
		// The callback runs each time commands are registered, and each run builds the whole
		// /verdant tree on the dispatcher it receives.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerVerdantCommand(dispatcher));
	}

	private static void registerVerdantCommand(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("verdant")
			.executes(context -> {
				class_3222 player = context.getSource().method_44023();
				// Returning 0 marks the command as failed for sources that are not players.
				if (player == null) {
					context.getSource().method_9226(() -> class_2561.method_43470("Verdant Hivecraft: use this command as a player."), false);
					return 0;
				}
				int xp = getEvolutionXp(player);
				int level = getEvolutionLevel(player);
				int next = nextThreshold(level);
				// A negative value from nextThreshold is shown as "max".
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
				.then(class_2170.method_9247("builder").executes(context -> setPathCommand(context.getSource(), 1)))
				.then(class_2170.method_9247("forager").executes(context -> setPathCommand(context.getSource(), 2)))
				.then(class_2170.method_9247("guardian").executes(context -> setPathCommand(context.getSource(), 3)))
				.then(class_2170.method_9247("royal").executes(context -> setPathCommand(context.getSource(), 4)))
			)
			.then(class_2170.method_9247("honey").executes(context -> {
				class_3222 player = context.getSource().method_44023();
				if (player != null) {
					// Non-player sources skip the Hive Heart status and get only the general text
					// below.
					class_2338 hiveHeart = findNearbyHiveHeart(player, 24);
					if (hiveHeart != null) {
						class_2586 blockEntity = player.method_51469().method_8321(hiveHeart);
						if (blockEntity instanceof HiveHeartBlockEntity hive) {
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
				class_7923.field_41178.method_10235().stream()
					.filter(id -> "verdant-hivecraft-tcpsxr6q".equals(id.method_12836()))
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
				// There are 20 ticks per second, and integer division drops the remainder. 59
				// ticks show as 2s, and anything under 20 reads as inactive.
				int queenSeconds = getQueenBeeTicks(player) / 20;
				player.method_7353(class_2561.method_43470("§aVerdant Level §e" + getEvolutionLevel(player) + " §7XP §b" + getEvolutionXp(player) + " §7Path §d" + getPathName(getEvolutionPath(player)) + " §7Bee features §6" + getUnlockedBeeFeatureCount(player) + "§7/§6320"), false);
				player.method_7353(class_2561.method_43470(queenSeconds > 0 ? "§6Queen Honey Bee form: §e" + queenSeconds + "s remaining" : "§7Queen Honey Bee form: inactive. Eat Royal Jelly at level 5."), false);
				player.method_7353(class_2561.method_43470(getEvolutionLevel(player) >= 10 ? "§dHumanoid Bee evolution: active permanently with aura particles, glow, and a larger bee-humanoid body. Use /verdant layegg when the cooldown is ready and a required independent second parent is nearby." : "§7Humanoid Bee evolution unlocks permanent body growth at Verdant level 10; path silhouettes deepen at level 12+."), false);
				return 1;
			}))
		);
	}

	private static int showStoryStatus(class_2168 source) {
		class_3222 player = source.method_44023();
		if (player == null) {
			source.method_9226(() -> class_2561.method_43470("Verdant storylines are player-only."), false);
			return 0;
		}
		int completed = getStoryQuestProgress(player);
		if (completed >= 180000) {
			player.method_7353(class_2561.method_43470("§dVerdant Story Codex complete: §e300§d storylines with §e600§d quests each (§e180000§d total quests) finished. The hive remembers every chapter."), false);
			return 1;
		}
		int questNumber = completed + 1;
		// 300 storylines of 600 quests make up the 180000 total. With 1234 completed, quest 1235
		// is quest 35 of storyline 3, which is an offering quest.
		int storyNumber = ((questNumber - 1) / 600) + 1;
		int questInStory = getQuestInStory(questNumber);
		player.method_7353(class_2561.method_43470("§dVerdant Storyline §e" + storyNumber + "§7/§e300§7: §f" + getStorylineTitle(storyNumber)), false);
		player.method_7353(class_2561.method_43470("§6Quest §e" + questInStory + "§7/§e600 §8(§e" + questNumber + "§7/§e180000§8)§7: " + getStoryQuestDescription(storyNumber, questInStory, isStorySealQuest(questInStory))), false);
		player.method_7353(class_2561.method_43470("§7Use §e/verdant story complete §7when the requirement is ready. Progress is saved on the player scoreboard."), false);
		return 1;
	}

	private static int completeStoryQuest(class_2168 source) {
		class_3222 player = source.method_44023();
		if (player == null) {
			source.method_9226(() -> class_2561.method_43470("Verdant storylines are player-only."), false);
			return 0;
		}
		int completed = getStoryQuestProgress(player);
		if (completed >= 180000) {
			player.method_7353(class_2561.method_43470("§dAll 180000 Verdant story quests are already complete: 300 storylines with 600 quests each."), false);
			return 1;
		}
		int questNumber = completed + 1;
		int storyNumber = ((questNumber - 1) / 600) + 1;
		int questInStory = getQuestInStory(questNumber);
		boolean sealQuest = isStorySealQuest(questInStory);
		// This proximity check comes before consumeOne, so a player too far from a Hive Heart
		// keeps the offering.
		if (sealQuest && findNearbyHiveHeart(player, 24) == null) {
			player.method_7353(class_2561.method_43470("§eThis chapter must be sealed within 24 blocks of a Hive Heart."), true);
			return 0;
		}
		class_1792 required = getStoryQuestRequiredItem(storyNumber, questInStory, sealQuest);
		// The item is taken before progress moves. If it is missing, nothing changes and the same
		// quest stays current.
		if (!consumeOne(player, required)) {
			player.method_7353(class_2561.method_43470("§eMissing story offering: §f" + getStoryQuestRequiredName(storyNumber, questInStory, sealQuest) + "§e."), true);
			return 0;
		}
		// completed is below 180000 here, so the new value never exceeds the cap. Progress is
		// stored before XP and rewards are granted.
		setStoryQuestProgress(player, completed + 1);
		addEvolutionXp(player, sealQuest ? 18 : 10, "completed Verdant story quest " + questNumber);
		rewardStoryQuest(player, storyNumber, questInStory, sealQuest);
		// Quest 600 is even and therefore a sealing quest. For that quest this branch replaces the
		// sealing message.
		if (questInStory >= 600) {
			player.method_7353(class_2561.method_43470("§dStoryline complete: §f" + getStorylineTitle(storyNumber) + " §7(" + storyNumber + "§7/§e300§7)."), false);
		} else if (sealQuest) {
			player.method_7353(class_2561.method_43470("§aSealing quest complete. §7Return to §e/verdant story §7for quest §e" + (questInStory + 1) + "§7/§e600§7 of this storyline."), false);
		} else {
			player.method_7353(class_2561.method_43470("§aQuest complete. §7Return to §e/verdant story §7for the next Hive Heart sealing or offering quest in this storyline."), false);
		}
		if (completed + 1 >= 180000) {
			player.method_7353(class_2561.method_43470("§6The Verdant Saga blooms complete: 300 storylines, 600 quests each, 180000 total remembered offerings."), false);
		}
		return 1;
	}

	/**
	 * Maps a 1-based overall quest number to 1..600 within its storyline, so 600 stays 600 and 601
	 * becomes 1.
	 */
	private static int getQuestInStory(int questNumber) {
		return Math.floorMod(questNumber - 1, 600) + 1;
	}

	// Every second quest of a storyline is a sealing quest.
	private static boolean isStorySealQuest(int questInStory) {
		return questInStory % 2 == 0;
	}

	private static int getStoryQuestProgress(class_3222 player) {
		class_266 objective = ensureStoryObjective(player);
		// The score is clamped to 0..180000. A negative or oversized value set on the scoreboard
		// reads as no progress or as complete.
		return Math.max(0, Math.min(180000, player.method_7327().method_1180(player.method_5820(), objective).method_1126()));
	}

	private static void setStoryQuestProgress(class_3222 player, int value) {
		class_266 objective = ensureStoryObjective(player);
		player.method_7327().method_1180(player.method_5820(), objective).method_1128(Math.max(0, Math.min(180000, value)));
	}

	/**
	 * Creates the objective on first use. Both the getter and the setter go through here, so
	 * neither sees a missing objective. Saved progress is looked up by the name "vh_story_quests".
	 */
	private static class_266 ensureStoryObjective(class_3222 player) {
		class_266 objective = player.method_7327().method_1165("vh_story_quests");
		if (objective == null) {
			objective = player.method_7327().method_1168("vh_story_quests", class_274.field_1468, class_2561.method_43470("Verdant Story Quests"), class_274.class_275.field_1472);
		}
		return objective;
	}

}
