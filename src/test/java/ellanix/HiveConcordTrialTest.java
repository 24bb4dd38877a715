/*
 * Runs the Hive Concord trial end to end through /verdant trial commands and server ticks, with a
 * Hive Heart placed two blocks east of the joined player. The first test follows a full 1800-tick
 * trial: the boss bar's fill and title, a wave every 360 ticks, the score climbing by one per
 * tick, and the rank, XP and items paid at the end. The second checks the refusals, the status
 * line, stopping by command, and the 20-block limit around the heart's centre. Scores come from a
 * helper that reads a missing objective as 0, and wasps are recognised by the command tag the
 * trial gives them.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_266;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Issue 3 job 4: /verdant trial start|stop and /verdant trial, the Hive Concord trial near a Hive Heart. */
class HiveConcordTrialTest {

    @Test
    void trialStartedNearAHiveHeartSendsWaspWavesAndRewardsAfter1800Ticks() {
        Game game = Game.start();
        class_3222 player = game.join("Concord");
        player.setCreative(true); // the wasps attack for 90 seconds; the trial needs the player alive
        game.world().method_8501(new class_2338(2, 64, 0), VerdantHivecraft.HIVE_HEART.method_9564());

        assertEquals(1, game.runCommand(player, "verdant trial start"));
        // The first boss bar on the player's connection is kept so its fill and title can be read
        // later.
        class_3213 bar = player.field_13987.bossBars.iterator().next();
        assertEquals(1, score(player, "vh_trial_phase"));
        // Wave 1 at level 1: 2 + 1 + 1 / 6 = 3 wasps, the first one polluted, all hunting the player.
        List<PollutedWaspEntity> wasps = concordWasps(game);
        assertEquals(3, wasps.size());
        assertEquals(VerdantHivecraft.POLLUTED_WASP, wasps.get(0).method_5864());
        assertEquals(VerdantHivecraft.POLLINATION_WASP, wasps.get(1).method_5864());
        // Each wasp's target is compared by reference with the player itself.
        assertTrue(wasps.stream().allMatch(wasp -> wasp.method_5968() == player));

        game.tick(900);
        // 900 of 1800 ticks leaves the bar half full.
        assertEquals(0.5f, bar.getPercent(), 1e-6);
        // The trial score gains one per tick.
        assertEquals(900, score(player, "vh_trial_score"));
        // A wave every 360 ticks: waves 2 and 3 have come by the halfway mark.
        assertEquals("Hive Concord Wave 3/5 - 45s", bar.getName().getString());
        // Waves arrive at ticks 0, 360 and 720, so wave 3 is the latest by tick 900; the title's
        // 45s is the 900 remaining ticks divided by 20.
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.text().getString().equals("§eHive Concord wave 3 swarms in!")));

        game.tick(900);
        // At 1800 ticks the bar is removed and the phase returns to 0.
        assertTrue(player.field_13987.bossBars.isEmpty());
        assertEquals(0, score(player, "vh_trial_phase"));
        assertEquals(1800, score(player, "vh_trial_score"));
        // Completing the trial raises the Hive Rank from 0 to 1.
        assertEquals(1, score(player, "vh_hive_rank"));
        assertTrue(received(player, "§6Hive Concord complete! §7Hive Rank §e0§7 -> §e1"));
        // All five waves came: 70 + 5 * 15 + 1 * 3 XP, 1 + 5 / 2 honey, one jelly, one worker cell.
        assertTrue(received(player, "§eHive Concord wave 5 swarms in!"));
        assertTrue(received(player, "§a+148 Verdant XP §7(completed a Hive Concord trial)"));
        // Honey is summed over every variant: 1 + 5 / 2 = 3 in integer division.
        assertEquals(3, count(player, VerdantHivecraft.HONEY_VARIANTS));
        assertEquals(1, count(player, VerdantHivecraft.ROYAL_JELLY));
        assertEquals(1, count(player, VerdantHivecraft.WORKER_BEE_CELLS));
    }

    @Test
    void trialNeedsAHeartRunsOnceAndEndsWhenStoppedOrLeftBehind() {
        Game game = Game.start();
        class_3222 player = game.join("Wanderer");
        player.setCreative(true);

        // With no Hive Heart in reach the start is refused with 0.
        assertEquals(0, game.runCommand(player, "verdant trial start"));
        assertTrue(lastMessage(player).startsWith("§eStand within 8 blocks of a Hive Heart"));
        // Stopping with nothing running returns 0, while the bare status command returns 1 even
        // when the trial is inactive.
        assertEquals(0, game.runCommand(player, "verdant trial stop"));
        assertEquals("§7You do not have an active Hive Concord trial.", lastMessage(player));
        assertEquals(1, game.runCommand(player, "verdant trial"));
        assertTrue(lastMessage(player).startsWith("§6Hive Concord: §7inactive §8| §7Hive Rank §e0"));

        game.world().method_8501(new class_2338(2, 64, 0), VerdantHivecraft.HIVE_HEART.method_9564());
        assertEquals(1, game.runCommand(player, "verdant trial start"));
        // A second start while one is running is refused with 0.
        assertEquals(0, game.runCommand(player, "verdant trial start"));
        assertTrue(lastMessage(player).startsWith("§7Your Hive Concord trial is already active."));
        game.tick(20);
        game.runCommand(player, "verdant trial");
        // After 20 ticks: score 20, and 1780 ticks left shown as 89s.
        assertEquals("§6Hive Concord: §aactive §8| §7Wave §e1/5 §8| §7Score §e20 §8| §7Time §e89s", lastMessage(player));
        assertEquals(1, game.runCommand(player, "verdant trial stop"));
        // Stopping keeps the score earned so far.
        assertTrue(lastMessage(player).startsWith("§7Hive Concord ended: ritual dismissed. Your Hive Trial Score remains §e20"));
        assertTrue(player.field_13987.bossBars.isEmpty());
        assertEquals(0, score(player, "vh_trial_phase"));

        // The heart's middle is 2.5, 64.5, 0.5: exactly 20 blocks keeps the trial, a step further ends it.
        assertEquals(1, game.runCommand(player, "verdant trial start"));
        // The distance from (2.5, 64.5, 0.5) to (22.5, 64.5, 0.5) is exactly 20.0, which still
        // counts as inside.
        player.setPosition(22.5, 64.5, 0.5);
        game.tick(1);
        assertFalse(player.field_13987.bossBars.isEmpty());
        // At 20.1 blocks the next tick ends the trial.
        player.setPosition(22.6, 64.5, 0.5);
        game.tick(1);
        assertTrue(player.field_13987.bossBars.isEmpty());
        assertTrue(received(player, "§7Hive Concord ended: left the hive aura."));
        assertEquals(0, score(player, "vh_trial_phase"));
        // Leaving the aura ends the trial without raising the rank.
        assertEquals(0, score(player, "vh_hive_rank"));
    }

    private static boolean received(class_3222 player, String prefix) {
        // Matches by prefix against every message the player has received, not only the last one.
        return player.sentMessages.stream().anyMatch(m -> m.text().getString().startsWith(prefix));
    }

    private static String lastMessage(class_3222 player) {
        return player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }

    private static List<PollutedWaspEntity> concordWasps(Game game) {
        // Only wasps tagged verdant_hive_concord belong to the trial; the list keeps the world's
        // entity order, which the first test uses to find the polluted wasp first.
        return game.world().entities().stream()
                .filter(e -> e instanceof PollutedWaspEntity && e.getCommandTags().contains("verdant_hive_concord"))
                .map(e -> (PollutedWaspEntity) e).toList();
    }

    private static int score(class_3222 player, String objective) {
        class_266 obj = player.method_7327().method_1170(objective);
        // An objective that does not exist reads as 0, so phase and rank can be checked in any
        // state.
        return obj == null ? 0 : player.method_7327().method_1180(player.method_5820(), obj).method_1126();
    }

    private static int count(class_3222 player, class_1792... items) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            for (class_1792 item : items) {
                // A slot's count is added once for each listed item it matches.
                if (stack.method_31574(item)) total += stack.method_7947();
            }
        }
        return total;
    }
}
