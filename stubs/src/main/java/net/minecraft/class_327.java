// Stand-in for Minecraft's TextRenderer (class_327): measures text with a fixed 6-pixel advance per glyph.
package net.minecraft;

public class class_327 {
    public final int fontHeight = 9;

    /** Width in pixels; formatting codes (a section sign and the following character) take no space. */
    public int getWidth(String text) {
        int glyphs = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                glyphs++;
            }
        }
        return glyphs * 6;
    }

    public int getWidth(class_2561 text) {
        return getWidth(text.getString());
    }
}
