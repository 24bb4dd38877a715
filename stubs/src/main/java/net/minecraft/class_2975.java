// Stand-in for Minecraft's ConfiguredFeature (class_2975): a feature type (by id) with its config.
package net.minecraft;

public class class_2975<FC, F extends class_3031<FC>> {
    private final class_2960 type;
    private final F feature;
    private final FC config;

    public class_2975(class_2960 type, F feature, FC config) {
        this.type = type;
        this.feature = feature;
        this.config = config;
    }

    /** The feature type's id, e.g. minecraft:tree. */
    public class_2960 type() {
        return type;
    }

    public F feature() {
        return feature;
    }

    public FC config() {
        return config;
    }

    /** Runs the feature type's generate with a context at origin. */
    public boolean generate(class_5281 world, class_5819 random, class_2338 origin) {
        return feature.method_13151(new class_5821<>(world, random, origin, config));
    }
}
