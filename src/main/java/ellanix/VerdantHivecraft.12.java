package ellanix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1628;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4538;

public class VerdantHivecraft implements ModInitializer {

	/**
	 * XP needed for level i + 1, so there are 30 levels. computeLevel relies on these staying in
	 * ascending order.
	 */
	public static final int[] LEVEL_THRESHOLDS = {
		0, 25, 75, 150, 300, 500, 750, 1100, 1500, 2000,
		2600, 3300, 4100, 5000, 6000, 7200, 8600, 10200, 12000, 14000,
		16500, 19500, 23000, 27000, 31500, 36500, 42000, 48000, 54500, 61500
	};

	private static final String[] BEE_VARIANT_SUFFIXES = {
		"Alchemist", "Blossom", "Briar", "Comet", "Dancer",
		"Druid", "Forager", "Guardian", "Healer", "Mage",
		"Nectar", "Oracle", "Stinger", "Sunfruit", "Warden",
		"Architect", "Carpenter", "Mason", "Scout", "Weaver"
	};

	private static final String[] WORKER_KINDS = {
		"Amber", "Azure", "Bramble", "Cinder", "Clover", "Crystal", "Dream", "Ember"
	};

	private static final String[] WORKER_ROLES = {
		"Architect", "Carpenter", "Mason", "Waxweaver", "Gardener"
	};

	private static final String[] HONEY_STYLES = {
		"clear", "creamed", "wild", "spiced", "sparkling", "glowing", "aged", "thick",
		"silken", "royal", "moonlit", "sunlit", "chorus", "crystal", "ember", "verdant"
	};

	public static final class_2248 POLLINATED_GARDEN_SOIL = registerBlock("pollinated_garden_soil",
		new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly()
			.sounds(class_2498.field_28700)));

	public static final class_2248 POLLUTED_GARDEN_SOIL = registerBlock("polluted_garden_soil",
		new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly()
			.sounds(class_2498.field_28700)));

	private static void spawnEnemyPressure(class_3222 player) {
		class_3218 world = player.method_51469();
		// No enemies spawn at the difficulty field_5801, or for a player in either of the two
		// checked states.
		if (world.method_8407() == class_1267.field_5801 || player.method_7337() || player.method_7325()) return;

		int level = getEvolutionLevel(player);
		// Each player gets its own slot in the 2400-tick cycle, derived from the UUID
		if (level < 4 || world.method_8510() % 2400 != Math.floorMod(player.method_5667().getLeastSignificantBits(), 2400)) return;

		// Level 4 spawns 4, level 6 spawns 5, and level 12 and above is capped at 8.
		int density = Math.min(8, 2 + level / 2);
		for (int i = 0; i < density; i++) {
			class_2338 spawn = player.method_24515().method_10069(
				world.field_9229.method_39332(-10, 10),
				world.field_9229.method_39332(1, 4),
				world.field_9229.method_39332(-10, 10)
			);
			// A coin flip picks one of the two wasp types. Creation can return null, so that spawn
			// is skipped.
			PollutedWaspEntity wasp = ((world.field_9229.method_43056()) ? POLLINATION_WASP : POLLUTED_WASP).method_5883(world);
			if (wasp != null) {
				// The 0.5 offsets centre the wasp on the block.
				wasp.method_5808(spawn.method_10263() + 0.5D, spawn.method_10264(), spawn.method_10260() + 0.5D, world.field_9229.method_43057() * 360F, 0.0F);
				wasp.method_5980(player);
				world.method_8649(wasp);
			}
			// From level 7, iterations 0, 3 and 6 also add a mite, so a full wave of 8 brings 3.
			if (level >= 7 && (i % 3 == 0)) {
				class_1628 spider = class_1299.field_6079.method_5883(world);
				if (spider != null) {
					// The mite uses the player's height rather than the rolled spawn height.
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
		return isPollinatedGardenSoil(world, pos);
	}

	public static boolean isPollinatedGardenSoil(class_4538 world, class_2338 pos) {
		return world.method_8320(pos).method_27852(POLLINATED_GARDEN_SOIL)
			|| world.method_8320(pos).method_27852(POLLUTED_GARDEN_SOIL);
	}

	/**
	 * Any positive tick count counts as queen. The setter never stores below 0.
	 */
	public static boolean isQueenBee(class_3222 player) { return getQueenBeeTicks(player) > 0; }

	public static int getQueenBeeTicks(class_3222 player) {
		class_266 obj = getOrCreateObjective(player, "vh_queen_bee_ticks", "Queen Bee Ticks");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	public static void setQueenBeeTicks(class_3222 player, int ticks) {
		class_266 obj = getOrCreateObjective(player, "vh_queen_bee_ticks", "Queen Bee Ticks");
		player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1128(Math.max(0, ticks));
	}

	public static int getEggCooldown(class_3222 player) {
		class_266 obj = getOrCreateObjective(player, "vh_egg_cooldown", "Hive Egg Cooldown");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	public static void setEggCooldown(class_3222 player, int ticks) {
		class_266 obj = getOrCreateObjective(player, "vh_egg_cooldown", "Hive Egg Cooldown");
		player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1128(Math.max(0, ticks));
	}

	/** Returns a thematic name for a bee variant index (0-719). */
	public static String getBeeVariantName(int variant) {
		// Folds any int into 0..719, so -1 becomes 719. With 20 suffixes, 45 gives prefix 2 and
		// suffix 5 ("Druid"). The prefix table therefore needs at least 36 entries.
		int id = Math.floorMod(variant, 720);
		String prefix = BEE_VARIANT_PREFIXES[id / BEE_VARIANT_SUFFIXES.length];
		String suffix = BEE_VARIANT_SUFFIXES[id % BEE_VARIANT_SUFFIXES.length];
		return prefix + " " + suffix;
	}

	/** Returns the block ID for a worker bee index (0-39). */
	public static String getWorkerBeeId(int workerIndex) {
		// 8 kinds times 5 roles gives 40 ids, with role varying fastest. Index 7 gives
		// "azure_mason_worker_bee_cell", and 40 wraps to 0.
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
		// Here the style varies fastest. Index 17 gives style 1 ("creamed") with flower 1.
		int id = Math.floorMod(honeyIndex, HONEY_FLOWERS.length * HONEY_STYLES.length);
		String style = HONEY_STYLES[id % HONEY_STYLES.length];
		String flower = HONEY_FLOWERS[id / HONEY_STYLES.length];
		return (style + "_" + flower + "_honey");
	}

	/** Returns a thematic name for a honey variant index. */
	public static String getHoneyVariantName(int honeyIndex) {
		int id = Math.floorMod(honeyIndex, HONEY_FLOWERS.length * HONEY_STYLES.length);
		String style = HONEY_STYLES[id % HONEY_STYLES.length];
		String flower = HONEY_FLOWERS[id / HONEY_STYLES.length];
		return titleCase(style) + " " + titleCase(flower) + " Honey";
	}

	/**
	 * Splits on underscores and skips empty pieces, so "a__b" becomes "A B" and "" stays "".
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
		class_266 obj = getOrCreateObjective(player, "vh_evolution_path", "Verdant Path");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	public static void setEvolutionPath(class_3222 player, int path) {
		class_266 obj = getOrCreateObjective(player, "vh_evolution_path", "Verdant Path");
		// Clamped to 0..4, where 0 reads as "Unchosen".
		player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1128(Math.max(0, Math.min(4, path)));
	}

	public static String getPathName(int path) {
		return switch (path) {
			case 1 -> "Wax Builder";
			case 2 -> "Nectar Forager";
			case 3 -> "Stinger Guardian";
			case 4 -> "Royal Queen";
			default -> "Unchosen";
		};
	}

	public static int getEvolutionXp(class_3222 player) {
		class_266 obj = getOrCreateObjective(player, "vh_evolution_xp", "Verdant XP");
		return player.method_5682().method_3845().method_1180(player.method_5820(), obj).method_1126();
	}

	/**
	 * XP is the source of truth. The stored level is rewritten only when it disagrees, so a stale
	 * or edited score is corrected on the next read.
	 */
	public static int getEvolutionLevel(class_3222 player) {
		class_266 levelObj = getOrCreateObjective(player, "vh_evolution_level", "Verdant Level");
		class_269 scoreboard = player.method_5682().method_3845();
		int storedLevel = scoreboard.method_1180(player.method_5820(), levelObj).method_1126();
		int computedLevel = computeLevel(getEvolutionXp(player));
		if (storedLevel != computedLevel) {
			scoreboard.method_1180(player.method_5820(), levelObj).method_1128(computedLevel);
		}
		return computedLevel;
	}

	public static void addEvolutionXp(class_3222 player, int amount, String source) {
		class_266 xpObj = getOrCreateObjective(player, "vh_evolution_xp", "Verdant XP");
		class_269 scoreboard = player.method_5682().method_3845();
		// Read before the XP write, so the level-up message compares against the level held before
		// this award.
		int oldLevel = getEvolutionLevel(player);
		// Negative amounts can take XP down, but never below 0.
		int newXp = Math.max(0, getEvolutionXp(player) + amount);
		scoreboard.method_1180(player.method_5820(), xpObj).method_1128(newXp);
		int newLevel = computeLevel(newXp);
		class_266 levelObj = getOrCreateObjective(player, "vh_evolution_level", "Verdant Level");
		scoreboard.method_1180(player.method_5820(), levelObj).method_1128(newLevel);
		player.method_7353(class_2561.method_43470("§a+" + amount + " Verdant XP §7(" + source + ") §8[Level " + newLevel + "]"), true);
		if (newLevel > oldLevel) {
			player.method_7353(class_2561.method_43470("§dYour hive-soul evolves to level " + newLevel + "! New magic flows through the Budding Wand."), false);
		}
	}

	/**
	 * Does not stop early, so it ends on the highest threshold reached. 80 XP gives level 3, and
	 * negative XP gives level 1.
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
	 * Levels are 1-based, so index currentLevel holds the next level's threshold; level 3 returns
	 * 150. Returns -1 at level 30.
	 */
	private static int nextThreshold(int currentLevel) {
		if (currentLevel >= LEVEL_THRESHOLDS.length) return -1;
		return LEVEL_THRESHOLDS[currentLevel];
	}

	/**
	 * Creates the objective only on first use. Later calls get the same one by name.
	 */
	private static class_266 getOrCreateObjective(class_3222 player, String name, String displayName) {
		class_266 obj = player.method_5682().method_3845().method_1170(name);
		if (obj == null) {
			obj = player.method_5682().method_3845().method_1168(name, class_274.field_1468, class_2561.method_43470(displayName), class_274.class_275.field_1472);
		}
		return obj;
	}

}
