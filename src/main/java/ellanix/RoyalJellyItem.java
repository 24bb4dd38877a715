/*
 * Handles using Royal Jelly. Below Verdant Evolution level 5 the player only gets a hint; from
 * level 5 it takes one jelly, stores a Queen Bee timer with VerdantHivecraft.setQueenBeeTicks,
 * applies level-scaled effects, shows particles and a sound, and grants 25 evolution XP. The level
 * and the XP both live in VerdantHivecraft, so this item shares that player state with the rest of
 * the mod.
 */
package ellanix;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class RoyalJellyItem extends class_1792 {
    public RoyalJellyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // When world.field_9236 is set, method_22427 returns the stack untouched, so no effect or
        // cost happens on that world.
        if (world.field_9236) return class_1271.method_22427(stack);

        if (user instanceof class_3222 serverPlayer) {
            int level = VerdantHivecraft.getEvolutionLevel(serverPlayer);
            if (level < 5) {
                serverPlayer.method_7353(class_2561.method_43470("§eRoyal Jelly hums: reach Verdant Evolution level 5 to become a Queen Honey Bee."), true);
                return class_1271.method_22427(stack);
            }
            // The level check above returns first, so a player below level 5 keeps the jelly;
            // above it, one is taken unless method_31549().field_7477 is set.
            if (!serverPlayer.method_31549().field_7477) stack.method_7934(1);
            // Each level above 5 adds 1200 ticks (20 × 60): level 7 gives QUEEN_BEE_DURATION_TICKS
            // + 2400.
            int duration = VerdantHivecraft.QUEEN_BEE_DURATION_TICKS + Math.max(0, level - 5) * 20 * 60;
            VerdantHivecraft.setQueenBeeTicks(serverPlayer, duration);
            serverPlayer.method_6092(new class_1293(class_1294.field_5906, duration, 0, true, true));
            // Amplifiers rise with level: this one goes from 1 to 2 at level 8, the next from 1 to
            // 2 at level 7, and field_5907 is added only from level 9.
            serverPlayer.method_6092(new class_1293(class_1294.field_5904, duration, level >= 8 ? 2 : 1, true, true));
            serverPlayer.method_6092(new class_1293(class_1294.field_5913, duration, level >= 7 ? 2 : 1, true, true));
            if (level >= 9) serverPlayer.method_6092(new class_1293(class_1294.field_5907, duration, 0, true, true));
            // This effect ignores the computed duration and lasts a fixed 240 ticks (20 × 12).
            serverPlayer.method_6092(new class_1293(class_1294.field_5924, 20 * 12, 1, true, true));
            class_3218 serverWorld = (class_3218) world;
            serverWorld.method_14199(class_2398.field_29642, serverPlayer.method_23317(), serverPlayer.method_23318() + 1.0, serverPlayer.method_23321(), 80, 0.8, 1.0, 0.8, 0.06);
            serverWorld.method_14199(class_2398.field_11211, serverPlayer.method_23317(), serverPlayer.method_23318() + 1.2, serverPlayer.method_23321(), 50, 0.9, 0.9, 0.9, 0.05);
            world.method_8396(null, serverPlayer.method_24515(), class_3417.field_20604, class_3419.field_15248, 0.7F, 1.25F);
            serverPlayer.method_7353(class_2561.method_43470("§6You become a Queen Honey Bee! Pollinate soil into gardens, command bees, and float on royal wings."), false);
            VerdantHivecraft.addEvolutionXp(serverPlayer, 25, "queen honey bee ascension");
            return class_1271.method_22428(stack);
        }
        // A user that is not a class_3222 gets method_22430 with nothing applied.
        return class_1271.method_22430(stack);
    }
}
