/*
 * Runs the one-time origin choice on the server. On server start and on each join it creates any
 * missing scoreboard objectives. A joining player whose chosen score is not positive is sent the
 * open packet, and the client's choose packet is handled on the server thread by applyChoice.
 * applyChoice clamps the two indices, writes the origin, path, xp and level scores, gives a
 * starter kit and adds story progress, and it ignores repeat choices once the chosen score is set.
 * readScore and setScore treat a missing objective as 0 or as a no-op.
 */
package ellanix;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * First-join Verdant identity. Players choose a hive genetics profile and an external look; both
 * choices are saved as scoreboard ints.
 */
public final class VerdantPlayerOrigin {
	/**
	 * Server-to-client packet with an empty body that opens the picker; the client answers on
	 * CHOOSE_ORIGIN_PACKET with two ints.
	 */
	public static final class_2960 OPEN_ORIGIN_PACKET = VerdantHivecraft.id("open_origin_picker");
	public static final class_2960 CHOOSE_ORIGIN_PACKET = VerdantHivecraft.id("choose_origin");

	/**
	 * Set to 1 once a choice is applied; a value of 0 or less means no origin has been chosen yet.
	 */
	public static final String ORIGIN_CHOSEN_OBJECTIVE = "vh_origin_chosen";
	public static final String ORIGIN_GENETICS_OBJECTIVE = "vh_origin_genes";
	public static final String ORIGIN_LOOK_OBJECTIVE = "vh_origin_look";

	/**
	 * Genetics and look values are contiguous, which lets applyChoice clamp to FORAGER..ROYAL and
	 * AMBER..STINGER; the client picker's arrays use the same indices.
	 */
	public static final int GENETICS_FORAGER = 0;
	public static final int GENETICS_BUILDER = 1;
	public static final int GENETICS_MOONLIT = 2;
	public static final int GENETICS_GUARDIAN = 3;
	public static final int GENETICS_ROYAL = 4;

	public static final int LOOK_AMBER = 0;
	public static final int LOOK_VERDANT = 1;
	public static final int LOOK_MOONLIT = 2;
	public static final int LOOK_STINGER = 3;

	private static boolean registered;

	private VerdantPlayerOrigin() {
	}

	/**
	 * Guarded by registered, so the callbacks and the receiver are added only once.
	 */
	public static void registerServer() {
		if (registered) {
			return;
		}
		registered = true;

		ServerLifecycleEvents.SERVER_STARTED.register(server -> ensureObjectives(server.method_3845()));
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Runs through server.execute so the objectives exist before the chosen score is read;
			// a player without a positive score gets the picker on every join until a choice is
			// applied.
			server.execute(() -> {
				class_3222 player = handler.field_14140;
				ensureObjectives(server.method_3845());
				if (readScore(player, ORIGIN_CHOSEN_OBJECTIVE) <= 0) {
					sender.sendPacket(OPEN_ORIGIN_PACKET, PacketByteBufs.empty());
				}
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(CHOOSE_ORIGIN_PACKET, (server, player, handler, buf, responseSender) -> {
			// Reads genetics and then look, the order the client writes them, and passes both to
			// applyChoice on the server thread; no range check happens here because applyChoice
			// clamps them.
			int genetics = buf.method_10816();
			int look = buf.method_10816();
			server.execute(() -> applyChoice(player, genetics, look));
		});
	}

	/**
	 * Can be called repeatedly, because each objective is created only when its name is not found.
	 */
	public static void ensureObjectives(class_269 scoreboard) {
		ensureObjective(scoreboard, ORIGIN_CHOSEN_OBJECTIVE, "Verdant Origin Chosen");
		ensureObjective(scoreboard, ORIGIN_GENETICS_OBJECTIVE, "Verdant Genetics");
		ensureObjective(scoreboard, ORIGIN_LOOK_OBJECTIVE, "Verdant Look");
		ensureObjective(scoreboard, VerdantHivecraft.EVOLUTION_XP_OBJECTIVE, "Verdant Evolution XP");
		ensureObjective(scoreboard, VerdantHivecraft.EVOLUTION_LEVEL_OBJECTIVE, "Verdant Evolution Level");
		ensureObjective(scoreboard, VerdantHivecraft.EVOLUTION_PATH_OBJECTIVE, "Verdant Evolution Path");
		ensureObjective(scoreboard, VerdantHivecraft.STORY_QUEST_OBJECTIVE, "Verdant Story Quests");
		ensureObjective(scoreboard, VerdantHivecraft.STORY_RANK_OBJECTIVE, "Verdant Story Rank");
		ensureObjective(scoreboard, VerdantHivecraft.STORY_TOKEN_OBJECTIVE, "Verdant Story Tokens");
	}

	private static void ensureObjective(class_269 scoreboard, String name, String displayName) {
		if (scoreboard.method_1165(name) == null) {
			scoreboard.method_1168(name, class_274.field_1468, class_2561.method_43470(displayName), class_274.class_275.field_1472);
		}
	}

	private static void applyChoice(class_3222 player, int genetics, int look) {
		// Out-of-range values snap to the nearest end: genetics 9 becomes 4 (Royal), and look -2
		// becomes 0 (Amber).
		genetics = Math.max(GENETICS_FORAGER, Math.min(GENETICS_ROYAL, genetics));
		look = Math.max(LOOK_AMBER, Math.min(LOOK_STINGER, look));
		// Objectives are ensured before the read so that setScore does not silently skip a missing
		// objective.
		ensureObjectives(player.method_7327());
		// One-time guard: a choose packet that arrives after a choice has been applied does
		// nothing.
		if (readScore(player, ORIGIN_CHOSEN_OBJECTIVE) > 0) {
			return;
		}

		setScore(player, ORIGIN_CHOSEN_OBJECTIVE, 1);
		setScore(player, ORIGIN_GENETICS_OBJECTIVE, genetics);
		setScore(player, ORIGIN_LOOK_OBJECTIVE, look);
		setScore(player, VerdantHivecraft.EVOLUTION_PATH_OBJECTIVE, pathForGenetics(genetics));
		// Starting xp is 35 plus 8 per genetics index plus 4 per look index: Moonlit genetics (2)
		// with the Stinger look (3) gives 35 + 16 + 12 = 63, and the full range is 35 to 79.
		setScore(player, VerdantHivecraft.EVOLUTION_XP_OBJECTIVE, 35 + genetics * 8 + look * 4);
		setScore(player, VerdantHivecraft.EVOLUTION_LEVEL_OBJECTIVE, 1);
		giveStarterKit(player, genetics, look);
		VerdantHivecraft.addStoryQuestProgress(player, 1, "choosing a Verdant origin and beginning your hive story");

		player.method_7353(class_2561.method_43470("§6Verdant origin chosen: §f" + geneticsName(genetics) + " genetics§6 with §f" + lookName(look) + " looks§6."), false);
		player.method_7353(class_2561.method_43470("§7Your choice is saved on your player scoreboard and shapes early bee features, starter rewards, and night-bee attention."), false);
		// Pitch rises by 0.04 per look index, from 1.1 for Amber to 1.22 for Stinger.
		player.method_37908().method_8396(null, player.method_24515(), class_3417.field_20607, class_3419.field_15248, 0.9F, 1.1F + look * 0.04F);
	}

	/**
	 * Every kit has 2 honeycomb cells and royal jelly (2 for Royal, otherwise 1). The larva kind
	 * depends on Moonlit genetics or look. The last item is picked in the order Builder, Forager,
	 * Stinger look. Example: Guardian genetics with the Stinger look gets 2 cells, 1 jelly, 2
	 * guardian larvae and 2 stingers.
	 */
	private static void giveStarterKit(class_3222 player, int genetics, int look) {
		insert(player, new class_1799(VerdantHivecraft.HONEYCOMB_CELL, 2));
		insert(player, new class_1799(VerdantHivecraft.ROYAL_JELLY, genetics == GENETICS_ROYAL ? 2 : 1));
		if (genetics == GENETICS_MOONLIT || look == LOOK_MOONLIT) {
			insert(player, new class_1799(VerdantHivecraft.NIGHT_BEE_LARVA, genetics == GENETICS_MOONLIT ? 2 : 1));
		} else {
			insert(player, new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA, genetics == GENETICS_GUARDIAN ? 2 : 1));
		}
		if (genetics == GENETICS_BUILDER) {
			insert(player, new class_1799(VerdantHivecraft.WAXED_HONEYCOMB, 4));
		} else if (genetics == GENETICS_FORAGER) {
			insert(player, new class_1799(class_1802.field_20414, 4));
		} else if (look == LOOK_STINGER) {
			insert(player, new class_1799(VerdantHivecraft.WASP_STINGER, 2));
		}
	}

	private static void insert(class_3222 player, class_1799 stack) {
		// Whatever the inventory insert leaves in the stack goes to method_7328 instead.
		if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
			player.method_7328(stack, false);
		}
	}

	private static int pathForGenetics(int genetics) {
		return switch (genetics) {
			// Forager and Moonlit share the forager path. The default is unreachable after the
			// clamp in applyChoice.
			case GENETICS_FORAGER, GENETICS_MOONLIT -> VerdantHivecraft.PATH_FORAGER;
			case GENETICS_BUILDER -> VerdantHivecraft.PATH_BUILDER;
			case GENETICS_GUARDIAN -> VerdantHivecraft.PATH_GUARDIAN;
			case GENETICS_ROYAL -> VerdantHivecraft.PATH_ROYAL;
			default -> VerdantHivecraft.PATH_NONE;
		};
	}

	public static String geneticsName(int genetics) {
		return switch (genetics) {
			case GENETICS_BUILDER -> "Waxwood Builder";
			case GENETICS_MOONLIT -> "Moonlit Nocturne";
			case GENETICS_GUARDIAN -> "Stinger Guardian";
			case GENETICS_ROYAL -> "Royal Queenline";
			default -> "Verdant Forager";
		};
	}

	public static String lookName(int look) {
		return switch (look) {
			case LOOK_VERDANT -> "Verdant floral";
			case LOOK_MOONLIT -> "Moonlit night";
			case LOOK_STINGER -> "Stinger chitin";
			default -> "Amber honey";
		};
	}

	/**
	 * Returns 0 when the objective is missing, the same value callers read as an unchosen origin
	 * or as no bonus.
	 */
	public static int readScore(class_3222 player, String objectiveName) {
		class_266 objective = player.method_7327().method_1165(objectiveName);
		if (objective == null) {
			return 0;
		}
		return player.method_7327().method_1180(player.method_5820(), objective).method_1126();
	}

	/**
	 * Writes nothing when the objective is missing, so callers must ensure the objectives first.
	 */
	private static void setScore(class_3222 player, String objectiveName, int value) {
		class_266 objective = player.method_7327().method_1165(objectiveName);
		if (objective != null) {
			player.method_7327().method_1180(player.method_5820(), objective).method_1128(value);
		}
	}
}
