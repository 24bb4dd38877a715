// Stand-in for Minecraft's MutableText (class_5250): a literal or translatable text with appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = Objects.requireNonNull(content);
        this.translatable = translatable;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        // Translatable content shows as its raw key here, whereas the game's getString looks the
        // key up in the current language.
        StringBuilder sb = new StringBuilder(content);
        for (class_2561 sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && translatable == t.translatable && content.equals(t.content)
                && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, translatable, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
