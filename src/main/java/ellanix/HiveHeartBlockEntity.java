/*
 * Runs a hive's honey production on the server. Every 160 tick calls it performs one cycle: it
 * counts nearby nectar sources and living bees, may ask VerdantHivecraft to expand the hive, and
 * then moves stock along a chain from nectar to ripening honey to capped honey, while pollen
 * becomes wax comb that each capping uses up. The public methods let players, raids and humanoid
 * bee NPCs add to or take from the same counters, and each change is marked with method_5431. All
 * counters are saved under fixed NBT keys, so a reload resumes partway through an interval.
 */
package ellanix;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2356;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_4466;

public class HiveHeartBlockEntity extends class_2586 {
    /**
     * These are the stock caps. Every addition to a counter is clamped against its cap with
     * Math.min.
     */
    private static final int MAX_NECTAR = 240;
    private static final int MAX_POLLEN = 180;
    private static final int MAX_RIPENING_HONEY = 180;
    private static final int MAX_CAPPED_HONEY = 12;
    private static final int MAX_WAX_COMB = 18;
    /**
     * PROCESS_INTERVAL_TICKS is the number of tick calls between cycles. FORAGE_RADIUS is the
     * horizontal half-width of the flower scan.
     */
    private static final int PROCESS_INTERVAL_TICKS = 160;
    private static final int FORAGE_RADIUS = 7;

    private int nectar;
    private int pollen;
    private int ripeningHoney;
    private int cappedHoney;
    private int waxComb;
    /**
     * Every method that raises residentBees caps it at 16. The value feeds both the active-bee
     * count and worker construction.
     */
    private int residentBees;
    private int processTicks;
    private int workerBuildCycles;
    /**
     * These keep the latest cycle's scan results between cycles so that getStatusText can report
     * them.
     */
    private int lastFlowerSources;
    private int lastActiveBees;

    public HiveHeartBlockEntity(class_2338 pos, class_2680 state) {
        super(VerdantHivecraft.HIVE_HEART_BLOCK_ENTITY, pos, state);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, HiveHeartBlockEntity hive) {
        // Only the server world runs cycles. The cast to class_3218 below depends on this check.
        if (world.field_9236)
            return;
        hive.processTicks++;
        if (hive.processTicks < PROCESS_INTERVAL_TICKS)
            return;
        // The counter resets before the cycle runs, so one cycle happens per 160 calls.
        // processTicks is saved to NBT, so a partial count survives a reload.
        hive.processTicks = 0;
        hive.processHiveCycle((class_3218) world, pos);
    }

    private void processHiveCycle(class_3218 world, class_2338 pos) {
        lastFlowerSources = countNectarSources(world, pos);
        // Both bee types are counted among living entities in the block's box grown by 9 on every
        // side. Residents are then added and the total is capped at 12, so 10 residents plus 5
        // wild bees count as 12.
        int wildBees = world.method_8390(class_4466.class, new class_238(pos).method_1014(9.0),
                bee -> bee.method_5805()).size();
        int guardianBees = world.method_8390(HiveGuardianBeeEntity.class, new class_238(pos).method_1014(9.0),
                bee -> bee.method_5805()).size();
        lastActiveBees = Math.min(12, residentBees + wildBees + guardianBees);

        // Construction runs before the flower and bee check, so residents can build even when no
        // nectar source is near.
        tryResidentWorkerConstruction(world, pos);

        if (lastFlowerSources > 0 && lastActiveBees > 0) {
            // Worked example: 9 sources, 4 active bees and a multiplier of 2 give 2 + 3 + 8 = 13
            // nectar and max(1, 13/3) = 4 pollen. Gain is capped at 28 per cycle.
            int daylightBonus = world.method_8530() && !world.method_8419() ? 2 : 1;
            int forage = Math.min(28, 2 + (lastFlowerSources / 3) + (lastActiveBees * daylightBonus));
            nectar = Math.min(MAX_NECTAR, nectar + forage);
            pollen = Math.min(MAX_POLLEN, pollen + Math.max(1, forage / 3));

            // This moves up to 6 + bees + waxComb/2 nectar into ripening honey, limited to the
            // nectar present. With 4 bees and 6 wax comb that is 13.
            int evaporated = Math.min(nectar, 6 + lastActiveBees + waxComb / 2);
            nectar -= evaporated;
            ripeningHoney = Math.min(MAX_RIPENING_HONEY, ripeningHoney + evaporated);

            // Each wax comb costs 18 pollen, and at most 1 + bees/5 are made per cycle. So 4 bees
            // make at most one, and 10 bees at most three.
            int waxMade = Math.min(pollen / 18, 1 + lastActiveBees / 5);
            if (waxMade > 0) {
                pollen -= waxMade * 18;
                waxComb = Math.min(MAX_WAX_COMB, waxComb + waxMade);
            }

            // Each capped unit takes 36 ripening honey and one wax comb. The loop stops when
            // either runs short or 12 capped units are stored.
            while (ripeningHoney >= 36 && waxComb > 0 && cappedHoney < MAX_CAPPED_HONEY) {
                ripeningHoney -= 36;
                waxComb--;
                cappedHoney++;
            }

            // The particle kind and count show whether any capped honey exists yet.
            if (cappedHoney > 0) {
                world.method_14199(class_2398.field_20535, pos.method_10263() + 0.5, pos.method_10264() + 1.15,
                        pos.method_10260() + 0.5, 5, 0.35, 0.25, 0.35, 0.01);
            } else {
                world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 1.15,
                        pos.method_10260() + 0.5, 3, 0.45, 0.2, 0.45, 0.01);
            }
            method_5431();
            return;
        }

        // With no flowers or no active bees, the cycle falls back to slow ripening only.
        slowRipen();
        method_5431();
    }

    private void tryResidentWorkerConstruction(class_3218 world, class_2338 pos) {
        if (residentBees <= 0)
            return;
        workerBuildCycles++;
        // The requirement is 11 cycles with one resident and falls by one per resident, down to 4
        // at eight or more residents.
        int requiredCycles = Math.max(3, 12 - Math.min(8, residentBees));
        if (workerBuildCycles < requiredCycles)
            return;
        // The index mixes the resident count, the block's x and z, and the world time divided by
        // 24000. floorMod keeps it inside WORKER_BEE_CELLS even for negative coordinates.
        int workerIndex = Math.floorMod(residentBees * 5 + pos.method_10263() * 31 + pos.method_10260() * 17
                + (int) (world.method_8532() / 24000L), VerdantHivecraft.WORKER_BEE_CELLS.length);
        if (VerdantHivecraft.expandHiveFromResidentWorkers(world, pos, workerIndex)) {
            workerBuildCycles = 0;
        } else {
            // After a failed expansion the counter is set two short of the requirement, so the
            // attempt repeats two cycles later instead of after a full wait.
            workerBuildCycles = Math.max(0, requiredCycles - 2);
        }
    }

    /**
     * This is the idle path. At most 2 nectar moves per cycle, bounded by the free room in
     * ripening honey. Capping costs 48 instead of 36 and yields at most one unit per cycle.
     */
    private void slowRipen() {
        if (nectar > 0 && ripeningHoney < MAX_RIPENING_HONEY) {
            int moved = Math.min(Math.min(nectar, 2), MAX_RIPENING_HONEY - ripeningHoney);
            nectar -= moved;
            ripeningHoney += moved;
        }
        if (ripeningHoney >= 48 && waxComb > 0 && cappedHoney < MAX_CAPPED_HONEY) {
            ripeningHoney -= 48;
            waxComb--;
            cappedHoney++;
        }
    }

    private int countNectarSources(class_3218 world, class_2338 center) {
        int count = 0;
        // The scanned box is 15 by 6 by 15, or 1350 positions, from two below to three above the
        // center. The scan returns early at 64 matches, so larger counts never appear.
        for (class_2338 scan : class_2338.method_10097(center.method_10069(-FORAGE_RADIUS, -2, -FORAGE_RADIUS),
                center.method_10069(FORAGE_RADIUS, 3, FORAGE_RADIUS))) {
            class_2680 state = world.method_8320(scan);
            // A position counts once if it has the tag, is any class_2356 or QueenCropBlock, or is
            // one of the two VerdantHivecraft blocks.
            if (state.method_26164(class_3481.field_20339)
                    || state.method_26204() instanceof class_2356
                    || state.method_26204() instanceof QueenCropBlock
                    || state.method_27852(VerdantHivecraft.CRYSTAL_BERRY_BUSH)
                    || state.method_27852(VerdantHivecraft.HIVE_REED)) {
                count++;
                if (count >= 64)
                    return count;
            }
        }
        return count;
    }

    public void addResidentBee(int amount) {
        // Any amount below 1, including zero or a negative, still adds one bee, and the total
        // stays at most 16.
        residentBees = Math.min(16, residentBees + Math.max(1, amount));
        method_5431();
    }

    public boolean hasCappedHoney() {
        return cappedHoney > 0;
    }

    /**
     * Stock is taken in a fixed priority order: one capped unit, else 24 ripening honey, else 36
     * nectar. If none is available, nothing changes and the result is false.
     */
    public boolean stealHoneyForRaid() {
        if (cappedHoney > 0) {
            cappedHoney--;
            method_5431();
            return true;
        }
        if (ripeningHoney >= 24) {
            ripeningHoney -= 24;
            method_5431();
            return true;
        }
        if (nectar >= 36) {
            nectar -= 36;
            method_5431();
            return true;
        }
        return false;
    }

    public class_1799 bottleHoney(class_3218 world, class_2338 pos, class_3222 player) {
        cappedHoney--;
        method_5431();
        return VerdantHivecraft.createHiveHoney(world, pos, player);
    }

    public class_1799 shearComb() {
        // The amount is half the wax comb, kept between 1 and 3. So 5 comb yields 2 and leaves 3,
        // 10 yields 3, and 1 yields one item and leaves 0.
        int amount = Math.min(3, Math.max(1, waxComb / 2));
        waxComb = Math.max(0, waxComb - amount);
        method_5431();
        return new class_1799(VerdantHivecraft.WAXED_HONEYCOMB, amount);
    }

    public boolean addPreparedCombCells(int amount) {
        // Non-positive amounts and a full store are rejected. A partial fit is clamped and still
        // returns true, so 16 plus 5 gives 18.
        if (amount <= 0 || waxComb >= MAX_WAX_COMB)
            return false;
        waxComb = Math.min(MAX_WAX_COMB, waxComb + amount);
        method_5431();
        return true;
    }

    public boolean receiveHumanoidBeeWork(class_3218 world, class_2338 pos, HumanoidBeeNpcEntity bee, int strength) {
        if (bee == null || strength <= 0) {
            return false;
        }
        String role = bee.getRoleName();
        // Strength is held to the range 1 to 5, so a strength of 9 works as 5.
        int boundedStrength = Math.max(1, Math.min(5, strength));
        int nectarBefore = nectar;
        int pollenBefore = pollen;
        int ripeningBefore = ripeningHoney;
        int waxBefore = waxComb;
        // Roles are matched by exact string, and any unlisted role falls through to the final
        // branch.
        if (role.equals("Forager") || role.equals("Scout") || role.equals("Dancer")) {
            nectar = Math.min(MAX_NECTAR,
                    nectar + 4 + boundedStrength * 4 + Math.max(0, bee.getPollenGene() / 20));
            pollen = Math.min(MAX_POLLEN, pollen + 2 + boundedStrength * 2);
        } else if (role.equals("Builder") || role.equals("Mason") || role.equals("Waxweaver")) {
            // Builders move 3 + 3×strength nectar into ripening honey, add strength on top, and
            // add one wax comb, or two for Waxweaver.
            int moved = Math.min(nectar, 3 + boundedStrength * 3);
            nectar -= moved;
            ripeningHoney = Math.min(MAX_RIPENING_HONEY, ripeningHoney + moved + boundedStrength);
            waxComb = Math.min(MAX_WAX_COMB, waxComb + (role.equals("Waxweaver") ? 2 : 1));
        } else if (role.equals("Nurse") || role.equals("Oracle") || role.equals("Gardener")) {
            // This adds a resident only while there are fewer than 4.
            residentBees = Math.min(16, residentBees + (residentBees < 4 ? 1 : 0));
            pollen = Math.min(MAX_POLLEN, pollen + 2 + boundedStrength);
            ripeningHoney = Math.min(MAX_RIPENING_HONEY, ripeningHoney + boundedStrength * 2);
        } else {
            nectar = Math.min(MAX_NECTAR, nectar + boundedStrength * 2);
            pollen = Math.min(MAX_POLLEN, pollen + boundedStrength);
        }
        // At least residents + 1 bees are reported as active, capped at 12, so the status shows
        // the worker before the next cycle.
        lastActiveBees = Math.min(12, Math.max(lastActiveBees, residentBees + 1));
        // Only the four stock counters decide the result. A rise in residentBees or lastActiveBees
        // alone returns false, without method_5431 or particles.
        boolean changed = nectar != nectarBefore || pollen != pollenBefore || ripeningHoney != ripeningBefore
                || waxComb != waxBefore;
        if (changed) {
            method_5431();
            world.method_14199(class_2398.field_20535, pos.method_10263() + 0.5, pos.method_10264() + 1.18,
                    pos.method_10260() + 0.5, 3 + boundedStrength, 0.35, 0.25, 0.35, 0.01);
        }
        return changed;
    }

    public boolean hasShearableComb() {
        return waxComb >= 2;
    }

    public class_2561 getStatusText() {
        String phase;
        if (cappedHoney > 0) {
            phase = "\u00a76capped honey ready";
        } else if (ripeningHoney >= 36) {
            phase = "\u00a7eripening into capped comb";
        } else if (nectar > 0 || ripeningHoney > 0) {
            phase = "\u00a7bnectar evaporating";
        } else if (lastFlowerSources <= 0) {
            phase = "\u00a77waiting for nearby flowers or queen crops";
        } else if (lastActiveBees <= 0) {
            phase = "\u00a77waiting for bees or worker cells";
        } else {
            phase = "\u00a7aforaging";
        }
        return class_2561.method_43470("\u00a7eHoney process: " + phase + " \u00a77| bees \u00a7f"
                + lastActiveBees + "\u00a77, flowers \u00a7f" + lastFlowerSources + "\u00a77, nectar \u00a7b"
                + nectar + "\u00a77, ripening \u00a7e" + ripeningHoney + "\u00a77, capped bottles \u00a76"
                + cappedHoney + "\u00a77, prepared honeycomb cells \u00a7f" + waxComb + "\u00a77.");
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // Keys must match those written in method_11007, and a key absent from the tag reads as 0.
        nectar = nbt.method_10550("Nectar");
        pollen = nbt.method_10550("Pollen");
        ripeningHoney = nbt.method_10550("RipeningHoney");
        cappedHoney = nbt.method_10550("CappedHoney");
        waxComb = nbt.method_10550("WaxComb");
        residentBees = nbt.method_10550("ResidentBees");
        processTicks = nbt.method_10550("ProcessTicks");
        workerBuildCycles = nbt.method_10550("WorkerBuildCycles");
        lastFlowerSources = nbt.method_10550("LastFlowerSources");
        lastActiveBees = nbt.method_10550("LastActiveBees");
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        // These are written with the same key names that method_11014 reads.
        nbt.method_10569("Nectar", nectar);
        nbt.method_10569("Pollen", pollen);
        nbt.method_10569("RipeningHoney", ripeningHoney);
        nbt.method_10569("CappedHoney", cappedHoney);
        nbt.method_10569("WaxComb", waxComb);
        nbt.method_10569("ResidentBees", residentBees);
        nbt.method_10569("ProcessTicks", processTicks);
        nbt.method_10569("WorkerBuildCycles", workerBuildCycles);
        nbt.method_10569("LastFlowerSources", lastFlowerSources);
        nbt.method_10569("LastActiveBees", lastActiveBees);
    }
}
