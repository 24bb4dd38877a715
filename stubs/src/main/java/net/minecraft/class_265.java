// Stand-in for Minecraft's VoxelShape (class_265): a block-relative box (coordinates 0..1).
package net.minecraft;

public class class_265 {
    static final class_265 FULL_CUBE = new class_265(new class_238(0.0, 0.0, 0.0, 1.0, 1.0, 1.0));

    /**
     * One box only; the game's shapes can join many.
     */
    private final class_238 box;

    class_265(class_238 box) {
        this.box = box;
    }

    @Override
    public String toString() {
        return "VoxelShape[" + box.minX + ", " + box.minY + ", " + box.minZ + " -> " + box.maxX + ", " + box.maxY + ", "
                + box.maxZ + "]";
    }
}
