/*
 * Checks what the mod's items do when used in a started test game. use calls the held item's
 * method_7836 and returns the resulting stack; useOn calls method_7884 with a hit on a block's top
 * face. Assertions read status effects, wand damage, cooldowns, dropped items, evolution XP and
 * the latest overlay message. Evolution level is raised by calling VerdantHivecraft.addEvolutionXp
 * directly; in these tests 150 XP reaches level 4 and 300 XP reaches level 5. Each test starts its
 * own game, so XP, queen ticks and world changes do not carry between tests.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4466;
import org.junit.jupiter.api.Test;
import standin.Game;

class ItemUseTest {
    private static class_1799 use(class_3222 player, class_1799 stack) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        // The stack goes into the main hand first because the item's use call receives the player
        // and hand rather than the stack.
        return stack.method_7909().method_7836(player.method_51469(), player, class_1268.MAIN_HAND).getValue();
    }

    private static class_1269 useOn(class_3222 player, class_1799 stack, class_2338 pos) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        // The hit point is the centre of the block's top face, one block above pos.
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
        return stack.method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND, hit));
    }

    private static String lastOverlay(class_1657 player) {
        // Keeps only overlay messages and takes the last one. It throws when the player has none,
        // which fails the test.
        return player.sentMessages.stream().filter(class_1657.SentMessage::overlay).reduce((a, b) -> b).orElseThrow()
                .text().getString();
    }

    private static int dropped(class_3218 world, class_1792 item) {
        // Sums the stack counts of every dropped item entity in the world holding the item,
        // wherever it lies.
        return world.entities().stream().filter(e -> e instanceof class_1542 drop && drop.method_6983().method_31574(item))
                .mapToInt(e -> ((class_1542) e).method_6983().method_7947()).sum();
    }

    private static boolean hasItem(class_1657 player, class_1792 item) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (player.method_31548().method_5438(slot).method_31574(item)) return true;
        }
        return false;
    }

    @Test
    void buddingWandUseBlessesByLevel() {
        Game game = Game.start();
        class_3222 player = game.join("Blessed");
        class_1799 wand = new class_1799(VerdantHivecraft.BUDDING_WAND);

        use(player, wand);
        // At level 1, one use gives field_5904 for 150 ticks at amplifier 0 with no field_5924. It
        // costs one durability point and starts the wand's cooldown.
        assertEquals(150, player.getStatusEffect(class_1294.field_5904).getDuration());
        assertEquals(0, player.getStatusEffect(class_1294.field_5904).getAmplifier());
        assertFalse(player.hasStatusEffect(class_1294.field_5924));
        assertEquals(1, wand.getDamage());
        assertTrue(player.method_7357().isCoolingDown(VerdantHivecraft.BUDDING_WAND));
        assertTrue(lastOverlay(player).contains("evolution level 1"));

        // Level 4 (150 XP): stronger speed, and the level 2-4 blessings, not yet level 5's.
        class_3222 adept = game.join("Adept");
        // 150 XP puts this player at level 4. A new player and wand are used because the first
        // wand is still cooling down.
        VerdantHivecraft.addEvolutionXp(adept, 150, "test");
        use(adept, new class_1799(VerdantHivecraft.BUDDING_WAND));
        // Level 4 raises field_5904 to 240 ticks at amplifier 1 and adds field_5924, field_5913
        // and field_5907, while field_5898 stays absent.
        assertEquals(240, adept.getStatusEffect(class_1294.field_5904).getDuration());
        assertEquals(1, adept.getStatusEffect(class_1294.field_5904).getAmplifier());
        assertTrue(adept.hasStatusEffect(class_1294.field_5924));
        assertTrue(adept.hasStatusEffect(class_1294.field_5913));
        assertTrue(adept.hasStatusEffect(class_1294.field_5907));
        assertFalse(adept.hasStatusEffect(class_1294.field_5898));
    }

    @Test
    void buddingWandOnGrassBloomsAHiveFlower() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Gardener");
        class_1799 wand = new class_1799(VerdantHivecraft.BUDDING_WAND);
        class_2338 grass = new class_2338(4, 63, 4);

        assertEquals(class_1269.field_5812, useOn(player, wand, grass));
        // The flower must appear on the block above the grass and be one of MORE_HIVE_FLOWERS.
        // Blooming costs one durability point and grants 2 XP.
        assertTrue(Arrays.asList(VerdantHivecraft.MORE_HIVE_FLOWERS).contains(world.method_8320(grass.method_10084()).method_26204()));
        assertEquals(1, wand.getDamage());
        assertEquals(2, VerdantHivecraft.getEvolutionXp(player));
    }

    @Test
    void buddingWandOnOtherBlocksByLevel() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Wandwright");
        class_1799 wand = new class_1799(VerdantHivecraft.BUDDING_WAND);

        // A growable plant grows one step at level 1 (2 XP).
        class_2338 bush = new class_2338(6, 64, 6);
        world.method_8501(bush, VerdantHivecraft.CRYSTAL_BERRY_BUSH.method_9564());
        useOn(player, wand, bush);
        assertEquals(1, (int) world.method_8320(bush).method_11654(VerdantBerryBushBlock.AGE));
        assertEquals(1, wand.getDamage());

        // Sunfruit leaves below level 4 and plain blocks get only a hint: no durability spent.
        class_2338 leaves = new class_2338(8, 66, 8);
        world.method_8501(leaves, VerdantHivecraft.SUNFRUIT_LEAVES.method_9564());
        useOn(player, wand, leaves);
        // No sunfruit drops, and the overlay only hints at the wand's blessing use.
        assertEquals(0, dropped(world, VerdantHivecraft.SUNFRUIT));
        assertTrue(lastOverlay(player).contains("The wand can bless you"));
        class_2338 stone = new class_2338(10, 63, 10);
        world.method_8501(stone, class_2246.field_10360.method_9564());
        useOn(player, wand, stone);
        // Damage is still 1 after the leaves and the stone, so hint-only uses cost no durability.
        assertEquals(1, wand.getDamage());

        // At level 4 the leaves give sunfruit (+4 XP) and a plant grows three steps.
        VerdantHivecraft.addEvolutionXp(player, 148, "test");
        useOn(player, wand, leaves);
        assertEquals(1, dropped(world, VerdantHivecraft.SUNFRUIT));
        assertEquals(154, VerdantHivecraft.getEvolutionXp(player));
        // The bush is reset to a fresh state so growth is measured from the start. Three steps
        // give AGE 3, and the wand has taken three damage points in total.
        world.method_8501(bush, VerdantHivecraft.CRYSTAL_BERRY_BUSH.method_9564());
        useOn(player, wand, bush);
        assertEquals(3, (int) world.method_8320(bush).method_11654(VerdantBerryBushBlock.AGE));
        assertEquals(3, wand.getDamage());
    }

    @Test
    void royalJellyMakesAQueenFromLevelFive() {
        Game game = Game.start();
        class_3222 player = game.join("Princess");
        // 299 XP leaves the player one short of level 5.
        VerdantHivecraft.addEvolutionXp(player, 299, "test");
        class_1799 jelly = new class_1799(VerdantHivecraft.ROYAL_JELLY, 2);

        // Level 4: only the hint, the jelly is kept.
        use(player, jelly);
        // The hint-only use keeps both jellies and grants no queen status.
        assertEquals(2, jelly.method_7947());
        assertFalse(VerdantHivecraft.isQueenBee(player));
        assertTrue(lastOverlay(player).contains("reach Verdant Evolution level 5"));

        // One more XP reaches 300, which is level 5, so this use consumes a jelly.
        VerdantHivecraft.addEvolutionXp(player, 1, "test");
        use(player, jelly);
        assertEquals(1, jelly.method_7947());
        // Queen status lasts 20 * 60 * 8 = 9600 ticks, and field_5906 matches it. XP goes from 300
        // to 325, so becoming queen grants 25.
        assertEquals(20 * 60 * 8, VerdantHivecraft.getQueenBeeTicks(player));
        assertEquals(20 * 60 * 8, player.getStatusEffect(class_1294.field_5906).getDuration());
        assertEquals(1, player.getStatusEffect(class_1294.field_5904).getAmplifier());
        assertEquals(325, VerdantHivecraft.getEvolutionXp(player));
    }

    @Test
    void pollinationNectarTurnsSoilIntoACropGarden() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Nectarine");
        class_2338 grass = new class_2338(20, 63, 20);
        class_1799 nectar = new class_1799(VerdantHivecraft.POLLINATION_NECTAR, 2);

        assertEquals(class_1269.field_5812, useOn(player, nectar, grass));
        // The grass block itself becomes pollinated garden soil. Crops are counted in the 9 by 9
        // area one block above it, four blocks each way.
        assertTrue(VerdantHivecraft.isPollinatedGardenSoil(world, grass));
        int crops = 0;
        for (class_2338 pos : class_2338.method_10097(grass.method_10069(-4, 1, -4), grass.method_10069(4, 1, 4))) {
            if (world.method_8320(pos).method_26204() instanceof QueenCropBlock) crops++;
        }
        assertTrue(crops > 0);
        assertEquals(1, nectar.method_7947());
        // XP is the crop count with a floor of 5: 3 crops would give 5, and 7 crops give 7.
        assertEquals(Math.max(5, crops), VerdantHivecraft.getEvolutionXp(player));
        assertTrue(lastOverlay(player).contains("blossoms into " + crops + " new queen crops"));

        // A queen bee's pollination also brings a bee.
        VerdantHivecraft.setQueenBeeTicks(player, 100);
        useOn(player, nectar, new class_2338(-20, 63, -20));
        assertEquals(1, world.entities().stream().filter(e -> e instanceof class_4466).count());

        // Sludge on a block that is no soil: only the hint, nothing used up.
        class_2338 stone = new class_2338(20, 63, -20);
        world.method_8501(stone, class_2246.field_10360.method_9564());
        class_1799 sludge = new class_1799(VerdantHivecraft.POLLUTED_SLUDGE);
        useOn(player, sludge, stone);
        assertEquals(1, sludge.method_7947());
        assertTrue(world.method_8320(stone).method_27852(class_2246.field_10360));
        assertTrue(lastOverlay(player).contains("needs dirt"));
    }

    @Test
    void honeyAndCropFoodsAreNamedAndEaten() {
        Game game = Game.start();
        class_3222 player = game.join("Glutton");

        class_1799 honey = new class_1799(VerdantHivecraft.HONEY_VARIANTS[17], 2);
        // Index 17 of HONEY_VARIANTS carries this display name.
        assertEquals("Creamed Azure Blossom Honey", honey.method_7964().getString());
        player.method_6092(new class_1293(class_1294.field_5899, 200, 0));
        // Eating one honey leaves one in the stack, returns a glass bottle and removes the
        // field_5899 effect given just above.
        use(player, honey);
        assertEquals(1, honey.method_7947());
        assertTrue(hasItem(player, class_1802.field_8469));
        assertFalse(player.hasStatusEffect(class_1294.field_5899), "honey cures poison");

        class_1799 food = new class_1799(VerdantHivecraft.QUEEN_CROP_FOODS[1], 2);
        // Index 1 of QUEEN_CROP_FOODS and of QUEEN_CROP_SEEDS share the Nectar Wheat name, and the
        // seeds add the word Seeds.
        assertEquals("Nectar Wheat", food.method_7964().getString());
        assertEquals("Nectar Wheat Seeds", new class_1799(VerdantHivecraft.QUEEN_CROP_SEEDS[1]).method_7964().getString());
        // Using the food eats one from the stack of two.
        use(player, food);
        assertEquals(1, food.method_7947());
    }
}
