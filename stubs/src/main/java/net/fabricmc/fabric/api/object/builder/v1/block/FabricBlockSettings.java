// Stand-in for Fabric API's FabricBlockSettings: block settings copied from a block and changed fluently.
package net.fabricmc.fabric.api.object.builder.v1.block;

import java.util.function.ToIntFunction;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    protected FabricBlockSettings(class_4970.class_2251 settings) {
        super(settings);
    }

    public static FabricBlockSettings copyOf(class_4970 block) {
        return new FabricBlockSettings(block.getSettings());
    }

    public FabricBlockSettings luminance(int luminance) {
        return luminance(state -> luminance);
    }

    @Override
    public FabricBlockSettings luminance(ToIntFunction<class_2680> luminance) {
        super.luminance(luminance);
        return this;
    }

    @Override
    public FabricBlockSettings nonOpaque() {
        super.nonOpaque();
        return this;
    }

    @Override
    public FabricBlockSettings noCollision() {
        super.noCollision();
        return this;
    }

    @Override
    public FabricBlockSettings sounds(class_2498 group) {
        super.sounds(group);
        return this;
    }

    @Override
    public FabricBlockSettings strength(float strength) {
        super.strength(strength);
        return this;
    }

    @Override
    public FabricBlockSettings strength(float hardness, float resistance) {
        super.strength(hardness, resistance);
        return this;
    }

    @Override
    public FabricBlockSettings breakInstantly() {
        super.breakInstantly();
        return this;
    }

    @Override
    public FabricBlockSettings requiresTool() {
        super.requiresTool();
        return this;
    }

    public FabricBlockSettings ticksRandomly() {
        method_9640();
        return this;
    }
}
