/*
 * On client start it sets up the origin picker through VerdantPlayerOriginClient, then gives each
 * of the mod's entity types a renderer factory in EntityRendererRegistry. The larva and the
 * humanoid NPC get their own renderers. Every bee and wasp goes through registerBee, which pairs a
 * texture file name with a VerdantBeeModelRenderer.BeeProfile. As a result, the bramble, ember and
 * frost wasps share the polluted wasp's profile while each keeps its own texture file.
 */
package ellanix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_4466;

/**
 * Client entry point: the origin picker and the renderers of the mod's entity types.
 */
@Environment(EnvType.CLIENT)
public class VerdantHivecraftClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		VerdantPlayerOriginClient.registerClient();
		EntityRendererRegistry.register(VerdantHivecraft.HIVE_LARVA, HiveLarvaRenderer::new);
		EntityRendererRegistry.register(VerdantHivecraft.HUMANOID_BEE_NPC, HumanoidBeeNpcRenderer::new);
		registerBee(VerdantHivecraft.HIVE_FORAGER_BEE, "hive_forager_bee", VerdantBeeModelRenderer.BeeProfile.FORAGER);
		registerBee(VerdantHivecraft.HIVE_GUARDIAN_BEE, "hive_guardian_bee", VerdantBeeModelRenderer.BeeProfile.GUARDIAN);
		registerBee(VerdantHivecraft.MOONLIT_FORAGER_BEE, "moonlit_forager_bee", VerdantBeeModelRenderer.BeeProfile.NIGHT_FORAGER);
		registerBee(VerdantHivecraft.NIGHT_GUARDIAN_BEE, "night_guardian_bee", VerdantBeeModelRenderer.BeeProfile.NIGHT_GUARDIAN);
		registerBee(VerdantHivecraft.POLLINATION_WASP, "pollination_wasp", VerdantBeeModelRenderer.BeeProfile.POLLINATION_WASP);
		registerBee(VerdantHivecraft.POLLUTED_WASP, "polluted_wasp", VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP);
		registerBee(VerdantHivecraft.BRAMBLE_WASP, "bramble_wasp", VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP);
		registerBee(VerdantHivecraft.EMBER_WASP, "ember_wasp", VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP);
		registerBee(VerdantHivecraft.FROST_WASP, "frost_wasp", VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP);
		// The thief and the raider have no texture of their own: they start from the polluted wasp's.
		registerBee(VerdantHivecraft.HONEY_THIEF_WASP, "polluted_wasp", VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP);
		registerBee(VerdantHivecraft.STICKY_RAIDER_WASP, "polluted_wasp", VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP);
	}

	/**
	 * The id is built once per type. For example, "ember_wasp" becomes
	 * VerdantHivecraft.id("textures/entity/ember_wasp.png"). The factory lambda captures that id
	 * and the profile, so every renderer the registry creates for this type starts from the same
	 * base texture and profile.
	 */
	private static <T extends class_4466> void registerBee(class_1299<T> type, String texture, VerdantBeeModelRenderer.BeeProfile profile) {
		class_2960 textureId = VerdantHivecraft.id("textures/entity/" + texture + ".png");
		EntityRendererRegistry.register(type, context -> new VerdantBeeModelRenderer<>(context, textureId, profile));
	}
}
