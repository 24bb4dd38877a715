// Stand-in for Fabric API's PacketByteBufs: fresh PacketByteBuf instances.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;

public final class PacketByteBufs {
    private PacketByteBufs() {
    }

    public static class_2540 create() {
        return new class_2540();
    }

    /** A new empty buffer (a fresh one each time, so no caller can fill a shared one). */
    public static class_2540 empty() {
        return new class_2540();
    }
}
