/*
 * Drives the spawn and build tick handlers on a fresh Game and checks where their results land.
 * Each test joins one or more players, shapes the world around them by placing blocks, moving
 * players or setting the time, then runs a batch of ticks sized to the handler's interval. After
 * that it inspects the world's entities, the messages each player was sent or their scores.
 * Control players are moved 20 to 40 blocks away, so every assertion can tell one player's result
 * from another's. The night bee and honey raid handlers roll at random, so their tests retry in a
 * bounded loop instead of relying on a single pass.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_266;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The tick handlers that spawn or build around players: night spawners, flower lure, frost garden, honey raids, workers. */
class SpawnerTest {

    /**
     * The window test below expects 18000 to lie inside the night window of 13000 to 23000, so
     * every test that sets this time runs at night.
     */
    private static final int NIGHT = 18000;

    @Test
    void extraNightSpawnsStandOnTheSurfaceAwayFromThePlayer() {
        Game game = Game.start();
        game.join("Moonwalker");
        game.world().setTimeOfDay(NIGHT);

        // Only one batch of 160 ticks runs, and the assertion below needs at least one night
        // entity from it.
        game.tick(160);

        // Night life is both bee kinds plus only those humanoid NPCs whose isNocturnal is true;
        // daytime NPCs are left out of the checks.
        List<class_1297> nightLife = game.world().entities().stream()
                .filter(e -> e instanceof MoonlitForagerBeeEntity || e instanceof NightGuardianBeeEntity
                        || e instanceof HumanoidBeeNpcEntity npc && npc.isNocturnal())
                .toList();
        assertFalse(nightLife.isEmpty());
        for (class_1297 entity : nightLife) {
            assertEquals(64.0, entity.method_23318(), "stands on the grass at y 63");
            int dx = Math.abs(entity.method_31477()), dz = Math.abs(entity.method_31479());
            // The larger of the two absolute values places the entity on a square ring around the
            // origin. For example, 12 and -30 give 30, which lies inside 9 to 38, while 5 and 7
            // give 7, which fails.
            assertTrue(Math.max(dx, dz) >= 9 && Math.max(dx, dz) <= 38, "between 9 and 38 blocks out");
        }
    }

    @Test
    void nightSpawnsNeedTheNightWindowAndAHostileDifficulty() {
        Game game = Game.start();
        // Each pair is a time and a 1 or 0 for night. Both ends of the window are expected to be
        // inclusive, and 42000, one day plus 18000, still counts as night. Although -6000 plus
        // 24000 would be 18000, -6000 is expected to count as day.
        long[][] times = {{12999, 0}, {13000, 1}, {23000, 1}, {23001, 0}, {24000 + 18000, 1}, {-6000, 0}};
        for (long[] time : times) {
            game.world().setTimeOfDay(time[0]);
            assertEquals(time[1] == 1, VerdantHivecraft.isVerdantNight(game.world()), "time " + time[0]);
        }

        game.join("Peaceful");
        game.world().setTimeOfDay(NIGHT);
        // With difficulty field_5801 set, the same 160-tick batch that yields night life in the
        // first test must yield no bee, guardian or humanoid NPC at all, whether nocturnal or not.
        game.world().setDifficulty(class_1267.field_5801);
        game.tick(160);
        assertTrue(game.world().entities().stream().noneMatch(e -> e instanceof MoonlitForagerBeeEntity
                || e instanceof NightGuardianBeeEntity || e instanceof HumanoidBeeNpcEntity));
    }

    @Test
    void nightBeeSpawnerSendsABeeBoundToThePlayer() {
        Game game = Game.start();
        class_3222 player = game.join("Beekeeper");
        game.world().setTimeOfDay(NIGHT);

        // The spawner rolls 1 in 3 every 360 ticks; the unbound bees of the extra night spawns are cleared so
        // that they do not fill its cap of 7.
        class_1297 bound = null;
        // There are at most eight passes, 2880 ticks in all, and the loop ends as soon as a bound
        // bee appears.
        for (int pass = 0; pass < 8 && bound == null; pass++) {
            game.tick(360);
            // A bee counts as bound when its caretaker UUID equals the player's method_5667 value.
            // Any other entity maps to null, and equals with a null argument is false, so it never
            // matches.
            bound = game.world().entities().stream()
                    .filter(e -> player.method_5667().equals(e instanceof MoonlitForagerBeeEntity m ? m.getCaretakerUuid()
                            : e instanceof NightGuardianBeeEntity n ? n.getCaretakerUuid() : null))
                    .findFirst().orElse(null);
            // Clearing runs after the search, so a bound bee found in this pass is kept and only
            // bees without a caretaker are removed.
            for (class_1297 e : game.world().entities()) {
                if ((e instanceof MoonlitForagerBeeEntity m && m.getCaretakerUuid() == null)
                        || (e instanceof NightGuardianBeeEntity n && n.getCaretakerUuid() == null)) {
                    e.method_31472();
                }
            }
        }

        assertNotNull(bound);
        int dx = Math.abs(bound.method_31477()), dz = Math.abs(bound.method_31479());
        // The bound bee is held to a tighter ring, 8 to 30, than the 9 to 38 ring of the extra
        // night spawns.
        assertTrue(Math.max(dx, dz) >= 8 && Math.max(dx, dz) <= 30);
    }

    @Test
    void arrangedFlowersLureSecondParentsOntoTheSurface() {
        Game game = Game.start();
        class_3222 player = game.join("Florist");
        class_3222 loner = game.join("Loner");
        // The second player stands 40 blocks out beside a single flower, so any message or lure
        // for that player would show the threshold being ignored.
        loner.setPosition(40.5, 64, 0.5);
        game.world().setTimeOfDay(NIGHT);
        // A 5x5 bed of four kinds around the player: 25 flowers, 4 kinds, 8 mirrored pairs, 2 rings = 65 points.
        class_2248[] kinds = {class_2246.field_10182, class_2246.field_10449, class_2246.field_10086, class_2246.field_10226};
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // floorMod keeps the index in 0 to 3 for negative sums. For example, x -2 and z -2
                // give -6, which maps to 2, and x 1 and z 0 give 1, so all four kinds are mixed
                // through the bed.
                game.world().method_8501(new class_2338(x, 64, z), kinds[Math.floorMod(x + 2 * z, 4)].method_9564());
            }
        }
        // A single flower near the other player scores 3, below the 12 the lure needs.
        game.world().method_8501(new class_2338(40, 64, 2), class_2246.field_10182.method_9564());

        game.tick(300);

        List<class_1297> lured = game.world().entities().stream()
                .filter(e -> e.method_16914() && e.method_5797().getString().startsWith("Flower-lured")).toList();
        assertFalse(lured.isEmpty());
        for (class_1297 entity : lured) {
            assertEquals(64.0, entity.method_23318(), "stands on the grass beside the bed");
            // The bound of 14 separates spawns around the bed at 0 from anything near the lone
            // flower at 40.
            assertTrue(entity.method_31477() <= 14, "near the bed, not the lone flower");
        }
        // The message must carry the exact number of lured entities, so the count in the text and
        // the count in the world have to agree.
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString().contains("Your arranged flowers call "
                + lured.size() + " independent second-parent bee")));
        // The lone flower's score of 3 is below 12, so this player must get no flower message at
        // all.
        assertTrue(loner.sentMessages.stream().noneMatch(m -> m.text().getString().contains("arranged flowers")));
    }

    @Test
    void frostHiveGardenGrantsXpByItsPlants() {
        Game game = Game.start();
        // Twelve frost plants: 24 plant points, +5 XP.
        class_3222 gardener = frostGarden(game, "Gardener", 0, 12, 0);
        // Three plants and two snow blocks: 6 plant points of 8 in all, +3 XP.
        class_3222 small = frostGarden(game, "Small", 20, 3, 2);
        // Three plants and one snow block: 7 points, under the 8 the garden needs.
        class_3222 sparse = frostGarden(game, "Sparse", -20, 3, 1);

        // The loop runs every 440 ticks of a counter shared by all games, so 440 ticks hold exactly one pass.
        game.tick(440);

        assertEquals(5, score(gardener, "vh_evolution_xp"));
        assertTrue(gardener.sentMessages.stream().anyMatch(m -> m.text().getString().contains("+5 Verdant XP §7(tended a frost hive garden)")));
        assertEquals(3, score(small, "vh_evolution_xp"));
        // Seven points earn nothing rather than a smaller award, so 8 is a hard cutoff.
        assertEquals(0, score(sparse, "vh_evolution_xp"));
    }

    @Test
    void honeyRaidSendsAThiefTowardAStockedHive() {
        Game game = Game.start();
        class_3222 player = game.join("HoneyKeeper");
        class_3222 farAway = game.join("FarAway");
        farAway.setPosition(-40.5, 64, 0.5);
        class_2338 hive = new class_2338(4, 64, 0);
        // The hive stands four blocks from the first player and 44 blocks from the second.
        game.world().method_8501(hive, class_2246.field_20422.method_9564().method_11657(class_2741.field_20432, 5));

        // Raids come every 900 ticks with a 38 in 100 roll once a hive with honey level 3 or more is near.
        List<HoneyThiefWaspEntity> thieves = List.of();
        // At 38 in 100 per pass, all 20 passes missing has a chance of 0.62 to the 20th, about 7
        // in 100000.
        for (int pass = 0; pass < 20 && thieves.isEmpty(); pass++) {
            game.tick(900);
            thieves = game.world().entities().stream().filter(e -> e instanceof HoneyThiefWaspEntity)
                    .map(e -> (HoneyThiefWaspEntity) e).toList();
        }

        // The loop stops at the first pass with any thief, so this checks that a single pass sent
        // exactly one thief and none for the distant player.
        assertEquals(1, thieves.size(), "one thief, for the player near the hive only");
        HoneyThiefWaspEntity thief = thieves.get(0);
        // The thief must be within 10 of the hive on the first axis and within 10 of 0 on the
        // other.
        assertTrue(Math.abs(thief.method_31477() - hive.method_10263()) <= 10 && Math.abs(thief.method_31479()) <= 10);
    }

    @Test
    void passiveWorkerBuildsBesideANearbyHiveHeart() {
        Game game = Game.start();
        class_3222 builder = game.join("Builder");
        // The builder gets one item made from WORKER_BEE_CELLS[0]. The second player gets the same
        // item but has no Hive Heart nearby, so only the heart decides the difference.
        builder.method_31548().method_7394(new class_1799(VerdantHivecraft.WORKER_BEE_CELLS[0]));
        game.world().method_8501(new class_2338(0, 64, -8), VerdantHivecraft.HIVE_HEART.method_9564());
        class_3222 noHeart = game.join("NoHeart");
        noHeart.setPosition(40.5, 64, 40.5);
        noHeart.method_31548().method_7394(new class_1799(VerdantHivecraft.WORKER_BEE_CELLS[0]));

        // The builder runs every 500 ticks of a counter shared by all games.
        game.tick(500);

        assertTrue(builder.sentMessages.stream().anyMatch(m -> m.text().getString().contains("raises a honeycomb architect hall beside the Hive Heart")));
        assertTrue(builder.sentMessages.stream().anyMatch(m -> m.overlay() && m.text().getString().contains("expands the hive with a real building")));
        // The hall stands on the first plot, six blocks north of the Hive Heart.
        int bricks = 0;
        // The box is 9 by 6 by 9, from -4 to 4, 63 to 68 and -18 to -10. One brick anywhere inside
        // it is enough.
        for (class_2338 pos : class_2338.method_10097(new class_2338(-4, 63, -18), new class_2338(4, 68, -10))) {
            if (game.world().method_8320(pos).method_27852(VerdantHivecraft.HONEYCOMB_BRICKS)) bricks++;
        }
        assertTrue(bricks > 0);
        // The holder far from any heart must get no message that names a Hive Heart.
        assertTrue(noHeart.sentMessages.stream().noneMatch(m -> m.text().getString().contains("Hive Heart")));
    }

    /**
     * Joins a player, puts them at x plus 0.5, and lays plants in a row at y 64 and z 3, starting
     * at x minus 5. Snow blocks go in a row at y 63 and z -3. For example, twelve plants at x 0
     * fill x -5 to 6.
     */
    private static class_3222 frostGarden(Game game, String name, int x, int plants, int snow) {
        class_3222 player = game.join(name);
        player.setPosition(x + 0.5, 64, 0.5);
        for (int i = 0; i < plants; i++) {
            // The index wraps with the modulo, so a garden longer than FROST_HIVE_PLANTS reuses
            // the kinds in order.
            class_2248 plant = VerdantHivecraft.FROST_HIVE_PLANTS[i % VerdantHivecraft.FROST_HIVE_PLANTS.length];
            game.world().method_8501(new class_2338(x - 5 + i, 64, 3), plant.method_9564());
        }
        for (int i = 0; i < snow; i++) {
            game.world().method_8501(new class_2338(x - 5 + i, 63, -3), class_2246.field_10491.method_9564());
        }
        return player;
    }

    /**
     * An objective that is missing reads as 0, so a player the loop never rewarded still compares
     * equal to 0.
     */
    private static int score(class_3222 player, String objectiveName) {
        class_266 objective = player.method_7327().method_1165(objectiveName);
        return objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
    }
}
