// Stand-in for Minecraft's Feature (class_3031): a world-generation feature type; generate places it.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> codec) {
        this.codec = codec;
    }

    /** The codec the feature type was made with (its unit value is the config of an empty config object). */
    public Codec<FC> codec() {
        return codec;
    }

    /** Places the feature at the context's origin; true when something was placed. */
    public abstract boolean method_13151(class_5821<FC> context);
}
