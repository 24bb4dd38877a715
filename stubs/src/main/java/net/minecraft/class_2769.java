// Stand-in for Minecraft's Property (class_2769): a named block-state property with a fixed list of values.
package net.minecraft;

import java.util.Collection;
import java.util.Objects;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    public abstract Collection<T> getValues();

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2769<?> other && name.equals(other.name) && type == other.type
                && getValues().equals(other.getValues());
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, getValues());
    }

    @Override
    public String toString() {
        // Name only; the game's also lists the value class and the values.
        return name;
    }
}
