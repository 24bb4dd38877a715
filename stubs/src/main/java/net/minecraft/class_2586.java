// Stand-in for Minecraft's BlockEntity (class_2586): per-position data of a block, saved through NBT hooks.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 pos;
    private class_2680 cachedState;
    @Nullable
    private class_1937 world;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public void method_11014(class_2487 nbt) {
    }

    protected void method_11007(class_2487 nbt) {
    }

    /**
     * Just sets the flag; the game also marks the chunk for saving and updates comparators.
     */
    public void method_5431() {
        dirty = true;
    }

    public class_2487 createNbt() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_2338 getPos() {
        return pos;
    }

    void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }
}
