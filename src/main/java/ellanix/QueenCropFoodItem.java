/*
 * A crop food item that can also plant its crop. Use goes first to QueenCropPlanting.tryPlant with
 * fromFood true, and only a field_5811 result falls back to the inherited class_1798 behaviour.
 * The name comes from VerdantHivecraft.getCropDisplayName for the stored cropIndex.
 */
package ellanix;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1798;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

public class QueenCropFoodItem extends class_1798 {
    private final int cropIndex;

    public QueenCropFoodItem(class_2248 cropBlock, int cropIndex, class_1792.class_1793 settings) {
        super(cropBlock, settings);
        this.cropIndex = cropIndex;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470(VerdantHivecraft.getCropDisplayName(cropIndex));
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1269 planted = QueenCropPlanting.tryPlant(context, cropIndex, true);
        return planted == class_1269.field_5811 ? super.method_7884(context) : planted;
    }
}
