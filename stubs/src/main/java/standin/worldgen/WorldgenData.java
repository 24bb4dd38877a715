// Stand-in for the game's data-driven world generation: loads data/*/worldgen/**.json from the class path,
// checks the keys the code and the data name, and places configured and placed features.
package standin.worldgen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_3031;
import net.minecraft.class_3218;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6686;
import net.minecraft.class_6796;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;
import standin.Json;

/**
 * The world-generation data found on the class path. Kinds: "biome", "configured_feature", "placed_feature";
 * any other folder under worldgen/ is kept by id only. Ids in the minecraft namespace name vanilla content that
 * the stand-in does not hold, so the key checks skip them.
 */
public final class WorldgenData {
    private static final Pattern RESOURCE = Pattern.compile("data/([^/]+)/worldgen/([^/]+)/(.+)\\.json");
    private static final String VANILLA = "minecraft";
    private static WorldgenData loaded;

    /** kind -> id -> parsed JSON, in id order. */
    private final Map<String, Map<class_2960, Object>> data = new TreeMap<>();
    private final Map<class_2960, class_2975<?, ?>> configuredCache = new HashMap<>();
    private final Map<class_2960, class_6796> placedCache = new HashMap<>();
    private final Map<class_2960, class_1959> biomeCache = new HashMap<>();
    private class_2378<class_1959> biomeRegistry;
    private final Map<String, class_3031<Map<String, Object>>> vanillaFeatures = new HashMap<>();

    private WorldgenData() {
        vanillaFeatures.put("minecraft:tree", new VanillaFeature(this::placeTree));
        vanillaFeatures.put("minecraft:random_patch", new VanillaFeature(this::placePatch));
        vanillaFeatures.put("minecraft:simple_block", new VanillaFeature(this::placeSimpleBlock));
    }

    /** The data on the class path, read on first use. */
    public static synchronized WorldgenData get() {
        if (loaded == null) {
            WorldgenData fresh = new WorldgenData();
            scanClassPath().forEach(fresh::read);
            loaded = fresh;
        }
        return loaded;
    }

    /** Reads the given resources (path "data/ns/worldgen/kind/name.json" -> JSON text) instead of the class path. */
    public static WorldgenData of(Map<String, String> resources) {
        WorldgenData fresh = new WorldgenData();
        resources.forEach(fresh::read);
        return fresh;
    }

    /** Places a configured feature (or a placed one, for a placed-feature key) at pos; false when it is unknown or places nothing. */
    public static boolean placeConfigured(class_3218 world, class_5321<?> key, class_2338 pos, class_5819 random) {
        WorldgenData data = get();
        class_2960 id = key.method_29177();
        if (isKeyOf(key, class_7924.field_41245)) {
            class_6796 placed = data.placedFeature(id);
            return placed != null && data.place(placed, world, random, pos);
        }
        class_2975<?, ?> configured = data.configuredFeature(id);
        return configured != null && configured.generate(world, random, pos);
    }

    // ----- lookups -----

    /** The ids read for one kind, e.g. "biome", "configured_feature", "placed_feature", "structure". */
    public Set<class_2960> ids(String kind) {
        return Collections.unmodifiableSet(data.getOrDefault(kind, Map.of()).keySet());
    }

    /** Whether the data holds the key (biome, configured feature or placed feature keys). */
    public boolean exists(class_5321<?> key) {
        String kind = kindOf(key);
        return kind != null && ids(kind).contains(key.method_29177());
    }

    public class_1959 biome(class_2960 id) {
        Object json = data.getOrDefault("biome", Map.of()).get(id);
        if (json == null) {
            return null;
        }
        return biomeCache.computeIfAbsent(id, i -> parseBiome(map(json, "biome " + i)));
    }

    /** All biomes of the data, registered by id. */
    public synchronized class_2378<class_1959> biomeRegistry() {
        if (biomeRegistry == null) {
            // This registry holds only the biomes read from the data; vanilla biomes are in it
            // only if their JSON is on the class path.
            class_2378<class_1959> registry = new class_2378<>(class_7924.field_41236);
            for (class_2960 id : ids("biome")) {
                class_2378.method_10230(registry, id, biome(id));
            }
            biomeRegistry = registry;
        }
        return biomeRegistry;
    }

    public class_2975<?, ?> configuredFeature(class_2960 id) {
        Object json = data.getOrDefault("configured_feature", Map.of()).get(id);
        if (json == null) {
            return null;
        }
        class_2975<?, ?> cached = configuredCache.get(id);
        if (cached == null) {
            cached = buildConfigured(map(json, "configured feature " + id), "configured feature " + id);
            configuredCache.put(id, cached);
        }
        return cached;
    }

    public class_6796 placedFeature(class_2960 id) {
        Object json = data.getOrDefault("placed_feature", Map.of()).get(id);
        if (json == null) {
            return null;
        }
        return placedCache.computeIfAbsent(id, i -> parsePlaced(map(json, "placed feature " + i), "placed feature " + i));
    }

    // ----- key checks -----

    /**
     * Every key named by the data or by the code (biome modifications, TerraBlender regions, surface rules) that
     * does not exist, as readable problems; empty when all exist. Keys in the minecraft namespace are not checked.
     */
    public List<String> checkKeys() {
        List<String> problems = new ArrayList<>();
        for (Map.Entry<class_2960, Object> e : data.getOrDefault("placed_feature", Map.of()).entrySet()) {
            checkPlaced(e.getValue(), "placed feature " + e.getKey(), problems);
        }
        for (Map.Entry<class_2960, Object> e : data.getOrDefault("configured_feature", Map.of()).entrySet()) {
            checkConfigured(e.getValue(), "configured feature " + e.getKey(), problems);
        }
        for (Map.Entry<class_2960, Object> e : data.getOrDefault("biome", Map.of()).entrySet()) {
            checkBiome(map(e.getValue(), "biome " + e.getKey()), "biome " + e.getKey(), problems);
        }
        for (BiomeModifications.FeatureAddition addition : BiomeModifications.features()) {
            requireKey(addition.feature(), "BiomeModifications.addFeature", problems);
        }
        for (RegionType type : RegionType.values()) {
            for (Region region : Regions.get(type)) {
                region.entries().forEach(entry -> requireKey(entry.getSecond(), "region " + region.getName(), problems));
            }
        }
        for (SurfaceRuleManager.RuleCategory category : SurfaceRuleManager.RuleCategory.values()) {
            SurfaceRuleManager.getRules(category).forEach((namespace, rule) -> class_6686.biomesNamed(rule)
                    .forEach(biome -> requireKey(biome, "surface rules of " + namespace, problems)));
        }
        return problems;
    }

    /** Adds a problem when a key (biome, configured or placed feature) is missing; minecraft keys pass. */
    public void requireKey(class_5321<?> key, String where, List<String> problems) {
        if (!VANILLA.equals(key.method_29177().method_12836()) && !exists(key)) {
            problems.add(where + ": missing " + kindOf(key) + " " + key.method_29177());
        }
    }

    private void checkBiome(Map<String, Object> json, String where, List<String> problems) {
        for (Object step : list(json.getOrDefault("features", List.of()), where + " features")) {
            for (Object ref : list(step, where + " features")) {
                requireId("placed_feature", id(ref), where, problems);
            }
        }
        Object carvers = json.get("carvers");
        if (carvers instanceof Map<?, ?> byStep) {
            for (Object refs : byStep.values()) {
                for (Object ref : refs instanceof List<?> l ? l : List.of(refs)) {
                    requireId("configured_carver", id(ref), where, problems);
                }
            }
        }
        Object spawners = json.get("spawners");
        if (spawners instanceof Map<?, ?> byGroup) {
            for (Object entries : byGroup.values()) {
                for (Object entry : list(entries, where + " spawners")) {
                    class_2960 type = id(map(entry, where + " spawner").get("type"));
                    if (!VANILLA.equals(type.method_12836()) && !class_7923.field_41177.containsId(type)) {
                        problems.add(where + ": missing entity type " + type);
                    }
                }
            }
        }
    }

    private void checkPlaced(Object json, String where, List<String> problems) {
        if (json instanceof String ref) {
            requireId("placed_feature", id(ref), where, problems);
            return;
        }
        Object feature = map(json, where).get("feature");
        if (feature instanceof String ref) {
            requireId("configured_feature", id(ref), where, problems);
        } else {
            checkConfigured(feature, where, problems);
        }
    }

    private void checkConfigured(Object json, String where, List<String> problems) {
        if (json instanceof String ref) {
            requireId("configured_feature", id(ref), where, problems);
            return;
        }
        Map<String, Object> feature = map(json, where);
        class_2960 type = id(feature.get("type"));
        if (!VANILLA.equals(type.method_12836()) && !class_7923.field_41144.containsId(type)) {
            problems.add(where + ": missing feature type " + type);
        }
        checkConfigValues(feature.get("config"), where, problems);
    }

    /** Walks a config: block states must name registered blocks; nested features must exist. */
    private void checkConfigValues(Object value, String where, List<String> problems) {
        if (value instanceof Map<?, ?> m) {
            if (m.get("Name") instanceof String name) {
                class_2960 block = id(name);
                if (!VANILLA.equals(block.method_12836()) && !class_7923.field_41175.containsId(block)) {
                    problems.add(where + ": missing block " + block);
                }
            }
            for (Map.Entry<?, ?> e : m.entrySet()) {
                String key = String.valueOf(e.getKey());
                if (key.equals("feature") || key.equals("default")) {
                    checkPlaced(e.getValue(), where, problems);
                } else if (key.equals("features") && e.getValue() instanceof List<?> entries) {
                    for (Object entry : entries) {
                        checkPlaced(entry instanceof Map<?, ?> em && em.containsKey("chance") ? em.get("feature") : entry,
                                where, problems);
                    }
                } else {
                    checkConfigValues(e.getValue(), where, problems);
                }
            }
        } else if (value instanceof List<?> l) {
            l.forEach(v -> checkConfigValues(v, where, problems));
        }
    }

    private void requireId(String kind, class_2960 id, String where, List<String> problems) {
        if (!VANILLA.equals(id.method_12836()) && !ids(kind).contains(id)) {
            problems.add(where + ": missing " + kind + " " + id);
        }
    }

    // ----- placing -----

    /** Runs a placed feature's placement modifiers from origin, then its configured feature at each position. */
    public boolean place(class_6796 placed, class_5281 world, class_5819 random, class_2338 origin) {
        // Each modifier runs over all positions before the next one starts, whereas vanilla chains
        // modifiers through lazy streams that carry one position through to the end first, so
        // random numbers are drawn in another order and a seeded result need not match the game's.
        List<class_2338> positions = List.of(origin);
        for (Map<String, Object> modifier : placed.placement()) {
            List<class_2338> next = new ArrayList<>();
            for (class_2338 pos : positions) {
                applyModifier(modifier, world, random, pos, next);
            }
            positions = next;
        }
        class_2975<?, ?> configured = placed.inlineFeature() != null ? placed.inlineFeature()
                : configuredFeature(placed.feature().method_29177());
        if (configured == null) {
            throw new IllegalStateException("Unknown configured feature " + placed.feature().method_29177());
        }
        boolean any = false;
        for (class_2338 pos : positions) {
            any |= configured.generate(world, random, pos);
        }
        return any;
    }

    /**
     * in_square, heightmap, rarity_filter and block_predicate_filter act; the other
     * modifiers (biome, surface filters, ...) pass every position, since the stand-in world keeps no biomes.
     */
    private void applyModifier(Map<String, Object> modifier, class_5281 world, class_5819 random, class_2338 pos,
                               List<class_2338> out) {
        switch (String.valueOf(id(modifier.get("type")))) {
            case "minecraft:in_square" -> out.add(pos.method_10069(random.method_43048(16), 0, random.method_43048(16)));
            case "minecraft:heightmap" -> {
                String heightmap = String.valueOf(modifier.getOrDefault("heightmap", "WORLD_SURFACE_WG"));
                // Only two heightmap types are used: any name starting with MOTION_BLOCKING, the
                // NO_LEAVES variant included, takes one, and every other name, such as
                // OCEAN_FLOOR_WG or WORLD_SURFACE, takes the other, whereas vanilla's heightmap
                // modifier requires the field and uses the exact heightmap named.
                class_2902.class_2903 type = heightmap.startsWith("MOTION_BLOCKING")
                        ? class_2902.class_2903.field_13203 : class_2902.class_2903.field_13194;
                out.add(new class_2338(pos.method_10263(), world.method_8624(type, pos.method_10263(), pos.method_10260()),
                        pos.method_10260()));
            }
            case "minecraft:rarity_filter" -> {
                if (random.method_43057() < 1.0F / intValue(modifier.get("chance"), random)) {
                    out.add(pos);
                }
            }
            case "minecraft:block_predicate_filter" -> {
                if (test(modifier.get("predicate"), world, pos)) {
                    out.add(pos);
                }
            }
            // count and other modifiers that yield several positions give exactly one here, so a
            // feature vanilla would repeat is tried once per incoming position.
            default -> out.add(pos);
        }
    }

    /** Block predicates: matching_blocks; others hold. */
    private boolean test(Object predicate, class_5281 world, class_2338 pos) {
        Map<String, Object> p = map(predicate, "block predicate");
        class_2338 at = offset(pos, p.get("offset"));
        switch (String.valueOf(id(p.get("type")))) {
            case "minecraft:matching_blocks": {
                Object blocks = p.get("blocks");
                class_2960 here = class_7923.field_41175.method_10221(world.method_8320(at).method_26204());
                for (Object block : blocks instanceof List<?> l ? l : List.of(blocks)) {
                    if (id(block).equals(here)) {
                        return true;
                    }
                }
                return false;
            }
            default:
                return true;
        }
    }

    /** minecraft:tree: a straight trunk of the trunk block, then a canopy of the foliage block around its top. */
    private boolean placeTree(class_5821<Map<String, Object>> context) {
        Map<String, Object> config = context.getConfig();
        class_5281 world = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        Map<String, Object> trunkPlacer = map(config.get("trunk_placer"), "trunk_placer");
        // The trunk_placer and foliage_placer types are not read: every tree gets this straight
        // trunk and simple canopy, and vanilla's dirt below the trunk, decorators and root placers
        // are left out.
        int height = intValue(trunkPlacer.get("base_height"), random)
                + random.method_43048(intValue(trunkPlacer.getOrDefault("height_rand_a", 0L), random) + 1)
                + random.method_43048(intValue(trunkPlacer.getOrDefault("height_rand_b", 0L), random) + 1);
        Map<String, Object> foliagePlacer = map(config.get("foliage_placer"), "foliage_placer");
        int radius = intValue(foliagePlacer.getOrDefault("radius", 2L), random);
        int offset = intValue(foliagePlacer.getOrDefault("offset", 0L), random);
        int foliageHeight = intValue(foliagePlacer.getOrDefault("height", 3L), random);
        if (origin.method_10264() < world.method_31607() || origin.method_10264() + height + offset + 1 >= world.method_31600()) {
            return false;
        }
        for (int dy = 0; dy < height; dy++) {
            if (!canReplace(world, origin.method_10086(dy))) {
                return false;
            }
        }
        for (int dy = 0; dy < height; dy++) {
            world.method_8652(origin.method_10086(dy), provide(config.get("trunk_provider"), random), 3);
        }
        int top = origin.method_10264() + height - 1 + offset;
        for (int y = top - foliageHeight + 1; y <= top + 1; y++) {
            int r = y >= top ? Math.max(radius - 1, 0) : radius;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (r > 0 && Math.abs(dx) == r && Math.abs(dz) == r) {
                        continue;
                    }
                    class_2338 pos = new class_2338(origin.method_10263() + dx, y, origin.method_10260() + dz);
                    if (canReplace(world, pos)) {
                        world.method_8652(pos, provide(config.get("foliage_provider"), random), 3);
                    }
                }
            }
        }
        return true;
    }

    /** random_patch / flower: tries positions spread around the origin and places the inner placed feature. */
    private boolean placePatch(class_5821<Map<String, Object>> context) {
        Map<String, Object> config = context.getConfig();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        int tries = intValue(config.getOrDefault("tries", 128L), random);
        int xz = intValue(config.getOrDefault("xz_spread", 7L), random);
        int y = intValue(config.getOrDefault("y_spread", 3L), random);
        class_6796 feature = placedRef(config.get("feature"), "patch feature");
        int placed = 0;
        for (int i = 0; i < tries; i++) {
            class_2338 pos = origin.method_10069(random.method_43048(xz + 1) - random.method_43048(xz + 1),
                    random.method_43048(y + 1) - random.method_43048(y + 1),
                    random.method_43048(xz + 1) - random.method_43048(xz + 1));
            if (place(feature, context.method_33652(), random, pos)) {
                placed++;
            }
        }
        return placed > 0;
    }

    /** simple_block: the to_place state where the spot is free and the state can stand there. */
    private boolean placeSimpleBlock(class_5821<Map<String, Object>> context) {
        class_5281 world = context.method_33652();
        class_2338 pos = context.method_33655();
        class_2680 state = provide(context.getConfig().get("to_place"), context.method_33654());
        // A free spot is required here on top of the state's own placement check, which vanilla's
        // simple_block does not demand itself, and a two-block-tall plant is set as one block in
        // its default state rather than as both halves.
        if (!canReplace(world, pos) || !state.method_26184(world, pos)) {
            return false;
        }
        return world.method_8652(pos, state, 2);
    }

    private static boolean canReplace(class_5281 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.method_26215() || state.method_45474();
    }

    // ----- parsing -----

    private void read(String path, String text) {
        Matcher m = RESOURCE.matcher(path);
        if (!m.matches()) {
            return;
        }
        class_2960 id = new class_2960(m.group(1), m.group(3));
        String kind = m.group(2);
        Map<class_2960, Object> byId = data.computeIfAbsent(kind, k -> new TreeMap<>());
        if (byId.containsKey(id)) {
            return; // the first class path entry wins, as with resources
        }
        try {
            byId.put(id, Json.parse(text));
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Bad JSON in " + path + ": " + e.getMessage(), e);
        }
    }

    private class_1959 parseBiome(Map<String, Object> json) {
        List<List<class_5321<class_6796>>> features = new ArrayList<>();
        for (Object step : list(json.getOrDefault("features", List.of()), "biome features")) {
            List<class_5321<class_6796>> keys = new ArrayList<>();
            for (Object ref : list(step, "biome features")) {
                keys.add(class_5321.method_29179(class_7924.field_41245, id(ref)));
            }
            features.add(keys);
        }
        // Only temperature, downfall, has_precipitation and features are read; the first two
        // default to 0.5 and precipitation to true here, where vanilla's biome codec requires all
        // three, and effects, spawners and carvers are not kept.
        return new class_1959(((Number) json.getOrDefault("temperature", 0.5)).floatValue(),
                ((Number) json.getOrDefault("downfall", 0.5)).floatValue(),
                Boolean.TRUE.equals(json.getOrDefault("has_precipitation", Boolean.TRUE)), features);
    }

    @SuppressWarnings("unchecked")
    private class_6796 parsePlaced(Map<String, Object> json, String where) {
        List<Map<String, Object>> placement = new ArrayList<>();
        for (Object modifier : list(json.getOrDefault("placement", List.of()), where + " placement")) {
            placement.add(map(modifier, where + " placement"));
        }
        Object feature = json.get("feature");
        if (feature instanceof String ref) {
            class_5321<class_2975<?, ?>> key = class_5321.method_29179(class_7924.field_41239, id(ref));
            return new class_6796(key, null, placement);
        }
        return new class_6796(null, buildConfigured(map(feature, where + " feature"), where), placement);
    }

    /** A placed feature given by id (string) or written inline (object). */
    private class_6796 placedRef(Object ref, String where) {
        if (ref instanceof String s) {
            class_6796 placed = placedFeature(id(s));
            if (placed == null) {
                throw new IllegalStateException(where + ": unknown placed feature " + s);
            }
            return placed;
        }
        return parsePlaced(map(ref, where), where);
    }

    /**
     * The feature type comes from the stand-in's vanilla types (minecraft namespace) or from the FEATURE registry
     * (the mod's own types, whose config is their codec's unit value).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class_2975<?, ?> buildConfigured(Map<String, Object> json, String where) {
        class_2960 type = id(json.get("type"));
        Map<String, Object> config = json.get("config") == null ? Map.of() : map(json.get("config"), where + " config");
        class_3031<Map<String, Object>> vanilla = vanillaFeatures.get(type.toString());
        if (vanilla != null) {
            return new class_2975<>(type, vanilla, config);
        }
        class_3031 feature = class_7923.field_41144.method_10223(type);
        if (feature == null) {
            throw new IllegalStateException(where + ": unknown feature type " + type);
        }
        Object featureConfig = feature.codec() != null ? feature.codec().defaultValue() : config;
        return new class_2975(type, feature, featureConfig);
    }

    /** A block state provider: simple_state_provider. */
    private class_2680 provide(Object provider, class_5819 random) {
        Map<String, Object> p = map(provider, "state provider");
        String type = String.valueOf(id(p.get("type")));
        // Any provider type but simple_state_provider throws here, while vanilla also has
        // weighted, noise-based, rotated-block and other state providers.
        switch (type) {
            case "minecraft:simple_state_provider":
                return state(p.get("state"));
            default:
                throw new IllegalStateException("Unsupported state provider " + type);
        }
    }

    /** {"Name": block id, "Properties": {...}}: the named block's default state (properties are not applied). */
    private static class_2680 state(Object json) {
        class_2960 id = id(map(json, "block state").get("Name"));
        if (!class_7923.field_41175.containsId(id)) {
            throw new IllegalStateException("Unknown block " + id);
        }
        class_2248 block = class_7923.field_41175.method_10223(id);
        return block.method_9564();
    }

    /** An int provider: a number, or uniform bounds. */
    private static int intValue(Object provider, class_5819 random) {
        if (provider instanceof Number n) {
            return n.intValue();
        }
        // Any object is read as uniform from min_inclusive and max_inclusive whatever its type,
        // where vanilla also has constant, biased_to_bottom, clamped, clamped_normal and
        // weighted_list providers that draw other values.
        Map<String, Object> p = map(provider, "int provider");
        return random.method_39332(((Number) p.get("min_inclusive")).intValue(), ((Number) p.get("max_inclusive")).intValue());
    }

    private static class_2338 offset(class_2338 pos, Object offset) {
        if (offset == null) {
            return pos;
        }
        List<Object> o = list(offset, "offset");
        return pos.method_10069(((Number) o.get(0)).intValue(), ((Number) o.get(1)).intValue(), ((Number) o.get(2)).intValue());
    }

    private static class_2960 id(Object value) {
        if (!(value instanceof String s)) {
            throw new IllegalStateException("Expected an id, got " + value);
        }
        return s.indexOf(':') >= 0 ? new class_2960(s) : new class_2960(VANILLA, s);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value, String where) {
        if (!(value instanceof Map)) {
            throw new IllegalStateException(where + ": expected an object, got " + value);
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value, String where) {
        if (!(value instanceof List)) {
            throw new IllegalStateException(where + ": expected a list, got " + value);
        }
        return (List<Object>) value;
    }

    private static boolean isKeyOf(class_5321<?> key, class_5321<?> registry) {
        return key.getRegistry().equals(registry.method_29177());
    }

    private static String kindOf(class_5321<?> key) {
        if (isKeyOf(key, class_7924.field_41236)) {
            return "biome";
        }
        if (isKeyOf(key, class_7924.field_41239)) {
            return "configured_feature";
        }
        if (isKeyOf(key, class_7924.field_41245)) {
            return "placed_feature";
        }
        return null;
    }

    /** A vanilla feature type of the stand-in: its generate runs one of the placing methods above. */
    private static final class VanillaFeature extends class_3031<Map<String, Object>> {
        private final Predicate<class_5821<Map<String, Object>>> placer;

        VanillaFeature(Predicate<class_5821<Map<String, Object>>> placer) {
            // These feature types have no codec, unlike every vanilla feature, so their configs
            // stay as raw JSON maps and buildConfigured hands them over undecoded.
            super(null);
            this.placer = placer;
        }

        @Override
        public boolean method_13151(class_5821<Map<String, Object>> context) {
            return placer.test(context);
        }
    }

    // ----- class path -----

    /** Every data/ns/worldgen/kind/name.json on the class path (directories and jars, following manifest Class-Path). */
    private static Map<String, String> scanClassPath() {
        Deque<Path> roots = new ArrayDeque<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                roots.add(Paths.get(entry));
            }
        }
        try {
            Enumeration<URL> urls = WorldgenData.class.getClassLoader().getResources("data");
            while (urls.hasMoreElements()) {
                Path root = rootOf(urls.nextElement());
                if (root != null) {
                    roots.add(root);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> out = new LinkedHashMap<>();
        Set<Path> seen = new LinkedHashSet<>();
        while (!roots.isEmpty()) {
            Path root = roots.poll().toAbsolutePath().normalize();
            if (!seen.add(root) || !Files.exists(root)) {
                continue;
            }
            try {
                if (Files.isDirectory(root)) {
                    scanDirectory(root, out);
                } else {
                    scanJar(root, out, roots);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Reading " + root, e);
            }
        }
        return out;
    }

    private static Path rootOf(URL url) {
        try {
            if ("file".equals(url.getProtocol())) {
                return Paths.get(url.toURI()).getParent();
            }
            if ("jar".equals(url.getProtocol())) {
                String spec = url.getPath();
                int bang = spec.indexOf("!/");
                return Paths.get(new URL(bang >= 0 ? spec.substring(0, bang) : spec).toURI());
            }
        } catch (URISyntaxException | IOException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    private static void scanDirectory(Path root, Map<String, String> out) throws IOException {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) {
            return;
        }
        Set<String> found = new TreeSet<>();
        try (Stream<Path> files = Files.walk(data)) {
            files.filter(Files::isRegularFile)
                    .map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                    .filter(p -> RESOURCE.matcher(p).matches())
                    .forEach(found::add);
        }
        for (String path : found) {
            if (!out.containsKey(path)) {
                out.put(path, Files.readString(root.resolve(path), StandardCharsets.UTF_8));
            }
        }
    }

    private static void scanJar(Path jar, Map<String, String> out, Deque<Path> roots) throws IOException {
        try (JarFile file = new JarFile(jar.toFile())) {
            Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (!entry.isDirectory() && RESOURCE.matcher(entry.getName()).matches() && !out.containsKey(entry.getName())) {
                    try (InputStream in = file.getInputStream(entry)) {
                        out.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            }
            Manifest manifest = file.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (classPath != null) {
                for (String ref : classPath.trim().split("\\s+")) {
                    try {
                        URL url = new URL(jar.toUri().toURL(), ref);
                        if ("file".equals(url.getProtocol())) {
                            roots.add(Paths.get(url.toURI()));
                        }
                    } catch (URISyntaxException | IllegalArgumentException e) {
                        // not a local entry: nothing to scan
                    }
                }
            }
        }
    }
}
