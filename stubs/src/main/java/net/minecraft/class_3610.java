// Stand-in for Minecraft's FluidState (class_3610): empty or water, with fluid-tag membership.
package net.minecraft;

import java.util.Set;

public final class class_3610 {
    /**
     * Only empty and still water exist here; Minecraft also has lava and flowing states.
     */
    public static final class_3610 EMPTY = new class_3610("empty", Set.of());
    public static final class_3610 WATER = new class_3610("water", Set.of(class_3486.field_15517));

    private final String fluid;
    private final Set<class_6862<class_3610>> tags;

    private class_3610(String fluid, Set<class_6862<class_3610>> tags) {
        this.fluid = fluid;
        this.tags = tags;
    }

    public boolean method_15767(class_6862<class_3610> tag) {
        return tags.contains(tag);
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    @Override
    public String toString() {
        return "FluidState{" + fluid + "}";
    }
}
