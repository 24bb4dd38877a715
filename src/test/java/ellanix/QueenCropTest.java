/*
 * Checks the queen crop cycle: planting from seeds or crop food onto soil, growth on random ticks,
 * hand pollination with arcane pollen or nectar, and harvesting a ripe crop. Planting goes through
 * the item's use on a block (useOn), while pollination and harvest go through the crop block's own
 * use (click). age, dropped and getEvolutionXp read the results. Outcomes depend on the soil:
 * pollinated garden soil gives higher ages, drops and XP than plain farmland.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import standin.Game;

class QueenCropTest {
    /**
     * Index 0 into the parallel arrays QUEEN_CROP_SEEDS, QUEEN_CROPS and QUEEN_CROP_FOODS, so
     * every test here works on the first crop kind.
     */
    private static final int CROP = 0;

    private static class_3965 hitTop(class_2338 pos) {
        return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
    }

    /** Holds the stack and uses it on the top face of pos, as the game does on a right click. */
    private static class_1269 useOn(class_3222 player, class_1799 stack, class_2338 pos) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        // The stack is put in the main hand first, then the item's use on a block is called with a
        // context built from that hand and the top-face hit.
        return stack.method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND, hitTop(pos)));
    }

    private static class_1269 click(class_3222 player, class_1799 held, class_2338 pos) {
        player.setStackInHand(class_1268.MAIN_HAND, held);
        // Reads the block at pos and calls that block's own use, so the crop itself, not the held
        // item, decides what happens.
        class_2680 state = player.method_51469().method_8320(pos);
        return state.method_26204().method_9534(state, player.method_51469(), pos, player, class_1268.MAIN_HAND, hitTop(pos));
    }

    private static int age(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_11654(QueenCropBlock.field_10835);
    }

    private static int dropped(class_3218 world, class_1792 item) {
        // Sums the stack counts of every item entity in the world that holds the given item. The
        // total covers all drops so far, which is why later checks subtract earlier counts.
        return world.entities().stream().filter(e -> e instanceof class_1542 drop && drop.method_6983().method_31574(item))
                .mapToInt(e -> ((class_1542) e).method_6983().method_7947()).sum();
    }

    @Test
    void seedsAndFoodsPlantOnSoil() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Planter");

        class_2338 grass = new class_2338(5, 63, 5);
        class_1799 seeds = new class_1799(VerdantHivecraft.QUEEN_CROP_SEEDS[CROP], 3);
        // Seeds used on grass turn it into pollinated soil and plant the crop above it at age 0.
        // This costs one seed and gives 1 XP.
        assertEquals(class_1269.field_5812, useOn(player, seeds, grass));
        assertTrue(world.method_8320(grass).method_27852(VerdantHivecraft.POLLINATED_GARDEN_SOIL));
        assertTrue(world.method_8320(grass.method_10084()).method_27852(VerdantHivecraft.QUEEN_CROPS[CROP]));
        assertEquals(0, age(world, grass.method_10084()));
        assertEquals(2, seeds.method_7947());
        assertEquals(1, VerdantHivecraft.getEvolutionXp(player));

        // Already pollinated soil starts the crop at age 1; foods plant their own crop.
        class_2338 soil = new class_2338(7, 63, 5);
        world.method_8501(soil, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564());
        class_1799 food = new class_1799(VerdantHivecraft.QUEEN_CROP_FOODS[CROP], 2);
        assertEquals(class_1269.field_5812, useOn(player, food, soil));
        assertTrue(world.method_8320(soil.method_10084()).method_27852(VerdantHivecraft.QUEEN_CROPS[CROP]));
        // Food on soil that is already pollinated plants at age 1 and costs one food. XP goes from
        // 1 to 3, so this planting is worth 2.
        assertEquals(1, age(world, soil.method_10084()));
        assertEquals(1, food.method_7947());
        assertEquals(3, VerdantHivecraft.getEvolutionXp(player));

        // Stone is no soil: nothing is planted and nothing is used up.
        class_2338 stone = new class_2338(9, 63, 5);
        world.method_8501(stone, class_2246.field_10360.method_9564());
        // Stone is not soil, so the use returns something other than success and the seed count
        // stays at 2.
        assertTrue(useOn(player, seeds, stone) != class_1269.field_5812);
        assertTrue(world.method_8320(stone.method_10084()).method_26215());
        assertEquals(2, seeds.method_7947());

        // A creative player keeps the item.
        player.setCreative(true);
        // In creative mode planting still succeeds, but the count stays at 2.
        assertEquals(class_1269.field_5812, useOn(player, seeds, new class_2338(11, 63, 5)));
        assertEquals(2, seeds.method_7947());
    }

    @Test
    void cropGrowsOnRandomTicks() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_2338 soil = new class_2338(5, 63, -5);
        class_2338 crop = soil.method_10084();
        world.method_8501(soil, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564());
        world.method_8501(crop, VerdantHivecraft.QUEEN_CROPS[CROP].method_9564());

        // Random ticks only advance the age sometimes, so up to 400 of them are tried, stopping as
        // soon as the crop reaches age 7. The cap keeps the loop finite.
        for (int i = 0; i < 400 && age(world, crop) < 7; i++) {
            class_2680 state = world.method_8320(crop);
            state.method_26204().method_9514(state, world, crop, world.field_9229);
        }
        assertEquals(7, age(world, crop));

        // A ripe crop grows no further.
        class_2680 ripe = world.method_8320(crop);
        ripe.method_26204().method_9514(ripe, world, crop, world.field_9229);
        assertEquals(7, age(world, crop));
    }

    @Test
    void pollenAndNectarHandPollinateUnripeCrops() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Pollinator");
        class_2338 soil = new class_2338(-5, 63, 5);
        class_2338 crop = soil.method_10084();
        world.method_8501(soil, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564());
        world.method_8501(crop, VerdantHivecraft.QUEEN_CROPS[CROP].method_9564());

        // Another item passes on an unripe crop.
        assertEquals(class_1269.field_5811, click(player, new class_1799(VerdantHivecraft.WASP_STINGER), crop));
        assertEquals(0, age(world, crop));

        // Pollen: +2, +1 on pollinated soil, 2 XP.
        class_1799 pollen = new class_1799(VerdantHivecraft.ARCANE_POLLEN, 2);
        // Pollen on pollinated soil adds 2 + 1 to the age, taking it from 0 to 3, and uses one
        // pollen.
        assertEquals(class_1269.CONSUME, click(player, pollen, crop));
        assertEquals(3, age(world, crop));
        assertEquals(1, pollen.method_7947());
        assertEquals(2, VerdantHivecraft.getEvolutionXp(player));

        // Nectar: +4 +1, capped at the crop's max age.
        class_1799 nectar = new class_1799(VerdantHivecraft.POLLINATION_NECTAR);
        // Nectar adds 4 + 1, which would make 3 + 5 = 8, but the age stops at 7. XP goes from 2 to
        // 5, so nectar is worth 3.
        assertEquals(class_1269.CONSUME, click(player, nectar, crop));
        assertEquals(7, age(world, crop));
        assertTrue(nectar.method_7960());
        assertEquals(5, VerdantHivecraft.getEvolutionXp(player));
    }

    @Test
    void ripeCropHarvestDropsFoodAndSeedsAndReplants() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Harvester");
        class_1792 food = VerdantHivecraft.QUEEN_CROP_FOODS[CROP];
        class_1792 seeds = VerdantHivecraft.QUEEN_CROP_SEEDS[CROP];

        class_2338 soil = new class_2338(-5, 63, -5);
        class_2338 crop = soil.method_10084();
        world.method_8501(soil, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564());
        world.method_8501(crop, VerdantHivecraft.QUEEN_CROPS[CROP].method_9564().method_11657(QueenCropBlock.field_10835, 7));
        // An empty hand on a ripe crop harvests it in place, and the crop is replanted at age 2.
        assertEquals(class_1269.CONSUME, click(player, class_1799.EMPTY, crop));
        // On pollinated soil: food 2-3, seeds 2-4, replanted at age 2, 2 XP.
        int foods = dropped(world, food);
        int seedCount = dropped(world, seeds);
        assertTrue(foods >= 2 && foods <= 3, "food " + foods);
        assertTrue(seedCount >= 2 && seedCount <= 4, "seeds " + seedCount);
        assertEquals(2, age(world, crop));
        assertEquals(2, VerdantHivecraft.getEvolutionXp(player));

        // An unripe crop with an empty hand passes and drops nothing more.
        assertEquals(class_1269.field_5811, click(player, class_1799.EMPTY, crop));
        // A crop now at age 2 is unripe, so the empty-hand click passes and the food total does
        // not change.
        assertEquals(foods, dropped(world, food));

        // On farmland, away from any garden: food 1-2, replanted at age 0, 1 XP.
        class_2338 farmland = new class_2338(-20, 63, -20);
        class_2338 farmCrop = farmland.method_10084();
        world.method_8501(farmland, class_2246.field_10362.method_9564());
        world.method_8501(farmCrop, VerdantHivecraft.QUEEN_CROPS[CROP].method_9564().method_11657(QueenCropBlock.field_10835, 7));
        assertEquals(class_1269.CONSUME, click(player, class_1799.EMPTY, farmCrop));
        // dropped counts every food entity in the world, so the earlier harvest's food is
        // subtracted to get this harvest's share.
        int farmFoods = dropped(world, food) - foods;
        assertTrue(farmFoods >= 1 && farmFoods <= 2, "food " + farmFoods);
        assertEquals(0, age(world, farmCrop));
        // XP goes from 2 to 3, so the farmland harvest is worth 1.
        assertEquals(3, VerdantHivecraft.getEvolutionXp(player));
    }
}
