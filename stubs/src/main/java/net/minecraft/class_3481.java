// Stand-in for Minecraft's BlockTags (class_3481): the block tags the mod names, holding the vanilla blocks of each kind.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public final class class_3481 {
    public static final class_6862<class_2248> field_15475 = of("logs");
    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_20339 = of("flowers");

    private class_3481() {
    }

    private static class_6862<class_2248> of(String name) {
        return class_6862.of(class_5321.ofRegistry(new class_2960("minecraft", "block")), new class_2960("minecraft", name));
    }

    public static boolean isIn(class_2248 block, class_6862<class_2248> tag) {
        // Membership here is a fixed set written in code, and a tag not in the map answers false;
        // in Minecraft, tag contents come from data packs and can change on reload.
        return Members.MAP.getOrDefault(tag, Set.of()).contains(block);
    }

    // Built on first use, after the vanilla blocks exist.
    private static final class Members {
        static final Map<class_6862<class_2248>, Set<class_2248>> MAP = Map.of(
                field_15475, Set.of(class_2246.field_10431, class_2246.field_10511, class_2246.field_10010,
                        class_2246.field_42729, class_2246.field_10519),
                field_15503, Set.of(class_2246.field_28673, class_2246.field_28674),
                field_20339, Set.of(class_2246.field_10182, class_2246.field_10449, class_2246.field_10086,
                        class_2246.field_10226, class_2246.field_10573, class_2246.field_10270, class_2246.field_10048,
                        class_2246.field_10156, class_2246.field_10315, class_2246.field_10554, class_2246.field_9995,
                        class_2246.field_10548, class_2246.field_28674));
    }
}
