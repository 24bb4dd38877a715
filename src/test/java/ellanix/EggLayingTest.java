/*
 * Drives the egg-laying rules through a started Game: the /verdant layegg command, the search for
 * a second genetic parent, and passive laying on server ticks. Each test starts its own game,
 * joins a player standing on FEET and places bees, players, an NPC or hive blocks around it. It
 * then checks the eggs placed at and beside FEET, the chat sent, the egg cooldown and the
 * evolution XP. Expected cooldowns are written as 3600 minus 100 per level after the command and
 * 10800 minus 160 per level after passive laying. The helpers at the end spawn plain bees, read
 * the last chat line and compute the tick on which a passive roll fires.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import org.junit.jupiter.api.Test;
import standin.Game;

class EggLayingTest {
    /** The block the joined player stands in (0.5, 64, 0.5): the first spot of a clutch. */
    private static final class_2338 FEET = new class_2338(0, 64, 0);

    @Test
    void layeggWithAnIndependentBeeNearLaysAClutchAndSetsTheCooldown() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Layer");
        VerdantHivecraft.addEvolutionXp(player, 2000, "test"); // level 10
        // A plain bee four blocks east of the player serves as the second parent; it has no
        // caretaker, unlike the player's own bee in the parent-search test.
        spawnBee(world, 4.5, 65, 0.5);

        // The command returns 1 when it lays and 0 on every refusal checked in the next test.
        assertEquals(1, game.runCommand(player, "verdant layegg"));

        assertTrue(lastText(player).startsWith("§6You lay a trial clutch of §e3"), lastText(player));
        // A clutch of 3 fills FEET and the blocks one step east and west of it.
        for (class_2338 pos : new class_2338[]{FEET, FEET.method_10069(1, 0, 0), FEET.method_10069(-1, 0, 0)}) {
            assertTrue(world.method_8320(pos).method_27852(VerdantHivecraft.PLAYER_HIVE_EGG), "egg at " + pos);
        }
        // At level 10: 3600 - 1000 = 2600 ticks.
        assertEquals(3600 - 10 * 100, VerdantHivecraft.getEggCooldown(player));
        // Laying added 10 XP to the 2000 given above.
        assertEquals(2010, VerdantHivecraft.getEvolutionXp(player));
    }

    @Test
    void layeggNeedsQueenOrLevel10ASecondParentAndAnEndedCooldown() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Princess");
        VerdantHivecraft.addEvolutionXp(player, 300, "test"); // level 5

        // At level 5 with no queen time the first gate refuses, since it needs a Queen or level
        // 10.
        assertEquals(0, game.runCommand(player, "verdant layegg"));
        assertTrue(lastText(player).startsWith("§eYou must be a Queen Honey Bee"), lastText(player));

        // Queen time lets the level 5 player past the first gate, so the missing second parent
        // becomes the refusal.
        VerdantHivecraft.setQueenBeeTicks(player, 1000);
        assertEquals(0, game.runCommand(player, "verdant layegg"));
        assertTrue(lastText(player).startsWith("§cA second genetic parent is required"), lastText(player));

        spawnBee(world, 4.5, 65, 0.5);
        // A 40-tick cooldown is reported to the player as 3s, and no egg is laid.
        VerdantHivecraft.setEggCooldown(player, 40);
        assertEquals(0, game.runCommand(player, "verdant layegg"));
        assertTrue(lastText(player).contains("§e3s §7before laying another egg"), lastText(player));
        assertTrue(world.method_8320(FEET).method_26215(), "no egg was laid");

        // A level 5 queen with a second parent and no cooldown lays.
        VerdantHivecraft.setEggCooldown(player, 0);
        assertEquals(1, game.runCommand(player, "verdant layegg"));
        // At level 5: 3600 - 500 = 3100 ticks.
        assertEquals(3600 - 5 * 100, VerdantHivecraft.getEggCooldown(player));
    }

    @Test
    void secondParentIsTheFirstKindFoundBeeThenOtherPlayerThenNpcThenHive() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Chooser");
        // With nothing around the player the search returns null.
        assertNull(VerdantHivecraft.findRequiredSecondParent(world, FEET, player.method_5667()));

        // The player's own raised bee does not count.
        HiveForagerBeeEntity ownBee = VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(world);
        // A bee whose caretaker is the searching player is skipped.
        ownBee.setCaretakerUuid(player.method_5667());
        ownBee.setPosition(2.5, 65, 0.5);
        world.method_8649(ownBee);
        assertNull(VerdantHivecraft.findRequiredSecondParent(world, FEET, player.method_5667()));

        // Hive blocks rank last; with a beehive at 8 blocks and a bee nest at 6 both present, the
        // nest's name is the answer.
        world.method_8501(new class_2338(8, 64, 0), class_2246.field_20422.method_9564());
        assertEquals("independent beehive line", parentName(world, player));
        world.method_8501(new class_2338(6, 64, 0), class_2246.field_20421.method_9564());
        assertEquals("wild bee nest hive-line", parentName(world, player));

        // An NPC takes precedence over both hive blocks and is reported by its own profile name.
        HumanoidBeeNpcEntity npc = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(world);
        npc.setPosition(-5.5, 64, 0.5);
        world.method_8649(npc);
        assertEquals(npc.getSecondParentProfileName(), parentName(world, player));

        // Another player counts, unless a spectator.
        class_3222 other = game.join("Mate");
        other.setPosition(5.5, 64, 0.5);
        // While the other player spectates the NPC still wins; once spectating ends, that player
        // is chosen and described by name.
        other.setSpectator(true);
        assertEquals(npc.getSecondParentProfileName(), parentName(world, player));
        other.setSpectator(false);
        assertEquals("Mate the Unchosen humanoid bee", parentName(world, player));

        // A bee outranks everything above, and after the search it carries the name "Second Parent
        // " followed by the source name.
        class_4466 bee = spawnBee(world, 3.5, 65, 3.5);
        String beeName = parentName(world, player);
        assertTrue(beeName.endsWith(" second-parent bee"), beeName);
        assertEquals("Second Parent " + beeName, bee.method_5477().getString());
    }

    @Test
    void passiveLayingAtThePlayersSlotWithASecondParentNear() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Passive");
        spawnBee(world, 4.5, 65, 0.5);
        // Sets the player's age one tick before its passive slot, so the single tick below lands
        // on the roll; no XP was added, so the player is at level 1.
        player.field_6012 = passiveSlot(player, 1200) - 1;

        game.tick(1);

        assertTrue(world.method_8320(FEET).method_27852(VerdantHivecraft.PLAYER_HIVE_EGG));
        assertTrue(player.sentMessages.stream().anyMatch(
                m -> m.text().getString().startsWith("§6Your hive body passively lays a trial clutch of §e3")));
        // At level 1: 10800 - 160 = 10640 ticks.
        assertEquals(10800 - 1 * 160, VerdantHivecraft.getEggCooldown(player));
        // Passive laying grants 4 XP from zero.
        assertEquals(4, VerdantHivecraft.getEvolutionXp(player));
    }

    @Test
    void passiveLayingWaitsFor1200TicksAnEndedCooldownAndASecondParent() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Waiting");

        // No second parent: nothing, silently.
        player.field_6012 = passiveSlot(player, 1200) - 1;
        game.tick(1);
        assertTrue(world.method_8320(FEET).method_26215());
        // Without a parent, no cooldown is started either.
        assertEquals(0, VerdantHivecraft.getEggCooldown(player));
        assertTrue(player.sentMessages.stream().noneMatch(m -> m.text().getString().contains("passively")));

        // With a bee near: too young a player, then a running cooldown, lay nothing.
        spawnBee(world, 4.5, 65, 0.5);
        // A slot counted from 1000 falls in 1000..1199, under the 1200-tick minimum age, so the
        // roll there lays nothing.
        player.field_6012 = passiveSlot(player, 1000) - 1;
        game.tick(1);
        VerdantHivecraft.setEggCooldown(player, 50);
        player.field_6012 = passiveSlot(player, 1400) - 1;
        // Past 1200 the running cooldown of 50 blocks the lay, and the single tick counts it down
        // to 49.
        game.tick(1);
        assertTrue(world.method_8320(FEET).method_26215());
        assertEquals(49, VerdantHivecraft.getEggCooldown(player));
    }

    /** The first age from {@code from} on at which the player's passive laying roll comes up. */
    private static int passiveSlot(class_3222 player, int from) {
        // floorMod keeps the offset in 0..199 even for a negative hash, so each player gets a
        // fixed slot in a 200-tick window; a hash of -7 gives from + 193.
        return from + Math.floorMod(player.method_5667().hashCode(), 200);
    }

    private static String parentName(class_3218 world, class_3222 player) {
        // Dereferences the search result directly, so this is only called once a parent source is
        // in place.
        return VerdantHivecraft.findRequiredSecondParent(world, FEET, player.method_5667()).sourceName();
    }

    private static class_4466 spawnBee(class_3218 world, double x, double y, double z) {
        class_4466 bee = class_1299.field_20346.method_5883(world);
        bee.setPosition(x, y, z);
        world.method_8649(bee);
        return bee;
    }

    private static String lastText(class_3222 player) {
        // Requires the player to have received at least one message, otherwise the index is -1 and
        // get throws.
        return player.sentMessages.get(player.sentMessages.size() - 1).text().getString();
    }
}
