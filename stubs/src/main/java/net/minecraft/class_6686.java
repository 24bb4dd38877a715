// Stand-in for Minecraft's MaterialRules (class_6686): surface rules as conditions and block rules, evaluated on a Context.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_6686 {
    /** Where a rule is evaluated: the column's biome and whether the position is the surface block. */
    public record Context(class_5321<class_1959> biome, boolean surface) {
    }

    public interface class_6693 {
        boolean test(Context context);
    }

    /** Answers the block state for a context, or null when the rule doesn't apply. */
    public interface class_6708 {
        class_2680 apply(Context context);
    }

    record BlockRule(class_2680 state) implements class_6708 {
        public class_2680 apply(Context context) {
            return state;
        }
    }

    record ConditionRule(class_6693 condition, class_6708 rule) implements class_6708 {
        public class_2680 apply(Context context) {
            return condition.test(context) ? rule.apply(context) : null;
        }
    }

    record SequenceRule(List<class_6708> rules) implements class_6708 {
        public class_2680 apply(Context context) {
            for (class_6708 rule : rules) {
                class_2680 state = rule.apply(context);
                if (state != null) {
                    return state;
                }
            }
            return null;
        }
    }

    record BiomeCondition(Set<class_5321<class_1959>> biomes) implements class_6693 {
        public boolean test(Context context) {
            return biomes.contains(context.biome());
        }
    }

    record SurfaceCondition() implements class_6693 {
        public boolean test(Context context) {
            return context.surface();
        }
    }

    public static class_6708 method_39047(class_2680 state) {
        return new BlockRule(state);
    }

    public static class_6708 method_39049(class_6693 condition, class_6708 rule) {
        return new ConditionRule(condition, rule);
    }

    public static class_6708 method_39050(class_6708... rules) {
        return new SequenceRule(List.of(rules));
    }

    @SafeVarargs
    public static class_6693 method_39055(class_5321<class_1959>... biomes) {
        return new BiomeCondition(new LinkedHashSet<>(List.of(biomes)));
    }

    public static class_6693 method_39473() {
        return new SurfaceCondition();
    }

    /** Every biome key that a rule's biome conditions name (for key checks). */
    public static Set<class_5321<class_1959>> biomesNamed(class_6708 rule) {
        Set<class_5321<class_1959>> out = new LinkedHashSet<>();
        collect(rule, out);
        return out;
    }

    private static void collect(Object node, Set<class_5321<class_1959>> out) {
        if (node instanceof ConditionRule c) {
            collect(c.condition(), out);
            collect(c.rule(), out);
        } else if (node instanceof SequenceRule s) {
            s.rules().forEach(r -> collect(r, out));
        } else if (node instanceof BiomeCondition b) {
            out.addAll(b.biomes());
        }
    }
}
