// Stand-in for Minecraft's Screen (class_437): a titled GUI screen that keeps its children and draws them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 client;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by MinecraftClient.setScreen: sets size and text renderer, clears children, then runs init(). */
    public final void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
    }

    public List<class_364> children() {
        return List.copyOf(children);
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            if (child instanceof class_4068 drawable) drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 context) {
        // Fills one flat translucent colour; Minecraft draws a vertical gradient over the world,
        // or a textured background when no world is loaded.
        context.fill(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25422() {
        return true;
    }
}
