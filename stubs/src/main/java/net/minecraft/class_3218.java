// Stand-in for Minecraft's ServerWorld (class_3218): the server's world; tick() runs time, scheduled and random block
// ticks, entities and block-entity tickers.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 implements class_5281 {
    /**
     * Fixed at the game's default; in the game this is the randomTickSpeed game rule and can be
     * changed.
     */
    private static final int RANDOM_TICK_SPEED = 3;
    private static final int RANDOM_TICK_RADIUS = 128;

    private final MinecraftServer server;
    private final long seed;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed) {
        super(key, false, seed);
        this.server = server;
        this.seed = seed;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public long method_8412() {
        return seed;
    }

    @Override
    public void method_30771(class_1297 entity) {
        // Adds the entity alone; the game's version also spawns its passengers.
        method_8649(entity);
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (entity instanceof class_3222 player) players.add(player);
        }
        return players;
    }

    @Nullable
    public class_1297 method_14190(UUID uuid) {
        class_1297 entity = entities.get(uuid);
        return entity == null || entity.method_31481() ? null : entity;
    }

    // Particles are not drawn; the result is the number of players close enough to see them, as in the game.
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX,
            double deltaY, double deltaZ, double speed) {
        int seen = 0;
        for (class_3222 player : method_18456()) {
            if (player.method_5649(x, y, z) < 32.0 * 32.0) seen++;
        }
        return seen;
    }

    public void generateFlat(int minX, int maxX, int minZ, int maxZ) {
        class_2680 dirt = class_2246.field_10566.method_9564();
        class_2680 grass = class_2246.field_10219.method_9564();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = 60; y <= 62; y++) store(new class_2338(x, y, z), dirt);
                store(new class_2338(x, 63, z), grass);
            }
        }
    }

    /**
     * The game's tick also handles weather, the world border, fluid ticks, raids and block events,
     * which this stub leaves out.
     */
    public void tick() {
        tickTime();
        runScheduledTicks();
        runRandomTicks();
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (entity.method_31481()) continue;
            entity.field_6012++;
            entity.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
        tickBlockEntities();
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick pending : scheduledTicks) {
            if (pending.triggerTime() <= method_8510()) due.add(pending);
        }
        if (due.isEmpty()) return;
        scheduledTicks.removeAll(due);
        // Sorted by time only; the game also orders same-time ticks by priority.
        due.sort(Comparator.comparingLong(ScheduledTick::triggerTime));
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) tick.block().method_9588(state, this, tick.pos(), field_9229);
        }
    }

    // Each randomly ticking block near a player is picked with the game's odds: 3 picks per 16x16x16 section per tick.
    private void runRandomTicks() {
        List<class_3222> players = method_18456();
        if (players.isEmpty()) return;
        for (class_2338 pos : new ArrayList<>(randomTickPositions)) {
            if (field_9229.method_43048(4096) >= RANDOM_TICK_SPEED || !nearPlayer(pos, players)) continue;
            class_2680 state = method_8320(pos);
            if (state.ticksRandomly()) state.method_26204().method_9514(state, this, pos, field_9229);
        }
    }

    private static boolean nearPlayer(class_2338 pos, List<class_3222> players) {
        for (class_3222 player : players) {
            double dx = player.method_23317() - (pos.method_10263() + 0.5);
            double dz = player.method_23321() - (pos.method_10260() + 0.5);
            if (dx * dx + dz * dz <= RANDOM_TICK_RADIUS * RANDOM_TICK_RADIUS) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void tickBlockEntities() {
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            class_2338 pos = blockEntity.getPos();
            if (blockEntities.get(pos.method_10063()) != blockEntity) continue;
            class_2680 state = method_8320(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558<class_2586> ticker = provider.method_31645(this, state, (class_2591<class_2586>) blockEntity.getType());
                if (ticker != null) ticker.tick(this, pos, state, blockEntity);
            }
        }
    }
}
