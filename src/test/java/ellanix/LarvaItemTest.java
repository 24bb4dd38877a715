/*
 * Tests that larva items awaken hive larvae only from evolution level 3 and only when the target
 * position is free. A larva cell carrying stored NBT puts its larva back at any level, and
 * tooltips describe either a fresh larva or stored genetics. Each test starts its own Game, joins
 * a player and drives item use through useOn, which puts the stack in the main hand and calls the
 * item's use-on-block method. larvaAt then reads back the spawned entity and lastText reads the
 * player's newest chat line.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import standin.Game;

class LarvaItemTest {
    @Test
    void larvaItemsAwakenLarvaAtLevelThree() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        // LEVEL_THRESHOLDS[2] serves as the XP where level 3 begins; the second test grants one
        // point less and is refused.
        VerdantHivecraft.addEvolutionXp(player, VerdantHivecraft.LEVEL_THRESHOLDS[2], "test");

        class_2338 beehive = new class_2338(3, 64, 0);
        world.method_8501(beehive, class_2246.field_20422.method_9564());
        // The stack holds 2 so the hand count checked next can show that exactly one was used
        // while the stack stays in hand.
        assertEquals(class_1269.field_5812, useOn(player, new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA, 2), beehive));
        // The larva is looked for at beehive.method_10084(), the same position the second test
        // fills with a beehive to get the "where there is room" refusal.
        HiveLarvaEntity guardian = larvaAt(world, beehive.method_10084());
        assertNotNull(guardian);
        assertEquals(1, player.method_5998(class_1268.MAIN_HAND).method_7947());
        assertTrue(guardian.method_5477().getString().endsWith("Guardian Larva"), guardian.method_5477().getString());
        assertTrue(lastText(player).contains("settles into the prepared honeycomb cell"), lastText(player));
        // Awakening on the placed beehive adds 8 evolution XP on top of the threshold granted
        // earlier.
        assertEquals(VerdantHivecraft.LEVEL_THRESHOLDS[2] + 8, VerdantHivecraft.getEvolutionXp(player));

        class_2338 grass = new class_2338(-3, 63, 0);
        // The same level 3 player now uses a night larva on a block without the beehive; it still
        // awakens, with a different message.
        useOn(player, new class_1799(VerdantHivecraft.NIGHT_BEE_LARVA), grass);
        HiveLarvaEntity night = larvaAt(world, grass.method_10084());
        assertTrue(night.hasNightLineage());
        assertTrue(lastText(player).startsWith("§eThe larva awakens."), lastText(player));
    }

    @Test
    void belowLevelThreeOrWithoutRoomNothingAwakens() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        class_2338 grass = new class_2338(2, 63, 2);

        // One XP short of level 3: the use is refused with a message, nothing spawns and the
        // single item stays in hand.
        VerdantHivecraft.addEvolutionXp(player, VerdantHivecraft.LEVEL_THRESHOLDS[2] - 1, "test");
        useOn(player, new class_1799(VerdantHivecraft.NIGHT_BEE_LARVA), grass);
        assertTrue(lastText(player).contains("Night Bee Larva need Verdant Evolution level 3"), lastText(player));
        assertNull(larvaAt(world, grass.method_10084()));
        assertEquals(1, player.method_5998(class_1268.MAIN_HAND).method_7947());

        // The missing point reaches level 3, so the refusal that follows can only come from the
        // beehive filling the target position.
        VerdantHivecraft.addEvolutionXp(player, 1, "test");
        world.method_8501(grass.method_10084(), class_2246.field_20422.method_9564());
        useOn(player, new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA), grass);
        assertTrue(lastText(player).contains("where there is room"), lastText(player));
        assertNull(larvaAt(world, grass.method_10084()));
    }

    @Test
    void storedLarvaCellPlacesItsLarvaBackAtAnyLevel() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        class_1799 cell = storedCell();
        class_2338 grass = new class_2338(4, 63, -3);

        // No XP is granted first, so a level 1 player still places the stored larva; its growth
        // and nutrition match the NBT from storedCell, the one-item stack is emptied and the
        // player gains 2 XP.
        useOn(player, cell, grass);
        HiveLarvaEntity larva = larvaAt(world, grass.method_10084());
        assertNotNull(larva);
        assertEquals(1234, larva.getGrowth());
        assertEquals(77, larva.getNutrition());
        assertTrue(cell.method_7960());
        assertEquals(2, VerdantHivecraft.getEvolutionXp(player));
    }

    @Test
    void tooltipDescribesFreshLarvaOrStoredGenetics() {
        assertEquals(List.of("Awakens a small hive larva. Nearby bees and the hive it is placed on now matter: each Hive Heart variety steers different humanoid bee lines."),
                tooltip(new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA)));
        assertTrue(tooltip(new class_1799(VerdantHivecraft.NIGHT_BEE_LARVA)).get(0).startsWith("Awakens a nocturnal larva"));

        List<String> stored = tooltip(storedCell());
        // With genes 40, 88 and 30, Builder is reported as dominant and Night shows 0 because no
        // night gene is written; the line at index 2 is not checked.
        assertEquals("Stored larva genetics: Builder dominant", stored.get(0));
        assertEquals("Forage 40  Build 88  Guard 30  Night 0", stored.get(1));
        // storedCell writes no origin key, and the tooltip shows Wandering Hive as this cell's
        // origin.
        assertEquals("Hive origin Wandering Hive; different hives steer different humanoid bee lines", stored.get(3));
        assertEquals("Diversity 8 (inbred-risk)", stored.get(4));
        // The 50% stress figure comes from the 2100 low-diversity stress ticks written in
        // storedCell.
        assertEquals("Fragile brood: keep care 86+, use royal jelly/verdant honey. Stress 50%", stored.get(5));
    }

    /**
     * Builds a guardian larva stack whose NBT carries the stored-larva flag plus variant, growth,
     * nutrition, three gene scores, diversity and stress ticks. Each call returns a new stack, so
     * a test that consumes one leaves the others untouched.
     */
    private static class_1799 storedCell() {
        class_1799 cell = new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA);
        class_2487 nbt = cell.method_7948();
        nbt.method_10556(HiveLarvaEntity.STORED_LARVA_NBT, true);
        nbt.method_10569("VerdantVariant", 42);
        nbt.method_10569("VerdantGrowth", 1234);
        nbt.method_10569("VerdantNutrition", 77);
        nbt.method_10569("VerdantForageGene", 40);
        nbt.method_10569("VerdantBuildGene", 88);
        nbt.method_10569("VerdantGuardGene", 30);
        nbt.method_10569("VerdantGeneticDiversity", 8);
        nbt.method_10569("VerdantLowDiversityStressTicks", 2100);
        return cell;
    }

    /**
     * Collects the item's tooltip lines with a null world and the BASIC context, then flattens
     * them to plain strings for exact comparison.
     */
    private static List<String> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        stack.method_7909().method_7851(stack, null, lines, class_1836.BASIC);
        return lines.stream().map(class_2561::getString).toList();
    }

    /**
     * Puts this very stack in the main hand, so count changes show on the caller's object. It aims
     * the hit at x + 0.5, y + 1, z + 0.5 of the clicked block, so (3, 64, 0) becomes (3.5, 65.0,
     * 0.5), and returns the item's action result.
     */
    private static class_1269 useOn(class_3222 player, class_1799 stack, class_2338 clicked) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        class_3965 hit = new class_3965(new class_243(clicked.method_10263() + 0.5, clicked.method_10264() + 1, clicked.method_10260() + 0.5), class_2350.field_11036, clicked, false);
        return stack.method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND, hit));
    }

    private static HiveLarvaEntity larvaAt(class_3218 world, class_2338 pos) {
        // Searches the one-block box at pos for any HiveLarvaEntity and returns the first, or null
        // when none is found; the tests use null to show nothing spawned.
        return world.method_8390(HiveLarvaEntity.class, new class_238(pos), e -> true).stream().findFirst().orElse(null);
    }

    private static String lastText(class_3222 player) {
        // Returns an empty string when no message was sent, so the contains and startsWith checks
        // fail with a readable message instead of throwing.
        return player.sentMessages.isEmpty() ? "" : player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }
}
