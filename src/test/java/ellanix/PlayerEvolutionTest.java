/*
 * Exercises the per-tick player loop and the story and evolution XP APIs. Tests set XP, cooldowns,
 * ages and UUIDs directly so that beat-driven behaviour falls on the next tick: feature buffs
 * every 80 ticks, item bloom in a per-player slot of 900, and enemy pressure in a slot of 2400.
 * They then read back status effects, nearby entities, scoreboard values, inventory totals and
 * chat. Helpers read and write scores by objective name, total an item across inventory slots and
 * search sent messages.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import org.junit.jupiter.api.Test;
import standin.Game;

class PlayerEvolutionTest {

    // ---- the per-tick player loop ----

    @Test
    void tickGivesALevel10PlayerItsEffectsAndFeatureBuffsAndCountsDownTheEggCooldown() {
        Game game = Game.start();
        class_3222 player = game.join("Evolved");
        VerdantHivecraft.addEvolutionXp(player, 2000, "test"); // level 10, 68 features
        // A cooldown of 5 lets one tick show a single-step decrement to 4.
        VerdantHivecraft.setEggCooldown(player, 5);
        player.field_6012 = 79; // feature buffs refresh at ages divisible by 80

        game.tick(1);

        assertTrue(player.hasStatusEffect(class_1294.field_5912), "glowing from level 6");
        assertTrue(player.hasStatusEffect(class_1294.field_5910), "strength from level 10");
        assertTrue(player.hasStatusEffect(class_1294.field_5913), "jump boost: feature buff from 24 features");
        assertEquals(4, VerdantHivecraft.getEggCooldown(player));
    }

    @Test
    void levelEffectsStartAtLevel6AndFeatureBuffsComeEvery80Ticks() {
        Game game = Game.start();
        class_3222 player = game.join("Budding");
        VerdantHivecraft.addEvolutionXp(player, 150, "test"); // level 4, 18 features

        // A newly joined player's age is not one below a multiple of 80, so this tick brings no
        // feature buff.
        game.tick(1);
        assertFalse(player.hasStatusEffect(class_1294.field_5904), "no buff off the 80-tick beat");

        // Age 79 becomes 80 during the tick, landing on the buff beat.
        player.field_6012 = 79;
        game.tick(1);
        assertTrue(player.hasStatusEffect(class_1294.field_5904), "speed from the first feature");
        assertFalse(player.hasStatusEffect(class_1294.field_5913), "jump boost needs 24 features");
        assertFalse(player.hasStatusEffect(class_1294.field_5912), "glowing needs level 6");

        VerdantHivecraft.addEvolutionXp(player, 350, "test"); // 500 XP: level 6
        // Age is now 81, off the 80 beat, yet glowing appears, so level effects are applied on
        // ticks that give no feature buff.
        game.tick(1);
        assertTrue(player.hasStatusEffect(class_1294.field_5912));
    }

    @Test
    void royalJellyQueenFormCountsDownCallsBeesAndFoldsAwayAtZero() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Queen");
        VerdantHivecraft.addEvolutionXp(player, 300, "test"); // level 5
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(VerdantHivecraft.ROYAL_JELLY));
        // Using royal jelly at level 5 starts the queen form with 9600 ticks.
        VerdantHivecraft.ROYAL_JELLY.method_7836(world, player, class_1268.MAIN_HAND);
        assertEquals(9600, VerdantHivecraft.getQueenBeeTicks(player));

        game.tick(1);
        assertEquals(9599, VerdantHivecraft.getQueenBeeTicks(player));
        // 9600 is a multiple of 600: a honey bee joins the queen.
        assertEquals(1, world.method_8390(class_4466.class, player.method_5829().method_1014(4),
                bee -> bee.method_5864() == class_1299.field_20346).size());

        // A counter of 1 reaches zero on the next tick, which ends the form and sends the
        // fold-away message.
        VerdantHivecraft.setQueenBeeTicks(player, 1);
        game.tick(1);
        assertFalse(VerdantHivecraft.isQueenBee(player));
        assertTrue(hasText(player, "§7Your Queen Honey Bee wings fold away."));
    }

    @Test
    void itemBloomDropsItemsAroundThePlayerInItsSlotOfEach900Ticks() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Bloomer");
        VerdantHivecraft.addEvolutionXp(player, 2000, "test"); // level 10: 80% and 48% chances per roll
        // The player's slot in each 900-tick cycle is its UUID hash modulo 900; floorMod keeps it
        // within 0 to 899 for negative hashes, so a hash of -5 gives 895.
        int slot = Math.floorMod(player.method_5667().hashCode(), 900);

        // A few slots make at least one drop near certain.
        List<class_1542> drops = List.of();
        // Each pass sets the age to one below cycle * 900 + slot so the next tick lands on the
        // slot; up to five cycles give repeated chances at the random drop and stop at the first
        // drop found within 3 blocks.
        for (int cycle = 1; cycle <= 5 && drops.isEmpty(); cycle++) {
            player.field_6012 = cycle * 900 + slot - 1;
            game.tick(1);
            drops = world.method_8390(class_1542.class, player.method_5829().method_1014(3), item -> true);
        }
        assertFalse(drops.isEmpty());
    }

    @Test
    void enemyPressureSendsWaspsAtALevel4PlayerInItsSlot() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Hunted");
        VerdantHivecraft.addEvolutionXp(player, 150, "test"); // level 4: 2 + 4 / 2 = 4 wasps
        // The UUID is rewritten so this player's pressure slot is the coming tick.
        givePressureSlotAtNextTick(world, player);

        game.tick(1);

        List<PollutedWaspEntity> wasps = wasps(world, player);
        assertEquals(4, wasps.size());
        // Every spawned wasp must target this player.
        assertTrue(wasps.stream().allMatch(wasp -> wasp.method_5968() == player));
        assertTrue(hasText(player, "§cOver-pollination enemies sense your evolving hive blood!"));
    }

    @Test
    void enemyPressureSparesLowLevelsCreativePlayersAndPeacefulWorlds() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 low = game.join("Low");
        // 75 XP gives level 3, one below the level 4 of the previous test.
        VerdantHivecraft.addEvolutionXp(low, 75, "test"); // level 3
        class_3222 creative = game.join("Creative");
        VerdantHivecraft.addEvolutionXp(creative, 150, "test");
        creative.setCreative(true);
        givePressureSlotAtNextTick(world, low);
        givePressureSlotAtNextTick(world, creative);
        game.tick(1);
        assertTrue(wasps(world, low).isEmpty());

        // Difficulty becomes field_5801 and creative mode is cleared, leaving the difficulty as
        // the only difference for this level 4 player.
        world.setDifficulty(class_1267.field_5801);
        creative.setCreative(false);
        // The slot is set again because the world tick has moved on by one since it was last set.
        givePressureSlotAtNextTick(world, creative);
        game.tick(1);
        assertTrue(wasps(world, creative).isEmpty());
    }

    // ---- story progress and evolution XP ----

    @Test
    void storyProgressReachingRank1GivesItsRewardsXpAndLuck() {
        Game game = Game.start();
        class_3222 player = game.join("Storyteller");

        // Three quests reach rank 1 in a single call.
        VerdantHivecraft.addStoryQuestProgress(player, 3, "testing");

        assertEquals(3, score(player, "vh_story_quests"));
        assertEquals(1, score(player, "vh_story_rank"));
        assertEquals(3, score(player, "vh_story_tokens"));
        assertEquals(3, count(player, VerdantHivecraft.HONEYCOMB_CELL));
        assertEquals(1, count(player, VerdantHivecraft.ROYAL_JELLY));
        assertEquals(18 + 4, VerdantHivecraft.getEvolutionXp(player));
        // The effect granted lasts 260 ticks, written as 20 * 13.
        assertEquals(20 * 13, player.getStatusEffect(class_1294.field_5926).getDuration());
        assertTrue(hasText(player, "§dStory rank 1 reached! §7The hive remembers this chapter and unlocks stronger rewards from future quests."));
        // The summary line carries the 180000 quest cap and is sent after the rank message, so it
        // is the newest text.
        assertEquals("§dStory quest advanced: §ftesting §7(3/180000 quests, story rank 1, tokens 3).", lastText(player));
    }

    @Test
    void storyProgressSkipsNonPositiveAmountsRewardsEveryRankCrossedAndStopsCountingAtTheCap() {
        Game game = Game.start();
        class_3222 player = game.join("Chronicler");
        // Zero and negative amounts change no score and send no message.
        VerdantHivecraft.addStoryQuestProgress(player, 0, "nothing");
        VerdantHivecraft.addStoryQuestProgress(player, -2, "less");
        assertEquals(0, score(player, "vh_story_quests"));
        assertTrue(player.sentMessages.isEmpty());

        // 0 -> 16 crosses ranks 1, 2 and 3: each is rewarded once.
        VerdantHivecraft.addStoryQuestProgress(player, 16, "a leap");
        assertEquals(3, score(player, "vh_story_rank"));
        assertEquals(3, count(player, VerdantHivecraft.HONEYCOMB_CELL));
        // Exactly one worker bee cell is given across all WORKER_BEE_CELLS types, whichever type
        // it is.
        assertEquals(1, Arrays.stream(VerdantHivecraft.WORKER_BEE_CELLS).mapToInt(cell -> count(player, cell)).sum());
        assertEquals(2, count(player, VerdantHivecraft.POLLINATION_NECTAR));
        assertEquals(4, count(player, VerdantHivecraft.WAXED_HONEYCOMB));
        // The three rank rewards give 22, 26 and 30 XP, a total of 78.
        assertEquals(22 + 26 + 30, VerdantHivecraft.getEvolutionXp(player));
        // The leap itself earns just its 16 quests as tokens.
        assertEquals(16, score(player, "vh_story_tokens"));

        // From rank 3 on, tokens earn rank / 2 extra.
        VerdantHivecraft.addStoryQuestProgress(player, 1, "a step");
        // At rank 3 the step earns 1 + 3 / 2 = 2 tokens with integer division.
        assertEquals(16 + 2, score(player, "vh_story_tokens"));

        // The quest total stops at 180000; tokens still grow.
        setScore(player, "vh_story_quests", 179_999);
        // 179999 + 5 is clamped to 180000.
        VerdantHivecraft.addStoryQuestProgress(player, 5, "the last one");
        assertEquals(180_000, score(player, "vh_story_quests"));
        VerdantHivecraft.addStoryQuestProgress(player, 5, "beyond");
        assertEquals(180_000, score(player, "vh_story_quests"));
        // The call that reaches the cap adds 6 tokens and the call made at the cap adds 5, so
        // tokens keep growing after the quest total stops.
        assertEquals(18 + (1 + 5) + 5, score(player, "vh_story_tokens"));
    }

    @Test
    void evolutionXpLevelsUpAtTheThresholdsAndNeverDropsBelowZero() {
        Game game = Game.start();
        class_3222 player = game.join("Grower");

        VerdantHivecraft.addEvolutionXp(player, 24, "almost");
        // Below the level 2 threshold the gain is reported as an overlay line showing the current
        // level.
        assertEquals("§a+24 Verdant XP §7(almost) §8[Level 1]", lastText(player));
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).overlay());

        // The 25th point moves the player to level 2, so 25 XP is where level 2 starts.
        VerdantHivecraft.addEvolutionXp(player, 1, "there");
        assertEquals(2, score(player, "vh_evolution_level"));
        assertEquals("§dYour hive-soul evolves to level 2! New magic flows through the Budding Wand.", lastText(player));

        // A large negative amount clamps XP to 0 and drops the level back to 1.
        VerdantHivecraft.addEvolutionXp(player, -5000, "loss");
        assertEquals(0, VerdantHivecraft.getEvolutionXp(player));
        assertEquals(1, score(player, "vh_evolution_level"));

        // computeLevel maps negative XP to level 1 and caps at 30: 61499 is level 29, 61500 is
        // level 30, and Integer.MAX_VALUE stays at 30.
        assertEquals(1, VerdantHivecraft.computeLevel(-5));
        assertEquals(3, VerdantHivecraft.computeLevel(75));
        assertEquals(29, VerdantHivecraft.computeLevel(61_499));
        assertEquals(30, VerdantHivecraft.computeLevel(61_500));
        assertEquals(30, VerdantHivecraft.computeLevel(Integer.MAX_VALUE));
    }

    /** Gives the player a UUID whose slot in the 2400-tick enemy pressure cycle is the next world tick. */
    private static void givePressureSlotAtNextTick(class_3218 world, class_3222 player) {
        // Keeps the high UUID bits and sets the low 64 bits to world.method_8510() + 1.
        player.setUuid(new UUID(player.method_5667().getMostSignificantBits(), world.method_8510() + 1));
    }

    private static List<PollutedWaspEntity> wasps(class_3218 world, class_3222 player) {
        // Wasps are counted within 16 blocks of the player's box.
        return world.method_8390(PollutedWaspEntity.class, player.method_5829().method_1014(16), wasp -> true);
    }

    private static int score(class_3222 player, String objective) {
        return player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1126();
    }

    private static void setScore(class_3222 player, String objective, int value) {
        player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1128(value);
    }

    private static int count(class_3222 player, class_1792 item) {
        // Adds up the size of every stack of the item across all slots the inventory reports, so
        // split stacks are summed.
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }

    private static boolean hasText(class_3222 player, String text) {
        // Matches the exact text of any message sent so far, not only the newest one.
        return player.sentMessages.stream().anyMatch(message -> message.text().getString().equals(text));
    }

    private static String lastText(class_3222 player) {
        // Throws when no message has been sent.
        return player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }
}
