// Stand-in for Fabric API's BiomeSelectionContext: the biome a selector is asked about.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_5321;

public final class BiomeSelectionContext {
    private final class_5321<class_1959> biomeKey;
    private final boolean inOverworld;

    /** inOverworld: whether the biome can generate in the overworld. */
    public BiomeSelectionContext(class_5321<class_1959> biomeKey, boolean inOverworld) {
        this.biomeKey = biomeKey;
        this.inOverworld = inOverworld;
    }

    public class_5321<class_1959> getBiomeKey() {
        return biomeKey;
    }

    public boolean canGenerateInOverworld() {
        return inOverworld;
    }
}
