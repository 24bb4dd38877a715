// Stand-in for Minecraft's DamageSource (class_1282): the kind of damage, the direct source and the attacker.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    public String getName() {
        return name;
    }

    public class_1297 getSource() {
        return source;
    }

    public class_1297 getAttacker() {
        return attacker;
    }

    @Override
    public String toString() {
        return "DamageSource (" + name + ")";
    }
}
