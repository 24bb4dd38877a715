// Stand-in for Minecraft's SpiderEntity (class_1628): a hostile mob that swims, wanders, looks at and attacks players.
package net.minecraft;

public class class_1628 extends class_1588 {
    public class_1628(class_1299<? extends class_1628> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createSpiderAttributes() {
        return class_1588.createHostileAttributes().method_26868(class_5134.field_23716, 16.0)
                .method_26868(class_5134.field_23719, 0.3);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        // Minecraft also gives spiders a pounce goal at priority 3, and its spider attack and
        // target goals give up in bright light.
        field_6201.method_6277(4, new class_1366(this, 1.0, true));
        field_6201.method_6277(5, new class_1394(this, 0.8));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }
}
