// Stand-in for Minecraft's BlockHitResult (class_3965): where a player's use hit a block.
package net.minecraft;

public class class_3965 {
    private final class_243 pos;
    private final class_2350 side;
    private final class_2338 blockPos;
    /**
     * Stored with no getter here; Minecraft's class exposes it through isInsideBlock.
     */
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.pos = pos;
        this.side = side;
        this.blockPos = blockPos.method_10062();
        this.insideBlock = insideBlock;
    }

    public class_243 getPos() {
        return pos;
    }

    public class_2350 getSide() {
        return side;
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }
}
