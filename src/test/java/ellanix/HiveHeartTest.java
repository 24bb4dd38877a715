/*
 * Tests the Hive Heart block by calling its use handler directly with different held items, and
 * its block entity by advancing the game's ticks. Hearts are placed at y 64 through placeHeart,
 * which can preload saved integers such as CappedHoney, WaxComb, ResidentBees, ProcessTicks or
 * WorkerBuildCycles, so each test starts from a chosen state. Results are read from the player's
 * inventory, the held stack's count and damage, scoreboard objectives, chat, blocks built around
 * the heart, and the block entity's status text with its formatting codes removed. When a test
 * places several hearts, they are set far apart so their buildings stay separate.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 13: the Hive Heart's onUse branches and its block entity's honey cycle and resident-worker building. */
class HiveHeartTest {

    @Test
    void glassBottleTakesCappedHoneyOnlyWhenReady() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Bottler");
        // One capped cell, so exactly one bottle can be filled.
        class_2338 pos = placeHeart(world, 4, 4, "CappedHoney", 1);
        class_1799 bottles = new class_1799(class_1802.field_8469, 2);

        use(world, player, pos, bottles);
        assertEquals(1, bottles.method_7947());
        // Filling spends one bottle and gives one honey of some variant, together with 6 XP and 2
        // on the story quest objective.
        assertEquals(1, countOf(player, VerdantHivecraft.HONEY_VARIANTS));
        assertEquals(6, score(player, "vh_evolution_xp"));
        assertEquals(2, score(player, "vh_story_quests"));

        // The only capped cell is gone: the next bottle is kept and the player gets the status instead.
        use(world, player, pos, bottles);
        assertEquals(1, bottles.method_7947());
        assertEquals(1, countOf(player, VerdantHivecraft.HONEY_VARIANTS));
        // lastChat skips overlay messages, so this reads the status that was sent to chat.
        assertTrue(lastChat(player).contains("bees must forage"));
    }

    @Test
    void shearsTakeWaxCombFromTwoCellsUp() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Shearer");
        // Six wax comb on one heart and one on the other, either side of the two-cell minimum in
        // the test name.
        class_2338 ready = placeHeart(world, 4, 4, "WaxComb", 6);
        class_2338 bare = placeHeart(world, -4, -4, "WaxComb", 1);
        class_1799 shears = new class_1799(class_1802.field_8868);

        use(world, player, ready, shears);
        // Six wax comb give three waxed honeycomb, one point of shear damage and 4 XP.
        assertEquals(3, countOf(player, VerdantHivecraft.WAXED_HONEYCOMB));
        assertEquals(1, shears.getDamage());
        assertEquals(4, score(player, "vh_evolution_xp"));

        use(world, player, bare, shears);
        assertEquals(3, countOf(player, VerdantHivecraft.WAXED_HONEYCOMB));
        // A refused shear leaves the shears undamaged.
        assertEquals(1, shears.getDamage());
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).text().getString().contains("not built enough wax comb"));
    }

    @Test
    void combAddsPreparedCellsUntilTheHeartIsFull() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Comber");
        // The 13 saved wax comb appear in the status as prepared honeycomb cells.
        class_2338 pos = placeHeart(world, 4, 4, "WaxComb", 13);
        HiveHeartBlockEntity hive = (HiveHeartBlockEntity) world.method_8321(pos);
        class_1799 cells = new class_1799(VerdantHivecraft.HONEYCOMB_CELL, 2);
        class_1799 honeycomb = new class_1799(class_1802.field_20414, 2);

        use(world, player, pos, cells);
        assertEquals(1, cells.method_7947());
        // A honeycomb cell item adds one cell: 13 to 14.
        assertTrue(stripped(hive).contains("prepared honeycomb cells 14."));
        use(world, player, pos, honeycomb);
        assertEquals(1, honeycomb.method_7947());
        // The honeycomb stack adds four: 14 to 18.
        assertTrue(stripped(hive).contains("prepared honeycomb cells 18."));
        // The two uses together give 7 XP.
        assertEquals(7, score(player, "vh_evolution_xp"));

        // At 18 cells the heart refuses more and the comb is kept.
        use(world, player, pos, cells);
        // At the 18-cell cap the cell stays in the stack.
        assertEquals(1, cells.method_7947());
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).text().getString().contains("already has enough"));
    }

    @Test
    void queenCropSeedsPlantAGardenRingOnSoilOnly() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Planter");
        // No saved values, so the block entity keeps its defaults.
        class_2338 pos = placeHeart(world, 4, 4);
        class_1799 seeds = new class_1799(VerdantHivecraft.QUEEN_CROP_SEEDS[0], 5);

        // Five seeds plant five crops in the 5 by 5 area around the heart at the heart's height,
        // and every seed is used.
        use(world, player, pos, seeds);
        assertEquals(0, seeds.method_7947());
        int crops = 0;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                class_2338 spot = pos.method_10069(dx, 0, dz);
                if (world.method_8320(spot).method_27852(VerdantHivecraft.QUEEN_CROPS[0])) {
                    crops++;
                    // Each planted crop stands on pollinated garden soil that is not marked as
                    // polluted.
                    assertTrue(world.method_8320(spot.method_10074()).method_27852(VerdantHivecraft.POLLINATED_GARDEN_SOIL));
                    assertFalse(VerdantHivecraft.isPollutedGardenSoil(world, spot.method_10074()));
                }
            }
        }
        assertEquals(5, crops);
        // Planting gives 7 XP.
        assertEquals(7, score(player, "vh_evolution_xp"));

        // A heart up in the air has no soil around it: nothing is planted and no seed is used.
        class_2338 floating = new class_2338(-10, 70, -10);
        // At y 70, above the surface hearts at 64, there is no soil around this heart.
        world.method_8501(floating, VerdantHivecraft.HIVE_HEART.method_9564());
        class_1799 more = new class_1799(VerdantHivecraft.QUEEN_CROP_SEEDS[0], 3);
        use(world, player, floating, more);
        assertEquals(3, more.method_7947());
        // XP stays at 7 when nothing is planted.
        assertEquals(7, score(player, "vh_evolution_xp"));
    }

    @Test
    void royalJellyIncubatesAWorkerCell() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Nurse");
        class_2338 pos = placeHeart(world, 4, 4);
        class_1799 jelly = new class_1799(VerdantHivecraft.ROYAL_JELLY, 1);

        use(world, player, pos, jelly);
        // The single jelly is used up and becomes one worker bee cell, worth 12 XP.
        assertTrue(jelly.method_7960());
        assertEquals(1, countOf(player, VerdantHivecraft.WORKER_BEE_CELLS));
        assertEquals(12, score(player, "vh_evolution_xp"));
    }

    @Test
    void waxedCombGrowsASmallRoomAndEssenceALargerOne() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Builder");
        // Hearts 40 blocks apart so the two rooms stay separate.
        class_2338 small = placeHeart(world, -20, 0);
        class_2338 large = placeHeart(world, 20, 0);
        class_1799 comb = new class_1799(VerdantHivecraft.WAXED_HONEYCOMB, 1);
        class_1799 essence = new class_1799(VerdantHivecraft.VERDANT_ESSENCE, 1);

        use(world, player, small, comb);
        assertTrue(comb.method_7960());
        // Small room: planks one below, a brick wall two blocks out topped by planks two up with
        // air above, and a flower at the corner (3, 0, 3).
        assertTrue(world.method_8320(small.method_10069(1, -1, 1)).method_27852(VerdantHivecraft.HIVE_PLANKS));
        assertTrue(world.method_8320(small.method_10069(2, 0, 0)).method_27852(VerdantHivecraft.HONEYCOMB_BRICKS));
        assertTrue(world.method_8320(small.method_10069(2, 2, 0)).method_27852(VerdantHivecraft.HIVE_PLANKS));
        assertTrue(world.method_8320(small.method_10069(2, 3, 0)).method_26215());
        assertTrue(world.method_8320(small.method_10069(3, 0, 3)).method_27852(VerdantHivecraft.GLIMMER_BLOOM));
        // The waxed comb room gives 10 XP.
        assertEquals(10, score(player, "vh_evolution_xp"));

        use(world, player, large, essence);
        assertTrue(essence.method_7960());
        // The essence room is one step wider: floor, a wall three out with planks three up, and a
        // lily four out.
        assertTrue(world.method_8320(large.method_10069(2, -1, 0)).method_27852(VerdantHivecraft.HIVE_PLANKS));
        assertTrue(world.method_8320(large.method_10069(3, 0, 0)).method_27852(VerdantHivecraft.HONEYCOMB_BRICKS));
        assertTrue(world.method_8320(large.method_10069(3, 3, 0)).method_27852(VerdantHivecraft.HIVE_PLANKS));
        assertTrue(world.method_8320(large.method_10069(4, 0, 0)).method_27852(VerdantHivecraft.SUNSPORE_LILY));
    }

    @Test
    void pollinationNectarStartsAHiveConcordTrial() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Defender");
        class_2338 pos = placeHeart(world, 4, 4);
        class_1799 nectar = new class_1799(VerdantHivecraft.POLLINATION_NECTAR, 2);

        use(world, player, pos, nectar);
        // One nectar is spent to begin the trial, setting the trial phase objective to 1.
        assertEquals(1, nectar.method_7947());
        assertEquals(1, score(player, "vh_trial_phase"));
        // Wasps are looked for in the heart's block box widened by 12 in every direction.
        assertFalse(world.method_8390(PollutedWaspEntity.class, new net.minecraft.class_238(pos).method_1014(12.0), w -> true).isEmpty());

        // A second trial for the same player is refused, though the nectar is spent.
        use(world, player, pos, nectar);
        // The refused second start still consumes the last nectar.
        assertTrue(nectar.method_7960());
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString().contains("already active")));
        // Ends the trial this test started.
        game.runCommand(player, "verdant trial stop");
    }

    @Test
    void emptyHandShowsStatusAndGuideAndOtherItemsPassToTheirOwnUse() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Visitor");
        class_2338 pos = placeHeart(world, 4, 4);

        // An empty hand sends two lines: the status, then the guide as the last line, shown as an
        // overlay.
        assertEquals(class_1269.field_5812, use(world, player, pos, class_1799.EMPTY));
        int n = player.sentMessages.size();
        assertTrue(player.sentMessages.get(n - 2).text().getString().contains("Honey process"));
        assertTrue(player.sentMessages.get(n - 1).text().getString().contains("Feed the Hive Heart seeds"));
        assertTrue(player.sentMessages.get(n - 1).overlay());

        // A worker bee cell or a block is left to its own use on the heart, with no guide.
        assertEquals(class_1269.field_5811, use(world, player, pos, new class_1799(VerdantHivecraft.WORKER_BEE_CELLS[0])));
        assertEquals(class_1269.field_5811, use(world, player, pos, new class_1799(VerdantHivecraft.HIVE_PLANKS)));
        // No new messages for either item.
        assertEquals(n, player.sentMessages.size());
    }

    @Test
    void honeyCycleForagesEvery160TicksWithFlowersAndBees() {
        Game game = Game.start();
        class_3218 world = game.world();
        // Four resident bees and no saved process ticks.
        class_2338 pos = placeHeart(world, 4, 4, "ResidentBees", 4);
        // Three Glimmer Blooms at (1..3, 0, 3) beside the heart count as its flowers.
        for (int dx = 1; dx <= 3; dx++) world.method_8501(pos.method_10069(dx, 0, 3), VerdantHivecraft.GLIMMER_BLOOM.method_9564());
        HiveHeartBlockEntity hive = (HiveHeartBlockEntity) world.method_8321(pos);

        // The cycle runs on the 160th tick, not before.
        game.tick(159);
        assertTrue(stripped(hive).contains("nectar 0, ripening 0,"));
        game.tick(1);
        // Daylight: forage 2 + 3/3 + 4*2 = 11 nectar, of which 6 + 4 evaporate into ripening honey.
        assertTrue(stripped(hive).contains("bees 4, flowers 3, nectar 1, ripening 10,"), stripped(hive));
    }

    @Test
    void idleCycleCapsHoneyAtFortyEightRipeningWithWax() {
        Game game = Game.start();
        class_3218 world = game.world();
        // ProcessTicks 159 puts each heart one tick from the end of its cycle.
        HiveHeartBlockEntity short1 = hiveAt(world, placeHeart(world, -30, 0, "ProcessTicks", 159, "RipeningHoney", 47, "WaxComb", 1));
        HiveHeartBlockEntity ripe = hiveAt(world, placeHeart(world, 0, 30, "ProcessTicks", 159, "RipeningHoney", 48, "WaxComb", 1));
        HiveHeartBlockEntity noWax = hiveAt(world, placeHeart(world, 30, 0, "ProcessTicks", 159, "RipeningHoney", 48));

        game.tick(1);
        // 47 ripening is one short of the 48 needed.
        assertFalse(short1.hasCappedHoney());
        assertTrue(ripe.hasCappedHoney());
        // Capping uses all 48 ripening and the single wax comb to make one bottle.
        assertTrue(stripped(ripe).contains("ripening 0, capped bottles 1, prepared honeycomb cells 0."));
        // 48 ripening without wax comb caps nothing.
        assertFalse(noWax.hasCappedHoney());
    }

    @Test
    void residentWorkersBuildWhenEnoughCyclesHavePassed() {
        Game game = Game.start();
        class_3218 world = game.world();
        // Eight resident bees with 3 build cycles already counted, so this cycle builds.
        class_2338 due = placeHeart(world, -30, 0, "ProcessTicks", 159, "ResidentBees", 8, "WorkerBuildCycles", 3);
        // One cycle fewer, so nothing is built yet.
        class_2338 early = placeHeart(world, 30, 0, "ProcessTicks", 159, "ResidentBees", 8, "WorkerBuildCycles", 2);
        // Plenty of cycles but no residents, so nothing is built.
        class_2338 noBees = placeHeart(world, 0, 30, "ProcessTicks", 159, "WorkerBuildCycles", 20);

        game.tick(1);
        assertEquals(1, countLamps(world, due));
        assertEquals(0, countLamps(world, early));
        assertEquals(0, countLamps(world, noBees));
    }

    // ---- helpers ----

    /** A Hive Heart on the surface at x, z, its block entity loaded with the given saved values. */
    private static class_2338 placeHeart(class_3218 world, int x, int z, Object... saved) {
        class_2338 pos = new class_2338(x, 64, z);
        world.method_8501(pos, VerdantHivecraft.HIVE_HEART.method_9564());
        class_2487 nbt = new class_2487();
        // saved must alternate a String key and an Integer value; an odd length or other types
        // throw.
        for (int i = 0; i < saved.length; i += 2) nbt.method_10569((String) saved[i], (Integer) saved[i + 1]);
        // Loading is skipped when no pairs were given, leaving the block entity as placed.
        if (saved.length > 0) world.method_8321(pos).method_11014(nbt);
        return pos;
    }

    private static HiveHeartBlockEntity hiveAt(class_3218 world, class_2338 pos) {
        return (HiveHeartBlockEntity) world.method_8321(pos);
    }

    private static class_1269 use(class_3218 world, class_3222 player, class_2338 pos, class_1799 stack) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        // Aims at the middle of the heart's top surface.
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        // Calls the block's use handler directly, with the state currently at pos.
        return VerdantHivecraft.HIVE_HEART.method_9534(world.method_8320(pos), world, pos, player, class_1268.MAIN_HAND, hit);
    }

    private static int countOf(class_3222 player, class_1792... items) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            // A slot's count is added once for each listed item it matches.
            for (class_1792 item : items) if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }

    private static int countLamps(class_3218 world, class_2338 heart) {
        int lamps = 0;
        // A 25 by 5 by 25 box reaching from the heart's level up to four blocks above it.
        for (class_2338 p : class_2338.method_10097(heart.method_10069(-12, 0, -12), heart.method_10069(12, 4, 12))) {
            if (world.method_8320(p).method_27852(VerdantHivecraft.NECTAR_LAMP)) lamps++;
        }
        return lamps;
    }

    private static int score(class_3222 player, String objective) {
        // Reads the player's score on the objective found by name; unlike the trial test's helper,
        // there is no fallback to 0.
        return player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1126();
    }

    private static String lastChat(class_3222 player) {
        for (int i = player.sentMessages.size() - 1; i >= 0; i--) {
            // Walks back from the newest message and returns the first one not sent as an overlay;
            // returns the empty string when every message is an overlay or there are none.
            if (!player.sentMessages.get(i).overlay()) return player.sentMessages.get(i).text().getString();
        }
        return "";
    }

    private static String stripped(HiveHeartBlockEntity hive) {
        // The regex drops each section sign together with the character after it, removing colour
        // and format codes so plain text can be matched.
        return hive.getStatusText().getString().replaceAll("\u00a7.", "");
    }
}
