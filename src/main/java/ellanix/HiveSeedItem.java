/*
 * Builds a small hive grove on the server when a player uses the item on a block. method_7884
 * handles the use: it places the grove through growAdventureHive, takes one item unless the
 * player's field_7477 ability flag is set, grants 20 evolution XP and plays a sound.
 * growAdventureHive lays a 9x9 floor one level below the center, puts the hive heart and pollen
 * altar in a column, scatters flora and emits particles.
 */
package ellanix;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class HiveSeedItem extends class_1792 {
	public HiveSeedItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 world = context.method_8045();
		// The center is taken from the clicked position via method_10084. The floor goes one level
		// below it, and the heart sits at it.
		class_2338 center = context.method_8037().method_10084();
		// The client side reports success without building, so only the server changes the world.
		if (world.field_9236) {
			return class_1269.field_5812;
		}
		// Any user that is not a class_3222 gets field_5811 and nothing is built, because the item
		// cost and XP need that player.
		if (!(context.method_8036() instanceof class_3222 player)) {
			return class_1269.field_5811;
		}

		// The cast holds because the client case has already returned above.
		growAdventureHive((class_3218) world, center);
		if (!player.method_31549().field_7477) {
			context.method_8041().method_7934(1);
		}
		VerdantHivecraft.addEvolutionXp(player, 20, "grew an adventure hive grove");
		world.method_8396(null, center, class_3417.field_20612, class_3419.field_15245, 1.2f, 0.9f);
		return class_1269.field_5812;
	}

	private static void growAdventureHive(class_3218 world, class_2338 center) {
		// Floor: honeycomb bricks on the outer ring, hive planks inside
		for (int dx = -4; dx <= 4; dx++) {
			for (int dz = -4; dz <= 4; dz++) {
				class_2338 floor = center.method_10069(dx, -1, dz);
				// Only cells that pass method_45474 or are one of the two listed vanilla blocks
				// are replaced, so other ground under the grove is left as it is.
				if (world.method_8320(floor).method_45474()
						|| world.method_8320(floor).method_27852(class_2246.field_10219)
						|| world.method_8320(floor).method_27852(class_2246.field_10566)) {
					// Cells with |dx| or |dz| equal to 4 form the ring (32 of the 81 cells). For
					// example, dx=4, dz=1 gets bricks and dx=3, dz=-2 gets planks.
					class_2680 floorState = Math.abs(dx) == 4 || Math.abs(dz) == 4
							? VerdantHivecraft.HONEYCOMB_BRICKS.method_9564()
							: VerdantHivecraft.HIVE_PLANKS.method_9564();
					world.method_8501(floor, floorState);
				}
			}
		}

		// Unlike the floor and the flora, the heart and altar overwrite whatever is already there.
		world.method_8501(center, VerdantHivecraft.HIVE_HEART.method_9564());
		world.method_8501(center.method_10069(0, 1, 0), VerdantHivecraft.POLLEN_ALTAR.method_9564());

		class_2680[] flora = new class_2680[] {
				VerdantHivecraft.GLIMMER_BLOOM.method_9564(),
				VerdantHivecraft.SUNSPORE_LILY.method_9564(),
				VerdantHivecraft.CHORUS_ORCHID.method_9564(),
				VerdantHivecraft.MOONCAP_MUSHROOM.method_9564(),
				VerdantHivecraft.EMBERCAP_MUSHROOM.method_9564(),
				VerdantHivecraft.CRYSTAL_BERRY_BUSH.method_9564()
		};
		// index advances only when a plant is placed, so blocked spots skip no flora type: if the
		// first spot is blocked, the second spot still gets GLIMMER_BLOOM.
		int index = 0;
		// Stepping by 2 from -3 visits -3, -1, 1 and 3, a 4x4 grid of 16 spots that cycles the six
		// flora types.
		for (int dx = -3; dx <= 3; dx += 2) {
			for (int dz = -3; dz <= 3; dz += 2) {
				if (dx == 0 && dz == 0) {
					continue;
				}
				class_2338 p = center.method_10069(dx, 0, dz);
				if (world.method_8320(p).method_45474()) {
					world.method_8501(p, flora[index % flora.length]);
					index++;
				}
			}
		}

		// 80 particles spread 3 x 1.5 x 3 around a point just above the heart.
		world.method_14199(class_2398.field_11211, center.method_10263() + 0.5, center.method_10264() + 1.2,
				center.method_10260() + 0.5, 80, 3.0, 1.5, 3.0, 0.08);
	}
}
