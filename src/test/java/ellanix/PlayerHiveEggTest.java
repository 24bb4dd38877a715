/*
 * Checks the player hive egg through a simulated game: placing it greets the placer, it ages one
 * stage every EGG_STAGE_TICKS, and once at age 3 its tick either waits for a nearby bee or opens a
 * second-parent trial that the owning player answers by using the egg. Each test starts a fresh
 * Game, joins players and reads their latest chat line through lastText. placeAgedEgg, spawnBee
 * and hit build the block state, the candidate parent and the click target that the egg's methods
 * take. Order matters in the trial tests: a tick must open the trial before a use can accept or
 * reject it.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4466;
import org.junit.jupiter.api.Test;
import standin.Game;

class PlayerHiveEggTest {
    /**
     * The registered block is cast to its own class so that the tests can call its block methods
     * and read its AGE and EGG_STAGE_TICKS constants directly.
     */
    private static final PlayerHiveEggBlock EGG = (PlayerHiveEggBlock) VerdantHivecraft.PLAYER_HIVE_EGG;

    @Test
    void placedEggAgesOneStageEvery1200Ticks() {
        Game game = Game.start();
        class_3222 player = game.join("Queen");
        class_2338 pos = new class_2338(3, 64, 0);
        class_2680 state = EGG.method_9564();
        game.world().method_8501(pos, state);
        // Setting the state only puts the block in the world. The placement hook, called next with
        // the player and an egg stack, is the step the laying message below is checked against.
        EGG.method_9567(game.world(), pos, state, player, new class_1799(VerdantHivecraft.PLAYER_HIVE_EGG));
        assertTrue(lastText(player).contains("You lay a warm hive egg"), lastText(player));

        // One tick short of a full stage leaves age 0, and the next tick makes it 1, so with 1200
        // ticks a stage the age changes exactly on tick 1200.
        game.tick(PlayerHiveEggBlock.EGG_STAGE_TICKS - 1);
        assertEquals(0, age(game.world(), pos));
        game.tick(1);
        assertEquals(1, age(game.world(), pos));
        // A random tick runs the stage tick too.
        EGG.method_9514(game.world().method_8320(pos), game.world(), pos, game.world().field_9229);
        assertEquals(2, age(game.world(), pos));
    }

    @Test
    void agedEggOffersTrialWithNearBeeAndUseHatchesLarvaBindingTheBee() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Queen");
        class_2338 pos = new class_2338(4, 64, 2);
        // The egg's center is (4.5, 64.5, 2.5), so this bee sits 2 blocks east and half a block
        // up, which the next tick must count as near.
        class_4466 bee = spawnBee(world, 6.5, 65, 2.5);
        class_2680 state = placeAgedEgg(world, pos);

        EGG.method_9588(state, world, pos, world.field_9229);
        assertTrue(lastText(player).startsWith("§dTrial clutch preview"), lastText(player));
        // The expected parent name is the bee's display name with any "Second Parent " prefix
        // removed. If the name has no such prefix, it is used unchanged.
        String parentName = bee.method_5477().getString().replace("Second Parent ", "");
        assertTrue(lastText(player).contains(parentName));

        // Accepting makes the use return success, clears the egg's block and leaves a larva inside
        // that block's box. get(0) takes the first larva found there.
        assertEquals(class_1269.field_5812, EGG.method_9534(state, world, pos, player, class_1268.MAIN_HAND, hit(pos)));
        assertTrue(world.method_8320(pos).method_26215(), "the egg is gone");
        HiveLarvaEntity larva = world.method_8390(HiveLarvaEntity.class, new class_238(pos), e -> true).get(0);
        assertTrue(lastText(player).startsWith("§dAccepted §f" + parentName), lastText(player));
        assertTrue(lastText(player).contains("Second parent saved on larva: §f" + parentName));
        // The accepted bee is bound to the player: it counts as a nursing parent of the player's larva.
        assertEquals(2, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, player.method_5667(), 0, parentName));
    }

    @Test
    void trialNeedsSecondParentAndQueenAndSneakingRejectsIt() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 queen = game.join("Queen");
        class_2338 pos = new class_2338(-4, 64, 3);

        // A young egg passes the use on.
        class_2680 young = EGG.method_9564();
        world.method_8501(pos, young);
        // The default state is age 0, and at that age a use returns pass rather than acting.
        assertEquals(class_1269.field_5811, EGG.method_9534(young, world, pos, queen, class_1268.MAIN_HAND, hit(pos)));

        // No second parent near: no trial, the egg waits.
        class_2680 state = placeAgedEgg(world, pos);
        // With no bee nearby, the tick only reports that the egg is waiting. The use that follows
        // restates that the egg is ready and leaves the block in place.
        EGG.method_9588(state, world, pos, world.field_9229);
        assertTrue(lastText(queen).contains("cannot hatch until a real second parent is nearby"), lastText(queen));
        EGG.method_9534(state, world, pos, queen, class_1268.MAIN_HAND, hit(pos));
        assertTrue(lastText(queen).contains("ready for its second-parent trial"), lastText(queen));
        assertFalse(world.method_8320(pos).method_26215());

        // With a bee near the trial opens; a second tick only reminds of it.
        class_4466 bee = spawnBee(world, -6.5, 65, 3.5);
        EGG.method_9588(state, world, pos, world.field_9229);
        assertTrue(lastText(queen).startsWith("§dTrial clutch preview"), lastText(queen));
        // The trial is already open, so this second tick sends the "Trial clutch egg" reminder
        // rather than a fresh preview.
        EGG.method_9588(state, world, pos, world.field_9229);
        assertTrue(lastText(queen).startsWith("§dTrial clutch egg"), lastText(queen));

        // Another player may not decide.
        class_3222 other = game.join("Other");
        EGG.method_9534(state, world, pos, other, class_1268.MAIN_HAND, hit(pos));
        assertTrue(lastText(other).contains("belongs to another queen bee"));

        // Sneaking rejects: the egg stays, the bee is sent away, and the egg's next tick rolls a new trial
        // (the reminder still pending at 600 keeps the reject's own 240-tick schedule from being queued).
        queen.setSneaking(true);
        EGG.method_9534(state, world, pos, queen, class_1268.MAIN_HAND, hit(pos));
        assertTrue(lastText(queen).startsWith("§eRejected"), lastText(queen));
        assertFalse(world.method_8320(pos).method_26215());
        // field_1352 is the x component of the bee's velocity. A negative value means the bee is
        // moving toward -x, the side it was spawned on.
        assertTrue(bee.method_18798().field_1352 < 0, "the rejected bee flies away from the queen");
        game.tick(600);
        // Every message ever sent is counted, not just the last one. Two previews means the first
        // trial plus one new trial rolled within the 600 ticks after the reject.
        assertEquals(2, queen.sentMessages.stream().filter(m -> m.text().getString().startsWith("§dTrial clutch preview")).count());
    }

    /**
     * Age 3 is the stage these tests treat as ready. The state is returned so that callers pass
     * this same instance to the egg's tick and use methods.
     */
    private static class_2680 placeAgedEgg(class_3218 world, class_2338 pos) {
        class_2680 state = EGG.method_9564().method_11657(PlayerHiveEggBlock.AGE, 3);
        world.method_8501(pos, state);
        return state;
    }

    /**
     * Creates the entity from the type constant, moves it to the given point and adds it to the
     * world. Until it is added, the egg's nearby search cannot find it.
     */
    private static class_4466 spawnBee(class_3218 world, double x, double y, double z) {
        class_4466 bee = class_1299.field_20346.method_5883(world);
        bee.setPosition(x, y, z);
        world.method_8649(bee);
        return bee;
    }

    private static class_3965 hit(class_2338 pos) {
        // The hit lands at the block's center and names its top face.
        return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
    }

    private static int age(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_11654(PlayerHiveEggBlock.AGE);
    }

    private static String lastText(class_3222 player) {
        // Returns "" when no messages have been sent, so a failed startsWith or contains check
        // reports cleanly instead of throwing on the empty list.
        return player.sentMessages.isEmpty() ? "" : player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }
}
