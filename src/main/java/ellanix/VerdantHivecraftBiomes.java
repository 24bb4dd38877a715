/*
 * Declares the mod's 21 biome registry keys. Each is built by key from class_7924.field_41236 and
 * an id from VerdantHivecraft.id. VerdantHivecraftRegion adds every key to the climate map, and
 * VerdantHivecraftTerraBlender gives each one of two soil rules. A key added here is placed and
 * given soil only once it is listed in both.
 */
package ellanix;

import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class VerdantHivecraftBiomes {
    /**
     * Holds only static keys; the private constructor stops instances from being made.
     */
    private VerdantHivecraftBiomes() {}

    public static final class_5321<class_1959> VERDANT_POLLINATION_GROVE = key("verdant_pollination_grove");
    public static final class_5321<class_1959> SUNSPORE_ORCHARD = key("sunspore_orchard");
    public static final class_5321<class_1959> CHORUS_MOONCAP_THICKET = key("chorus_mooncap_thicket");
    public static final class_5321<class_1959> HONEYCAP_VILLAGE_FEN = key("honeycap_village_fen");
    public static final class_5321<class_1959> ROYAL_WAXWOOD_FOREST = key("royal_waxwood_forest");
    public static final class_5321<class_1959> CRYSTAL_SPORE_GLADE = key("crystal_spore_glade");
    public static final class_5321<class_1959> EMBER_APIARY_BARRENS = key("ember_apiary_barrens");
    public static final class_5321<class_1959> STINGER_BRAMBLE_STEPPE = key("stinger_bramble_steppe");
    public static final class_5321<class_1959> LUMINOUS_HIVE_MEADOW = key("luminous_hive_meadow");
    public static final class_5321<class_1959> AMBER_CLOVER_PRAIRIE = key("amber_clover_prairie");
    public static final class_5321<class_1959> AZURE_BLOSSOM_COPSE = key("azure_blossom_copse");
    public static final class_5321<class_1959> BRAMBLE_HONEY_BRAKE = key("bramble_honey_brake");
    public static final class_5321<class_1959> CINDER_WAXWOOD_SAVANNA = key("cinder_waxwood_savanna");
    public static final class_5321<class_1959> DREAM_LOTUS_GROVE = key("dream_lotus_grove");
    public static final class_5321<class_1959> GLIMMERING_POLLEN_FIELD = key("glimmering_pollen_field");
    public static final class_5321<class_1959> MOONLIT_NECTAR_MARSH = key("moonlit_nectar_marsh");
    public static final class_5321<class_1959> ROYAL_JELLY_WOODLAND = key("royal_jelly_woodland");
    public static final class_5321<class_1959> WAXFLOWER_HIGHLANDS = key("waxflower_highlands");
    public static final class_5321<class_1959> CELESTIAL_COMB_FOREST = key("celestial_comb_forest");
    public static final class_5321<class_1959> VERDANT_QUEEN_GARDEN = key("verdant_queen_garden");
    public static final class_5321<class_1959> HIVE_MIRROR_FEN = key("hive_mirror_fen");

    /**
     * The name becomes the id's path. Two constants with the same name would yield equal keys, so
     * each constant here uses a distinct name.
     */
    private static class_5321<class_1959> key(String name) {
        return class_5321.method_29179(class_7924.field_41236, VerdantHivecraft.id(name));
    }
}
