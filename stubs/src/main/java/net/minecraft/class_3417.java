// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod plays, each with its vanilla id.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14653 = of("block.grass.place"); // GRASS_PLACE
    public static final class_3414 field_14698 = of("item.trident.return"); // TRIDENT_RETURN
    public static final class_3414 field_14703 = of("block.beacon.activate"); // BEACON_ACTIVATE
    public static final class_3414 field_14709 = of("entity.player.levelup"); // PLAYER_LEVELUP
    public static final class_3414 field_14779 = of("item.bottle.fill"); // BOTTLE_FILL
    public static final class_3414 field_14858 = of("entity.evoker.cast_spell"); // EVOKER_CAST_SPELL
    public static final class_3414 field_14891 = of("block.beacon.power_select"); // BEACON_POWER_SELECT
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete"); // UI_TOAST_CHALLENGE_COMPLETE
    public static final class_3414 field_15197 = of("entity.item.pickup"); // ITEM_PICKUP
    public static final class_3414 field_15215 = of("block.wood.break"); // WOOD_BREAK
    public static final class_3414 field_17611 = of("item.crop.plant"); // CROP_PLANTED
    public static final class_3414 field_17617 = of("block.sweet_berry_bush.pick_berries"); // SWEET_BERRY_BUSH_PICK_BERRIES
    public static final class_3414 field_19196 = of("block.bubble_column.whirlpool_inside"); // BUBBLE_COLUMN_WHIRLPOOL_INSIDE
    public static final class_3414 field_20603 = of("entity.bee.hurt"); // BEE_HURT
    public static final class_3414 field_20604 = of("entity.bee.loop_aggressive"); // BEE_LOOP_AGGRESSIVE
    public static final class_3414 field_20606 = of("entity.bee.sting"); // BEE_STING
    public static final class_3414 field_20607 = of("entity.bee.pollinate"); // BEE_POLLINATE
    public static final class_3414 field_20609 = of("block.beehive.enter"); // BEEHIVE_ENTER
    public static final class_3414 field_20610 = of("block.beehive.exit"); // BEEHIVE_EXIT
    public static final class_3414 field_20611 = of("block.beehive.shear"); // BEEHIVE_SHEAR
    public static final class_3414 field_20612 = of("block.beehive.work"); // BEEHIVE_WORK
    public static final class_3414 field_20615 = of("item.honey_bottle.drink"); // HONEY_DRINK
    public static final class_3414 field_21073 = of("block.honey_block.place"); // HONEY_BLOCK_PLACE
    public static final class_3414 field_21075 = of("block.honey_block.step"); // HONEY_BLOCK_STEP
    public static final class_3414 field_26980 = of("block.amethyst_block.chime"); // AMETHYST_BLOCK_CHIME
    public static final class_3414 field_28558 = of("block.azalea_leaves.place"); // AZALEA_LEAVES_PLACE
    public static final class_3414 field_28565 = of("block.azalea_leaves.break"); // AZALEA_LEAVES_BREAK
    public static final class_3414 field_28604 = of("block.rooted_dirt.place"); // ROOTED_DIRT_PLACE
    public static final class_3414 field_33433 = of("item.bone_meal.use"); // BONE_MEAL_USE

    private class_3417() {
    }

    /**
     * Builds an unregistered event; the game enters each of these in the sound-event registry.
     */
    private static class_3414 of(String path) {
        return new class_3414(new class_2960("minecraft", path));
    }
}
