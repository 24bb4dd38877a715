// Stand-in for Minecraft's Biome (class_1959): climate values and the placed features of each generation step.
package net.minecraft;

import java.util.List;

public class class_1959 {
    private final float temperature;
    private final float downfall;
    private final boolean precipitation;
    private final List<List<class_5321<class_6796>>> features;

    public class_1959(float temperature, float downfall, boolean precipitation, List<List<class_5321<class_6796>>> features) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.precipitation = precipitation;
        this.features = features.stream().map(List::copyOf).toList();
    }

    /** Placed features by generation step (index = class_2893.class_2895 ordinal). */
    public List<List<class_5321<class_6796>>> getFeatures() {
        return features;
    }
}
