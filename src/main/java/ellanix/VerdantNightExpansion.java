/*
 * Adds extra nocturnal bees and humanoids near each eligible player during Verdant night, from a
 * server-tick callback that runs every 160 ticks. For each player the callback picks a spawn
 * budget. spawnExtraNightLife then counts the nocturnal mobs already in a box around the player
 * and tries spawns while they are under the caps. trySpawnNightBee and trySpawnNightHumanoid each
 * get a location from findSpawnPos, which returns null when 16 random tries fail. The only shared
 * state is the registered flag, which keeps register from adding the callback twice.
 */
package ellanix;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4466;

/**
 * Additional Verdant-only night spawning of nocturnal bees and humanoids around players.
 */
public final class VerdantNightExpansion {
	/**
	 * Period of a spawning pass in server ticks; at the standard 20 ticks per second this is every
	 * 8 seconds.
	 */
	private static final int EXTRA_NIGHT_INTERVAL_TICKS = 160;
	/**
	 * Half-width, in blocks, of the square that findSpawnPos draws horizontal offsets from.
	 */
	private static final int EXTRA_NIGHT_RADIUS = 38;
	/**
	 * Caps on the counted nearby night bees and nocturnal humanoids; spawning of a kind stops once
	 * its count reaches its cap.
	 */
	private static final int EXTRA_NIGHT_MAX_BEES = 18;
	private static final int EXTRA_NIGHT_MAX_HUMANOIDS = 7;

	private static boolean registered;

	private VerdantNightExpansion() {
	}

	public static void register() {
		if (registered) {
			return;
		}
		registered = true;

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// The body runs only when method_3780() is an exact multiple of 160, so there is one
			// pass per interval for all players together.
			if (server.method_3780() % EXTRA_NIGHT_INTERVAL_TICKS != 0) {
				return;
			}
			for (class_3222 player : server.method_3760().method_14571()) {
				class_3218 world = player.method_51469();
				// Skips players for whom isVerdantNight is false, whose world difficulty is
				// field_5801, or for whom method_7325 is true; each remaining player gets their
				// own pass.
				if (!VerdantHivecraft.isVerdantNight(world) || world.method_8407() == class_1267.field_5801 || player.method_7325()) {
					continue;
				}
				// Moonlit genetics adds 2 and the Moonlit look adds 1 to the bound below; a
				// missing objective reads as 0, which matches neither Moonlit value.
				int geneticBonus = VerdantPlayerOrigin.readScore(player, VerdantPlayerOrigin.ORIGIN_GENETICS_OBJECTIVE) == VerdantPlayerOrigin.GENETICS_MOONLIT ? 2 : 0;
				int lookBonus = VerdantPlayerOrigin.readScore(player, VerdantPlayerOrigin.ORIGIN_LOOK_OBJECTIVE) == VerdantPlayerOrigin.LOOK_MOONLIT ? 1 : 0;
				// method_43048(n) yields 0 to n-1, so desiredSpawns is 1 or 2 with no bonus and 1
				// to 5 with both bonuses (1 plus a draw below 2+2+1=5).
				int desiredSpawns = 1 + world.field_9229.method_43048(2 + geneticBonus + lookBonus);
				spawnExtraNightLife(world, player, desiredSpawns);
			}
		});
	}

	/**
	 * Counts nearby night bees and nocturnal humanoids, then runs up to desiredSpawns iterations,
	 * each trying one bee and possibly one humanoid; counts rise on every success so the caps also
	 * hold inside the loop.
	 */
	private static void spawnExtraNightLife(class_3218 world, class_3222 player, int desiredSpawns) {
		// The count box is widened by 56 horizontally and 18 vertically, wider than the 38-block
		// spawn radius, so mobs placed in this pass are counted in the next one.
		class_238 nearbyBox = new class_238(player.method_24515()).method_1009(56.0D, 18.0D, 56.0D);
		int nearbyNightBees = world.method_8390(class_4466.class, nearbyBox, bee -> bee instanceof MoonlitForagerBeeEntity || bee instanceof NightGuardianBeeEntity).size();
		int nearbyHumanoids = world.method_8390(HumanoidBeeNpcEntity.class, nearbyBox, HumanoidBeeNpcEntity::isNocturnal).size();

		// Returns early only when both kinds are at their caps; if either is under its cap the
		// loop still runs, and the capped kind is skipped inside it.
		if (nearbyNightBees >= EXTRA_NIGHT_MAX_BEES && nearbyHumanoids >= EXTRA_NIGHT_MAX_HUMANOIDS) {
			return;
		}

		int spawned = 0;
		// A new iteration starts only while fewer than 4 spawns have succeeded in this pass.
		for (int i = 0; i < desiredSpawns && spawned < 4; i++) {
			// A bee is tried in every iteration while under its cap; method_43048(4) == 0 makes
			// about one in four of them a guardian and the rest foragers.
			if (nearbyNightBees < EXTRA_NIGHT_MAX_BEES && trySpawnNightBee(world, player, world.field_9229.method_43048(4) == 0)) {
				nearbyNightBees++;
				spawned++;
			}
			// The one-in-three roll is checked before trySpawnNightHumanoid, so a failed roll
			// searches for no position.
			if (nearbyHumanoids < EXTRA_NIGHT_MAX_HUMANOIDS && world.field_9229.method_43048(3) == 0 && trySpawnNightHumanoid(world, player)) {
				nearbyHumanoids++;
				spawned++;
			}
		}
		// Only a pass that spawned something can send the message, and then only on a one-in-five
		// roll.
		if (spawned > 0 && world.field_9229.method_43048(5) == 0) {
			player.method_7353(class_2561.method_43470("§9Night bees stir in the moonlit hive air nearby..."), true);
		}
	}

	/**
	 * Returns true only when a position was found, the entity was created and method_8649 accepted
	 * it, so the caller counts real spawns only; bees need an offset of at least 9 blocks on one
	 * horizontal axis.
	 */
	private static boolean trySpawnNightBee(class_3218 world, class_3222 player, boolean guardian) {
		class_2338 pos = findSpawnPos(world, player, 9);
		if (pos == null) {
			return false;
		}
		class_1299<? extends class_4466> type = guardian ? VerdantHivecraft.NIGHT_GUARDIAN_BEE : VerdantHivecraft.MOONLIT_FORAGER_BEE;
		class_4466 bee = type.method_5883(world);
		if (bee == null) {
			return false;
		}
		// Sets the bee at pos with a random yaw from 0 to 360 degrees and pitch 0, before
		// method_5943 and method_5971 run.
		bee.method_5725(pos, world.field_9229.method_43057() * 360.0F, 0.0F);
		bee.method_5943(world, world.method_8404(pos), class_3730.field_16459, null, null);
		bee.method_5971();
		return world.method_8649(bee);
	}

	/**
	 * Follows the same steps as trySpawnNightBee, with an 11-block minimum offset and with a
	 * nocturnal flag and a name applied after method_5943.
	 */
	private static boolean trySpawnNightHumanoid(class_3218 world, class_3222 player) {
		class_2338 pos = findSpawnPos(world, player, 11);
		if (pos == null) {
			return false;
		}
		HumanoidBeeNpcEntity humanoid = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(world);
		if (humanoid == null) {
			return false;
		}
		humanoid.method_5725(pos, world.field_9229.method_43057() * 360.0F, 0.0F);
		humanoid.method_5943(world, world.method_8404(pos), class_3730.field_16459, null, null);
		// Set after method_5943, so the nocturnal flag holds whatever that call sets;
		// spawnExtraNightLife counts humanoids by isNocturnal.
		humanoid.setNocturnal(true);
		humanoid.method_5665(class_2561.method_43470(humanoid.getSecondParentProfileName()));
		humanoid.method_5971();
		return world.method_8649(humanoid);
	}

	/**
	 * Makes up to 16 tries with a random offset within 38 blocks on each axis; returns the first
	 * surface position that passes the checks, or null.
	 */
	private static class_2338 findSpawnPos(class_3218 world, class_3222 player, int minHorizontalDistance) {
		for (int attempt = 0; attempt < 16; attempt++) {
			int dx = world.field_9229.method_39332(-EXTRA_NIGHT_RADIUS, EXTRA_NIGHT_RADIUS);
			int dz = world.field_9229.method_39332(-EXTRA_NIGHT_RADIUS, EXTRA_NIGHT_RADIUS);
			// Rejects an offset only when both axes fall inside the minimum: with a minimum of 9,
			// dx=5 and dz=-7 is rejected, but dx=5 and dz=12 is kept.
			if (Math.abs(dx) < minHorizontalDistance && Math.abs(dz) < minHorizontalDistance) {
				continue;
			}
			int x = player.method_31477() + dx;
			int z = player.method_31479() + dz;
			// The spawn block is the heightmap top at that column: the first free block above the surface.
			int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
			// Drops any column whose surface is more than 16 blocks above or below the player's
			// block Y.
			if (Math.abs(y - player.method_31478()) > 16) {
				continue;
			}
			class_2338 pos = new class_2338(x, y, z);
			// Accepts pos only when method_26215 holds for its block and method_26212 holds for
			// the block directly below; otherwise the next try runs.
			if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
				return pos;
			}
		}
		return null;
	}
}
