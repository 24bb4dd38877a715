// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): renders client players with the player model.
// method_4215 render, method_4216 getTexture and method_4217 scale are the mixin targets.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(context.method_32167(slim ? class_5602.PLAYER_SLIM : class_5602.PLAYER), slim), 0.5F);
    }

    @Override
    public final void render(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4215(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        setModelPose(player);
        super.render(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    // Spectators show only their head; everyone else shows every part.
    private void setModelPose(class_742 player) {
        class_591<class_742> model = method_4038();
        // Overlay layers follow only spectator mode here; the game also applies the player's
        // chosen skin parts.
        boolean all = !player.method_7325();
        model.field_3398.field_3665 = true;
        model.field_3394.field_3665 = true;
        for (class_630 part : new class_630[] {model.field_3391, model.field_3483, model.field_27433, model.field_3401,
                model.field_3484, model.field_3486, model.field_3397, model.field_3392, model.field_3482, model.field_3479}) {
            part.field_3665 = all;
        }
    }

    @Override
    public final class_2960 method_3931(class_742 player) {
        return method_4216(player);
    }

    public class_2960 method_4216(class_742 player) {
        // Always a default skin picked by model here; the game's renderer returns the player's own
        // skin.
        String skin = "slim".equals(player.method_3121()) ? "slim/alex" : "wide/steve";
        return new class_2960("minecraft", "textures/entity/player/" + skin + ".png");
    }

    @Override
    protected final void method_4042(class_742 player, class_4587 matrices, float tickDelta) {
        method_4217(player, matrices, tickDelta);
    }

    protected void method_4217(class_742 player, class_4587 matrices, float tickDelta) {
        matrices.method_22905(0.9375F, 0.9375F, 0.9375F);
    }
}
