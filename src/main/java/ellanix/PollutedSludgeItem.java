/*
 * Using the item on a block converts that block to POLLINATED_GARDEN_SOIL and scatters random
 * QUEEN_CROPS on suitable ground up to four blocks away horizontally, at the same height. The
 * clicked block must be field_10566, field_10219, field_10362 or pollinated soil; otherwise only a
 * hint message is shown. A player for whom VerdantHivecraft.isQueenBee is true gets 32 placement
 * attempts instead of 18, plus a spawned class_4466. Afterward one item is consumed unless
 * field_7477 is set, and XP equal to the planted count, with a minimum of 5, is granted.
 */
package ellanix;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4466;
import net.minecraft.class_5819;

public class PollutedSludgeItem extends class_1792 {
    public PollutedSludgeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 clicked = context.method_8037();
        // This returns before any block changes, so all placement and reward logic runs only when
        // field_9236 is clear.
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        if (!(context.method_8036() instanceof class_3222 player)) {
            return class_1269.field_5811;
        }

        class_3218 serverWorld = (class_3218) world;
        class_2680 clickedState = world.method_8320(clicked);
        // A refusal returns field_5812 rather than field_5811, and consumes nothing.
        if (!clickedState.method_27852(class_2246.field_10566) && !clickedState.method_27852(class_2246.field_10219) && !clickedState.method_27852(class_2246.field_10362)
            && !VerdantHivecraft.isPollinatedGardenSoil(world, clicked)) {
            player.method_7353(class_2561.method_43470("§7Pollination Nectar needs dirt, grass, farmland, or pollinated garden soil."), true);
            return class_1269.field_5812;
        }

        // The clicked block is converted first, so an attempt that lands on the centre column sees
        // pollinated soil and can still plant above it.
        world.method_8501(clicked, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564());
        int planted = 0;
        class_5819 random = world.field_9229;
        // Attempts pick random columns, not distinct ones. When a column is picked twice, the
        // second try fails because its plant spot no longer passes method_26215, so planted ranges
        // from 0 up to attempts.
        int attempts = VerdantHivecraft.isQueenBee(player) ? 32 : 18;
        for (int i = 0; i < attempts; i++) {
            // Offsets come from method_39332(-4, 4) on x and z with y fixed at 0, so only soil
            // level with the clicked block is considered.
            class_2338 soil = clicked.method_10069(random.method_39332(-4, 4), 0, random.method_39332(-4, 4));
            class_2338 plant = soil.method_10084();
            if ((world.method_8320(soil).method_27852(class_2246.field_10566) || world.method_8320(soil).method_27852(class_2246.field_10219)
                || world.method_8320(soil).method_27852(class_2246.field_10362) || VerdantHivecraft.isPollinatedGardenSoil(world, soil))
                && world.method_8320(plant).method_26215()) {
                // When method_43048(3) returns 0, the soil under the new crop is also converted to
                // pollinated soil.
                if (random.method_43048(3) == 0) {
                    world.method_8501(soil, VerdantHivecraft.POLLINATED_GARDEN_SOIL.method_9564());
                }
                int crop = random.method_43048(VerdantHivecraft.QUEEN_CROPS.length);
                world.method_8501(plant, VerdantHivecraft.QUEEN_CROPS[crop].method_9564());
                planted++;
            }
        }

        if (VerdantHivecraft.isQueenBee(player)) {
            // method_5883 may return null, so the bee is positioned, given method_21807(600) and
            // added to the world only when creation succeeded.
            class_4466 bee = class_1299.field_20346.method_5883(world);
            if (bee != null) {
                bee.method_5808(clicked.method_10263() + 0.5, clicked.method_10264() + 1.2, clicked.method_10260() + 0.5, world.field_9229.method_43057() * 360f, 0f);
                bee.method_21807(600);
                world.method_8649(bee);
            }
        }

        if (!player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        // Math.max keeps the grant at 5 or more: 0 planted gives 5, and 12 planted gives 12.
        VerdantHivecraft.addEvolutionXp(player, Math.max(5, planted), "pollination-born crops");
        serverWorld.method_14199(class_2398.field_28803, clicked.method_10263() + 0.5, clicked.method_10264() + 1.1, clicked.method_10260() + 0.5, 60, 3.0, 0.7, 3.0, 0.04);
        serverWorld.method_14199(class_2398.field_20535, clicked.method_10263() + 0.5, clicked.method_10264() + 1.1, clicked.method_10260() + 0.5, 35, 2.0, 0.5, 2.0, 0.02);
        world.method_8396(null, clicked, class_3417.field_28604, class_3419.field_15245, 1.0f, 0.7f);
        player.method_7353(class_2561.method_43470("§ePollination blossoms into " + planted + " new queen crops."), true);
        return class_1269.field_5812;
    }
}
