// Stand-in for Minecraft's Block (class_2248): builds its states through appendProperties, keeps the default state.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(new class_238(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0));
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
            class_1799 itemStack) {
    }

    /**
     * Unlike vanilla, this does not check the doTileDrops game rule, so the stack always spawns on
     * a world that is not client-side.
     */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) return;
        double x = pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        double y = pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5 - 0.125;
        double z = pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        class_1542 item = new class_1542(world, x, y, z, stack);
        item.method_6988();
        world.method_8649(item);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
