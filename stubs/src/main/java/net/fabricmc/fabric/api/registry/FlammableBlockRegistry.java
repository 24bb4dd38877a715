// Stand-in for Fabric API's FlammableBlockRegistry: burn and spread chances per block.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2248;

public final class FlammableBlockRegistry {
    private static final FlammableBlockRegistry DEFAULT = new FlammableBlockRegistry();
    private final Map<class_2248, Entry> entries = new HashMap<>();

    public record Entry(int burnChance, int spreadChance) {
    }

    public static FlammableBlockRegistry getDefaultInstance() {
        return DEFAULT;
    }

    public void add(class_2248 block, int burnChance, int spreadChance) {
        // Only stored here; in Fabric the values drive the block's burning.
        entries.put(block, new Entry(burnChance, spreadChance));
    }

    public Entry get(class_2248 block) {
        return entries.get(block);
    }
}
