// Stand-in for Minecraft's ItemCooldownManager (class_1796): per-item cooldowns counted in ticks of this manager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> endTicks = new HashMap<>();
    private int tick;

    public void method_7906(class_1792 item, int duration) {
        endTicks.put(item, tick + duration);
    }

    public boolean isCoolingDown(class_1792 item) {
        Integer end = endTicks.get(item);
        return end != null && end > tick;
    }

    /** One tick passes (called by the owner's tick); expired cooldowns are dropped. */
    public void update() {
        tick++;
        endTicks.values().removeIf(end -> end <= tick);
    }
}
