/*
 * Exercises two builders of hive structures through item use: a worker bee cell used while
 * sneaking on a Hive Heart, and the Hive Seed used on ground. Each check puts its stack in the
 * player's main hand, calls the item's own use-on-block with a hit on top of the target, then
 * inspects the heart's saved resident count, the blocks placed around it, scoreboard objectives
 * and chat. Buildings are counted in a 41 by 41 box reaching from one block below to five above
 * the heart.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 14: worker bee cells used (sneaking) on a Hive Heart, and the Hive Seed's grove. */
class HiveBuildingTest {

    @Test
    void workerCellOnHiveHeartAddsResidentsAndRaisesABuilding() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        // Every worker cell use in this class is made while sneaking.
        player.setSneaking(true);
        class_2338 heart = new class_2338(-30, 64, 0);
        world.method_8501(heart, VerdantHivecraft.HIVE_HEART.method_9564());
        // A stack of 2 shows that exactly one cell is spent.
        class_1799 architect = new class_1799(VerdantHivecraft.WORKER_BEE_CELLS[0], 2);

        useOn(world, player, heart, architect);
        assertEquals(1, architect.method_7947());
        // Index 0 is divisible by 3: two residents.
        assertEquals(2, ((HiveHeartBlockEntity) world.method_8321(heart)).createNbt().method_10550("ResidentBees"));
        // The raised building is recognised by one Nectar Lamp inside the counted box.
        assertEquals(1, countBlocks(world, heart, VerdantHivecraft.NECTAR_LAMP));
        assertEquals(6, score(player, "vh_evolution_xp"));
        assertEquals(2, score(player, "vh_story_quests"));
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString().contains("raises a honeycomb architect hall")));

        // Any other index adds one resident.
        class_2338 second = new class_2338(30, 64, 0);
        // A fresh heart 60 blocks from the first starts with no residents, so the count read below
        // comes from this one use.
        world.method_8501(second, VerdantHivecraft.HIVE_HEART.method_9564());
        useOn(world, player, second, new class_1799(VerdantHivecraft.WORKER_BEE_CELLS[1]));
        assertEquals(1, ((HiveHeartBlockEntity) world.method_8321(second)).createNbt().method_10550("ResidentBees"));
    }

    @Test
    void workerCellOffAHiveHeartIsKept() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Lost");
        player.setSneaking(true);
        class_2338 grass = new class_2338(10, 63, 10);
        class_1799 cell = new class_1799(VerdantHivecraft.WORKER_BEE_CELLS[0]);

        // Plain ground rather than a heart: the cell stays in the stack and only a hint is sent.
        useOn(world, player, grass, cell);
        assertEquals(1, cell.method_7947());
        assertEquals(0, countBlocks(world, grass, VerdantHivecraft.NECTAR_LAMP));
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).text().getString().contains("Use worker bee cells on a Hive Heart"));
    }

    @Test
    void hiveSeedGrowsAGroveWithHeartAndAltar() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Grower");
        class_2338 ground = new class_2338(10, 63, 10);
        // The grove's centre is the block above the used ground, where the heart is placed.
        class_2338 center = ground.method_10084();
        class_1799 seed = new class_1799(VerdantHivecraft.HIVE_SEED, 1);

        useOn(world, player, ground, seed);
        assertTrue(seed.method_7960());
        assertTrue(world.method_8320(center).method_27852(VerdantHivecraft.HIVE_HEART));
        assertTrue(world.method_8321(center) instanceof HiveHeartBlockEntity);
        // The altar sits directly on the heart; bricks and planks lie one layer below the centre,
        // and the flowers stand level with it.
        assertTrue(world.method_8320(center.method_10084()).method_27852(VerdantHivecraft.POLLEN_ALTAR));
        assertTrue(world.method_8320(center.method_10069(4, -1, 0)).method_27852(VerdantHivecraft.HONEYCOMB_BRICKS));
        assertTrue(world.method_8320(center.method_10069(3, -1, 3)).method_27852(VerdantHivecraft.HIVE_PLANKS));
        assertTrue(world.method_8320(center.method_10069(-3, 0, -3)).method_27852(VerdantHivecraft.GLIMMER_BLOOM));
        assertTrue(world.method_8320(center.method_10069(3, 0, 3)).method_27852(VerdantHivecraft.MOONCAP_MUSHROOM));
        // Growing the grove grants 20 XP.
        assertEquals(20, score(player, "vh_evolution_xp"));

        // Without a server player (a dispenser, say) nothing grows.
        class_2338 other = new class_2338(-20, 63, -20);
        class_1799 spare = new class_1799(VerdantHivecraft.HIVE_SEED, 1);
        class_1269 result = VerdantHivecraft.HIVE_SEED.method_7884(new class_1838(world, null, class_1268.MAIN_HAND, spare, hit(other)));
        // With a null player in the context, the seed returns field_5811, keeps its count and
        // places nothing.
        assertEquals(class_1269.field_5811, result);
        assertEquals(1, spare.method_7947());
        assertTrue(world.method_8320(other.method_10084()).method_26215());
    }

    private static void useOn(class_3218 world, class_3222 player, class_2338 pos, class_1799 stack) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        // The stack goes into the hand first because the context is built from the player and
        // hand, not from the stack.
        stack.method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND, hit(pos)));
    }

    private static class_3965 hit(class_2338 pos) {
        // Aims at the middle of the block's top: x and z plus 0.5, y plus 1.0.
        return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
    }

    private static int countBlocks(class_3218 world, class_2338 heart, net.minecraft.class_2248 block) {
        int found = 0;
        // Box from (-20, -1, -20) to (20, 5, 20) around the heart, 41 by 7 by 41 blocks.
        for (class_2338 p : class_2338.method_10097(heart.method_10069(-20, -1, -20), heart.method_10069(20, 5, 20))) {
            if (world.method_8320(p).method_27852(block)) found++;
        }
        return found;
    }

    private static int score(class_3222 player, String objective) {
        // Reads the player's score on the objective found by name; the objective has to exist.
        return player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1126();
    }
}
