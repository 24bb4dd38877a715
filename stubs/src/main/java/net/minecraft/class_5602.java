// Stand-in for Minecraft's EntityModelLayers (class_5602): the vanilla model layers the mod and stand-ins use.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27638 = main("zombie");
    public static final class_5601 PLAYER = main("player");
    public static final class_5601 PLAYER_SLIM = main("player_slim");

    private class_5602() {
    }

    private static class_5601 main(String id) {
        return new class_5601(new class_2960("minecraft", id), "main");
    }
}
