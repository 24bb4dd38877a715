/*
 * Registers the mod's biome region and its overworld surface rules when TerraBlender calls this
 * entrypoint. The rules choose between two soils by biome: fifteen biomes get
 * POLLINATED_GARDEN_SOIL and six get POLLUTED_GARDEN_SOIL.
 */
package ellanix;

import net.minecraft.class_5321;
import net.minecraft.class_6686;

import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;
import terrablender.api.TerraBlenderApi;

public class VerdantHivecraftTerraBlender implements TerraBlenderApi {
    @Override
    public void onTerraBlenderInitialized() {
        // Weight 3 sets how often this region is chosen relative to other regions registered with
        // TerraBlender.
        Regions.register(new VerdantHivecraftRegion(3));
        // Added under MOD_ID in the overworld category. Each rule tests its biome list, then the
        // method_39473 condition, and only then places the soil's default state. The two lists
        // share no key and together hold all 21 keys from VerdantHivecraftBiomes, so each mod
        // biome falls under exactly one rule. A biome left out of both gets neither soil.
        SurfaceRuleManager.addSurfaceRules(SurfaceRuleManager.RuleCategory.OVERWORLD, VerdantHivecraft.MOD_ID, class_6686.method_39050(new class_6686.class_6708[]{
            class_6686.method_39049(class_6686.method_39055(new class_5321[]{
                    VerdantHivecraftBiomes.VERDANT_POLLINATION_GROVE,
                    VerdantHivecraftBiomes.SUNSPORE_ORCHARD,
                    VerdantHivecraftBiomes.HONEYCAP_VILLAGE_FEN,
                    VerdantHivecraftBiomes.ROYAL_WAXWOOD_FOREST,
                    VerdantHivecraftBiomes.CRYSTAL_SPORE_GLADE,
                    VerdantHivecraftBiomes.LUMINOUS_HIVE_MEADOW,
                    VerdantHivecraftBiomes.AMBER_CLOVER_PRAIRIE,
                    VerdantHivecraftBiomes.AZURE_BLOSSOM_COPSE,
                    VerdantHivecraftBiomes.DREAM_LOTUS_GROVE,
                    VerdantHivecraftBiomes.GLIMMERING_POLLEN_FIELD,
                    VerdantHivecraftBiomes.MOONLIT_NECTAR_MARSH,
                    VerdantHivecraftBiomes.ROYAL_JELLY_WOODLAND,
                    VerdantHivecraftBiomes.CELESTIAL_COMB_FOREST,
                    VerdantHivecraftBiomes.VERDANT_QUEEN_GARDEN,
                    VerdantHivecraftBiomes.HIVE_MIRROR_FEN
            }), class_6686.method_39049(class_6686.method_39473(), class_6686.method_39047(VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564()))),
            class_6686.method_39049(class_6686.method_39055(new class_5321[]{
                    VerdantHivecraftBiomes.CHORUS_MOONCAP_THICKET,
                    VerdantHivecraftBiomes.EMBER_APIARY_BARRENS,
                    VerdantHivecraftBiomes.STINGER_BRAMBLE_STEPPE,
                    VerdantHivecraftBiomes.BRAMBLE_HONEY_BRAKE,
                    VerdantHivecraftBiomes.CINDER_WAXWOOD_SAVANNA,
                    VerdantHivecraftBiomes.WAXFLOWER_HIGHLANDS
            }), class_6686.method_39049(class_6686.method_39473(), class_6686.method_39047(VerdantHivecraft.POLLUTED_GARDEN_SOIL.method_9564())))
        }));
    }
}
