// Stand-in for Fabric API's ClientPlayNetworking: client receivers by channel id. The client of this JVM is the
// player of MinecraftClient.player; it is mapped to the server player of the same UUID.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    /** Registers the receiver of a channel; false (and nothing changes) if the channel already has one. */
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** Sends to the server: the server receiver gets the server player of the client player's UUID. */
    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client.player == null || client.server == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_3222 player = client.server.method_3760().method_14602(client.player.method_5667());
        if (player != null) {
            ServerPlayNetworking.receive(player, channel, buf);
        }
    }

    /** Delivers a packet the server sent to the given player, if that player is this JVM's client player. */
    public static void receive(class_3222 target, class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client.player == null || !client.player.method_5667().equals(target.method_5667())) {
            return;
        }
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) {
            PacketSender responseSender = ClientPlayNetworking::send;
            handler.receive(client, new class_634(), buf, responseSender);
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
