/*
 * Runs the mod's bees and wasps in a started Game world and checks them through ticks and direct
 * calls. It covers following and leashing to a caretaker, guardian and wasp hits and their
 * effects, day sleep of the night bees, loot on death, honey theft from a hive heart and from
 * beehives, and how genetics and caretaker survive writeNbt and readNbt. Entities come from the
 * spawn helper. Tests that need a 20-tick beat set field_6012 to 19 (or 39) so that the one
 * following tick lands on it. Chance-based effects and drops are retried on fresh targets or fresh
 * wasps, with a fixed cap on attempts.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_1267;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import org.junit.jupiter.api.Test;
import standin.Game;

class BeeAndWaspTest {

    @Test
    void foragerFliesBackToItsCaretaker() {
        Game game = Game.start();
        class_3222 player = game.join("Keeper");
        // The bee is spawned 28 blocks out along x and must close more than 3 blocks of the gap in
        // 20 ticks.
        HiveForagerBeeEntity bee = spawn(game.world(), VerdantHivecraft.HIVE_FORAGER_BEE, 28.5, 0.5);
        bee.setCaretakerUuid(player.method_5667());
        double before = bee.method_5858(player);

        game.tick(20);

        // method_5858 is compared with squared values throughout these tests, so the square roots
        // put the 3.0 margin in blocks.
        assertTrue(Math.sqrt(bee.method_5858(player)) < Math.sqrt(before) - 3.0);
    }

    @Test
    void caretakerLeashDependsOnGenesAndSkipsSpectators() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");

        // Past the hard leash (32 for default genes) the bee is brought next to its caretaker on a 20-tick beat.
        HiveForagerBeeEntity plain = leashed(world, VerdantHivecraft.HIVE_FORAGER_BEE, player, 60.5);
        // High forage gene and diversity widen the leash to 76.5, so the same distance only sends it flying back.
        HiveForagerBeeEntity explorer = leashed(world, VerdantHivecraft.HIVE_FORAGER_BEE, player, -60.5);
        // The argument order matches the save test below (forage, build, guard, diversity,
        // ancestry), so this sets forage and diversity to 100. It runs before the tick, so the
        // wider leash is already in force when the beat comes.
        explorer.setVerdantGenetics(100, 0, 0, 100, 0);
        game.tick(1);
        // Under 6 squared means within about 2.45 blocks. One tick was enough to place the plain
        // bee beside the caretaker from 60 blocks away.
        assertTrue(plain.method_5858(player) < 6.0);
        // After that same tick the explorer is still more than 50 blocks off.
        assertTrue(explorer.method_5858(player) > 50.0 * 50.0);

        // A spectator caretaker is not followed.
        player.setSpectator(true);
        HiveGuardianBeeEntity guardian = leashed(world, VerdantHivecraft.HIVE_GUARDIAN_BEE, player, 60.5);
        game.tick(1);
        assertTrue(guardian.method_5858(player) > 50.0 * 50.0);
    }

    @Test
    void guardianAttacksANearbyWaspAndSlowsIt() {
        Game game = Game.start();
        class_3218 world = game.world();
        HiveGuardianBeeEntity guardian = spawn(world, VerdantHivecraft.HIVE_GUARDIAN_BEE, 10.5, 10.5);
        PollutedWaspEntity wasp = spawn(world, VerdantHivecraft.POLLUTED_WASP, 12.5, 10.5);
        wasp.method_5977(true);

        // The loop stops on the first tick the effect is present, so its duration is read almost
        // as soon as it is applied; the delta of 1 below allows one tick of countdown. The
        // 100-tick cap ends the loop even if the guardian never lands a hit.
        for (int tick = 0; tick < 100 && !wasp.hasStatusEffect(class_1294.field_5909); tick++) {
            game.tick(1);
        }

        assertEquals(60, wasp.getStatusEffect(class_1294.field_5909).getDuration(), 1);
        assertTrue(wasp.getHealth() < wasp.getMaxHealth());
        // The guardian must still target the wasp, unless its hits have already killed it.
        assertTrue(guardian.method_5968() == wasp || !wasp.method_5805());
        assertFalse(guardian.method_21785(), "a guardian keeps its stinger");
    }

    @Test
    void attackEffectsOfGuardiansAndWasps() {
        Game game = Game.start();
        class_3218 world = game.world();

        // The night guardian marks every target it hits.
        NightGuardianBeeEntity night = spawn(world, VerdantHivecraft.NIGHT_GUARDIAN_BEE, 5.5, 5.5);
        class_1309 target = target(world);
        assertTrue(night.method_6121(target));
        // No tick passes between the hit and the check, so the duration must be exactly 80.
        assertEquals(80, target.getStatusEffect(class_1294.field_5912).getDuration());
        assertFalse(night.method_21785(), "a guardian keeps its stinger");

        // The polluted wasp's poison lasts 18 ticks on normal, 30 on hard.
        PollutedWaspEntity wasp = spawn(world, VerdantHivecraft.POLLUTED_WASP, 6.5, 5.5);
        assertTrue(hitsWithEffect(wasp, world, class_1294.field_5899, 18));
        // Later hits by the same wasp must now produce 30-tick poison. The difficulty is set back
        // to NORMAL right after, so the following wasps are checked at normal durations.
        world.setDifficulty(class_1267.field_5807);
        assertTrue(hitsWithEffect(wasp, world, class_1294.field_5899, 30));
        world.setDifficulty(class_1267.NORMAL);

        // hitsWithEffect also matches on duration, which tells the frost wasp's 60-tick
        // class_1294.field_5909 apart from the sticky raider's 40-tick one.
        assertTrue(hitsWithEffect(spawn(world, VerdantHivecraft.BRAMBLE_WASP, 7.5, 5.5), world, class_1294.field_5911, 60));
        assertTrue(hitsWithEffect(spawn(world, VerdantHivecraft.FROST_WASP, 8.5, 5.5), world, class_1294.field_5909, 60));
        assertTrue(hitsWithEffect(spawn(world, VerdantHivecraft.STICKY_RAIDER_WASP, 9.5, 5.5), world, class_1294.field_5909, 40));
        VariantEnemyWaspEntity ember = spawn(world, VerdantHivecraft.EMBER_WASP, 10.5, 5.5);
        // The ember wasp is checked through isOnFire rather than through a status effect.
        assertTrue(hitsUntil(ember, world, class_1297::isOnFire));
        // A plain honey thief never slows.
        HoneyThiefWaspEntity thief = spawn(world, VerdantHivecraft.HONEY_THIEF_WASP, 11.5, 5.5);
        // Twenty fresh targets give the chance roll many tries; a single slowed target fails the
        // test.
        for (int i = 0; i < 20; i++) {
            class_1309 hit = target(world);
            thief.method_6121(hit);
            assertFalse(hit.hasStatusEffect(class_1294.field_5909));
        }
    }

    @Test
    void moonlitAndNightGuardianBeesSleepByDay() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_3222 player = game.join("Keeper");
        // The test treats time 1000 as day and 14000 as night. The two bees stand 40 blocks out on
        // either side, past the 32-block leash, so a working leash would pull them in on the beat.
        world.setTimeOfDay(1000);
        MoonlitForagerBeeEntity moonlit = spawn(world, VerdantHivecraft.MOONLIT_FORAGER_BEE, 40.5, 0.5);
        moonlit.setCaretakerUuid(player.method_5667());
        NightGuardianBeeEntity guardian = spawn(world, VerdantHivecraft.NIGHT_GUARDIAN_BEE, -40.5, 0.5);
        guardian.setCaretakerUuid(player.method_5667());
        // 19 puts the single tick below on the 20-tick beat, where a sleeping bee must still
        // ignore its caretaker.
        moonlit.field_6012 = guardian.field_6012 = 19;

        game.tick(1);
        for (class_4466 bee : List.<class_4466>of(moonlit, guardian)) {
            assertTrue(bee.isAiDisabled());
            assertEquals(0.0, bee.method_18798().field_1352);
            assertTrue(bee.method_18798().field_1351 <= -0.02);
            // Asleep, it does not answer the caretaker's leash.
            assertTrue(bee.method_5858(player) > 30.0 * 30.0);
        }
        assertTrue(moonlit.isDaySleeping() && guardian.isDaySleeping());

        world.setTimeOfDay(14000);
        // 39 makes the next tick land on the next multiple of 20, the 40 beat.
        moonlit.field_6012 = guardian.field_6012 = 39;
        game.tick(1);
        assertFalse(moonlit.isDaySleeping() || guardian.isDaySleeping());
        for (class_4466 bee : List.<class_4466>of(moonlit, guardian)) {
            assertFalse(bee.isAiDisabled());
            // Awake again, both bees are placed within about 2.45 blocks of the caretaker in that
            // one tick.
            assertTrue(bee.method_5858(player) < 6.0);
        }
    }

    @Test
    void waspsDropLootOnDeath() {
        Game game = Game.start();
        class_3218 world = game.world();

        PollutedWaspEntity wasp = spawn(world, VerdantHivecraft.POLLUTED_WASP, 5.5, 5.5);
        // A 100-point generic hit serves as the kill. Drops are then read from the item entities
        // around the block where the wasp died.
        wasp.method_5643(wasp.method_48923().generic(), 100.0F);
        int stingers = count(drops(world, wasp), VerdantHivecraft.WASP_STINGER);
        // The stinger drop can be 1 or 2, so both counts pass.
        assertTrue(stingers == 1 || stingers == 2);

        // Flower drops depend on chance, so dropsOnSomeDeath kills up to 40 wasps and passes on
        // the first one that drops exactly one flower.
        assertTrue(dropsOnSomeDeath(world, VerdantHivecraft.BRAMBLE_WASP, VerdantHivecraft.STINGER_SNAPDRAGON.method_8389()));
        assertTrue(dropsOnSomeDeath(world, VerdantHivecraft.EMBER_WASP, VerdantHivecraft.CINDER_POPPY.method_8389()));
        assertTrue(dropsOnSomeDeath(world, VerdantHivecraft.FROST_WASP, VerdantHivecraft.FROST_NECTAR_SNOWDROP.method_8389()));

        // A honey thief without stolen honey drops no comb.
        HoneyThiefWaspEntity thief = spawn(world, VerdantHivecraft.HONEY_THIEF_WASP, -20.5, -20.5);
        thief.method_5643(thief.method_48923().generic(), 100.0F);
        assertEquals(0, count(drops(world, thief), VerdantHivecraft.HONEYCOMB_CELL));
    }

    @Test
    void honeyThiefStealsCappedHoneyFromAHiveHeart() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_2338 heart = new class_2338(20, 64, 20);
        world.method_8501(heart, VerdantHivecraft.HIVE_HEART.method_9564());
        HiveHeartBlockEntity hive = (HiveHeartBlockEntity) world.method_8321(heart);
        class_2487 stock = new class_2487();
        // With two capped honey, the first raid leaves one behind, so hasCappedHoney stays true
        // until a second raid.
        stock.method_10569("CappedHoney", 2);
        hive.method_11014(stock);
        HoneyThiefWaspEntity thief = spawn(world, VerdantHivecraft.HONEY_THIEF_WASP, 20.5, 21.5);
        thief.field_6012 = 19; // the next tick is a raid scan

        game.tick(1);
        assertTrue(hive.hasCappedHoney());
        // Once its 320-tick raid cooldown has run out it raids again, from where it stands.
        thief.method_5977(true);
        // The hive is untouched 319 ticks after the first raid and emptied on the 320th tick,
        // which pins the cooldown at exactly 320 ticks.
        game.tick(319);
        assertTrue(hive.hasCappedHoney());
        game.tick(1);

        assertFalse(hive.hasCappedHoney());
        // It now carries the honey, and drops it as a comb cell when killed.
        thief.method_5643(thief.method_48923().generic(), 100.0F);
        // Although the hive lost honey over two raids, the dead thief drops exactly one comb cell.
        assertEquals(1, count(drops(world, thief), VerdantHivecraft.HONEYCOMB_CELL));
    }

    @Test
    void honeyThievesTakeFromBeehivesWithThreeOrMoreLevels() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_2338 hive = new class_2338(20, 64, 20);
        class_2338 sticky = new class_2338(-20, 64, 20);
        class_2338 low = new class_2338(20, 64, -20);
        // The hives are set to field_20432 levels 5, 5 and 2. Each wasp is spawned one block off
        // its own hive and 40 blocks from the others, with field_6012 at 19 so that the single
        // tick is a raid scan.
        world.method_8501(hive, honey(class_2246.field_20422, 5));
        world.method_8501(sticky, honey(class_2246.field_20421, 5));
        world.method_8501(low, honey(class_2246.field_20422, 2));
        spawn(world, VerdantHivecraft.HONEY_THIEF_WASP, 20.5, 21.5).field_6012 = 19;
        spawn(world, VerdantHivecraft.STICKY_RAIDER_WASP, -19.5, 21.5).field_6012 = 19;
        spawn(world, VerdantHivecraft.HONEY_THIEF_WASP, 20.5, -18.5).field_6012 = 19;

        game.tick(1);

        // The honey thief takes one level (5 to 4) and the sticky raider takes two (5 to 3). The
        // level-2 hive is left alone because it has fewer than three levels.
        assertEquals(4, world.method_8320(hive).method_11654(class_2741.field_20432));
        assertEquals(3, world.method_8320(sticky).method_11654(class_2741.field_20432));
        assertEquals(2, world.method_8320(low).method_11654(class_2741.field_20432));
    }

    @Test
    void geneticsAreSavedAndLoaded() {
        Game game = Game.start();
        class_3218 world = game.world();
        UUID caretaker = UUID.randomUUID();
        HiveForagerBeeEntity forager = spawn(world, VerdantHivecraft.HIVE_FORAGER_BEE, 5.5, 5.5);
        forager.setCaretakerUuid(caretaker);
        // Out-of-range values go in here: after the round trip, guard 150 reads back as 100 and
        // diversity -5 as 0. Forage 80, build 10 and the ancestry hash come back as set.
        forager.setVerdantGenetics(80, 10, 150, -5, 424242);

        HiveForagerBeeEntity loaded = VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(world);
        // The round trip goes into a fresh entity, so nothing carries over except what writeNbt
        // stored.
        loaded.readNbt(forager.writeNbt(new class_2487()));

        assertEquals(caretaker, loaded.getCaretakerUuid());
        assertEquals(List.of(80, 10, 100, 0, 424242), List.of(loaded.getForageGene(), loaded.getBuildGene(),
                loaded.getGuardGene(), loaded.getGeneticDiversity(), loaded.getAncestryHash()));
    }

    @Test
    void loadingFillsMissingGenesAndClampsStoredOnes() {
        Game game = Game.start();
        class_3218 world = game.world();

        HiveGuardianBeeEntity guardian = VerdantHivecraft.HIVE_GUARDIAN_BEE.method_5883(world);
        guardian.setCaretakerUuid(UUID.randomUUID());
        guardian.setVerdantGenetics(1, 1, 1, 1, 7);
        // Reading an empty tag replaces the values set just before. The caretaker becomes null,
        // and the genes fall back to the defaults 35, 45, 65 and 25, with ancestry 0.
        guardian.readNbt(new class_2487());
        assertNull(guardian.getCaretakerUuid());
        assertEquals(List.of(35, 45, 65, 25, 0), List.of(guardian.getForageGene(), guardian.getBuildGene(),
                guardian.getGuardGene(), guardian.getGeneticDiversity(), guardian.getAncestryHash()));

        class_2487 edited = new class_2487();
        edited.method_10569("VerdantForageGene", 250);
        edited.method_10569("VerdantGuardGene", -40);
        HiveForagerBeeEntity forager = VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(world);
        // Only forage and guard are present in the tag. 250 clamps to 100 and -40 to 0, while
        // build and diversity take their defaults of 45 and 25.
        forager.readNbt(edited);
        assertEquals(List.of(100, 45, 0, 25), List.of(forager.getForageGene(), forager.getBuildGene(),
                forager.getGuardGene(), forager.getGeneticDiversity()));

        // Night bees keep their caretaker and sleep state.
        MoonlitForagerBeeEntity moonlit = VerdantHivecraft.MOONLIT_FORAGER_BEE.method_5883(world);
        UUID keeper = UUID.randomUUID();
        moonlit.setCaretakerUuid(keeper);
        world.setTimeOfDay(1000);
        // The bee is added to the world in daytime so the one tick puts it to sleep. The reloaded
        // copy is never ticked, so its isDaySleeping can only come from the saved tag.
        world.method_8649(moonlit);
        game.tick(1);
        MoonlitForagerBeeEntity reloaded = VerdantHivecraft.MOONLIT_FORAGER_BEE.method_5883(world);
        reloaded.readNbt(moonlit.writeNbt(new class_2487()));
        assertEquals(keeper, reloaded.getCaretakerUuid());
        assertTrue(reloaded.isDaySleeping());
    }

    /**
     * Creates the entity, places it at height 65 with method_5808 and adds it to the world. The
     * generic return type lets callers use the mod type's own methods.
     */
    private static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, 65, z, 0, 0);
        world.method_8649(entity);
        return entity;
    }

    private static <T extends class_4466> T leashed(class_3218 world, class_1299<T> type, class_3222 player, double x) {
        T bee = spawn(world, type, x, 0.5);
        // Only foragers and guardians get a caretaker; any other type comes back without one.
        if (bee instanceof HiveForagerBeeEntity forager) forager.setCaretakerUuid(player.method_5667());
        if (bee instanceof HiveGuardianBeeEntity guardian) guardian.setCaretakerUuid(player.method_5667());
        bee.field_6012 = 19; // the next tick is on the 20-tick hard-leash beat
        return bee;
    }

    private static class_1309 target(class_3218 world) {
        // Each call makes a fresh target at (0.5, 64, 0.5) that is never added to the world with
        // method_8649. Effects from an earlier hit therefore never show up in a later check.
        class_4466 target = class_1299.field_20346.method_5883(world);
        target.method_5808(0.5, 64, 0.5, 0, 0);
        return target;
    }

    /** Hits fresh targets (the effects are chance rolls) until one gets the effect with that duration. */
    private static boolean hitsWithEffect(class_4466 attacker, class_3218 world, class_1291 effect, int duration) {
        return hitsUntil(attacker, world, target -> {
            class_1293 applied = target.getStatusEffect(effect);
            return applied != null && applied.getDuration() == duration;
        });
    }

    /**
     * Tries up to 80 hits on fresh targets, and every hit must report success. Returns true on the
     * first target that meets the predicate, or false if none does.
     */
    private static boolean hitsUntil(class_4466 attacker, class_3218 world, Predicate<class_1309> effect) {
        for (int attempt = 0; attempt < 80; attempt++) {
            class_1309 target = target(world);
            assertTrue(attacker.method_6121(target));
            if (effect.test(target)) return true;
        }
        return false;
    }

    private static boolean dropsOnSomeDeath(class_3218 world, class_1299<? extends VariantEnemyWaspEntity> type, class_1792 item) {
        for (int attempt = 0; attempt < 40; attempt++) {
            // Each wasp stands 2 blocks further along x at z 40.5, so each search box is centred
            // on a different block. The check needs exactly one item, not at least one.
            VariantEnemyWaspEntity wasp = spawn(world, type, -40.5 + attempt * 2, 40.5);
            wasp.method_5643(wasp.method_48923().generic(), 100.0F);
            if (count(drops(world, wasp), item) == 1) return true;
        }
        return false;
    }

    private static class_2680 honey(net.minecraft.class_2248 block, int level) {
        return block.method_9564().method_11657(class_2741.field_20432, level);
    }

    private static List<class_1542> drops(class_3218 world, class_1297 dead) {
        // Collects every item entity, whatever it holds, in the unit box of the dead entity's
        // block grown by 1 on every side.
        return world.method_8390(class_1542.class, new class_238(dead.method_24515()).method_1014(1.0), item -> true);
    }

    private static int count(List<class_1542> drops, class_1792 item) {
        // Sums stack sizes, so a stack of 2 counts as 2.
        return drops.stream().filter(drop -> drop.method_6983().method_31574(item)).mapToInt(drop -> drop.method_6983().method_7947()).sum();
    }
}
