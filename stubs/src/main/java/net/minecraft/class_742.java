// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): the client-side player.
package net.minecraft;

public class class_742 extends class_1657 {
    private String model = "default";

    public class_742(class_1937 world, String name) {
        super(world, name);
    }

    /** The skin model: "default" (wide arms) or "slim". */
    public String method_3121() {
        return model;
    }
}
