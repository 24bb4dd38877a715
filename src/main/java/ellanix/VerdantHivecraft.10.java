package ellanix;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4174;
import net.minecraft.class_4466;

/**
 * Mod entry point. The static item and block fields register in declaration order when the class
 * loads, so the arrays on the following lines exist before any story helper indexes them.
 */
public class VerdantHivecraft implements ModInitializer {

    /**
     * Names the bee, nest or hive that counts as the second genetic parent for a clutch.
     * sourceName appears in the clutch message.
     */
    public record SecondParentSource(class_4466 beeParent, String sourceName, int sourceSeed) {}
    public static final class_1792 ARCANE_POLLEN = registerItem("arcane_pollen", new class_1792(new class_1792.class_1793()));
    public static final class_1792 VERDANT_ESSENCE = registerItem("verdant_essence", new class_1792(new class_1792.class_1793()));
    public static final class_1792 WAXED_HONEYCOMB = registerItem("waxed_honeycomb", new class_1792(new class_1792.class_1793()));
    public static final class_1792 CRYSTAL_BERRIES = registerItem("crystal_berries", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(3).method_19237(0.35F).method_19241().method_19242())));
    public static final class_1792 ROYAL_JELLY = registerItem("royal_jelly", new RoyalJellyItem(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.9F).method_19240().method_19242())));
    public static final class_1792 POLLINATION_NECTAR = registerItem("pollination_nectar", new PollutedSludgeItem(new class_1792.class_1793()));
    public static final class_2248 PLAYER_HIVE_EGG = registerBlock("player_hive_egg", new PlayerHiveEggBlock(FabricBlockSettings.copyOf(class_2246.field_10195).strength(0.4F).luminance(3).ticksRandomly().sounds(class_2498.field_21214)));
    public static final class_1792 HIVE_SEED = registerItem("hive_seed", new HiveSeedItem(new class_1792.class_1793()));
    public static final class_1792[] QUEEN_CROP_SEEDS = registerQueenCropSeeds();
    public static final class_1792[] QUEEN_CROP_FOODS = registerQueenCropFoods();
    public static final class_1792[] WORKER_BEE_CELLS = registerWorkerBeeCells();
    public static final class_1792[] HONEY_VARIANTS = registerHoneyVariants();

    /**
     * Maps a story number to "<arc> <act> #n". The arc changes every story and the act every ten,
     * so 1 gives "Pollen Crown Awakening #1" and 11 gives "Pollen Crown Gathering #11". Names
     * repeat after 100 stories and only the number differs. floorMod keeps 0 or negative inputs in
     * range.
     */
    private static String getStorylineTitle(int storyNumber) {
        String[] arcs = {"Pollen Crown", "Waxwood Road", "Mooncap Dream", "Chorus Wing", "Amber Concord", "Crystal Brood", "Ember Guard", "Royal Nectar", "Sunfruit Oath", "Verdant Storm"};
        String[] acts = {"Awakening", "Gathering", "Trial", "Migration", "Bloom", "Defense", "Feast", "Memory", "Ascension", "Sanctuary"};
        return arcs[Math.floorMod(storyNumber - 1, arcs.length)] + " " + acts[Math.floorMod((storyNumber - 1) / arcs.length, acts.length)] + " #" + storyNumber;
    }

    private static String getStoryQuestDescription(int storyNumber, int questInStory, boolean sealQuest) {
        if (sealQuest) {
            return "stand near a Hive Heart and seal chapter step " + questInStory + " with " + getStoryQuestRequiredName(storyNumber, questInStory, true) + ".";
        }
        return "bring the hive memory one " + getStoryQuestRequiredName(storyNumber, questInStory, false) + ".";
    }

    /**
     * The index and mode formulas here must match getStoryQuestRequiredName exactly. Otherwise the
     * quest text names a different item from the one consumed. The crop index is taken modulo
     * QUEEN_CROP_IDS.length and then used on QUEEN_CROP_FOODS and QUEEN_CROP_SEEDS, so those
     * arrays must be at least that long.
     */
    private static class_1792 getStoryQuestRequiredItem(int storyNumber, int questInStory, boolean sealQuest) {
        int index = Math.floorMod(storyNumber * 31 + questInStory * 7 - 38, QUEEN_CROP_IDS.length);
        if (!sealQuest) {
            // Normal quests rotate food, seeds, honey. Story 1 quest 1 gives mode 0, food of crop
            // 0. Quest 2 gives seeds of crop 7 modulo the crop count. Quest 3 gives honey.
            int mode = Math.floorMod(storyNumber + questInStory - 2, 3);
            if (mode == 0) return QUEEN_CROP_FOODS[index];
            if (mode == 1) return QUEEN_CROP_SEEDS[index];
            return HONEY_VARIANTS[Math.floorMod(storyNumber * 11 + questInStory * 17, HONEY_VARIANTS.length)];
        }
        // Integer division makes seal steps 2 and 3 share a mode. Story 1 step 1 gives mode 0,
        // Royal Jelly.
        int mode = Math.floorMod(storyNumber + questInStory / 2 - 1, 5);
        if (mode == 0) return ROYAL_JELLY;
        if (mode == 1) return WAXED_HONEYCOMB;
        if (mode == 2) return VERDANT_ESSENCE;
        if (mode == 3) return POLLINATION_NECTAR;
        return WORKER_BEE_CELLS[Math.floorMod(storyNumber * 7 + questInStory * 3, WORKER_BEE_CELLS.length)];
    }

    /**
     * Display twin of getStoryQuestRequiredItem. Keep both in step when changing either formula.
     */
    private static String getStoryQuestRequiredName(int storyNumber, int questInStory, boolean sealQuest) {
        int index = Math.floorMod(storyNumber * 31 + questInStory * 7 - 38, QUEEN_CROP_IDS.length);
        if (!sealQuest) {
            int mode = Math.floorMod(storyNumber + questInStory - 2, 3);
            if (mode == 0) return getCropDisplayName(index);
            if (mode == 1) return getCropDisplayName(index) + " seeds";
            return getHoneyVariantName(Math.floorMod(storyNumber * 11 + questInStory * 17, HONEY_VARIANTS.length));
        }
        int mode = Math.floorMod(storyNumber + questInStory / 2 - 1, 5);
        if (mode == 0) return "Royal Jelly";
        if (mode == 1) return "Waxed Honeycomb";
        if (mode == 2) return "Verdant Essence";
        if (mode == 3) return "Pollination Nectar";
        return getWorkerBeeName(Math.floorMod(storyNumber * 7 + questInStory * 3, WORKER_BEE_CELLS.length)) + " cell";
    }

    /**
     * Removes one item from the first matching slot, scanning in slot order. When the
     * method_31549().field_7477 flag is set it reports success without removing anything. Returns
     * false if no slot matches, so callers must grant progress only on true.
     */
    private static boolean consumeOne(class_3222 player, class_1792 item) {
        if (player.method_31549().field_7477) return true;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960() && stack.method_31574(item)) {
                stack.method_7934(1);
                return true;
            }
        }
        return false;
    }

    private static void rewardStoryQuest(class_3222 player, int storyNumber, int questInStory, boolean sealQuest) {
        // Seal quests pay one honey variant and normal quests pay two queen-crop seeds. The index
        // formulas differ from the required-item ones, so the reward is usually not the item just
        // handed in.
        class_1799 reward = sealQuest
                ? new class_1799(HONEY_VARIANTS[Math.floorMod(storyNumber * 19 + questInStory * 23, HONEY_VARIANTS.length)])
                : new class_1799(QUEEN_CROP_SEEDS[Math.floorMod(storyNumber * 13 + questInStory * 5, QUEEN_CROP_SEEDS.length)], 2);
        // If the reward does not fit, it is given through method_7328 instead of being lost.
        if (!player.method_31548().method_7394(reward)) {
            player.method_7328(reward, false);
        }
        // Lasts 400 ticks, which is 20 seconds.
        player.method_6092(new class_1293(sealQuest ? class_1294.field_5926 : class_1294.field_5924, 400, 0));
        player.method_7353(class_2561.method_43470("§bStory reward: §f" + reward.method_7964().getString() + " §7and Verdant XP."), false);
    }

    private static int setPathCommand(class_2168 source, int path) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Verdant paths are player-only."), false);
            return 0;
        }
        // Paths can only be chosen from level 3. A failure returns 0 and leaves the stored path
        // unchanged.
        if (getEvolutionLevel(player) < 3) {
            player.method_7353(class_2561.method_43470("§eReach Verdant Evolution level 3 before choosing an evolution path."), true);
            return 0;
        }
        setEvolutionPath(player, path);
        player.method_7353(class_2561.method_43470("§dYou commit to the " + getPathName(path) + " evolution path. Stronger path powers visibly bloom at level 12 and beyond."), false);
        addEvolutionXp(player, 5, "evolution path commitment");
        return 1;
    }

    private static int layEgg(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Verdant egg laying is player-only."), false);
            return 0;
        }
        return layEggForPlayer(player, false) ? 1 : 0;
    }

    private static boolean layEggForPlayer(class_3222 player, boolean passive) {
        int level = getEvolutionLevel(player);
        // For manual laying, below level 5 always fails, even for a queen. Levels 5 to 9 need a
        // queen, and 10 or more is always enough. Passive laying only needs level 1 or queen
        // status.
        if (!passive && (level < 5 || (!isQueenBee(player) && level < 10))) {
            player.method_7353(class_2561.method_43470("§eYou must be a Queen Honey Bee, or permanently evolve into a Humanoid Bee at level 10, before laying hive eggs."), true);
            return false;
        }
        if (passive) {
            if (level < 1 && !isQueenBee(player)) return false;
        }
        // Every early return below happens before placement and before the cooldown is set, so a
        // failed attempt costs nothing. Passive attempts stay silent.
        int cooldown = getEggCooldown(player);
        if (cooldown > 0) {
            if (!passive) {
                // Rounds up to whole seconds, so 1 to 19 ticks show "1s" and never "0s".
                player.method_7353(class_2561.method_43470("§7Your hive body needs §e" + (cooldown / 20 + 1) + "s §7before laying another egg."), true);
            }
            return false;
        }
        SecondParentSource secondParent = findRequiredSecondParent(player.method_51469(), player.method_24515(), player.method_5667());
        if (secondParent == null) {
            if (!passive) {
                player.method_7353(class_2561.method_43470("§cA second genetic parent is required before you can lay a hive egg. Bring an independent bee, wild bee nest, or beehive within 12-14 blocks; your own player-raised bees do not count."), true);
            }
            return false;
        }
        List<class_2338> eggPositions = findHiveEggClutchPositions(player, 3);
        // Up to three spots are requested, but a clutch of two is accepted.
        if (eggPositions.size() < 2) {
            if (!passive) {
                player.method_7353(class_2561.method_43470("§cThere is not enough room to lay a trial clutch. Clear space for at least 2 hive eggs."), true);
            }
            return false;
        }
        for (class_2338 eggPos : eggPositions) {
            player.method_37908().method_8501(eggPos, PLAYER_HIVE_EGG.method_9564());
            // Each egg gets a scheduled block tick 1200 ticks after placement.
            player.method_37908().method_39279(eggPos, PLAYER_HIVE_EGG, 1200);
        }
        // Passive: level 10 gives 10800 - 1600 = 9200 ticks, and the 3600 floor is reached at
        // level 45. Manual: level 10 gives 2600 ticks, and the 1200 floor is reached at level 24.
        int cooldownTicks = passive ? Math.max(3600, 10800 - level * 160) : Math.max(1200, 3600 - level * 100);
        setEggCooldown(player, cooldownTicks);
        addEvolutionXp(player, passive ? 4 : 10, passive ? "passively laid a hive egg" : "laid a hive egg");
        player.method_7353(class_2561.method_43470(passive
                ? "§6Your hive body passively lays a trial clutch of §e" + eggPositions.size() + "§6 warm hive eggs after bonding with §f" + secondParent.sourceName() + "§6. Each egg will preview its larva genetics, mutation outlook, and the proposed second parent before you accept or reject it."
                : "§6You lay a trial clutch of §e" + eggPositions.size() + "§6 hive eggs after bonding with §f" + secondParent.sourceName() + "§6. Inspect each egg at trial stage to see larva genetics, mutations, and the proposed second parent before accepting or sneak-rejecting the result."), false);
        return true;
    }

    /**
     * Tries offsets nearest-first around the player's block and stops once desiredCount spots are
     * found. A spot failing method_45474 gets one retry one block higher. The result can be
     * shorter than desiredCount or empty.
     */
    private static List<class_2338> findHiveEggClutchPositions(class_3222 player, int desiredCount) {
        List<class_2338> positions = new ArrayList<>();
        int[][] offsets = new int[][]{{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}, {2, 0}, {-2, 0}, {0, 2}, {0, -2}};
        class_2338 origin = player.method_24515();
        for (int[] offset : offsets) {
            if (positions.size() >= desiredCount) break;
            class_2338 candidate = origin.method_10069(offset[0], 0, offset[1]);
            if (!player.method_37908().method_8320(candidate).method_45474()) {
                candidate = candidate.method_10084();
            }
            if (player.method_37908().method_8320(candidate).method_45474() && !positions.contains(candidate)) {
                positions.add(candidate.method_10062());
            }
        }
        return positions;
    }

    private static int showBeeFeatures(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Verdant bee features are player-only."), false);
            return 0;
        }
        int unlocked = getUnlockedBeeFeatureCount(player);
        player.method_7353(class_2561.method_43470("§6Honey Bee Features Grown: §e" + unlocked + "§7/§e320 §7(Path: §d" + getPathName(getEvolutionPath(player)) + "§7)"), false);
        player.method_7353(class_2561.method_43470("§7These features grow from your saved Verdant XP/level, so they persist and keep improving your survival as mobs get gentler."), false);
        if (unlocked <= 0) {
            player.method_7353(class_2561.method_43470("§7Offer items at a Pollen Altar to sprout your first antennae, wing, pollen-sac, and honey-aura features."), false);
            return 1;
        }
        // Lists at most the last eight features. For example, 20 unlocked shows #013 to #020.
        int first = Math.max(0, unlocked - 8);
        StringBuilder recent = new StringBuilder("§eNewest features: ");
        for (int i = first; i < unlocked; i++) {
            if (i > first) recent.append("§7, §e");
            recent.append(getBeeFeatureName(i));
        }
        player.method_7353(class_2561.method_43470(recent.toString()), false);
        return 1;
    }

    public static int getUnlockedBeeFeatureCount(class_3222 player) {
        return VerdantPlayerEvolutionShape.computeFeatureCount(getEvolutionLevel(player), getEvolutionXp(player));
    }

    /**
     * Wraps any index into 0..319. Color varies fastest and form advances once per full color
     * cycle. Output is 1-based with three digits, so index 0 gives "#001".
     */
    public static String getBeeFeatureName(int featureIndex) {
        int index = Math.floorMod(featureIndex, 320);
        String color = BEE_FEATURE_COLORS[index % BEE_FEATURE_COLORS.length];
        String form = BEE_FEATURE_FORMS[(index / BEE_FEATURE_COLORS.length) % BEE_FEATURE_FORMS.length];
        return String.format("#%03d %s %s", index + 1, color, form);
    }

    private static void applyEvolvedBeeFeatureBuffs(class_3222 player) {
        int features = getUnlockedBeeFeatureCount(player);
        if (features <= 0) return;
        // Runs every 80 ticks. Durations of 120 to 260 ticks outlast that interval, so the buffs
        // never lapse between refreshes. Amplifier features/120 is 0 below 120, 1 from 120 to 239,
        // and 2 from 240.
        if (player.field_6012 % 80 == 0) {
            player.method_6092(new class_1293(class_1294.field_5904, 140, Math.min(2, features / 120), true, false));
            if (features >= 24) player.method_6092(new class_1293(class_1294.field_5913, 140, Math.min(1, features / 180), true, false));
            if (features >= 40) player.method_6092(new class_1293(class_1294.field_5906, 140, 0, true, false));
            if (features >= 64) player.method_6092(new class_1293(class_1294.field_5917, 140, Math.min(1, features / 180), true, false));
            if (features >= 96) player.method_6092(new class_1293(class_1294.field_5907, 140, Math.min(1, features / 220), true, false));
            if (features >= 140) player.method_6092(new class_1293(class_1294.field_5924, 120, 0, true, false));
            if (features >= 190) player.method_6092(new class_1293(class_1294.field_5925, 260, 0, true, false));
            if (features >= 250) player.method_6092(new class_1293(class_1294.field_5910, 140, 0, true, false));
        }
        if (player.field_6012 % 600 == 0) {
            // The early return guarantees at least one feature, so features - 1 is a valid newest
            // index.
            player.method_7353(class_2561.method_43470("§6Bee features grown: §e" + features + "§7/§e320 §7Newest: §e" + getBeeFeatureName(features - 1)), true);
        }
    }

    private static void tickPassiveEggLaying(class_3222 player) {
        if (player.method_7325() || !player.method_5805() || player.field_6012 < 1200) return;
        // The hashed UUID phase spreads players across the 200-tick window instead of all rolling
        // on one tick. floorMod handles negative hash codes.
        if (player.field_6012 % 200 != Math.floorMod(player.method_5667().hashCode(), 200)) return;
        if (getEggCooldown(player) <= 0) {
            layEggForPlayer(player, true);
        }
    }

    private static void tickAmbientItemBloom(class_3222 player) {
        if (player.method_7325() || player.field_6012 < 900) return;
        if (player.field_6012 % 900 != Math.floorMod(player.method_5667().hashCode(), 900)) return;
        int level = getEvolutionLevel(player);
        int features = getUnlockedBeeFeatureCount(player);
        // Level 10 with 48 features gives 68 + 10 + 2 = 80%. The mod-item chance is capped at 92.
        int modChance = 68 + Math.min(20, level) + Math.min(12, features / 24);
        // Level 10 with 80 features gives 42 + 5 + 2 = 49%.
        int vanillaChance = 42 + Math.min(16, level / 2) + Math.min(8, features / 40);
        class_3218 world = player.method_51469();
        if (world.field_9229.method_43048(100) < Math.min(92, modChance)) {
            spawnBloomItem(world, player, pickModBloomItem(world, player, level));
        }
        if (world.field_9229.method_43048(100) < Math.min(76, vanillaChance)) {
            spawnBloomItem(world, player, pickVanillaBloomItem(world, player, level));
        }
    }

    private static class_1792 pickModBloomItem(class_3218 world, class_3222 player, int level) {
        int roll = world.field_9229.method_43048(100);
        if (roll < 22) return ARCANE_POLLEN;
        if (roll < 40) return WAXED_HONEYCOMB;
        if (roll < 55) return CRYSTAL_BERRIES;
        if (roll < 68) return POLLINATION_NECTAR;
        if (roll < 80) return HIVE_SEED;
        // Rolls 92 to 99 give a honey variant only from level 8. Below that, they fall through to
        // Verdant Essence along with rolls 80 to 91.
        if (roll >= 92 && level >= 8) return HONEY_VARIANTS[Math.floorMod(player.method_5667().hashCode() + player.field_6012 + roll, HONEY_VARIANTS.length)];
        return VERDANT_ESSENCE;
    }

    private static class_1792 pickVanillaBloomItem(class_3218 world, class_3222 player, int level) {
        int roll = world.field_9229.method_43048(100);
        if (roll < 18) return class_1802.field_20414;
        if (roll < 34) return class_1802.field_20417;
        if (roll < 50) return class_1802.field_8317;
        if (roll < 64) return class_1802.field_8491;
        if (roll < 76) return class_1802.field_8880;
        // The top 12 rolls give field_28659 only from level 6. Otherwise they fall through to
        // field_8279.
        if (roll >= 88 && level >= 6) return class_1802.field_28659;
        return class_1802.field_8279;
    }

    private static void spawnBloomItem(class_3218 world, class_3222 player, class_1792 item) {
        // Scatters the drop within 1.75 blocks on each horizontal axis, with a slight upward push.
        double x = player.method_23317() + (world.field_9229.method_43058() - 0.5) * 3.5;
        double y = player.method_23318() + 0.45;
        double z = player.method_23321() + (world.field_9229.method_43058() - 0.5) * 3.5;
        class_1542 entity = new class_1542(world, x, y, z, new class_1799(item));
        entity.method_6988();
        entity.method_18800((world.field_9229.method_43058() - 0.5) * 0.05, 0.08, (world.field_9229.method_43058() - 0.5) * 0.05);
        world.method_8649(entity);
        world.method_14199(class_2398.field_20537, x, y + 0.25, z, 4, 0.2, 0.2, 0.2, 0.01);
    }

    private static void registerQueenBeeTicker() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                int ticks = getQueenBeeTicks(player);
                // A non-queen player takes this branch, which is also the state after the last
                // queen tick.
                if (ticks <= 0) {
                    applyHumanoidBeeEvolution(player);
                    applyEvolvedBeeFeatureBuffs(player);
                    tickEggCooldown(player);
                    tickPassiveEggLaying(player);
                    tickAmbientItemBloom(player);
                    spawnEnemyPressure(player);
                    continue;
                }
                // The counter is decremented before the checks below, which test the value from
                // before the decrement. So ticks == 1 marks the final queen tick.
                setQueenBeeTicks(player, ticks - 1);
                // 120-tick effects refreshed every 80 ticks stay continuous while queen time
                // lasts.
                if (ticks % 80 == 0) {
                    player.method_6092(new class_1293(class_1294.field_5906, 120, 0, true, false));
                    player.method_6092(new class_1293(class_1294.field_5904, 120, 1, true, false));
                    player.method_6092(new class_1293(class_1294.field_5913, 120, 1, true, false));
                    player.method_6092(new class_1293(class_1294.field_5917, 120, 0, true, false));
                    class_3218 world = player.method_51469();
                    world.method_14199(class_2398.field_20535, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 6, 0.35, 0.45, 0.35, 0.01);
                }
                if (ticks % 600 == 0) {
                    class_1937 currentWorld = player.method_37908();
                    // Spawning needs a server world, so the bee is skipped otherwise.
                    if (currentWorld instanceof class_3218 world) {
                        class_4466 bee = (class_4466) class_1299.field_20346.method_5883(world);
                        if (bee != null) {
                            bee.method_5808(player.method_23317() + world.field_9229.method_39332(-2, 2), player.method_23318() + 0.5, player.method_23321() + world.field_9229.method_39332(-2, 2), world.field_9229.method_43057() * 360.0F, 0.0F);
                            bee.method_21807(500);
                            world.method_8649(bee);
                        }
                    }
                }
                if (ticks == 1) {
                    player.method_7353(class_2561.method_43470("§7Your Queen Honey Bee wings fold away."), true);
                }
                applyHumanoidBeeEvolution(player);
                applyEvolvedBeeFeatureBuffs(player);
                tickPassiveEggLaying(player);
                tickAmbientItemBloom(player);
                refreshPhysicalEvolutionShape(player);
                tickEggCooldown(player);
                spawnEnemyPressure(player);
            }
            // Runs once per server tick, after all players and even when none are online.
            PlayerBoundBeeSupport.tickAcceptedSecondParents(server);
            tickHiveConcordTrials(server);
        });
    }

    private static int startTrialCommand(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Hive Concord trials are player-only."), false);
            return 0;
        }
        // Looks for a Hive Heart within 8 blocks of the player and aborts with a hint if none is
        // found.
        class_2338 center = findNearbyHiveHeart(player.method_51469(), player.method_24515(), 8);
        if (center == null) {
            player.method_7353(class_2561.method_43470("§eStand within 8 blocks of a Hive Heart, or use Pollination Nectar directly on it, to start a Hive Concord trial."), true);
            return 0;
        }
        return startHiveConcordTrial(player.method_51469(), center, player, false) ? 1 : 0;
    }
}
