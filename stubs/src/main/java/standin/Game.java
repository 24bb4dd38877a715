// The stand-in game used by the start (standin.Main) and by tests: one server with a flat overworld, the mod
// loaded once per JVM through standin.Loader, players joined on both the server and the client side.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_742;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

public final class Game {
    /** Half the side of the flat square generated around 0, 0. */
    public static final int FLAT_RADIUS = 64;
    public static final long SEED = 0L;

    private static boolean modLoaded;
    private static RuntimeException loadFailure;

    private final MinecraftServer server;
    private final class_3218 world;

    private Game(MinecraftServer server, class_3218 world) {
        this.server = server;
        this.world = world;
    }

    /** Loads the mod (first call only), builds the server and its flat overworld, registers commands, fires SERVER_STARTED. */
    public static Game start() {
        loadModOnce();
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(server, class_1937.OVERWORLD, SEED);
        world.generateFlat(-FLAT_RADIUS, FLAT_RADIUS, -FLAT_RADIUS, FLAT_RADIUS);
        server.addWorld(world);
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandDispatcher(), new class_7157(), class_2170.class_5364.INTEGRATED);

        class_310 client = class_310.method_1551();
        client.server = server;
        client.player = null;
        client.method_1507(null);

        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return new Game(server, world);
    }

    private static synchronized void loadModOnce() {
        if (!modLoaded) {
            modLoaded = true;
            try {
                Loader.load();
            } catch (RuntimeException e) {
                loadFailure = e;
            }
        }
        if (loadFailure != null) {
            throw new IllegalStateException("The mod failed to load", loadFailure);
        }
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3218 world() {
        return world;
    }

    /**
     * A player joins at the surface of 0, 0: the server player is spawned and listed, a client player of the same
     * name and UUID becomes MinecraftClient.player, then JOIN fires.
     */
    public class_3222 join(String name) {
        class_3222 player = new class_3222(server, world, name);
        double y = world.method_8624(class_2902.class_2903.field_13203, 0, 0);
        player.setPosition(0.5, y, 0.5);
        world.method_8649(player);
        server.method_3760().add(player);

        class_742 clientPlayer = new class_742(world, name);
        clientPlayer.setUuid(player.method_5667());
        clientPlayer.setPosition(0.5, y, 0.5);
        class_310.method_1551().player = clientPlayer;

        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, ServerPlayNetworking.getSender(player), server);
        return player;
    }

    /**
     * Runs a command line (a leading "/" is dropped) as the player (null for the console). Returns the command's
     * result, or prints the syntax error and returns 0.
     */
    public int runCommand(class_3222 player, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return server.getCommandDispatcher().execute(command, new class_2168(server, player));
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
            return 0;
        }
    }

    /** Runs n ticks: each a server tick, then a client tick. */
    public void tick(int n) {
        class_310 client = class_310.method_1551();
        for (int i = 0; i < n; i++) {
            server.tick();
            client.tick();
        }
    }
}
