/*
 * Chooses a texture, body proportions and visible optional parts for each bee-like entity, then
 * draws it with a custom multi-part model. method_3931 picks the texture and method_4072 scales
 * and draws, and both call resolveProfile, so a custom name can override the profile the renderer
 * was built with. Texture choice runs resolveProfile, then texturesForProfile, then textureIndex.
 * Only a named bee reaches the keyword tables in namedTextureIndex and its helpers. The renderer
 * owns one VerdantBeeModel that every bee shares, so method_4072 must hand it the current profile
 * before the superclass render poses it in method_2819.
 */
package ellanix;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4466;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public final class VerdantBeeModelRenderer<T extends class_4466> extends class_927<T, VerdantBeeModelRenderer.VerdantBeeModel<T>> {
	/**
	 * Each base texture below also sits at index 0 of its variant array, where textureIndex
	 * returns 0 for unnamed vanilla bees.
	 */
	private static final class_2960 FORAGER_TEXTURE = VerdantHivecraft.id("textures/entity/hive_forager_bee.png");
	private static final class_2960 GUARDIAN_TEXTURE = VerdantHivecraft.id("textures/entity/hive_guardian_bee.png");
	private static final class_2960 POLLINATION_TEXTURE = VerdantHivecraft.id("textures/entity/pollination_wasp.png");
	private static final class_2960 POLLUTED_TEXTURE = VerdantHivecraft.id("textures/entity/polluted_wasp.png");
	/**
	 * These three wasp textures have no variant arrays; method_3931 returns them by entity type
	 * before any profile or name is read.
	 */
	private static final class_2960 BRAMBLE_WASP_TEXTURE = VerdantHivecraft.id("textures/entity/bramble_wasp.png");
	private static final class_2960 EMBER_WASP_TEXTURE = VerdantHivecraft.id("textures/entity/ember_wasp.png");
	private static final class_2960 FROST_WASP_TEXTURE = VerdantHivecraft.id("textures/entity/frost_wasp.png");
	private static final class_2960 MOONLIT_FORAGER_TEXTURE = VerdantHivecraft.id("textures/entity/moonlit_forager_bee.png");
	private static final class_2960 NIGHT_GUARDIAN_TEXTURE = VerdantHivecraft.id("textures/entity/night_guardian_bee.png");
	/**
	 * Slot order is fixed by the numbers in namedTextureIndex, coldBeeTextureIndex and
	 * skyOceanBeeTextureIndex. Moving an entry changes which name picks it. Its 26 slots let the
	 * hash fallback reach indices 1 to 25.
	 */
	private static final class_2960[] FORAGER_TEXTURES = {
		FORAGER_TEXTURE,
		VerdantHivecraft.id("textures/entity/hive_forager_bee_amber.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_azure.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_verdant.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_bramble.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_cinder.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_dream.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_sunfruit.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_frost.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_glacial.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_snowcomb.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_aurora.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_rime.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_blizzard.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_skycomb.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_cloudline.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_tidepool.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_pearltide.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_coral.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_kelp.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_stormwake.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_rainbright.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_mistwing.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_deepcurrent.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_seaglass.png"),
		VerdantHivecraft.id("textures/entity/hive_forager_bee_horizon.png")
	};
	/**
	 * Guardian and royal nurse share this array, also 26 slots. Slots 1 to 7 are matched by the
	 * guardian branch of namedTextureIndex, and slots 8 to 25 come from the shared cold and
	 * sky/ocean helpers.
	 */
	private static final class_2960[] GUARDIAN_TEXTURES = {
		GUARDIAN_TEXTURE,
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_amber.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_royal.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_stinger.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_azure.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_ember.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_waxwood.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_crystal.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_frost.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_glacial.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_snowcomb.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_aurora.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_rime.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_blizzard.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_skycomb.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_cloudline.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_tidepool.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_pearltide.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_coral.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_kelp.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_stormwake.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_rainbright.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_mistwing.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_deepcurrent.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_seaglass.png"),
		VerdantHivecraft.id("textures/entity/hive_guardian_bee_horizon.png")
	};
	/**
	 * Four slots line up with the 1 to 3 returns of the pollination branch. The check `namedIndex
	 * < length` in textureIndex drops any larger index.
	 */
	private static final class_2960[] POLLINATION_TEXTURES = {
		POLLINATION_TEXTURE,
		VerdantHivecraft.id("textures/entity/pollination_wasp_sunlit.png"),
		VerdantHivecraft.id("textures/entity/pollination_wasp_blossom.png"),
		VerdantHivecraft.id("textures/entity/pollination_wasp_crystal.png")
	};
	/**
	 * Slots 1 to 3 match the sludge, bramble and ember keywords of the polluted branch in
	 * namedTextureIndex.
	 */
	private static final class_2960[] POLLUTED_TEXTURES = {
		POLLUTED_TEXTURE,
		VerdantHivecraft.id("textures/entity/polluted_wasp_sludge.png"),
		VerdantHivecraft.id("textures/entity/polluted_wasp_bramble.png"),
		VerdantHivecraft.id("textures/entity/polluted_wasp_ember.png")
	};
	/**
	 * Night profiles come only from the constructor, never from a name. Their three-slot arrays
	 * keep only named indices 1 or 2, and larger indices fall through to the hash.
	 */
	private static final class_2960[] NIGHT_FORAGER_TEXTURES = {
		MOONLIT_FORAGER_TEXTURE,
		VerdantHivecraft.id("textures/entity/moonlit_forager_bee_azure.png"),
		VerdantHivecraft.id("textures/entity/moonlit_forager_bee_chorus.png")
	};
	private static final class_2960[] NIGHT_GUARDIAN_TEXTURES = {
		NIGHT_GUARDIAN_TEXTURE,
		VerdantHivecraft.id("textures/entity/night_guardian_bee_crystal.png"),
		VerdantHivecraft.id("textures/entity/night_guardian_bee_royal.png")
	};

	/**
	 * Stored, but the texture choice below never reads it; the returned texture depends only on
	 * entity type, profile and name or UUID.
	 */
	private final class_2960 texture;
	/**
	 * Default profile for bees whose custom name matches no keyword in resolveProfile.
	 */
	private final BeeProfile profile;

	public VerdantBeeModelRenderer(class_5617.class_5618 context, class_2960 texture, BeeProfile profile) {
		// The shadow radius is fixed here from the constructor profile, e.g. FORAGER gives 0.42 *
		// 0.86 ≈ 0.36. A renamed bee changes its drawn scale but not this radius.
		super(context, new VerdantBeeModel<>(), 0.42F * profile.scale);
		this.texture = texture;
		this.profile = profile;
	}

	/**
	 * Entity type is checked first, so the three special wasps always get their single texture,
	 * whatever their name.
	 */
	@Override
	public class_2960 method_3931(T bee) {
		if (bee.method_5864() == VerdantHivecraft.BRAMBLE_WASP) {
			return BRAMBLE_WASP_TEXTURE;
		}
		if (bee.method_5864() == VerdantHivecraft.EMBER_WASP) {
			return EMBER_WASP_TEXTURE;
		}
		if (bee.method_5864() == VerdantHivecraft.FROST_WASP) {
			return FROST_WASP_TEXTURE;
		}

		// The same profile resolution as in method_4072 keeps the texture array in step with the
		// parts and scale drawn for that bee.
		BeeProfile resolvedProfile = resolveProfile(bee);
		class_2960[] variants = texturesForProfile(resolvedProfile);
		// textureIndex always returns a value from 0 to variants.length - 1, so this array access
		// stays in bounds.
		return variants[textureIndex(bee, resolvedProfile, variants.length)];
	}

	@Override
	public void method_4072(T bee, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
		// The model instance is shared across all bees, so the profile must be set before every
		// draw. Otherwise the part visibility in method_2819 would come from whichever bee was
		// drawn last.
		BeeProfile resolvedProfile = resolveProfile(bee);
		method_4038().setProfile(resolvedProfile);
		// The push and the matching pop at the end keep this per-profile scale from leaking into
		// later entities. Width and depth use scale, and height uses heightScale, e.g.
		// POLLINATION_WASP draws 0.88 wide and 0.82 tall.
		matrices.method_22903();
		matrices.method_22905(resolvedProfile.scale, resolvedProfile.heightScale, resolvedProfile.scale);
		super.method_4072(bee, yaw, tickDelta, matrices, vertices, light);
		matrices.method_22909();
	}

	/**
	 * Checks run in a fixed order and the first match wins. "royal guardian" resolves to
	 * ROYAL_NURSE, and "polluted wasp" resolves to POLLUTED_WASP because the polluted test comes
	 * before the plain "wasp" test.
	 */
	private BeeProfile resolveProfile(T bee) {
		if (bee.method_16914()) {
			// Lowercasing with Locale.ROOT makes keyword matching case-insensitive and independent
			// of the user's locale, e.g. "Queen" and "queen" behave alike.
			String name = bee.method_5797().getString().toLowerCase(Locale.ROOT);
			if (name.contains("second parent") || name.contains("second-parent") || name.contains("drone parent")) {
				return BeeProfile.SECOND_PARENT;
			}
			if (name.contains("royal") || name.contains("nurse")) {
				return BeeProfile.ROYAL_NURSE;
			}
			if (name.contains("polluted") || name.contains("corrupt")) {
				return BeeProfile.POLLUTED_WASP;
			}
			if (name.contains("wasp") || name.contains("pollination")) {
				return BeeProfile.POLLINATION_WASP;
			}
			if (name.contains("guardian") || name.contains("warden") || name.contains("stinger")) {
				return BeeProfile.GUARDIAN;
			}
			if (name.contains("forager") || name.contains("scout") || name.contains("dancer")) {
				return BeeProfile.FORAGER;
			}
		}
		// An unnamed bee, or one whose name matches nothing, keeps the profile given to the
		// constructor. That is the only way the night profiles are reached.
		return profile;
	}

	/**
	 * SECOND_PARENT shares the forager textures but keeps its own name table in namedTextureIndex.
	 * Any profile not listed, such as FORAGER, falls through to the forager set.
	 */
	private static class_2960[] texturesForProfile(BeeProfile profile) {
		if (profile == BeeProfile.POLLUTED_WASP) {
			return POLLUTED_TEXTURES;
		}
		if (profile == BeeProfile.POLLINATION_WASP) {
			return POLLINATION_TEXTURES;
		}
		if (profile == BeeProfile.NIGHT_FORAGER) {
			return NIGHT_FORAGER_TEXTURES;
		}
		if (profile == BeeProfile.NIGHT_GUARDIAN) {
			return NIGHT_GUARDIAN_TEXTURES;
		}
		if (profile == BeeProfile.SECOND_PARENT) {
			return FORAGER_TEXTURES;
		}
		return profile == BeeProfile.GUARDIAN || profile == BeeProfile.ROYAL_NURSE ? GUARDIAN_TEXTURES : FORAGER_TEXTURES;
	}

	// Unnamed vanilla bees keep the base texture; others get a stable variant from their name or UUID.
	private static int textureIndex(class_4466 bee, BeeProfile profile, int length) {
		// An unnamed vanilla bee stays on index 0. Any other unnamed entity skips this rule and
		// gets a UUID-based variant instead.
		if (bee.method_5864() == class_1299.field_20346 && !bee.method_16914()) {
			return 0;
		}
		// Guards the hash step below, where length - 1 would be 0 and floorMod would divide by
		// zero.
		if (length <= 1) {
			return 0;
		}
		if (bee.method_16914()) {
			String name = bee.method_5797().getString().toLowerCase(Locale.ROOT);
			int namedIndex = namedTextureIndex(name, profile);
			// A keyword match counts only if it fits this array. Index 0 never comes from a name,
			// and -1 means no match.
			if (namedIndex > 0 && namedIndex < length) {
				return namedIndex;
			}
			// The result is always from 1 to length - 1, so the base slot is never picked by hash.
			// floorMod keeps negative hashes in range, e.g. hash -7 with length 26 gives
			// floorMod(-7, 25) = 18, so index 19. The same name always gives the same variant.
			return 1 + Math.floorMod(name.hashCode(), length - 1);
		}

		// Using the UUID keeps an unnamed non-vanilla bee on the same variant across frames and
		// reloads.
		return 1 + Math.floorMod(bee.method_5667().hashCode(), length - 1);
	}

	/**
	 * Each branch returns a slot of the array texturesForProfile picks for that profile, and
	 * returns -1 for no match. Within a branch the first matching keyword wins, so a name like
	 * "ember thorn" gives 2 for a polluted wasp.
	 */
	private static int namedTextureIndex(String name, BeeProfile profile) {
		if (profile == BeeProfile.POLLUTED_WASP) {
			if (name.contains("bramble") || name.contains("thorn")) {
				return 2;
			}
			if (name.contains("ember") || name.contains("cinder") || name.contains("ash")) {
				return 3;
			}
			// Tested after bramble and ember, so "polluted ember" picks the ember slot 3 rather
			// than 1. Every name that resolved to this profile by the word "polluted" or "corrupt"
			// gets at least slot 1.
			if (name.contains("sludge") || name.contains("polluted") || name.contains("corrupt")) {
				return 1;
			}
		} else if (profile == BeeProfile.POLLINATION_WASP) {
			// The same word maps to different slots by profile: "ember" is slot 1 here but slot 3
			// for a polluted wasp.
			if (name.contains("sun") || name.contains("golden") || name.contains("ember")) {
				return 1;
			}
			if (name.contains("blossom") || name.contains("flower") || name.contains("glimmer") || name.contains("luminous")) {
				return 2;
			}
			if (name.contains("crystal") || name.contains("azure") || name.contains("moon")) {
				return 3;
			}
		} else if (profile == BeeProfile.SECOND_PARENT) {
			if (name.contains("amber") || name.contains("honey") || name.contains("royal")) {
				return 1;
			}
			if (name.contains("azure") || name.contains("moon") || name.contains("crystal") || name.contains("chorus")) {
				return 2;
			}
			// "second" is in this list, so a name that resolved to SECOND_PARENT with "second
			// parent" lands on slot 3 unless an earlier keyword matched.
			if (name.contains("verdant") || name.contains("clover") || name.contains("dream") || name.contains("forager") || name.contains("second")) {
				return 3;
			}
			if (name.contains("bramble") || name.contains("thorn")) {
				return 4;
			}
			if (name.contains("cinder") || name.contains("ember")) {
				return 5;
			}
			if (name.contains("sunfruit") || name.contains("sunlit")) {
				return 7;
			}
			// The sky/ocean check runs before the cold check, so "snowy cloudline" gives slot 15,
			// not 10.
			int skyOceanIndex = skyOceanBeeTextureIndex(name);
			if (skyOceanIndex > 0) {
				return skyOceanIndex;
			}
			int coldIndex = coldBeeTextureIndex(name);
			if (coldIndex > 0) {
				return coldIndex;
			}
		} else if (profile == BeeProfile.GUARDIAN || profile == BeeProfile.ROYAL_NURSE) {
			if (name.contains("amber") || name.contains("honey")) {
				return 1;
			}
			if (name.contains("royal") || name.contains("queen") || name.contains("nurse")) {
				return 2;
			}
			// "guardian", "warden" and "stinger" are also the words that resolveProfile uses to
			// pick GUARDIAN, so most guardian-named bees land on slot 3 unless "amber", "honey",
			// "royal", "queen" or "nurse" match first.
			if (name.contains("stinger") || name.contains("guardian") || name.contains("warden") || name.contains("bramble")) {
				return 3;
			}
			if (name.contains("azure") || name.contains("moon")) {
				return 4;
			}
			if (name.contains("ember") || name.contains("cinder")) {
				return 5;
			}
			if (name.contains("waxwood") || name.contains("wax")) {
				return 6;
			}
			if (name.contains("crystal")) {
				return 7;
			}
			int skyOceanIndex = skyOceanBeeTextureIndex(name);
			if (skyOceanIndex > 0) {
				return skyOceanIndex;
			}
			int coldIndex = coldBeeTextureIndex(name);
			if (coldIndex > 0) {
				return coldIndex;
			}
		} else {
			// This default branch also serves FORAGER and both night profiles. For night profiles
			// only results 1 and 2 fit their arrays.
			if (name.contains("amber") || name.contains("honey")) {
				return 1;
			}
			if (name.contains("azure") || name.contains("moon") || name.contains("crystal")) {
				return 2;
			}
			if (name.contains("verdant") || name.contains("clover") || name.contains("dream") || name.contains("forager")) {
				return 3;
			}
			if (name.contains("bramble") || name.contains("thorn")) {
				return 4;
			}
			if (name.contains("cinder") || name.contains("ember")) {
				return 5;
			}
			if (name.contains("sunfruit") || name.contains("sunlit")) {
				return 7;
			}
			int skyOceanIndex = skyOceanBeeTextureIndex(name);
			if (skyOceanIndex > 0) {
				return skyOceanIndex;
			}
			int coldIndex = coldBeeTextureIndex(name);
			if (coldIndex > 0) {
				return coldIndex;
			}
		}
		return -1;
	}

	/**
	 * Specific names are checked before the broad "frost" at the end, so "frost rime" gives 12 and
	 * plain "frost" gives 8. "snowcomb" contains "snow", so one test would cover both.
	 */
	private static int coldBeeTextureIndex(String name) {
		if (name.contains("glacial")) {
			return 9;
		}
		if (name.contains("snowcomb") || name.contains("snow")) {
			return 10;
		}
		if (name.contains("aurora")) {
			return 11;
		}
		if (name.contains("rime")) {
			return 12;
		}
		if (name.contains("blizzard")) {
			return 13;
		}
		if (name.contains("frost")) {
			return 8;
		}
		return -1;
	}

	/**
	 * Compound names are tested before the generic fallbacks at the end, so "pearltide" gives 17
	 * before the looser "tide" test could give 16. "storm", "rainbow", "mist" and "abyss" each
	 * select the same slot as the full compound name.
	 */
	private static int skyOceanBeeTextureIndex(String name) {
		if (name.contains("skycomb") || name.contains("sky-comb")) {
			return 14;
		}
		if (name.contains("cloudline") || name.contains("cloud line")) {
			return 15;
		}
		if (name.contains("tidepool") || name.contains("tide pool")) {
			return 16;
		}
		if (name.contains("pearltide") || name.contains("pearl tide")) {
			return 17;
		}
		if (name.contains("coral") || name.contains("reef")) {
			return 18;
		}
		if (name.contains("kelp") || name.contains("seaweed")) {
			return 19;
		}
		if (name.contains("stormwake") || name.contains("storm wake") || name.contains("storm")) {
			return 20;
		}
		if (name.contains("rainbright") || name.contains("rain bright") || name.contains("rainbow")) {
			return 21;
		}
		if (name.contains("mistwing") || name.contains("mist wing") || name.contains("mist")) {
			return 22;
		}
		if (name.contains("deepcurrent") || name.contains("deep current") || name.contains("abyss")) {
			return 23;
		}
		if (name.contains("seaglass") || name.contains("sea glass")) {
			return 24;
		}
		if (name.contains("horizon") || name.contains("concord")) {
			return 25;
		}
		// Catch-alls for names with only a loose word: "ocean" maps to the tidepool slot and "sky"
		// or "cloud" to the skycomb slot.
		if (name.contains("tide") || name.contains("ocean")) {
			return 16;
		}
		if (name.contains("sky") || name.contains("cloud")) {
			return 14;
		}
		return -1;
	}

	/**
	 * Each profile pairs a horizontal scale with a height scale. Both are applied in method_4072,
	 * and scale also sets the shadow radius in the constructor.
	 */
	@Environment(EnvType.CLIENT)
	public enum BeeProfile {
		FORAGER(0.86F, 0.9F),
		GUARDIAN(1.02F, 1.0F),
		ROYAL_NURSE(1.08F, 1.04F),
		SECOND_PARENT(0.98F, 0.96F),
		NIGHT_FORAGER(0.92F, 0.92F),
		NIGHT_GUARDIAN(1.06F, 1.02F),
		POLLINATION_WASP(0.88F, 0.82F),
		POLLUTED_WASP(0.94F, 0.84F);

		final float scale;
		final float heightScale;

		BeeProfile(float scale, float heightScale) {
			this.scale = scale;
			this.heightScale = heightScale;
		}
	}

	/**
	 * One part tree is built once and reposed for every bee. Each draw must first call setProfile,
	 * then pose the parts in method_2819, then draw them in method_2828.
	 */
	@Environment(EnvType.CLIENT)
	static final class VerdantBeeModel<T extends class_4466> extends class_583<T> {
		private final class_630 root;
		private final class_630 head;
		private final class_630 neckBridge;
		private final class_630 thorax;
		private final class_630 waistBridge;
		private final class_630 abdomen;
		private final class_630 underside;
		private final class_630 leftFrontWing;
		private final class_630 rightFrontWing;
		private final class_630 leftBackWing;
		private final class_630 rightBackWing;
		private final class_630 leftAntenna;
		private final class_630 rightAntenna;
		private final class_630 stinger;
		private final class_630 crown;
		private final class_630 leftMandible;
		private final class_630 rightMandible;
		private final class_630 leftPollenSac;
		private final class_630 rightPollenSac;
		private final class_630 leftRoyalPouch;
		private final class_630 rightRoyalPouch;
		private final class_630 leftArmor;
		private final class_630 rightArmor;
		private final class_630 dorsalPlate;
		private final class_630 tailPlume;
		/**
		 * Six legs, looked up as "leg0" to "leg5"; even indices sit on the negative-x side and odd
		 * indices on the positive-x side.
		 */
		private final class_630[] legs = new class_630[6];
		/**
		 * Starts as FORAGER so method_2819 has a profile even if setProfile was never called. The
		 * renderer overwrites it every frame.
		 */
		private BeeProfile profile = BeeProfile.FORAGER;

		/**
		 * Each child name must match one added in createModel, and the loop uses legs.length,
		 * which must stay at the 6 legs createModel adds.
		 */
		VerdantBeeModel() {
			this.root = createModel().method_32109();
			this.head = this.root.method_32086("head");
			this.neckBridge = this.root.method_32086("neck_bridge");
			this.thorax = this.root.method_32086("thorax");
			this.waistBridge = this.root.method_32086("waist_bridge");
			this.abdomen = this.root.method_32086("abdomen");
			this.underside = this.root.method_32086("underside");
			this.leftFrontWing = this.root.method_32086("left_front_wing");
			this.rightFrontWing = this.root.method_32086("right_front_wing");
			this.leftBackWing = this.root.method_32086("left_back_wing");
			this.rightBackWing = this.root.method_32086("right_back_wing");
			this.leftAntenna = this.root.method_32086("left_antenna");
			this.rightAntenna = this.root.method_32086("right_antenna");
			this.stinger = this.root.method_32086("stinger");
			this.crown = this.root.method_32086("crown");
			this.leftMandible = this.root.method_32086("left_mandible");
			this.rightMandible = this.root.method_32086("right_mandible");
			this.leftPollenSac = this.root.method_32086("left_pollen_sac");
			this.rightPollenSac = this.root.method_32086("right_pollen_sac");
			this.leftRoyalPouch = this.root.method_32086("left_royal_pouch");
			this.rightRoyalPouch = this.root.method_32086("right_royal_pouch");
			this.leftArmor = this.root.method_32086("left_armor");
			this.rightArmor = this.root.method_32086("right_armor");
			this.dorsalPlate = this.root.method_32086("dorsal_plate");
			this.tailPlume = this.root.method_32086("tail_plume");
			for (int i = 0; i < this.legs.length; i++) {
				this.legs[i] = this.root.method_32086("leg" + i);
			}
		}

		void setProfile(BeeProfile profile) {
			this.profile = profile;
		}

		/**
		 * Every part is a direct child of the root with its own pivot, so no part moves when
		 * another rotates. All UV offsets must fit the 64 by 64 texture declared at the end.
		 */
		private static class_5607 createModel() {
			class_5609 data = new class_5609();
			class_5610 root = data.method_32111();

			root.method_32117("head", class_5606.method_32108()
				.method_32101(0, 0)
				.method_32097(-2.8F, -2.6F, -2.9F, 5.6F, 5.0F, 4.3F)
				.method_32101(24, 0)
				.method_32097(-2.25F, -0.75F, -3.35F, 1.15F, 1.25F, 0.65F)
				.method_32101(24, 3)
				.method_32097(1.1F, -0.75F, -3.35F, 1.15F, 1.25F, 0.65F), class_5603.method_32090(0.0F, 19.0F, -4.6F));

			root.method_32117("neck_bridge", class_5606.method_32108()
				.method_32101(28, 5)
				.method_32097(-2.35F, -1.9F, -1.05F, 4.7F, 3.8F, 2.1F), class_5603.method_32090(0.0F, 19.15F, -2.25F));

			root.method_32117("thorax", class_5606.method_32108()
				.method_32101(0, 11)
				.method_32097(-3.55F, -3.0F, -3.3F, 7.1F, 6.0F, 6.6F)
				.method_32101(0, 26)
				.method_32097(-3.8F, -3.28F, -0.85F, 7.6F, 1.05F, 1.7F)
				.method_32101(0, 30)
				.method_32097(-3.8F, 2.22F, -0.85F, 7.6F, 1.05F, 1.7F), class_5603.method_32090(0.0F, 19.4F, -0.3F));

			root.method_32117("waist_bridge", class_5606.method_32108()
				.method_32101(24, 24)
				.method_32097(-2.85F, -2.15F, -1.05F, 5.7F, 4.3F, 2.1F), class_5603.method_32090(0.0F, 19.55F, 2.85F));

			root.method_32117("abdomen", class_5606.method_32108()
				.method_32101(32, 11)
				.method_32097(-3.2F, -2.65F, 0.0F, 6.4F, 5.3F, 7.0F)
				.method_32101(32, 27)
				.method_32097(-3.45F, -2.95F, 2.0F, 6.9F, 1.0F, 1.7F)
				.method_32101(32, 31)
				.method_32097(-3.45F, 1.95F, 2.0F, 6.9F, 1.0F, 1.7F), class_5603.method_32090(0.0F, 19.6F, 2.5F));

			root.method_32117("underside", class_5606.method_32108()
				.method_32101(12, 34)
				.method_32097(-2.75F, 0.0F, -4.75F, 5.5F, 0.95F, 9.5F), class_5603.method_32090(0.0F, 22.28F, 1.2F));

			root.method_32117("left_front_wing", class_5606.method_32108()
				.method_32101(0, 36)
				.method_32097(-6.6F, 0.0F, -1.05F, 6.6F, 0.35F, 4.6F), class_5603.method_32090(-2.15F, 16.25F, -1.55F));

			// The right-side parts reuse the left UV region with mirroring, so one texture area
			// serves both sides. Their cuboids start at x = 0 instead of a negative x.
			root.method_32117("right_front_wing", class_5606.method_32108()
				.method_32101(0, 36)
				.method_32096()
				.method_32097(0.0F, 0.0F, -1.05F, 6.6F, 0.35F, 4.6F), class_5603.method_32090(2.15F, 16.25F, -1.55F));

			root.method_32117("left_back_wing", class_5606.method_32108()
				.method_32101(30, 36)
				.method_32097(-5.2F, 0.0F, -0.75F, 5.2F, 0.3F, 3.7F), class_5603.method_32090(-1.8F, 17.05F, 1.5F));

			root.method_32117("right_back_wing", class_5606.method_32108()
				.method_32101(30, 36)
				.method_32096()
				.method_32097(0.0F, 0.0F, -0.75F, 5.2F, 0.3F, 3.7F), class_5603.method_32090(1.8F, 17.05F, 1.5F));

			root.method_32117("left_antenna", class_5606.method_32108()
				.method_32101(56, 0)
				.method_32097(-0.35F, -3.1F, -0.35F, 0.7F, 3.5F, 0.7F)
				.method_32101(56, 6)
				.method_32097(-0.75F, -3.95F, -0.75F, 1.5F, 1.0F, 1.5F), class_5603.method_32090(-1.85F, 17.25F, -7.15F));

			root.method_32117("right_antenna", class_5606.method_32108()
				.method_32101(56, 0)
				.method_32097(-0.35F, -3.1F, -0.35F, 0.7F, 3.5F, 0.7F)
				.method_32101(56, 6)
				.method_32097(-0.75F, -3.95F, -0.75F, 1.5F, 1.0F, 1.5F), class_5603.method_32090(1.85F, 17.25F, -7.15F));

			root.method_32117("stinger", class_5606.method_32108()
				.method_32101(52, 27)
				.method_32097(-0.55F, -0.55F, 0.0F, 1.1F, 1.1F, 2.5F), class_5603.method_32090(0.0F, 19.65F, 9.5F));

			root.method_32117("crown", class_5606.method_32108()
				.method_32101(36, 0)
				.method_32097(-2.75F, -1.05F, -1.0F, 5.5F, 1.05F, 2.0F)
				.method_32101(36, 4)
				.method_32097(-2.0F, -2.75F, -0.65F, 1.0F, 1.9F, 1.3F)
				.method_32101(42, 4)
				.method_32097(-0.5F, -3.15F, -0.65F, 1.0F, 2.25F, 1.3F)
				.method_32101(48, 4)
				.method_32097(1.0F, -2.75F, -0.65F, 1.0F, 1.9F, 1.3F), class_5603.method_32090(0.0F, 16.35F, -5.55F));

			root.method_32117("left_mandible", class_5606.method_32108()
				.method_32101(58, 12)
				.method_32097(-0.35F, -0.15F, -1.85F, 0.7F, 0.65F, 2.0F), class_5603.method_32090(-1.35F, 20.0F, -7.8F));

			root.method_32117("right_mandible", class_5606.method_32108()
				.method_32101(58, 12)
				.method_32096()
				.method_32097(-0.35F, -0.15F, -1.85F, 0.7F, 0.65F, 2.0F), class_5603.method_32090(1.35F, 20.0F, -7.8F));

			root.method_32117("left_pollen_sac", class_5606.method_32108()
				.method_32101(0, 45)
				.method_32097(-1.8F, -1.35F, -1.35F, 2.0F, 2.7F, 2.7F), class_5603.method_32090(-3.55F, 21.25F, 0.8F));

			root.method_32117("right_pollen_sac", class_5606.method_32108()
				.method_32101(0, 45)
				.method_32096()
				.method_32097(-0.2F, -1.35F, -1.35F, 2.0F, 2.7F, 2.7F), class_5603.method_32090(3.55F, 21.25F, 0.8F));

			root.method_32117("left_royal_pouch", class_5606.method_32108()
				.method_32101(0, 55)
				.method_32097(-1.65F, -1.1F, -1.15F, 1.85F, 2.2F, 2.3F), class_5603.method_32090(-3.55F, 20.55F, -1.6F));

			root.method_32117("right_royal_pouch", class_5606.method_32108()
				.method_32101(0, 55)
				.method_32096()
				.method_32097(-0.2F, -1.1F, -1.15F, 1.85F, 2.2F, 2.3F), class_5603.method_32090(3.55F, 20.55F, -1.6F));

			root.method_32117("left_armor", class_5606.method_32108()
				.method_32101(18, 45)
				.method_32097(-0.95F, -3.2F, -3.05F, 1.05F, 6.4F, 6.1F), class_5603.method_32090(-3.55F, 19.4F, -0.15F));

			root.method_32117("right_armor", class_5606.method_32108()
				.method_32101(18, 45)
				.method_32096()
				.method_32097(-0.1F, -3.2F, -3.05F, 1.05F, 6.4F, 6.1F), class_5603.method_32090(3.55F, 19.4F, -0.15F));

			root.method_32117("dorsal_plate", class_5606.method_32108()
				.method_32101(36, 55)
				.method_32097(-2.55F, -0.8F, -4.25F, 5.1F, 0.9F, 8.5F), class_5603.method_32090(0.0F, 16.05F, 0.8F));

			root.method_32117("tail_plume", class_5606.method_32108()
				.method_32101(52, 33)
				.method_32097(-1.65F, -1.05F, 0.0F, 3.3F, 2.1F, 0.95F), class_5603.method_32090(0.0F, 19.05F, 9.05F));

			// Even i goes to x = -2.8 and odd i to x = 2.8. z = -2.8 + (i / 2) * 2.55 with integer
			// division gives three rows at -2.8, -0.25 and 2.3.
			for (int i = 0; i < 6; i++) {
				float x = i % 2 == 0 ? -2.8F : 2.8F;
				float z = -2.8F + (i / 2) * 2.55F;
				root.method_32117("leg" + i, class_5606.method_32108()
					.method_32101(44, 45)
					.method_32097(i % 2 == 0 ? -2.95F : 0.0F, 0.0F, -0.38F, 2.95F, 0.85F, 0.76F)
					.method_32101(44, 49)
					.method_32097(i % 2 == 0 ? -3.25F : 0.3F, 0.72F, -0.33F, 1.35F, 0.72F, 0.66F), class_5603.method_32090(x, 22.2F, z));
			}

			return class_5607.method_32110(data, 64, 64);
		}

		@Override
		public void method_2819(T bee, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
			// On the ground the wings hold a fixed 0.12 offset. In flight they swing as
			// sin(progress * 2.8) * 0.72, so between -0.72 and 0.72 radians.
			float flutter = bee.method_24828() ? 0.12F : class_3532.method_15374(animationProgress * 2.8F) * 0.72F;
			// Only the two wasp profiles tilt the body. Trunk parts take fractions of -0.18, e.g.
			// neck -0.081, waist -0.135 and underside -0.126.
			float waspLean = profile == BeeProfile.POLLINATION_WASP || profile == BeeProfile.POLLUTED_WASP ? -0.18F : 0.0F;

			// Visibility is reset every frame because parts hidden for one profile would otherwise
			// stay hidden on the shared model for the next bee.
			head.field_3665 = true;
			neckBridge.field_3665 = true;
			thorax.field_3665 = true;
			waistBridge.field_3665 = true;
			abdomen.field_3665 = true;
			underside.field_3665 = true;
			leftFrontWing.field_3665 = true;
			rightFrontWing.field_3665 = true;
			leftBackWing.field_3665 = true;
			rightBackWing.field_3665 = true;
			leftAntenna.field_3665 = true;
			rightAntenna.field_3665 = true;

			// Degrees are converted to radians and damped, e.g. a head yaw of 90 gives about 1.571
			// * 0.35 ≈ 0.55 radians.
			head.field_3675 = headYaw * (float) (Math.PI / 180.0D) * 0.35F;
			head.field_3654 = headPitch * (float) (Math.PI / 180.0D) * 0.25F;
			neckBridge.field_3654 = waspLean * 0.45F;
			thorax.field_3654 = waspLean;
			waistBridge.field_3654 = waspLean * 0.75F;
			// Adds a small per-profile tilt on top of the wasp lean: +0.08 for forager, -0.06 for
			// guardian, and none for the rest.
			abdomen.field_3654 = waspLean + (profile == BeeProfile.FORAGER ? 0.08F : profile == BeeProfile.GUARDIAN ? -0.06F : 0.0F);
			underside.field_3654 = waspLean * 0.7F;

			// Left and right wings get equal and opposite yaw. The back wings get 70% of the
			// flutter so they lag the front pair.
			leftFrontWing.field_3675 = -0.34F - flutter;
			rightFrontWing.field_3675 = 0.34F + flutter;
			leftBackWing.field_3675 = -0.18F - flutter * 0.7F;
			rightBackWing.field_3675 = 0.18F + flutter * 0.7F;
			leftFrontWing.field_3674 = -0.12F;
			rightFrontWing.field_3674 = 0.12F;

			// The antennas sway in opposite directions by at most 0.04 radians around -0.24.
			leftAntenna.field_3654 = -0.24F + class_3532.method_15374(animationProgress * 0.15F) * 0.04F;
			rightAntenna.field_3654 = -0.24F - class_3532.method_15374(animationProgress * 0.15F) * 0.04F;
			leftAntenna.field_3674 = -0.18F;
			rightAntenna.field_3674 = 0.18F;

			// Each optional part's visibility is set from the profile every frame, so switching
			// profile shows or hides it without leftovers.
			crown.field_3665 = profile == BeeProfile.ROYAL_NURSE;
			leftMandible.field_3665 = profile == BeeProfile.GUARDIAN || profile == BeeProfile.POLLUTED_WASP;
			rightMandible.field_3665 = leftMandible.field_3665;
			leftMandible.field_3675 = 0.18F + class_3532.method_15374(animationProgress * 0.22F) * 0.04F;
			rightMandible.field_3675 = -leftMandible.field_3675;
			leftPollenSac.field_3665 = profile == BeeProfile.FORAGER || profile == BeeProfile.POLLINATION_WASP;
			rightPollenSac.field_3665 = leftPollenSac.field_3665;
			leftRoyalPouch.field_3665 = profile == BeeProfile.ROYAL_NURSE;
			rightRoyalPouch.field_3665 = profile == BeeProfile.ROYAL_NURSE;
			leftArmor.field_3665 = profile == BeeProfile.GUARDIAN || profile == BeeProfile.ROYAL_NURSE || profile == BeeProfile.POLLUTED_WASP;
			rightArmor.field_3665 = leftArmor.field_3665;
			dorsalPlate.field_3665 = profile == BeeProfile.GUARDIAN || profile == BeeProfile.POLLUTED_WASP;
			tailPlume.field_3665 = profile == BeeProfile.POLLINATION_WASP || profile == BeeProfile.POLLUTED_WASP;
			tailPlume.field_3674 = class_3532.method_15374(animationProgress * 0.35F) * 0.1F;
			// The stinger is visible only while method_21785 returns false for the bee.
			stinger.field_3665 = !bee.method_21785();

			// The sine phase is offset by the leg index, so the legs twitch out of step. Forager
			// legs tilt 0.18 and all others 0.08.
			for (int i = 0; i < legs.length; i++) {
				legs[i].field_3665 = true;
				float side = i % 2 == 0 ? -1.0F : 1.0F;
				legs[i].field_3674 = side * (0.22F + class_3532.method_15374(animationProgress * 0.16F + i) * 0.03F);
				legs[i].field_3654 = profile == BeeProfile.FORAGER ? 0.18F : 0.08F;
			}
		}

		/**
		 * Drawing the root draws the whole tree, so the visibility flags set in method_2819 decide
		 * which parts appear.
		 */
		@Override
		public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
			root.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
		}
	}
}
