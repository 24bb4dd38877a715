/*
 * Draws extra bee-like geometry over the client player model, driven entirely by scoreboard values
 * read on every render call. method_4199 reads seven objectives and returns early for a player
 * with no progress and no origin. Otherwise it derives a feature tier, queen status, body shape
 * and colour morph, draws a coloured base body on head, torso, arms and legs, then adds parts
 * gated by tier, path and queen status. Each part enters a model part's transform through
 * enterPart, writes boxes and quads into one buffer, and pops the matrix stack before the next
 * part. The colour morph also depends on hive blocks found near the player.
 */
package ellanix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_266;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class VerdantPlayerFeatureRenderer extends class_3887<class_742, class_591<class_742>> {
    /**
     * quad gives every face UVs from 0 to 1, so each face of every box samples this whole image,
     * tinted by the box colour.
     */
    private static final class_2960 TEXTURE = VerdantHivecraft.id("textures/entity/player_bee_features.png");
    /**
     * enterPart scales by this after applying a model part's transform, so all box coordinates
     * below are in sixteenths of a model unit (pixels).
     */
    private static final float PX = 1.0F / 16.0F;

    /**
     * Fixed for this renderer instance; usesSlimArms treats true as forcing slim arm widths
     * whatever the player's own model value is.
     */
    private final boolean rendererSlim;

    /**
     * slim only sets rendererSlim; the context goes to the superclass, which supplies the model
     * returned by method_17165.
     */
    public VerdantPlayerFeatureRenderer(class_3883<class_742, class_591<class_742>> context, boolean slim) {
        super(context);
        this.rendererSlim = slim;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
                       float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // readScore returns 0 when an objective is absent, so each of these seven values defaults
        // to 0 in a world without the objectives.
        int level = readScore(player, VerdantHivecraft.EVOLUTION_LEVEL_OBJECTIVE);
        int xp = readScore(player, VerdantHivecraft.EVOLUTION_XP_OBJECTIVE);
        int queenTicks = readScore(player, VerdantHivecraft.QUEEN_BEE_TICKS_OBJECTIVE);
        int path = readScore(player, VerdantHivecraft.EVOLUTION_PATH_OBJECTIVE);
        int originChosen = readScore(player, VerdantPlayerOrigin.ORIGIN_CHOSEN_OBJECTIVE);
        int originGenetics = readScore(player, VerdantPlayerOrigin.ORIGIN_GENETICS_OBJECTIVE);
        int originLook = readScore(player, VerdantPlayerOrigin.ORIGIN_LOOK_OBJECTIVE);
        // features comes only from level and xp; the origin, queen and path scores affect the tier
        // only through the floor applied below.
        int features = VerdantPlayerEvolutionShape.computeFeatureCount(level, xp);
        // Any nonzero progress score, a chosen origin or any path other than PATH_NONE counts as
        // evolved; an unevolved player gets no extra geometry at all.
        boolean evolved = originChosen > 0 || level > 0 || xp > 0 || queenTicks > 0 || path != VerdantHivecraft.PATH_NONE;
        if (!evolved) {
            return;
        }
        // A chosen origin guarantees a minimum feature tier before evolution scores catch up.
        int displayFeatures = Math.max(originChosen > 0 ? 24 : 12, features);
        // Every box and quad below goes into this single buffer, so all parts share TEXTURE and
        // the same render layer.
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23580(TEXTURE));
        // && binds tighter than ||, so this reads queenTicks > 0 || (path == PATH_ROYAL && level >= 18).
        // A royal-path player becomes a queen only from level 18.
        boolean queen = queenTicks > 0 || path == VerdantHivecraft.PATH_ROYAL && level >= 18;
        class_591<class_742> model = method_17165();
        // shape only scales the base body's torso width and depth in renderCustomBeeBody; the
        // tiered parts below keep fixed sizes.
        VerdantPlayerEvolutionShape.BodyShape shape = VerdantPlayerEvolutionShape.fromScores(level, xp, path, queenTicks);
        // The morph index picks the base body's colours; it is recomputed each call, so moving
        // near or away from a hive block changes it at once.
        int humanoidMorph = computeHiveSteeredHumanoidMorph(player, xp, level, path, queenTicks, originGenetics, originLook);

        // Primitive parts drawn on top of the vanilla player model parts so they follow its animation.
        renderCustomBeeBody(matrices, vertices, light, model, shape, displayFeatures, path, queen, usesSlimArms(player), humanoidMorph);

        // Past the early return displayFeatures is at least 12, so for any evolved player this
        // head block is entered and both antennae and face facets are drawn.
        if (displayFeatures >= 1 || queenTicks > 0 || displayFeatures >= 12 || level >= 2) {
            // Antennae, facets and crown all share the head transform pushed here and popped at
            // the end of the block.
            enterPart(matrices, model.field_3398);
            if (displayFeatures >= 1 || queenTicks > 0) renderAntennae(matrices, vertices, light, displayFeatures, queen);
            if (displayFeatures >= 12 || level >= 2) renderFaceFacets(matrices, vertices, light, displayFeatures);
            if (displayFeatures >= 260 || queen) renderCrown(matrices, vertices, light, displayFeatures, queen);
            matrices.method_22909();
        }

        // Torso parts are drawn in this order inside one push; later boxes such as mantle and aura
        // are added on top of earlier ones in the same transform.
        enterPart(matrices, model.field_3391);
        if (displayFeatures >= 24 || level >= 4) renderThoraxPlates(matrices, vertices, light, displayFeatures, path);
        if (displayFeatures >= 40 || queenTicks > 0) renderWingPairs(matrices, vertices, light, displayFeatures, path, queen, animationProgress);
        if (displayFeatures >= 80 || level >= 10 || queenTicks > 0) renderAbdomen(matrices, vertices, light, displayFeatures, queen);
        if (displayFeatures >= 120) renderPollenSacs(matrices, vertices, light, displayFeatures);
        // && binds tighter than ||, so guardians get the stinger from level 12 even below 220
        // features.
        if (displayFeatures >= 220 || path == VerdantHivecraft.PATH_GUARDIAN && level >= 12) renderStingerAndGuard(matrices, vertices, light, displayFeatures, path);
        if (displayFeatures >= 286 || queen) renderMantle(matrices, vertices, light, queen);
        if (displayFeatures >= 300 || queenTicks > 0) renderAuraRings(matrices, vertices, light, animationProgress, displayFeatures, queen);
        matrices.method_22909();

        // Both arms receive the same mutation geometry; renderArmMutations enters and pops each
        // arm's transform itself.
        if (displayFeatures >= 160 || path == VerdantHivecraft.PATH_BUILDER && level >= 12) {
            boolean slimArms = usesSlimArms(player);
            renderArmMutations(matrices, vertices, light, displayFeatures, path, model.field_27433, slimArms);
            renderArmMutations(matrices, vertices, light, displayFeatures, path, model.field_3401, slimArms);
        }
        // Foragers get leg brushes from level 14; otherwise 190 display features are needed.
        if (displayFeatures >= 190 || path == VerdantHivecraft.PATH_FORAGER && level >= 14) {
            renderLegBrushes(matrices, vertices, light, displayFeatures, path, model.field_3397);
            renderLegBrushes(matrices, vertices, light, displayFeatures, path, model.field_3392);
        }
    }

    private void renderCustomBeeBody(class_4587 matrices, class_4588 vertices, int light, class_591<class_742> model,
                                     VerdantPlayerEvolutionShape.BodyShape shape, int features, int path, boolean queen, boolean slimArms, int humanoidMorph) {
        // Colour variations derived from the morph index: family and shade.
        int family = Math.floorMod(humanoidMorph, 18);
        // family is 0..17 and shade 0..19. For morph 275: family 5, shade 15, giving gold 184 +
        // (160 mod 58) = 228, amber 118 + (220 mod 86) = 166 and dark 24 + (100 mod 34) = 56.
        int shade = Math.floorMod(humanoidMorph / 18, 20);
        // Each floorMod bounds its channel: gold 184..241 outside the queen and royal cases, amber
        // 118..203, dark 24..57, so all values stay within 0..255.
        int gold = queen ? 246 : (path == VerdantHivecraft.PATH_ROYAL ? 232 : 184 + Math.floorMod(family * 17 + shade * 5, 58));
        int amber = queen ? 188 : 118 + Math.floorMod(family * 23 + shade * 7, 86);
        int dark = 24 + Math.floorMod(family * 11 + shade * 3, 34);
        int green = path == VerdantHivecraft.PATH_FORAGER ? 120 + Math.floorMod(family * 13, 82) : 72 + Math.floorMod(family * 19 + shade, 86);
        int wax = path == VerdantHivecraft.PATH_BUILDER ? 236 + Math.floorMod(shade, 20) : 198 + Math.floorMod(family * 7 + shade * 9, 55);
        // Non-guardians reuse the dark shade for the arm band colour.
        int guard = path == VerdantHivecraft.PATH_GUARDIAN ? 54 + Math.floorMod(family * 9 + shade * 2, 62) : dark;

        // Head overlays: a top cap band, a rear band, two eye panels either side of a gap from
        // -1.05 to 1.05, and a small lower plate.
        enterPart(matrices, model.field_3398);
        box(matrices, vertices, light, -4.35F, -8.45F, -4.55F, 4.35F, -7.15F, 4.45F, gold, amber, 42, 218);
        // Neckline/jaw band on top of the player's own head skin.
        box(matrices, vertices, light, -4.45F, -7.25F, 3.15F, 4.45F, -5.65F, 4.65F, dark, 29, 15, 222);
        // Eye panels use fixed colours, so they don't vary with the morph.
        box(matrices, vertices, light, -4.55F, -5.8F, -4.82F, -1.05F, -2.1F, -4.18F, 102, 55, 154, 212);
        box(matrices, vertices, light, 1.05F, -5.8F, -4.82F, 4.55F, -2.1F, -4.18F, 102, 55, 154, 212);
        box(matrices, vertices, light, -1.95F, -1.05F, -4.92F, 1.95F, 0.20F, -4.22F, wax, 205, 92, 205);
        matrices.method_22909();

        enterPart(matrices, model.field_3391);
        // Both torso dimensions follow the evolution shape; with a width scale of 1.2, bodyHalf is
        // 4.86 pixels, so the front band spans about 10.4 pixels.
        float bodyHalf = 4.05F * shape.modelWidthScale();
        float depth = 2.25F * shape.modelDepthScale();
        // Thorax wraps and widens the vanilla torso.
        box(matrices, vertices, light, -bodyHalf - 0.35F, 0.35F, -depth - 0.65F, bodyHalf + 0.35F, 3.10F, -depth - 0.05F, gold, amber, 39, 225);
        box(matrices, vertices, light, -bodyHalf - 0.25F, 3.50F, -depth - 0.75F, bodyHalf + 0.25F, 5.05F, -depth - 0.05F, dark, 27, 13, 230);
        box(matrices, vertices, light, -bodyHalf - 0.15F, 7.90F, -depth - 0.70F, bodyHalf + 0.15F, 9.70F, -depth - 0.04F, dark, 27, 13, 230);
        // The green chest plate is 72% of the torso width and stands furthest forward, so it
        // overlaps the gold band behind it.
        box(matrices, vertices, light, -bodyHalf * 0.72F, 0.70F, -depth - 1.00F, bodyHalf * 0.72F, 2.15F, -depth - 0.55F, green, 170, 82, 205);
        // Back plates.
        box(matrices, vertices, light, -bodyHalf - 0.25F, 1.10F, depth + 0.03F, bodyHalf + 0.25F, 5.60F, depth + 0.58F, gold, amber, 39, 178);
        box(matrices, vertices, light, -bodyHalf - 0.15F, 6.90F, depth + 0.04F, bodyHalf + 0.15F, 9.20F, depth + 0.56F, dark, 27, 13, 188);
        matrices.method_22909();

        // Arms and legs get their base overlays regardless of tier; the tier only adds the extra
        // leg band in renderCustomLeg.
        renderCustomArm(matrices, vertices, light, model.field_27433, slimArms, gold, amber, wax, guard);
        renderCustomArm(matrices, vertices, light, model.field_3401, slimArms, gold, amber, wax, guard);
        renderCustomLeg(matrices, vertices, light, model.field_3397, gold, amber, dark, features);
        renderCustomLeg(matrices, vertices, light, model.field_3392, gold, amber, dark, features);
    }

    private void renderCustomArm(class_4587 matrices, class_4588 vertices, int light, class_630 arm, boolean slimArms,
                                 int gold, int amber, int wax, int guard) {
        enterPart(matrices, arm);
        // Slim arms get a narrower half width, 1.45 against 1.90 pixels, so the overlay hugs the
        // thinner arm.
        float half = slimArms ? 1.45F : 1.90F;
        // Three front bands: shoulder in gold and amber, a middle band in the guard colour, and a
        // wax cuff near the hand end.
        box(matrices, vertices, light, -half - 0.18F, -1.90F, -2.38F, half + 0.18F, 1.40F, -1.88F, gold, amber, 45, 190);
        box(matrices, vertices, light, -half - 0.22F, 5.25F, -2.42F, half + 0.22F, 7.10F, -1.82F, guard, 29, 16, 214);
        box(matrices, vertices, light, -half * 0.96F, 9.25F, -2.55F, half * 0.96F, 12.35F, -1.92F, wax, 203, 97, 205);
        matrices.method_22909();
    }

    private void renderCustomLeg(class_4587 matrices, class_4588 vertices, int light, class_630 leg, int gold, int amber,
                                 int dark, int features) {
        enterPart(matrices, leg);
        // The dark and wax bands use fixed colours; only the gold hip band follows the morph.
        box(matrices, vertices, light, -2.18F, 2.90F, -2.42F, 2.18F, 4.75F, -1.82F, dark, 28, 14, 214);
        box(matrices, vertices, light, -2.16F, 8.45F, -2.55F, 2.16F, 12.15F, -1.92F, 236, 195, 93, 205);
        box(matrices, vertices, light, -2.05F, 0.05F, -2.35F, 2.05F, 1.50F, -1.85F, gold, amber, 46, 178);
        // features here is displayFeatures, so the green leg band appears from 70.
        if (features >= 70) box(matrices, vertices, light, -2.45F, 5.80F, -2.72F, 2.45F, 10.60F, -2.05F, 140, 195, 86, 172);
        matrices.method_22909();
    }

    private boolean usesSlimArms(class_742 player) {
        // True when either this renderer was built as slim or the player's method_3121 value
        // equals "slim"; the string comparison is written so a null value gives false.
        return rendererSlim || "slim".equals(player.method_3121());
    }

    // Origin scores pick a base morph; a hive block nearby steers which prefix band it lands in.
    private int computeHiveSteeredHumanoidMorph(class_742 player, int xp, int level, int path, int queenTicks, int originGenetics, int originLook) {
        // The two origin scores are weighted differently, so swapping genetics and look values
        // usually gives a different seed.
        int originSeed = originGenetics * 211 + originLook * 577;
        // floorMod keeps base within 0..BEE_VARIANT_COUNT-1 even when the UUID hash or the sum is
        // negative; queenTicks counts only in steps of 20.
        int base = Math.floorMod(player.method_5667().hashCode() + xp * 13 + level * 37 + path * 101 + (queenTicks / 20) + originSeed, VerdantHivecraft.BEE_VARIANT_COUNT);
        // Checked in order: moonlit genetics or look wins over the stinger look or guardian
        // genetics, and the verdant look applies only when neither matched. The fixed bands are
        // 260..279, 40..59 and 340..359.
        if (originGenetics == VerdantPlayerOrigin.GENETICS_MOONLIT || originLook == VerdantPlayerOrigin.LOOK_MOONLIT) base = 260 + Math.floorMod(base, 20);
        else if (originLook == VerdantPlayerOrigin.LOOK_STINGER || originGenetics == VerdantPlayerOrigin.GENETICS_GUARDIAN) base = 40 + Math.floorMod(base + 12, 20);
        else if (originLook == VerdantPlayerOrigin.LOOK_VERDANT) base = 340 + Math.floorMod(base, 20);

        // Without a nearby hive block the origin band result is returned unchanged; with one, the
        // hive picks the prefix and only the last 20-step position survives.
        int hiveAspect = localHiveAspect(player);
        if (hiveAspect < 0) return base;
        int suffix = Math.floorMod(base, 20);
        // localHiveAspect returns 0..7, so each aspect maps to one fixed set of three prefixes out
        // of 0..17.
        int[] prefixBand = switch (Math.floorMod(hiveAspect, 8)) {
            case 0 -> new int[] {0, 6, 12};
            case 1 -> new int[] {5, 13, 4};
            case 2 -> new int[] {7, 1, 11};
            case 3 -> new int[] {10, 2, 5};
            case 4 -> new int[] {15, 8, 3};
            case 5 -> new int[] {16, 17, 0};
            case 6 -> new int[] {14, 3, 9};
            default -> new int[] {17, 9, 6};
        };
        // Example: base 265, aspect 2 (band 7, 1, 11), xp 50, level 3: 13 + 2 + 3 = 18, 18 mod 3 =
        // 0, prefix 7, result 7 * 20 + 5 = 145.
        int prefix = prefixBand[Math.floorMod((base / 20) + (xp / 25) + level, prefixBand.length)];
        // Prefixes stop at 17 and suffix at 19, so the result lies in 0..359 and its family and
        // shade in renderCustomBeeBody follow from it.
        return (prefix * 20) + suffix;
    }

    // Searches the player's surroundings for hive blocks and hashes the position of the first one found.
    private int localHiveAspect(class_742 player) {
        // A missing world gives -1, which makes the caller keep the unsteered base.
        if (player.method_37908() == null) return -1;
        class_2338 origin = player.method_24515();
        // The box spans 17 by 9 by 17 blocks, 2601 positions, read on every render call; the first
        // match in method_10097's order decides the aspect.
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-8, -4, -8), origin.method_10069(8, 4, 8))) {
            class_2680 state = player.method_37908().method_8320(pos);
            // HIVE_HEART and two fixed blocks from class_2246 count as hive blocks.
            if (state.method_27852(VerdantHivecraft.HIVE_HEART) || state.method_27852(class_2246.field_20422) || state.method_27852(class_2246.field_20421)) {
                // Example: a block at 10, 64, -3 gives 310 + 448 - 51 = 707, and 707 mod 8 = 3.
                return Math.floorMod(pos.method_10263() * 31 + pos.method_10264() * 7 + pos.method_10260() * 17, 8);
            }
        }
        return -1;
    }

    /**
     * Every call must be matched by one method_22909 by the caller, or later parts inherit this
     * part's transform and scale.
     */
    private static void enterPart(class_4587 matrices, class_630 part) {
        matrices.method_22903();
        part.method_22703(matrices);
        // Scaling after the part transform keeps the part's pivot and rotation, so boxes move with
        // the animated part.
        matrices.method_22905(PX, PX, PX);
    }

    private void renderAntennae(class_4587 matrices, class_4588 vertices, int light, int features, boolean queen) {
        // Non-queen length grows one pixel per 70 features from 5, capping at 9 at 280; queens
        // always get 9, with wider tips.
        int length = queen ? 9 : (5 + Math.min(4, features / 70));
        int tipSize = queen ? 2 : 1;
        box(matrices, vertices, light, -3.4F, -8.4F - length, -4.5F, -2.5F, -8.0F, -3.7F, 40, 26, 12, 235);
        box(matrices, vertices, light, 2.5F, -8.4F - length, -4.5F, 3.4F, -8.0F, -3.7F, 40, 26, 12, 235);
        // Tips sit outward of the stalks, at x -4 and 4, and at the stalks' top end.
        box(matrices, vertices, light, -4.0F, -9.2F - length, -5.0F, -4.0F + tipSize, -8.2F - length, -4.0F, 246, 206, 73, 245);
        box(matrices, vertices, light, 4.0F - tipSize, -9.2F - length, -5.0F, 4.0F, -8.2F - length, -4.0F, 246, 206, 73, 245);
    }

    private void renderFaceFacets(class_4587 matrices, class_4588 vertices, int light, int features) {
        // Facet opacity starts at 136 for the minimum 12 features and reaches the cap of 230 at
        // 200 features.
        int alpha = Math.min(230, 130 + features / 2);
        box(matrices, vertices, light, -4.35F, -5.5F, -4.7F, -1.0F, -2.2F, -4.25F, 88, 48, 128, alpha);
        box(matrices, vertices, light, 1.0F, -5.5F, -4.7F, 4.35F, -2.2F, -4.25F, 88, 48, 128, alpha);
        box(matrices, vertices, light, -1.2F, -1.1F, -4.85F, 1.2F, 0.05F, -4.35F, 242, 198, 74, 180);
    }

    private void renderThoraxPlates(class_4587 matrices, class_4588 vertices, int light, int features, int path) {
        // The royal path brightens only the front plate's red channel; the rear plate is a fixed
        // dark colour.
        int gold = path == VerdantHivecraft.PATH_ROYAL ? 236 : 196;
        box(matrices, vertices, light, -4.7F, 0.5F, -2.85F, 4.7F, 6.4F, -2.15F, gold, 140, 34, 225);
        box(matrices, vertices, light, -4.3F, 6.6F, -2.75F, 4.3F, 11.8F, -2.1F, 45, 31, 17, 215);
        // The guardian path gets the side plates regardless of feature count.
        if (features >= 56 || path == VerdantHivecraft.PATH_GUARDIAN) {
            box(matrices, vertices, light, -5.15F, 1.3F, -0.9F, -4.25F, 10.8F, 2.6F, gold, 153, 42, 210);
            box(matrices, vertices, light, 4.25F, 1.3F, -0.9F, 5.15F, 10.8F, 2.6F, gold, 153, 42, 210);
        }
    }

    // Fluttering wing pairs on the back; a second, smaller pair appears at higher tiers or for queens.
    private void renderWingPairs(class_4587 matrices, class_4588 vertices, int light, int features, int path, boolean queen, float animationProgress) {
        // Example: 120 features on the forager path gives 7 + 5 + 3.5 = 15.5 pixels of reach for
        // a non-queen.
        float reach = 7.0F + Math.min(8.0F, features / 24.0F) + (queen ? 4.0F : 0.0F) + (path == VerdantHivecraft.PATH_FORAGER ? 3.5F : 0.0F);
        // Height rises one pixel per 35 features up to +7; at 120 features a non-queen gets 9 +
        // 3.43, about 12.4 pixels.
        float height = 9.0F + Math.min(7.0F, features / 35.0F) + (queen ? 3.0F : 0.0F);
        int alpha = queen ? 172 : 132;
        // flutter swings between -5.5 and +5.5 degrees around the fixed 13-degree spread in
        // wingAssembly, driven by animationProgress.
        float flutter = (float) Math.sin(animationProgress * 0.35F) * 5.5F;
        wingAssembly(matrices, vertices, light, 2.25F, 1.0F, 2.95F, reach, height, false, flutter, 228, 248, 255, alpha);
        wingAssembly(matrices, vertices, light, -2.25F, 1.0F, 2.95F, reach, height, true, flutter, 228, 248, 255, alpha);
        if (features >= 96 || queen) {
            // The rear pair is 82% as long, 75% as tall, flutters 70% as much and is 18 alpha less
            // opaque, in a warmer tint.
            wingAssembly(matrices, vertices, light, 1.95F, 6.8F, 3.12F, reach * 0.82F, height * 0.75F, false, flutter * 0.7F, 252, 224, 116, alpha - 18);
            wingAssembly(matrices, vertices, light, -1.95F, 6.8F, 3.12F, reach * 0.82F, height * 0.75F, true, flutter * 0.7F, 252, 224, 116, alpha - 18);
        }
        // A brown mount block sits where the wing roots meet the back.
        box(matrices, vertices, light, -3.1F, 2.1F, 2.2F, 3.1F, 5.3F, 3.6F, 72, 43, 19, 230);
    }

    private void wingAssembly(class_4587 matrices, class_4588 vertices, int light,
                              float rootX, float rootY, float rootZ, float reach, float height, boolean leftSide,
                              float flutter, int red, int green, int blue, int alpha) {
        // side mirrors every angle and x offset, so one routine serves both wings of a pair.
        float side = leftSide ? -1.0F : 1.0F;
        matrices.method_22903();
        // Translate first, then rotate, so the wing pivots around its own root instead of the
        // torso origin.
        matrices.method_46416(rootX, rootY, rootZ);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(side * (13.0F + flutter)));
        // Both rotations use fixed axes from class_7833; only the first carries the flutter.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * -4.0F));

        // The wing is drawn from the rotated root at 0, 0, 0 out to side * reach, so a negative
        // side extends it to the left.
        wing(matrices, vertices, light, 0.0F, 0.0F, 0.0F, side * reach, height, 0.85F, red, green, blue, alpha);
        // The spar covers 55% of the reach; its alpha is raised by 58, capped at 235, e.g. 132
        // gives 190.
        box(matrices, vertices, light, side * 0.05F, -0.25F, -0.12F, side * (reach * 0.55F), 0.45F, 0.18F, 248, 222, 98, Math.min(235, alpha + 58));
        matrices.method_22909();
    }

    private void renderAbdomen(class_4587 matrices, class_4588 vertices, int light, int features, boolean queen) {
        // bulk grows one pixel per 80 features, caps at 3.8 from 304, plus 2 for queens; at 160
        // features it is 2, making the abdomen 20.5 pixels deep down and 7.7 back.
        float bulk = Math.min(3.8F, features / 80.0F) + (queen ? 2.0F : 0.0F);
        box(matrices, vertices, light, -3.4F - bulk * 0.28F, 8.0F, 2.2F, 3.4F + bulk * 0.28F, 18.5F + bulk, 5.7F + bulk, 239, 184, 46, 226);
        // The stripes span z from 5.55 + bulk to 6.25 + bulk, straddling the abdomen's back face
        // at 5.7 + bulk, so they show through by 0.55 pixels.
        box(matrices, vertices, light, -3.1F - bulk * 0.18F, 11.0F, 5.55F + bulk, 3.1F + bulk * 0.18F, 12.8F, 6.25F + bulk, 43, 29, 13, 240);
        box(matrices, vertices, light, -3.0F - bulk * 0.14F, 15.0F, 5.35F + bulk, 3.0F + bulk * 0.14F, 16.7F, 6.05F + bulk, 43, 29, 13, 240);
    }

    private void renderPollenSacs(class_4587 matrices, class_4588 vertices, int light, int features) {
        // Sac size grows from 1.5 by one pixel per 110 features, capping at 3.7 from 242; at 120
        // features it is about 2.59.
        float size = 1.5F + Math.min(2.2F, features / 110.0F);
        box(matrices, vertices, light, -5.7F - size, 7.5F, 1.8F, -4.0F, 12.0F + size, 4.2F + size, 250, 211, 69, 218);
        box(matrices, vertices, light, 4.0F, 7.5F, 1.8F, 5.7F + size, 12.0F + size, 4.2F + size, 250, 211, 69, 218);
        // Thin side strips hang below the sacs at fixed size.
        box(matrices, vertices, light, -5.0F, 12.0F, -0.6F, -3.9F, 18.0F, 1.1F, 222, 165, 40, 190);
        box(matrices, vertices, light, 3.9F, 12.0F, -0.6F, 5.0F, 18.0F, 1.1F, 222, 165, 40, 190);
    }

    private void renderArmMutations(class_4587 matrices, class_4588 vertices, int light, int features, int path, class_630 arm, boolean slimArms) {
        enterPart(matrices, arm);
        // Builders get a brighter red channel in the wax colour, and below 210 features they still
        // get the wide cuff.
        int wax = path == VerdantHivecraft.PATH_BUILDER ? 252 : 224;
        // Slim half width here is 1.55, a little wider than the 1.45 of the base arm overlay, so
        // the mutation layer covers it.
        float armHalfWidth = slimArms ? 1.55F : 1.90F;
        box(matrices, vertices, light, -armHalfWidth, -1.8F, -2.55F, armHalfWidth, 9.8F, -1.75F, wax, 205, 103, 198);
        if (features >= 210 || path == VerdantHivecraft.PATH_BUILDER) {
            box(matrices, vertices, light, -armHalfWidth - 0.45F, 7.4F, -2.9F, armHalfWidth + 0.45F, 12.4F, -1.15F, wax, 225, 127, 218);
        }
        matrices.method_22909();
    }

    private void renderLegBrushes(class_4587 matrices, class_4588 vertices, int light, int features, int path, class_630 leg) {
        enterPart(matrices, leg);
        // The brush colour changes only in red, brighter on the forager path.
        int green = path == VerdantHivecraft.PATH_FORAGER ? 156 : 116;
        box(matrices, vertices, light, -2.15F, 3.0F, -2.55F, 2.15F, 11.9F, -1.75F, green, 201, 82, 190);
        // Foragers get the yellow lower brush at any tier; others need 230 features.
        if (features >= 230 || path == VerdantHivecraft.PATH_FORAGER) {
            box(matrices, vertices, light, -2.45F, 8.2F, -3.05F, 2.45F, 12.7F, -2.2F, 246, 221, 91, 176);
        }
        matrices.method_22909();
    }

    private void renderStingerAndGuard(class_4587 matrices, class_4588 vertices, int light, int features, int path) {
        int alpha = path == VerdantHivecraft.PATH_GUARDIAN ? 255 : 218;
        // The stinger tip reaches further back with features, up to 2.6 pixels; at 220 features it
        // ends at z 9.4 + 1.83 = 11.23.
        box(matrices, vertices, light, -1.4F, 18.0F, 5.5F, 1.4F, 20.4F, 9.4F + Math.min(2.6F, features / 120.0F), 38, 25, 18, alpha);
        box(matrices, vertices, light, -3.0F, 17.0F, 4.7F, 3.0F, 20.0F, 5.6F, 223, 157, 43, 218);
        // Guardians also get two front chest bands, which renderStingerAndGuard draws in torso
        // space.
        if (path == VerdantHivecraft.PATH_GUARDIAN) {
            box(matrices, vertices, light, -5.3F, 1.0F, -3.0F, 5.3F, 3.0F, -2.1F, 226, 170, 54, 235);
            box(matrices, vertices, light, -5.5F, 8.0F, -3.0F, 5.5F, 10.0F, -2.1F, 226, 170, 54, 235);
        }
    }

    private void renderCrown(class_4587 matrices, class_4588 vertices, int light, int features, boolean queen) {
        int alpha = queen ? 250 : 215;
        // The base ring sits on top of the head; features is not used for the crown's size.
        box(matrices, vertices, light, -4.4F, -8.9F, -4.45F, 4.4F, -7.7F, 4.45F, 250, 204, 62, alpha);
        // Five spikes at x -4, -2, 0, 2 and 4; the middle one is 3.3 pixels tall, the others 2.2,
        // and queens add 1.1 to each.
        for (int i = -2; i <= 2; i++) {
            float x = i * 2.0F;
            float h = i == 0 ? 3.3F : 2.2F;
            h += queen ? 1.1F : 0.0F;
            box(matrices, vertices, light, x - 0.5F, -8.2F - h, -4.25F, x + 0.5F, -7.7F, -3.25F, 250, 221, 78, alpha);
        }
    }

    private void renderMantle(class_4587 matrices, class_4588 vertices, int light, boolean queen) {
        // A single thin sheet behind the back plates; queens only get a little more opacity.
        box(matrices, vertices, light, -5.2F, 0.0F, 2.3F, 5.2F, 12.0F, 3.1F, 248, 196, 86, queen ? 158 : 142);
    }

    private void renderAuraRings(class_4587 matrices, class_4588 vertices, int light, float animationProgress, int features, boolean queen) {
        // bob moves the rings up and down by at most 0.65 pixels, more slowly than the wing
        // flutter.
        float bob = (float) Math.sin(animationProgress * 0.08F) * 0.65F;
        // Radius caps at 3.2 extra pixels from 288 features; at 300 features a non-queen gets 9.6
        // pixels and a queen 12.
        float radius = 6.4F + Math.min(3.2F, features / 90.0F) + (queen ? 2.4F : 0.0F);
        int alpha = queen ? 118 : 88;
        // Four thin bars form a square outline at torso height 6, front, back, left and right.
        box(matrices, vertices, light, -radius, 6.0F + bob, -radius, radius, 6.35F + bob, -radius + 0.45F, 255, 220, 72, alpha);
        box(matrices, vertices, light, -radius, 6.0F + bob, radius - 0.45F, radius, 6.35F + bob, radius, 255, 220, 72, alpha);
        box(matrices, vertices, light, -radius, 6.0F + bob, -radius, -radius + 0.45F, 6.35F + bob, radius, 255, 220, 72, alpha);
        box(matrices, vertices, light, radius - 0.45F, 6.0F + bob, -radius, radius, 6.35F + bob, radius, 255, 220, 72, alpha);
    }

    private static int readScore(class_742 player, String objectiveName) {
        // Both reads use the scoreboard from the player's method_7327; the score is looked up by
        // method_5820 against the found objective.
        class_266 objective = player.method_7327().method_1165(objectiveName);
        // A missing objective returns 0 rather than creating a score.
        if (objective == null) return 0;
        class_269 scoreboard = player.method_7327();
        return scoreboard.method_1180(player.method_5820(), objective).method_1126();
    }

    private static void box(class_4587 matrices, class_4588 vertices, int light,
                            float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
                            int red, int green, int blue, int alpha) {
        // Corners are sorted per axis, so callers may pass them in any order, as wingAssembly and
        // wing do when side is negative.
        float x0 = Math.min(minX, maxX), y0 = Math.min(minY, maxY), z0 = Math.min(minZ, maxZ);
        float x1 = Math.max(minX, maxX), y1 = Math.max(minY, maxY), z1 = Math.max(minZ, maxZ);
        // Six faces are written: +z, -z, +y, -y, +x, -x, each with its axis normal.
        quad(matrices, vertices, light, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, 0, 0, 1, red, green, blue, alpha);
        quad(matrices, vertices, light, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, 0, 0, -1, red, green, blue, alpha);
        quad(matrices, vertices, light, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 0, 1, 0, red, green, blue, alpha);
        quad(matrices, vertices, light, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 0, -1, 0, red, green, blue, alpha);
        quad(matrices, vertices, light, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, 1, 0, 0, red, green, blue, alpha);
        quad(matrices, vertices, light, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, -1, 0, 0, red, green, blue, alpha);
    }

    // Wing membrane from the root out to a narrowed tip, with two vein bars along its edges.
    private static void wing(class_4587 matrices, class_4588 vertices, int light,
                             float rootX, float rootY, float rootZ, float tipX, float tipY, float tipZ,
                             int red, int green, int blue, int alpha) {
        // side is -1 or 1 for the wing's direction; reach is at least 7, so tipX never equals
        // rootX here and side is never 0.
        float side = Math.signum(tipX - rootX);
        float lowerX = rootX + side * 1.4F;
        float lowerY = rootY + 9.5F;
        // The membrane runs from root to upper tip (3.2 pixels below the root), lower tip (1.8
        // pixels inward) and lower root (9.5 below), all with a +z normal.
        quad(matrices, vertices, light, rootX, rootY, rootZ, tipX, rootY + 3.2F, tipZ,
                tipX - side * 1.8F, tipY, tipZ, lowerX, lowerY, rootZ + 0.45F, 0, 0, 1, red, green, blue, alpha);
        // The upper vein follows the leading edge out to the tip; the lower vein runs from the
        // lower root toward the lower tip, both more opaque than the membrane.
        box(matrices, vertices, light, rootX - side * 0.2F, rootY, rootZ - 0.1F,
                tipX, rootY + 0.75F, tipZ + 0.1F, 246, 220, 92, Math.min(230, alpha + 45));
        box(matrices, vertices, light, lowerX - side * 0.2F, lowerY, rootZ,
                tipX - side * 1.2F, tipY - 0.6F, tipZ + 0.1F, 246, 220, 92, Math.min(220, alpha + 30));
    }

    private static void quad(class_4587 matrices, class_4588 vertices, int light,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3,
                             float normalX, float normalY, float normalZ,
                             int red, int green, int blue, int alpha) {
        // The current top of the matrix stack supplies both matrices, so quads always follow the
        // latest enterPart or wingAssembly transform.
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f position = entry.method_23761();
        Matrix3f normal = entry.method_23762();
        // UVs go 0,0 / 1,0 / 1,1 / 0,1 around the quad, in the same order as its corners.
        vertex(vertices, position, normal, light, x0, y0, z0, 0, 0, normalX, normalY, normalZ, red, green, blue, alpha);
        vertex(vertices, position, normal, light, x1, y1, z1, 1, 0, normalX, normalY, normalZ, red, green, blue, alpha);
        vertex(vertices, position, normal, light, x2, y2, z2, 1, 1, normalX, normalY, normalZ, red, green, blue, alpha);
        vertex(vertices, position, normal, light, x3, y3, z3, 0, 1, normalX, normalY, normalZ, red, green, blue, alpha);
    }

    private static void vertex(class_4588 vertices, Matrix4f position, Matrix3f normal, int light,
                               float x, float y, float z, float u, float v,
                               float normalX, float normalY, float normalZ,
                               int red, int green, int blue, int alpha) {
        // Position and normal pass through the pose matrices; colour, UV, the fixed class_4608
        // overlay and the packed light are written in turn, and method_1344 ends the chain.
        vertices.method_22918(position, x, y, z).method_1336(red, green, blue, alpha).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_22916(light)
                .method_23763(normal, normalX, normalY, normalZ).method_1344();
    }
}
