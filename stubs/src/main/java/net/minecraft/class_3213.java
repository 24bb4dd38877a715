// Stand-in for Minecraft's ServerBossBar (class_3213): a boss bar with the server players who see it.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) {
        players.add(player);
        player.field_13987.bossBars.add(this);
    }

    public void method_14094() {
        for (class_3222 player : players) {
            player.field_13987.bossBars.remove(this);
        }
        players.clear();
    }
}
