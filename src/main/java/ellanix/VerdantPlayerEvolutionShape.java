/*
 * Turns evolution scores (level, xp, path and a tick count) into a BodyShape holding model scales,
 * clamped physical scales and a feature count. fromScores builds a uniform base scale from level,
 * path and active ticks. It then adjusts width, height and depth from that base and clamps each
 * against the MAX_ constants. computeFeatureCount maps level and xp through power curves.
 * physicalShapeKey packs the physical scales into one int, so equal shapes give equal keys.
 */
package ellanix;

public final class VerdantPlayerEvolutionShape {
	public static final int PRIMARY_MODEL_BASE_FEATURES = 48;
	public static final float MAX_MODEL_SCALE = 1.14F;
	public static final float MAX_MODEL_WIDTH_SCALE = 1.16F;
	/** Skin-layer-safe overlay rendering is capped below the physical size limits. */
	public static final float MAX_SKIN_SAFE_RENDER_SCALE = 1.06F;
	/**
	 * The physical limits sit below the model limits, so the model can render larger than the
	 * physical size.
	 */
	public static final float MAX_PHYSICAL_WIDTH_SCALE = 1.10F;
	public static final float MAX_PHYSICAL_HEIGHT_SCALE = 1.12F;

	private VerdantPlayerEvolutionShape() {
	}

	/**
	 * Path only matters from level 18; xp feeds only featureCount. Example: level 20, PATH_GUARDIAN,
	 * ticks > 0 gives base 1.155, clamped to 1.14.
	 */
	public static BodyShape fromScores(int level, int xp, int path, int ticks) {
		// All-zero scores with no path short-circuit to IDENTITY, which has 0 features.
		if (level <= 0 && xp <= 0 && ticks <= 0 && path == VerdantHivecraft.PATH_NONE) {
			return BodyShape.IDENTITY;
		}

		float base = 1.0F;
		if (level > 0) {
			// This bonus reaches its 0.045 ceiling at level 10.
			base += Math.min(0.045F, level * 0.0045F);
		}
		if (level >= 12) {
			// Adds 0.025 at level 12, then 0.0035 per level beyond it up to 0.060 extra, which is
			// reached at level 30.
			base += 0.025F + Math.min(0.060F, (level - 12) * 0.0035F);
		}
		if (level >= 18) {
			base += switch (path) {
				case VerdantHivecraft.PATH_BUILDER -> 0.014F;
				case VerdantHivecraft.PATH_FORAGER -> 0.010F;
				case VerdantHivecraft.PATH_GUARDIAN -> 0.022F;
				case VerdantHivecraft.PATH_ROYAL -> 0.018F;
				default -> 0.0F;
			};
		}
		if (ticks > 0) {
			base += 0.035F;
		}
		base = Math.min(MAX_MODEL_SCALE, base);

		// All axes start from the clamped base, so the per-axis bonuses can push them past
		// MAX_MODEL_SCALE up to their own caps.
		float width = base;
		float height = base;
		float depth = base;
		if (level >= 8) {
			width += 0.012F;
			depth += 0.016F;
		}
		if (level >= 14) {
			// Level 14 adds 0.0036; the 0.025 cap is reached at level 26.
			height += Math.min(0.025F, (level - 12) * 0.0018F);
		}
		if (level >= 18) {
			switch (path) {
				case VerdantHivecraft.PATH_FORAGER -> {
					height += 0.012F;
					width -= 0.008F;
				}
				case VerdantHivecraft.PATH_GUARDIAN -> {
					width += 0.018F;
					depth += 0.018F;
				}
				case VerdantHivecraft.PATH_ROYAL -> {
					width += 0.014F;
					depth += 0.024F;
				}
				default -> {
				}
			}
		}
		if (ticks > 0) {
			width += 0.014F;
			depth += 0.020F;
		}
		// Height gets no model clamp here; it is limited only in physicalHeight.
		width = Math.min(MAX_MODEL_WIDTH_SCALE, width);
		depth = Math.min(MAX_MODEL_WIDTH_SCALE, depth);

		int featureCount = computeFeatureCount(level, xp);
		// Physical width takes the larger of width and depth. In the level 20 guardian example,
		// width 1.184 and depth 1.194 clamp to 1.16, so physical width is 1.10, and height 1.1544
		// gives a physical height of 1.12.
		float physicalWidth = Math.min(MAX_PHYSICAL_WIDTH_SCALE, Math.max(width, depth));
		float physicalHeight = Math.min(MAX_PHYSICAL_HEIGHT_SCALE, height);
		return new BodyShape(base, width, height, depth, physicalWidth, physicalHeight, featureCount);
	}

	public static int computeFeatureCount(int level, int xp) {
		// The top level is the last LEVEL_THRESHOLDS index, at least 1, and its threshold is the
		// xp that counts as full progress.
		int maxLevel = Math.max(1, VerdantHivecraft.LEVEL_THRESHOLDS.length - 1);
		int clampedLevel = Math.max(0, Math.min(maxLevel, level));
		float levelProgress = clampedLevel / (float) maxLevel;
		float xpProgress = Math.min(1.0F, Math.max(0, xp) / (float) Math.max(1, VerdantHivecraft.LEVEL_THRESHOLDS[maxLevel]));

		// Each progress value in 0..1 is raised to a power, so early gains are small: half of max
		// level gives 0.5^1.45, about 0.366 of BEE_FEATURE_COUNT, and half of max xp gives
		// 0.5^1.60, about 0.330; the larger rounded count wins.
		int fromLevel = Math.round((float) Math.pow(levelProgress, 1.45) * VerdantHivecraft.BEE_FEATURE_COUNT);
		int fromXp = Math.round((float) Math.pow(xpProgress, 1.60) * VerdantHivecraft.BEE_FEATURE_COUNT);
		return Math.max(0, Math.min(VerdantHivecraft.BEE_FEATURE_COUNT, Math.max(fromLevel, fromXp)));
	}

	/** Integer key combining physical width, height and whether queen ticks are active. */
	public static int physicalShapeKey(int level, int xp, int path, int ticks) {
		BodyShape shape = fromScores(level, xp, path, ticks);
		int width = Math.round(shape.physicalWidthScale() * 100.0F);
		int height = Math.round(shape.physicalHeightScale() * 100.0F);
		// Width goes in the high digits, height times 10 in the middle and the ticks flag in the
		// last digit: 1.10 and 1.12 with ticks give 110*10000 + 1120 + 1 = 1101121.
		return width * 10000 + height * 10 + (ticks > 0 ? 1 : 0);
	}

	public record BodyShape(
			float modelScale,
			float modelWidthScale,
			float modelHeightScale,
			float modelDepthScale,
			float physicalWidthScale,
			float physicalHeightScale,
			int featureCount
	) {
		public static final BodyShape IDENTITY = new BodyShape(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0);

		public boolean isPhysicallyChanged() {
			// The 1.001 margin keeps float rounding near 1.0 from counting as a change.
			return physicalWidthScale > 1.001F || physicalHeightScale > 1.001F;
		}

		public float skinSafeUniformRenderScale() {
			// Clamps modelScale into the range 1.0 to 1.06, so the render never shrinks and growth
			// stops at the skin-safe limit.
			return Math.min(MAX_SKIN_SAFE_RENDER_SCALE, Math.max(1.0F, modelScale));
		}
	}
}
