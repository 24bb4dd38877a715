/*
 * Client renderer for the humanoid bee NPC, drawn with a class_572 model built from layer
 * field_27638 and a 0.5 shadow. method_3931 picks the texture: nocturnal NPCs get the night
 * texture, and the rest get one slot of LINE_TEXTURES chosen by variant / 20. method_4042 scales
 * the model uniformly by a factor taken from variant % 9, so NPCs sharing a texture can still
 * differ in size.
 */
package ellanix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class HumanoidBeeNpcRenderer extends class_927<HumanoidBeeNpcEntity, class_572<HumanoidBeeNpcEntity>> {
	/**
	 * Shared default used for slots that have no texture of their own.
	 */
	private static final class_2960 TEXTURE = VerdantHivecraft.id("textures/entity/humanoid_bee_npc.png");
	// One texture per block of 20 variants
	private static final class_2960[] LINE_TEXTURES = new class_2960[] {
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_amber.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_azure.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_bramble.png"),
			TEXTURE,
			TEXTURE,
			TEXTURE,
			TEXTURE,
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_crystal.png"),
			TEXTURE,
			TEXTURE,
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_ember.png"),
			TEXTURE,
			TEXTURE,
			TEXTURE,
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_royal.png"),
			TEXTURE,
			TEXTURE,
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_verdant.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_frost.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_glacial.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_snowcomb.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_aurora.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_rime.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_blizzard.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_skycomb.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_cloudline.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_tidepool.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_pearltide.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_coral.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_kelp.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_stormwake.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_rainbright.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_mistwing.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_deepcurrent.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_seaglass.png"),
			VerdantHivecraft.id("textures/entity/humanoid_bee_npc_horizon.png")
	};
	/**
	 * Overrides every variant for nocturnal NPCs.
	 */
	private static final class_2960 NIGHT_TEXTURE = VerdantHivecraft.id("textures/entity/humanoid_bee_npc_night.png");

	public HumanoidBeeNpcRenderer(class_5617.class_5618 context) {
		super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5f);
	}

	@Override
	public class_2960 method_3931(HumanoidBeeNpcEntity entity) {
		if (entity.isNocturnal()) {
			return NIGHT_TEXTURE;
		}
		// The array has 36 slots, so variants 0 to 719 map straight through. For example, 57 / 20
		// = 2 gives bramble, and 745 / 20 = 37 wraps to slot 1, azure. Integer division truncates,
		// so -5 falls in slot 0, while -25 gives -1, which floorMod maps to 35, horizon.
		return LINE_TEXTURES[Math.floorMod(entity.getVariant() / 20, LINE_TEXTURES.length)];
	}

	@Override
	protected void method_4042(HumanoidBeeNpcEntity entity, class_4587 matrices, float amount) {
		// variant % 9 runs from 0 to 8, giving scales 0.94 to 1.036; variant 13 leaves 4, which
		// gives 0.988. A negative variant gives a negative remainder: -4 gives 0.892.
		float variantScale = 0.94f + (entity.getVariant() % 9) * 0.012f;
		matrices.method_22905(variantScale, variantScale, variantScale);
	}
}
