// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 the hotbar), 4 armour slots and the
// off hand, in that slot order; insertStack merges into matching stacks, then fills empty slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;

    public final class_1657 player;
    private final class_1799[] slots = new class_1799[41];
    public int selectedSlot;
    private int changeCount;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.EMPTY;
    }

    public void setStack(int slot, class_1799 stack) {
        slots[slot] = stack;
        method_5431();
    }

    public void method_5431() {
        changeCount++;
    }

    public class_1799 getMainHandStack() {
        return selectedSlot >= 0 && selectedSlot < 9 ? slots[selectedSlot] : class_1799.EMPTY;
    }

    /**
     * Puts as much of the stack as fits into the inventory (the stack shrinks by that much). Answers whether any
     * of it went in; in creative mode the whole stack is taken, as in the real game.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int before = stack.method_7947();
        if (stack.isDamageable() && stack.getDamage() > 0) {
            int empty = getEmptySlot();
            if (empty >= 0) {
                slots[empty] = stack.copy();
                stack.method_7939(0);
                method_5431();
                return true;
            }
        } else {
            int count;
            do {
                count = stack.method_7947();
                addStack(stack);
            } while (!stack.method_7960() && stack.method_7947() < count);
        }
        if (stack.method_7947() == before && player.method_31549().field_7477) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** Moves part of the stack into the first slot that can take it (an occupied matching slot first). */
    private void addStack(class_1799 stack) {
        int slot = getOccupiedSlotWithRoomForStack(stack);
        if (slot < 0) {
            slot = getEmptySlot();
        }
        if (slot < 0) {
            return;
        }
        class_1799 existing = slots[slot];
        int max = Math.min(stack.getMaxCount(), 64);
        if (existing.method_7960()) {
            int moved = Math.min(max, stack.method_7947());
            class_1799 placed = stack.copy();
            placed.method_7939(moved);
            slots[slot] = placed;
            stack.method_7934(moved);
        } else {
            int moved = Math.min(max - existing.method_7947(), stack.method_7947());
            existing.method_7939(existing.method_7947() + moved);
            stack.method_7934(moved);
        }
        method_5431();
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.canCombine(existing, stack)
                && existing.getMaxCount() > 1 && existing.method_7947() < existing.getMaxCount();
    }

    private int getOccupiedSlotWithRoomForStack(class_1799 stack) {
        if (canStackAddMore(getMainHandStack(), stack)) {
            return selectedSlot;
        }
        if (canStackAddMore(slots[OFF_HAND_SLOT], stack)) {
            return OFF_HAND_SLOT;
        }
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (canStackAddMore(slots[i], stack)) {
                return i;
            }
        }
        return -1;
    }

    private int getEmptySlot() {
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (slots[i].method_7960()) {
                return i;
            }
        }
        return -1;
    }
}
