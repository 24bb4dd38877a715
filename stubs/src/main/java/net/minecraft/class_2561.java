// Stand-in for Minecraft's Text (class_2561): a chat text; getString() gives its plain text (no language lookup).
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    /** A translatable text; without a language table its plain text is the key. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** The plain text, with appended siblings. */
    String getString();
}
