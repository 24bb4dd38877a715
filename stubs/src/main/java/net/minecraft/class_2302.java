// Stand-in for Minecraft's CropBlock (class_2302): an aged plant on farmland that grows by random ticks and bone meal.
package net.minecraft;

public class class_2302 extends class_2261 implements class_2256 {
    public static final class_2758 field_10835 = class_2758.method_11867("age", 0, 7);

    protected class_2302(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_10835, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10835);
    }

    @Override
    protected boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_27852(class_2246.field_10362);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return (world.method_22335(pos, 0) >= 8 || world.method_8311(pos)) && super.method_9558(state, world, pos);
    }

    public int method_9827() {
        return 7;
    }

    public int method_9829(class_2680 state) {
        return state.method_11654(field_10835);
    }

    public class_2680 method_9828(int age) {
        return method_9564().method_11657(field_10835, age);
    }

    public final boolean method_9825(class_2680 state) {
        return method_9829(state) >= method_9827();
    }

    protected class_1935 method_9832() {
        return class_1802.field_8317;
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (world.method_22335(pos, 0) < 9) return;
        int age = method_9829(state);
        if (age >= method_9827()) return;
        float moisture = availableMoisture(world, pos);
        if (random.method_43048((int) (25.0F / moisture) + 1) == 0) {
            world.method_8652(pos, method_9828(age + 1), 2);
        }
    }

    // Farmland under and around the crop raises the chance (moisture is not modelled: farmland counts as dry).
    private static float availableMoisture(class_1922 world, class_2338 pos) {
        // Vanilla's halving of this value, when the same crop grows in rows along both axes or on
        // a diagonal, is not applied here.
        float moisture = 1.0F;
        class_2338 below = pos.method_10074();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                float g = world.method_8320(below.method_10069(dx, 0, dz)).method_27852(class_2246.field_10362) ? 1.0F : 0.0F;
                if (dx != 0 || dz != 0) g /= 4.0F;
                moisture += g;
            }
        }
        return moisture;
    }

    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state, boolean isClient) {
        return !method_9825(state);
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        int age = Math.min(method_9827(), method_9829(state) + random.method_39332(2, 5));
        world.method_8652(pos, method_9828(age), 2);
    }
}
