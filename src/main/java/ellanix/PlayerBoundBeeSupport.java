/*
 * Keeps bees (class_4466) and HumanoidBeeNpcEntity instances near the player they are bound to,
 * and scores how well bound second parents are tending a HiveLarvaEntity. Binding records the
 * entity's UUID against the player's UUID in static maps, with an optional seed and name.
 * Rejection erases those entries and pushes the entity away from the player.
 * tickAcceptedSecondParents walks both caretaker maps, drops entries whose entity or player is
 * gone, dead or flagged by method_7325, and pulls the rest back toward their player. Larva scoring
 * reads the same maps and, as a side effect, steers matching parents toward the larva.
 */
package ellanix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static state and methods, and the private constructor blocks instances, so every
 * caller shares the same maps below.
 */
public final class PlayerBoundBeeSupport {
    /**
     * Radii for bees that are not accepted second parents: inside RETURN_RADIUS the bee is left
     * alone, and beyond HARD_LEASH_RADIUS it may be teleported back.
     */
    private static final double RETURN_RADIUS = 12.0;
    private static final double HARD_LEASH_RADIUS = 32.0;
    /**
     * Wider radii for accepted second parents, used both by the public keepNearCaretaker and by
     * the tick loop.
     */
    private static final double SECOND_PARENT_RETURN_RADIUS = 30.0;
    private static final double SECOND_PARENT_HARD_LEASH_RADIUS = 72.0;
    /**
     * A parent within 20 of a larva scores 1 and within 7 scores 2; the squared forms (400 and 49)
     * are compared against squared distances, so no square root is taken.
     */
    private static final double LARVA_ATTENTION_RADIUS = 20.0;
    private static final double LARVA_DIRECT_CARE_RADIUS = 7.0;
    private static final double LARVA_ATTENTION_RADIUS_SQUARED =
            LARVA_ATTENTION_RADIUS * LARVA_ATTENTION_RADIUS;
    private static final double LARVA_DIRECT_CARE_RADIUS_SQUARED =
            LARVA_DIRECT_CARE_RADIUS * LARVA_DIRECT_CARE_RADIUS;
    /**
     * Maps a bound entity's UUID to its player's UUID; presence here is what makes an entity an
     * accepted second parent, and the seed and name maps are only kept in step with it.
     */
    private static final Map<UUID, UUID> ACCEPTED_SECOND_PARENT_CARETAKERS = new HashMap<>();
    private static final Map<UUID, UUID> ACCEPTED_HUMANOID_SECOND_PARENT_CARETAKERS = new HashMap<>();
    /**
     * Seed for each bound entity; 0 is stored when none is given, and matchesAcceptedParent treats
     * 0 as no seed.
     */
    private static final Map<UUID, Integer> ACCEPTED_SECOND_PARENT_SEEDS = new HashMap<>();
    private static final Map<UUID, Integer> ACCEPTED_HUMANOID_SECOND_PARENT_SEEDS = new HashMap<>();
    /**
     * Names are stored only when non-null and non-blank, so a missing entry means no name.
     */
    private static final Map<UUID, String> ACCEPTED_SECOND_PARENT_NAMES = new HashMap<>();
    private static final Map<UUID, String> ACCEPTED_HUMANOID_SECOND_PARENT_NAMES = new HashMap<>();

    private PlayerBoundBeeSupport() {
    }

    /**
     * Chooses the radii from the bee's own state before delegating: accepted second parents get 30
     * and 72, foragers and guardians get gene-based radii, and other bees get 12 and 32.
     */
    public static void keepNearCaretaker(class_4466 bee, UUID caretakerUuid, double returnSpeed) {
        keepNearCaretaker(
                bee,
                caretakerUuid,
                returnSpeed,
                getReturnRadiusForBee(bee),
                getHardLeashRadiusForBee(bee)
        );
    }

    private static void keepNearCaretaker(
            class_4466 bee,
            UUID caretakerUuid,
            double returnSpeed,
            double returnRadius,
            double hardLeashRadius
    ) {
        if (caretakerUuid == null) {
            return;
        }
        // Works only in a class_3218 world whose field_9236 flag is clear; the pattern match also
        // binds world for the player lookup below.
        if (bee.method_37908().field_9236 || !(bee.method_37908() instanceof class_3218 world)) {
            return;
        }
        // Throttles the leash to calls where field_6012 is a multiple of 5.
        if ((bee.field_6012 % 5) != 0) {
            return;
        }

        // The player is looked up in the bee's own world, so a caretaker in another world yields
        // null and the bee stays put; a dead caretaker or one flagged by method_7325 is also
        // ignored.
        class_1657 caretaker = world.method_18470(caretakerUuid);
        if (caretaker == null || !caretaker.method_5805() || caretaker.method_7325()) {
            return;
        }

        double distanceSquared = bee.method_5858(caretaker);
        double returnRadiusSquared = returnRadius * returnRadius;
        double hardLeashRadiusSquared = hardLeashRadius * hardLeashRadius;
        // Inside the return radius the bee moves freely; a radius of 12 gives 144, so a bee 11
        // away (121) is untouched.
        if (distanceSquared <= returnRadiusSquared) {
            return;
        }

        // A method_5968 target farther from the bee than the return radius is cleared so the bee
        // stops chasing it away from the caretaker; a nearer target is kept.
        if (bee.method_5968() != null && bee.method_5858(bee.method_5968()) > returnRadiusSquared) {
            bee.method_5980(null);
        }

        // Past the hard leash, and only when field_6012 is also a multiple of 20, navigation is
        // stopped and the bee is placed beside the caretaker with a random X/Z offset scaled by 3,
        // 0.9 higher, and a small upward velocity. Otherwise it paths to the caretaker at
        // returnSpeed. With radii 12 and 32, a bee 20 away walks back; one 40 away teleports at
        // field_6012 of 40 and walks at 45.
        if (distanceSquared > hardLeashRadiusSquared && (bee.field_6012 % 20) == 0) {
            double x = caretaker.method_23317() + ((bee.method_6051().method_43058() - 0.5) * 3.0);
            double y = caretaker.method_23318() + 0.9;
            double z = caretaker.method_23321() + ((bee.method_6051().method_43058() - 0.5) * 3.0);
            bee.method_5942().method_6340();
            bee.method_5859(x, y, z);
            bee.method_18800(0.0, 0.05, 0.0);
        } else {
            bee.method_5942().method_6335(caretaker, returnSpeed);
        }
    }

    /**
     * The second-parent check comes first, so a bound forager or guardian gets 30 whatever its
     * genes.
     */
    private static double getReturnRadiusForBee(class_4466 bee) {
        if (bee == null) {
            return RETURN_RADIUS;
        }
        if (ACCEPTED_SECOND_PARENT_CARETAKERS.containsKey(bee.method_5667())) {
            return SECOND_PARENT_RETURN_RADIUS;
        }
        if (bee instanceof HiveForagerBeeEntity forager) {
            return raisedBeeReturnRadius(
                    forager.getForageGene(),
                    forager.getGeneticDiversity()
            );
        }
        // A guardian uses the larger of its forage gene and half its guard gene: forage 30 and
        // guard 90 give 45.
        if (bee instanceof HiveGuardianBeeEntity guardian) {
            return raisedBeeReturnRadius(
                    Math.max(guardian.getForageGene(), guardian.getGuardGene() / 2),
                    guardian.getGeneticDiversity()
            );
        }
        return RETURN_RADIUS;
    }

    private static double getHardLeashRadiusForBee(class_4466 bee) {
        if (bee == null) {
            return HARD_LEASH_RADIUS;
        }
        if (ACCEPTED_SECOND_PARENT_CARETAKERS.containsKey(bee.method_5667())) {
            return SECOND_PARENT_HARD_LEASH_RADIUS;
        }
        // The hard leash is at least 32, otherwise 2.25 times the return radius: 12 gives 27, so
        // 32, while the 34 cap gives 76.5.
        double returnRadius = getReturnRadiusForBee(bee);
        return Math.max(HARD_LEASH_RADIUS, returnRadius * 2.25);
    }

    /**
     * Each input is clamped to 0..100 before scaling, so the gene adds at most 12.5 and diversity
     * at most about 13.33. Gene 80 and diversity 60 give 12 + 10 + 8 = 30; both at 100 would give
     * about 37.83, capped at 34.
     */
    private static double raisedBeeReturnRadius(int explorationGene, int geneticDiversity) {
        double geneBonus = Math.max(0, Math.min(100, explorationGene)) / 8.0;
        double diversityBonus = Math.max(0, Math.min(100, geneticDiversity)) / 7.5;
        return Math.min(34.0, RETURN_RADIUS + geneBonus + diversityBonus);
    }

    /**
     * Stores seed 0 and the bee's current method_5477 string as the name. Such a parent matches
     * larvae by that name, or by the catch-all fallback only if the name was blank and so not
     * stored.
     */
    public static void bindAcceptedSecondParentToPlayer(class_4466 bee, class_1657 player) {
        bindAcceptedSecondParentToPlayer(
                bee,
                player,
                0,
                bee == null ? null : bee.method_5477().getString()
        );
    }

    public static void bindAcceptedSecondParentToPlayer(
            class_4466 bee,
            class_1657 player,
            int secondParentSeed,
            String secondParentName
    ) {
        // Null arguments or a world with field_9236 set leave the maps unchanged.
        if (bee == null || player == null || bee.method_37908().field_9236) {
            return;
        }

        // Binding again overwrites caretaker and seed, but a blank name leaves any earlier name in
        // place.
        ACCEPTED_SECOND_PARENT_CARETAKERS.put(bee.method_5667(), player.method_5667());
        ACCEPTED_SECOND_PARENT_SEEDS.put(bee.method_5667(), secondParentSeed);
        if (secondParentName != null && !secondParentName.isBlank()) {
            ACCEPTED_SECOND_PARENT_NAMES.put(bee.method_5667(), secondParentName);
        }
        bee.method_5971();
        bee.method_21807(20 * 60);
        // Foragers and guardians also carry the caretaker UUID themselves; other class_4466 bees
        // rely on the map alone.
        if (bee instanceof HiveForagerBeeEntity forager) {
            forager.setCaretakerUuid(player.method_5667());
        } else if (bee instanceof HiveGuardianBeeEntity guardian) {
            guardian.setCaretakerUuid(player.method_5667());
        }
        bee.method_5942().method_6335(player, 1.12);
    }

    public static void makeRejectedSecondParentLeave(class_4466 bee, class_1657 player) {
        if (bee == null || player == null || bee.method_37908().field_9236) {
            return;
        }

        // Clears all three entries and any forager or guardian caretaker UUID, and drops the
        // method_5968 target before sending the bee off. Rejection passes 20 * 20 to method_21807
        // where binding passes 20 * 60.
        ACCEPTED_SECOND_PARENT_CARETAKERS.remove(bee.method_5667());
        ACCEPTED_SECOND_PARENT_SEEDS.remove(bee.method_5667());
        ACCEPTED_SECOND_PARENT_NAMES.remove(bee.method_5667());
        if (bee instanceof HiveForagerBeeEntity forager) {
            forager.setCaretakerUuid(null);
        } else if (bee instanceof HiveGuardianBeeEntity guardian) {
            guardian.setCaretakerUuid(null);
        }
        bee.method_5980(null);
        bee.method_21807(20 * 20);

        // The heading is the bee's position minus the player's. When the two almost coincide
        // (method_1027 under 0.01) it gives no usable direction, so the reverse of a method_1030
        // vector built from the player's method_36454 is used instead.
        class_243 away = bee.method_19538().method_1020(player.method_19538());
        if (away.method_1027() < 0.01) {
            away = class_243.method_1030(0.0F, player.method_36454()).method_1021(-1.0);
        }
        away = away.method_1029();

        // The destination is 18 times the X and Z parts of the heading from the bee, one higher.
        // Navigation is reset first so the new path replaces any old one, and a push of 0.45
        // sideways and 0.18 up starts the move at once.
        double destinationX = bee.method_23317() + (away.field_1352 * 18.0);
        double destinationY = bee.method_23318() + 1.0;
        double destinationZ = bee.method_23321() + (away.field_1350 * 18.0);
        bee.method_5942().method_6340();
        bee.method_5942().method_6337(destinationX, destinationY, destinationZ, 1.25);
        bee.method_5762(away.field_1352 * 0.45, 0.18, away.field_1350 * 0.45);
        bee.field_6037 = true;
    }

    public static void bindAcceptedHumanoidSecondParentToPlayer(
            HumanoidBeeNpcEntity humanoidBee,
            class_1657 player
    ) {
        // Takes seed and name from the humanoid's own getters, guarding a null humanoid so the
        // main overload can reject it.
        bindAcceptedHumanoidSecondParentToPlayer(
                humanoidBee,
                player,
                humanoidBee == null ? 0 : humanoidBee.getSecondParentSeed(),
                humanoidBee == null ? null : humanoidBee.getSecondParentProfileName()
        );
    }

    public static void bindAcceptedHumanoidSecondParentToPlayer(
            HumanoidBeeNpcEntity humanoidBee,
            class_1657 player,
            int secondParentSeed,
            String secondParentName
    ) {
        if (humanoidBee == null || player == null || humanoidBee.method_37908().field_9236) {
            return;
        }

        // Same overwrite rules as for bees, in the humanoid maps; no caretaker UUID is set on the
        // entity, and it walks to the player at 1.05.
        ACCEPTED_HUMANOID_SECOND_PARENT_CARETAKERS.put(humanoidBee.method_5667(), player.method_5667());
        ACCEPTED_HUMANOID_SECOND_PARENT_SEEDS.put(humanoidBee.method_5667(), secondParentSeed);
        if (secondParentName != null && !secondParentName.isBlank()) {
            ACCEPTED_HUMANOID_SECOND_PARENT_NAMES.put(humanoidBee.method_5667(), secondParentName);
        }
        humanoidBee.method_5971();
        humanoidBee.method_5942().method_6335(player, 1.05);
    }

    public static void makeRejectedHumanoidSecondParentLeave(
            HumanoidBeeNpcEntity humanoidBee,
            class_1657 player
    ) {
        if (humanoidBee == null || player == null || humanoidBee.method_37908().field_9236) {
            return;
        }

        // Unlike the bee version it keeps the entity's target, keeps the destination at the
        // humanoid's own height, moves at 1.12 and gets a smaller push of 0.28 and 0.08.
        ACCEPTED_HUMANOID_SECOND_PARENT_CARETAKERS.remove(humanoidBee.method_5667());
        ACCEPTED_HUMANOID_SECOND_PARENT_SEEDS.remove(humanoidBee.method_5667());
        ACCEPTED_HUMANOID_SECOND_PARENT_NAMES.remove(humanoidBee.method_5667());

        class_243 away = humanoidBee.method_19538().method_1020(player.method_19538());
        if (away.method_1027() < 0.01) {
            away = class_243.method_1030(0.0F, player.method_36454()).method_1021(-1.0);
        }
        away = away.method_1029();

        double destinationX = humanoidBee.method_23317() + (away.field_1352 * 18.0);
        double destinationY = humanoidBee.method_23318();
        double destinationZ = humanoidBee.method_23321() + (away.field_1350 * 18.0);
        humanoidBee.method_5942().method_6340();
        humanoidBee.method_5942().method_6337(destinationX, destinationY, destinationZ, 1.12);
        humanoidBee.method_5762(away.field_1352 * 0.28, 0.08, away.field_1350 * 0.28);
        humanoidBee.field_6037 = true;
    }

    public static void tickAcceptedSecondParents(MinecraftServer server) {
        if (!ACCEPTED_SECOND_PARENT_CARETAKERS.isEmpty()) {
            // Removal goes through the iterator, because removing from the HashMap directly during
            // the loop would throw ConcurrentModificationException; the seed and name entries are
            // dropped with it.
            Iterator<Map.Entry<UUID, UUID>> iterator = ACCEPTED_SECOND_PARENT_CARETAKERS.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, UUID> entry = iterator.next();
                class_4466 bee = findBee(server, entry.getKey());
                class_3222 caretaker = server.method_3760().method_14602(entry.getValue());
                // An entity that no world returns from method_14190 is unbound like a dead one.
                // The player is found server-wide through method_3760, so a player in another
                // world keeps the binding.
                if (bee == null || !bee.method_5805() || caretaker == null
                        || !caretaker.method_5805() || caretaker.method_7325()) {
                    iterator.remove();
                    ACCEPTED_SECOND_PARENT_SEEDS.remove(entry.getKey());
                    ACCEPTED_SECOND_PARENT_NAMES.remove(entry.getKey());
                    continue;
                }

                // Passes the fixed 30 and 72 radii and speed 1.12 rather than the per-bee radii.
                keepNearCaretaker(
                        bee,
                        caretaker.method_5667(),
                        1.12,
                        SECOND_PARENT_RETURN_RADIUS,
                        SECOND_PARENT_HARD_LEASH_RADIUS
                );
            }
        }

        if (!ACCEPTED_HUMANOID_SECOND_PARENT_CARETAKERS.isEmpty()) {
            Iterator<Map.Entry<UUID, UUID>> iterator = ACCEPTED_HUMANOID_SECOND_PARENT_CARETAKERS.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, UUID> entry = iterator.next();
                HumanoidBeeNpcEntity humanoidBee = findHumanoidBee(server, entry.getKey());
                class_3222 caretaker = server.method_3760().method_14602(entry.getValue());
                if (humanoidBee == null || !humanoidBee.method_5805() || caretaker == null
                        || !caretaker.method_5805() || caretaker.method_7325()) {
                    iterator.remove();
                    ACCEPTED_HUMANOID_SECOND_PARENT_SEEDS.remove(entry.getKey());
                    ACCEPTED_HUMANOID_SECOND_PARENT_NAMES.remove(entry.getKey());
                    continue;
                }

                // Humanoids are leashed at speed 1.05 with the same second-parent radii.
                keepHumanoidNearCaretaker(
                        humanoidBee,
                        caretaker,
                        1.05,
                        SECOND_PARENT_RETURN_RADIUS,
                        SECOND_PARENT_HARD_LEASH_RADIUS
                );
            }
        }
    }

    /**
     * Checks each world from method_3738 in turn and returns the first hit that is a class_4466,
     * or null when none is.
     */
    private static class_4466 findBee(MinecraftServer server, UUID beeUuid) {
        for (class_3218 world : server.method_3738()) {
            class_1297 entity = world.method_14190(beeUuid);
            if (entity instanceof class_4466 bee) {
                return bee;
            }
        }
        return null;
    }

    /**
     * Same search, accepting only HumanoidBeeNpcEntity.
     */
    private static HumanoidBeeNpcEntity findHumanoidBee(MinecraftServer server, UUID beeUuid) {
        for (class_3218 world : server.method_3738()) {
            class_1297 entity = world.method_14190(beeUuid);
            if (entity instanceof HumanoidBeeNpcEntity humanoidBee) {
                return humanoidBee;
            }
        }
        return null;
    }

    /**
     * Mirrors keepNearCaretaker without the target clearing: the throttle, radius test and
     * every-20 teleport match, but the teleport lands at the caretaker's own height with zero
     * velocity.
     */
    private static void keepHumanoidNearCaretaker(
            HumanoidBeeNpcEntity humanoidBee,
            class_1657 caretaker,
            double returnSpeed,
            double returnRadius,
            double hardLeashRadius
    ) {
        // As with bees, a caretaker in another world leaves the humanoid where it is, still bound.
        if ((humanoidBee.field_6012 % 5) != 0 || humanoidBee.method_37908() != caretaker.method_37908()) {
            return;
        }

        double distanceSquared = humanoidBee.method_5858(caretaker);
        double returnRadiusSquared = returnRadius * returnRadius;
        double hardLeashRadiusSquared = hardLeashRadius * hardLeashRadius;
        if (distanceSquared <= returnRadiusSquared) {
            return;
        }

        if (distanceSquared > hardLeashRadiusSquared && (humanoidBee.field_6012 % 20) == 0) {
            double x = caretaker.method_23317() + ((humanoidBee.method_6051().method_43058() - 0.5) * 3.0);
            double y = caretaker.method_23318();
            double z = caretaker.method_23321() + ((humanoidBee.method_6051().method_43058() - 0.5) * 3.0);
            humanoidBee.method_5942().method_6340();
            humanoidBee.method_5859(x, y, z);
            humanoidBee.method_18800(0.0, 0.0, 0.0);
        } else {
            humanoidBee.method_5942().method_6335(caretaker, returnSpeed);
        }
    }

    /**
     * Returns 0, 1 or 2, the best score among bee and humanoid parents that are bound to the
     * larva's caretaker and match its seed or name. Without a class_3218 world, or with field_9236
     * set, it returns 0 without scanning.
     */
    public static int getAcceptedSecondParentNurseStrength(
            HiveLarvaEntity larva,
            UUID caretakerUuid,
            int secondParentSeed,
            String secondParentName
    ) {
        if (larva == null || larva.method_37908().field_9236 || !(larva.method_37908() instanceof class_3218 world)) {
            return 0;
        }

        return Math.max(
                getAcceptedBeeParentNurseStrength(
                        world,
                        larva,
                        caretakerUuid,
                        secondParentSeed,
                        secondParentName
                ),
                getAcceptedHumanoidParentNurseStrength(
                        world,
                        larva,
                        caretakerUuid,
                        secondParentSeed,
                        secondParentName
                )
        );
    }

    private static int getAcceptedBeeParentNurseStrength(
            class_3218 world,
            HiveLarvaEntity larva,
            UUID caretakerUuid,
            int secondParentSeed,
            String secondParentName
    ) {
        int best = 0;
        // Every bound bee is checked, and the best score wins, so several parents near one larva
        // still give at most 2.
        for (Map.Entry<UUID, UUID> entry : ACCEPTED_SECOND_PARENT_CARETAKERS.entrySet()) {
            if (!isCaretakerMatch(entry.getValue(), caretakerUuid)) {
                continue;
            }
            if (!matchesAcceptedParent(
                    entry.getKey(),
                    ACCEPTED_SECOND_PARENT_SEEDS,
                    ACCEPTED_SECOND_PARENT_NAMES,
                    secondParentSeed,
                    secondParentName
            )) {
                continue;
            }

            // Only the larva's world is searched, so parents elsewhere score nothing.
            class_1297 entity = world.method_14190(entry.getKey());
            if (entity instanceof class_4466 bee && bee.method_5805()) {
                double distanceSquared = bee.method_5858(larva);
                if (distanceSquared > LARVA_ATTENTION_RADIUS_SQUARED) {
                    continue;
                }
                // A parent more than 1.5 away (2.25 squared) is also steered toward the larva when
                // its field_6012 is a multiple of 10, so scoring moves entities.
                if (distanceSquared > 2.25 && (bee.field_6012 % 10) == 0) {
                    bee.method_5942().method_6335(larva, 1.05);
                }
                // Five away gives 25, within 49, so 2; fifteen away gives 225, so 1; twenty-five
                // away gives 625 and was skipped above.
                best = Math.max(best, distanceSquared <= LARVA_DIRECT_CARE_RADIUS_SQUARED ? 2 : 1);
            }
        }
        return best;
    }

    private static int getAcceptedHumanoidParentNurseStrength(
            class_3218 world,
            HiveLarvaEntity larva,
            UUID caretakerUuid,
            int secondParentSeed,
            String secondParentName
    ) {
        int best = 0;
        // Same scan over the humanoid maps, steering at speed 1.0 instead of 1.05.
        for (Map.Entry<UUID, UUID> entry : ACCEPTED_HUMANOID_SECOND_PARENT_CARETAKERS.entrySet()) {
            if (!isCaretakerMatch(entry.getValue(), caretakerUuid)) {
                continue;
            }
            if (!matchesAcceptedParent(
                    entry.getKey(),
                    ACCEPTED_HUMANOID_SECOND_PARENT_SEEDS,
                    ACCEPTED_HUMANOID_SECOND_PARENT_NAMES,
                    secondParentSeed,
                    secondParentName
            )) {
                continue;
            }

            class_1297 entity = world.method_14190(entry.getKey());
            if (entity instanceof HumanoidBeeNpcEntity humanoidBee && humanoidBee.method_5805()) {
                double distanceSquared = humanoidBee.method_5858(larva);
                if (distanceSquared > LARVA_ATTENTION_RADIUS_SQUARED) {
                    continue;
                }
                if (distanceSquared > 2.25 && (humanoidBee.field_6012 % 10) == 0) {
                    humanoidBee.method_5942().method_6335(larva, 1.0);
                }
                best = Math.max(best, distanceSquared <= LARVA_DIRECT_CARE_RADIUS_SQUARED ? 2 : 1);
            }
        }
        return best;
    }

    private static boolean isCaretakerMatch(UUID boundCaretaker, UUID larvaCaretaker) {
        // A larva with no caretaker accepts parents bound to any player.
        return larvaCaretaker == null || larvaCaretaker.equals(boundCaretaker);
    }

    /**
     * A larva seed of 0 never matches by seed, even a stored 0. With stored seed 42 and name A:
     * seed 42 matches, seed 7 with name A matches, and seed 7 with name B fails, since the
     * fallback needs no stored seed and no name.
     */
    private static boolean matchesAcceptedParent(
            UUID parentUuid,
            Map<UUID, Integer> seeds,
            Map<UUID, String> names,
            int secondParentSeed,
            String secondParentName
    ) {
        int storedSeed = seeds.getOrDefault(parentUuid, 0);
        if (secondParentSeed != 0 && storedSeed == secondParentSeed) {
            return true;
        }

        String storedName = names.get(parentUuid);
        if (storedName != null && secondParentName != null && storedName.equals(secondParentName)) {
            return true;
        }

        // A parent bound without a seed or name matches any larva.
        return storedSeed == 0 && (storedName == null || storedName.isBlank());
    }
}
