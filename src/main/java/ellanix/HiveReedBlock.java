package ellanix;

import net.minecraft.class_2523;
import net.minecraft.class_4970;

/**
 * A reed that grows like sugar cane along hive-side water.
 */
public class HiveReedBlock extends class_2523 {
	public HiveReedBlock(class_4970.class_2251 settings) {
		super(settings);
	}
}
