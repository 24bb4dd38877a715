/*
 * Runs /verdant subcommands as a joined player through Game.runCommand. It then compares the exact
 * texts the player was sent, the command's return value, and the scoreboard and inventory
 * afterwards. Scores are seeded with setScore before a command runs, and run returns only the
 * messages that command added. A return of 1 marks success and 0 marks refusal, and a refusal is
 * expected to leave scores and items unchanged. Hive Hearts placed near the origin and changes to
 * the time of day switch the texts that depend on place and day.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Issue 3 jobs 1, 2, 3 and 5: the /verdant texts, path choice, variety, features and story commands. */
class VerdantCommandTest {

    @Test
    void verdantTextsComeFromThePlayersScores() {
        Game game = Game.start();
        class_3222 player = game.join("Reader");
        setScore(player, "vh_evolution_xp", 160);
        setScore(player, "vh_evolution_path", 2);
        setScore(player, "vh_queen_bee_ticks", 59);

        // 160 XP is expected to read as level 4 with 300 as the next threshold, and path score 2
        // as Nectar Forager. Only the first line of the bare command is compared.
        assertEquals(List.of("§aVerdant Evolution §7Level §e4 §7XP §b160§7/§b300 §7Path §dNectar Forager"),
                run(game, player, "verdant").subList(0, 1));
        // 59 queen ticks are expected to read as 2s remaining, while the next test expects 19
        // ticks to read as inactive.
        assertEquals(List.of(
                "§aVerdant Level §e4 §7XP §b160 §7Path §dNectar Forager §7Bee features §618§7/§6320",
                "§6Queen Honey Bee form: §e2s remaining",
                "§7Humanoid Bee evolution unlocks permanent body growth at Verdant level 10; path silhouettes deepen at level 12+."),
                run(game, player, "verdant status"));
        assertTrue(run(game, player, "verdant guide").get(0).startsWith("Verdant Hivecraft guide: "));
        assertTrue(run(game, player, "verdant workers").get(0).startsWith("Verdant Hivecraft has 40 worker bee cells."));
        assertTrue(run(game, player, "verdant path").get(0).startsWith("Verdant evolution paths: /verdant path builder"));

        // Without a Hive Heart near only the general honey text comes; with one, its status comes first.
        List<String> honey = run(game, player, "verdant honey");
        assertEquals(1, honey.size());
        assertTrue(honey.get(0).startsWith("Verdant Hivecraft has " + VerdantHivecraft.HONEY_VARIANTS.length + " produced honey variants."));
        // The heart at 3, 64, 0 is close enough for the honey status to appear as an extra first
        // line.
        game.world().method_8501(new class_2338(3, 64, 0), VerdantHivecraft.HIVE_HEART.method_9564());
        honey = run(game, player, "verdant honey");
        assertEquals(2, honey.size());
        // The bee count reads 0 because no bees exist in this world.
        assertTrue(honey.get(0).startsWith("§eHoney process: §7waiting for nearby flowers or queen crops §7| bees §f0"));

        // The text is split on single spaces, so the first three tokens form the header and every
        // later token is one id.
        List<String> ids = Arrays.asList(run(game, player, "verdant itemids").get(0).split(" "));
        assertEquals(List.of("Verdant", "item", "ids:"), ids.subList(0, 3));
        List<String> listed = ids.subList(3, ids.size());
        // Comparing the list with a sorted copy of itself asserts that the ids already come out in
        // ascending string order.
        assertEquals(listed.stream().sorted().toList(), listed);
        assertTrue(listed.contains("verdant-hivecraft-tcpsxr6q:hive_heart"));
        assertTrue(listed.contains("verdant-hivecraft-tcpsxr6q:sky_tide_compass"));
        assertTrue(listed.stream().allMatch(id -> id.startsWith("verdant-hivecraft-tcpsxr6q:")));
    }

    @Test
    void statusTextsFollowLevelAndQueenThresholdsAndNeedAPlayer() {
        Game game = Game.start();
        class_3222 player = game.join("Elder");
        setScore(player, "vh_evolution_xp", 61500);
        setScore(player, "vh_queen_bee_ticks", 19);

        // At 61500 XP the level caps at 30 and the next threshold reads as max. No path score was
        // set, so the path reads as Unchosen.
        assertEquals("§aVerdant Evolution §7Level §e30 §7XP §b61500§7/§bmax §7Path §dUnchosen", run(game, player, "verdant").get(0));
        List<String> status = run(game, player, "verdant status");
        // Index 1 is the queen line and index 2 the humanoid line, the same order as in the first
        // test.
        assertEquals("§7Queen Honey Bee form: inactive. Eat Royal Jelly at level 5.", status.get(1));
        assertTrue(status.get(2).startsWith("§dHumanoid Bee evolution: active permanently"));

        // Without a player source, both the bare command and status return 0.
        assertEquals(0, game.runCommand(null, "verdant"));
        assertEquals(0, game.runCommand(null, "verdant status"));
    }

    @Test
    void pathIsChosenFromLevelThreeForFiveXp() {
        Game game = Game.start();
        class_3222 player = game.join("Pathfinder");
        setScore(player, "vh_evolution_xp", 74);

        // 74 XP is one short of the 75 that level 3 needs, so the choice is refused.
        assertEquals(0, game.runCommand(player, "verdant path builder"));
        assertEquals("§eReach Verdant Evolution level 3 before choosing an evolution path.", lastMessage(player));
        // The refusal is sent as an overlay message, not as chat.
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).overlay());
        assertEquals(0, score(player, "vh_evolution_path"));
        assertEquals(74, score(player, "vh_evolution_xp"));

        setScore(player, "vh_evolution_xp", 75);
        assertEquals(1, game.runCommand(player, "verdant path royal"));
        assertEquals(4, score(player, "vh_evolution_path"));
        // Choosing a path adds 5 XP, from 75 to 80, and royal is stored as path 4.
        assertEquals(80, score(player, "vh_evolution_xp"));
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString().startsWith("§dYou commit to the Royal Queen evolution path.")));
    }

    @Test
    void varietyIsReadFromTheAirOrTheNearbyHiveHeartAndChangesDaily() {
        Game game = Game.start();
        class_3222 player = game.join("Taster");

        assertEquals("§9Moonlit Spore §7is in the air here: cool mushroom spores favor rare honey. Stand near a Hive Heart to inspect that hive's daily variety.",
                run(game, player, "verdant variety").get(0));
        game.world().method_8501(new class_2338(3, 64, 0), VerdantHivecraft.HIVE_HEART.method_9564());
        // With a heart in range, its variety replaces the one read from the air.
        assertEquals("§aNearby Hive Heart variety: §dRoyal Chorus §7- queen-song resonance favors workers and jelly",
                run(game, player, "verdant variety").get(0));
        // Setting the clock to 24000, the start of the next day, changes the heart's variety, so
        // the variety follows the day rather than staying fixed per heart.
        game.world().setTimeOfDay(24000);
        assertEquals("§aNearby Hive Heart variety: §2Verdant Storm §7- wild concord weather mixes rewards from the whole hive",
                run(game, player, "verdant variety").get(0));
    }

    @Test
    void featuresListTheNewestEightGrownFromXp() {
        Game game = Game.start();
        class_3222 player = game.join("Grower");
        setScore(player, "vh_evolution_xp", 160);
        setScore(player, "vh_evolution_path", 2);

        List<String> features = run(game, player, "verdant features");
        assertEquals("§6Honey Bee Features Grown: §e18§7/§e320 §7(Path: §dNectar Forager§7)", features.get(0));
        assertEquals("§eNewest features: #011 Ember antennae§7, §e#012 Glimmer antennae§7, §e#013 Honey antennae§7, §e#014 Luminous antennae"
                + "§7, §e#015 Moonlit antennae§7, §e#016 Nectar antennae§7, §e#017 Royal antennae§7, §e#018 Sunfruit antennae", features.get(2));

        // Level 1 already grows two features, fewer than the eight the list can hold.
        setScore(player, "vh_evolution_xp", 0);
        // At 0 XP only two features exist, so the list holds just those two.
        assertTrue(run(game, player, "verdant features").get(2).endsWith("#001 Amber antennae§7, §e#002 Azure antennae"));
    }

    @Test
    void storyQuestIsCompletedOnlyWithItsOffering() {
        Game game = Game.start();
        class_3222 player = game.join("Chronicler");
        // Ambergrain, QUEEN_CROP_FOODS[0], is the offering the first quest asks for.
        class_1792 ambergrain = VerdantHivecraft.QUEEN_CROP_FOODS[0];

        List<String> story = run(game, player, "verdant story");
        assertEquals("§dVerdant Storyline §e1§7/§e300§7: §fPollen Crown Awakening #1", story.get(0));
        // The quest line shows 1 of 600, with 1 of 180000 overall in the brackets.
        assertEquals("§6Quest §e1§7/§e600 §8(§e1§7/§e180000§8)§7: bring the hive memory one Ambergrain.", story.get(1));

        assertEquals(0, game.runCommand(player, "verdant story complete"));
        assertEquals("§eMissing story offering: §fAmbergrain§e.", lastMessage(player));
        // A refused completion leaves vh_story_quests at 0.
        assertEquals(0, score(player, "vh_story_quests"));

        // Two are given so the count afterwards proves exactly one was taken.
        player.method_31548().method_7394(new class_1799(ambergrain, 2));
        assertEquals(1, game.runCommand(player, "verdant story complete"));
        assertEquals(1, score(player, "vh_story_quests"));
        assertEquals(10, score(player, "vh_evolution_xp"));
        assertEquals(1, count(player, ambergrain));
        // The reward is two QUEEN_CROP_SEEDS[18].
        assertEquals(2, count(player, VerdantHivecraft.QUEEN_CROP_SEEDS[18]));
        // The seed's name is read from a stack, so the expected reward text follows the item's
        // display name rather than a fixed string.
        String seedName = new class_1799(VerdantHivecraft.QUEEN_CROP_SEEDS[18]).method_7964().getString();
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString().equals("§bStory reward: §f" + seedName + " §7and Verdant XP.")));
        // A status effect of kind class_1294.field_5924 must be active after completion.
        assertNotNull(player.getStatusEffect(class_1294.field_5924));
        assertTrue(lastMessage(player).startsWith("§aQuest complete."));
    }

    @Test
    void sealingQuestNeedsAHiveHeartWithin24Blocks() {
        Game game = Game.start();
        class_3222 player = game.join("Sealer");
        // A quest score of 1 puts the player on the second chapter, which takes waxed honeycomb
        // and must be sealed near a heart.
        setScore(player, "vh_story_quests", 1);
        player.method_31548().method_7394(new class_1799(VerdantHivecraft.WAXED_HONEYCOMB));

        assertEquals(0, game.runCommand(player, "verdant story complete"));
        assertEquals("§eThis chapter must be sealed within 24 blocks of a Hive Heart.", lastMessage(player));
        // The refusal keeps the comb in the inventory.
        assertEquals(1, count(player, VerdantHivecraft.WAXED_HONEYCOMB));

        // A heart at x 24 sits at the far edge of the 24-block range.
        game.world().method_8501(new class_2338(24, 64, 0), VerdantHivecraft.HIVE_HEART.method_9564());
        assertEquals(1, game.runCommand(player, "verdant story complete"));
        assertEquals(2, score(player, "vh_story_quests"));
        // The XP score was never set here, so 18 is the whole award for the sealing quest.
        assertEquals(18, score(player, "vh_evolution_xp"));
        assertEquals(0, count(player, VerdantHivecraft.WAXED_HONEYCOMB));
        assertTrue(lastMessage(player).startsWith("§aSealing quest complete."));
    }

    /** Runs the command as the player and returns the texts it sent. */
    private static List<String> run(Game game, class_3222 player, String command) {
        // The message count is taken before the command runs, so only the texts the command added
        // are returned.
        int before = player.sentMessages.size();
        game.runCommand(player, command);
        // toList copies the slice, so messages sent later do not change the returned list.
        return player.sentMessages.subList(before, player.sentMessages.size()).stream().map(m -> m.text().getString()).toList();
    }

    /**
     * Must be called only after some message was sent, because an empty list would throw on index
     * -1.
     */
    private static String lastMessage(class_3222 player) {
        return player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }

    private static void setScore(class_3222 player, String name, int value) {
        class_269 board = player.method_7327();
        class_266 objective = board.method_1170(name);
        // The objective is created on first use, so a score can be seeded whether or not the
        // objective exists yet.
        if (objective == null) {
            objective = board.method_1168(name, class_274.field_1468, class_2561.method_43470(name), class_274.class_275.field_1472);
        }
        board.method_1180(player.method_5820(), objective).method_1128(value);
    }

    private static int score(class_3222 player, String name) {
        class_266 objective = player.method_7327().method_1170(name);
        // A missing objective reads as 0, which is why the refused path test can expect path 0.
        return objective == null ? 0 : player.method_7327().method_1180(player.method_5820(), objective).method_1126();
    }

    /**
     * Adds up stack sizes over every slot that holds the item, so split stacks are all counted.
     */
    private static int count(class_3222 player, class_1792 item) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }
}
