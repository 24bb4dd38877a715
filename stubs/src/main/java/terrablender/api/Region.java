// Stand-in for TerraBlender's Region: a weighted set of biome entries (climate hypercube -> biome key) given by addBiomes.
package terrablender.api;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6544;
import standin.worldgen.WorldgenData;

public abstract class Region {
    private final class_2960 name;
    private final RegionType type;
    private final int weight;
    private List<Pair<class_6544.class_4762, class_5321<class_1959>>> entries;

    public Region(class_2960 name, RegionType type, int weight) {
        this.name = name;
        this.type = type;
        this.weight = weight;
    }

    /** Gives this region's biome entries to the mapper; a region that overrides nothing places no biomes. */
    public void addBiomes(class_2378<class_1959> registry, Consumer<Pair<class_6544.class_4762, class_5321<class_1959>>> mapper) {
    }

    public class_2960 getName() {
        return name;
    }

    public RegionType getType() {
        return type;
    }

    /** The entries addBiomes gives (with the data's biome registry), collected once and kept in the order given. */
    public List<Pair<class_6544.class_4762, class_5321<class_1959>>> entries() {
        if (entries == null) {
            List<Pair<class_6544.class_4762, class_5321<class_1959>>> list = new ArrayList<>();
            addBiomes(WorldgenData.get().biomeRegistry(), list::add);
            entries = List.copyOf(list);
        }
        return entries;
    }
}
