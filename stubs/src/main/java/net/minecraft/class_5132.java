// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): base attribute values of an entity type.
// Also keeps the default container of each entity type (the real game's DefaultAttributeRegistry).
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public double getValue(class_1320 attribute) {
        Double value = values.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    public Map<class_1320, Double> values() {
        return values;
    }

    public static void setDefaults(class_1299<?> type, class_5132 container) {
        DEFAULTS.put(type, container);
    }

    public static class_5132 forType(class_1299<?> type) {
        return DEFAULTS.get(type);
    }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        /** Sets the base value (a later call for the same attribute replaces it). */
        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, attribute.clamp(value));
            return this;
        }

        /** Adds the attribute with its fallback value. */
        public class_5133 add(class_1320 attribute) {
            return method_26868(attribute, attribute.getDefaultValue());
        }

        public class_5132 build() {
            return new class_5132(values);
        }
    }
}
