// Stand-in for Minecraft's BlockItem (class_1747): an item that places its block on use.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_1792.BLOCK_ITEMS.put(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    /** Places the block at the clicked position if it is replaceable, else next to it on the clicked side. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_45474()) {
            pos = pos.method_10093(context.method_8038());
        }
        if (!world.method_8320(pos).method_45474()) {
            return class_1269.FAIL;
        }
        class_2680 state = block.method_9564();
        if (!state.method_26184(world, pos)) {
            return class_1269.FAIL;
        }
        if (!world.method_8652(pos, state, 11)) {
            return class_1269.FAIL;
        }
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        block.method_9567(world, pos, state, player, stack);
        if (player == null || !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
