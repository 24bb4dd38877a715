/*
 * Turns a held item into an offering when the block is used. offeringXp prices the item, and a
 * price of zero sends a hint message and stops without consuming anything. For a priced item, one
 * is taken from the stack unless field_7477 is set, and ARCANE_POLLEN also yields 2 +
 * method_43048(3) QUEEN_CROP_SEEDS. VerdantHivecraft.addEvolutionXp and applyVarietyOfferingReward
 * then both receive the same xp value before particles and a sound play. Everything after the
 * field_9236 check runs only when that flag is clear, which is where world is cast to class_3218.
 */
package ellanix;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class PollenAltarBlock extends class_2248 {
    public PollenAltarBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        // The field_9236 check comes before the class_3222 check, so on that side every item
        // reports field_5812, even one that offeringXp would reject.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // A user that is not a class_3222 gets field_5811 rather than field_5812, and nothing is
        // consumed.
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        class_1792 offeredItem = stack.method_7909();
        int xp = offeringXp(offeredItem);
        // Zero is the reject value from offeringXp: the stack is left untouched, yet field_5812 is
        // still returned.
        if (xp <= 0) {
            serverPlayer.method_7353(class_2561.method_43470("§7Offer magical flora, fruit, mushrooms, wax, or essence to evolve."), true);
            return class_1269.field_5812;
        }

        // One item is consumed before the pollen branch and the reward calls, so each use spends
        // exactly one item whichever rewards follow.
        if (!serverPlayer.method_31549().field_7477) {
            stack.method_7934(1);
        }

        if (offeredItem == VerdantHivecraft.ARCANE_POLLEN) {
            // Seed type depends on the altar position and the world time
            int seedIndex = Math.floorMod(pos.method_10263() * 31 + pos.method_10264() * 11 + pos.method_10260() * 17 + (int) world.method_8510(), VerdantHivecraft.QUEEN_CROP_SEEDS.length);
            class_1799 seeds = new class_1799(VerdantHivecraft.QUEEN_CROP_SEEDS[seedIndex], 2 + world.field_9229.method_43048(3));
            // If method_7394 reports false, or seeds still holds items afterward, the leftover
            // stack is passed to method_7328.
            if (!serverPlayer.method_31548().method_7394(seeds) || !seeds.method_7960()) {
                serverPlayer.method_7328(seeds, false);
            }
            serverPlayer.method_7353(class_2561.method_43470("§aThe Pollen Altar germinates farming seeds from the arcane pollen."), true);
        }
        class_3218 serverWorld = (class_3218) world;
        // Both reward calls get the same xp, so changing a price in offeringXp changes the XP
        // grant and the variety reward together.
        VerdantHivecraft.addEvolutionXp(serverPlayer, xp, "pollen altar offering");
        VerdantHivecraft.applyVarietyOfferingReward(serverWorld, pos, serverPlayer, offeredItem, xp);
        serverWorld.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 1.1, pos.method_10260() + 0.5, 20, 0.35, 0.25, 0.35, 0.05);
        serverWorld.method_14199(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, 8, 0.2, 0.4, 0.2, 0.02);
        world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 0.8f, 1.2f);
        return class_1269.field_5812;
    }

    /**
     * Returns a fixed XP price per item, or 0 for anything not listed. The explicit checks run
     * first, so an item that also appears in QUEEN_CROP_FOODS or HONEY_VARIANTS keeps its explicit
     * price. Flora is matched through its block's method_8389(); for example, the GLIMMER_BLOOM
     * item is worth 4.
     */
    private static int offeringXp(class_1792 item) {
        if (item == VerdantHivecraft.ARCANE_POLLEN) return 5;
        if (item == VerdantHivecraft.CRYSTAL_BERRIES) return 6;
        if (item == VerdantHivecraft.SUNFRUIT) return 10;
        if (item == VerdantHivecraft.WAXED_HONEYCOMB) return 12;
        if (item == VerdantHivecraft.VERDANT_ESSENCE) return 20;
        if (item == VerdantHivecraft.ROYAL_JELLY) return 25;
        if (item == VerdantHivecraft.POLLUTED_SLUDGE) return 8;
        if (item == VerdantHivecraft.GLIMMER_BLOOM.method_8389()) return 4;
        if (item == VerdantHivecraft.SUNSPORE_LILY.method_8389()) return 4;
        if (item == VerdantHivecraft.CHORUS_ORCHID.method_8389()) return 6;
        if (item == VerdantHivecraft.MOONCAP_MUSHROOM.method_8389()) return 7;
        if (item == VerdantHivecraft.EMBERCAP_MUSHROOM.method_8389()) return 7;
        if (item == VerdantHivecraft.HIVE_REED.method_8389()) return 3;
        // Every entry of QUEEN_CROP_FOODS is worth 4 and every entry of HONEY_VARIANTS is worth 9.
        for (class_1792 crop : VerdantHivecraft.QUEEN_CROP_FOODS) {
            if (item == crop) return 4;
        }
        for (class_1792 honey : VerdantHivecraft.HONEY_VARIANTS) {
            if (item == honey) return 9;
        }
        return 0;
    }
}
