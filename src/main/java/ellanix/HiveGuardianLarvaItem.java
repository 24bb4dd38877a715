/*
 * Handles using a larva item on a block: the server checks the player's evolution level and free
 * space beside the clicked block, then spawns a hive larva there. The larva's genetics come either
 * from data already saved on the stack or from the player's XP, the position and the nearest bee.
 * The tooltip reads the same saved stack data back, derives extra gene scores from it and shows
 * the dominant line and diversity.
 */
package ellanix;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4466;

public class HiveGuardianLarvaItem extends class_1792 {
	/**
	 * Chosen at construction and never changed; the one-argument constructor sets this true and
	 * nightLarva false.
	 */
	private final boolean guardianLarva;
	private final boolean nightLarva;

	public HiveGuardianLarvaItem(class_1792.class_1793 settings) {
		this(settings, true, false);
	}

	public HiveGuardianLarvaItem(class_1792.class_1793 settings, boolean guardianLarva, boolean nightLarva) {
		super(settings);
		this.guardianLarva = guardianLarva;
		this.nightLarva = nightLarva;
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 world = context.method_8045();
		// The client returns success without acting, so that only the server spawns the larva.
		if (world.field_9236) {
			return class_1269.field_5812;
		}

		// Any user that is not a server player makes the use pass.
		if (!(context.method_8036() instanceof class_3222 player)) {
			return class_1269.field_5811;
		}

		class_1799 stack = context.method_8041();
		class_2487 nbt = stack.method_7969();
		boolean movingStoredLarva = nbt != null && nbt.method_10577("VerdantStoredLarva");
		// A stack already carrying a stored larva skips the level-3 requirement, so moving an
		// existing larva works at any level.
		if (!movingStoredLarva && VerdantHivecraft.getEvolutionLevel(player) < 3) {
			player.method_7353(class_2561.method_43470("§e" + getLarvaDisplayName() + " need Verdant Evolution level 3 to awaken."), true);
			return class_1269.field_5812;
		}

		// The larva goes into the block next to the clicked face, not into the clicked block
		// itself.
		class_2338 pos = context.method_8037().method_10093(context.method_8038());
		if (!world.method_8320(pos).method_45474()) {
			player.method_7353(class_2561.method_43470("§7Place the larva where there is room beside the clicked honeycomb cell or nursery block."), true);
			return class_1269.field_5812;
		}

		// If entity creation returns null, nothing spawns and the item is not used up, but the
		// result is still success.
		HiveLarvaEntity larva = VerdantHivecraft.HIVE_LARVA.method_5883(world);
		if (larva != null) {
			// floorMod keeps the variant non-negative even with negative coordinates. For example,
			// with XP 10, x 4, z -2 and time 100, the sum is 10+124-34+100 = 200; if the count
			// were 5, the variant would be 0.
			int variant = Math.floorMod(VerdantHivecraft.getEvolutionXp(player) + pos.method_10263() * 31 + pos.method_10260() * 17 + (int) world.method_8510(), VerdantHivecraft.BEE_VARIANT_COUNT);
			if (movingStoredLarva) {
				larva.initializeFromLarvaCell(stack, variant, guardianLarva);
			} else {
				class_4466 droneParent = findNearestBeeParent((class_3218) world, pos);
				// Without a nearby bee, the world seed and position stand in for the paternal line
				int paternalSeed = droneParent == null ? (int) (((class_3218) world).method_8412() ^ pos.method_10063()) : droneParent.method_5667().hashCode();
				// Mixes the base variant with the paternal seed, so the same spot gives different
				// hybrids depending on which bee is nearest.
				int hybridVariant = Math.floorMod(variant * 31 + paternalSeed * 17, VerdantHivecraft.BEE_VARIANT_COUNT);
				larva.initializeFromGeneticParents(hybridVariant, guardianLarva, player, droneParent);
				if (nightLarva) larva.markNightLineage(paternalSeed, true);
			}
			// The clicked block, not the spawn position, sets the hive origin; the last flag is
			// true only for a freshly awakened larva.
			larva.imprintHiveOrigin((class_3218) world, context.method_8037(), !movingStoredLarva);
			boolean preparedComb = isPreparedCombCell(world.method_8320(context.method_8037()));
			if (preparedComb) larva.settleIntoPreparedCombCell();
			// Centres the larva on the block just above its floor and gives it a random facing.
			larva.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 0.08, pos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
			((class_3218) world).method_30771(larva);
			((class_3218) world).method_14199(class_2398.field_29642, pos.method_10263() + 0.5, pos.method_10264() + 0.45, pos.method_10260() + 0.5, 28, 0.35, 0.25, 0.35, 0.03);
			world.method_8396(null, pos, class_3417.field_20610, class_3419.field_15245, 0.75f, 1.35f);
			// The stack shrinks by one only when the player's ability flag is off.
			if (!player.method_31549().field_7477) stack.method_7934(1);
			// Moving a stored larva gives 2 XP and awakening a new one gives 8.
			VerdantHivecraft.addEvolutionXp(player, movingStoredLarva ? 2 : 8, movingStoredLarva ? "moved a hive larva into a nursery cell" : "placed and awakened a " + getLarvaDisplayName().toLowerCase());
			if (preparedComb) {
				player.method_7353(class_2561.method_43470("§eThe larva settles into the prepared honeycomb cell. Feed it honey, honeycomb, or royal jelly so it can mature."), true);
			} else {
				player.method_7353(class_2561.method_43470("§eThe larva awakens. It can live here, but honeycomb, beehive, or Hive Heart nursery blocks give better comfort."), true);
			}
		}
		return class_1269.field_5812;
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		class_2487 nbt = stack.method_7969();
		if (nbt == null || !nbt.method_10577("VerdantStoredLarva")) {
			tooltip.add(class_2561.method_43470(nightLarva ? "Awakens a nocturnal larva with night-bee genetics. It can mature into moonlit foragers, night guardians, or night humanoid bees; adults sleep through daylight." : "Awakens a small hive larva. Nearby bees and the hive it is placed on now matter: each Hive Heart variety steers different humanoid bee lines."));
			return;
		}

		// Missing forage, build and guard genes default to 50. The night gene defaults to 70 when
		// only the lineage flag is set, otherwise to 0.
		int forage = nbt.method_10545("VerdantForageGene") ? nbt.method_10550("VerdantForageGene") : 50;
		int build = nbt.method_10545("VerdantBuildGene") ? nbt.method_10550("VerdantBuildGene") : 50;
		int guard = nbt.method_10545("VerdantGuardGene") ? nbt.method_10550("VerdantGuardGene") : 50;
		int night = nbt.method_10545("VerdantNightGene") ? nbt.method_10550("VerdantNightGene") : (nbt.method_10577("VerdantNightLineage") ? 70 : 0);
		int diversity = nbt.method_10545("VerdantGeneticDiversity") ? nbt.method_10550("VerdantGeneticDiversity") : 0;
		int hiveOrigin = nbt.method_10545("VerdantHiveOriginAspect") ? nbt.method_10550("VerdantHiveOriginAspect") : -1;
		int ancestry = nbt.method_10545("VerdantAncestryHash") ? nbt.method_10550("VerdantAncestryHash") : 0;
		// For example, forage 60, build 40, diversity 20, ancestry 0 and night below 55 give
		// (120+40+20)/4 = 45, and the clamp keeps it at 45.
		int pollen = clampGene((forage * 2 + build + diversity) / 4 + Math.floorMod(ancestry, 41) / 2 + (night >= 55 ? -4 : 0));
		int resilience = clampGene((guard * 2 + build + diversity) / 4 + Math.floorMod(ancestry / 7, 37) / 2 + (night >= 55 ? 5 : 0));
		int sociability = clampGene((forage + build + diversity * 2) / 4 + Math.floorMod(nbt.method_10550("VerdantSecondParentSeed") + ancestry, 45) / 2);
		// A night gene of 65 or more wins first. Otherwise guard wins ties against both others,
		// and builder wins a tie against forager.
		String dominant = night >= 65 ? "Night" : (guard >= build && guard >= forage ? "Guard" : (build >= forage ? "Builder" : "Forager"));
		String diversityName = diversity >= 55 ? "hybrid-vigour" : diversity >= 28 ? "healthy" : diversity >= 12 ? "narrow" : diversity > 6 ? "inbred-risk" : "critical-inbred";
		tooltip.add(class_2561.method_43470("Stored larva genetics: " + dominant + " dominant"));
		tooltip.add(class_2561.method_43470("Forage " + forage + "  Build " + build + "  Guard " + guard + "  Night " + night));
		tooltip.add(class_2561.method_43470("Extra genes: Pollen " + pollen + "  Resilience " + resilience + "  Sociability " + sociability));
		tooltip.add(class_2561.method_43470("Hive origin " + (hiveOrigin < 0 ? "Wandering Hive" : VerdantHivecraft.getHiveVarietyName(hiveOrigin)) + "; different hives steer different humanoid bee lines"));
		tooltip.add(class_2561.method_43470("Diversity " + diversity + " (" + diversityName + ")"));
		if (diversity < 12) {
			// Scales stress ticks against 4200 and caps the result at 100%; for example, 2100
			// ticks show as 50%.
			int stress = nbt.method_10545("VerdantLowDiversityStressTicks") ? Math.min(100, nbt.method_10550("VerdantLowDiversityStressTicks") * 100 / 4200) : 0;
			tooltip.add(class_2561.method_43470("Fragile brood: keep care 86+, use royal jelly/verdant honey. Stress " + stress + "%"));
		}
	}

	private String getLarvaDisplayName() {
		return nightLarva ? "Night Bee Larva" : (guardianLarva ? "Hive Guardian Larva" : "Hive Larva");
	}

	private static boolean isPreparedCombCell(class_2680 state) {
		return state.method_27852(class_2246.field_21212) || state.method_27852(class_2246.field_20421) || state.method_27852(class_2246.field_20422)
			|| state.method_27852(VerdantHivecraft.HONEYCOMB_BRICKS) || state.method_27852(VerdantHivecraft.WAXED_HONEYCOMB_TILES)
			|| state.method_27852(VerdantHivecraft.HIVE_HEART);
	}

	/**
	 * Searches a box reaching 14 blocks horizontally and 6 vertically for living bees, keeping the
	 * one with the smallest squared distance to the block centre; it returns null when none are
	 * found.
	 */
	private static class_4466 findNearestBeeParent(class_3218 world, class_2338 pos) {
		List<class_4466> bees = world.method_8390(class_4466.class, new class_238(pos).method_1009(14.0, 6.0, 14.0), class_1309::method_5805);
		class_4466 nearest = null;
		double bestDistance = Double.MAX_VALUE;
		for (class_4466 bee : bees) {
			double distance = bee.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
			if (distance < bestDistance) {
				bestDistance = distance;
				nearest = bee;
			}
		}
		return nearest;
	}

	/**
	 * Keeps derived gene scores in the 0 to 100 range that the tooltip shows.
	 */
	private static int clampGene(int value) {
		return Math.max(0, Math.min(100, value));
	}
}
