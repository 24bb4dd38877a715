// Stand-in for Minecraft's DrawContext (class_332): records every draw call instead of drawing pixels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One recorded draw: "text" (x1,y1 = where drawn, x2,y2 = its extent) or "fill" (a rectangle). */
    public record Draw(String kind, String text, int x1, int y1, int x2, int y2, int color) {
    }

    public final List<Draw> draws = new ArrayList<>();

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        int end = x + textRenderer.getWidth(text);
        draws.add(new Draw("text", text, x, y, end, y + textRenderer.fontHeight, color));
        return end;
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.getWidth(text) / 2, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    /** The texts drawn so far, in order. */
    public List<String> texts() {
        return draws.stream().filter(d -> d.kind().equals("text")).map(Draw::text).toList();
    }
}
