/*
 * Places the 21 mod biomes in the overworld climate map as a TerraBlender region with the fixed id
 * overworld_magic_biomes. Each biome is one parameter point built by addBiome from five ranges,
 * with depth fixed at 0..0 and an offset of 0. The shared continentalness, erosion and weirdness
 * ranges are static fields, and most temperature and humidity ranges are written inline. The
 * constructor's weight sets how often TerraBlender picks this region against others;
 * VerdantHivecraftTerraBlender passes 3.
 */
package ellanix;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_6544;

import terrablender.api.Region;
import terrablender.api.RegionType;

public class VerdantHivecraftRegion extends Region {
    /**
     * Every entry uses this zero-width range, so each biome point covers depth 0 only.
     */
    private static final class_6544.class_6546 SURFACE_DEPTH = class_6544.class_6546.method_38121(0.0F, 0.0F);

    /**
     * Three continentalness bands: FEN_INLAND lowest, SOFT_INLAND in the middle and
     * WOODLAND_INLAND highest. They overlap, and all three cover 0.12 to 0.25.
     */
    private static final class_6544.class_6546 SOFT_INLAND = climate(-0.05F, 0.38F);
    private static final class_6544.class_6546 FEN_INLAND = climate(-0.15F, 0.25F);
    private static final class_6544.class_6546 WOODLAND_INLAND = climate(0.12F, 0.55F);
    /**
     * The two erosion ranges overlap from 0.45 to 0.70, and each entry uses one of them.
     */
    private static final class_6544.class_6546 GENTLE_EROSION = climate(0.45F, 0.95F);
    private static final class_6544.class_6546 ROLLING_EROSION = climate(0.20F, 0.70F);
    /**
     * SMALL_WEIRDNESS is shared by six entries; the wider ROLLING_WEIRDNESS is used only by
     * EMBER_APIARY_BARRENS.
     */
    private static final class_6544.class_6546 SMALL_WEIRDNESS = climate(-0.35F, 0.35F);
    private static final class_6544.class_6546 ROLLING_WEIRDNESS = climate(-0.55F, 0.55F);
    /**
     * Wraps method_38121 so the many range literals stay short.
     */
    private static class_6544.class_6546 climate(float min, float max) {
        return class_6544.class_6546.method_38121(min, max);
    }

    private static void addBiome(Consumer<Pair<class_6544.class_4762, class_5321<class_1959>>> mapper,
                                 class_6544.class_6546 temperature,
                                 class_6544.class_6546 humidity,
                                 class_6544.class_6546 continentalness,
                                 class_6544.class_6546 erosion,
                                 class_6544.class_6546 weirdness,
                                 class_5321<class_1959> biome) {
        // method_38118 takes temperature, humidity, continentalness, erosion, depth, weirdness and
        // offset in that order. Depth is slotted before weirdness here, and fixing depth and the
        // 0.0F offset means no caller can change them.
        mapper.accept(Pair.of(class_6544.method_38118(temperature, humidity, continentalness, erosion, SURFACE_DEPTH, weirdness, 0.0F), biome));
    }
    /**
     * The id and RegionType.OVERWORLD are fixed; only the weight comes from the caller.
     */
    public VerdantHivecraftRegion(int weight) { super(VerdantHivecraft.id("overworld_magic_biomes"), RegionType.OVERWORLD, weight); }
    /**
     * Adds one point per biome, 21 in all. The ranges overlap between entries, so the climate
     * matching decides which biome wins where. For example, VERDANT_POLLINATION_GROVE and
     * LUMINOUS_HIVE_MEADOW share continentalness, erosion and weirdness. They differ only in
     * temperature (0.55–0.95 vs 0.55–0.85) and humidity (0.45–1.00 vs 0.45–0.90).
     */
    @Override
    public void addBiomes(class_2378<class_1959> registry, Consumer<Pair<class_6544.class_4762, class_5321<class_1959>>> mapper) {
        addBiome(mapper, climate(0.55F, 0.95F), climate(0.45F, 1.00F), SOFT_INLAND, GENTLE_EROSION, SMALL_WEIRDNESS, VerdantHivecraftBiomes.VERDANT_POLLINATION_GROVE);
        addBiome(mapper, climate(0.72F, 1.00F), climate(0.20F, 0.65F), WOODLAND_INLAND, GENTLE_EROSION, climate(-0.05F, 0.45F), VerdantHivecraftBiomes.SUNSPORE_ORCHARD);
        addBiome(mapper, climate(0.25F, 0.70F), climate(0.55F, 1.00F), SOFT_INLAND, GENTLE_EROSION, climate(-0.45F, 0.10F), VerdantHivecraftBiomes.CHORUS_MOONCAP_THICKET);
        // All six FEN_INLAND entries start humidity at 0.65 or higher.
        addBiome(mapper, climate(0.55F, 0.90F), climate(0.75F, 1.00F), FEN_INLAND, GENTLE_EROSION, SMALL_WEIRDNESS, VerdantHivecraftBiomes.HONEYCAP_VILLAGE_FEN);
        addBiome(mapper, climate(0.45F, 0.80F), climate(0.55F, 0.95F), WOODLAND_INLAND, ROLLING_EROSION, climate(-0.10F, 0.45F), VerdantHivecraftBiomes.ROYAL_WAXWOOD_FOREST);
        addBiome(mapper, climate(0.30F, 0.65F), climate(0.70F, 1.00F), FEN_INLAND, GENTLE_EROSION, climate(-0.45F, 0.05F), VerdantHivecraftBiomes.CRYSTAL_SPORE_GLADE);
        // EMBER_APIARY_BARRENS and CINDER_WAXWOOD_SAVANNA both start temperature at 0.82, and
        // their humidity tops out lowest, at 0.35 and 0.45.
        addBiome(mapper, climate(0.82F, 1.00F), climate(0.05F, 0.35F), SOFT_INLAND, ROLLING_EROSION, ROLLING_WEIRDNESS, VerdantHivecraftBiomes.EMBER_APIARY_BARRENS);
        addBiome(mapper, climate(0.65F, 0.95F), climate(0.25F, 0.60F), WOODLAND_INLAND, ROLLING_EROSION, climate(0.05F, 0.55F), VerdantHivecraftBiomes.STINGER_BRAMBLE_STEPPE);
        addBiome(mapper, climate(0.55F, 0.85F), climate(0.45F, 0.90F), SOFT_INLAND, GENTLE_EROSION, SMALL_WEIRDNESS, VerdantHivecraftBiomes.LUMINOUS_HIVE_MEADOW);
        addBiome(mapper, climate(0.60F, 0.95F), climate(0.35F, 0.80F), SOFT_INLAND, GENTLE_EROSION, climate(-0.55F, -0.10F), VerdantHivecraftBiomes.AMBER_CLOVER_PRAIRIE);
        addBiome(mapper, climate(0.35F, 0.70F), climate(0.65F, 1.00F), FEN_INLAND, GENTLE_EROSION, climate(-0.35F, 0.05F), VerdantHivecraftBiomes.AZURE_BLOSSOM_COPSE);
        addBiome(mapper, climate(0.70F, 1.00F), climate(0.25F, 0.65F), SOFT_INLAND, ROLLING_EROSION, climate(0.15F, 0.55F), VerdantHivecraftBiomes.BRAMBLE_HONEY_BRAKE);
        addBiome(mapper, climate(0.82F, 1.00F), climate(0.10F, 0.45F), SOFT_INLAND, GENTLE_EROSION, SMALL_WEIRDNESS, VerdantHivecraftBiomes.CINDER_WAXWOOD_SAVANNA);
        addBiome(mapper, climate(0.45F, 0.80F), climate(0.70F, 1.00F), FEN_INLAND, GENTLE_EROSION, SMALL_WEIRDNESS, VerdantHivecraftBiomes.DREAM_LOTUS_GROVE);
        addBiome(mapper, climate(0.55F, 0.90F), climate(0.50F, 0.95F), SOFT_INLAND, GENTLE_EROSION, climate(-0.50F, -0.05F), VerdantHivecraftBiomes.GLIMMERING_POLLEN_FIELD);
        addBiome(mapper, climate(0.25F, 0.60F), climate(0.75F, 1.00F), FEN_INLAND, GENTLE_EROSION, climate(0.00F, 0.40F), VerdantHivecraftBiomes.MOONLIT_NECTAR_MARSH);
        addBiome(mapper, climate(0.40F, 0.75F), climate(0.55F, 0.95F), WOODLAND_INLAND, ROLLING_EROSION, climate(0.10F, 0.50F), VerdantHivecraftBiomes.ROYAL_JELLY_WOODLAND);
        addBiome(mapper, climate(0.50F, 0.85F), climate(0.20F, 0.60F), WOODLAND_INLAND, ROLLING_EROSION, climate(-0.25F, 0.30F), VerdantHivecraftBiomes.WAXFLOWER_HIGHLANDS);
        addBiome(mapper, climate(0.20F, 0.55F), climate(0.55F, 1.00F), WOODLAND_INLAND, ROLLING_EROSION, climate(-0.55F, -0.10F), VerdantHivecraftBiomes.CELESTIAL_COMB_FOREST);
        addBiome(mapper, climate(0.65F, 0.95F), climate(0.60F, 1.00F), SOFT_INLAND, GENTLE_EROSION, SMALL_WEIRDNESS, VerdantHivecraftBiomes.VERDANT_QUEEN_GARDEN);
        addBiome(mapper, climate(0.30F, 0.65F), climate(0.80F, 1.00F), FEN_INLAND, GENTLE_EROSION, climate(0.05F, 0.45F), VerdantHivecraftBiomes.HIVE_MIRROR_FEN);
    }
}
