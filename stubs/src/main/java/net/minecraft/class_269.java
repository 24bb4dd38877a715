// Stand-in for Minecraft's Scoreboard (class_269): objectives by name and the scores of each score holder.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<String, Map<class_266, class_267>> scores = new HashMap<>();

    /** The objective of that name, or null. */
    public class_266 method_1165(String name) {
        return objectives.get(name);
    }

    /** The objective of that name, or null. */
    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /** Adds a new objective; a name already in use is refused, as in the game. */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        class_266 objective = new class_266(this, name, criterion, displayName, renderType);
        objectives.put(name, objective);
        return objective;
    }

    /** The holder's score for the objective, created at 0 on first use and the same object after. */
    public class_267 method_1180(String playerName, class_266 objective) {
        return scores.computeIfAbsent(playerName, name -> new HashMap<>())
                .computeIfAbsent(objective, obj -> new class_267(this, obj, playerName));
    }
}
