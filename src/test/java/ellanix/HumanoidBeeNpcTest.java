/*
 * Drives humanoid bee NPCs in a started test game. spawn places an NPC with a chosen variant and
 * sets field_6012 to 39, so the next game tick lands on the 40-tick hive-life scan the tests
 * check. Feeding tests call method_5992 with the main hand and compare the variant with
 * floorMod(old variant + item hash + player UUID hash, 720). Hive-life tests place a wasp, larva,
 * Hive Heart, crop, tree or flower near an NPC, tick, and read getActivityName plus counters from
 * the NPC's written NBT through ledger. NPCs doing different jobs stand tens of blocks apart, so
 * each finds only its own target.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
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

class HumanoidBeeNpcTest {

    @Test
    void spawnEggInitializesVariantAndName() {
        Game game = Game.start();
        class_3222 player = game.join("Keeper");

        // Each egg lands on a different ground block, 3 blocks apart along x, so useEgg finds
        // exactly one new NPC per use.
        int[] variants = new int[3];
        for (int i = 0; i < 3; i++) {
            HumanoidBeeNpcEntity npc = useEgg(game.world(), player, new class_1799(VerdantHivecraft.HUMANOID_BEE_NPC_SPAWN_EGG),
                    new class_2338(4 + 3 * i, 63, 4));
            variants[i] = npc.getVariant();
            // An unnamed egg builds its name from the display hive line, the role name and the
            // word Bee, the same pattern the feeding reroll produces.
            assertEquals(npc.getDisplayHiveLine() + " " + npc.getRoleName() + " Bee", npc.method_5477().getString());
        }
        // Each spawn mixes its own UUID into the variant, so three eggs do not all give the same one.
        assertFalse(variants[0] == variants[1] && variants[1] == variants[2]);

        // A named egg keeps its name.
        class_1799 named = new class_1799(VerdantHivecraft.HUMANOID_BEE_NPC_SPAWN_EGG).method_7977(class_2561.method_43470("Bumble"));
        assertEquals("Bumble", useEgg(game.world(), player, named, new class_2338(-6, 63, -6)).method_5477().getString());
    }

    @Test
    void feedingRerollsVariantAndName() {
        Game game = Game.start();
        class_3222 player = game.join("Keeper");
        HumanoidBeeNpcEntity npc = spawn(game.world(), 3.5, 3.5, 100);
        class_1799 jelly = new class_1799(VerdantHivecraft.ROYAL_JELLY, 2);
        player.setStackInHand(class_1268.MAIN_HAND, jelly);

        npc.method_5992(player, class_1268.MAIN_HAND);

        // Worked from variant 100: the new variant is (100 + ROYAL_JELLY hash + player UUID hash)
        // mod 720. floorMod keeps it in 0 to 719 even when the hash sum is negative.
        assertEquals(Math.floorMod(100 + VerdantHivecraft.ROYAL_JELLY.hashCode() + player.method_5667().hashCode(), 720),
                npc.getVariant());
        assertEquals(npc.getDisplayHiveLine() + " " + npc.getRoleName() + " Bee", npc.method_5477().getString());
        // One of the two jellies is used up, and the last message is an overlay that names the
        // second parent's profile.
        assertEquals(1, jelly.method_7947());
        class_3222.SentMessage message = player.sentMessages.get(player.sentMessages.size() - 1);
        assertTrue(message.overlay());
        assertTrue(message.text().getString().contains(npc.getSecondParentProfileName()));
    }

    @Test
    void feedingRules() {
        Game game = Game.start();
        class_3222 player = game.join("Keeper");
        HumanoidBeeNpcEntity npc = spawn(game.world(), 3.5, 3.5, 100);

        // A honey bottle gives its glass bottle back.
        class_1799 honey = new class_1799(class_1802.field_20417);
        player.setStackInHand(class_1268.MAIN_HAND, honey);
        npc.method_5992(player, class_1268.MAIN_HAND);
        // A single honey bottle empties the stack, and a glass bottle count of 1 shows exactly one
        // came back.
        assertTrue(honey.method_7960());
        assertEquals(1, count(player, class_1802.field_8469));

        // In creative the food is not used up, but the variant still changes.
        player.setCreative(true);
        class_1799 comb = new class_1799(class_1802.field_20414);
        player.setStackInHand(class_1268.MAIN_HAND, comb);
        int before = npc.getVariant();
        npc.method_5992(player, class_1268.MAIN_HAND);
        assertEquals(1, comb.method_7947());
        // The reroll starts from the variant before this feeding, not from 100, because the honey
        // bottle above already changed it.
        assertEquals(Math.floorMod(before + class_1802.field_20414.hashCode() + player.method_5667().hashCode(), 720),
                npc.getVariant());

        // Anything else only shows its status, without a reroll.
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8469));
        // No tick has run in this test, so the status line still reports the resting activity.
        before = npc.getVariant();
        npc.method_5992(player, class_1268.MAIN_HAND);
        assertEquals(before, npc.getVariant());
        assertTrue(lastMessage(player).contains("is currently §eresting"));
    }

    @Test
    void hiveLifeDefendsAgainstAWasp() {
        Game game = Game.start();
        class_3218 world = game.world();
        // The wasp stands one block from the guardian. One scan takes it from 6 to 3 health and
        // counts one repelled wasp.
        HumanoidBeeNpcEntity npc = spawn(world, 5.5, 5.5, 2); // variant 2: a Guardian
        PollutedWaspEntity wasp = VerdantHivecraft.POLLUTED_WASP.method_5883(world);
        wasp.method_5808(6.5, 64, 5.5, 0, 0);
        world.method_8649(wasp);

        game.tick(1);

        assertEquals("defending the hive", npc.getActivityName());
        assertEquals(6.0F - 3.0F, wasp.getHealth());
        assertEquals(1, ledger(npc, "WaspsRepelled"));
    }

    @Test
    void hiveLifeRunsOnlyOnItsFortyTickBeatAndNocturnalBeesSleepByDay() {
        Game game = Game.start();
        class_3218 world = game.world();
        HumanoidBeeNpcEntity npc = spawn(world, 5.5, 5.5, 2);
        // Age 59 plus one tick is 60, which is not a multiple of 40, so no scan runs: the activity
        // stays resting and the wasp keeps full health.
        npc.field_6012 = 59; // the next tick is off the 40-tick beat
        PollutedWaspEntity wasp = VerdantHivecraft.POLLUTED_WASP.method_5883(world);
        wasp.method_5808(6.5, 64, 5.5, 0, 0);
        world.method_8649(wasp);
        game.tick(1);
        assertEquals("resting", npc.getActivityName());
        assertEquals(6.0F, wasp.getHealth());

        // A night humanoid bee sleeps through the day instead of defending.
        world.setTimeOfDay(1000);
        HumanoidBeeNpcEntity night = spawn(world, 6.5, 6.5, 2);
        // night was spawned at age 39, so this tick is its scan. Being nocturnal by day, it sleeps
        // with AI disabled and leaves the wasp alone.
        night.setNocturnal(true);
        game.tick(1);
        assertEquals("sleeping", night.getActivityName());
        assertTrue(night.isAiDisabled());
        assertEquals(6.0F, wasp.getHealth());

        // At night it is awake and takes part.
        world.setTimeOfDay(14000);
        // Reset to 39 so the next tick is again a scan, now at night.
        night.field_6012 = 39;
        game.tick(1);
        assertFalse(night.isAiDisabled());
        assertEquals("defending the hive", night.getActivityName());
    }

    @Test
    void hiveLifeNursesLarvaeTendsHiveHeartsAndGardensCrops() {
        Game game = Game.start();
        class_3218 world = game.world();

        // Variants 3, 0 and 6 each have one target: a larva one block from the nurse, a Hive Heart
        // next to the forager and a queen crop next to the gardener. The groups are 40 blocks
        // apart.
        HumanoidBeeNpcEntity nurse = spawn(world, 20.5, 20.5, 3);
        HiveLarvaEntity larva = VerdantHivecraft.HIVE_LARVA.method_5883(world);
        larva.method_5808(21.5, 64, 20.5, 0, 0);
        world.method_8649(larva);

        HumanoidBeeNpcEntity forager = spawn(world, -20.5, 20.5, 0);
        class_2338 heart = new class_2338(-20, 64, 21);
        world.method_8501(heart, VerdantHivecraft.HIVE_HEART.method_9564());

        HumanoidBeeNpcEntity gardener = spawn(world, 20.5, -20.5, 6);
        class_2338 cropPos = new class_2338(21, 64, -21);
        class_2302 crop = (class_2302) VerdantHivecraft.QUEEN_CROPS[0];
        world.method_8501(cropPos, crop.method_9828(0));

        game.tick(1);

        assertEquals("nursing larvae", nurse.getActivityName());
        assertEquals(1, ledger(nurse, "LarvaeNursed"));
        assertEquals("tending a Hive Heart", forager.getActivityName());
        assertEquals(1, ledger(forager, "HiveWorkDone"));
        // The forager's work shows as a positive Nectar value in the Hive Heart's NBT.
        assertTrue(((HiveHeartBlockEntity) world.method_8321(heart)).createNbt().method_10550("Nectar") > 0);
        assertEquals("gardening crops", gardener.getActivityName());
        // One gardening scan moves the crop's method_9829 reading from the 0 it was placed with to
        // 2.
        assertEquals(2, crop.method_9829(world.method_8320(cropPos)));
    }

    @Test
    void treeClearingNeedsAPlayerHoldingAnAxe() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Lumberjack");
        // Four stacked class_2246.field_10431 blocks at (3, 3) from y 64 to 67, topped and flanked
        // by class_2246.field_28673, form the tree.
        for (int y = 64; y <= 67; y++) {
            world.method_8501(new class_2338(3, y, 3), class_2246.field_10431.method_9564());
        }
        world.method_8501(new class_2338(3, 68, 3), class_2246.field_28673.method_9564());
        world.method_8501(new class_2338(4, 67, 3), class_2246.field_28673.method_9564());
        // The player has joined but holds nothing, so this builder's scan leaves the tree
        // standing.
        HumanoidBeeNpcEntity empty = spawn(world, 3.5, 4.5, 1); // variant 1: a Builder
        game.tick(1);
        assertTrue(world.method_8320(new class_2338(3, 64, 3)).method_27852(class_2246.field_10431));
        assertFalse(empty.getActivityName().equals("clearing trees"));

        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(new class_1743(new class_1792.class_1793())));
        // A second builder is needed because the first is now at age 40, so its next tick is off
        // the beat. The new one scans on this tick.
        HumanoidBeeNpcEntity npc = spawn(world, 3.5, 4.5, 1);
        game.tick(1);
        assertEquals("clearing trees", npc.getActivityName());
        // Clearing removes the base block and the block on top, and counts at least three cleared
        // blocks.
        assertTrue(world.method_8320(new class_2338(3, 64, 3)).method_26215());
        assertTrue(world.method_8320(new class_2338(3, 68, 3)).method_26215());
        assertTrue(ledger(npc, "TreeBlocksCleared") >= 3);
    }

    @Test
    void foragesFlowersThenDancesOrScouts() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Watcher");

        HumanoidBeeNpcEntity forager = spawn(world, 30.5, 30.5, 0);
        // The flower block one block east of forager gives it something to forage.
        world.method_8501(new class_2338(31, 64, 30), class_2246.field_10182.method_9564());

        // Dancing needs a player within 12 and sociability of 55 or more; otherwise the bee scouts.
        HumanoidBeeNpcEntity social = spawn(world, 2.5, 2.5, 0);
        // social and alone get sociability of 55 or more and shy gets less. alone differs from
        // social only by standing about 30 blocks out on both axes.
        social.setVariant(variantWithSociability(social, true));
        HumanoidBeeNpcEntity shy = spawn(world, -2.5, 2.5, 0);
        shy.setVariant(variantWithSociability(shy, false));
        HumanoidBeeNpcEntity alone = spawn(world, -30.5, -30.5, 0);
        alone.setVariant(variantWithSociability(alone, true));

        game.tick(1);

        assertEquals("foraging flowers", forager.getActivityName());
        assertEquals("dancing with the colony", social.getActivityName());
        assertEquals(1, ledger(social, "DancesShared"));
        assertEquals("scouting", shy.getActivityName());
        assertEquals("scouting", alone.getActivityName());

        // A dance shares a gift one time in five, then sets a long gift cooldown.
        for (int scan = 0; scan < 40 && ledger(social, "GiftCooldown") == 0; scan++) {
            game.tick(39);
            social.method_5808(2.5, 64, 2.5, 0, 0);
            game.tick(1);
        }
        assertTrue(ledger(social, "GiftCooldown") > 3000);
        // Exactly one item entity lies within two blocks of the dancer: the shared gift.
        assertEquals(1, world.method_8390(class_1542.class, social.method_5829().method_1014(2.0), item -> true).size());
    }

    private static HumanoidBeeNpcEntity spawn(class_3218 world, double x, double z, int variant) {
        HumanoidBeeNpcEntity npc = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(world);
        npc.method_5808(x, 64, z, 0, 0);
        npc.setVariant(variant);
        world.method_8649(npc);
        npc.field_6012 = 39; // the next tick is a 40-tick hive-life scan
        return npc;
    }

    private static HumanoidBeeNpcEntity useEgg(class_3218 world, class_3222 player, class_1799 egg, class_2338 ground) {
        player.setStackInHand(class_1268.MAIN_HAND, egg);
        // Uses the egg on the top face of ground, with the hit point at the block's centre at y
        // 64.
        egg.method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND,
                new class_3965(new class_243(ground.method_10263() + 0.5, 64, ground.method_10260() + 0.5), class_2350.field_11036, ground, false)));
        // Searches the one-block box made from ground.method_10084() and requires exactly one NPC
        // there, so the result is the one this egg spawned.
        List<HumanoidBeeNpcEntity> found = world.method_8390(HumanoidBeeNpcEntity.class, new class_238(ground.method_10084()), npc -> true);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static int variantWithSociability(HumanoidBeeNpcEntity npc, boolean social) {
        // Tries variants 0 to 719, the range the reroll produces, and returns the first whose
        // sociability gene is on the requested side of 55. The NPC is left on that variant. Throws
        // when no variant fits.
        for (int variant = 0; variant < 720; variant++) {
            npc.setVariant(variant);
            if ((npc.getSociabilityGene() >= 55) == social) {
                return variant;
            }
        }
        throw new AssertionError("no variant found");
    }

    private static int ledger(HumanoidBeeNpcEntity npc, String key) {
        // Counters live in the NPC's written NBT under VerdantHumanoidBee plus the key. The gift
        // loop treats a read of 0 as no cooldown yet.
        return npc.writeNbt(new class_2487()).method_10550("VerdantHumanoidBee" + key);
    }

    private static int count(class_3222 player, class_1792 item) {
        int total = 0;
        // Sums stack sizes over every inventory slot, so split stacks count together.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }

    private static String lastMessage(class_3222 player) {
        // Unlike HiveLarvaTest's lastText, this throws when no message was sent.
        return player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }
}
