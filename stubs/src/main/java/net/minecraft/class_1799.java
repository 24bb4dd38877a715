// Stand-in for Minecraft's ItemStack (class_1799): an item with a count, NBT, custom name and damage.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;
    private class_2561 customName;
    private int damage;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return this == EMPTY || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int getMaxCount() {
        return method_7909().getMaxCount();
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    public class_1799 method_7977(class_2561 name) {
        this.customName = name;
        return this;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    /** The custom name if one was set, else the item's name for this stack. */
    public class_2561 method_7964() {
        return customName != null ? customName : method_7909().method_7864(this);
    }

    /**
     * Minecraft also answers false when the NBT holds a true Unbreakable tag, which is ignored
     * here.
     */
    public boolean isDamageable() {
        return !method_7960() && item.getMaxDamage() > 0;
    }

    public int getDamage() {
        return damage;
    }

    public int getMaxDamage() {
        return method_7909().getMaxDamage();
    }

    /** Adds damage; at max damage the stack breaks: the callback runs and one item is used up. Creative players take none. */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        // Unlike Minecraft, this also runs on the client, and no Unbreaking enchantment roll can
        // spare a point of damage.
        if (!isDamageable() || entity instanceof class_1657 player && player.method_31549().field_7477) {
            return;
        }
        damage += amount;
        if (damage >= getMaxDamage()) {
            breakCallback.accept(entity);
            method_7934(1);
            damage = 0;
        }
    }

    public class_1799 copy() {
        if (method_7960()) {
            return EMPTY;
        }
        class_1799 copy = new class_1799(item, count);
        copy.nbt = nbt == null ? null : nbt.copy();
        copy.customName = customName;
        copy.damage = damage;
        return copy;
    }

    /** Same item, damage, name and NBT: the two stacks may merge. */
    public static boolean canCombine(class_1799 a, class_1799 b) {
        // Damage and custom name are fields here, not NBT as in Minecraft, and names compare as
        // plain strings, so names differing only in style still merge.
        return a.method_7909() == b.method_7909() && a.damage == b.damage
                && Objects.equals(a.customName == null ? null : a.customName.getString(),
                        b.customName == null ? null : b.customName.getString())
                && Objects.equals(a.nbt, b.nbt);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
