// Stand-in for Minecraft's ModelPartBuilder (class_5606): collects cuboids with their texture offset and mirroring.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** One cuboid: texture offset, corner and size in pixels, dilation (grows the box, not its UVs), mirroring. */
    public record CuboidData(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                             float dilation, boolean mirror) {
    }

    private final List<CuboidData> cuboids = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32096() {
        this.mirror = true;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return cuboid(x, y, z, sizeX, sizeY, sizeZ, 0.0F);
    }

    /** Used by the stand-in vanilla layers for overlay parts (hat, jacket, sleeves, pants). */
    public class_5606 cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ, float dilation) {
        cuboids.add(new CuboidData(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }

    public List<CuboidData> getCuboids() {
        return List.copyOf(cuboids);
    }
}
