// Stand-in for Minecraft's PlacedFeature (class_6796): a configured feature (by key, or inline) with its placement modifiers.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_6796 {
    private final class_5321<class_2975<?, ?>> feature;
    private final class_2975<?, ?> inlineFeature;
    private final List<Map<String, Object>> placement;

    /** feature is the configured feature's key, or null when inlineFeature is given. */
    public class_6796(class_5321<class_2975<?, ?>> feature, class_2975<?, ?> inlineFeature, List<Map<String, Object>> placement) {
        this.feature = feature;
        this.inlineFeature = inlineFeature;
        this.placement = List.copyOf(placement);
    }

    /** The key of the configured feature it names (null when the feature is written inline). */
    public class_5321<class_2975<?, ?>> feature() {
        return feature;
    }

    public class_2975<?, ?> inlineFeature() {
        return inlineFeature;
    }

    /** The placement modifiers as read from the data (each has a "type"). */
    public List<Map<String, Object>> placement() {
        return placement;
    }
}
