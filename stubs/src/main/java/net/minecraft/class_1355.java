// Stand-in for Minecraft's GoalSelector (class_1355): runs goals by priority (lower first); a goal starts when
// it can and no running goal of the same or better priority holds one of its controls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    public static final class PrioritizedGoal {
        private final int priority;
        private final class_1352 goal;
        private boolean running;

        PrioritizedGoal(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public int getPriority() {
            return priority;
        }
    }

    private final List<PrioritizedGoal> goals = new ArrayList<>();
    private final Map<class_1352.Control, PrioritizedGoal> goalsByControl = new EnumMap<>(class_1352.Control.class);

    /**
     * Goals are kept sorted by priority here, while Minecraft's GoalSelector keeps insertion order
     * and leaves priority to canReplaceAll.
     */
    public void method_6277(int priority, class_1352 goal) {
        goals.add(new PrioritizedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(PrioritizedGoal::getPriority));
    }

    /**
     * There are no disabled controls here, unlike Minecraft's GoalSelector, which stops goals
     * using a disabled control and starts none that use one.
     */
    public void tick() {
        for (PrioritizedGoal entry : goals) {
            if (entry.running && !entry.goal.shouldContinue()) {
                stop(entry);
            }
        }
        for (PrioritizedGoal entry : goals) {
            if (entry.running || !canReplaceAll(entry) || !entry.goal.canStart()) {
                continue;
            }
            for (class_1352.Control control : entry.goal.getControls()) {
                PrioritizedGoal holder = goalsByControl.get(control);
                if (holder != null && holder != entry) {
                    stop(holder);
                }
                goalsByControl.put(control, entry);
            }
            entry.running = true;
            entry.goal.start();
        }
        for (PrioritizedGoal entry : goals) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    /** Stops every running goal (AI switched off). */
    public void stopAll() {
        for (PrioritizedGoal entry : goals) {
            if (entry.running) {
                stop(entry);
            }
        }
    }

    private boolean canReplaceAll(PrioritizedGoal entry) {
        for (class_1352.Control control : entry.goal.getControls()) {
            PrioritizedGoal holder = goalsByControl.get(control);
            if (holder != null && holder.running
                    && (holder.priority <= entry.priority || !holder.goal.canStop())) {
                return false;
            }
        }
        return true;
    }

    private void stop(PrioritizedGoal entry) {
        entry.running = false;
        entry.goal.stop();
        goalsByControl.values().removeIf(holder -> holder == entry);
    }
}
