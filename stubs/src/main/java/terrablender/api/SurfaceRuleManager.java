// Stand-in for TerraBlender's SurfaceRuleManager: keeps each namespace's surface rules per category and evaluates them.
package terrablender.api;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1959;
import net.minecraft.class_2680;
import net.minecraft.class_5321;
import net.minecraft.class_6686;

public final class SurfaceRuleManager {
    public enum RuleCategory {
        OVERWORLD,
        NETHER
    }

    private static final Map<RuleCategory, Map<String, class_6686.class_6708>> RULES = new EnumMap<>(RuleCategory.class);

    private SurfaceRuleManager() {
    }

    public static void addSurfaceRules(RuleCategory category, String namespace, class_6686.class_6708 rules) {
        Map<String, class_6686.class_6708> byNamespace = RULES.computeIfAbsent(category, c -> new LinkedHashMap<>());
        if (byNamespace.containsKey(namespace)) {
            throw new IllegalStateException("Surface rules already added for " + namespace);
        }
        byNamespace.put(namespace, rules);
    }

    /** The rules added for a category, by namespace, in the order added. */
    public static Map<String, class_6686.class_6708> getRules(RuleCategory category) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(RULES.getOrDefault(category, Map.of())));
    }

    /** The surface block the added rules give a biome (first rule that applies), or null when none applies. */
    public static class_2680 getSurfaceBlock(RuleCategory category, class_5321<class_1959> biome) {
        class_6686.Context context = new class_6686.Context(biome, true);
        for (class_6686.class_6708 rule : RULES.getOrDefault(category, Map.of()).values()) {
            class_2680 state = rule.apply(context);
            if (state != null) {
                return state;
            }
        }
        return null;
    }
}
