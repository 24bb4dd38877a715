// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and calls the entrypoints
// "main", then "terrablender", then "client", each list in its order. A missing entrypoint class is an error.
package standin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import terrablender.api.TerraBlenderApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Loader {
    private Loader() {
    }

    /** Loads the mods on the class path: every "main", then every "terrablender", then every "client" entrypoint. */
    public static void load() {
        List<Map<?, ?>> mods = readModFiles();
        for (Map<?, ?> mod : mods) {
            for (Object entry : entrypoints(mod, "main")) {
                ModInitializer initializer = instantiate(entry, ModInitializer.class);
                initializer.onInitialize();
            }
        }
        for (Map<?, ?> mod : mods) {
            for (Object entry : entrypoints(mod, "terrablender")) {
                TerraBlenderApi api = instantiate(entry, TerraBlenderApi.class);
                api.onTerraBlenderInitialized();
            }
        }
        for (Map<?, ?> mod : mods) {
            for (Object entry : entrypoints(mod, "client")) {
                ClientModInitializer initializer = instantiate(entry, ClientModInitializer.class);
                initializer.onInitializeClient();
            }
        }
    }

    private static List<Map<?, ?>> readModFiles() {
        List<Map<?, ?>> mods = new ArrayList<>();
        try {
            ClassLoader classLoader = Loader.class.getClassLoader();
            for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    Object json = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    if (!(json instanceof Map<?, ?> mod)) {
                        throw new IllegalStateException(url + ": fabric.mod.json is not a JSON object");
                    }
                    mods.add(mod);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        if (mods.isEmpty()) {
            throw new IllegalStateException("No fabric.mod.json on the class path");
        }
        return mods;
    }

    private static List<?> entrypoints(Map<?, ?> mod, String name) {
        if (!(mod.get("entrypoints") instanceof Map<?, ?> entrypoints) || entrypoints.get(name) == null) {
            return List.of();
        }
        if (!(entrypoints.get(name) instanceof List<?> list)) {
            throw new IllegalStateException("Entrypoint list \"" + name + "\" of mod " + mod.get("id") + " is not an array");
        }
        return list;
    }

    /** An entry is a class name, or an object whose "value" is the class name. */
    private static <T> T instantiate(Object entry, Class<T> type) {
        // An "adapter" given in an object entry is ignored here; Fabric Loader uses it to choose
        // the language adapter.
        Object value = entry instanceof Map<?, ?> map ? map.get("value") : entry;
        if (!(value instanceof String className)) {
            throw new IllegalStateException("Bad entrypoint: " + entry);
        }
        Class<?> cls;
        try {
            // Only a plain class name works: a Fabric "Class::field" or "Class::method" value
            // names no class and fails below.
            cls = Class.forName(className, true, Loader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Entrypoint class not found: " + className, e);
        }
        if (!type.isAssignableFrom(cls)) {
            throw new IllegalStateException("Entrypoint " + className + " does not implement " + type.getName());
        }
        try {
            // Each entry gets a new instance through its no-argument constructor, as Fabric's
            // default adapter does for plain class names.
            return type.cast(cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
