/*
 * Checks the Pollen Altar's use: each offering consumes one unit of the held stack and gives
 * evolution XP plus a reward chosen by the hive variety aspect at the altar's spot, while items
 * that are not flora are refused and left in hand. placeAltar finds a surface spot with the wanted
 * aspect, offer holds the stack and calls the altar's use on its top face, and countOf and score
 * read the results. Rewards with random sizes are asserted as ranges rather than exact counts.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 15 (Pollen Altar part): offerings turn into evolution XP plus the hive variety's reward. */
class PollenAltarTest {
    /**
     * These are aspect values as returned by getHiveVarietyAspect, named after the variety the
     * altar's messages mention.
     */
    private static final int EMBER_GUARD = 3;
    private static final int ROYAL_CHORUS = 6;

    @Test
    void offeringGivesXpAndTheVarietyReward() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Offerer");
        class_2338 altar = placeAltar(world, EMBER_GUARD, 0);
        class_1799 sunfruit = new class_1799(VerdantHivecraft.SUNFRUIT, 2);

        offer(world, player, altar, sunfruit);
        // Only one of the two sunfruits is consumed, and it is worth 10 evolution XP.
        assertEquals(1, sunfruit.method_7947());
        assertEquals(10, score(player, "vh_evolution_xp"));
        int stingers = countOf(player, VerdantHivecraft.WASP_STINGER);
        // The Ember Guard reward is random in size, so only the range of 1 to 2 stingers is fixed.
        assertTrue(stingers >= 1 && stingers <= 2, "stingers: " + stingers);
        assertTrue(player.hasStatusEffect(class_1294.field_5926));
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).text().getString().contains("Ember Guard\u00a77 variety answers your offering with \u00a7fwasp stingers"));
    }

    @Test
    void arcanePollenAlsoGerminatesSeedsAndOtherItemsAreRefused() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Gardener");
        class_2338 altar = placeAltar(world, EMBER_GUARD, 0);
        class_1799 pollen = new class_1799(VerdantHivecraft.ARCANE_POLLEN, 1);

        offer(world, player, altar, pollen);
        assertTrue(pollen.method_7960());
        // One arcane pollen is worth 5 XP, and it also adds 2 to 4 queen crop seeds.
        assertEquals(5, score(player, "vh_evolution_xp"));
        int seeds = countOf(player, VerdantHivecraft.QUEEN_CROP_SEEDS);
        assertTrue(seeds >= 2 && seeds <= 4, "seeds: " + seeds);

        class_1799 bottle = new class_1799(class_1802.field_8469, 1);
        offer(world, player, altar, bottle);
        // The glass bottle is refused: its count stays at 1 and the XP stays at 5.
        assertEquals(1, bottle.method_7947());
        assertEquals(5, score(player, "vh_evolution_xp"));
        // The refusal is sent as an overlay message, which is why the overlay flag is checked
        // along with the text.
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).overlay());
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).text().getString().contains("Offer magical flora"));
    }

    @Test
    void royalChorusGivesAWorkerCellForOfferingsWorthNineXp() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Chorister");
        class_2338 altar = placeAltar(world, ROYAL_CHORUS, 0);

        // Honey is worth 9 XP: at 9 or more the Royal Chorus always answers with a worker cell.
        class_1799 honey = new class_1799(VerdantHivecraft.HONEY_VARIANTS[0], 3);
        // The same stack is offered three times and loses one honey each time. At 9 XP an
        // offering, every one of them earns a worker cell, giving 3 cells and no royal jelly.
        for (int i = 0; i < 3; i++) offer(world, player, altar, honey);
        assertEquals(3, countOf(player, VerdantHivecraft.WORKER_BEE_CELLS));
        assertEquals(0, countOf(player, VerdantHivecraft.ROYAL_JELLY));
    }

    /** A Pollen Altar on the surface at a spot whose hive variety aspect is the one asked for. */
    private static class_2338 placeAltar(class_3218 world, int aspect, int z) {
        // Scans east from x = 0 along the given z at height 64 and places the altar at the first
        // spot whose aspect matches. The loop has no upper bound and returns only on a match.
        for (int x = 0; ; x++) {
            class_2338 pos = new class_2338(x, 64, z);
            if (VerdantHivecraft.getHiveVarietyAspect(world, pos) == aspect) {
                world.method_8501(pos, VerdantHivecraft.POLLEN_ALTAR.method_9564());
                return pos;
            }
        }
    }

    private static void offer(class_3218 world, class_3222 player, class_2338 pos, class_1799 stack) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        // The hit point sits on the top surface at the block's center, matching a click on the
        // altar's top face.
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        VerdantHivecraft.POLLEN_ALTAR.method_9534(world.method_8320(pos), world, pos, player, class_1268.MAIN_HAND, hit);
    }

    private static int countOf(class_3222 player, class_1792... items) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            // Because the method takes varargs, one call can total several items; each slot adds
            // its count once for every listed item it matches.
            for (class_1792 item : items) if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }

    private static int score(class_3222 player, String objective) {
        return player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1126();
    }
}
