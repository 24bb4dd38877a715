// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its task queue and screen.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private static final class_310 INSTANCE = new class_310();

    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;
    public class_742 player;
    public MinecraftServer server;

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Queues a task for the next client tick. */
    public synchronized void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, including those they queue themselves. */
    public void tick() {
        Runnable task;
        while ((task = poll()) != null) task.run();
    }

    private synchronized Runnable poll() {
        return tasks.poll();
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
