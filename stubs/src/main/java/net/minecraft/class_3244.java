// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the server side of a player's connection.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3244 {
    public class_3222 field_14140;
    /** The boss bars this connection was told to show (ServerBossBar adds and removes itself). */
    public final Set<class_3213> bossBars = new LinkedHashSet<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
