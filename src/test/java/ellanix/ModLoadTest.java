/*
 * Verifies, after a normal game start, that both main entrypoints ran by running the verdant and
 * verdant_sky commands and checking the start of each reply. It also checks that the registries
 * hold the mod's content under its namespace, with hive_heart registered both as the same block
 * instance and as a block item wrapping that block.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1747;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Game;

class ModLoadTest {

    @Test
    void loaderRunsBothMainEntrypointsAndFillsTheRegistries() {
        Game game = Game.start();
        class_3222 player = game.join("Loader");

        // The commands exist only if both ModInitializers ran onInitialize.
        assertEquals(1, game.runCommand(player, "verdant"));
        assertTrue(lastMessage(player).startsWith("§7Offer plants"));
        assertEquals(1, game.runCommand(player, "verdant_sky"));
        assertTrue(lastMessage(player).startsWith("§bVerdant Sky/Ocean"));

        String mod = VerdantHivecraft.MOD_ID;
        assertSame(VerdantHivecraft.HIVE_HEART, class_7923.field_41175.method_10223(new class_2960(mod, "hive_heart")));
        assertTrue(class_7923.field_41178.method_10223(new class_2960(mod, "hive_heart")) instanceof class_1747 blockItem
                && blockItem.getBlock() == VerdantHivecraft.HIVE_HEART);
        assertSame(VerdantHivecraft.ROYAL_JELLY, class_7923.field_41178.method_10223(new class_2960(mod, "royal_jelly")));
        assertSame(VerdantSkyOceanExpansion.SKY_TIDE_COMPASS, class_7923.field_41178.method_10223(new class_2960(mod, "sky_tide_compass")));
        // Counts every registered item id in the mod's namespace; requiring more than 300 is a
        // coarse check that bulk registration happened.
        long modItems = class_7923.field_41178.method_10235().stream().filter(id -> mod.equals(id.method_12836())).count();
        assertTrue(modItems > 300, "mod items: " + modItems);
    }

    private static String lastMessage(class_3222 player) {
        // Reads the newest message; with none sent, the list lookup throws and the test fails.
        return player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }
}
