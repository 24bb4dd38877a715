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
                    Object json = new Json(new String(in.readAllBytes(), StandardCharsets.UTF_8)).parse();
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
        Object value = entry instanceof Map<?, ?> map ? map.get("value") : entry;
        if (!(value instanceof String className)) {
            throw new IllegalStateException("Bad entrypoint: " + entry);
        }
        Class<?> cls;
        try {
            cls = Class.forName(className, true, Loader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Entrypoint class not found: " + className, e);
        }
        if (!type.isAssignableFrom(cls)) {
            throw new IllegalStateException("Entrypoint " + className + " does not implement " + type.getName());
        }
        try {
            return type.cast(cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** A small JSON reader: objects (LinkedHashMap), arrays (List), strings, numbers (Double), booleans, null. */
    static final class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object parse() {
            Object value = value();
            skipSpace();
            if (pos != text.length()) {
                throw error("unexpected text after the value");
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (pos >= text.length()) {
                throw error("unexpected end");
            }
            char c = text.charAt(pos);
            switch (c) {
                case '{':
                    return object();
                case '[':
                    return array();
                case '"':
                    return string();
                case 't':
                    return word("true", Boolean.TRUE);
                case 'f':
                    return word("false", Boolean.FALSE);
                case 'n':
                    return word("null", null);
                default:
                    return number();
            }
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            pos++;
            skipSpace();
            if (peek('}')) {
                pos++;
                return map;
            }
            while (true) {
                skipSpace();
                if (!peek('"')) {
                    throw error("expected a key");
                }
                String key = string();
                skipSpace();
                expect(':');
                map.put(key, value());
                skipSpace();
                if (peek(',')) {
                    pos++;
                } else {
                    expect('}');
                    return map;
                }
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            pos++;
            skipSpace();
            if (peek(']')) {
                pos++;
                return list;
            }
            while (true) {
                list.add(value());
                skipSpace();
                if (peek(',')) {
                    pos++;
                } else {
                    expect(']');
                    return list;
                }
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            pos++;
            while (true) {
                if (pos >= text.length()) {
                    throw error("unterminated string");
                }
                char c = text.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                if (pos >= text.length()) {
                    throw error("unterminated string");
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case '"', '\\', '/' -> out.append(e);
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'n' -> out.append('\n');
                    case 'r' -> out.append('\r');
                    case 't' -> out.append('\t');
                    case 'u' -> {
                        if (pos + 4 > text.length()) {
                            throw error("bad \\u escape");
                        }
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                    }
                    default -> throw error("bad escape \\" + e);
                }
            }
        }

        private Object word(String word, Object value) {
            if (!text.startsWith(word, pos)) {
                throw error("unexpected character");
            }
            pos += word.length();
            return value;
        }

        private Double number() {
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            if (start == pos) {
                throw error("unexpected character '" + text.charAt(pos) + "'");
            }
            try {
                return Double.valueOf(text.substring(start, pos));
            } catch (NumberFormatException e) {
                throw error("bad number");
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean peek(char c) {
            return pos < text.length() && text.charAt(pos) == c;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error("expected '" + c + "'");
            }
            pos++;
        }

        private IllegalStateException error(String message) {
            return new IllegalStateException("fabric.mod.json: " + message + " at offset " + pos);
        }
    }
}
