// Stand-in for Minecraft's HostileEntity (class_1588): a monster.
package net.minecraft;

public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        // The game's constructor also sets 5 experience points here; this stub does not.
        super(type, world);
    }

    public static class_5132.class_5133 createHostileAttributes() {
        return class_1308.method_26828().add(class_5134.field_23721);
    }
}
