/*
 * Changes how evolved players look on the client by hooking the player renderer. The constructor
 * hook attaches an extra feature layer. The getTexture and scale hooks each read four scoreboard
 * values through readScore to choose the skin and the body size. The two render hooks bracket
 * every render call: HEAD copies the visibility flags of twelve model parts into the instance
 * fields and RETURN writes them back, so the two must stay paired around the same call.
 */
package ellanix.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ellanix.VerdantHivecraft;
import ellanix.VerdantPlayerEvolutionShape;
import ellanix.VerdantPlayerFeatureRenderer;

/**
 * Swaps the skin of evolved players, adds the bee feature layer, scales the
 * rendered body and restores the vanilla part visibility after each render.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin extends class_922<class_742, class_591<class_742>> {
	/**
	 * Returned in place of the player's own skin whenever the getTexture hook decides the player
	 * is evolved.
	 */
	@Unique private static final class_2960 VERDANT_PLAYER_SKIN = VerdantHivecraft.id("textures/entity/verdant_player_skin.png");

	/**
	 * Visibility copy taken at the start of render. There is one set per renderer instance,
	 * overwritten on every call, and it only holds meaningful values between the HEAD and RETURN
	 * render hooks.
	 */
	@Unique private boolean verdantHivecraft$headVisible;
	@Unique private boolean verdantHivecraft$hatVisible;
	@Unique private boolean verdantHivecraft$bodyVisible;
	@Unique private boolean verdantHivecraft$jacketVisible;
	@Unique private boolean verdantHivecraft$leftArmVisible;
	@Unique private boolean verdantHivecraft$rightArmVisible;
	@Unique private boolean verdantHivecraft$leftSleeveVisible;
	@Unique private boolean verdantHivecraft$rightSleeveVisible;
	@Unique private boolean verdantHivecraft$leftLegVisible;
	@Unique private boolean verdantHivecraft$rightLegVisible;
	@Unique private boolean verdantHivecraft$leftPantsVisible;
	@Unique private boolean verdantHivecraft$rightPantsVisible;

	/**
	 * Only needed so the class compiles against its superclass constructor.
	 */
	protected PlayerEntityRendererMixin(class_5617.class_5618 context, class_591<class_742> model, float shadowRadius) {
		super(context, model, shadowRadius);
	}

	@Inject(method = "<init>", at = @At("TAIL"))
	private void verdantHivecraft$addMassiveBeeModelLayer(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
		// Runs at TAIL so the renderer is fully built before the layer receives a reference to it;
		// slim is passed on unchanged.
		method_4046(new VerdantPlayerFeatureRenderer(this, slim));
	}

	@Inject(method = "getTexture", at = @At("HEAD"), cancellable = true)
	private void verdantHivecraft$replacePlayerSkin(class_742 player, CallbackInfoReturnable<class_2960> cir) {
		// Missing objectives read as 0. At level 0 the path clause is false, so a player with no
		// scores keeps their own skin unless computeFeatureCount(0, 0) reaches 32.
		int level = readScore(player, VerdantHivecraft.EVOLUTION_LEVEL_OBJECTIVE);
		int xp = readScore(player, VerdantHivecraft.EVOLUTION_XP_OBJECTIVE);
		int queenTicks = readScore(player, VerdantHivecraft.QUEEN_BEE_TICKS_OBJECTIVE);
		int path = readScore(player, VerdantHivecraft.EVOLUTION_PATH_OBJECTIVE);
		// Any active queen state, high level, full feature count or chosen path uses the Verdant skin.
		boolean forceTransparent = queenTicks > 0
			|| level >= 4
			|| VerdantPlayerEvolutionShape.computeFeatureCount(level, xp) >= 32
			|| (path != VerdantHivecraft.PATH_NONE && level > 0);
		// Setting the return value in a cancellable HEAD inject skips the vanilla lookup; when no
		// condition holds, getTexture runs as usual. For example, level 1 with any path other than
		// PATH_NONE swaps the skin even at 0 xp.
		if (forceTransparent) cir.setReturnValue(VERDANT_PLAYER_SKIN);
	}

	@Inject(method = "render(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("HEAD"))
	private void verdantHivecraft$captureVanillaPlayerModel(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// This is the same model object that the RETURN hook restores, so both hooks must read it
		// through the same getter.
		class_591<class_742> model = method_4038();
		verdantHivecraft$headVisible = model.field_3398.field_3665;
		verdantHivecraft$hatVisible = model.field_3394.field_3665;
		verdantHivecraft$bodyVisible = model.field_3391.field_3665;
		verdantHivecraft$jacketVisible = model.field_3483.field_3665;
		verdantHivecraft$leftArmVisible = model.field_27433.field_3665;
		verdantHivecraft$rightArmVisible = model.field_3401.field_3665;
		verdantHivecraft$leftSleeveVisible = model.field_3484.field_3665;
		verdantHivecraft$rightSleeveVisible = model.field_3486.field_3665;
		verdantHivecraft$leftLegVisible = model.field_3397.field_3665;
		verdantHivecraft$rightLegVisible = model.field_3392.field_3665;
		verdantHivecraft$leftPantsVisible = model.field_3482.field_3665;
		verdantHivecraft$rightPantsVisible = model.field_3479.field_3665;
	}

	@Inject(method = "render(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("RETURN"))
	private void verdantHivecraft$restoreVanillaPlayerModel(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		class_591<class_742> model = method_4038();
		// Runs after the vanilla render and its feature layers. It undoes any visibility changes
		// made during this call, so the next player drawn with this shared model starts from the
		// copied state.
		model.field_3398.field_3665 = verdantHivecraft$headVisible;
		model.field_3394.field_3665 = verdantHivecraft$hatVisible;
		model.field_3391.field_3665 = verdantHivecraft$bodyVisible;
		model.field_3483.field_3665 = verdantHivecraft$jacketVisible;
		model.field_27433.field_3665 = verdantHivecraft$leftArmVisible;
		model.field_3401.field_3665 = verdantHivecraft$rightArmVisible;
		model.field_3484.field_3665 = verdantHivecraft$leftSleeveVisible;
		model.field_3486.field_3665 = verdantHivecraft$rightSleeveVisible;
		model.field_3397.field_3665 = verdantHivecraft$leftLegVisible;
		model.field_3392.field_3665 = verdantHivecraft$rightLegVisible;
		model.field_3482.field_3665 = verdantHivecraft$leftPantsVisible;
		model.field_3479.field_3665 = verdantHivecraft$rightPantsVisible;
	}

	@Inject(method = "scale", at = @At("HEAD"))
	private void verdantHivecraft$scaleEvolvedBeePlayer(class_742 player, class_4587 matrices, float tickDelta, CallbackInfo ci) {
		int level = readScore(player, VerdantHivecraft.EVOLUTION_LEVEL_OBJECTIVE);
		int xp = readScore(player, VerdantHivecraft.EVOLUTION_XP_OBJECTIVE);
		int queenTicks = readScore(player, VerdantHivecraft.QUEEN_BEE_TICKS_OBJECTIVE);
		int path = readScore(player, VerdantHivecraft.EVOLUTION_PATH_OBJECTIVE);
		// Uses the same four scores as the skin check, but here the resulting shape decides the
		// size; IDENTITY leaves the vanilla scaling untouched.
		VerdantPlayerEvolutionShape.BodyShape shape = VerdantPlayerEvolutionShape.fromScores(level, xp, path, queenTicks);
		if (shape == VerdantPlayerEvolutionShape.BodyShape.IDENTITY) return;
		// Uniform scale on all three axes for the evolved body.
		float skinSafeScale = shape.skinSafeUniformRenderScale();
		// Applied at HEAD, so the factor is multiplied into the matrix before the rest of scale
		// runs; a value of 1.5 draws the model 1.5 times larger along every axis.
		matrices.method_22905(skinSafeScale, skinSafeScale, skinSafeScale);
	}

	/**
	 * Looks up the objective by name and keys the score by the player's scoreboard name. A missing
	 * objective yields 0 instead of failing.
	 */
	private static int readScore(class_742 player, String objectiveName) {
		class_269 scoreboard = player.method_7327();
		class_266 objective = scoreboard.method_1165(objectiveName);
		if (objective == null) return 0;
		return scoreboard.method_1180(player.method_5820(), objective).method_1126();
	}
}
