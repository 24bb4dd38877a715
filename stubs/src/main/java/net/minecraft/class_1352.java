// Stand-in for Minecraft's Goal (class_1352): a behaviour a GoalSelector starts, ticks and stops, holding controls.
package net.minecraft;

import java.util.EnumSet;

/**
 * Unlike the game's Goal, this stub has no shouldRunEveryTick or getTickCount.
 */
public abstract class class_1352 {
    public enum Control {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }

    private final EnumSet<Control> controls = EnumSet.noneOf(Control.class);

    public abstract boolean canStart();

    public boolean shouldContinue() {
        return canStart();
    }

    public boolean canStop() {
        return true;
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    public void setControls(EnumSet<Control> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    public EnumSet<Control> getControls() {
        return controls;
    }
}
