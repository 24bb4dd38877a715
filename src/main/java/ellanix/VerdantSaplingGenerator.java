/*
 * Sapling tree generator that ignores the random source and the bees flag and always returns the
 * configured-feature registry key built from the id given at construction.
 */
package ellanix;

import net.minecraft.class_2647;
import net.minecraft.class_2975;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

public class VerdantSaplingGenerator extends class_2647 {
	private final String configuredFeatureId;

	public VerdantSaplingGenerator(String configuredFeatureId) {
		this.configuredFeatureId = configuredFeatureId;
	}

	@Override
	protected class_5321<class_2975<?, ?>> method_11430(class_5819 random, boolean bees) {
		return class_5321.method_29179(class_7924.field_41239, VerdantHivecraft.id(this.configuredFeatureId));
	}
}
