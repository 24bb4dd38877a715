/*
 * Runs a hive egg block through timed growth and then a second-parent trial. Each scheduled tick
 * advances AGE until it reaches MAX_AGE. After that the tick handler finds the nearest player as
 * queen and asks VerdantHivecraft for a second parent. It then rolls a hybrid variant, a mutation
 * tier and preview genetics, and stores them as a pending trial in a static map keyed by dimension
 * and position. While the trial waits, ticks only send reminders. A plain right-click by the
 * owning player accepts, which spawns a larva and removes the block. A sneak-right-click rejects,
 * which sends the parent away and re-runs the search 240 ticks later. Map entries are dropped on
 * accept, reject, block replacement, or when a tick finds the block gone.
 */
package ellanix;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4466;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class PlayerHiveEggBlock extends class_2248 {
    /**
     * Growth stage from 0 to 3; MAX_AGE below repeats the upper bound and must stay equal to it,
     * or the trial branch is never reached or aging overshoots the property range.
     */
    public static final class_2758 AGE = class_2758.method_11867("age", 0, 3);

    /**
     * Placement schedules the first tick, and three aging ticks plus one more are needed before
     * the trial runs, so the first trial comes 4 × 1200 = 4800 ticks after the egg is laid.
     */
    public static final int EGG_STAGE_TICKS = 1200; // 60 seconds per stage.

    private static final int MAX_AGE = 3;

    /**
     * Interval between re-checks while a trial waits for an answer or while no second parent can
     * be found.
     */
    private static final int PARENT_TRIAL_REMINDER_TICKS = 600;

    /**
     * Shared by every egg block and held only in memory, apart from block state; keys come from
     * trialKey, so equal coordinates in different dimensions never collide.
     */
    private static final Map<String, PendingSecondParentTrial> PENDING_PARENT_TRIALS = new HashMap<>();

    /**
     * Snapshot of one rolled trial, so reminders, accept and reject all use the same numbers
     * instead of rolling again; queenUuid is null when no player was near at roll time, and then
     * anyone may answer.
     */
    private record PendingSecondParentTrial(
        UUID queenUuid,
        VerdantHivecraft.SecondParentSource secondParent,
        int hybridVariant,
        int mutationTier,
        String previewGeneFocus,
        int previewDiversity,
        int previewClutchIndex,
        boolean nightLineage,
        long createdAt
    ) {
    }

    /**
     * Every new egg starts at AGE 0.
     */
    public PlayerHiveEggBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.field_10647.method_11664()
            .method_11657(AGE, 0));
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state,
                            class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // Only the server starts the stage timer and sends the placement message; the client does
        // nothing beyond the superclass.
        if (!world.field_9236) {
            world.method_39279(pos, this, EGG_STAGE_TICKS);
            if (placer instanceof class_3222 player) {
                player.method_7353(class_2561.method_43470(
                    "§6You lay a warm hive egg. It needs a few minutes of honey-warmth before it hatches."
                ), true);
            }
        }
    }

    /**
     * Scheduled-tick handler and the driver of the whole lifecycle: it ages the egg, reminds about
     * an open trial, or rolls a new one.
     */
    public void method_9588(class_2680 state, class_3218 world,
                           class_2338 pos, class_5819 random) {
        // Reads the live state rather than the passed one; if the egg was replaced before this
        // tick fired, its leftover trial entry is discarded.
        class_2680 current = world.method_8320(pos);
        if (!current.method_27852(this)) {
            PENDING_PARENT_TRIALS.remove(trialKey(world, pos));
            return;
        }

        int age = current.method_11654(AGE);
        // Aging branch: e.g. age 1 becomes 2, with 8 + 1·4 = 12 particles and pitch 1.15 + 0.08 =
        // 1.23, and the next stage tick is queued.
        if (age < MAX_AGE) {
            world.method_8652(pos, current.method_11657(AGE, age + 1), 3);
            world.method_39279(pos, this, EGG_STAGE_TICKS);
            world.method_14199(class_2398.field_20535,
                pos.method_10263() + 0.5, pos.method_10264() + 0.75,
                pos.method_10260() + 0.5, 8 + age * 4, 0.18, 0.12, 0.18, 0.01);
            world.method_8396(null, pos, class_3417.field_20612,
                class_3419.field_15245, 0.45f, 1.15f + age * 0.08f);
            return;
        }

        String key = trialKey(world, pos);
        PendingSecondParentTrial pending = PENDING_PARENT_TRIALS.get(key);
        // An open trial is never rerolled here; the queen is only reminded, and the check repeats
        // every 600 ticks until the player answers.
        if (pending != null) {
            class_3222 queenParent = getTrialQueen(world, pos, pending);
            if (queenParent != null) {
                queenParent.method_7353(class_2561.method_43470(
                    "§dTrial clutch egg " + pending.previewClutchIndex() + " waiting: §f" + pending.secondParent().sourceName()
                        + "§d predicts §f" + VerdantHivecraft.getBeeVariantName(pending.hybridVariant()) + (pending.nightLineage() ? " Night" : "")
                        + "§d with " + getMutationTierColor(pending.mutationTier()) + getMutationTierName(pending.mutationTier())
                        + "§d mutations, §f" + pending.previewGeneFocus() + "§d genes, and diversity §f"
                        + pending.previewDiversity() + "§d. Right-click accept; sneak-right-click reject."
                ), true);
            }
            world.method_14199(class_2398.field_11207,
                pos.method_10263() + 0.5, pos.method_10264() + 0.85,
                pos.method_10260() + 0.5, 4, 0.16, 0.18, 0.16, 0.01);
            world.method_39279(pos, this, PARENT_TRIAL_REMINDER_TICKS);
            return;
        }

        // The queen may be null, and then a null UUID is passed so the search is not tied to any
        // player.
        class_3222 queenParent = findNearestPlayerParent(world, pos);
        VerdantHivecraft.SecondParentSource secondParent = VerdantHivecraft.findRequiredSecondParent(
            world, pos, queenParent == null ? null : queenParent.method_5667());
        // With no second parent found, the egg keeps retrying every 600 ticks and stays at
        // MAX_AGE.
        if (secondParent == null) {
            world.method_39279(pos, this, PARENT_TRIAL_REMINDER_TICKS);
            world.method_14199(class_2398.field_11231,
                pos.method_10263() + 0.5, pos.method_10264() + 0.8,
                pos.method_10260() + 0.5, 5, 0.2, 0.15, 0.2, 0.01);
            world.method_8396(null, pos, class_3417.field_20612,
                class_3419.field_15245, 0.35f, 0.65f);
            if (queenParent != null) {
                queenParent.method_7353(class_2561.method_43470(
                    "§cThis hive egg cannot hatch until a real second parent is nearby. "
                        + "Bring an independent bee, wild bee nest, or beehive close to the egg; "
                        + "your own player-raised bees do not count."
                ), true);
            }
            return;
        }

        // Maternal seed mixes the queen's UUID hash with her evolution XP, so the same player gets
        // different rolls as XP changes; with no queen it falls back to the position hash.
        int maternalSeed = queenParent == null ? pos.hashCode() : queenParent.method_5667().hashCode() + VerdantHivecraft.getEvolutionXp(queenParent);
        int paternalSeed = secondParent.sourceSeed();
        // floorMod keeps the variant in 0 to BEE_VARIANT_COUNT-1 even when the multiplied seeds
        // overflow or go negative; the random term makes rolls differ between trials with the same
        // parents.
        int hybridVariant = Math.floorMod(maternalSeed * 31 + paternalSeed * 17 + random.method_43048(VerdantHivecraft.BEE_VARIANT_COUNT), VerdantHivecraft.BEE_VARIANT_COUNT);
        int mutationTier = rollMutationTier(maternalSeed, paternalSeed, pos, random);
        int previewDiversity = estimatePreviewDiversity(maternalSeed, paternalSeed, hybridVariant, mutationTier);
        boolean nightLineage = isNightSecondParent(world, pos, secondParent);
        String previewGeneFocus = estimatePreviewGeneFocus(maternalSeed, paternalSeed, hybridVariant, mutationTier, nightLineage);
        // Gives a clutch label from 1 to 3; a floorMod result of 2 shows as egg 3.
        int previewClutchIndex = 1 + Math.floorMod(pos.hashCode() + hybridVariant, 3);
        // The entry stores the world time it was created at, and its presence switches later ticks
        // to the reminder branch.
        PENDING_PARENT_TRIALS.put(key, new PendingSecondParentTrial(
            queenParent == null ? null : queenParent.method_5667(),
            secondParent,
            hybridVariant,
            mutationTier,
            previewGeneFocus,
            previewDiversity,
            previewClutchIndex,
            nightLineage,
            world.method_8510()
        ));
        world.method_14199(class_2398.field_11211,
            pos.method_10263() + 0.5, pos.method_10264() + 0.85,
            pos.method_10260() + 0.5, 10, 0.22, 0.18, 0.22, 0.01);
        world.method_8396(null, pos, class_3417.field_14891,
            class_3419.field_15245, 0.55f, 1.35f);
        if (queenParent != null) {
            queenParent.method_7353(class_2561.method_43470(
                "§dTrial clutch preview for egg " + previewClutchIndex + ": §f" + secondParent.sourceName()
                    + "§d proposes a §f" + VerdantHivecraft.getBeeVariantName(hybridVariant) + (nightLineage ? " Night" : "")
                    + "§d larva. Mutation outlook: " + getMutationTierColor(mutationTier)
                    + getMutationTierName(mutationTier) + "§7 (" + getMutationTierDescription(mutationTier)
                    + "§7). §aPredicted genes: §f" + previewGeneFocus + "§7, diversity §f"
                    + previewDiversity + "§7. "
                    + (nightLineage ? "§9Because the second parent is a night bee, accepting makes this a night bee egg. " : "")
                    + "§eRight-click this egg to accept; sneak-right-click to reject and reroll/search."
            ), false);
        }
        // Starts the reminder cycle for the trial just stored.
        world.method_39279(pos, this, PARENT_TRIAL_REMINDER_TICKS);
    }

    /**
     * Right-click handler that answers a pending trial; sneaking selects rejection.
     */
    public class_1269 method_9534(class_2680 state, class_1937 world,
                                   class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        if (world.field_9236) {
            // The client reports success without acting, and the server makes every decision.
            return class_1269.field_5812;
        }

        if (!(world instanceof class_3218 serverWorld)) {
            return class_1269.field_5811;
        }

        PendingSecondParentTrial pending = PENDING_PARENT_TRIALS.get(trialKey(serverWorld, pos));
        if (pending == null) {
            // A grown egg with no trial yet gets a tick 20 ticks out, so the search runs soon
            // instead of waiting out the current interval.
            if (state.method_11654(AGE) >= MAX_AGE) {
                player.method_7353(class_2561.method_43470(
                    "§7This hive egg is ready for its second-parent trial. Keep an independent bee, humanoid bee, wild nest, or beehive nearby; each egg in the clutch will preview its larva genetics before you accept or reject."
                ), true);
                serverWorld.method_39279(pos, this, 20);
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        }

        // Only the queen recorded at roll time may answer; a null queen leaves the trial open to
        // any player.
        if (pending.queenUuid() != null && !pending.queenUuid().equals(player.method_5667())) {
            player.method_7353(class_2561.method_43470(
                "§7This parent trial belongs to another queen bee."
            ), true);
            return class_1269.field_5812;
        }

        if (player.method_5715()) {
            rejectSecondParentTrial(serverWorld, pos, player, pending);
        } else {
            acceptSecondParentTrial(serverWorld, pos, player, pending);
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos,
                            class_2680 newState, boolean moved) {
        // Fires only when the block becomes a different block, not on AGE changes, so aging keeps
        // the trial entry.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236
            && world instanceof class_3218 serverWorld) {
            PENDING_PARENT_TRIALS.remove(trialKey(serverWorld, pos));
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registers AGE so block states carry the growth stage.
        builder.method_11667(new class_2769[] { AGE });
    }

    /**
     * Turns the pending trial into a spawned larva, binds the chosen second parent to the queen,
     * and removes the egg.
     */
    private static void acceptSecondParentTrial(class_3218 world, class_2338 pos,
                                                class_1657 player,
                                                PendingSecondParentTrial pending) {
        HiveLarvaEntity larva = VerdantHivecraft.HIVE_LARVA.method_5883(world);
        // If the larva cannot be created, the method returns before removing the entry, so the
        // trial stays open and can be accepted again.
        if (larva == null) {
            return;
        }

        PENDING_PARENT_TRIALS.remove(trialKey(world, pos));
        // The acting player is preferred as queen; getTrialQueen is only a fallback for a
        // non-server player.
        class_3222 queenParent = player instanceof class_3222 serverPlayer
            ? serverPlayer
            : getTrialQueen(world, pos, pending);
        class_4466 beeParent = pending.secondParent().beeParent();
        // A bee parent that died since the roll is treated as absent, which sends binding down the
        // humanoid search path and gives the larva no bee parent.
        if (beeParent != null && !beeParent.method_5805()) {
            beeParent = null;
        }
        if (beeParent != null && queenParent != null) {
            PlayerBoundBeeSupport.bindAcceptedSecondParentToPlayer(
                beeParent,
                queenParent,
                pending.secondParent().sourceSeed(),
                pending.secondParent().sourceName()
            );
        } else if (queenParent != null) {
            HumanoidBeeNpcEntity humanoidParent = findHumanoidSecondParent(world, pos, pending);
            if (humanoidParent != null) {
                PlayerBoundBeeSupport.bindAcceptedHumanoidSecondParentToPlayer(
                    humanoidParent,
                    queenParent,
                    pending.secondParent().sourceSeed(),
                    pending.secondParent().sourceName()
                );
            }
        }
        // Larva setup order is parents, trial record, night lineage, then mutation and origin; the
        // final genes shown below are read only after all of these steps.
        larva.initializeFromGeneticParents(
            pending.hybridVariant(),
            false,
            queenParent,
            beeParent,
            pending.secondParent().sourceSeed()
        );
        larva.recordAcceptedSecondParentTrial(
            pending.secondParent().sourceName(),
            pending.secondParent().sourceSeed(),
            pending.mutationTier()
        );
        if (pending.nightLineage()) {
            larva.markNightLineage(pending.secondParent().sourceSeed(), true);
        }
        larva.applySecondParentMutationTrial(
            pending.mutationTier(),
            getMutationTierName(pending.mutationTier())
        );
        larva.imprintHiveOrigin(world, pos, true);
        // Spawns at the block centre, slightly above the floor, facing a random yaw between 0 and
        // 360 degrees.
        larva.method_5808(pos.method_10263() + 0.5,
            pos.method_10264() + 0.15,
            pos.method_10260() + 0.5,
            world.field_9229.method_43057() * 360.0f, 0.0f);
        world.method_8649(larva);

        // Removing the block also runs the replacement hook, which finds the trial entry already
        // gone and has nothing to remove.
        world.method_8650(pos, false);
        world.method_14199(class_2398.field_20535,
            pos.method_10263() + 0.5, pos.method_10264() + 0.6,
            pos.method_10260() + 0.5, 28, 0.35, 0.35, 0.35, 0.03);
        // Particle type signals the tier: one kind for tiers 0–2 and another for 3–6.
        world.method_14199(getMutationTierParticle(pending.mutationTier()),
            pos.method_10263() + 0.5, pos.method_10264() + 0.95,
            pos.method_10260() + 0.5, 12, 0.25, 0.22, 0.25, 0.02);
        world.method_8396(null, pos, class_3417.field_20610,
            class_3419.field_15245, 0.8f, 1.45f);
        // The reported genes come from the larva, so they can differ from the earlier preview,
        // which was only an estimate.
        player.method_7353(class_2561.method_43470(
            "§dAccepted §f" + pending.secondParent().sourceName()
                + "§d as the second parent. A " + larva.getHiveOriginName() + (pending.nightLineage() ? " night" : "") + " hybrid larva hatches with a "
                + getMutationTierColor(pending.mutationTier()) + getMutationTierName(pending.mutationTier())
                + "§d mutation outlook. §aFinal genetics: §7forage §f" + larva.getForageGene()
                + "§7, build §f" + larva.getBuildGene()
                + "§7, guard §f" + larva.getGuardGene()
                + (pending.nightLineage() ? "§7, night §f" + larva.getNightGene() : "")
                + "§7, diversity §f" + larva.getGeneticDiversity()
                + "§7. §dSecond parent saved on larva: §f" + pending.secondParent().sourceName()
                + "§7. §aAccepted bee parents will now stay near you and help nurse matching larvae."
        ), false);
    }

    /**
     * Clears the trial, sends the second parent away from the player, and queues a fresh search.
     */
    private static void rejectSecondParentTrial(class_3218 world, class_2338 pos,
                                                class_1657 player,
                                                PendingSecondParentTrial pending) {
        PENDING_PARENT_TRIALS.remove(trialKey(world, pos));
        class_4466 beeParent = pending.secondParent().beeParent();
        // A live bee parent is released directly; otherwise a matching humanoid parent nearby is
        // looked up and released.
        if (beeParent != null && beeParent.method_5805()) {
            PlayerBoundBeeSupport.makeRejectedSecondParentLeave(beeParent, player);
        } else {
            HumanoidBeeNpcEntity humanoidParent = findHumanoidSecondParent(world, pos, pending);
            if (humanoidParent != null) {
                PlayerBoundBeeSupport.makeRejectedHumanoidSecondParentLeave(humanoidParent, player);
            }
        }
        world.method_14199(class_2398.field_11251,
            pos.method_10263() + 0.5, pos.method_10264() + 0.85,
            pos.method_10260() + 0.5, 8, 0.2, 0.15, 0.2, 0.01);
        world.method_8396(null, pos, class_3417.field_20612,
            class_3419.field_15245, 0.45f, 0.75f);
        // This method is static, so the registered egg block is named instead of this; after 240
        // ticks the tick handler sees no entry and rolls anew, and its random terms give a new
        // result even with the same parent.
        world.method_39279(pos, VerdantHivecraft.PLAYER_HIVE_EGG, 240);
        player.method_7353(class_2561.method_43470(
            "§eRejected §f" + pending.secondParent().sourceName()
                + "§e for this egg's predicted §f" + pending.previewGeneFocus()
                + "§e genetics and §f" + getMutationTierName(pending.mutationTier())
                + "§e mutation. The rejected second parent leaves you, and the egg will reroll/search again shortly; bring a better one close for a different result."
        ), false);
    }

    /**
     * Example: seeds 100 and 40 with variant 2 give |60| + 6 = 66, and 66 mod 48 = 18, so base =
     * 36; tier 3 subtracts 4, so the result is 32. The base always lies from 18 to 65.
     */
    private static int estimatePreviewDiversity(int maternalSeed, int paternalSeed,
                                                int hybridVariant, int mutationTier) {
        int base = 18 + Math.floorMod(Math.abs(maternalSeed - paternalSeed) + hybridVariant * 3, 48);
        // Better tiers raise the estimate and worse tiers lower it; tiers outside 0–6 are clamped
        // first.
        int tierShift = switch (Math.max(0, Math.min(6, mutationTier))) {
            case 0 -> 24;
            case 1 -> 14;
            case 2 -> 6;
            case 3 -> -4;
            case 4 -> -10;
            case 5 -> -18;
            default -> -28;
        };
        // The lowest case, base 18 at tier 6, gives −10 and is clamped to 0.
        return Math.max(0, Math.min(100, base + tierShift));
    }

    /**
     * Finds a live humanoid bee within 16 blocks of the egg, in each axis, that matches the
     * trial's second parent; the first match in iteration order wins.
     */
    private static HumanoidBeeNpcEntity findHumanoidSecondParent(class_3218 world,
                                                                 class_2338 pos,
                                                                 PendingSecondParentTrial pending) {
        class_238 searchBox = new class_238(pos).method_1014(16.0D);
        for (HumanoidBeeNpcEntity humanoidBee : world.method_8390(
            HumanoidBeeNpcEntity.class,
            searchBox,
            class_1309::method_5805
        )) {
            // A seed match is checked first; a name match then accepts either the stored profile
            // name or the entity's displayed name.
            if (humanoidBee.getSecondParentSeed() == pending.secondParent().sourceSeed()) {
                return humanoidBee;
            }
            String sourceName = pending.secondParent().sourceName();
            if (sourceName != null && (sourceName.equals(humanoidBee.getSecondParentProfileName())
                || sourceName.equals(humanoidBee.method_5477().getString()))) {
                return humanoidBee;
            }
        }
        return null;
    }

    /**
     * Builds the preview label: the dominant trait name followed by forage, build, guard and, for
     * night lineage, night scores.
     */
    private static String estimatePreviewGeneFocus(int maternalSeed, int paternalSeed,
                                                   int hybridVariant, int mutationTier,
                                                   boolean nightLineage) {
        // Good tiers add up to 6 to each trait and bad tiers take up to 6 away.
        int mutationShift = switch (Math.max(0, Math.min(6, mutationTier))) {
            case 0 -> 6;
            case 1 -> 4;
            case 2 -> 2;
            case 3 -> 0;
            case 4 -> -2;
            case 5 -> -4;
            default -> -6;
        };
        // Products may overflow and wrap, but floorMod keeps each raw value in 0–99; with the
        // shift the range becomes −6 to 105. The comparisons below use these raw values, and
        // clamping is applied only when printing.
        int forage = Math.floorMod(maternalSeed * 17 + paternalSeed * 3 + hybridVariant, 100) + mutationShift;
        int build = Math.floorMod(maternalSeed * 5 + paternalSeed * 19 + hybridVariant * 2, 100) + mutationShift;
        int guard = Math.floorMod(maternalSeed * 11 + paternalSeed * 7 + hybridVariant * 5, 100) + mutationShift;
        // Night ranges from 65 + 0 to 65 + 33 plus a non-negative shift, at most 104, and is
        // clamped to 100; with no night lineage it is 0 and never shown.
        int night = nightLineage
            ? clampPreviewGene(65 + Math.floorMod(paternalSeed + hybridVariant * 7, 34) + Math.max(0, mutationShift))
            : 0;
        String nightSuffix = nightLineage ? "/N" + night : "";

        // Ties go to night first, then guard, then build: forage 40, build 70, guard 70 reads
        // guard-leaning.
        if (nightLineage && night >= guard && night >= build && night >= forage) {
            return "night-leaning (F" + clampPreviewGene(forage)
                + "/B" + clampPreviewGene(build)
                + "/G" + clampPreviewGene(guard) + nightSuffix + ")";
        }
        if (guard >= build && guard >= forage) {
            return "guard-leaning (F" + clampPreviewGene(forage)
                + "/B" + clampPreviewGene(build)
                + "/G" + clampPreviewGene(guard) + nightSuffix + ")";
        }
        if (build >= forage) {
            return "builder-leaning (F" + clampPreviewGene(forage)
                + "/B" + clampPreviewGene(build)
                + "/G" + clampPreviewGene(guard) + nightSuffix + ")";
        }
        return "forager-leaning (F" + clampPreviewGene(forage)
            + "/B" + clampPreviewGene(build)
            + "/G" + clampPreviewGene(guard) + nightSuffix + ")";
    }

    /**
     * Decides night lineage in three steps: the bee parent's class, then keywords in the source
     * name, then a matching humanoid's nocturnal flag.
     */
    private static boolean isNightSecondParent(class_3218 world, class_2338 pos,
                                               VerdantHivecraft.SecondParentSource secondParent) {
        if (secondParent == null) {
            return false;
        }

        class_4466 beeParent = secondParent.beeParent();
        if (beeParent instanceof MoonlitForagerBeeEntity || beeParent instanceof NightGuardianBeeEntity) {
            return true;
        }

        String sourceName = secondParent.sourceName();
        if (sourceName != null) {
            // Locale.ROOT keeps lowercasing the same under every default locale, so keyword
            // matching does not shift with server language.
            String lowerName = sourceName.toLowerCase(Locale.ROOT);
            if (lowerName.contains("night") || lowerName.contains("moonlit")
                || lowerName.contains("nocturnal")) {
                return true;
            }
        }

        // Uses the same box and matching rules as findHumanoidSecondParent; the first matching
        // humanoid settles the answer.
        class_238 searchBox = new class_238(pos).method_1014(16.0D);
        for (HumanoidBeeNpcEntity humanoidBee : world.method_8390(
            HumanoidBeeNpcEntity.class,
            searchBox,
            class_1309::method_5805
        )) {
            if (humanoidBee.getSecondParentSeed() == secondParent.sourceSeed()) {
                return humanoidBee.isNocturnal();
            }
            if (sourceName != null && (sourceName.equals(humanoidBee.getSecondParentProfileName())
                || sourceName.equals(humanoidBee.method_5477().getString()))) {
                return humanoidBee.isNocturnal();
            }
        }
        return false;
    }

    /**
     * Keeps a preview score within 0–100 for display.
     */
    private static int clampPreviewGene(int value) {
        return Math.max(0, Math.min(100, value));
    }

    /**
     * Resolves the trial's queen by UUID from the server's player list; if she is offline or was
     * never recorded, it falls back to the nearest player, who may be someone else.
     */
    private static class_3222 getTrialQueen(class_3218 world, class_2338 pos,
                                           PendingSecondParentTrial pending) {
        if (pending.queenUuid() != null && world.method_8503() != null) {
            class_3222 player = world.method_8503().method_3760().method_14602(pending.queenUuid());
            if (player != null) {
                return player;
            }
        }
        return findNearestPlayerParent(world, pos);
    }

    /**
     * Example: a floorMod result of 50 falls in 49–67 and gives tier 3. The band widths are 7, 17,
     * 25, 19, 16, 11 and 5 out of 100.
     */
    private static int rollMutationTier(int maternalSeed, int paternalSeed,
                                        class_2338 pos, class_5819 random) {
        int roll = Math.floorMod(maternalSeed * 43 + paternalSeed * 29 + pos.hashCode() * 7
            + random.method_43048(100), 100);
        if (roll < 7) {
            return 0; // best.
        }
        if (roll < 24) {
            return 1; // good.
        }
        if (roll < 49) {
            return 2; // so-so.
        }
        if (roll < 68) {
            return 3; // annoying.
        }
        if (roll < 84) {
            return 4; // bad.
        }
        if (roll < 95) {
            return 5; // terrible.
        }
        return 6; // this is really bad.
    }

    /**
     * Each tier helper clamps first, so a tier below 0 reads as tier 0 and one above 6 reads as
     * tier 6.
     */
    private static String getMutationTierName(int tier) {
        return switch (Math.max(0, Math.min(6, tier))) {
            case 0 -> "best";
            case 1 -> "good";
            case 2 -> "so-so";
            case 3 -> "annoying";
            case 4 -> "bad";
            case 5 -> "terrible";
            default -> "this is really bad";
        };
    }

    private static String getMutationTierDescription(int tier) {
        return switch (Math.max(0, Math.min(6, tier))) {
            case 0 -> "strong hybrid vigour and improved care";
            case 1 -> "healthy genes with a useful boost";
            case 2 -> "mixed but safe enough";
            case 3 -> "fussy brood that needs extra care";
            case 4 -> "weak genes and low starting comfort";
            case 5 -> "severe fragility unless nursed well";
            default -> "dangerous mutation pressure; reject unless you want the challenge";
        };
    }

    private static String getMutationTierColor(int tier) {
        return switch (Math.max(0, Math.min(6, tier))) {
            case 0 -> "§b";
            case 1 -> "§a";
            case 2 -> "§e";
            case 3 -> "§6";
            case 4 -> "§c";
            case 5 -> "§4";
            default -> "§5";
        };
    }

    /**
     * Matches the particles used on a successful roll for tiers 0–2 and those used when no parent
     * is found for tiers 3–6.
     */
    private static class_2394 getMutationTierParticle(int tier) {
        return Math.max(0, Math.min(6, tier)) <= 2
            ? class_2398.field_11211
            : class_2398.field_11231;
    }

    /**
     * The key joins the dimension's id with the position's packed long value, so one egg position
     * maps to exactly one trial.
     */
    private static String trialKey(class_3218 world, class_2338 pos) {
        return world.method_27983().method_29177().toString() + ":" + pos.method_10063();
    }

    private static class_3222 findNearestPlayerParent(class_3218 world, class_2338 pos) {
        class_3222 nearest = null;
        // Distances are squared, so the 16 × 16 start admits only players strictly closer than 16
        // blocks; spectators are skipped.
        double bestDistance = 16.0 * 16.0;
        for (class_3222 player : world.method_18456()) {
            if (player.method_7325()) {
                continue;
            }
            double distance = player.method_5649(
                pos.method_10263() + 0.5,
                pos.method_10264() + 0.5,
                pos.method_10260() + 0.5
            );
            // A strict comparison means that on equal distance the player seen earlier stays
            // chosen.
            if (distance < bestDistance) {
                bestDistance = distance;
                nearest = player;
            }
        }
        return nearest;
    }
}
