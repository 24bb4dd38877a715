// Stand-in for Minecraft's SpawnEggItem (class_1826): used on a block, spawns its entity type there.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    /** Spawns the entity on the clicked block (inside it when replaceable), initialised as a spawn-egg spawn, named like the stack. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        class_2338 pos = context.method_8037();
        // Minecraft chooses by whether the clicked block's collision shape is empty, not whether
        // it is replaceable, and first lets a clicked spawner take the egg's type.
        class_2338 spawnPos = world.method_8320(pos).method_45474() ? pos : pos.method_10093(context.method_8038());
        class_1297 entity = type.method_5883(world);
        if (entity == null) {
            return class_1269.field_5811;
        }
        class_1799 stack = context.method_8041();
        entity.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5,
                world.field_9229.method_43057() * 360.0f, 0.0f);
        if (stack.hasCustomName()) {
            entity.method_5665(stack.method_7964());
        }
        if (world instanceof class_3218 serverWorld && entity instanceof class_1308 mob) {
            mob.method_5943(serverWorld, serverWorld.method_8404(spawnPos), class_3730.SPAWN_EGG, null, null);
        }
        world.method_8649(entity);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return class_1269.CONSUME;
    }
}
