/*
 * Checks the world generation registrations after Game.start: the overworld region's biome entries
 * and their climate ranges, the surface rules, and the biome modifications for spawns and placed
 * features. Registration data is read back through Regions, SurfaceRuleManager, BiomeModifications
 * and WorldgenData, and each key that a registration names must exist in WorldgenData. The sapling
 * and village tests run generation in the Game world with fixed-seed randoms. They then read
 * single block positions back through the block helper.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.datafixers.util.Pair;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.minecraft.class_1299;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6544;
import net.minecraft.class_6796;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.worldgen.WorldgenData;
import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

class WorldgenTest {

    @Test
    void regionPlacesTheModBiomesByClimate() {
        Game.start();
        // The region is found by its id, and orElseThrow fails the test if no region carries that
        // id.
        Region region = Regions.get(RegionType.OVERWORLD).stream()
                .filter(r -> r.getName().equals(VerdantHivecraft.id("overworld_magic_biomes"))).findFirst().orElseThrow();
        List<Pair<class_6544.class_4762, class_5321<class_1959>>> entries = region.entries();

        assertEquals(21, entries.size());
        // 21 entries with 21 distinct biomes means no biome is placed twice.
        assertEquals(21, entries.stream().map(Pair::getSecond).distinct().count());
        assertTrue(entries.stream().allMatch(e -> WorldgenData.get().exists(e.getSecond())));
        // checkKeys is expected to report nothing.
        assertEquals(List.of(), WorldgenData.get().checkKeys());

        List<class_5321<class_1959>> holding = entries.stream()
                .filter(e -> e.getFirst().distanceTo(0.9F, 0.3F, 0.5F, 0.8F, 0.0F, 0.4F) == 0.0F)
                .map(Pair::getSecond).toList();
        assertEquals(List.of(VerdantHivecraftBiomes.SUNSPORE_ORCHARD), holding);
    }

    @Test
    void surfaceRulesGiveGardenSoilToModBiomesOnly() {
        Game.start();
        assertSame(VerdantHivecraft.POLLINATED_GARDEN_SOIL, surface(VerdantHivecraftBiomes.VERDANT_POLLINATION_GROVE));
        assertSame(VerdantHivecraft.POLLUTED_GARDEN_SOIL, surface(VerdantHivecraftBiomes.EMBER_APIARY_BARRENS));
        // A vanilla biome has no surface block from these rules, so getSurfaceBlock returns null.
        assertNull(SurfaceRuleManager.getSurfaceBlock(SurfaceRuleManager.RuleCategory.OVERWORLD, vanillaBiome("plains")));
    }

    @Test
    void overworldBiomesGetTheModSpawnsAndPatches() {
        Game.start();
        // The flag is true for the overworld selections and false for nether_wastes below.
        BiomeSelectionContext plains = new BiomeSelectionContext(vanillaBiome("plains"), true);
        Set<class_1299<?>> spawned = BiomeModifications.spawnsFor(plains).stream()
                .map(BiomeModifications.SpawnAddition::type).collect(Collectors.toSet());
        assertTrue(spawned.containsAll(List.of(VerdantHivecraft.POLLINATION_WASP, VerdantHivecraft.BRAMBLE_WASP,
                VerdantHivecraft.EMBER_WASP, VerdantHivecraft.FROST_WASP, VerdantHivecraft.HIVE_FORAGER_BEE,
                VerdantHivecraft.HIVE_GUARDIAN_BEE, VerdantHivecraft.HUMANOID_BEE_NPC)), spawned.toString());

        List<class_5321<class_6796>> patches = BiomeModifications.featuresFor(plains).stream()
                .map(BiomeModifications.FeatureAddition::feature).toList();
        // Plains must receive exactly 16 feature additions, each of them a key that exists in
        // WorldgenData.
        assertEquals(16, patches.size());
        assertTrue(patches.contains(placedKey("glimmer_bloom_patch_ambient")));
        assertTrue(patches.contains(placedKey("flowering_sunfruit_tree_ambient")));
        assertTrue(patches.stream().allMatch(WorldgenData.get()::exists), patches.toString());

        // The mod's own biomes, the deep dark and biomes outside the overworld get no patches.
        assertEquals(List.of(), BiomeModifications.featuresFor(new BiomeSelectionContext(VerdantHivecraftBiomes.SUNSPORE_ORCHARD, true)));
        assertEquals(List.of(), BiomeModifications.featuresFor(new BiomeSelectionContext(vanillaBiome("deep_dark"), true)));
        assertEquals(List.of(), BiomeModifications.featuresFor(new BiomeSelectionContext(vanillaBiome("nether_wastes"), false)));
        assertEquals(List.of(), BiomeModifications.spawnsFor(new BiomeSelectionContext(vanillaBiome("nether_wastes"), false)));
    }

    @Test
    void sunfruitSaplingGrowsIntoASunfruitTree() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_2338 pos = new class_2338(5, 64, 5);
        world.method_8501(pos, VerdantHivecraft.SUNFRUIT_SAPLING.method_9564());
        class_2256 sapling = (class_2256) VerdantHivecraft.SUNFRUIT_SAPLING;
        // A fixed seed makes the growth roll repeat on every run.
        class_5819 random = class_5819.create(7L);

        // The first growth step only advances the sapling's stage.
        sapling.method_9652(world, random, pos, world.method_8320(pos));
        assertSame(VerdantHivecraft.SUNFRUIT_SAPLING, world.method_8320(pos).method_26204());
        // The second growth step replaces the sapling with the tree.
        sapling.method_9652(world, random, pos, world.method_8320(pos));

        assertSame(VerdantHivecraft.SUNFRUIT_LOG, world.method_8320(pos).method_26204());
        int y = pos.method_10264();
        // Walks up from the sapling while the block is a sunfruit log. For example, logs at 64 to
        // 69 stop the walk at 70, a trunk height of 6.
        while (world.method_8320(new class_2338(5, y, 5)).method_26204() == VerdantHivecraft.SUNFRUIT_LOG) {
            y++;
        }
        assertTrue(y - pos.method_10264() >= 5, "trunk height " + (y - pos.method_10264()));
        // The first block above the trunk must be leaves.
        assertSame(VerdantHivecraft.SUNFRUIT_LEAVES, world.method_8320(new class_2338(5, y, 5)).method_26204());
    }

    @Test
    void villageFeatureBuildsAroundAHiveHeart() {
        Game game = Game.start();
        class_3218 world = game.world();
        class_5321<class_6796> village = placedKey("verdant_village");
        class_1959 fen = WorldgenData.get().biome(VerdantHivecraftBiomes.HONEYCAP_VILLAGE_FEN.method_29177());
        // The fen biome must list the village in at least one of its feature steps.
        assertTrue(fen.getFeatures().stream().anyMatch(step -> step.contains(village)));

        // The placed feature lets one chunk in 96 through its rarity filter: try until one attempt passes.
        class_5819 random = class_5819.create(0L);
        boolean placed = false;
        // The same random is drawn from on every attempt. At 1 in 96 per attempt, all 2000
        // attempts failing has a chance of about (95/96) to the 2000th, near e to the minus 21.
        for (int attempt = 0; attempt < 2000 && !placed; attempt++) {
            placed = WorldgenData.placeConfigured(world, village, new class_2338(3, 64, 3), random);
        }
        assertTrue(placed);

        // Chunk 0, 0 on the flat world: ground replaces the grass at y 63, buildings start at y 64.
        assertSame(VerdantHivecraft.HIVE_HEART, block(world, 8, 64, 8));
        class_2248 soil = block(world, 0, 63, 0);
        assertTrue(soil == VerdantHivecraft.POLLINATED_GARDEN_SOIL || soil == VerdantHivecraft.POLLUTED_GARDEN_SOIL);
        Set<class_2248> woods = Set.of(VerdantHivecraft.SUNFRUIT_LOG, VerdantHivecraft.WAXWOOD_LOG);
        // Three hut corners at y 65 must be one of the two log kinds.
        for (int[] hutCorner : new int[][] {{1, 1}, {10, 1}, {1, 10}}) {
            assertTrue(woods.contains(block(world, hutCorner[0], 65, hutCorner[1])), Arrays.toString(hutCorner));
        }
        assertSame(soil, block(world, 5, 63, 10));
        // The crop at 5, 64, 10 stands on the same soil as the chunk corner and must be one of
        // QUEEN_CROPS.
        assertTrue(Arrays.stream(VerdantHivecraft.QUEEN_CROPS).anyMatch(crop -> crop == block(world, 5, 64, 10)));
    }

    private static class_2248 block(class_3218 world, int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).method_26204();
    }

    private static class_2248 surface(class_5321<class_1959> biome) {
        class_2680 state = SurfaceRuleManager.getSurfaceBlock(SurfaceRuleManager.RuleCategory.OVERWORLD, biome);
        // Turns a missing surface rule into null, so assertSame can compare blocks directly.
        return state == null ? null : state.method_26204();
    }

    private static class_5321<class_1959> vanillaBiome(String name) {
        // Builds a biome key in the minecraft namespace under class_7924.field_41236.
        return class_5321.method_29179(class_7924.field_41236, new class_2960("minecraft", name));
    }

    private static class_5321<class_6796> placedKey(String name) {
        // Builds a key in the mod's namespace under class_7924.field_41245, the kind the
        // placed-feature checks compare against.
        return class_5321.method_29179(class_7924.field_41245, VerdantHivecraft.id(name));
    }
}
