/*
 * Resizes a player's collision box by rewriting the result of getDimensions after the vanilla
 * calculation has run. The size comes from the same four scoreboard scores the renderer uses. The
 * shape returned by fromScores supplies separate width and height factors, and shapes that are not
 * physically changed keep the vanilla size.
 */
package ellanix.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ellanix.VerdantHivecraft;
import ellanix.VerdantPlayerEvolutionShape;

/**
 * Scales player hitboxes according to the evolution and queen-bee scores.
 */
@Mixin(class_1657.class)
public abstract class PlayerPhysicalEvolutionMixin {
    /**
     * Players answer their own pose table rather than Entity's, so the target is PlayerEntity and
     * other entities keep their type's size. Cancellable is required for setReturnValue.
     */
    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
    private void verdantHivecraft$scaleEvolvedPlayerDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        // Binds this as a player so the scoreboard helpers can be called on it.
        if (!((Object) this instanceof class_1657 player)) return;
        VerdantPlayerEvolutionShape.BodyShape shape = VerdantPlayerEvolutionShape.fromScores(
            readScore(player, VerdantHivecraft.EVOLUTION_LEVEL_OBJECTIVE),
            readScore(player, VerdantHivecraft.EVOLUTION_XP_OBJECTIVE),
            readScore(player, VerdantHivecraft.EVOLUTION_PATH_OBJECTIVE),
            readScore(player, VerdantHivecraft.QUEEN_BEE_TICKS_OBJECTIVE));
        // Bodies that change only visually keep vanilla collision, since isPhysicallyChanged is
        // checked here rather than IDENTITY.
        if (!shape.isPhysicallyChanged()) return;

        class_4048 vanilla = cir.getReturnValue();
        // Width and height scale independently and apply to whatever pose vanilla answered. For
        // example, width 1.5 and height 2 turn a 0.6 by 1.8 standing box into 0.9 by 3.6.
        cir.setReturnValue(vanilla.method_19539(shape.physicalWidthScale(), shape.physicalHeightScale()));
    }

    /**
     * Same lookup as the renderer's helper: a missing objective reads as 0, and fromScores
     * receives it like any other score.
     */
    private static int readScore(class_1657 player, String objectiveName) {
        class_269 scoreboard = player.method_7327();
        class_266 objective = scoreboard.method_1165(objectiveName);
        if (objective == null) return 0;
        return scoreboard.method_1180(player.method_5820(), objective).method_1126();
    }
}
