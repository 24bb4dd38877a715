/*
 * Checks the crystal berry bush by calling its block methods directly on a started Game world. It
 * covers growth on random ticks and its need for light, harvesting by an empty-hand right click,
 * and bone meal. The helpers read and set the AGE property. berries totals every CRYSTAL_BERRIES
 * item entity in the world, so within one test the count keeps growing across picks.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import standin.Game;

class BerryBushTest {
    private static class_2680 bush(int age) {
        return VerdantHivecraft.CRYSTAL_BERRY_BUSH.method_9564().method_11657(VerdantBerryBushBlock.AGE, age);
    }

    private static int age(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_11654(VerdantBerryBushBlock.AGE);
    }

    /**
     * Calls method_9514 with the world's random and re-reads the state each time, so every tick
     * acts on the age the previous tick left.
     */
    private static void randomTicks(class_3218 world, class_2338 pos, int n) {
        for (int i = 0; i < n; i++) {
            class_2680 state = world.method_8320(pos);
            state.method_26204().method_9514(state, world, pos, world.field_9229);
        }
    }

    /** The player's right click on the bush with an empty hand. */
    private static class_1269 pick(class_3222 player, class_2338 pos) {
        class_2680 state = player.method_51469().method_8320(pos);
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
        return state.method_26204().method_9534(state, player.method_51469(), pos, player, class_1268.MAIN_HAND, hit);
    }

    private static int berries(class_3218 world) {
        return world.entities().stream()
                .filter(e -> e instanceof class_1542 drop && drop.method_6983().method_31574(VerdantHivecraft.CRYSTAL_BERRIES))
                .mapToInt(e -> ((class_1542) e).method_6983().method_7947()).sum();
    }

    @Test
    void bushGrowsInLightOnRandomTicks() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_2338 pos = new class_2338(3, 64, 3);
        world.method_8501(pos, bush(0));

        // 200 random ticks are enough to reach age 3, and the bush stops there.
        randomTicks(world, pos, 200);
        assertEquals(3, age(world, pos));

        // Under a roof the light above the bush stays below 9: no growth.
        class_2338 dark = new class_2338(-3, 64, -3);
        world.method_8501(dark, bush(0));
        // A 3 by 3 roof of class_2246.field_10360 two blocks up covers the bush and its
        // neighbours.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                world.method_8501(dark.method_10069(dx, 2, dz), class_2246.field_10360.method_9564());
            }
        }
        randomTicks(world, dark, 200);
        assertEquals(0, age(world, dark));
    }

    @Test
    void ripeBushIsHarvestedBackToAgeOne() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Picker");
        class_2338 pos = new class_2338(3, 64, -3);

        world.method_8501(pos, bush(3));
        assertEquals(class_1269.field_5812, pick(player, pos));
        // berries counts the whole world, so later picks are measured as the rise over this total.
        int ripe = berries(world);
        assertTrue(ripe >= 2 && ripe <= 3, "berries " + ripe);
        assertEquals(1, age(world, pos));

        // Age 1 gives nothing; age 2 gives 1-2.
        assertEquals(class_1269.field_5811, pick(player, pos));
        assertEquals(ripe, berries(world));
        world.method_8501(pos, bush(2));
        pick(player, pos);
        // Picking at age 2 also resets the bush to age 1.
        int young = berries(world) - ripe;
        assertTrue(young >= 1 && young <= 2, "berries " + young);
        assertEquals(1, age(world, pos));
    }

    @Test
    void boneMealGrowsOneAgeUntilFullyGrown() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_2338 pos = new class_2338(-3, 64, 3);
        world.method_8501(pos, bush(0));
        class_2256 bush = (class_2256) VerdantHivecraft.CRYSTAL_BERRY_BUSH;

        for (int expected = 1; expected <= 3; expected++) {
            class_2680 state = world.method_8320(pos);
            // Each round needs both checks to pass before method_9652 is applied, and the age then
            // rises by exactly one: 0 to 1, 1 to 2, then 2 to 3.
            assertTrue(bush.method_9651(world, pos, state, false));
            assertTrue(bush.method_9650(world, world.field_9229, pos, state));
            bush.method_9652(world, world.field_9229, pos, state);
            assertEquals(expected, age(world, pos));
        }
        // At age 3 method_9651 returns false, so a fully grown bush takes no more bone meal.
        assertFalse(bush.method_9651(world, pos, world.method_8320(pos), false));
    }
}
