/*
 * Defines a wand item with two server-side uses, both scaled by the player's evolution level from
 * VerdantHivecraft. Using it in the air applies a ladder of status effects, wears the wand, sets
 * an item cooldown and plays particles, sound and a message. Using it on a block tries a fixed
 * sequence and stops at the first that succeeds: bloom a hive flower on soil, pull items from one
 * of three leaf types, then run repeated growth on a fertilizable block. The block uses award
 * evolution XP but set no cooldown. Client calls return early, so every world change happens on
 * the server.
 */
package ellanix;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class BuddingWandItem extends class_1792 {
	public BuddingWandItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// Effects, particles and cooldowns are handled on the server only; the client returns at
		// once with the unchanged stack.
		if (world.field_9236) return class_1271.method_22427(stack);
		// Only a server player has an evolution level to read; any other user falls through to the
		// final return and nothing happens.
		if (user instanceof class_3222 player) {
			int level = VerdantHivecraft.getEvolutionLevel(player);
			// The base effect lasts 120 + 30 ticks per level, and its amplifier rises by one every
			// three levels: level 4 gives 240 ticks at amplifier 1, and level 0 gives 120 at
			// amplifier 0. The max keeps a negative level from producing a negative amplifier.
			player.method_6092(new class_1293(class_1294.field_5904, 120 + level * 30, Math.max(0, level / 3)));
			// Each further threshold adds one more effect, so a level-10 player receives ten. The
			// level-2 effect type is applied again at level 10 with a longer duration and a higher
			// amplifier.
			if (level >= 2) player.method_6092(new class_1293(class_1294.field_5924, 80, 0));
			if (level >= 3) player.method_6092(new class_1293(class_1294.field_5913, 140, 0));
			if (level >= 4) player.method_6092(new class_1293(class_1294.field_5907, 100, 0));
			if (level >= 5) player.method_6092(new class_1293(class_1294.field_5898, 160, 1));
			if (level >= 6) player.method_6092(new class_1293(class_1294.field_5917, 180, 1));
			if (level >= 7) player.method_6092(new class_1293(class_1294.field_5910, 140, 0));
			if (level >= 8) player.method_6092(new class_1293(class_1294.field_5918, 180, 0));
			if (level >= 9) player.method_6092(new class_1293(class_1294.field_5926, 220, 1));
			if (level >= 10) player.method_6092(new class_1293(class_1294.field_5924, 160, 1));
			// Costs one durability point; if the wand breaks, the callback sends the break event
			// for the hand that held it.
			stack.method_7956(1, player, p -> p.method_20236(hand));
			// The cooldown shrinks by 10 ticks per level from 90 and stops at 30 from level 6 on,
			// so level 3 waits 60 ticks.
			player.method_7357().method_7906(this, Math.max(30, 90 - level * 10));
			((class_3218) world).method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 25, 0.6D, 0.8D, 0.6D, 0.05D);
			world.method_8396(null, player.method_24515(), class_3417.field_14858, class_3419.field_15248, 0.7F, 1.4F);
			player.method_7353(class_2561.method_43470("§dVerdant magic blooms at evolution level " + level + "."), true);
			return class_1271.method_22428(stack);
		}
		return class_1271.method_22430(stack);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 world = context.method_8045();
		class_2338 pos = context.method_8037();
		// Same client/server split as the air use: the client reports a result without touching
		// any block.
		if (world.field_9236) return class_1269.field_5812;
		if (!(context.method_8036() instanceof class_3222 player)) return class_1269.field_5811;

		class_2680 state = world.method_8320(pos);
		int level = VerdantHivecraft.getEvolutionLevel(player);
		class_2338 bloomPos = pos.method_10084();
		// Blooming needs one of five soil blocks, air directly above it, and a non-empty flower
		// table. The length check also keeps the random pick below from receiving a zero bound.
		if ((state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_28685) || state.method_27852(class_2246.field_10520) || state.method_27852(class_2246.field_28681))
				&& world.method_8320(bloomPos).method_26215()
				&& VerdantHivecraft.MORE_HIVE_FLOWERS.length > 0) {
			// Picks one flower uniformly at random from MORE_HIVE_FLOWERS.
			class_2248 flower = VerdantHivecraft.MORE_HIVE_FLOWERS[world.field_9229.method_43048(VerdantHivecraft.MORE_HIVE_FLOWERS.length)];
			class_2680 flowerState = flower.method_9564();
			// If the chosen flower cannot stand here, nothing is placed and control falls through
			// to the later checks instead of returning. A fertilizable soil block can therefore
			// still reach the growth branch.
			if (flowerState.method_26184(world, bloomPos)) {
				// Flag 3 both updates neighbours and sends the change to clients.
				world.method_8652(bloomPos, flowerState, 3);
				context.method_8041().method_7956(1, player, p -> p.method_20236(context.method_20287()));
				// XP grows by one for every four levels, with at most three extra: level 8 gives 2
				// + 2 = 4, and level 12 or higher gives 5.
				VerdantHivecraft.addEvolutionXp(player, 2 + Math.min(3, level / 4), "coaxed a new hive flower from the soil");
				((class_3218) world).method_14199(class_2398.field_11211, bloomPos.method_10263() + 0.5D, bloomPos.method_10264() + 0.35D, bloomPos.method_10260() + 0.5D, 12, 0.25D, 0.2D, 0.25D, 0.02D);
				world.method_8396(null, bloomPos, class_3417.field_14653, class_3419.field_15245, 0.75F, 1.35F);
				player.method_7353(class_2561.method_43470("§dA fresh hive flower opens for your bees."), true);
				return class_1269.field_5812;
			}
		}

		// Leaf harvests drop items at the leaf position and leave the block in place, so the same
		// leaves can be used again. Sunfruit yields 1 at levels 4-5, 2 at levels 6-8 and 3 from
		// level 9.
		if (state.method_27852(VerdantHivecraft.SUNFRUIT_LEAVES) && level >= 4) {
			int fruit = level >= 9 ? 3 : level >= 6 ? 2 : 1;
			class_2248.method_9577(world, pos, new class_1799(VerdantHivecraft.SUNFRUIT, fruit));
			context.method_8041().method_7956(1, player, p -> p.method_20236(context.method_20287()));
			VerdantHivecraft.addEvolutionXp(player, 4, "harvested sunfruit from flowering leaves");
			((class_3218) world).method_14199(class_2398.field_20535, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D, 16, 0.35D, 0.35D, 0.35D, 0.03D);
			world.method_8396(null, pos, class_3417.field_28565, class_3419.field_15245, 0.8F, 1.25F);
			return class_1269.field_5812;
		}

		// Resinwood leaves unlock one level earlier than sunfruit: 1 pollen at levels 3-4, 2 at
		// levels 5-7 and 3 from level 8.
		if (state.method_27852(VerdantHivecraft.AMBER_RESINWOOD_LEAVES) && level >= 3) {
			int pollen = level >= 8 ? 3 : level >= 5 ? 2 : 1;
			class_2248.method_9577(world, pos, new class_1799(VerdantHivecraft.ARCANE_POLLEN, pollen));
			context.method_8041().method_7956(1, player, p -> p.method_20236(context.method_20287()));
			VerdantHivecraft.addEvolutionXp(player, 3, "coaxed amber pollen from resinwood leaves");
			((class_3218) world).method_14199(class_2398.field_20535, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D, 14, 0.35D, 0.35D, 0.35D, 0.02D);
			world.method_8396(null, pos, class_3417.field_28565, class_3419.field_15245, 0.75F, 1.35F);
			return class_1269.field_5812;
		}

		// Mooncomb willow leaves need level 5 and yield one waxed honeycomb, or two from level 9.
		if (state.method_27852(VerdantHivecraft.MOONCOMB_WILLOW_LEAVES) && level >= 5) {
			int comb = level >= 9 ? 2 : 1;
			class_2248.method_9577(world, pos, new class_1799(VerdantHivecraft.WAXED_HONEYCOMB, comb));
			context.method_8041().method_7956(1, player, p -> p.method_20236(context.method_20287()));
			VerdantHivecraft.addEvolutionXp(player, 4, "drew waxcomb from mooncomb willow leaves");
			((class_3218) world).method_14199(class_2398.field_11207, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D, 12, 0.35D, 0.35D, 0.35D, 0.01D);
			world.method_8396(null, pos, class_3417.field_28565, class_3419.field_15245, 0.75F, 0.9F);
			return class_1269.field_5812;
		}

		// Growth runs only if the block reports it can still be fertilized and passes the random
		// grow check. That check is rolled once for the whole batch of steps.
		if (state.method_26204() instanceof class_2256 fertilizable && fertilizable.method_9651(world, pos, state, false) && fertilizable.method_9650(world, world.field_9229, pos, state)) {
			// Number of grow steps: 1 below level 2, 2 at levels 2-3, 3 at 4-5, 4 at 6-8 and 5
			// from level 9.
			int grows = level >= 9 ? 5 : level >= 6 ? 4 : level >= 4 ? 3 : level >= 2 ? 2 : 1;
			for (int i = 0; i < grows; i++) {
				// The state is re-read on every pass because each grow step can advance the plant
				// or replace the block.
				class_2680 current = world.method_8320(pos);
				// stop once the plant has turned into something else (e.g. a grown tree)
				if (current.method_26204() != fertilizable) break;
				fertilizable.method_9652((class_3218) world, world.field_9229, pos, current);
			}
			// Durability and XP are spent once per use, however many grow steps actually ran.
			context.method_8041().method_7956(1, player, p -> p.method_20236(context.method_20287()));
			VerdantHivecraft.addEvolutionXp(player, 2, "wand growth spell");
			((class_3218) world).method_14199(class_2398.field_17741, pos.method_10263() + 0.5D, pos.method_10264() + 0.8D, pos.method_10260() + 0.5D, 20, 0.35D, 0.35D, 0.35D, 0.05D);
			world.method_8396(null, pos, class_3417.field_33433, class_3419.field_15245, 0.9F, 1.2F);
			return class_1269.field_5812;
		}

		// Reached when no branch applied, for example leaves below their level threshold or a
		// failed flower placement on soil that is not fertilizable. The player only gets a hint,
		// and the wand is not worn.
		player.method_7353(class_2561.method_43470("§7The wand can bless you or accelerate growable plants."), true);
		return class_1269.field_5812;
	}
}
