// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod names, each registered as minecraft:<name>,
// plus water for fluid checks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings().noCollision().air().replaceable()));
    public static final class_2248 WATER = register("water", new class_2248(settings().noCollision().replaceable().strength(100.0F)));

    public static final class_2248 field_10219 = register("grass_block", new class_2248(settings().strength(0.6F).sounds(class_2498.field_11535)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(settings().strength(0.5F)));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(settings().strength(0.5F)));
    public static final class_2248 field_10520 = register("podzol", new class_2248(settings().strength(0.5F)));
    public static final class_2248 field_28685 = register("rooted_dirt", new class_2248(settings().strength(0.5F).sounds(class_2498.field_28700)));
    public static final class_2248 field_28681 = register("moss_block", new class_2248(settings().strength(0.1F)));
    /**
     * Farmland is a plain block here, with no moisture property and no trampling, unlike vanilla's
     * farmland block.
     */
    public static final class_2248 field_10362 = register("farmland", new class_2248(settings().strength(0.6F).method_9640()));

    public static final class_2248 field_10161 = register("oak_planks", new class_2248(wood(2.0F, 3.0F)));
    public static final class_2248 field_10148 = register("birch_planks", new class_2248(wood(2.0F, 3.0F)));
    public static final class_2248 field_10075 = register("dark_oak_planks", new class_2248(wood(2.0F, 3.0F)));
    public static final class_2248 field_10431 = register("oak_log", new class_2465(wood(2.0F, 2.0F)));
    public static final class_2248 field_10511 = register("birch_log", new class_2465(wood(2.0F, 2.0F)));
    public static final class_2248 field_10010 = register("dark_oak_log", new class_2465(wood(2.0F, 2.0F)));
    public static final class_2248 field_42729 = register("cherry_log", new class_2465(wood(2.0F, 2.0F).sounds(class_2498.field_42766)));
    public static final class_2248 field_10519 = register("stripped_oak_log", new class_2465(wood(2.0F, 2.0F)));
    public static final class_2248 field_28673 = register("azalea_leaves", new class_2397(leaves()));
    public static final class_2248 field_28674 = register("flowering_azalea_leaves", new class_2397(leaves()));
    public static final class_2248 field_10394 = register("oak_sapling", new class_2473(tree("oak"), plant().method_9640()));
    public static final class_2248 field_42727 = register("cherry_sapling",
            new class_2473(tree("cherry"), plant().method_9640().sounds(class_2498.field_42767)));

    public static final class_2248 field_10182 = register("dandelion", new class_2356(class_1294.field_5922, 7, plant()));
    public static final class_2248 field_10449 = register("poppy", new class_2356(class_1294.field_5925, 5, plant()));
    public static final class_2248 field_10086 = register("blue_orchid", new class_2356(class_1294.field_5922, 7, plant()));
    public static final class_2248 field_10226 = register("allium", new class_2356(class_1294.field_5918, 4, plant()));
    // Blindness (the azure bluet's effect) has no stand-in status effect, so it carries none.
    public static final class_2248 field_10573 = register("azure_bluet", new class_2356(null, 8, plant()));
    public static final class_2248 field_10270 = register("red_tulip", new class_2356(class_1294.field_5911, 9, plant()));
    public static final class_2248 field_10048 = register("orange_tulip", new class_2356(class_1294.field_5911, 9, plant()));
    public static final class_2248 field_10156 = register("white_tulip", new class_2356(class_1294.field_5911, 9, plant()));
    public static final class_2248 field_10315 = register("pink_tulip", new class_2356(class_1294.field_5911, 9, plant()));
    public static final class_2248 field_10554 = register("oxeye_daisy", new class_2356(class_1294.field_5924, 8, plant()));
    public static final class_2248 field_9995 = register("cornflower", new class_2356(class_1294.field_5913, 6, plant()));
    public static final class_2248 field_10548 = register("lily_of_the_valley", new class_2356(class_1294.field_5899, 12, plant()));
    /**
     * Both mushrooms are plain soil plants in this stub, whereas vanilla's mushroom plants may
     * stand on any opaque full block in low light and can spread.
     */
    public static final class_2248 field_10251 = register("brown_mushroom", new class_2261(plant().method_9640().luminance(state -> 1)));
    public static final class_2248 field_10559 = register("red_mushroom", new class_2261(plant().method_9640()));
    public static final class_2248 field_10293 = register("wheat", new class_2302(plant().method_9640()));
    /**
     * The berry bush is a plain plant here, with no age, no berries and no damage to entities that
     * walk through it.
     */
    public static final class_2248 field_16999 = register("sweet_berry_bush", new class_2261(plant().method_9640()));
    public static final class_2248 field_10424 = register("sugar_cane", new class_2523(plant().method_9640()));

    public static final class_2248 field_20421 = register("bee_nest", new HiveBlock(settings().strength(0.3F).sounds(class_2498.field_11547)));
    public static final class_2248 field_20422 = register("beehive", new HiveBlock(settings().strength(0.6F).sounds(class_2498.field_11547)));
    public static final class_2248 field_21211 = register("honey_block", new class_2248(settings().nonOpaque().sounds(class_2498.field_21214)));
    public static final class_2248 field_21212 = register("honeycomb_block", new class_2248(settings().strength(0.6F)));
    public static final class_2248 field_22122 = register("shroomlight", new class_2248(settings().strength(1.0F).luminance(state -> 15)));

    public static final class_2248 field_10104 = register("bricks", new class_2248(settings().requiresTool().strength(2.0F, 6.0F)));
    public static final class_2248 field_10266 = register("nether_bricks",
            new class_2248(settings().requiresTool().strength(2.0F, 6.0F).sounds(class_2498.field_22146)));
    public static final class_2248 field_10234 = register("emerald_block", new class_2248(settings().requiresTool().strength(5.0F, 6.0F)));
    public static final class_2248 field_10013 = register("emerald_ore", new class_2248(settings().requiresTool().strength(3.0F, 3.0F)));
    public static final class_2248 field_10360 = register("smooth_stone", new class_2248(settings().requiresTool().strength(2.0F, 6.0F)));
    public static final class_2248 field_10143 = register("yellow_terracotta", new class_2248(settings().requiresTool().strength(1.25F, 4.2F)));
    public static final class_2248 field_10359 = register("hay_block", new class_2465(settings().strength(0.5F).sounds(class_2498.field_11535)));
    public static final class_2248 field_10033 = register("glass", new class_2248(settings().strength(0.3F).nonOpaque().sounds(class_2498.field_11537)));

    public static final class_2248 field_9980 = register("crafting_table", new class_2248(wood(2.5F, 2.5F)));
    public static final class_2248 field_16328 = register("barrel", new class_2248(wood(2.5F, 2.5F)));
    public static final class_2248 field_10485 = register("enchanting_table",
            new class_2248(settings().requiresTool().nonOpaque().luminance(state -> 7).strength(5.0F, 1200.0F)));
    public static final class_2248 field_16541 = register("lantern",
            new class_2248(settings().requiresTool().nonOpaque().strength(3.5F).luminance(state -> 15)));
    /**
     * The torch is a plain block here, so it needs no supporting block and shows no flame
     * particles.
     */
    public static final class_2248 field_10336 = register("torch",
            new class_2248(settings().noCollision().breakInstantly().luminance(state -> 14).sounds(class_2498.field_11547)));
    public static final class_2248 field_10195 = register("turtle_egg", new class_2248(settings().strength(0.5F).method_9640().nonOpaque()));

    /**
     * Snow has no layers property here, unlike vanilla's layered snow, and the ice blocks below it
     * neither melt nor, for frosted ice, age.
     */
    public static final class_2248 field_10477 = register("snow",
            new class_2248(settings().replaceable().noCollision().strength(0.1F).requiresTool().method_9640()));
    public static final class_2248 field_10491 = register("snow_block", new class_2248(settings().requiresTool().strength(0.2F)));
    public static final class_2248 field_27879 = register("powder_snow", new class_2248(settings().strength(0.25F).noCollision()));
    public static final class_2248 field_10295 = register("ice",
            new class_2248(settings().strength(0.5F).method_9640().nonOpaque().sounds(class_2498.field_11537)));
    public static final class_2248 field_10225 = register("packed_ice", new class_2248(settings().strength(0.5F).sounds(class_2498.field_11537)));
    public static final class_2248 field_10384 = register("blue_ice", new class_2248(settings().strength(2.8F).sounds(class_2498.field_11537)));
    public static final class_2248 field_10110 = register("frosted_ice",
            new class_2248(settings().strength(0.5F).method_9640().nonOpaque().sounds(class_2498.field_11537)));

    private class_2246() {
    }

    // Beehive and bee nest carry honey_level (0..5).
    private static final class HiveBlock extends class_2248 {
        HiveBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(class_2741.field_20432);
        }
    }

    private static class_4970.class_2251 settings() {
        return new class_4970.class_2251();
    }

    private static class_4970.class_2251 wood(float hardness, float resistance) {
        return settings().strength(hardness, resistance).sounds(class_2498.field_11547);
    }

    private static class_4970.class_2251 plant() {
        return settings().noCollision().breakInstantly().sounds(class_2498.field_11535);
    }

    private static class_4970.class_2251 leaves() {
        return settings().strength(0.2F).method_9640().nonOpaque().sounds(class_2498.field_28702);
    }

    private static class_2647 tree(String name) {
        return new class_2647() {
            // This always picks minecraft:<name> and ignores random and bees, whereas vanilla's
            // oak generator sometimes picks a fancy oak, and both vanilla generators switch to
            // bee-nest variants when bees is set.
            @Override
            protected class_5321<class_2975<?, ?>> method_11430(class_5819 random, boolean bees) {
                return class_5321.method_29179(class_7924.field_41239, new class_2960("minecraft", name));
            }
        };
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", name), block);
    }
}
