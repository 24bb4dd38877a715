// Stand-in for Fabric API's BiomeModifications: records added spawns and features; answers them for a biome.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    public record SpawnAddition(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type,
                                int weight, int minGroupSize, int maxGroupSize) {
    }

    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
                                  class_5321<class_6796> feature) {
    }

    private static final List<SpawnAddition> SPAWNS = new ArrayList<>();
    private static final List<FeatureAddition> FEATURES = new ArrayList<>();

    private BiomeModifications() {
    }

    /**
     * This stub only records the addition, for spawnsFor(); Fabric API instead changes the spawn
     * settings of matching biomes when the world loads.
     */
    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type,
                                int weight, int minGroupSize, int maxGroupSize) {
        SPAWNS.add(new SpawnAddition(selector, group, type, weight, minGroupSize, maxGroupSize));
    }

    /**
     * This stub only records it too; Fabric API adds the feature to the generation step of
     * matching biomes.
     */
    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
                                  class_5321<class_6796> feature) {
        FEATURES.add(new FeatureAddition(selector, step, feature));
    }

    public static List<SpawnAddition> spawns() {
        return List.copyOf(SPAWNS);
    }

    public static List<FeatureAddition> features() {
        return List.copyOf(FEATURES);
    }

    /** The spawns whose selector accepts the biome. */
    public static List<SpawnAddition> spawnsFor(BiomeSelectionContext context) {
        return SPAWNS.stream().filter(s -> s.selector().test(context)).toList();
    }

    /** The features whose selector accepts the biome, in the order added. */
    public static List<FeatureAddition> featuresFor(BiomeSelectionContext context) {
        return FEATURES.stream().filter(f -> f.selector().test(context)).toList();
    }
}
