// Stand-in for Minecraft's SaplingGenerator (class_2647): names a tree feature; generate() places it through the
// stand-in world-generation data.
package net.minecraft;

import org.jetbrains.annotations.Nullable;
import standin.worldgen.WorldgenData;

public abstract class class_2647 {
    @Nullable
    protected abstract class_5321<class_2975<?, ?>> method_11430(class_5819 random, boolean bees);

    public boolean generate(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {
        class_5321<class_2975<?, ?>> key = method_11430(random, areFlowersNearby(world, pos));
        if (key == null) return false;
        // The game leaves the spot's fluid block, such as water; this stub always sets one fixed
        // block.
        world.method_8652(pos, class_2246.field_10124.method_9564(), 4);
        if (WorldgenData.placeConfigured(world, key, pos, random)) return true;
        world.method_8652(pos, state, 4);
        return false;
    }

    private static boolean areFlowersNearby(class_1922 world, class_2338 pos) {
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-2, -1, -2), pos.method_10069(2, 1, 2))) {
            if (world.method_8320(p).method_26164(class_3481.field_20339)) return true;
        }
        return false;
    }
}
