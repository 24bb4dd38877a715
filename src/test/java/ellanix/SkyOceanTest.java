/*
 * Checks the Sky-Ocean concord: the /verdant_sky guide, /verdant_sky start and the Sky-Tide
 * Compass each begin a session for a player. The session then pulses on its first tick and every
 * 100 ticks after, adding points by what surrounds the player: open sky, water, blossoms and a
 * Hive Heart. Reaching 24 points wins, which grants gene samples, a token, XP, items, bound larva
 * cells and a named second-parent bee, and ends the session. The tests set up blocks and positions
 * before starting, then read scoreboard objectives and inventories.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_266;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Game;

/** /verdant_sky, /verdant_sky start and the Sky-Tide Compass: the Sky/Ocean concord session. */
class SkyOceanTest {

    @Test
    void guideTellsHowTheConcordIsWon() {
        Game game = Game.start();
        class_3222 player = game.join("Reader");

        // The guide command returns 1 and its text names the 24-point goal.
        assertEquals(1, game.runCommand(player, "verdant_sky"));

        assertTrue(lastMessage(player).contains("Reach 24 points before the wind calms"));
    }

    @Test
    void startCommandPulsesEveryHundredTicksAndWinsWithRewards() {
        Game game = Game.start();
        class_3222 player = game.join("Skysailor");
        // Open sky, water, four blossoms and a Hive Heart: 2 + 2 + 1 + 2 = 7 points a pulse.
        game.world().method_8501(new class_2338(3, 63, 0), class_2246.WATER.method_9564());
        for (int[] at : new int[][] {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}}) {
            game.world().method_8501(new class_2338(at[0], 64, at[1]), VerdantSkyOceanExpansion.SKYCOMB_CLOUD_BLOSSOM.method_9564());
        }
        game.world().method_8501(new class_2338(0, 64, -6), VerdantHivecraft.HIVE_HEART.method_9564());

        game.runCommand(player, "verdant_sky start");
        assertTrue(lastMessage(player).contains("Sky winds and ocean tides answer your hive."));

        // The first pulse comes on the tick after start, and later ones follow every 100 ticks: 1,
        // 101, 201 and 301. So 7 points at tick 100 and 14 at tick 101.
        game.tick(1);
        assertEquals(7, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));
        assertTrue(lastMessage(player).startsWith("§bSky-Ocean Concord: §f7§7/§f24"));
        game.tick(99);
        assertEquals(7, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));
        game.tick(1);
        assertEquals(14, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));

        // Pulses at ticks 201 and 301 reach 28: won. Genes: sky 16, tide 16, storm 20, so 52 / 5 = 10 samples.
        game.tick(200);
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString().equals("§bSky and sea seal a new hive concord!")));
        assertEquals(28, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));
        assertEquals(10, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_GENES_OBJECTIVE));
        assertEquals(1, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_TOKENS_OBJECTIVE));
        // The win brings the evolution XP objective to 18.
        assertEquals(18, score(player, "vh_evolution_xp"));
        int nectar = count(player, VerdantSkyOceanExpansion.CLOUD_NECTAR);
        int pearls = count(player, VerdantSkyOceanExpansion.TIDE_PEARL);
        assertTrue(nectar >= 2 && nectar <= 3 && pearls >= 2 && pearls <= 3);
        assertEquals(1, count(player, VerdantSkyOceanExpansion.SKY_TIDE_ROYAL_JELLY));
        // 2 + min(3, 10 / 5) = 4 stored larva cells bound to the player; the second parent is sky-led (71, 71, 60).
        int cells = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(VerdantHivecraft.HIVE_GUARDIAN_LARVA)) {
                cells += stack.method_7947();
                // Each larva stack carries tag data: a true VerdantStoredLarva flag and a
                // VerdantCaretaker UUID equal to the player's.
                assertTrue(stack.method_7969().method_10577("VerdantStoredLarva"));
                assertEquals(player.method_5667(), stack.method_7969().method_25926("VerdantCaretaker"));
            }
        }
        assertEquals(4, cells);
        // The world must hold a forager bee with a custom name equal to "Skycomb Second Parent
        // Bee".
        assertTrue(game.world().entities().stream().anyMatch(e -> e instanceof HiveForagerBeeEntity
                && e.method_16914() && e.method_5797().getString().equals("Skycomb Second Parent Bee")));

        game.tick(100);
        // Tick 401 would have been a pulse, but the score stays at 28, so winning stopped the
        // session.
        assertEquals(28, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE), "the session has ended");
    }

    @Test
    void compassStartsOneSessionAndNeedsOpenSkyOrWater() {
        Game game = Game.start();
        class_3222 player = game.join("Navigator");
        class_1799 compass = new class_1799(VerdantSkyOceanExpansion.SKY_TIDE_COMPASS);
        player.setStackInHand(class_1268.MAIN_HAND, compass);

        // The use returns the same stack, and the count check below shows the compass is not
        // consumed.
        assertEquals(compass, compass.method_7909().method_7836(game.world(), player, class_1268.MAIN_HAND).getValue());
        assertTrue(lastMessage(player).contains("Sky winds and ocean tides answer your hive."));
        // A second use while the session is running only reports that it is already in motion.
        compass.method_7909().method_7836(game.world(), player, class_1268.MAIN_HAND);
        assertTrue(lastMessage(player).contains("already in motion"));
        assertEquals(1, compass.method_7947());

        // Under a roof with no water near, the compass refuses and no session pulses.
        class_3222 roofed = game.join("Roofed");
        roofed.setPosition(30.5, 64, 30.5);
        // The dirt block two blocks above the player's feet blocks open sky, and no water is
        // placed near this player.
        game.world().method_8501(new class_2338(30, 66, 30), class_2246.field_10566.method_9564());
        roofed.setStackInHand(class_1268.MAIN_HAND, new class_1799(VerdantSkyOceanExpansion.SKY_TIDE_COMPASS));
        roofed.method_5998(class_1268.MAIN_HAND).method_7909().method_7836(game.world(), roofed, class_1268.MAIN_HAND);
        assertTrue(lastMessage(roofed).contains("needs open sky or nearby water"));

        game.tick(1);
        // In this fresh world the first player has open sky but no water, blossoms or Hive Heart,
        // so the first pulse gives 2. The roofed player, who never started a session, gets 0.
        assertEquals(2, score(player, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE), "open sky alone: 2 points");
        assertEquals(0, score(roofed, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));
    }

    @Test
    void pulsePointsNeedTwoBlossomsAndFourWithAHiveHeart() {
        Game game = Game.start();
        // Water alone under a roof: 2. Sky and two blossoms: 3. Sky and four blossoms with no Hive Heart: 3.
        class_3222 roofedByWater = game.join("Tidal");
        roofedByWater.setPosition(-29.5, 64, 0.5);
        // The dirt blocks the sky, and the water 3 blocks east is this player's only source, so
        // the pulse gives 2.
        game.world().method_8501(new class_2338(-30, 66, 0), class_2246.field_10566.method_9564());
        game.world().method_8501(new class_2338(-27, 63, 0), class_2246.WATER.method_9564());
        class_3222 twoBlossoms = blossomKeeper(game, "Pair", 0, 2);
        class_3222 fourBlossoms = blossomKeeper(game, "Quad", 30, 4);

        for (class_3222 player : new class_3222[] {roofedByWater, twoBlossoms, fourBlossoms}) {
            game.runCommand(player, "verdant_sky start");
        }
        game.tick(1);

        assertEquals(2, score(roofedByWater, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));
        assertEquals(3, score(twoBlossoms, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));
        // Two and four blossoms both score 3 here, so four blossoms alone add nothing more without
        // a Hive Heart.
        assertEquals(3, score(fourBlossoms, VerdantSkyOceanExpansion.SKY_OCEAN_POINTS_OBJECTIVE));
    }

    /**
     * Places the player at the block center of (x, 64, 0) and puts a row of lotus blocks at z = 2,
     * starting 2 blocks west of the player.
     */
    private static class_3222 blossomKeeper(Game game, String name, int x, int blossoms) {
        class_3222 player = game.join(name);
        player.setPosition(x + 0.5, 64, 0.5);
        for (int i = 0; i < blossoms; i++) {
            game.world().method_8501(new class_2338(x - 2 + i, 64, 2), VerdantSkyOceanExpansion.TIDEPOOL_HONEY_LOTUS.method_9564());
        }
        return player;
    }

    private static String lastMessage(class_3222 player) {
        return player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }

    private static int count(class_3222 player, class_1792 item) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }

    private static int score(class_3222 player, String objectiveName) {
        class_266 objective = player.method_7327().method_1165(objectiveName);
        // A player with no session yet may have no objective, so a missing objective reads as 0
        // rather than failing.
        return objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
    }
}
