// Stand-in for Minecraft's AxeItem (class_1743): the mod only checks whether a held item is an axe.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(class_1792.class_1793 settings) {
        super(settings);
    }
}
