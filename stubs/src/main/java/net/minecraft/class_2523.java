// Stand-in for Minecraft's SugarCaneBlock (class_2523): a cane on soil beside water that grows up to three tall.
package net.minecraft;

public class class_2523 extends class_2248 {
    private static final class_2758 AGE = class_2758.method_11867("age", 0, 15);

    protected class_2523(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AGE);
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (!world.method_8320(pos.method_10084()).method_26215()) return;
        int height = 1;
        while (world.method_8320(pos.method_10069(0, -height, 0)).method_27852(this)) height++;
        if (height >= 3) return;
        int age = state.method_11654(AGE);
        if (age == 15) {
            world.method_8501(pos.method_10084(), method_9564());
            world.method_8652(pos, state.method_11657(AGE, 0), 4);
        } else {
            world.method_8652(pos, state.method_11657(AGE, age + 1), 4);
        }
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        class_2680 floor = world.method_8320(below);
        if (floor.method_27852(this)) return true;
        // The game accepts any block in its dirt and sand tags here; this stub checks a fixed list
        // of six blocks, so tagged soil outside that list fails.
        boolean soil = floor.method_27852(class_2246.field_10566) || floor.method_27852(class_2246.field_10219)
                || floor.method_27852(class_2246.field_10253) || floor.method_27852(class_2246.field_10520)
                || floor.method_27852(class_2246.field_28685) || floor.method_27852(class_2246.field_28681);
        if (!soil) return false;
        for (class_2350 side : new class_2350[]{class_2350.NORTH, class_2350.SOUTH, class_2350.WEST, class_2350.EAST}) {
            class_2338 beside = below.method_10093(side);
            if (world.method_8316(beside).method_15767(class_3486.field_15517)
                    || world.method_8320(beside).method_27852(class_2246.field_10110)) {
                return true;
            }
        }
        return false;
    }
}
