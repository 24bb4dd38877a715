// Stand-in for Minecraft's World (class_1937): blocks in a map, block entities, entities, time, weather, difficulty,
// game rules, heightmaps and a simple light model.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_4538 {
    public static final class_5321<class_1937> OVERWORLD =
            class_5321.method_29179(class_5321.ofRegistry(new class_2960("minecraft", "dimension")), new class_2960("minecraft", "overworld"));
    /**
     * Every world gets this fixed height range, whereas vanilla reads the bottom and the height
     * from the world's dimension type.
     */
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;

    public final class_5819 field_9229;
    public final boolean field_9236;
    private final class_5321<class_1937> registryKey;
    private final class_1928 gameRules = new class_1928();
    private class_1267 difficulty = class_1267.NORMAL;
    private long time;
    private long timeOfDay;
    private boolean raining;

    final Map<Long, class_2680> blocks = new HashMap<>();
    final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    final Set<class_2338> randomTickPositions = new LinkedHashSet<>();
    private final Map<class_2338, Integer> lightSources = new LinkedHashMap<>();
    private int maxBlockY = BOTTOM_Y - 1;
    final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    record ScheduledTick(class_2338 pos, class_2248 block, long triggerTime) {
    }

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient, long seed) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
        this.field_9229 = class_5819.create(seed);
    }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).getFluidState();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * The flags argument is never read, and this stub runs no neighbour updates and sends no
     * client notification, whereas vanilla uses the flags to choose both.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < BOTTOM_Y || pos.method_10264() >= TOP_Y) return false;
        class_2338 at = pos.method_10062();
        class_2680 old = method_8320(at);
        if (old == state) return false;
        store(at, state);
        old.method_26204().method_9536(old, this, at, state, false);
        long key = at.method_10063();
        class_2586 existing = blockEntities.get(key);
        if (existing != null && (!old.method_27852(state.method_26204()) || !existing.getType().supports(state))) {
            blockEntities.remove(key);
            existing = null;
        }
        if (method_8320(at) == state && state.method_26204() instanceof class_2343 provider) {
            if (existing == null) {
                class_2586 created = provider.method_10123(at, state);
                if (created != null) {
                    created.setWorld(this);
                    blockEntities.put(key, created);
                }
            } else {
                existing.setCachedState(state);
            }
        }
        return true;
    }

    void store(class_2338 pos, class_2680 state) {
        long key = pos.method_10063();
        if (state.method_26215()) blocks.remove(key); else blocks.put(key, state);
        if (state.ticksRandomly()) randomTickPositions.add(pos); else randomTickPositions.remove(pos);
        int luminance = state.getLuminance();
        if (luminance > 0) lightSources.put(pos, luminance); else lightSources.remove(pos);
        if (!state.method_26215() && pos.method_10264() > maxBlockY) maxBlockY = pos.method_10264();
    }

    /**
     * The move argument is ignored and the position always becomes air, whereas vanilla puts the
     * fluid's block state there, so water stays where a waterlogged block stood.
     */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /**
     * Unlike vanilla, the drop is one item of the block's own form rather than its loot table, no
     * break effect plays, and breakingEntity is unused.
     */
    public boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) {
            class_1792 item = state.method_26204().method_8389();
            if (item != class_1802.field_8162) class_2248.method_9577(this, pos, new class_1799(item));
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        class_2338 at = pos.method_10062();
        for (ScheduledTick pending : scheduledTicks) {
            if (pending.pos().equals(at) && pending.block() == block) return;
        }
        scheduledTicks.add(new ScheduledTick(at, block, time + delay));
    }

    // ---- height, heightmaps, sky and light ----

    @Override
    public boolean method_8608() {
        return field_9236;
    }

    @Override
    public int method_31600() {
        return TOP_Y;
    }

    @Override
    public int method_31607() {
        return BOTTOM_Y;
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = Math.min(maxBlockY, TOP_Y - 1); y >= BOTTOM_Y; y--) {
            if (type.getBlockPredicate().test(method_8320(new class_2338(x, y, z)))) return y + 1;
        }
        return BOTTOM_Y;
    }

    @Override
    public boolean method_8311(class_2338 pos) {
        return skyLight(pos) >= 15;
    }

    @Override
    public int method_22335(class_2338 pos, int ambientDarkness) {
        return Math.max(skyLight(pos) - ambientDarkness, blockLight(pos));
    }

    // Sky light: 15 under open sky, minus one per leaves or water block above; an opaque block above stops it,
    // and then light leaking in from a lit neighbouring column counts one less.
    private int skyLight(class_2338 pos) {
        int light = columnSkyLight(pos.method_10263(), pos.method_10264(), pos.method_10260());
        if (light < 14 && !method_8320(pos).blocksSkyLight()) {
            int[][] sides = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
            for (int[] side : sides) {
                light = Math.max(light, columnSkyLight(pos.method_10263() + side[0], pos.method_10264(), pos.method_10260() + side[1]) - 1);
            }
        }
        return Math.max(0, light);
    }

    private int columnSkyLight(int x, int y, int z) {
        int light = 15;
        for (int yy = y; yy <= maxBlockY; yy++) {
            class_2680 state = method_8320(new class_2338(x, yy, z));
            if (state.method_26215()) continue;
            if (state.method_26204() instanceof class_2397 || state.method_27852(class_2246.WATER)) {
                light--;
            } else if (state.blocksSkyLight()) {
                return 0;
            }
        }
        return Math.max(0, light);
    }

    // Block light: the brightest light source, less one per block of distance (walls are not considered).
    private int blockLight(class_2338 pos) {
        int light = 0;
        for (Map.Entry<class_2338, Integer> source : lightSources.entrySet()) {
            class_2338 at = source.getKey();
            int distance = Math.abs(at.method_10263() - pos.method_10263()) + Math.abs(at.method_10264() - pos.method_10264())
                    + Math.abs(at.method_10260() - pos.method_10260());
            light = Math.max(light, source.getValue() - distance);
        }
        return light;
    }

    // ---- time, weather, rules ----

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    protected void tickTime() {
        time++;
        timeOfDay++;
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_8530() {
        return ambientDarkness() < 4;
    }

    // As in the overworld: darkness from the sun angle, deepened by rain.
    int ambientDarkness() {
        double d = timeOfDay / 24000.0 - 0.25;
        d -= Math.floor(d);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        double skyAngle = (d * 2.0 + e) / 3.0;
        double f = 1.0 - (Math.cos(skyAngle * Math.PI * 2.0) * 2.0 + 0.5);
        f = 1.0 - Math.max(0.0, Math.min(1.0, f));
        f *= 1.0 - (raining ? 5.0 / 16.0 : 0.0);
        return (int) ((1.0 - f) * 11.0);
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public class_1267 method_8407() {
        return difficulty;
    }

    public void setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * The pos argument is ignored, whereas vanilla's local difficulty also weighs the chunk's
     * inhabited time and the moon phase.
     */
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(difficulty);
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /**
     * This is always null here, even for a world that is not client-side, whereas vanilla's server
     * world returns its server.
     */
    @Nullable
    public MinecraftServer method_8503() {
        return null;
    }

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume,
            float pitch) {
        // Sounds are not played by the stand-in.
    }

    // ---- entities ----

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.containsKey(entity.method_5667())) return false;
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public List<class_1297> entities() {
        List<class_1297> live = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (!entity.method_31481()) live.add(entity);
        }
        return live;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (entityClass.isInstance(entity) && entity.method_5829().intersects(box)) {
                T typed = entityClass.cast(entity);
                if (predicate.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (entity instanceof class_1657 player) players.add(player);
        }
        return players;
    }

    @Nullable
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        double closestSq = Double.MAX_VALUE;
        for (class_1657 player : method_18456()) {
            if (player.method_7325()) continue;
            double sq = player.method_5649(entity.method_23317(), entity.method_23318(), entity.method_23321());
            if ((maxDistance < 0.0 || sq < maxDistance * maxDistance) && sq < closestSq) {
                closest = player;
                closestSq = sq;
            }
        }
        return closest;
    }

    @Nullable
    public class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }
}
