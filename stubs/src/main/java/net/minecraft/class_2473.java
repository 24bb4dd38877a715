// Stand-in for Minecraft's SaplingBlock (class_2473): grows through two stages, then its generator places a tree.
package net.minecraft;

public class class_2473 extends class_2261 implements class_2256 {
    private static final class_2758 STAGE = class_2758.method_11867("stage", 0, 1);
    private final class_2647 generator;

    public class_2473(class_2647 generator, class_4970.class_2251 settings) {
        super(settings);
        this.generator = generator;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(STAGE);
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (world.method_22335(pos.method_10084(), world.ambientDarkness()) >= 9 && random.method_43048(7) == 0) {
            generate(world, pos, state, random);
        }
    }

    private void generate(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {
        if (state.method_11654(STAGE) == 0) {
            world.method_8652(pos, state.method_11657(STAGE, 1), 4);
        } else {
            generator.generate(world, pos, state, random);
        }
    }

    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state, boolean isClient) {
        return true;
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        // This stub draws from the random it is given, while Minecraft's SaplingBlock draws from
        // the world's own random; in both, growth goes ahead with chance 0.45.
        return random.method_43057() < 0.45F;
    }

    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        generate(world, pos, state, random);
    }
}
