package ellanix;
import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4174;
import net.minecraft.class_4466;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class VerdantHivecraft implements ModInitializer {
    private static int frostHiveTicker = 0;
    private static final String[] WORKER_KINDS = {"Amber", "Azure", "Bramble", "Cinder", "Clover", "Crystal", "Dream", "Ember"};
    private static final String[] WORKER_ROLES = {"Architect", "Carpenter", "Mason", "Waxweaver", "Gardener"};
    private static final String[] HONEY_STYLES = {"clear", "creamed", "wild", "spiced", "sparkling", "glowing", "aged", "thick", "silken", "royal", "moonlit", "sunlit", "chorus", "crystal", "ember", "verdant"};
    private static final String[] LARVA_CARE_FOOD_IDS = {"larva_nectar_mash", "royal_larva_pudding", "pollen_milk_crumble", "comb_custard", "moonlit_larva_soup", "verdant_nursery_broth", "honeydew_grub_gel", "waxbean_larva_paste"};
    /**
     * Static fields initialize in textual order when the class loads, so the String arrays above
     * must stay above these calls; moved below, they would still be null while registration reads
     * them. QUEEN_CROPS is filled first so later code that reads it, such as
     * registerQueenCropFoods, finds it populated.
     */
    public static final class_2248[] QUEEN_CROPS = registerQueenCrops();
    public static final class_1792[] HONEY_VARIANTS = registerHoneyVariants();
    public static final class_1792[] LARVA_CARE_FOODS = registerLarvaCareFoods();

    /**
     * Every 440 server ticks, scores the blocks around each player. Enough frost plus hive plants
     * can grant evolution XP, a cold honey sample, or a frost-named second-parent bee.
     */
    private static void registerFrostHiveLoop() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++frostHiveTicker % 440 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1937 playerWorld = player.method_37908();
                if (!(playerWorld instanceof class_3218 world)) continue;
                class_2338 center = player.method_24515();
                int frostPower = 0;
                int plantPower = 0;
                // The box spans x and z from -6 to +6 and y from -2 to +3, so 13 by 6 by 13 gives
                // 1014 positions at most.
                for (class_2338 pos : class_2338.method_10097(center.method_10069(-6, -2, -6), center.method_10069(6, 3, 6))) {
                    class_2680 state = world.method_8320(pos);
                    // Each position that is any of these seven block types adds 1 frost point. A
                    // FROST_HIVE_PLANTS match adds 2 more.
                    if (state.method_27852(class_2246.field_10477) || state.method_27852(class_2246.field_10491) || state.method_27852(class_2246.field_27879) || state.method_27852(class_2246.field_10295) || state.method_27852(class_2246.field_10225) || state.method_27852(class_2246.field_10384) || state.method_27852(class_2246.field_10110)) frostPower++;
                    for (class_2248 plant : FROST_HIVE_PLANTS) {
                        if (state.method_27852(plant)) {
                            plantPower += 2;
                            break;
                        }
                    }
                    // Stops once the combined score reaches 24. This bounds the scan and caps
                    // plantPower at 24, which is above every threshold below.
                    if (frostPower + plantPower >= 24) break;
                }
                int totalPower = frostPower + plantPower;
                if (totalPower < 8) continue;
                // XP is 2 + min(3, plantPower / 6): 6 plant points give 3, 12 give 4, and 18 or
                // more give 5.
                if (plantPower >= 6) addEvolutionXp(player, 2 + Math.min(3, plantPower / 6), "tended a frost hive garden");
                // The length check keeps the random bound below positive.
                if (plantPower >= 8 && world.field_9229.method_43048(3) == 0 && HONEY_VARIANTS.length > 0) {
                    // Cold honey is picked from the variants of the last two honey flowers
                    int coldHoneyStart = Math.max(0, HONEY_VARIANTS.length - HONEY_STYLES.length * 2);
                    class_1799 honey = new class_1799(HONEY_VARIANTS[coldHoneyStart + world.field_9229.method_43048(HONEY_VARIANTS.length - coldHoneyStart)]);
                    player.method_31548().method_7394(honey);
                    player.method_7353(class_2561.method_43470("§bYour frost flowers crystallize a cold honey sample."), true);
                    world.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 14, 0.7, 0.35, 0.7, 0.01);
                    world.method_8396(null, center, class_3417.field_26980, class_3419.field_15248, 0.55f, 1.55f);
                }
                // Counts named bees and humanoid NPCs within 18 blocks whose name contains "frost"
                // in any case. Locale.ROOT keeps lowercasing independent of the server locale.
                // This count is the only cap on the spawns below.
                int nearbyFrostParents = world.method_8390(class_4466.class, new class_238(center).method_1014(18.0), bee -> bee.method_16914() && bee.method_5797().getString().toLowerCase(java.util.Locale.ROOT).contains("frost")).size() + world.method_8390(HumanoidBeeNpcEntity.class, new class_238(center).method_1014(18.0), npc -> npc.method_16914() && npc.method_5797().getString().toLowerCase(java.util.Locale.ROOT).contains("frost")).size();
                // A 1 in 4 roll, then an even split between a forager bee and a humanoid NPC.
                if (plantPower >= 10 && nearbyFrostParents < 3 && world.field_9229.method_43048(4) == 0) {
                    if (world.field_9229.method_43056()) {
                        HiveForagerBeeEntity bee = HIVE_FORAGER_BEE.method_5883(world);
                        if (bee != null) {
                            class_2338 spawn = center.method_10069(world.field_9229.method_39332(-6, 6), 1, world.field_9229.method_39332(-6, 6));
                            bee.method_5725(spawn, world.field_9229.method_43057() * 360.0f, 0.0f);
                            // The name must keep "frost" so this bee counts toward the limit of 3
                            // above.
                            bee.method_5665(class_2561.method_43470("Frost second-parent bee"));
                            world.method_8649(bee);
                        }
                    } else {
                        HumanoidBeeNpcEntity npc = HUMANOID_BEE_NPC.method_5883(world);
                        if (npc != null) {
                            class_2338 spawn = center.method_10069(world.field_9229.method_39332(-6, 6), 1, world.field_9229.method_39332(-6, 6));
                            npc.method_5725(spawn, world.field_9229.method_43057() * 360.0f, 0.0f);
                            // Variant falls in 360 to 479.
                            npc.setVariant(360 + world.field_9229.method_43048(120));
                            // As above, the name must contain "frost" to be counted on later
                            // passes.
                            npc.method_5665(class_2561.method_43470(npc.getDisplayHiveLine() + " Frost humanoid bee"));
                            world.method_8649(npc);
                        }
                    }
                    player.method_7353(class_2561.method_43470("§bThe snowy hive garden attracts a frost-line second parent."), true);
                }
            }
        });
    }

    private static void registerExtraFlowerContent() {
        for (class_2248 flower : EXTRA_FLOWERS) CompostingChanceRegistry.INSTANCE.add(flower, 0.65f);
        for (class_2248 flower : MORE_HIVE_FLOWERS) CompostingChanceRegistry.INSTANCE.add(flower, 0.65f);
        for (class_2248 plant : FROST_HIVE_PLANTS) CompostingChanceRegistry.INSTANCE.add(plant, 0.65f);
        net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
            for (class_2248 flower : EXTRA_FLOWERS) entries.method_45421(flower.method_8389());
            for (class_2248 flower : MORE_HIVE_FLOWERS) entries.method_45421(flower.method_8389());
        });
    }

    private static void registerNightBeeSpawner() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs on server ticks that are multiples of 360. It keys off the server tick count,
            // not the frost counter.
            if (server.method_3780() % 360 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 world = player.method_51469();
                // Skips outside the night window, at the listed difficulty, and for players where
                // method_7325 holds.
                if (!isVerdantNight(world) || world.method_8407() == class_1267.field_5801 || player.method_7325()) continue;
                // A one-block box grown by 48, 16, 48 is 97 by 33 by 97 blocks.
                class_238 nearby = new class_238(player.method_24515()).method_1009(48.0, 16.0, 48.0);
                int nearbyNightBees = world.method_8390(class_4466.class, nearby, bee -> bee instanceof MoonlitForagerBeeEntity || bee instanceof NightGuardianBeeEntity).size();
                // Spawns only when fewer than 7 night bees are nearby, and then only on a 1 in 3
                // roll.
                if (nearbyNightBees >= 7 || world.field_9229.method_43048(3) != 0) continue;
                spawnNightBeeNearPlayer(world, player);
            }
        });
    }

    public static boolean isVerdantNight(class_3218 world) {
        // Night is 13000 to 23000 inclusive within each 24000-tick day. A negative time gives a
        // negative remainder and counts as day.
        long dayTime = world.method_8532() % 24000L;
        return dayTime >= 13000L && dayTime <= 23000L;
    }

    private static void spawnNightBeeNearPlayer(class_3218 world, class_3222 player) {
        // Up to 12 random columns are tried. If all are rejected, nothing spawns and no message is
        // sent.
        for (int attempt = 0; attempt < 12; attempt++) {
            int dx = world.field_9229.method_39332(-30, 30);
            int dz = world.field_9229.method_39332(-30, 30);
            // Rejects the inner 15 by 15 square, so a spawn lies at least 8 blocks out on x or z.
            if (Math.abs(dx) < 8 && Math.abs(dz) < 8) continue;
            int x = player.method_31477() + dx;
            int z = player.method_31479() + dz;
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z) + 1;
            // The surface must be within 14 blocks of the player's height.
            if (Math.abs(y - player.method_31478()) > 14) continue;
            class_2338 pos = new class_2338(x, y, z);
            if (!world.method_8311(pos) || !world.method_8320(pos).method_26215() || !world.method_8320(pos.method_10084()).method_26215()) continue;

            class_4466 bee = world.field_9229.method_43048(4) == 0
                    ? NIGHT_GUARDIAN_BEE.method_5883(world)
                    : MOONLIT_FORAGER_BEE.method_5883(world);
            // A null entity ends the whole attempt rather than trying another column.
            if (bee == null) return;
            // The 0.5 offsets center the bee on the block.
            bee.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 0.4, pos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
            // The caretaker is set before the entity is added to the world.
            if (bee instanceof MoonlitForagerBeeEntity moonlit) moonlit.setCaretakerUuid(player.method_5667());
            else if (bee instanceof NightGuardianBeeEntity guardian) guardian.setCaretakerUuid(player.method_5667());
            world.method_8649(bee);
            world.method_14199(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5, 8, 0.35, 0.25, 0.35, 0.01);
            // Only about a quarter of successful spawns show the message.
            if (world.field_9229.method_43048(4) == 0) player.method_7353(class_2561.method_43470("§9Moonlit bees drift out under the night sky."), true);
            return;
        }
    }

    private static class_1792[] registerLarvaCareFoods() {
        class_1792[] foods = new class_1792[LARVA_CARE_FOOD_IDS.length];
        for (int i = 0; i < LARVA_CARE_FOOD_IDS.length; i++) {
            // Hunger cycles 3, 4, 5 and saturation cycles 0.45 to 0.75. For example, index 5 gets
            // hunger 5 and saturation 0.55.
            int hunger = 3 + (i % 3);
            float saturation = 0.45f + (i % 4) * 0.10f;
            class_4174.class_4175 food = new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19241().method_19240();
            // Effects are tied to array positions, not ids. Reordering LARVA_CARE_FOOD_IDS moves
            // the effects and changes the tiers from getLarvaCareFoodTier.
            if (i == 1 || i == 5) {
                food.method_19239(new class_1293(class_1294.field_5924, 100, 0), 0.75f);
            } else if (i == 4) {
                food.method_19239(new class_1293(class_1294.field_5925, 300, 0), 1.0f);
            }
            foods[i] = registerItem(
                    LARVA_CARE_FOOD_IDS[i],
                    new class_1792(new class_1792.class_1793().method_19265(food.method_19242()))
            );
        }
        return foods;
    }

    private static class_1792[] registerExtraHiveFoods() {
        class_1792[] foods = new class_1792[EXTRA_HIVE_FOOD_IDS.length];
        for (int i = 0; i < EXTRA_HIVE_FOOD_IDS.length; i++) {
            // Hunger runs 5 to 9 and saturation 0.55 to 0.91. For example, index 7 gets 7 and
            // 0.91.
            int hunger = 5 + (i % 5);
            float saturation = 0.55f + (i % 4) * 0.12f;
            class_4174.class_4175 food = new class_4174.class_4175().method_19238(hunger).method_19237(saturation);
            if (i == 3) food.method_19239(new class_1293(class_1294.field_5910, 200, 0), 0.45f);
            else if (i == 4 || i == 7) food.method_19239(new class_1293(class_1294.field_5924, 120, 0), 0.55f);
            else if (i == 6) food.method_19239(new class_1293(class_1294.field_5917, 240, 0), 0.45f);
            foods[i] = registerItem(
                    EXTRA_HIVE_FOOD_IDS[i],
                    new class_1792(new class_1792.class_1793().method_19265(food.method_19242()))
            );
        }
        return foods;
    }

    public static boolean isLarvaCareFood(class_1799 stack) {
        return getLarvaCareFoodTier(stack) >= 0;
    }

    /**
     * The tier is the item's index in LARVA_CARE_FOODS. It is -1 for null, empty, or non-matching
     * stacks.
     */
    public static int getLarvaCareFoodTier(class_1799 stack) {
        if (stack == null || stack.method_7960()) return -1;
        for (int i = 0; i < LARVA_CARE_FOODS.length; i++) {
            if (stack.method_31574(LARVA_CARE_FOODS[i])) return i;
        }
        return -1;
    }

    private static class_2248[] registerQueenCrops() {
        class_2248[] crops = new class_2248[QUEEN_CROP_IDS.length];
        for (int i = 0; i < QUEEN_CROP_IDS.length; i++) {
            // The "_crop" suffix keeps block ids apart from the plain food ids and the "_seeds"
            // ids registered for the same QUEEN_CROP_IDS entry.
            crops[i] = registerBlockOnly(
                    QUEEN_CROP_IDS[i] + "_crop",
                    new QueenCropBlock(
                            i,
                            FabricBlockSettings.copyOf(class_2246.field_10293).nonOpaque()
                    )
            );
        }
        return crops;
    }

    /**
     * Reads QUEEN_CROPS, so this must run after that array is assigned.
     */
    private static class_1792[] registerQueenCropFoods() {
        class_1792[] foods = new class_1792[QUEEN_CROP_IDS.length];
        for (int i = 0; i < QUEEN_CROP_IDS.length; i++) {
            // Hunger runs 3 to 6 and saturation 0.35 to 0.67. For example, index 6 gets 5 and
            // 0.43.
            int hunger = 3 + (i % 4);
            float saturation = 0.35f + (i % 5) * 0.08f;
            foods[i] =
                    class_2378.method_10230(
                    class_7923.field_41178,
                    id(QUEEN_CROP_IDS[i]),
                    new QueenCropFoodItem(
                            QUEEN_CROPS[i],
                            i,
                            new class_1792.class_1793().method_19265(
                                    new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19242()
                            )
                    )
            );
        }
        return foods;
    }

    private static class_1792[] registerQueenCropSeeds() {
        class_1792[] seeds = new class_1792[QUEEN_CROP_IDS.length];
        for (int i = 0; i < QUEEN_CROP_IDS.length; i++) {
            seeds[i] =
                    class_2378.method_10230(
                    class_7923.field_41178,
                    id(QUEEN_CROP_IDS[i] + "_seeds"),
                    new QueenCropSeedItem(
                            QUEEN_CROPS[i],
                            i,
                            new class_1792.class_1793()
                    )
            );
        }
        return seeds;
    }

    private static class_1792[] registerWorkerBeeCells() {
        // 8 kinds by 5 roles give 40 cells.
        class_1792[] workers = new class_1792[WORKER_KINDS.length * WORKER_ROLES.length];
        for (int kind = 0; kind < WORKER_KINDS.length; kind++) {
            for (int role = 0; role < WORKER_ROLES.length; role++) {
                // For example, kind 3 with role 2 lands at 3 * 5 + 2 = 17.
                int index = kind * WORKER_ROLES.length + role;
                workers[index] = registerItem(
                        getWorkerBeeId(index),
                        new WorkerBeeItem(
                                index,
                                new class_1792.class_1793().method_7889(16)
                        )
                );
            }
        }
        return workers;
    }

    private static class_1792[] registerHoneyVariants() {
        // Flower-major layout: flower 2 with style 2 is index 34. The cold honey pick in the frost
        // loop relies on the last two flowers filling the last 32 slots.
        class_1792[] honeys = new class_1792[HONEY_FLOWERS.length * HONEY_STYLES.length];
        // One food component is shared by every honey variant.
        class_4174 honeyFood = new class_4174.class_4175().
                method_19238(6).method_19237(0.35f).
                method_19240().
                method_19242();
        for (int flower = 0; flower < HONEY_FLOWERS.length; flower++) {
            for (int style = 0; style < HONEY_STYLES.length; style++) {
                int index = flower * HONEY_STYLES.length + style;
                honeys[index] = registerItem(
                        getHoneyVariantId(index),
                        new VerdantHoneyItem(
                                index,
                                new class_1792.class_1793().
                                        method_19265(honeyFood).
                                        method_7889(16)
                        )
                );
            }
        }
        return honeys;
    }

    private static class_1792[] registerCustomHiveFoods() {
        // The size is fixed at 14, and each index from 0 to 13 is assigned below.
        class_1792[] foods = new class_1792[14];
        foods[0] = registerItem("honeyed_seed_mix", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(5).method_19237(0.55f).method_19241().method_19242())));
        foods[1] = registerItem("pollen_glazed_roots", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(7).method_19237(0.75f).method_19242())));
        foods[2] = registerItem("royal_crop_salad", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.80f).method_19239(new class_1293(class_1294.field_5924, 100, 0), 0.45f).method_19242())));
        foods[3] = registerItem("nectar_fruit_tart", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(9).method_19237(0.85f).method_19239(new class_1293(class_1294.field_5904, 400, 0), 0.60f).method_19242())));
        foods[4] = registerItem("combgrain_bread", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(10).method_19237(0.90f).method_19242())));
        foods[5] = registerItem("spicy_stinger_stew", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(9).method_19237(0.75f).method_19239(new class_1293(class_1294.field_5910, 360, 0), 0.45f).method_19242())));
        foods[6] = registerItem("crystal_honey_parfait", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(7).method_19237(0.95f).method_19240().method_19239(new class_1293(class_1294.field_5898, 900, 0), 0.55f).method_19242())));
        foods[7] = registerItem("moonlit_mushroom_skewer", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.70f).method_19239(new class_1293(class_1294.field_5925, 900, 0), 0.65f).method_19242())));
        foods[8] = registerItem("mooncomb_porridge", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(7).method_19237(0.85f).method_19239(new class_1293(class_1294.field_5925, 700, 0), 0.45f).method_19242())));
        foods[9] = registerItem("night_nectar_soup", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(9).method_19237(0.90f).method_19239(new class_1293(class_1294.field_5924, 140, 0), 0.35f).method_19242())));
        foods[10] = registerItem("royal_honey_cake", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(11).method_19237(1.0f).method_19239(new class_1293(class_1294.field_5898, 1000, 0), 0.4f).method_19242())));
        foods[11] = registerItem("glimmering_fruit_salad", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.95f).method_19239(new class_1293(class_1294.field_5904, 500, 0), 0.45f).method_19242())));
        foods[12] = registerItem("stinger_spice_roll", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.75f).method_19239(new class_1293(class_1294.field_5910, 320, 0), 0.35f).method_19242())));
        foods[13] = registerItem("waxbean_honey_wrap", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(10).method_19237(0.80f).method_19239(new class_1293(class_1294.field_5907, 280, 0), 0.30f).method_19242())));
        return foods;
    }
}
