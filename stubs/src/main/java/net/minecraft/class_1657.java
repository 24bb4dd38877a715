// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with inventory, abilities, item cooldowns,
// game-mode flags and the messages it was sent (kept in sentMessages).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    /** A message the player was sent: chat (overlay false) or action bar (overlay true). */
    public record SentMessage(class_2561 text, boolean overlay) {
    }

    public final List<SentMessage> sentMessages = new ArrayList<>();
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    private boolean creative;
    private boolean spectator;

    public class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    public static class_5132.class_5133 createPlayerAttributes() {
        return class_1309.createLivingAttributes().method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1);
    }

    @Override
    public String method_5820() {
        return name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        sentMessages.add(new SentMessage(message, overlay));
    }

    public class_269 method_7327() {
        return method_5682().method_3845();
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    // Game mode flags.

    public boolean method_7337() {
        return creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    /** Creative: the abilities say creative mode, flying allowed, invulnerable. */
    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.field_7477 = creative;
        abilities.allowFlying = creative || spectator;
        abilities.invulnerable = creative || spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
        abilities.allowFlying = creative || spectator;
        abilities.invulnerable = creative || spectator;
    }

    @Override
    public boolean canTakeDamage() {
        return !abilities.invulnerable;
    }

    /** Players answer their own pose table, as in the game, and do not call Entity's. */
    @Override
    public class_4048 method_18377(class_4050 pose) {
        return switch (pose) {
            case CROUCHING -> class_4048.changing(0.6F, 1.5F);
            case SLEEPING, DYING -> class_4048.method_18385(0.2F, 0.2F);
            default -> class_4048.changing(0.6F, 1.8F);
        };
    }

    // Hands: the selected hotbar slot and the off-hand slot of the inventory.

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? inventory.getMainHandStack()
                : inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        inventory.setStack(hand == class_1268.MAIN_HAND ? inventory.selectedSlot : class_1661.OFF_HAND_SLOT, stack);
    }

    // Items.

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /** Drops the stack in front of the player (pickup delay 40 ticks); null for an empty stack. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.62 - 0.3, method_23321(), stack);
        item.method_6982(40);
        class_243 forward = class_243.method_1030(method_36455(), method_36454()).method_1021(0.3);
        item.method_18800(forward.field_1352, forward.field_1351 + 0.1, forward.field_1350);
        method_37908().method_8649(item);
        return item;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.update();
    }

    /** A dead player stays (the stand-in has no respawn screen); it is not removed from the world. */
    @Override
    protected void updatePostDeath() {
    }

    /** Players are moved by their client, not by the server's physics. */
    @Override
    protected void tickMovement() {
    }
}
