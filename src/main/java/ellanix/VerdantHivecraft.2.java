package ellanix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2356;
import net.minecraft.class_2378;
import net.minecraft.class_2397;
import net.minecraft.class_2465;
import net.minecraft.class_2473;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

/**
 * All registration here runs in static field initializers, in textual order, once, when this class
 * is first loaded. It must be loaded during mod initialization, before the game freezes its
 * registries. Within one registry each id must be unique, and the registry rejects a duplicate.
 */
public class VerdantHivecraft implements ModInitializer {
    /**
     * The hitbox is 0.45 wide and 0.35 tall. Clients more than 8 blocks away stop receiving
     * updates for this entity.
     */
    public static final class_1299<HiveLarvaEntity> HIVE_LARVA = class_2378.method_10230(
            class_7923.field_41177,
            id("hive_larva"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, HiveLarvaEntity::new)
                    .dimensions(class_4048.method_18385(0.45F, 0.35F))
                    .trackRangeBlocks(8)
                    .build()
    );

    /**
     * The hitbox is 0.62 wide and 1.92 tall, and the tracking range is 10 blocks. This field must
     * stay above HUMANOID_BEE_NPC_SPAWN_EGG, which reads it unqualified.
     */
    public static final class_1299<HumanoidBeeNpcEntity> HUMANOID_BEE_NPC = class_2378.method_10230(
            class_7923.field_41177,
            id("humanoid_bee_npc"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, HumanoidBeeNpcEntity::new)
                    .dimensions(class_4048.method_18385(0.62F, 1.92F))
                    .trackRangeBlocks(10)
                    .build()
    );

    /**
     * The two hex numbers are 0xRRGGBB colours for the egg. The entity type named here must
     * already be assigned when this line runs. The class-qualified name only gets past Java's
     * forward-reference compile check; it does not change initialization order, so an entity field
     * declared later would still read as null here.
     */
    public static final class_1792 POLLUTED_WASP_SPAWN_EGG = registerItem(
            "polluted_wasp_spawn_egg",
            new class_1826(VerdantHivecraft.POLLUTED_WASP, 0x2B2315, 0x57B346, new class_1792.class_1793())
    );
    /**
     * Same ordering rule as the egg above: POLLINATION_WASP must already be initialized.
     */
    public static final class_1792 POLLINATION_WASP_SPAWN_EGG = registerItem(
            "pollination_wasp_spawn_egg",
            new class_1826(VerdantHivecraft.POLLINATION_WASP, 0xF2D86B, 0xFFA62B, new class_1792.class_1793())
    );
    /**
     * Same ordering rule: HIVE_FORAGER_BEE must be assigned before this initializer runs.
     */
    public static final class_1792 HIVE_FORAGER_BEE_SPAWN_EGG = registerItem(
            "hive_forager_bee_spawn_egg",
            new class_1826(VerdantHivecraft.HIVE_FORAGER_BEE, 0xF2C24D, 0x6BC56B, new class_1792.class_1793())
    );
    /**
     * Same ordering rule: HIVE_GUARDIAN_BEE must be assigned before this initializer runs.
     */
    public static final class_1792 HIVE_GUARDIAN_BEE_SPAWN_EGG = registerItem(
            "hive_guardian_bee_spawn_egg",
            new class_1826(VerdantHivecraft.HIVE_GUARDIAN_BEE, 0xF2C24D, 0x48A75D, new class_1792.class_1793())
    );
    /**
     * Same ordering rule: MOONLIT_FORAGER_BEE must be assigned before this initializer runs.
     */
    public static final class_1792 MOONLIT_FORAGER_BEE_SPAWN_EGG = registerItem(
            "moonlit_forager_bee_spawn_egg",
            new class_1826(VerdantHivecraft.MOONLIT_FORAGER_BEE, 0x5A62B8, 0xE9DC92, new class_1792.class_1793())
    );
    /**
     * Same ordering rule: NIGHT_GUARDIAN_BEE must be assigned before this initializer runs.
     */
    public static final class_1792 NIGHT_GUARDIAN_BEE_SPAWN_EGG = registerItem(
            "night_guardian_bee_spawn_egg",
            new class_1826(VerdantHivecraft.NIGHT_GUARDIAN_BEE, 0x1D244A, 0x9FD6FF, new class_1792.class_1793())
    );

    /**
     * This egg reads HUMANOID_BEE_NPC directly, so that field has to keep its place above.
     */
    public static final class_1792 HUMANOID_BEE_NPC_SPAWN_EGG = registerItem(
            "humanoid_bee_npc_spawn_egg",
            new class_1826(HUMANOID_BEE_NPC, 0xF2C24D, 0x31200F, new class_1792.class_1793())
    );

    /**
     * copyOf takes every setting from the given vanilla block. Calls chained after it, like sounds
     * here, override only that one setting.
     */
    public static final class_2248 HIVE_PLANKS = registerBlock(
            "hive_planks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10161).sounds(class_2498.field_11547))
    );
    public static final class_2248 SUNFRUIT_LOG = registerBlock(
            "sunfruit_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10431).sounds(class_2498.field_11547))
    );
    /**
     * nonOpaque stops neighbouring faces from being culled behind the leaves, and light passes
     * through. ticksRandomly lets the leaf block run its random-tick logic, which vanilla leaves
     * use for decay.
     */
    public static final class_2248 SUNFRUIT_LEAVES = registerBlock(
            "sunfruit_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    /**
     * The string goes to VerdantSaplingGenerator as the tree key. It is not the block id: this
     * sapling passes "flowering_sunfruit_tree". noCollision lets entities walk through,
     * breakInstantly removes the mining delay, and random ticks drive growth.
     */
    public static final class_2248 SUNFRUIT_SAPLING = registerBlock(
            "sunfruit_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("flowering_sunfruit_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 WAXWOOD_LOG = registerBlock(
            "waxwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547))
    );
    public static final class_2248 WAXWOOD_LEAVES = registerBlock(
            "waxwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28673)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    /**
     * The tree key differs from the block name here: "royal_waxwood_tree" for waxwood_sapling.
     */
    public static final class_2248 WAXWOOD_SAPLING = registerBlock(
            "waxwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("royal_waxwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 AMBER_RESINWOOD_LOG = registerBlock(
            "amber_resinwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10511).sounds(class_2498.field_11547))
    );
    public static final class_2248 AMBER_RESINWOOD_LEAVES = registerBlock(
            "amber_resinwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 AMBER_RESINWOOD_SAPLING = registerBlock(
            "amber_resinwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("amber_resinwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    /**
     * Planks are a plain block, not the log class used for the logs above. They copy a different
     * vanilla source block from HIVE_PLANKS.
     */
    public static final class_2248 AMBER_RESINWOOD_PLANKS = registerBlock(
            "amber_resinwood_planks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10148).sounds(class_2498.field_11547))
    );
    public static final class_2248 MOONCOMB_WILLOW_LOG = registerBlock(
            "mooncomb_willow_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547))
    );
    public static final class_2248 MOONCOMB_WILLOW_LEAVES = registerBlock(
            "mooncomb_willow_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28673)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 MOONCOMB_WILLOW_SAPLING = registerBlock(
            "mooncomb_willow_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("mooncomb_willow_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 MOONCOMB_WILLOW_PLANKS = registerBlock(
            "mooncomb_willow_planks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10075).sounds(class_2498.field_11547))
    );
    /**
     * Unlike the other logs, this one uses a different sound group and copy source from the rest
     * of the wood set.
     */
    public static final class_2248 BLOSSOMING_HONEYWOOD_LOG = registerBlock(
            "blossoming_honeywood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_42729).sounds(class_2498.field_42766))
    );
    public static final class_2248 BLOSSOMING_HONEYWOOD_LEAVES = registerBlock(
            "blossoming_honeywood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .sounds(class_2498.field_42768))
    );
    /**
     * This is the only sapling that copies its settings from a source block other than the one the
     * other saplings share.
     */
    public static final class_2248 BLOSSOMING_HONEYWOOD_SAPLING = registerBlock(
            "blossoming_honeywood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("blossoming_honeywood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_42727)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_42767)
            )
    );
    public static final class_2248 ROYAL_NECTARWOOD_LOG = registerBlock(
            "royal_nectarwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10511).sounds(class_2498.field_11547))
    );
    /**
     * Light levels run from 0 to 15. Only this and the moon pollenwood leaves give off light among
     * the leaf blocks, at 2 and 3.
     */
    public static final class_2248 ROYAL_NECTARWOOD_LEAVES = registerBlock(
            "royal_nectarwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28674)
                    .nonOpaque()
                    .ticksRandomly()
                    .luminance(2)
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 ROYAL_NECTARWOOD_SAPLING = registerBlock(
            "royal_nectarwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("royal_nectarwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 MOON_POLLENWOOD_LOG = registerBlock(
            "moon_pollenwood_log",
            new class_2465(FabricBlockSettings.copyOf(class_2246.field_10010).sounds(class_2498.field_11547))
    );
    public static final class_2248 MOON_POLLENWOOD_LEAVES = registerBlock(
            "moon_pollenwood_leaves",
            new class_2397(FabricBlockSettings.copyOf(class_2246.field_28673)
                    .nonOpaque()
                    .ticksRandomly()
                    .luminance(3)
                    .sounds(class_2498.field_28702))
    );
    public static final class_2248 MOON_POLLENWOOD_SAPLING = registerBlock(
            "moon_pollenwood_sapling",
            new class_2473(
                    new VerdantSaplingGenerator("moon_pollenwood_tree"),
                    FabricBlockSettings.copyOf(class_2246.field_10394)
                            .noCollision()
                            .ticksRandomly()
                            .breakInstantly()
                            .sounds(class_2498.field_11535)
            )
    );
    public static final class_2248 HONEYCOMB_BRICKS = registerBlock(
            "honeycomb_bricks",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10104).sounds(class_2498.field_21214))
    );
    /**
     * A single-argument strength sets hardness and blast resistance to the same value, 0.6. It
     * replaces whatever the copied block had.
     */
    public static final class_2248 PACKED_POLLEN_BLOCK = registerBlock(
            "packed_pollen_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10359).strength(0.6F).sounds(class_2498.field_11535))
    );
    public static final class_2248 WAXED_HONEYCOMB_TILES = registerBlock(
            "waxed_honeycomb_tiles",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_21212).strength(0.7F).sounds(class_2498.field_21214))
    );
    public static final class_2248 ROYAL_JELLY_BLOCK = registerBlock(
            "royal_jelly_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_21211).strength(0.4F).sounds(class_2498.field_21214))
    );
    /**
     * With requiresTool, mining without the correct tool drops nothing. Luminance 7 lights the
     * block at half of the maximum 15.
     */
    public static final class_2248 VERDANT_ESSENCE_BLOCK = registerBlock(
            "verdant_essence_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10234).requiresTool().luminance(7))
    );
    /**
     * Two-argument strength sets hardness 2.5 and blast resistance 6.0 separately. Both override
     * the copied values.
     */
    public static final class_2248 STINGER_CHITIN_BLOCK = registerBlock(
            "stinger_chitin_block",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10266).requiresTool().strength(2.5F, 6.0F).sounds(class_2498.field_22146))
    );
    /**
     * At 13, this is the brightest block registered here.
     */
    public static final class_2248 NECTAR_LAMP = registerBlock(
            "nectar_lamp",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_22122).luminance(13).sounds(class_2498.field_21214))
    );
    public static final class_2248 VERDANT_ESSENCE_ORE = registerBlock(
            "verdant_essence_ore",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10013).requiresTool().luminance(4))
    );
    /**
     * The pollinated and polluted soils share identical settings. Only their ids tell them apart.
     */
    public static final class_2248 POLLINATED_GARDEN_SOIL = registerBlock(
            "pollinated_garden_soil",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly().sounds(class_2498.field_28700))
    );
    public static final class_2248 POLLUTED_GARDEN_SOIL = registerBlock(
            "polluted_garden_soil",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_28685).ticksRandomly().sounds(class_2498.field_28700))
    );
    public static final class_2248 POLLEN_ALTAR = registerBlock(
            "pollen_altar",
            new PollenAltarBlock(FabricBlockSettings.copyOf(class_2246.field_10485).luminance(8).sounds(class_2498.field_27197))
    );
    public static final class_2248 HIVE_HEART = registerBlock(
            "hive_heart",
            new HiveHeartBlock(FabricBlockSettings.copyOf(class_2246.field_20421).strength(2.0F).luminance(10).sounds(class_2498.field_21214))
    );
    /**
     * The builder is given the HIVE_HEART block instance, so HIVE_HEART has to be initialized
     * above this line. Otherwise the type would be bound to null. The id "hive_heart" matches the
     * block's id without clashing, because it goes into a different registry. Passing null to
     * build attaches no data-fixer type.
     */
    public static final class_2591<HiveHeartBlockEntity> HIVE_HEART_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            id("hive_heart"),
            FabricBlockEntityTypeBuilder.create(HiveHeartBlockEntity::new, HIVE_HEART).build(null)
    );
    public static final class_2248 PLAYER_HIVE_EGG = registerBlock(
            "player_hive_egg",
            new PlayerHiveEggBlock(FabricBlockSettings.copyOf(class_2246.field_10195).strength(0.4F).luminance(3).ticksRandomly().sounds(class_2498.field_21214))
    );

    /**
     * Each flower passes a status effect, a duration number and copied settings. Luminance and
     * nonOpaque are layered on top, and a later call to the same setter replaces an earlier one.
     */
    public static final class_2248 GLIMMER_BLOOM = registerBlock(
            "glimmer_bloom",
            new class_2356(class_1294.field_5925, 8, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(5).nonOpaque())
    );
    public static final class_2248 SUNSPORE_LILY = registerBlock(
            "sunspore_lily",
            new class_2356(class_1294.field_5924, 5, FabricBlockSettings.copyOf(class_2246.field_10182).luminance(3).nonOpaque())
    );
    public static final class_2248 CHORUS_ORCHID = registerBlock(
            "chorus_orchid",
            new class_2356(class_1294.field_5906, 6, FabricBlockSettings.copyOf(class_2246.field_10086).luminance(4).nonOpaque())
    );
    public static final class_2248 AMBER_HONEY_CLOVER = registerBlock(
            "amber_honey_clover",
            new class_2356(class_1294.field_5926, 7, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(2).nonOpaque())
    );
    public static final class_2248 AZURE_NECTAR_BLOSSOM = registerBlock(
            "azure_nectar_blossom",
            new class_2356(class_1294.field_5923, 7, FabricBlockSettings.copyOf(class_2246.field_10086).luminance(3).nonOpaque())
    );
    /**
     * No luminance call here, so the light level stays whatever the copied flower has.
     */
    public static final class_2248 BRAMBLE_ROSE = registerBlock(
            "bramble_rose",
            new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10449).nonOpaque())
    );
    public static final class_2248 CELESTIAL_COMB_FLOWER = registerBlock(
            "celestial_comb_flower",
            new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10573).luminance(5).nonOpaque())
    );
    public static final class_2248 DREAM_LOTUS_SPROUT = registerBlock(
            "dream_lotus_sprout",
            new class_2356(class_1294.field_5924, 6, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(3).nonOpaque())
    );
    public static final class_2248 CINDER_POPPY = registerBlock(
            "cinder_poppy",
            new class_2356(class_1294.field_5918, 7, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(4).nonOpaque())
    );
    public static final class_2248 CRYSTAL_PRISM_DAISY = registerBlock(
            "crystal_prism_daisy",
            new class_2356(class_1294.field_5904, 6, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(4).nonOpaque())
    );
    public static final class_2248 MOONCOMB_VIOLET = registerBlock(
            "mooncomb_violet",
            new class_2356(class_1294.field_5925, 9, FabricBlockSettings.copyOf(class_2246.field_9995).luminance(4).nonOpaque())
    );
    public static final class_2248 ROYAL_JELLY_IRIS = registerBlock(
            "royal_jelly_iris",
            new class_2356(class_1294.field_5917, 7, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(2).nonOpaque())
    );
    /**
     * Like BRAMBLE_ROSE, this sets no luminance of its own.
     */
    public static final class_2248 WAXFLOWER_TUFT = registerBlock(
            "waxflower_tuft",
            new class_2356(class_1294.field_5907, 6, FabricBlockSettings.copyOf(class_2246.field_10156).nonOpaque())
    );
    public static final class_2248 LUMINOUS_BEE_BALM = registerBlock(
            "luminous_bee_balm",
            new class_2356(class_1294.field_5924, 7, FabricBlockSettings.copyOf(class_2246.field_10270).luminance(5).nonOpaque())
    );
    /**
     * At 10, this ties TWILIGHT_MOONFLOWER for the largest duration number among the flowers.
     */
    public static final class_2248 VERDANT_QUEENBELL = registerBlock(
            "verdant_queenbell",
            new class_2356(class_1294.field_5926, 10, FabricBlockSettings.copyOf(class_2246.field_10548).luminance(3).nonOpaque())
    );

    /**
     * Same effect, source block and light as VERDANT_QUEENBELL. Only the duration differs, 8
     * against 10.
     */
    public static final class_2248 NECTARBELL = registerBlock(
            "nectarbell",
            new class_2356(class_1294.field_5926, 8, FabricBlockSettings.copyOf(class_2246.field_10548).luminance(3).nonOpaque())
    );
    public static final class_2248 HONEY_GLOW_ALLIUM = registerBlock(
            "honey_glow_allium",
            new class_2356(class_1294.field_5925, 9, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(6).nonOpaque())
    );
    public static final class_2248 ROYAL_AMBER_ROSE = registerBlock(
            "royal_amber_rose",
            new class_2356(class_1294.field_5924, 7, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(2).nonOpaque())
    );
    public static final class_2248 MOONLIT_CLOVER = registerBlock(
            "moonlit_clover",
            new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10573).luminance(4).nonOpaque())
    );
    public static final class_2248 PRISM_HYACINTH = registerBlock(
            "prism_hyacinth",
            new class_2356(class_1294.field_5904, 7, FabricBlockSettings.copyOf(class_2246.field_10086).luminance(5).nonOpaque())
    );
    public static final class_2248 WAX_STEM_DAISY = registerBlock(
            "wax_stem_daisy",
            new class_2356(class_1294.field_5907, 6, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(1).nonOpaque())
    );
    public static final class_2248 POLLENBURST_CROCUS = registerBlock(
            "pollenburst_crocus",
            new class_2356(class_1294.field_5917, 7, FabricBlockSettings.copyOf(class_2246.field_10048).luminance(2).nonOpaque())
    );
    public static final class_2248 GOLDEN_COMB_TULIP = registerBlock(
            "golden_comb_tulip",
            new class_2356(class_1294.field_5926, 8, FabricBlockSettings.copyOf(class_2246.field_10182).luminance(3).nonOpaque())
    );
    public static final class_2248 VELVET_NECTAR_POPPY = registerBlock(
            "velvet_nectar_poppy",
            new class_2356(class_1294.field_5924, 6, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(1).nonOpaque())
    );
    public static final class_2248 JADE_HIVE_ORCHID = registerBlock(
            "jade_hive_orchid",
            new class_2356(class_1294.field_5907, 7, FabricBlockSettings.copyOf(class_2246.field_10086).luminance(2).nonOpaque())
    );
    public static final class_2248 RUBY_PROPOLIS_ROSE = registerBlock(
            "ruby_propolis_rose",
            new class_2356(class_1294.field_5910, 6, FabricBlockSettings.copyOf(class_2246.field_10449).luminance(2).nonOpaque())
    );
    public static final class_2248 SAPPHIRE_WINGBELL = registerBlock(
            "sapphire_wingbell",
            new class_2356(class_1294.field_5904, 7, FabricBlockSettings.copyOf(class_2246.field_9995).luminance(3).nonOpaque())
    );
    public static final class_2248 TWILIGHT_MOONFLOWER = registerBlock(
            "twilight_moonflower",
            new class_2356(class_1294.field_5925, 10, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(6).nonOpaque())
    );
    public static final class_2248 DAWN_HONEYCUP = registerBlock(
            "dawn_honeycup",
            new class_2356(class_1294.field_5898, 7, FabricBlockSettings.copyOf(class_2246.field_10182).luminance(4).nonOpaque())
    );
    public static final class_2248 AMETHYST_APIARY_IRIS = registerBlock(
            "amethyst_apiary_iris",
            new class_2356(class_1294.field_5906, 8, FabricBlockSettings.copyOf(class_2246.field_10226).luminance(4).nonOpaque())
    );
    public static final class_2248 COPPER_POLLEN_DAISY = registerBlock(
            "copper_pollen_daisy",
            new class_2356(class_1294.field_5917, 6, FabricBlockSettings.copyOf(class_2246.field_10554).luminance(2).nonOpaque())
    );
    /**
     * At 5, this ties SUNSPORE_LILY for the smallest duration number among the flowers.
     */
    public static final class_2248 EMERALD_FORAGER_LILY = registerBlock(
            "emerald_forager_lily",
            new class_2356(class_1294.field_5922, 5, FabricBlockSettings.copyOf(class_2246.field_10548).luminance(2).nonOpaque())
    );
    public static final class_2248 OPAL_BROOD_BLOSSOM = registerBlock(
            "opal_brood_blossom",
            new class_2356(class_1294.field_5924, 8, FabricBlockSettings.copyOf(class_2246.field_10315).luminance(5).nonOpaque())
    );
    public static final class_2248 CRIMSON_WAX_MALLOW = registerBlock(
            "crimson_wax_mallow",
            new class_2356(class_1294.field_5918, 7, FabricBlockSettings.copyOf(class_2246.field_10270).luminance(3).nonOpaque())
    );
}
