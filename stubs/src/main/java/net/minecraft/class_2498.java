// Stand-in for Minecraft's BlockSoundGroup (class_2498): named sound groups of blocks (no sounds are played).
package net.minecraft;

public class class_2498 {
    public static final class_2498 STONE = new class_2498("stone");
    public static final class_2498 field_11535 = new class_2498("grass");
    public static final class_2498 field_11537 = new class_2498("glass");
    public static final class_2498 field_11547 = new class_2498("wood");
    public static final class_2498 field_21214 = new class_2498("honey");
    public static final class_2498 field_22146 = new class_2498("nether_bricks");
    public static final class_2498 field_27197 = new class_2498("amethyst_block");
    public static final class_2498 field_28700 = new class_2498("rooted_dirt");
    public static final class_2498 field_28702 = new class_2498("azalea_leaves");
    public static final class_2498 field_42766 = new class_2498("cherry_wood");
    public static final class_2498 field_42767 = new class_2498("cherry_sapling");
    public static final class_2498 field_42768 = new class_2498("cherry_leaves");

    /**
     * Holds just a name; the game's groups also hold a volume, a pitch and five sound events.
     */
    private final String name;

    private class_2498(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
