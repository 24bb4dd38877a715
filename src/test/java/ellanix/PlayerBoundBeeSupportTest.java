package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import net.minecraft.class_5321;
import org.junit.jupiter.api.Test;
import standin.Game;

class PlayerBoundBeeSupportTest {

    @Test
    void acceptedSecondParentStaysNearItsPlayer() {
        Game game = Game.start();
        class_3222 player = game.join("Keeper");
        class_4466 bee = spawn(game.world(), class_1299.field_20346, 3.5, 0.5);
        PlayerBoundBeeSupport.bindAcceptedSecondParentToPlayer(bee, player);
        game.tick(15); // it has come to the player

        // The player walks off beyond the 30-block return radius; the bee follows.
        player.setPosition(-40.5, 64, 0.5);
        double before = Math.sqrt(bee.method_5858(player));
        game.tick(30);

        assertTrue(bee.isPersistent());
        assertTrue(Math.sqrt(bee.method_5858(player)) < before - 2.5);
    }

    @Test
    void boundParentsAreLeashedUntilTheirPlayerIsGone() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");

        // Past 72 blocks a bound parent is brought next to the player on a 20-tick beat; a humanoid lands level with them.
        HiveForagerBeeEntity forager = spawn(world, VerdantHivecraft.HIVE_FORAGER_BEE, 100.5, 0.5);
        HumanoidBeeNpcEntity humanoid = spawn(world, VerdantHivecraft.HUMANOID_BEE_NPC, -100.5, 0.5);
        PlayerBoundBeeSupport.bindAcceptedSecondParentToPlayer(forager, player);
        PlayerBoundBeeSupport.bindAcceptedHumanoidSecondParentToPlayer(humanoid, player);
        assertEquals(player.method_5667(), forager.getCaretakerUuid());
        forager.field_6012 = humanoid.field_6012 = 19;
        game.tick(1);
        assertTrue(forager.method_5858(player) < 6.0);
        assertEquals(player.method_23318(), humanoid.method_23318());
        assertTrue(humanoid.method_5858(player) < 6.0);

        // A spectator player loses the bond: the pair is dropped and stays dropped.
        HumanoidBeeNpcEntity far = spawn(world, VerdantHivecraft.HUMANOID_BEE_NPC, -100.5, 0.5);
        PlayerBoundBeeSupport.bindAcceptedHumanoidSecondParentToPlayer(far, player);
        player.setSpectator(true);
        game.tick(1);
        player.setSpectator(false);
        far.field_6012 = 19;
        game.tick(1);
        assertTrue(far.method_5858(player) > 90.0 * 90.0);

        // A player in another world keeps the bond, but the humanoid is not pulled to their coordinates in its own world.
        class_3218 nether = new class_3218(game.server(), class_5321.method_29179(class_5321.ofRegistry(
                new class_2960("minecraft", "dimension")), new class_2960("minecraft", "the_nether")), 1L);
        game.server().addWorld(nether);
        class_3222 traveller = new class_3222(game.server(), nether, "Traveller");
        nether.method_8649(traveller);
        game.server().method_3760().add(traveller);
        HumanoidBeeNpcEntity left = spawn(world, VerdantHivecraft.HUMANOID_BEE_NPC, -100.5, 0.5);
        PlayerBoundBeeSupport.bindAcceptedHumanoidSecondParentToPlayer(left, traveller);
        left.field_6012 = 19;
        game.tick(1);
        assertTrue(left.method_5858(traveller) > 90.0 * 90.0);
    }

    @Test
    void rejectedSecondParentsLeave() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        HiveGuardianBeeEntity bee = spawn(world, VerdantHivecraft.HIVE_GUARDIAN_BEE, 3.5, 0.5);
        HumanoidBeeNpcEntity humanoid = spawn(world, VerdantHivecraft.HUMANOID_BEE_NPC, -3.5, 0.5);
        // Standing on the player, the bee takes the direction the player faces.
        class_4466 onTop = spawn(world, class_1299.field_20346, 0.5, 0.5);
        onTop.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0, 0);
        PlayerBoundBeeSupport.bindAcceptedSecondParentToPlayer(bee, player);
        bee.method_5980(player);

        double humanoidBefore = Math.sqrt(humanoid.method_5858(player));

        PlayerBoundBeeSupport.makeRejectedSecondParentLeave(bee, player);
        PlayerBoundBeeSupport.makeRejectedHumanoidSecondParentLeave(humanoid, player);
        PlayerBoundBeeSupport.makeRejectedSecondParentLeave(onTop, player);

        assertNull(bee.getCaretakerUuid());
        assertNull(bee.method_5968());
        assertEquals(400, bee.getCannotEnterHiveTicks());
        // Each is pushed away from the player (one standing on the player along the player's facing) and sent off.
        assertTrue(bee.method_18798().field_1352 > 0.4);
        assertTrue(humanoid.method_18798().field_1352 < -0.2);
        assertEquals(0.45, Math.hypot(onTop.method_18798().field_1352, onTop.method_18798().field_1350), 1.0E-6);
        game.tick(1);
        // A humanoid's own wandering may take over from the next tick on, so only its first step is certain.
        assertTrue(Math.sqrt(humanoid.method_5858(player)) > humanoidBefore + 0.05);
        for (class_4466 leaving : new class_4466[] { bee, onTop }) {
            for (int tick = 0; tick < 40 && leaving.method_5858(player) < 8.0 * 8.0; tick++) {
                game.tick(1);
            }
            assertTrue(leaving.method_5858(player) >= 8.0 * 8.0, leaving + " did not leave");
        }
    }

    @Test
    void nurseStrengthComesFromAMatchingBoundParentNearTheLarva() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        HiveLarvaEntity larva = spawn(world, VerdantHivecraft.HIVE_LARVA, 10.5, 10.5);
        class_4466 bee = spawn(world, class_1299.field_20346, 13.5, 10.5);
        PlayerBoundBeeSupport.bindAcceptedSecondParentToPlayer(bee, player, 777, "Amber Drone");
        UUID keeper = player.method_5667();

        // Matched by seed or by name, for the larva's caretaker or a larva without one.
        assertEquals(2, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, keeper, 777, null));
        assertEquals(2, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, null, 5, "Amber Drone"));
        assertEquals(0, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, keeper, 5, "Other"));
        assertEquals(0, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, UUID.randomUUID(), 777, null));

        // 2 within 7 blocks, 1 within 20, 0 beyond.
        bee.method_5808(25.5, 65, 10.5, 0, 0);
        assertEquals(1, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, keeper, 777, null));
        bee.method_5808(35.5, 65, 10.5, 0, 0);
        assertEquals(0, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, keeper, 777, null));

        // A humanoid parent counts too, and a rejected one no longer does.
        HumanoidBeeNpcEntity humanoid = spawn(world, VerdantHivecraft.HUMANOID_BEE_NPC, 11.5, 10.5);
        PlayerBoundBeeSupport.bindAcceptedHumanoidSecondParentToPlayer(humanoid, player);
        int seed = humanoid.getSecondParentSeed();
        assertEquals(2, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, keeper, seed, null));
        PlayerBoundBeeSupport.makeRejectedHumanoidSecondParentLeave(humanoid, player);
        assertEquals(0, PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(larva, keeper, seed, null));
    }

    private static <T extends net.minecraft.class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, 64, z, 0, 0);
        world.method_8649(entity);
        return entity;
    }
}
