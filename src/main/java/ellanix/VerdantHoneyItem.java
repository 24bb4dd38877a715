/*
 * Item whose name text is the shared honey-variant name for the index fixed at construction, the
 * same for every stack of one instance.
 */
package ellanix;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_4480;

public class VerdantHoneyItem extends class_4480 {
	private final int honeyIndex;

	public VerdantHoneyItem(int honeyIndex, class_1792.class_1793 settings) {
		super(settings);
		this.honeyIndex = honeyIndex;
	}

	@Override
	public class_2561 method_7864(class_1799 stack) {
		return class_2561.method_43470(VerdantHivecraft.getHoneyVariantName(honeyIndex));
	}
}
