/*
 * Implements a four-stage berry bush. Random ticks and forced growth raise AGE from 0 toward 3,
 * and the outline box grows with AGE. Using the bush at age 2 or 3 drops Crystal Berries and sets
 * it back to age 1. Entities other than two excluded kinds are slowed inside it. Every age change
 * is written with method_8652 and flag 2.
 */
package ellanix;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class VerdantBerryBushBlock extends class_2248 implements class_2256 {
    public static final class_2758 AGE = class_2741.field_12497;
    /**
     * Indexed directly by AGE, so AGE must stay within 0..3; the boxes widen from 10 to 14 and
     * rise from 8 to 16 in method_9541 units.
     */
    private static final class_265[] SHAPES = new class_265[]{
            class_2248.method_9541(3.0D, 0.0D, 3.0D, 13.0D, 8.0D, 13.0D),
            class_2248.method_9541(2.0D, 0.0D, 2.0D, 14.0D, 11.0D, 14.0D),
            class_2248.method_9541(1.0D, 0.0D, 1.0D, 15.0D, 14.0D, 15.0D),
            class_2248.method_9541(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D)
    };

    public VerdantBerryBushBlock(class_4970.class_2251 settings) {
        super(settings.method_9640());
        this.method_9590(this.method_9595().method_11664().method_11657(AGE, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{AGE});
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPES[state.method_11654(AGE)];
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2680 below = world.method_8320(pos.method_10074());
        // Whether the bush can stay depends only on the block below, tested with method_26212 at
        // that lower position.
        return below.method_26212(world, pos.method_10074());
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        int age = state.method_11654(AGE);
        // The age test comes first, so a bush at age 3 draws no random number; growth then needs a
        // 1-in-4 roll and a method_22335 value of at least 9 one block above.
        if (age < 3 && random.method_43048(4) == 0 && world.method_22335(pos.method_10084(), 0) >= 9) {
            world.method_8652(pos, state.method_11657(AGE, age + 1), 2);
        }
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        int age = state.method_11654(AGE);
        if (age < 2) return class_1269.field_5811;
        // Age 2 yields 1 or 2 berries and age 3 yields 2 or 3. The count is drawn on both sides
        // but is used only where field_9236 is false.
        int count = 1 + world.field_9229.method_43048(2) + (age == 3 ? 1 : 0);
        if (!world.field_9236) {
            method_9577(world, pos, new class_1799(VerdantHivecraft.CRYSTAL_BERRIES, count));
            // Harvesting sets the bush to age 1, not 0, so one growth step brings it back to a
            // harvestable age.
            world.method_8652(pos, state.method_11657(AGE, 1), 2);
            world.method_8396(null, pos, class_3417.field_17617, class_3419.field_15245, 1.0F, 1.15F);
            ((class_3218) world).method_14199(class_2398.field_28479, pos.method_10263() + 0.5, pos.method_10264() + 0.7, pos.method_10260() + 0.5, 8, 0.25, 0.25, 0.25, 0.01);
        }
        // Returned whenever age is at least 2, on both sides, although the drop happens only on
        // one.
        return class_1269.field_5812;
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Entities of type field_20346 and any class_1542 pass through without the method_5844
        // slowdown.
        if (entity.method_5864() != class_1299.field_20346 && !(entity instanceof class_1542)) {
            entity.method_5844(state, new class_243(0.85D, 0.75D, 0.85D));
        }
    }

    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state, boolean isClient) {
        // Growth can be forced only below age 3. The method_9650 check always passes, so every
        // attempt advances one age.
        return state.method_11654(AGE) < 3;
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        // Math.min holds AGE at 3: age 2 becomes 3, and a call at age 3 writes 3 again.
        int age = Math.min(3, state.method_11654(AGE) + 1);
        world.method_8652(pos, state.method_11657(AGE, age), 2);
    }
}
