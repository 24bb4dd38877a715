/*
 * Exercises hive larvae in a started test game: each test builds a world with Game.start(), joins
 * a player, spawns larvae through spawnPlacedLarva or spawnGrownLarva, then drives them by ticking
 * the game or calling method_5992 with the player's main hand. Results are read back through the
 * larva's getters, its written NBT and the items or entities that appear near it. The cell helper
 * builds a stored larva cell stack whose NBT keys initializeFromLarvaCell reads, so the maturation
 * and reload tests share one starting state. nearest and dropAt search a fixed box around an x
 * value that matches the z of 0.5 used by spawnGrownLarva.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Game;

class HiveLarvaTest {
    @Test
    void careNeedsDrainEvery20TicksAndHiveBlocksComfort() {
        // Both larvae start at 50 nutrition and comfort. The block set at (-5, 64, 8) is next to
        // nursed at (-6.5, 8.5) but about 11 blocks from larva at (6.5, 8.5), so only nursed gets
        // the comfort bonus.
        Game game = Game.start();
        class_3218 world = game.world();
        game.join("Keeper");
        HiveLarvaEntity larva = spawnPlacedLarva(world, 6.5, 8.5);
        HiveLarvaEntity nursed = spawnPlacedLarva(world, -6.5, 8.5);
        world.method_8501(new class_2338(-5, 64, 8), class_2246.field_20422.method_9564());

        // After 19 ticks nothing has drained. The 20th tick is the first drain, taking nutrition
        // and comfort from 50 to 49, and care follows at 49.
        game.tick(19);
        assertEquals(50, larva.getNutrition());
        assertEquals(50, larva.getComfort());
        game.tick(1);
        assertEquals(49, larva.getNutrition());
        assertEquals(49, larva.getComfort());
        assertEquals(49, larva.getCare());
        assertTrue(larva.getGrowth() > 0);
        // A beehive within four blocks raises comfort instead.
        assertEquals(52, nursed.getComfort());
    }

    @Test
    void handFeedingDroppedFoodAndEmptyHands() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        HiveLarvaEntity larva = spawnPlacedLarva(world, 1.5, 2.5);

        // Something not a larva food passes; an empty hand reports care status.
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8469));
        // A glass bottle is not larva food, so the call returns class_1269.field_5811 and leaves
        // the larva unchanged, which keeps the later honey numbers starting from 50.
        assertEquals(class_1269.field_5811, larva.method_5992(player, class_1268.MAIN_HAND));
        player.setStackInHand(class_1268.MAIN_HAND, class_1799.EMPTY);
        assertEquals(class_1269.field_5812, larva.method_5992(player, class_1268.MAIN_HAND));
        // lastText returns an empty string when no message was sent, so a missing status message
        // fails here and shows that empty text.
        assertTrue(lastText(player).startsWith("§6Larva care:"), lastText(player));

        // A honey bottle by hand: +24 food, +14 comfort, +80 growth, the bottle comes back.
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_20417, 2));
        // Starting from 50, 50 and 0: nutrition 50 + 24 = 74, comfort 50 + 14 = 64, growth 0 + 80
        // = 80. The stack of two drops to one, and a glass bottle lands in the inventory.
        assertEquals(class_1269.field_5812, larva.method_5992(player, class_1268.MAIN_HAND));
        assertEquals(74, larva.getNutrition());
        assertEquals(64, larva.getComfort());
        assertEquals(80, larva.getGrowth());
        assertEquals(1, player.method_5998(class_1268.MAIN_HAND).method_7947());
        assertTrue(hasItem(player, class_1802.field_8469));
        assertEquals(2, VerdantHivecraft.getEvolutionXp(player));

        // A honey bottle dropped beside a larva is eaten on its 40th tick.
        HiveLarvaEntity hungry = spawnPlacedLarva(world, -8.5, -8.5);
        class_1542 food = new class_1542(world, -8.5, 64, -8.5, new class_1799(class_1802.field_20417));
        world.method_8649(food);
        // These 40 ticks include two drain beats. The test expects nutrition 70 after the drains
        // and the meal, and exactly one glass bottle item within two blocks of the larva's box.
        game.tick(40);
        assertTrue(food.method_31481(), "the dropped honey was eaten");
        assertEquals(70, hungry.getNutrition());
        assertTrue(world.method_8390(class_1542.class, hungry.method_5829().method_1014(2), e -> e.method_6983().method_31574(class_1802.field_8469)).size() == 1);
    }

    @Test
    void sneakingWithEmptyHandSealsLarvaIntoCell() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        HiveLarvaEntity larva = spawnPlacedLarva(world, 1.5, 2.5);
        // Sneaking switches method_5992 from the care-status path to sealing the larva into a
        // cell.
        player.setSneaking(true);

        assertEquals(class_1269.field_5812, larva.method_5992(player, class_1268.MAIN_HAND));
        assertTrue(larva.method_31481(), "the larva left the world");
        class_1799 cell = findItem(player, VerdantHivecraft.HIVE_GUARDIAN_LARVA);
        assertNotNull(cell);
        // The cell's NBT marks it as a stored larva and carries the variant under VerdantVariant,
        // the same key that cell() writes, so the stack can rebuild the larva.
        assertTrue(cell.method_7969().method_10577(HiveLarvaEntity.STORED_LARVA_NBT));
        assertEquals(larva.getVariant(), cell.method_7969().method_10550("VerdantVariant"));
        assertTrue(cell.method_7964().getString().endsWith(" Larva Cell"));
    }

    @Test
    void grownLarvaMaturesByItsGenesAndCare() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");

        // The larvae stand 3 blocks apart along x at z 0.5, so nearest and dropAt, which search x
        // plus or minus one, each see only one larva's result. The guardian and worker cells
        // differ only in the guardian flag. The forager differs from the worker by forage 70 and
        // one honey feeding. The night cell adds the night lineage and a night gene of 80.
        HiveLarvaEntity guardian = spawnGrownLarva(world, 3.5, cell(true, 50, 50, 50, 60, 0));
        HiveLarvaEntity worker = spawnGrownLarva(world, 6.5, cell(false, 50, 50, 50, 60, 0));
        HiveLarvaEntity forager = spawnGrownLarva(world, 9.5, cell(false, 70, 50, 50, 60, 1));
        class_1799 night = cell(false, 40, 80, 40, 60, 0);
        night.method_7969().method_10556("VerdantNightLineage", true);
        night.method_7969().method_10569("VerdantNightGene", 80);
        HiveLarvaEntity humanoid = spawnGrownLarva(world, 12.5, night);

        // Every cell stores growth GROWTH_TICKS - 1, so this single tick matures all four larvae
        // and removes them.
        game.tick(1);
        assertTrue(guardian.method_31481() && worker.method_31481() && forager.method_31481() && humanoid.method_31481());
        HiveGuardianBeeEntity guardianBee = nearest(world, HiveGuardianBeeEntity.class, 3.5);
        assertNotNull(guardianBee);
        // With one player joined, the guardian bee records that player's UUID as its caretaker.
        assertEquals(player.method_5667(), guardianBee.getCaretakerUuid());
        // A plain worker gives no forager entity, only a dropped item whose id ends in
        // _worker_bee_cell. The forager cell gives both an entity and a _gardener_worker_bee_cell
        // drop.
        assertNull(nearest(world, HiveForagerBeeEntity.class, 6.5));
        assertTrue(dropAt(world, 6.5).endsWith("_worker_bee_cell"), dropAt(world, 6.5));
        assertNotNull(nearest(world, HiveForagerBeeEntity.class, 9.5));
        assertTrue(dropAt(world, 9.5).endsWith("_gardener_worker_bee_cell"), dropAt(world, 9.5));
        assertNotNull(nearest(world, HumanoidBeeNpcEntity.class, 12.5));
        assertTrue(VerdantHivecraft.getEvolutionXp(player) > 0, "maturation rewards the caretaker");
    }

    @Test
    void reloadedLarvaKeepsItsLineageGenesOriginAndParentMemory() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_1799 stack = cell(false, 50, 50, 50, 60, 0);
        class_2487 nbt = stack.method_7969();
        for (String allele : new String[] { "Forage", "Build", "Guard" }) {
            nbt.method_10569("Verdant" + allele + "MaternalAllele", 60);
            nbt.method_10569("Verdant" + allele + "PaternalAllele", 40);
        }
        nbt.method_10569("VerdantSkyGene", 71);
        nbt.method_10569("VerdantTideGene", 64);
        nbt.method_10569("VerdantStormGene", 58);
        nbt.method_10569("VerdantHiveOriginAspect", 3);
        nbt.method_10569("VerdantLowDiversityStressTicks", 500);
        nbt.method_10582("VerdantSecondParentName", "Amber Drone");
        nbt.method_10569("VerdantSecondParentSeed", 1234);
        nbt.method_10569("VerdantAcceptedMutationTier", 2);
        HiveLarvaEntity larva = VerdantHivecraft.HIVE_LARVA.method_5883(world);
        larva.initializeFromLarvaCell(stack, 0, false);
        // The cell's stored genes win over the ones its alleles give.
        assertEquals(List.of(50, 50, 50), List.of(larva.getForageGene(), larva.getBuildGene(), larva.getGuardGene()));
        // The night mark raises forage and guard on top of the alleles.
        larva.markNightLineage(99, true);

        // writeNbt and readNbt round-trip through a fresh larva. Nothing is ticked, so only stored
        // data carries over.
        class_2487 saved = larva.writeNbt(new class_2487());
        HiveLarvaEntity reloaded = VerdantHivecraft.HIVE_LARVA.method_5883(world);
        reloaded.readNbt(saved);

        assertTrue(reloaded.hasNightLineage());
        // Expected forage 54 and guard 53, against build 50, show the night mark raising forage by
        // 4 and guard by 3 here. The night and sociability genes are compared with the original
        // larva's getters; sky, tide, storm and origin aspect are compared with the raw cell
        // values.
        assertEquals(List.of(54, 50, 53, larva.getNightGene(), 71, 64, 58, 3, larva.getSociabilityGene()),
                List.of(reloaded.getForageGene(), reloaded.getBuildGene(), reloaded.getGuardGene(), reloaded.getNightGene(),
                        reloaded.getSkyGene(), reloaded.getTideGene(), reloaded.getStormGene(),
                        reloaded.getHiveOriginAspect(), reloaded.getSociabilityGene()));
        // Writing the reloaded larva again must give identical NBT, so every saved key is read
        // back and none is dropped or changed.
        assertEquals(saved, reloaded.writeNbt(new class_2487()));
    }

    /**
     * Builds a larva as if placed from an item with arguments 0 and false, sets it at y 64 and
     * adds it to the world, so it ticks with the game.
     */
    private static HiveLarvaEntity spawnPlacedLarva(class_3218 world, double x, double z) {
        HiveLarvaEntity larva = VerdantHivecraft.HIVE_LARVA.method_5883(world);
        larva.initializeFromPlacedItem(0, false);
        larva.setPosition(x, 64, z);
        world.method_8649(larva);
        return larva;
    }

    /** A stored larva cell one growth tick short of maturity. */
    private static class_1799 cell(boolean guardian, int forage, int build, int guard, int care, int honeyFeedings) {
        // Every cell uses the HIVE_GUARDIAN_LARVA item. The guardian outcome comes from the
        // VerdantGuardianLineage flag, as the worker cell built on the same item shows. Nutrition,
        // comfort and care all take the one care argument.
        class_1799 stack = new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA);
        class_2487 nbt = stack.method_7948();
        nbt.method_10556(HiveLarvaEntity.STORED_LARVA_NBT, true);
        nbt.method_10569("VerdantVariant", 5);
        nbt.method_10569("VerdantGrowth", HiveLarvaEntity.GROWTH_TICKS - 1);
        nbt.method_10569("VerdantNutrition", care);
        nbt.method_10569("VerdantComfort", care);
        nbt.method_10569("VerdantCare", care);
        nbt.method_10569("VerdantHoneyFeedings", honeyFeedings);
        nbt.method_10569("VerdantForageGene", forage);
        nbt.method_10569("VerdantBuildGene", build);
        nbt.method_10569("VerdantGuardGene", guard);
        nbt.method_10569("VerdantGeneticDiversity", 30);
        nbt.method_10556("VerdantGuardianLineage", guardian);
        return stack;
    }

    /**
     * Unlike spawnPlacedLarva, this takes its state from the cell stack. z is fixed at 0.5 so the
     * larva sits inside the box that nearest searches.
     */
    private static HiveLarvaEntity spawnGrownLarva(class_3218 world, double x, class_1799 stack) {
        HiveLarvaEntity larva = VerdantHivecraft.HIVE_LARVA.method_5883(world);
        larva.initializeFromLarvaCell(stack, 0, false);
        larva.setPosition(x, 64, 0.5);
        world.method_8649(larva);
        return larva;
    }

    private static <T extends net.minecraft.class_1297> T nearest(class_3218 world, Class<T> type, double x) {
        // The box spans x - 1 to x + 1, y 63 to 66 and z -0.5 to 1.5. The first match is returned,
        // or null when none is there.
        return world.method_8390(type, new net.minecraft.class_238(x - 1, 63, -0.5, x + 1, 66, 1.5), e -> true).stream().findFirst().orElse(null);
    }

    private static String dropAt(class_3218 world, double x) {
        class_1542 drop = nearest(world, class_1542.class, x);
        // Returns an empty string when nothing dropped, so endsWith checks fail with a readable
        // message instead of throwing. Otherwise it looks the stack's item up through
        // class_7923.field_41178 and returns the method_12832 string of the result.
        return drop == null ? "" : class_7923.field_41178.method_10221(drop.method_6983().method_7909()).method_12832();
    }

    private static class_1799 findItem(class_3222 player, net.minecraft.class_1792 item) {
        // Scans slots in order and returns the first matching stack itself, or null when no slot
        // matches.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(item)) return player.method_31548().method_5438(i);
        }
        return null;
    }

    private static boolean hasItem(class_3222 player, net.minecraft.class_1792 item) {
        return findItem(player, item) != null;
    }

    private static String lastText(class_3222 player) {
        return player.sentMessages.isEmpty() ? "" : player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }
}
