// Stand-in for Minecraft's DamageSources (class_8109): makes the damage sources the game uses.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48812(class_1309 attacker) {
        return new class_1282("mob", attacker, attacker);
    }

    public class_1282 sting(class_1309 attacker) {
        return new class_1282("sting", attacker, attacker);
    }

    public class_1282 onFire() {
        return new class_1282("onFire", null, null);
    }

    public class_1282 generic() {
        return new class_1282("generic", null, null);
    }
}
