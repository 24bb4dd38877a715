/*
 * Drives the origin choice round trip between client and server: one tick after a new player
 * joins, the picker screen opens on the client. choose then sends the two chosen values as a
 * packet, and the next tick applies them as scoreboard values and a starter kit. An origin is set
 * once per player: later packets and rejoins change nothing, and out-of-range values are clamped.
 * score and count read back the objectives and inventory slots that the tests assert on.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Game;

class PlayerOriginServerTest {

    @Test
    void newPlayerGetsThePickerOnJoinAndAChoicePacketSetsTheOriginAndGivesTheKit() {
        Game game = Game.start();
        class_3222 player = game.join("Newcomer");

        // The picker packet is only handled after a tick, so the screen is checked after one.
        game.tick(1);
        assertNotNull(class_310.method_1551().currentScreen, "the open_origin_picker packet opened the picker");
        assertEquals("Choose Verdant Genetics and Looks", class_310.method_1551().currentScreen.getTitle().getString());

        choose(VerdantPlayerOrigin.GENETICS_ROYAL, VerdantPlayerOrigin.LOOK_STINGER);
        game.tick(1);

        assertEquals(1, score(player, "vh_origin_chosen"));
        assertEquals(VerdantPlayerOrigin.GENETICS_ROYAL, score(player, "vh_origin_genes"));
        assertEquals(VerdantPlayerOrigin.LOOK_STINGER, score(player, "vh_origin_look"));
        assertEquals(VerdantHivecraft.PATH_ROYAL, score(player, "vh_evolution_path"));
        // The expected XP, 79, is written as the sum 35 + 4 * 8 + 3 * 4.
        assertEquals(35 + 4 * 8 + 3 * 4, score(player, "vh_evolution_xp"));
        assertEquals(1, score(player, "vh_story_quests"));
        assertEquals(2, count(player, VerdantHivecraft.HONEYCOMB_CELL));
        assertEquals(2, count(player, VerdantHivecraft.ROYAL_JELLY));
        assertEquals(1, count(player, VerdantHivecraft.HIVE_GUARDIAN_LARVA));
        assertEquals(2, count(player, VerdantHivecraft.WASP_STINGER));
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString()
                .equals("§6Verdant origin chosen: §fRoyal Queenline genetics§6 with §fStinger chitin looks§6.")));
    }

    @Test
    void originIsChosenOnceClampedAndNotOfferedAgain() {
        Game game = Game.start();
        class_3222 player = game.join("Moonchild");
        game.tick(1);

        // Moonlit genetics bring night larvae instead of guardian larvae.
        choose(VerdantPlayerOrigin.GENETICS_MOONLIT, VerdantPlayerOrigin.LOOK_AMBER);
        game.tick(1);
        // Moonlit genetics put the player on the forager path and give two night larvae in place
        // of the guardian larva.
        assertEquals(VerdantHivecraft.PATH_FORAGER, score(player, "vh_evolution_path"));
        assertEquals(2, count(player, VerdantHivecraft.NIGHT_BEE_LARVA));
        assertEquals(0, count(player, VerdantHivecraft.HIVE_GUARDIAN_LARVA));

        // A later packet changes nothing and gives no second kit.
        choose(VerdantPlayerOrigin.GENETICS_BUILDER, VerdantPlayerOrigin.LOOK_VERDANT);
        game.tick(1);
        assertEquals(VerdantPlayerOrigin.GENETICS_MOONLIT, score(player, "vh_origin_genes"));
        // Honeycomb stays at the first kit's 2 and no waxed honeycomb appears, which shows the
        // builder choice gave no second kit.
        assertEquals(2, count(player, VerdantHivecraft.HONEYCOMB_CELL));
        assertEquals(0, count(player, VerdantHivecraft.WAXED_HONEYCOMB));

        // Rejoining after the choice opens no picker.
        class_310.method_1551().method_1507(null);
        game.join("Moonchild");
        game.tick(1);
        assertNull(class_310.method_1551().currentScreen);

        // Out-of-range values snap to the nearest choice: 9 is Royal, -3 is Amber.
        class_3222 stray = game.join("Stray");
        game.tick(1);
        // These values lie outside the valid range on both sides; the expected scores show them
        // clamped to the nearest end.
        choose(9, -3);
        game.tick(1);
        assertEquals(VerdantPlayerOrigin.GENETICS_ROYAL, score(stray, "vh_origin_genes"));
        assertEquals(VerdantPlayerOrigin.LOOK_AMBER, score(stray, "vh_origin_look"));
    }

    /** Sends the choose_origin packet from the client, as the picker's Confirm button writes it. */
    private static void choose(int genetics, int look) {
        class_2540 buf = PacketByteBufs.create();
        // Two varints are written, genetics first and look second; the server reads them back in
        // this order.
        buf.method_10804(genetics);
        buf.method_10804(look);
        ClientPlayNetworking.send(VerdantPlayerOrigin.CHOOSE_ORIGIN_PACKET, buf);
    }

    private static int score(class_3222 player, String objective) {
        // Looks up the objective by name and returns this player's score on it.
        return player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1126();
    }

    private static int count(class_3222 player, class_1792 item) {
        int total = 0;
        // Every inventory slot is summed, so items split over several stacks are all counted.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }
}
