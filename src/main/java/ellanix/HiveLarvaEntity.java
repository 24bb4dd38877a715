/*
 * A larva mob that gains growth points, tracks nutrition, comfort, care and neglect, and carries a
 * two-allele gene model. When its growth reaches GROWTH_TICKS it is replaced by a bee entity, or
 * by dropped items, chosen from its genes, lineage flags and feeding history. One of three
 * initializers seeds it: from a placed item, from genetic parents, or from a comb-cell stack's
 * NBT. After that, each server-side call of method_5773 decays care every 20 ticks, adds a growth
 * rate, and checks for maturity. Players feed it, read its status, or seal it into a comb-cell
 * item through method_5992. writeLarvaCellNbt and method_5652 write the keys that
 * initializeFromLarvaCell and method_5749 read back.
 */
package ellanix;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/**
 * State is split in two groups. The six keyed values (variant, growth, nutrition, comfort, care,
 * neglect) are read and written through field_6011. Genes, alleles, feeding counters and lineage
 * data are plain fields. Any new field needs matching writes in method_5652 and writeLarvaCellNbt,
 * and matching reads in method_5749 and initializeFromLarvaCell, or it resets on reload or pickup.
 */
public class HiveLarvaEntity extends class_1314 {
	/**
	 * Growth points needed to mature. At the base rate of 1 per call this takes 4800 calls, and at
	 * a rate of 5 it takes 960. Feeding and helper care cap growth at GROWTH_TICKS - 1, so the
	 * maturity check in method_5773 is the only place that turns a larva into a bee.
	 */
	public static final int GROWTH_TICKS = 4800;
	/**
	 * Boolean NBT flag marking a comb-cell stack as holding a saved larva. If the flag is absent
	 * or false, initializeFromLarvaCell falls back to a fresh larva from the item's variant.
	 */
	public static final String STORED_LARVA_NBT = "VerdantStoredLarva";
	private static final int MAX_CARE_VALUE = 100;
	/**
	 * Care at or above this gives the largest growth bonus, the "thriving" mood and the royal and
	 * hybrid outcomes. The same number is used as a nutrition or comfort level in several
	 * maturation branches.
	 */
	private static final int WELL_CARED_THRESHOLD = 70;
	/**
	 * Nutrition and comfort must both stay above this to reduce neglect. NEEDY_THRESHOLD + 20,
	 * that is 50, is the "settled" care band used by the growth rate and by the status text.
	 */
	private static final int NEEDY_THRESHOLD = 30;
	/**
	 * Applied to nutrition and to comfort. At or below it growth mostly stops, nutrition triggers
	 * the starving particles, and maturation gives the frail outcome.
	 */
	private static final int STARVING_THRESHOLD = 12;
	/**
	 * Diversity below 12 drains 1 extra nutrition per care update, builds stress unless care is at
	 * least 86, and forces band slot 0 when the variant is remapped.
	 */
	private static final int LOW_DIVERSITY_THRESHOLD = 12;
	/**
	 * Diversity at or below 6 drains 3 nutrition per update. Stress then rises 40 per update
	 * instead of 20, and the growth rate drops by 3.
	 */
	private static final int VERY_LOW_DIVERSITY_THRESHOLD = 6;
	/**
	 * Care level that stops low-diversity stress from rising. It also avoids several frail and
	 * collapse branches in chooseMaturationOutcome.
	 */
	private static final int LOW_DIVERSITY_RESCUE_CARE = 86;
	/**
	 * Stress is added every 20 ticks while diversity is below 12. Reaching 1500 stress costs 1
	 * growth point per call and enables the red warning message.
	 */
	private static final int LOW_DIVERSITY_STRESS_WARNING_TICKS = 20 * 75;
	/**
	 * Collapse line for chooseMaturationOutcome. From zero stress at 40 per update (diversity 6 or
	 * less) it takes 105 updates, which is 2100 ticks. At 20 per update it takes 210 updates,
	 * which is 4200 ticks.
	 */
	private static final int LOW_DIVERSITY_COLLAPSE_TICKS = 20 * 210;
	/**
	 * Status particles and warnings fire when field_6012 is a multiple of 500. Since 500 is a
	 * multiple of 20, these moments always fall on a care update.
	 */
	private static final int CARE_STATUS_INTERVAL_TICKS = 500;
	/**
	 * Neglect grows 20 per care update while the larva is needy, so this warning needs 90 straight
	 * needy updates, or fewer if neglect was already high.
	 */
	private static final int NEGLECT_WARNING_TICKS = 1800;
	/**
	 * Eight kinds times the five roles below gives worker indices 0..39, encoded as kind * 5 +
	 * role. dropWorkerCell turns an index back into an item id such as
	 * "amber_gardener_worker_bee_cell".
	 */
	private static final String[] WORKER_KINDS = new String[] {"amber", "azure", "bramble", "cinder", "clover", "crystal", "dream", "ember"};
	private static final String[] WORKER_ROLES = new String[] {"architect", "carpenter", "mason", "waxweaver", "gardener"};
	/**
	 * Indexed by variant / 20 - 24, so only variant families 24 to 35 have a fixed name here. All
	 * other variants fall back to the strongest-gene rule in skyOceanFamilyName.
	 */
	private static final String[] SKY_OCEAN_FAMILIES = new String[] {
			"Skycomb", "Cloudline", "Tidepool", "Pearltide", "Coral", "Kelp", "Stormwake", "Rainbright", "Mistwing", "Deepcurrent", "Seaglass", "Horizon"
	};
	/**
	 * Indexed by floorMod(aspect, 8), so any integer aspect maps to a name. A negative
	 * hiveOriginAspect is handled earlier, as "Wandering Hive".
	 */
	private static final String[] HIVE_ORIGIN_NAMES = new String[] {
			"Amber Bloom", "Moonlit Spore", "Crystal Nectar", "Ember Guard", "Sunfruit Feast",
			"Waxwood Architect", "Royal Chorus", "Verdant Storm"
	};
	/**
	 * One row per origin aspect. Each row holds three variant prefixes (variant / 20 families),
	 * and remapVariantForHiveOrigin picks a slot from the larva's diversity. Every entry lies
	 * between 0 and 17, so a remapped variant lies in 0..359 before setVariant's floorMod.
	 */
	private static final int[][] HIVE_ORIGIN_PREFIX_BANDS = new int[][] {
			{0, 6, 12},
			{5, 13, 4},
			{7, 1, 11},
			{10, 2, 5},
			{15, 8, 3},
			{16, 17, 0},
			{14, 3, 9},
			{17, 9, 6}
	};
	/**
	 * Integer keys for the six keyed values. method_5693 seeds them with defaults, and every later
	 * write goes through field_6011 with the same key.
	 */
	private static final class_2940<Integer> VARIANT = class_2945.method_12791(HiveLarvaEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> GROWTH = class_2945.method_12791(HiveLarvaEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> NUTRITION = class_2945.method_12791(HiveLarvaEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> COMFORT = class_2945.method_12791(HiveLarvaEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> CARE = class_2945.method_12791(HiveLarvaEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> NEGLECT_TICKS = class_2945.method_12791(HiveLarvaEntity.class, class_2943.field_13327);

	/**
	 * Feeding counters used by maturation and by the pollen and resilience genes. Verdant honey
	 * raises both verdantHoneyFeedings and honeyFeedings, so honeyFeedings counts all honey.
	 */
	private int honeyFeedings;
	private int combFeedings;
	private int royalFeedings;
	private int verdantHoneyFeedings;
	/**
	 * guardianLineage steers names and the guardian outcome. nightLineage routes maturation to the
	 * night castes and makes recomputeGenesFromAlleles raise nightGene instead of lowering it.
	 */
	private boolean guardianLineage;
	private boolean nightLineage;
	/**
	 * forageGene, buildGene and guardGene are set from the allele pairs and then raised by later
	 * boosts. nightGene, skyGene, tideGene and stormGene have no alleles and are set directly. All
	 * genes are held in 0..100 by clampGene.
	 */
	private int forageGene;
	private int buildGene;
	private int guardGene;
	private int nightGene;
	private int skyGene;
	private int tideGene;
	private int stormGene;
	/**
	 * Maternal and paternal alleles for each of the three paired traits. Changing any of them only
	 * affects the phenotype after recomputeGenesFromAlleles runs.
	 */
	private int forageMaternalAllele;
	private int foragePaternalAllele;
	private int buildMaternalAllele;
	private int buildPaternalAllele;
	private int guardMaternalAllele;
	private int guardPaternalAllele;
	/**
	 * Recomputed as half the summed allele gaps, then raised or lowered by parents, origin
	 * changes, mutation trials and sky/ocean nursing.
	 */
	private int geneticDiversity;
	/**
	 * Mixed into most derived values and kept in 0..99999 by floorMod 100000 at every update. The
	 * exception is an NBT read, which stores the value as found.
	 */
	private int ancestryHash;
	/**
	 * Accumulates while diversity is low and care is under 86. At 4200 or more, maturation can
	 * turn into collapse.
	 */
	private int lowDiversityStressTicks;
	/**
	 * -1 means no origin has been imprinted yet. imprintHiveOrigin treats any negative value as a
	 * fresh brood.
	 */
	private int hiveOriginAspect = -1;
	private String secondParentName = "unknown second parent";
	private int secondParentSeed;
	/**
	 * -1 means no accepted trial has been recorded. Otherwise the value is a tier from 0 to 6,
	 * shown by getMutationTierName.
	 */
	private int acceptedMutationTier = -1;
	/**
	 * Player UUID that gets status messages and passes to spawned bees. It is set from the queen
	 * parent, from NBT, or by each player feeding.
	 */
	private UUID caretakerUuid;

	/**
	 * Temporary genome of one parent: two alleles per trait, a diversity value and a hash. Only
	 * initializeGenesFromParents reads these.
	 */
	private record ParentGenome(int forageA, int forageB, int buildA, int buildB, int guardA, int guardB, int diversity, int ancestryHash) {}

	/**
	 * method_5875(false) is called here and again at the start of every method_5773 call.
	 */
	public HiveLarvaEntity(class_1299<? extends HiveLarvaEntity> entityType, class_1937 world) {
		super(entityType, world);
		this.method_5875(false);
	}

	public static class_5132.class_5133 createLarvaAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 8.0D)
				.method_26868(class_5134.field_23721, 0.0D)
				.method_26868(class_5134.field_23719, 0.03D)
				.method_26868(class_5134.field_23717, 12.0D);
	}

	/**
	 * Overridden with an empty body, so nothing from the superclass's method_5959 runs for this
	 * entity.
	 */
	@Override
	protected void method_5959() {
	}

	@Override
	protected void method_5693() {
		// Defaults for a larva that no initializer has touched: nutrition 45, comfort 45, care 20.
		// method_5749 falls back to the same numbers when keys are missing.
		super.method_5693();
		this.field_6011.method_12784(VARIANT, 0);
		this.field_6011.method_12784(GROWTH, 0);
		this.field_6011.method_12784(NUTRITION, 45);
		this.field_6011.method_12784(COMFORT, 45);
		this.field_6011.method_12784(CARE, 20);
		this.field_6011.method_12784(NEGLECT_TICKS, 0);
	}

	public int getVariant() {
		return this.field_6011.method_12789(VARIANT);
	}

	public void setVariant(int variant) {
		// floorMod keeps the variant in [0, BEE_VARIANT_COUNT) even for negative input; for
		// example, -1 becomes BEE_VARIANT_COUNT - 1.
		this.field_6011.method_12778(VARIANT, Math.floorMod(variant, VerdantHivecraft.BEE_VARIANT_COUNT));
	}

	/**
	 * Fresh larva with no parents. A guardian larva starts at 62/58/60 nutrition/comfort/care
	 * instead of 50/50/50. Neglect and stress are reset, and genes are derived only from the
	 * variant.
	 */
	public void initializeFromPlacedItem(int variant, boolean guardianLarva) {
		this.setVariant(variant);
		this.guardianLineage = guardianLarva;
		// nightLineage is cleared before the genes are built, so recomputeGenesFromAlleles takes
		// its non-night branch and lowers nightGene by 1 (never below 0).
		this.nightLineage = false;
		this.field_6011.method_12778(NUTRITION, guardianLarva ? 62 : 50);
		this.field_6011.method_12778(COMFORT, guardianLarva ? 58 : 50);
		this.field_6011.method_12778(CARE, guardianLarva ? 60 : 50);
		this.field_6011.method_12778(NEGLECT_TICKS, 0);
		this.lowDiversityStressTicks = 0;
		this.initializeGenesFromVariant(variant, guardianLarva);
		// This name has no origin prefix. updateCustomLarvaName adds one once a hive origin is
		// imprinted.
		this.method_5665(class_2561.method_43470(VerdantHivecraft.getBeeVariantName(this.getVariant()) + (guardianLarva ? " Guardian Larva" : " Larva")));
		this.method_5880(true);
	}

	/**
	 * Passes seed 0, which genomeFromDrone and applySkyOceanSecondParentInheritance treat as
	 * having no required second parent.
	 */
	public void initializeFromGeneticParents(int variant, boolean guardianLarva, class_3222 queenParent, class_4466 droneParent) {
		this.initializeFromGeneticParents(variant, guardianLarva, queenParent, droneParent, 0);
	}

	/**
	 * Call order matters. The lineage flags are set first, because recomputeGenesFromAlleles reads
	 * nightLineage. Sky/ocean inheritance runs after the allele genes, so its forage/build/guard
	 * bonuses sit on top of them. markNightLineage runs last and mixes the final ancestryHash.
	 */
	public void initializeFromGeneticParents(int variant, boolean guardianLarva, class_3222 queenParent, class_4466 droneParent, int requiredSecondParentSeed) {
		this.setVariant(variant);
		this.guardianLineage = guardianLarva || droneParent instanceof HiveGuardianBeeEntity;
		this.nightLineage = droneParent instanceof MoonlitForagerBeeEntity || droneParent instanceof NightGuardianBeeEntity;
		this.secondParentSeed = requiredSecondParentSeed;
		// A drone for which method_16914 is true gives its name string, any other drone gives
		// "independent bee", and no drone with a nonzero seed gives "wild hive second parent".
		// Otherwise the default "unknown second parent" stays.
		if (droneParent != null) {
			this.secondParentName = droneParent.method_16914() ? droneParent.method_5477().getString() : "independent bee";
		} else if (requiredSecondParentSeed != 0) {
			this.secondParentName = "wild hive second parent";
		}
		this.field_6011.method_12778(NUTRITION, this.guardianLineage ? 62 : 52);
		this.field_6011.method_12778(COMFORT, 58);
		this.field_6011.method_12778(CARE, 58);
		this.field_6011.method_12778(NEGLECT_TICKS, 0);
		this.lowDiversityStressTicks = 0;
		this.caretakerUuid = queenParent == null ? null : queenParent.method_5667();
		this.initializeGenesFromParents(variant, queenParent, droneParent, requiredSecondParentSeed);
		this.applySkyOceanSecondParentInheritance(droneParent, requiredSecondParentSeed);
		if (this.nightLineage) {
			// Night lineage needs a seed. The drone's UUID hash is used when there is a drone, and
			// the required second-parent seed when there is not.
			int seed = droneParent == null ? requiredSecondParentSeed : droneParent.method_5667().hashCode();
			this.markNightLineage(seed, true);
		}
		this.method_5665(class_2561.method_43470(VerdantHivecraft.getBeeVariantName(this.getVariant()) + " Hybrid Larva"));
		this.method_5880(true);
	}

	/**
	 * Only records the trial and changes no genes. A null or blank name keeps the current name,
	 * and the tier is clamped to 0..6, so 9 is stored as 6.
	 */
	public void recordAcceptedSecondParentTrial(String secondParentName, int secondParentSeed, int mutationTier) {
		if (secondParentName != null && !secondParentName.isBlank()) {
			this.secondParentName = secondParentName;
		}
		this.secondParentSeed = secondParentSeed;
		this.acceptedMutationTier = Math.max(0, Math.min(6, mutationTier));
	}

	/**
	 * Tiers 0 to 2 raise alleles, diversity and care and lower stress. Tiers 3 to 6 do the
	 * reverse, with larger steps as the tier rises, and any tier above 6 uses the tier 6 values.
	 */
	public void applySecondParentMutationTrial(int mutationTier, String mutationLabel) {
		int tier = Math.max(0, Math.min(6, mutationTier));
		int alleleShift;
		int diversityShift;
		int nutritionShift;
		int comfortShift;
		int careShift;
		int stressShift;
		switch (tier) {
			case 0 -> {
				alleleShift = 8;
				diversityShift = 24;
				nutritionShift = 18;
				comfortShift = 18;
				careShift = 18;
				stressShift = -20 * 120;
			}
			case 1 -> {
				alleleShift = 5;
				diversityShift = 14;
				nutritionShift = 10;
				comfortShift = 10;
				careShift = 10;
				stressShift = -20 * 70;
			}
			case 2 -> {
				alleleShift = 2;
				diversityShift = 6;
				nutritionShift = 4;
				comfortShift = 4;
				careShift = 4;
				stressShift = -20 * 25;
			}
			case 3 -> {
				alleleShift = -2;
				diversityShift = -4;
				nutritionShift = -6;
				comfortShift = -10;
				careShift = -8;
				stressShift = 20 * 20;
			}
			case 4 -> {
				alleleShift = -5;
				diversityShift = -10;
				nutritionShift = -12;
				comfortShift = -16;
				careShift = -14;
				stressShift = 20 * 55;
			}
			case 5 -> {
				alleleShift = -9;
				diversityShift = -18;
				nutritionShift = -20;
				comfortShift = -24;
				careShift = -22;
				stressShift = 20 * 95;
			}
			default -> {
				alleleShift = -14;
				diversityShift = -28;
				nutritionShift = -30;
				comfortShift = -32;
				careShift = -30;
				stressShift = 20 * 150;
			}
		}
		// pattern lies in -3..3 and pushes each allele pair apart. Example: hash 100, tier 2,
		// variant 5 gives floorMod(229, 7) - 3 = 2. Forage maternal then gets +2 and paternal -2,
		// build maternal +1 and paternal -2, and guard maternal -1 and paternal +1, on top of
		// alleleShift.
		int pattern = Math.floorMod(this.ancestryHash + tier * 37 + this.getVariant() * 11, 7) - 3;
		this.forageMaternalAllele = clampGene(this.forageMaternalAllele + alleleShift + pattern);
		this.foragePaternalAllele = clampGene(this.foragePaternalAllele + alleleShift - pattern);
		this.buildMaternalAllele = clampGene(this.buildMaternalAllele + alleleShift + Math.floorMod(pattern + 1, 5) - 2);
		this.buildPaternalAllele = clampGene(this.buildPaternalAllele + alleleShift - Math.floorMod(pattern + 2, 5) + 2);
		this.guardMaternalAllele = clampGene(this.guardMaternalAllele + alleleShift + (this.guardianLineage ? 2 : 0) - pattern / 2);
		this.guardPaternalAllele = clampGene(this.guardPaternalAllele + alleleShift + pattern / 2);
		// Recomputing overwrites forageGene, buildGene and guardGene with the allele phenotype, so
		// boosts added earlier by imprintHiveOrigin, markNightLineage or applySkyOceanGenome do
		// not survive. It also resets geneticDiversity, which is why diversityShift is applied
		// after it.
		this.recomputeGenesFromAlleles();
		this.geneticDiversity = clampGene(this.geneticDiversity + diversityShift);
		this.field_6011.method_12778(NUTRITION, clampCare(this.getNutrition() + nutritionShift));
		this.field_6011.method_12778(COMFORT, clampCare(this.getComfort() + comfortShift));
		this.field_6011.method_12778(CARE, clampCare(this.getCare() + careShift));
		// A negative stressShift for good tiers reduces stress, but never below zero.
		this.lowDiversityStressTicks = Math.max(0, this.lowDiversityStressTicks + stressShift);
		// mutationLabel must not be null, because its hashCode is taken here.
		this.ancestryHash = Math.floorMod(this.ancestryHash * 31 + tier * 9973 + mutationLabel.hashCode(), 100000);
		this.updateCustomLarvaName();
	}

	public void initializeFromLarvaCell(class_1799 stack, int fallbackVariant, boolean fallbackGuardianLarva) {
		// method_7969 can give null for a stack with no NBT. That case, like a missing
		// STORED_LARVA_NBT flag, takes the fresh-larva path.
		class_2487 nbt = stack.method_7969();
		if (nbt == null || !nbt.method_10577(STORED_LARVA_NBT)) {
			this.initializeFromPlacedItem(fallbackVariant, fallbackGuardianLarva);
			return;
		}
		this.setVariant(nbt.method_10545("VerdantVariant") ? nbt.method_10550("VerdantVariant") : fallbackVariant);
		this.guardianLineage = nbt.method_10545("VerdantGuardianLineage") ? nbt.method_10577("VerdantGuardianLineage") : fallbackGuardianLarva;
		// Stored growth is clamped to 0..GROWTH_TICKS - 1, so a restored larva is still below the
		// maturity check when it is placed.
		this.field_6011.method_12778(GROWTH, Math.max(0, Math.min(GROWTH_TICKS - 1, nbt.method_10550("VerdantGrowth"))));
		this.field_6011.method_12778(NUTRITION, clampCare(nbt.method_10545("VerdantNutrition") ? nbt.method_10550("VerdantNutrition") : 50));
		this.field_6011.method_12778(COMFORT, clampCare(nbt.method_10545("VerdantComfort") ? nbt.method_10550("VerdantComfort") : 50));
		this.field_6011.method_12778(CARE, clampCare(nbt.method_10545("VerdantCare") ? nbt.method_10550("VerdantCare") : 50));
		this.field_6011.method_12778(NEGLECT_TICKS, nbt.method_10550("VerdantNeglectTicks"));
		this.honeyFeedings = nbt.method_10550("VerdantHoneyFeedings");
		this.combFeedings = nbt.method_10550("VerdantCombFeedings");
		this.royalFeedings = nbt.method_10550("VerdantRoyalFeedings");
		this.verdantHoneyFeedings = nbt.method_10550("VerdantSpecialHoneyFeedings");
		this.lowDiversityStressTicks = Math.max(0, nbt.method_10550("VerdantLowDiversityStressTicks"));
		this.caretakerUuid = nbt.method_25928("VerdantCaretaker") ? nbt.method_25926("VerdantCaretaker") : null;
		this.hiveOriginAspect = nbt.method_10545("VerdantHiveOriginAspect") ? nbt.method_10550("VerdantHiveOriginAspect") : -1;
		this.secondParentName = nbt.method_10545("VerdantSecondParentName") ? nbt.method_10558("VerdantSecondParentName") : "unknown second parent";
		this.secondParentSeed = nbt.method_10550("VerdantSecondParentSeed");
		this.acceptedMutationTier = nbt.method_10545("VerdantAcceptedMutationTier") ? nbt.method_10550("VerdantAcceptedMutationTier") : -1;
		this.nightLineage = nbt.method_10577("VerdantNightLineage");
		// Older saves without VerdantNightGene get 70 when the night flag is set, and 0 otherwise.
		this.nightGene = nbt.method_10545("VerdantNightGene") ? nbt.method_10550("VerdantNightGene") : (this.nightLineage ? 70 : 0);
		this.skyGene = clampGene(nbt.method_10545("VerdantSkyGene") ? nbt.method_10550("VerdantSkyGene") : deriveSkyGeneFromVariant(this.getVariant()));
		this.tideGene = clampGene(nbt.method_10545("VerdantTideGene") ? nbt.method_10550("VerdantTideGene") : deriveTideGeneFromVariant(this.getVariant()));
		this.stormGene = clampGene(nbt.method_10545("VerdantStormGene") ? nbt.method_10550("VerdantStormGene") : deriveStormGeneFromVariant(this.getVariant()));
		// Runs after nightLineage and nightGene are set, because recomputeGenesFromAlleles reads
		// them. With no gene keys in the NBT, the fallback path also rebuilds sky, tide and storm
		// from fallbackVariant, replacing the values just read.
		this.readGenesFromNbt(nbt, fallbackVariant, this.guardianLineage);
		// Recomputing can leave a night-lineage larva with nightGene 0. This restores the 70 floor
		// used for night-lineage larvae.
		if (this.nightLineage && this.nightGene <= 0) {
			this.nightGene = 70;
		}
		this.updateCustomLarvaName();
	}

	/**
	 * Comfort is raised first, then care is rebuilt from the new average plus 6. Example:
	 * nutrition 40, comfort 50 becomes comfort 66 and care (40 + 66) / 2 + 6 = 59. Neglect resets
	 * and stress drops by 40.
	 */
	public void settleIntoPreparedCombCell() {
		this.field_6011.method_12778(COMFORT, clampCare(this.getComfort() + 16));
		this.field_6011.method_12778(CARE, clampCare((this.getNutrition() + this.getComfort()) / 2 + 6));
		this.field_6011.method_12778(NEGLECT_TICKS, 0);
		this.lowDiversityStressTicks = Math.max(0, this.lowDiversityStressTicks - 20 * 2);
	}

	public int getGrowth() {
		return this.field_6011.method_12789(GROWTH);
	}

	public int getNutrition() {
		return this.field_6011.method_12789(NUTRITION);
	}

	public int getComfort() {
		return this.field_6011.method_12789(COMFORT);
	}

	public int getCare() {
		return this.field_6011.method_12789(CARE);
	}

	public int getForageGene() {
		return this.forageGene;
	}

	public int getBuildGene() {
		return this.buildGene;
	}

	public int getGuardGene() {
		return this.guardGene;
	}

	public int getNightGene() {
		return this.nightGene;
	}

	public int getSkyGene() {
		return this.skyGene;
	}

	public int getTideGene() {
		return this.tideGene;
	}

	public int getStormGene() {
		return this.stormGene;
	}

	/**
	 * Any sky, tide or storm gene at 55 or more qualifies, as does a variant of 480 or higher,
	 * which is family 24 onward (480 / 20 = 24). This test is checked before night lineage at
	 * maturity.
	 */
	public boolean hasSkyOceanLineage() {
		return this.skyGene >= 55 || this.tideGene >= 55 || this.stormGene >= 55 || this.getVariant() >= 480;
	}

	/**
	 * Genes only rise here, because each new value is the larger of the current and the given one.
	 * The raised genes then feed forage, build, guard and diversity. Example: sky 70, tide 40,
	 * storm 30 adds 5 + 2 = 7 forage, 3 + 3 = 6 build, 3 guard and max(6, 140 / 24) = 6 diversity.
	 */
	public void applySkyOceanGenome(int sky, int tide, int storm, String lineageName) {
		this.skyGene = clampGene(Math.max(this.skyGene, sky));
		this.tideGene = clampGene(Math.max(this.tideGene, tide));
		this.stormGene = clampGene(Math.max(this.stormGene, storm));
		this.forageGene = clampGene(this.forageGene + this.skyGene / 12 + this.tideGene / 18);
		this.buildGene = clampGene(this.buildGene + this.skyGene / 20 + this.tideGene / 12);
		this.guardGene = clampGene(this.guardGene + this.stormGene / 10);
		this.geneticDiversity = clampGene(this.geneticDiversity + Math.max(6, (this.skyGene + this.tideGene + this.stormGene) / 24));
		this.ancestryHash = Math.floorMod(this.ancestryHash * 31 + this.skyGene * 101 + this.tideGene * 131 + this.stormGene * 151, 100000);
		if (lineageName != null && !lineageName.isBlank()) {
			this.secondParentName = lineageName;
		}
		this.updateCustomLarvaName();
	}

	/**
	 * Looks for keywords in the drone's lower-cased name, and families 24 and above force flags by
	 * variant. When no flag is set, the three genes are simply derived from variant plus seed.
	 * Otherwise they are seeded into high or low ranges and passed to applySkyOceanGenome.
	 */
	private void applySkyOceanSecondParentInheritance(class_4466 droneParent, int requiredSecondParentSeed) {
		String name = droneParent != null && droneParent.method_16914() ? droneParent.method_5477().getString().toLowerCase(Locale.ROOT) : "";
		boolean sky = name.contains("sky") || name.contains("cloud") || name.contains("horizon");
		boolean tide = name.contains("tide") || name.contains("ocean") || name.contains("pearl") || name.contains("coral") || name.contains("kelp") || name.contains("seaglass") || name.contains("deepcurrent");
		boolean storm = name.contains("storm") || name.contains("rain") || name.contains("mist");
		int variantFamily = Math.floorMod(this.getVariant(), VerdantHivecraft.BEE_VARIANT_COUNT) / 20;
		if (variantFamily >= 24) {
			// Families 24, 25, 31 and 35 count as sky, every family from 26 up counts as tide, and
			// families 30 to 32 count as storm.
			sky = sky || variantFamily == 24 || variantFamily == 25 || variantFamily == 31 || variantFamily == 35;
			tide = tide || variantFamily >= 26;
			storm = storm || variantFamily == 30 || variantFamily == 31 || variantFamily == 32;
		}
		if (!sky && !tide && !storm) {
			// With seed 0 this is the same as deriving the genes from the larva's own variant.
			this.initializeSkyOceanGenes(Math.floorMod(this.getVariant() + requiredSecondParentSeed, VerdantHivecraft.BEE_VARIANT_COUNT), this.guardianLineage);
			return;
		}
		// A flagged trait lands in a high range: sky 62..91, tide 62..91, storm 58..91. An
		// unflagged trait lands low: sky 24..41, tide 22..39, storm 16..37. The label prefers sky,
		// then tide, then storm.
		int seed = Math.floorMod(requiredSecondParentSeed + (droneParent == null ? 0 : droneParent.method_5667().hashCode()) + this.getVariant() * 37, 100000);
		this.applySkyOceanGenome(
				sky ? 62 + Math.floorMod(seed, 30) : 24 + Math.floorMod(seed, 18),
				tide ? 62 + Math.floorMod(seed / 3, 30) : 22 + Math.floorMod(seed / 5, 18),
				storm ? 58 + Math.floorMod(seed / 7, 34) : 16 + Math.floorMod(seed / 11, 22),
				sky ? "sky-ocean second parent" : tide ? "tide second parent" : "stormwake second parent"
		);
	}

	/**
	 * flowerMemory lies in 0..40 and adds up to 20. Example: forage 60, build 50, diversity 20 and
	 * memory 30 give (120 + 50 + 20) / 4 + 15 = 62, or 58 for night lineage.
	 */
	public int getPollenGene() {
		int flowerMemory = Math.floorMod(this.ancestryHash + this.honeyFeedings * 9 + this.verdantHoneyFeedings * 17 + this.getVariant() * 3, 41);
		return clampGene((this.forageGene * 2 + this.buildGene + this.geneticDiversity) / 4 + flowerMemory / 2 + (this.nightLineage ? -4 : 0));
	}

	/**
	 * careMemory lies in 0..36 and adds up to 18. Guard counts double here, and night lineage adds
	 * 5.
	 */
	public int getResilienceGene() {
		int careMemory = Math.floorMod(this.ancestryHash / 7 + this.combFeedings * 11 + this.royalFeedings * 19, 37);
		return clampGene((this.guardGene * 2 + this.buildGene + this.geneticDiversity) / 4 + careMemory / 2 + (this.nightLineage ? 5 : 0));
	}

	/**
	 * parentMemory lies in 0..44 and adds up to 22. With no accepted tier, -23 enters the sum
	 * before floorMod. The nearby check queries PlayerBoundBeeSupport each time this is called.
	 */
	public int getSociabilityGene() {
		int parentMemory = Math.floorMod(this.secondParentSeed + this.ancestryHash + this.acceptedMutationTier * 23, 45);
		return clampGene((this.forageGene + this.buildGene + this.geneticDiversity * 2) / 4 + parentMemory / 2 + (this.isAcceptedSecondParentNearby() ? 6 : 0));
	}

	public boolean hasNightLineage() {
		return this.nightLineage;
	}

	/**
	 * The night flag can be set here but never cleared. nightGene rises to at least 58..95,
	 * depending on the seed. Each call adds another +4 forage and +3 guard, so repeated calls add
	 * up.
	 */
	public void markNightLineage(int parentSeed, boolean forceNocturnal) {
		this.nightLineage = forceNocturnal || this.nightLineage;
		int seed = Math.floorMod(parentSeed + this.getVariant() * 37 + this.ancestryHash * 11, 100000);
		this.nightGene = clampGene(Math.max(this.nightGene, 58 + Math.floorMod(seed, 38)));
		this.forageGene = clampGene(this.forageGene + 4);
		this.guardGene = clampGene(this.guardGene + 3);
		this.ancestryHash = Math.floorMod(this.ancestryHash * 31 + seed * 17 + 3054, 100000);
		this.updateCustomLarvaName();
	}

	public int getGeneticDiversity() {
		return this.geneticDiversity;
	}

	public int getHiveOriginAspect() {
		return this.hiveOriginAspect;
	}

	public String getHiveOriginName() {
		if (this.hiveOriginAspect < 0) {
			return "Wandering Hive";
		}
		return HIVE_ORIGIN_NAMES[Math.floorMod(this.hiveOriginAspect, HIVE_ORIGIN_NAMES.length)];
	}

	/**
	 * The first imprint, or a forced one, sets the aspect, remaps the variant as a fresh brood and
	 * applies the origin's gene bias. A later, different aspect keeps the stored origin, adds 4 to
	 * 8 diversity, mixes the hash and remaps against the stored aspect. The same aspect again only
	 * refreshes the name.
	 */
	public void imprintHiveOrigin(class_3218 world, class_2338 nurseryPos, boolean forceFreshOrigin) {
		int newAspect = VerdantHivecraft.getHiveVarietyAspect(world, nurseryPos);
		if (this.hiveOriginAspect < 0 || forceFreshOrigin) {
			this.hiveOriginAspect = newAspect;
			this.remapVariantForHiveOrigin(newAspect, true);
			int originBias = Math.floorMod(newAspect, HIVE_ORIGIN_NAMES.length);
			// Bias by aspect modulo 8: forage +4 for 0, 2, 4 and 7; build +7 for 5 and 7, and +2
			// for 0; guard +7 for 3 and 6, and +2 for 2. For example, aspect 7 gives forage +4 and
			// build +7.
			this.forageGene = clampGene(this.forageGene + (originBias == 0 || originBias == 2 || originBias == 4 || originBias == 7 ? 4 : 0));
			this.buildGene = clampGene(this.buildGene + (originBias == 5 || originBias == 7 ? 7 : originBias == 0 ? 2 : 0));
			this.guardGene = clampGene(this.guardGene + (originBias == 3 || originBias == 6 ? 7 : originBias == 2 ? 2 : 0));
		} else if (this.hiveOriginAspect != newAspect) {
			int separation = Math.abs(this.hiveOriginAspect - newAspect);
			this.geneticDiversity = clampGene(this.geneticDiversity + 3 + Math.min(5, separation));
			this.ancestryHash = Math.floorMod(this.ancestryHash * 31 + newAspect * 997 + this.hiveOriginAspect * 131, 100000);
			this.remapVariantForHiveOrigin(this.hiveOriginAspect, false);
		}
		this.updateCustomLarvaName();
	}

	@Override
	public void method_5773() {
		super.method_5773();
		this.method_5875(false);
		// When method_24828 is false and the y part of method_18798 is positive, the vector is
		// scaled by (0.6, 0, 0.6). This removes the upward part and damps the rest.
		if (!this.method_24828() && this.method_18798().field_1351 > 0.0D) {
			this.method_18799(this.method_18798().method_18805(0.6D, 0.0D, 0.6D));
		}

		// All care, growth and maturity logic runs only when field_9236 is false.
		if (!this.method_37908().field_9236) {
			// The nearby check fills the flag on every call. On each 20th tick it is replaced by
			// applyAcceptedSecondParentCare's result, which also applies that care, and it runs
			// after updateCareNeeds so the decay happens first.
			boolean acceptedSecondParentNursing = this.isAcceptedSecondParentNearby();
			if (this.field_6012 % 20 == 0) {
				this.updateCareNeeds();
				acceptedSecondParentNursing = this.applyAcceptedSecondParentCare();
			}

			// isBeingNursed is evaluated first in the ||, so ground food is eaten on 40-tick marks
			// even when a second parent is nursing. The flag adds 1 to the rate, or lets a
			// starving larva grow by 1.
			int growth = this.getGrowth() + this.getGrowthRate(this.isBeingNursed() || acceptedSecondParentNursing);
			this.field_6011.method_12778(GROWTH, growth);
			// Particles appear only when growth lands exactly on a multiple of 200. At rates above
			// 1 many multiples are skipped, so they appear irregularly.
			if (growth % (20 * 10) == 0 && this.method_37908() instanceof class_3218 world) {
				world.method_14199(class_2398.field_20535, this.method_23317(), this.method_23318() + 0.28D, this.method_23321(), 8, 0.25D, 0.10D, 0.25D, 0.01D);
			}
			// Maturity checks sky/ocean lineage first, then night lineage with nightGene at least
			// 55, then ordinary castes. The larva is removed after whichever spawn runs.
			if (growth >= GROWTH_TICKS && this.method_37908() instanceof class_3218 matureWorld) {
				if (this.hasSkyOceanLineage()) {
					this.matureIntoSkyOceanVariant(matureWorld);
				} else if (this.nightLineage && this.nightGene >= 55) {
					this.matureIntoNightVariant(matureWorld);
				} else {
					this.matureIntoVariant(matureWorld);
				}
				this.method_31472();
			}
		}
	}

	/**
	 * Each gene is floored at its variant-derived value. The humanoid test comes first, then the
	 * guardian test, and forager is the fallback. Example: build 60 and tide 80 give 100, which is
	 * at least guard 70; sky 70 + tide 80 + sociability 40 = 190, which is at least 185, so the
	 * result is humanoid.
	 */
	private void matureIntoSkyOceanVariant(class_3218 world) {
		int sky = clampGene(Math.max(this.skyGene, deriveSkyGeneFromVariant(this.getVariant())));
		int tide = clampGene(Math.max(this.tideGene, deriveTideGeneFromVariant(this.getVariant())));
		int storm = clampGene(Math.max(this.stormGene, deriveStormGeneFromVariant(this.getVariant())));
		boolean humanoid = this.buildGene + tide / 2 >= this.guardGene && sky + tide + this.getSociabilityGene() >= 185;
		boolean guardian = storm >= 62 || this.guardGene + storm / 2 >= this.forageGene + sky / 3;
		String family = skyOceanFamilyName(this.getVariant(), sky, tide, storm);
		String variantName = VerdantHivecraft.getBeeVariantName(this.getVariant());
		// Avoids doubling the family name when the variant name already starts with it, ignoring
		// case.
		String name = variantName.toLowerCase(Locale.ROOT).startsWith(family.toLowerCase(Locale.ROOT)) ? variantName : family + " " + variantName;
		if (humanoid) {
			HumanoidBeeNpcEntity npc = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(world);
			if (npc != null) {
				npc.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), world.field_9229.method_43057() * 360.0F, 0.0F);
				npc.setVariant(Math.floorMod(this.getVariant(), VerdantHivecraft.BEE_VARIANT_COUNT));
				// Nocturnal only when storm is at least 82 and nightGene is at least 40.
				npc.setNocturnal(storm >= 82 && this.nightGene >= 40);
				npc.method_5665(class_2561.method_43470(name + " Humanoid Bee"));
				npc.method_5880(true);
				world.method_30771(npc);
			}
		} else if (guardian) {
			HiveGuardianBeeEntity guardianBee = VerdantHivecraft.HIVE_GUARDIAN_BEE.method_5883(world);
			if (guardianBee != null) {
				guardianBee.method_5808(this.method_23317(), this.method_23318() + 0.20D, this.method_23321(), world.field_9229.method_43057() * 360.0F, 0.0F);
				guardianBee.setCaretakerUuid(this.caretakerUuid);
				guardianBee.setVerdantGenetics(Math.max(this.forageGene, sky), this.buildGene, Math.max(this.guardGene, storm), this.geneticDiversity, this.ancestryHash);
				guardianBee.method_5665(class_2561.method_43470(name + " Guardian Bee"));
				guardianBee.method_5880(true);
				world.method_30771(guardianBee);
			}
		} else {
			HiveForagerBeeEntity forager = VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(world);
			if (forager != null) {
				forager.method_5808(this.method_23317(), this.method_23318() + 0.20D, this.method_23321(), world.field_9229.method_43057() * 360.0F, 0.0F);
				forager.setCaretakerUuid(this.caretakerUuid);
				forager.setVerdantGenetics(Math.max(this.forageGene, sky), Math.max(this.buildGene, tide), this.guardGene, this.geneticDiversity, this.ancestryHash);
				forager.method_5665(class_2561.method_43470(name + " Forager Bee"));
				forager.method_5880(true);
				world.method_30771(forager);
			}
		}
		world.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318() + 0.55D, this.method_23321(), 18, 0.38D, 0.30D, 0.38D, 0.02D);
		world.method_14199(class_2398.field_11202, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 18, 0.38D, 0.18D, 0.38D, 0.04D);
		world.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318() + 0.65D, this.method_23321(), 10, 0.35D, 0.25D, 0.35D, 0.015D);
		world.method_8396(null, this.method_24515(), class_3417.field_14698, class_3419.field_15254, 0.55F, 1.55F);
	}

	/**
	 * Families 24 to 35 use their fixed name. Any other family takes the strongest of the three
	 * genes, with ties going to sky, then tide.
	 */
	private static String skyOceanFamilyName(int variant, int sky, int tide, int storm) {
		int familyIndex = Math.floorMod(variant, VerdantHivecraft.BEE_VARIANT_COUNT) / 20 - 24;
		if (familyIndex >= 0 && familyIndex < SKY_OCEAN_FAMILIES.length) {
			return SKY_OCEAN_FAMILIES[familyIndex];
		}
		return sky >= tide && sky >= storm ? "Skycomb" : tide >= storm ? "Tidepool" : "Stormwake";
	}

	private void matureIntoNightVariant(class_3218 world) {
		// && binds tighter than ||. Humanoid means either build leads forage and guard with
		// nightGene at least 68, or sociability is at least 72 with nightGene at least 62.
		boolean humanoid = this.buildGene >= this.forageGene && this.buildGene >= this.guardGene && this.nightGene >= 68 || this.getSociabilityGene() >= 72 && this.nightGene >= 62;
		boolean guardian = this.guardGene >= this.forageGene || this.getResilienceGene() >= 70;
		if (humanoid) {
			HumanoidBeeNpcEntity npc = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(world);
			if (npc != null) {
				npc.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), world.field_9229.method_43057() * 360.0F, 0.0F);
				// The humanoid gets the larva's variant shifted by 13, wrapped to the variant
				// count.
				npc.setVariant(Math.floorMod(this.getVariant() + 13, VerdantHivecraft.BEE_VARIANT_COUNT));
				npc.setNocturnal(true);
				npc.method_5665(class_2561.method_43470("Night " + VerdantHivecraft.getBeeVariantName(this.getVariant()) + " Humanoid Bee"));
				npc.method_5880(true);
				world.method_30771(npc);
			}
		} else if (guardian) {
			NightGuardianBeeEntity guardianBee = VerdantHivecraft.NIGHT_GUARDIAN_BEE.method_5883(world);
			if (guardianBee != null) {
				guardianBee.method_5808(this.method_23317(), this.method_23318() + 0.20D, this.method_23321(), world.field_9229.method_43057() * 360.0F, 0.0F);
				guardianBee.setCaretakerUuid(this.caretakerUuid);
				guardianBee.method_5665(class_2561.method_43470(VerdantHivecraft.getBeeVariantName(this.getVariant()) + (this.getResilienceGene() >= 75 ? " Resilient" : "") + " Night Guardian Bee"));
				guardianBee.method_5880(true);
				world.method_30771(guardianBee);
			}
		} else {
			MoonlitForagerBeeEntity forager = VerdantHivecraft.MOONLIT_FORAGER_BEE.method_5883(world);
			if (forager != null) {
				forager.method_5808(this.method_23317(), this.method_23318() + 0.20D, this.method_23321(), world.field_9229.method_43057() * 360.0F, 0.0F);
				forager.setCaretakerUuid(this.caretakerUuid);
				forager.method_5665(class_2561.method_43470(VerdantHivecraft.getBeeVariantName(this.getVariant()) + (this.getPollenGene() >= 72 ? " Pollen-Rich" : "") + " Moonlit Forager Bee"));
				forager.method_5880(true);
				world.method_30771(forager);
			}
		}
		world.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318() + 0.45D, this.method_23321(), 24, 0.35D, 0.28D, 0.35D, 0.02D);
		world.method_8396(null, this.method_24515(), class_3417.field_20604, class_3419.field_15254, 0.55F, 0.65F);
	}

	@Override
	public class_1269 method_5992(class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		// When field_9236 is set, nothing changes here. The result is field_5812 for food or an
		// empty hand and field_5811 otherwise.
		if (this.method_37908().field_9236) {
			return isLarvaFood(stack) || stack.method_7960() ? class_1269.field_5812 : class_1269.field_5811;
		}

		// With an empty hand, method_5715 decides the action: true seals the larva into a cell,
		// false shows the status.
		if (stack.method_7960()) {
			if (player.method_5715()) {
				this.pickupIntoCombCell(player);
				return class_1269.field_5812;
			}
			this.sendCareStatus(player);
			return class_1269.field_5812;
		}

		if (!isLarvaFood(stack)) {
			return class_1269.field_5811;
		}

		this.nurseFromPlayer(player, stack);
		return class_1269.field_5812;
	}

	/**
	 * The stack is always a HIVE_GUARDIAN_LARVA item. Guardian lineage travels only in the NBT and
	 * the display name. If method_7394 cannot take the stack it goes to method_7328, and the larva
	 * entity is removed at the end.
	 */
	private void pickupIntoCombCell(class_1657 player) {
		class_1799 larvaCell = new class_1799(VerdantHivecraft.HIVE_GUARDIAN_LARVA);
		class_2487 nbt = larvaCell.method_7948();
		this.writeLarvaCellNbt(nbt);
		larvaCell.method_7977(class_2561.method_43470(VerdantHivecraft.getBeeVariantName(this.getVariant()) + (this.guardianLineage ? " Guardian" : "") + " Larva Cell"));
		if (!player.method_31548().method_7394(larvaCell)) {
			player.method_7328(larvaCell, false);
		}
		if (this.method_37908() instanceof class_3218 world) {
			world.method_14199(class_2398.field_29642, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 18, 0.22D, 0.12D, 0.22D, 0.02D);
			world.method_8396(null, this.method_24515(), class_3417.field_20609, class_3419.field_15254, 0.7F, 1.25F);
		}
		player.method_7353(class_2561.method_43470("§eYou gently seal the larva in a portable honeycomb cell. Place it on a honeycomb, beehive, or Hive Heart nursery to move it safely."), true);
		if (player instanceof class_3222 serverPlayer) {
			VerdantHivecraft.addEvolutionXp(serverPlayer, 1, "moved a hive larva safely");
			VerdantHivecraft.addStoryQuestProgress(serverPlayer, 1, "moving a living larva into a portable comb cell");
		}
		this.method_31472();
	}

	/**
	 * Writes the same keys as method_5652 plus the STORED_LARVA_NBT flag. The key names must match
	 * those read in initializeFromLarvaCell and readGenesFromNbt.
	 */
	private void writeLarvaCellNbt(class_2487 nbt) {
		nbt.method_10556(STORED_LARVA_NBT, true);
		nbt.method_10569("VerdantVariant", this.getVariant());
		nbt.method_10569("VerdantGrowth", this.getGrowth());
		nbt.method_10569("VerdantNutrition", this.getNutrition());
		nbt.method_10569("VerdantComfort", this.getComfort());
		nbt.method_10569("VerdantCare", this.getCare());
		nbt.method_10569("VerdantNeglectTicks", this.field_6011.method_12789(NEGLECT_TICKS));
		nbt.method_10569("VerdantHoneyFeedings", this.honeyFeedings);
		nbt.method_10569("VerdantCombFeedings", this.combFeedings);
		nbt.method_10569("VerdantRoyalFeedings", this.royalFeedings);
		nbt.method_10569("VerdantSpecialHoneyFeedings", this.verdantHoneyFeedings);
		nbt.method_10569("VerdantForageGene", this.forageGene);
		nbt.method_10569("VerdantBuildGene", this.buildGene);
		nbt.method_10569("VerdantGuardGene", this.guardGene);
		nbt.method_10569("VerdantNightGene", this.nightGene);
		nbt.method_10569("VerdantSkyGene", this.skyGene);
		nbt.method_10569("VerdantTideGene", this.tideGene);
		nbt.method_10569("VerdantStormGene", this.stormGene);
		nbt.method_10569("VerdantForageMaternalAllele", this.forageMaternalAllele);
		nbt.method_10569("VerdantForagePaternalAllele", this.foragePaternalAllele);
		nbt.method_10569("VerdantBuildMaternalAllele", this.buildMaternalAllele);
		nbt.method_10569("VerdantBuildPaternalAllele", this.buildPaternalAllele);
		nbt.method_10569("VerdantGuardMaternalAllele", this.guardMaternalAllele);
		nbt.method_10569("VerdantGuardPaternalAllele", this.guardPaternalAllele);
		nbt.method_10569("VerdantGeneticDiversity", this.geneticDiversity);
		nbt.method_10569("VerdantAncestryHash", this.ancestryHash);
		nbt.method_10569("VerdantLowDiversityStressTicks", this.lowDiversityStressTicks);
		nbt.method_10569("VerdantHiveOriginAspect", this.hiveOriginAspect);
		nbt.method_10582("VerdantSecondParentName", this.secondParentName);
		nbt.method_10569("VerdantSecondParentSeed", this.secondParentSeed);
		nbt.method_10569("VerdantAcceptedMutationTier", this.acceptedMutationTier);
		nbt.method_10556("VerdantGuardianLineage", this.guardianLineage);
		nbt.method_10556("VerdantNightLineage", this.nightLineage);
		if (this.caretakerUuid != null) {
			nbt.method_25927("VerdantCaretaker", this.caretakerUuid);
		}
	}

	/**
	 * Example: diversity 5 gives drain 3, so nutrition 50 becomes 46 and comfort 40 away from a
	 * hive becomes 40 - 1 - 2 = 37. Care becomes (46 + 37) / 2 = 41, and any +8 feeding bonus is
	 * lost. Both stay above 30, so neglect drops by 40, and stress grows by 40.
	 */
	private void updateCareNeeds() {
		int diversityDrain = this.getLowDiversityCareDrain();
		int nutrition = clampCare(this.getNutrition() - 1 - diversityDrain);
		int comfort = clampCare(this.getComfort() + (this.isNearHiveComfort() ? 2 : -1) - Math.max(0, diversityDrain - 1));
		int care = clampCare((nutrition + comfort) / 2);
		int neglect = this.field_6011.method_12789(NEGLECT_TICKS);
		if (nutrition > NEEDY_THRESHOLD && comfort > NEEDY_THRESHOLD) {
			neglect = Math.max(0, neglect - 40);
		} else {
			neglect += 20;
		}
		// Stress rises 20 per update, or 40 at diversity 6 or less, while care is under 86, and
		// falls 80 once care reaches 86. At diversity 12 or more it falls 60 per update.
		if (this.geneticDiversity < LOW_DIVERSITY_THRESHOLD) {
			if (care < LOW_DIVERSITY_RESCUE_CARE) {
				this.lowDiversityStressTicks += 20 + (this.geneticDiversity <= VERY_LOW_DIVERSITY_THRESHOLD ? 20 : 0);
			} else {
				this.lowDiversityStressTicks = Math.max(0, this.lowDiversityStressTicks - 80);
			}
		} else {
			this.lowDiversityStressTicks = Math.max(0, this.lowDiversityStressTicks - 60);
		}
		this.field_6011.method_12778(NUTRITION, nutrition);
		this.field_6011.method_12778(COMFORT, comfort);
		this.field_6011.method_12778(CARE, care);
		this.field_6011.method_12778(NEGLECT_TICKS, neglect);
		// Starving takes precedence over the well-cared particles. Both are shown only on 500-tick
		// marks.
		if (this.field_6012 % CARE_STATUS_INTERVAL_TICKS == 0 && this.method_37908() instanceof class_3218 world) {
			if (nutrition <= STARVING_THRESHOLD) {
				world.method_14199(class_2398.field_11231, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 3, 0.15D, 0.08D, 0.15D, 0.01D);
				this.method_5783(class_3417.field_20603, 0.18F, 1.7F);
			} else if (care >= WELL_CARED_THRESHOLD) {
				world.method_14199(class_2398.field_11201, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 2, 0.15D, 0.08D, 0.15D, 0.01D);
			}
		}
		if (neglect >= NEGLECT_WARNING_TICKS && this.field_6012 % CARE_STATUS_INTERVAL_TICKS == 0) {
			// method_18460 with range 8 picks the player who gets the message. When none is found,
			// the warning is skipped.
			class_1657 caretaker = this.method_37908().method_18460(this, 8.0D);
			if (caretaker != null) {
				caretaker.method_7353(class_2561.method_43470("§6The hive larva wiggles weakly. Feed it honey, move it with sneak-right-click if needed, and keep it in a Hive Heart or honeycomb cell nursery."), true);
			}
		}
		if (this.lowDiversityStressTicks >= LOW_DIVERSITY_STRESS_WARNING_TICKS && this.field_6012 % CARE_STATUS_INTERVAL_TICKS == 0) {
			class_1657 caretaker = this.method_37908().method_18460(this, 8.0D);
			if (caretaker != null) {
				caretaker.method_7353(class_2561.method_43470("§4Low genetic diversity is hurting this brood. It now needs excellent care (" + LOW_DIVERSITY_RESCUE_CARE + "+), royal jelly, or verdant honey to avoid collapse."), true);
			}
		}
	}

	/**
	 * Extra nutrition lost per care update. Comfort loses one less than this, so diversity 6 or
	 * less costs 3 nutrition and 2 comfort.
	 */
	private int getLowDiversityCareDrain() {
		if (this.geneticDiversity <= VERY_LOW_DIVERSITY_THRESHOLD) {
			return 3;
		}
		if (this.geneticDiversity < LOW_DIVERSITY_THRESHOLD) {
			return 1;
		}
		return 0;
	}

	/**
	 * Starving returns 0, or 1 when nursed, and skips all other modifiers. Example: care 75,
	 * nursed, diversity 60 gives 1 + 2 + 1 + 1 = 5. Care 60 at diversity 5 gives 1 + 1, and the
	 * diversity penalty of 3 brings it to 0.
	 */
	private int getGrowthRate(boolean nursed) {
		int nutrition = this.getNutrition();
		int comfort = this.getComfort();
		int care = this.getCare();
		if (nutrition <= STARVING_THRESHOLD) {
			return nursed ? 1 : 0;
		}
		int rate = 1;
		if (care >= WELL_CARED_THRESHOLD) {
			rate += 2;
		} else if (care >= NEEDY_THRESHOLD + 20) {
			rate += 1;
		}
		if (nursed) {
			rate += 1;
		}
		// These diversity branches are exclusive: high diversity with settled care gives +1;
		// otherwise very low diversity under care 86 gives -3, or low diversity under care 70
		// gives -2.
		if (this.geneticDiversity >= 55 && care >= NEEDY_THRESHOLD + 20) {
			rate += 1;
		} else if (this.geneticDiversity <= VERY_LOW_DIVERSITY_THRESHOLD && care < LOW_DIVERSITY_RESCUE_CARE) {
			rate = Math.max(0, rate - 3);
		} else if (this.geneticDiversity < LOW_DIVERSITY_THRESHOLD && care < WELL_CARED_THRESHOLD) {
			rate = Math.max(0, rate - 2);
		}
		if (this.lowDiversityStressTicks >= LOW_DIVERSITY_STRESS_WARNING_TICKS) {
			rate = Math.max(0, rate - 1);
		}
		if (comfort <= STARVING_THRESHOLD) {
			rate = Math.max(0, rate - 1);
		}
		return rate;
	}

	/**
	 * Scans a 9 by 5 by 9 box of 405 positions around the larva and stops at the first of four
	 * matching blocks. It runs on every care update.
	 */
	private boolean isNearHiveComfort() {
		class_2338 origin = this.method_24515();
		for (class_2338 pos : class_2338.method_10097(origin.method_10069(-4, -2, -4), origin.method_10069(4, 2, 4))) {
			if (this.method_37908().method_8320(pos).method_27852(VerdantHivecraft.HIVE_HEART)
					|| this.method_37908().method_8320(pos).method_27852(VerdantHivecraft.HONEYCOMB_BRICKS)
					|| this.method_37908().method_8320(pos).method_27852(class_2246.field_20421)
					|| this.method_37908().method_8320(pos).method_27852(class_2246.field_20422)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The feeding is recorded and sky/ocean nurture applied before the care boosts. Food is used
	 * up only when method_31549().field_7477 is false, and a honey bottle returns an empty bottle.
	 * Example: sky_tide_royal_jelly (tier 2) gives +40 nutrition, +32 comfort and +145 growth.
	 */
	private void nurseFromPlayer(class_1657 player, class_1799 stack) {
		boolean royal = stack.method_31574(VerdantHivecraft.ROYAL_JELLY);
		boolean verdantHoney = stack.method_7909() instanceof VerdantHoneyItem;
		int nurseryFoodTier = VerdantHivecraft.getLarvaCareFoodTier(stack);
		int skyOceanTier = getSkyOceanNursingTier(stack);
		this.recordFeeding(stack, player.method_5667());
		if (skyOceanTier >= 0) {
			this.applySkyOceanNurture(skyOceanTier);
		}
		// Checked in order: royal jelly 38, verdant honey 28, sky/ocean 30 + 5 × tier, nursery
		// food 24 + (tier % 4) × 4, honey bottle 24, otherwise 16.
		int nutritionBoost = royal ? 38 : verdantHoney ? 28 : skyOceanTier >= 0 ? 30 + skyOceanTier * 5 : nurseryFoodTier >= 0 ? 24 + (nurseryFoodTier % 4) * 4 : stack.method_31574(class_1802.field_20417) ? 24 : 16;
		int comfortBoost = royal ? 28 : skyOceanTier >= 0 ? 24 + skyOceanTier * 4 : nurseryFoodTier >= 0 ? 18 + (nurseryFoodTier % 3) * 3 : stack.method_31574(class_1802.field_20414) ? 24 : 14;
		this.applyCareBoost(nutritionBoost, comfortBoost);
		// Relief applies only below diversity 12. Royal jelly gives 1600, verdant honey 900,
		// nursery food 20 × (28 + 4 × tier), and anything else 360.
		this.relieveLowDiversityStress(royal ? 20 * 80 : verdantHoney ? 20 * 45 : nurseryFoodTier >= 0 ? 20 * (28 + nurseryFoodTier * 4) : 20 * 18);
		boolean honeyBottle = stack.method_31574(class_1802.field_20417);
		if (!player.method_31549().field_7477) {
			stack.method_7934(1);
			if (honeyBottle) {
				class_1799 bottle = new class_1799(class_1802.field_8469);
				if (!player.method_31548().method_7394(bottle)) {
					player.method_7328(bottle, false);
				}
			}
		}
		// method_6025 gets 4.0 for royal jelly, 3.0 for nursery foods and 2.0 otherwise.
		this.method_6025(royal ? 4.0F : nurseryFoodTier >= 0 ? 3.0F : 2.0F);
		// The growth jump is capped one point below GROWTH_TICKS, so feeding alone never matures
		// the larva.
		this.field_6011.method_12778(GROWTH, Math.min(GROWTH_TICKS - 1, this.getGrowth() + (royal ? 8 * 20 : skyOceanTier >= 0 ? 145 : nurseryFoodTier >= 0 ? 6 * 20 : 4 * 20)));
		if (this.method_37908() instanceof class_3218 world) {
			world.method_14199(class_2398.field_11201, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 5, 0.18D, 0.10D, 0.18D, 0.01D);
			world.method_14199(class_2398.field_20535, this.method_23317(), this.method_23318() + 0.30D, this.method_23321(), 16, 0.22D, 0.12D, 0.22D, 0.02D);
			world.method_8396(null, this.method_24515(), class_3417.field_20615, class_3419.field_15254, 0.65F, 1.4F);
		}
		player.method_7353(class_2561.method_43470("§eYou nurse the " + VerdantHivecraft.getBeeVariantName(this.getVariant()) + " larva. " + this.getCareStatusText() + " §7Inclination: §f" + this.getInclinationName() + this.getSkyOceanGeneSuffix() + this.getLowDiversityWarningSuffix()), true);
		if (player instanceof class_3222 serverPlayer) {
			VerdantHivecraft.addEvolutionXp(serverPlayer, royal ? 4 : nurseryFoodTier >= 0 ? 3 : 2, "cared for a hive larva");
			if (nurseryFoodTier >= 0) {
				VerdantHivecraft.addStoryQuestProgress(serverPlayer, 1, "fed a nursery food to a growing larva");
			}
		}
	}

	private void sendCareStatus(class_1657 player) {
		// Growth percent is growth × 100 / 4800, capped at 100; growth 2400 shows 50%.
		player.method_7353(class_2561.method_43470("§6Larva care: §e" + this.getCareStatusText() + " §7Growth §b" + Math.min(100, this.getGrowth() * 100 / GROWTH_TICKS) + "%§7. Inclination: §f" + this.getInclinationName() + this.getSkyOceanGeneSuffix() + this.getLowDiversityWarningSuffix() + "§7. " + this.getGeneSummary() + " §7Extra genetics: pollen §e" + this.getPollenGene() + "§7, resilience §b" + this.getResilienceGene() + "§7, sociability §d" + this.getSociabilityGene() + "§7, sky §b" + this.skyGene + "§7, tide §3" + this.tideGene + "§7, storm §9" + this.stormGene + "§7. " + this.getSecondParentSummary() + this.getAcceptedSecondParentCareSummary() + "§7. Sneak-right-click with an empty hand to pick up and move it in a honeycomb cell."), true);
	}

	private String getCareStatusText() {
		int care = this.getCare();
		// Care 70 or more reads thriving, 50 to 69 settled, 30 to 49 needy, and below 30 hungry
		// and cold.
		String mood = care >= WELL_CARED_THRESHOLD ? "thriving" : care >= NEEDY_THRESHOLD + 20 ? "settled" : care >= NEEDY_THRESHOLD ? "needy" : "hungry and cold";
		return "§f" + mood + " §7(food " + this.getNutrition() + ", comfort " + this.getComfort() + ")";
	}

	private static boolean isLarvaFood(class_1799 stack) {
		// Sky/ocean foods are matched by registry path through getSkyOceanNursingTier, not by item
		// identity.
		return stack.method_31574(class_1802.field_20417) || stack.method_31574(class_1802.field_20414) || stack.method_31574(VerdantHivecraft.ROYAL_JELLY) || VerdantHivecraft.isLarvaCareFood(stack) || getSkyOceanNursingTier(stack) >= 0 || stack.method_7909() instanceof VerdantHoneyItem;
	}

	/**
	 * Care becomes the average plus 8 and neglect resets. Example: nutrition 40 + 24 = 64 and
	 * comfort 30 + 24 = 54 give care 67. The next care update recomputes care without the +8.
	 */
	private void applyCareBoost(int nutritionBoost, int comfortBoost) {
		int nutrition = clampCare(this.getNutrition() + nutritionBoost);
		int comfort = clampCare(this.getComfort() + comfortBoost);
		this.field_6011.method_12778(NUTRITION, nutrition);
		this.field_6011.method_12778(COMFORT, comfort);
		this.field_6011.method_12778(CARE, clampCare((nutrition + comfort) / 2 + 8));
		this.field_6011.method_12778(NEGLECT_TICKS, 0);
	}

	/**
	 * Returns false when field_9236 is set or method_5805 is false. Strength is clamped to 1..4.
	 * At strength 4 the larva gains +10 nutrition and +15 comfort (+2 more for a nocturnal helper
	 * with a night larva), care becomes the average plus 12, neglect drops 160, stress drops 102
	 * and growth rises 50.
	 */
	public boolean receiveHumanoidBeeCare(int strength, String helperName, boolean nocturnalHelper) {
		if (this.method_37908().field_9236 || !this.method_5805()) {
			return false;
		}
		int boundedStrength = Math.max(1, Math.min(4, strength));
		int nutrition = clampCare(this.getNutrition() + 2 + boundedStrength * 2);
		int comfort = clampCare(this.getComfort() + 3 + boundedStrength * 3 + (nocturnalHelper && this.nightLineage ? 2 : 0));
		this.field_6011.method_12778(NUTRITION, nutrition);
		this.field_6011.method_12778(COMFORT, comfort);
		this.field_6011.method_12778(CARE, clampCare((nutrition + comfort) / 2 + 8 + boundedStrength));
		this.field_6011.method_12778(NEGLECT_TICKS, Math.max(0, this.field_6011.method_12789(NEGLECT_TICKS) - 80 - boundedStrength * 20));
		this.lowDiversityStressTicks = Math.max(0, this.lowDiversityStressTicks - 30 - boundedStrength * 18);
		this.field_6011.method_12778(GROWTH, Math.min(GROWTH_TICKS - 1, this.getGrowth() + 18 + boundedStrength * 8));
		// Particles appear on 80-tick marks, and the helper message on 240-tick marks within them,
		// when a helper name is given and a player is within 8.
		if (this.method_37908() instanceof class_3218 world && this.field_6012 % 80 == 0) {
			world.method_14199(class_2398.field_11201, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 1 + boundedStrength, 0.18D, 0.10D, 0.18D, 0.01D);
			world.method_14199(class_2398.field_20535, this.method_23317(), this.method_23318() + 0.25D, this.method_23321(), 5 + boundedStrength * 2, 0.18D, 0.08D, 0.18D, 0.01D);
			if (helperName != null && !helperName.isBlank() && this.field_6012 % 240 == 0) {
				class_1657 caretaker = this.method_37908().method_18460(this, 8.0D);
				if (caretaker != null) {
					caretaker.method_7353(class_2561.method_43470("§e" + helperName + " nurses a nearby larva. " + this.getCareStatusText()), true);
				}
			}
		}
		return true;
	}

	/**
	 * Strength comes from PlayerBoundBeeSupport. At 2 or more the larva gains +4 nutrition and +6
	 * comfort and loses 40 stress. At 1 it gains +2/+3 and loses 20. Either way care becomes the
	 * average plus 6 and neglect drops 60. After the decay, strength 2 nets +3 nutrition.
	 */
	private boolean applyAcceptedSecondParentCare() {
		int strength = PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(this, this.caretakerUuid, this.secondParentSeed, this.secondParentName);
		if (strength <= 0) {
			return false;
		}
		int nutritionBoost = strength >= 2 ? 4 : 2;
		int comfortBoost = strength >= 2 ? 6 : 3;
		int nutrition = clampCare(this.getNutrition() + nutritionBoost);
		int comfort = clampCare(this.getComfort() + comfortBoost);
		this.field_6011.method_12778(NUTRITION, nutrition);
		this.field_6011.method_12778(COMFORT, comfort);
		this.field_6011.method_12778(CARE, clampCare((nutrition + comfort) / 2 + 6));
		this.field_6011.method_12778(NEGLECT_TICKS, Math.max(0, this.field_6011.method_12789(NEGLECT_TICKS) - 60));
		this.lowDiversityStressTicks = Math.max(0, this.lowDiversityStressTicks - (strength >= 2 ? 40 : 20));
		if (this.method_37908() instanceof class_3218 world && this.field_6012 % 100 == 0) {
			world.method_14199(class_2398.field_11201, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), strength >= 2 ? 3 : 1, 0.18D, 0.10D, 0.18D, 0.01D);
			world.method_14199(class_2398.field_20535, this.method_23317(), this.method_23318() + 0.25D, this.method_23321(), strength >= 2 ? 8 : 4, 0.18D, 0.08D, 0.18D, 0.01D);
		}
		return true;
	}

	/**
	 * Asks PlayerBoundBeeSupport again each time. method_5773 calls this on every call.
	 */
	private boolean isAcceptedSecondParentNearby() {
		return PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(this, this.caretakerUuid, this.secondParentSeed, this.secondParentName) > 0;
	}

	private String getAcceptedSecondParentCareSummary() {
		int strength = PlayerBoundBeeSupport.getAcceptedSecondParentNurseStrength(this, this.caretakerUuid, this.secondParentSeed, this.secondParentName);
		if (strength >= 2) {
			return " §aAccepted second parent is actively nursing nearby.";
		}
		if (strength == 1) {
			return " §aAccepted second parent is coming over to help nurse.";
		}
		return " §7Accepted second parent not currently nearby for nursing.";
	}

	/**
	 * Care values share the 0..100 range with genes, but have their own clamp.
	 */
	private static int clampCare(int value) {
		return Math.max(0, Math.min(MAX_CARE_VALUE, value));
	}

	private static int clampGene(int value) {
		return Math.max(0, Math.min(100, value));
	}

	/**
	 * Compares only the item's registry path, ignoring the namespace. sky_tide_royal_jelly gives
	 * 2, cloud_nectar and tide_pearl give 1, and any other item gives -1.
	 */
	private static int getSkyOceanNursingTier(class_1799 stack) {
		class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
		String path = id == null ? "" : id.method_12832();
		if ("sky_tide_royal_jelly".equals(path)) {
			return 2;
		}
		if ("cloud_nectar".equals(path) || "tide_pearl".equals(path)) {
			return 1;
		}
		return -1;
	}

	/**
	 * Tier 2 adds sky and tide +18, storm +14 and diversity +10. Tier 1 adds +10, +5 and +7.
	 */
	private void applySkyOceanNurture(int tier) {
		int boost = tier >= 2 ? 18 : 10;
		this.skyGene = clampGene(this.skyGene + boost);
		this.tideGene = clampGene(this.tideGene + boost);
		this.stormGene = clampGene(this.stormGene + (tier >= 2 ? 14 : 5));
		this.geneticDiversity = clampGene(this.geneticDiversity + 4 + tier * 3);
		this.ancestryHash = Math.floorMod(this.ancestryHash * 31 + 7001 + tier * 991, 100000);
	}

	private String getSkyOceanGeneSuffix() {
		if (!this.hasSkyOceanLineage()) {
			return "";
		}
		return " §7Sky/Ocean: sky §b" + this.skyGene + "§7, tide §3" + this.tideGene + "§7, storm §9" + this.stormGene;
	}

	/**
	 * Overwrites all three genes from the seed. Guardian larvae get +8 storm.
	 */
	private void initializeSkyOceanGenes(int seed, boolean guardianLarva) {
		this.skyGene = deriveSkyGeneFromVariant(seed);
		this.tideGene = deriveTideGeneFromVariant(seed);
		this.stormGene = clampGene(deriveStormGeneFromVariant(seed) + (guardianLarva ? 8 : 0));
	}

	/**
	 * Families 24 and up give 58..95, all others 18..45. Example: variant 485 is family 24, and
	 * 485 × 7 + 264 = 3659, which is 11 mod 38, so sky is 69.
	 */
	private static int deriveSkyGeneFromVariant(int variant) {
		int family = Math.floorMod(variant, VerdantHivecraft.BEE_VARIANT_COUNT) / 20;
		if (family >= 24) {
			return clampGene(58 + Math.floorMod(variant * 7 + family * 11, 38));
		}
		return clampGene(18 + Math.floorMod(variant * 5 + 17, 28));
	}

	/**
	 * Families 26 to 35 give 60..95, all others 16..45.
	 */
	private static int deriveTideGeneFromVariant(int variant) {
		int family = Math.floorMod(variant, VerdantHivecraft.BEE_VARIANT_COUNT) / 20;
		if (family >= 26 && family <= 35) {
			return clampGene(60 + Math.floorMod(variant * 9 + family * 13, 36));
		}
		return clampGene(16 + Math.floorMod(variant * 3 + 23, 30));
	}

	/**
	 * Families 30, 31 and 35 give 64..97, other families from 24 give 36..77, and the rest give
	 * 12..35.
	 */
	private static int deriveStormGeneFromVariant(int variant) {
		int family = Math.floorMod(variant, VerdantHivecraft.BEE_VARIANT_COUNT) / 20;
		if (family == 30 || family == 31 || family == 35) {
			return clampGene(64 + Math.floorMod(variant * 11 + family * 17, 34));
		}
		if (family >= 24) {
			return clampGene(36 + Math.floorMod(variant * 5 + family, 42));
		}
		return clampGene(12 + Math.floorMod(variant * 7 + 31, 24));
	}

	/**
	 * Alleles lie in 26..87, and guard gets +8 for guardian larvae. Example: variant 0 gives
	 * forage 37/55, build 49/57 and guard 33/43. Diversity is then (18 + 8 + 10) / 2 = 18 and
	 * forage is 46 + 18 / 5 = 49.
	 */
	private void initializeGenesFromVariant(int variant, boolean guardianLarva) {
		int seed = Math.floorMod(variant, VerdantHivecraft.BEE_VARIANT_COUNT);
		this.forageMaternalAllele = clampGene(26 + Math.floorMod(seed * 37 + 11, 62));
		this.foragePaternalAllele = clampGene(26 + Math.floorMod(seed * 43 + 29, 62));
		this.buildMaternalAllele = clampGene(26 + Math.floorMod(seed * 53 + 23, 62));
		this.buildPaternalAllele = clampGene(26 + Math.floorMod(seed * 61 + 31, 62));
		this.guardMaternalAllele = clampGene(26 + Math.floorMod(seed * 71 + 7, 62) + (guardianLarva ? 8 : 0));
		this.guardPaternalAllele = clampGene(26 + Math.floorMod(seed * 79 + 17, 62) + (guardianLarva ? 8 : 0));
		this.ancestryHash = Math.floorMod(seed * 9973 + (guardianLarva ? 601 : 113), 100000);
		this.recomputeGenesFromAlleles();
		this.initializeSkyOceanGenes(seed, guardianLarva);
	}

	/**
	 * Uses seed 0, meaning no required second parent.
	 */
	private void initializeGenesFromParents(int variant, class_3222 queenParent, class_4466 droneParent) {
		this.initializeGenesFromParents(variant, queenParent, droneParent, 0);
	}

	/**
	 * Diversity is the allele-gap value from the recompute, plus a quarter of the parents' summed
	 * diversity, plus up to 39 for distant hashes. Example: parent diversities 30 and 28 add 14,
	 * and a hash distance of 50000 adds 20.
	 */
	private void initializeGenesFromParents(int variant, class_3222 queenParent, class_4466 droneParent, int requiredSecondParentSeed) {
		ParentGenome maternal = genomeFromQueen(variant, queenParent);
		ParentGenome paternal = genomeFromDrone(variant, droneParent, requiredSecondParentSeed);
		int crossSeed = Math.floorMod(maternal.ancestryHash() * 31 + paternal.ancestryHash() * 17 + variant * 13, 100000);
		this.forageMaternalAllele = inheritAllele(maternal.forageA(), maternal.forageB(), crossSeed, 3);
		this.foragePaternalAllele = inheritAllele(paternal.forageA(), paternal.forageB(), crossSeed, 5);
		this.buildMaternalAllele = inheritAllele(maternal.buildA(), maternal.buildB(), crossSeed, 7);
		this.buildPaternalAllele = inheritAllele(paternal.buildA(), paternal.buildB(), crossSeed, 11);
		this.guardMaternalAllele = inheritAllele(maternal.guardA(), maternal.guardB(), crossSeed, 13);
		this.guardPaternalAllele = inheritAllele(paternal.guardA(), paternal.guardB(), crossSeed, 17);
		this.ancestryHash = Math.floorMod(maternal.ancestryHash() * 37 + paternal.ancestryHash() * 41 + crossSeed, 100000);
		this.recomputeGenesFromAlleles();
		int parentDistance = Math.floorMod(Math.abs(maternal.ancestryHash() - paternal.ancestryHash()), 100000);
		int lineageBonus = parentDistance / 2500;
		int parentDiversity = (maternal.diversity() + paternal.diversity()) / 4;
		this.geneticDiversity = clampGene(this.geneticDiversity + parentDiversity + lineageBonus);
	}

	/**
	 * A missing queen gives a variant-based seed with no bias and diversity 24. Otherwise path 2
	 * biases forage, 1 build, and 3 or 4 guard by 18, and min(12, level / 2) is added to all three
	 * and to the base 24. Example: level 10 on path 2 gives forage 23, build 5, guard 5, diversity
	 * 29.
	 */
	private static ParentGenome genomeFromQueen(int variant, class_3222 queenParent) {
		int seed = queenParent == null ? Math.floorMod(variant * 97 + 41, 100000) : Math.floorMod(queenParent.method_5667().hashCode() + VerdantHivecraft.getEvolutionXp(queenParent) * 7 + VerdantHivecraft.getEvolutionLevel(queenParent) * 31, 100000);
		int path = queenParent == null ? 0 : VerdantHivecraft.getEvolutionPath(queenParent);
		int forageBias = path == 2 ? 18 : 0;
		int buildBias = path == 1 ? 18 : 0;
		int guardBias = path == 3 || path == 4 ? 18 : 0;
		int levelBias = queenParent == null ? 0 : Math.min(12, VerdantHivecraft.getEvolutionLevel(queenParent) / 2);
		return genomeFromSeed(seed, forageBias + levelBias, buildBias + levelBias, guardBias + levelBias, 24 + levelBias);
	}

	/**
	 * Uses seed 0, meaning no required second parent.
	 */
	private ParentGenome genomeFromDrone(int variant, class_4466 droneParent) {
		return this.genomeFromDrone(variant, droneParent, 0);
	}

	/**
	 * Forager and guardian drones give their actual genes, spread by ±14. No drone with a nonzero
	 * seed gives seed-derived biases of 6..24 and diversity 38..61. Any other drone, or no drone
	 * and no seed, uses a hashed seed with diversity 28 or 34.
	 */
	private ParentGenome genomeFromDrone(int variant, class_4466 droneParent, int requiredSecondParentSeed) {
		if (droneParent instanceof HiveForagerBeeEntity forager) {
			return genomeFromPhenotype(forager.getForageGene(), forager.getBuildGene(), forager.getGuardGene(), forager.getGeneticDiversity(), forager.getAncestryHash(), 14);
		}
		if (droneParent instanceof HiveGuardianBeeEntity guardian) {
			return genomeFromPhenotype(guardian.getForageGene(), guardian.getBuildGene(), guardian.getGuardGene(), guardian.getGeneticDiversity(), guardian.getAncestryHash(), 14);
		}
		if (droneParent == null && requiredSecondParentSeed != 0) {
			int sourceSeed = Math.floorMod(requiredSecondParentSeed, 100000);
			int pollenBias = 6 + Math.floorMod(sourceSeed / 7, 19);
			int buildBias = 6 + Math.floorMod(sourceSeed / 17, 19);
			int guardBias = 6 + Math.floorMod(sourceSeed / 29, 19);
			int diversity = 38 + Math.floorMod(sourceSeed / 43, 24);
			return genomeFromSeed(sourceSeed, pollenBias, buildBias, guardBias, diversity);
		}
		// With no drone, the seed mixes the variant with the hash of method_24515. The same
		// variant therefore gives different genomes at different places.
		int seed = droneParent == null ? Math.floorMod(variant * 131 + this.method_24515().hashCode(), 100000) : Math.floorMod(droneParent.method_5667().hashCode() + (droneParent.method_16914() ? droneParent.method_5477().getString().hashCode() : 0), 100000);
		int forageBias = droneParent instanceof HiveForagerBeeEntity ? 20 : 0;
		int guardBias = droneParent instanceof HiveGuardianBeeEntity ? 22 : 0;
		return genomeFromSeed(seed, forageBias, 0, guardBias, droneParent == null ? 34 : 28);
	}

	/**
	 * The second allele of each trait gets half the bias. Before clamping, each allele lies in
	 * 24..85 plus its bias.
	 */
	private static ParentGenome genomeFromSeed(int seed, int forageBias, int buildBias, int guardBias, int diversity) {
		int forageA = parentAllele(seed, 17, forageBias);
		int forageB = parentAllele(seed, 29, forageBias / 2);
		int buildA = parentAllele(seed, 43, buildBias);
		int buildB = parentAllele(seed, 59, buildBias / 2);
		int guardA = parentAllele(seed, 71, guardBias);
		int guardB = parentAllele(seed, 83, guardBias / 2);
		return new ParentGenome(forageA, forageB, buildA, buildB, guardA, guardB, clampGene(diversity), seed);
	}

	/**
	 * Each allele is the phenotype shifted by -14..14, using a different divisor of the seed. If
	 * ancestryHash is 0, the seed is built from the three genes.
	 */
	private static ParentGenome genomeFromPhenotype(int forage, int build, int guard, int diversity, int ancestryHash, int alleleSpread) {
		int seed = ancestryHash == 0 ? forage * 97 + build * 53 + guard * 31 : ancestryHash;
		return new ParentGenome(clampGene(forage + Math.floorMod(seed, alleleSpread * 2 + 1) - alleleSpread), clampGene(forage + Math.floorMod(seed / 3, alleleSpread * 2 + 1) - alleleSpread), clampGene(build + Math.floorMod(seed / 5, alleleSpread * 2 + 1) - alleleSpread), clampGene(build + Math.floorMod(seed / 7, alleleSpread * 2 + 1) - alleleSpread), clampGene(guard + Math.floorMod(seed / 11, alleleSpread * 2 + 1) - alleleSpread), clampGene(guard + Math.floorMod(seed / 13, alleleSpread * 2 + 1) - alleleSpread), clampGene(diversity), Math.floorMod(seed, 100000));
	}

	private static int parentAllele(int seed, int salt, int bias) {
		return clampGene(24 + Math.floorMod(seed * salt + salt * 19, 62) + bias);
	}

	/**
	 * Inside initializeGenesFromParents every salt is odd, so the same crossSeed makes all six
	 * choices pick the same side: first when crossSeed is odd, second when it is even. The
	 * mutation lies in -8..8.
	 */
	private static int inheritAllele(int first, int second, int crossSeed, int salt) {
		int chosen = Math.floorMod(crossSeed + salt, 2) == 0 ? first : second;
		int mutation = Math.floorMod(crossSeed * salt + first - second, 17) - 8;
		return clampGene(chosen + mutation);
	}

	/**
	 * For night lineage, nightGene rises to at least 44 + half the larger paternal forage/guard
	 * allele + diversity / 5, using the diversity from before it is recomputed below. Otherwise
	 * nightGene falls by 1 per call. Diversity is half the summed gaps.
	 */
	private void recomputeGenesFromAlleles() {
		this.forageGene = phenotypeFromAlleles(this.forageMaternalAllele, this.foragePaternalAllele);
		this.buildGene = phenotypeFromAlleles(this.buildMaternalAllele, this.buildPaternalAllele);
		this.guardGene = phenotypeFromAlleles(this.guardMaternalAllele, this.guardPaternalAllele);
		if (this.nightLineage) {
			int nightAllele = Math.max(this.foragePaternalAllele, this.guardPaternalAllele);
			this.nightGene = clampGene(Math.max(this.nightGene, 44 + nightAllele / 2 + this.geneticDiversity / 5));
		} else {
			this.nightGene = Math.max(0, this.nightGene - 1);
		}
		this.geneticDiversity = clampGene((Math.abs(this.forageMaternalAllele - this.foragePaternalAllele) + Math.abs(this.buildMaternalAllele - this.buildPaternalAllele) + Math.abs(this.guardMaternalAllele - this.guardPaternalAllele)) / 2);
	}

	/**
	 * The mean plus a fifth of the gap, which is symmetric in its arguments. Example: alleles 40
	 * and 70 give 55 + 6 = 61.
	 */
	private static int phenotypeFromAlleles(int first, int second) {
		int dominant = Math.max(first, second);
		int recessive = Math.min(first, second);
		int dominanceDrift = (dominant - recessive) / 5;
		return clampGene((first + second) / 2 + dominanceDrift);
	}

	/**
	 * Diversity 55 or more may pick any of the three prefixes, diversity below 12 always takes
	 * slot 0, and anything between takes slot 0 or 1. Example: aspect 1, diversity 20, mix 1700
	 * picks slot 0 (prefix 5). Suffix 7 + 17 = 24 wraps to 4, giving variant 104.
	 */
	private void remapVariantForHiveOrigin(int aspect, boolean freshBrood) {
		int oldVariant = this.getVariant();
		int[] band = HIVE_ORIGIN_PREFIX_BANDS[Math.floorMod(aspect, HIVE_ORIGIN_PREFIX_BANDS.length)];
		int suffixCount = 20;
		int oldSuffix = Math.floorMod(oldVariant, suffixCount);
		int mix = Math.floorMod(this.ancestryHash + oldVariant * 31 + this.geneticDiversity * 7 + (freshBrood ? aspect * 13 : aspect * 3), 100000);
		int bandSlot = this.geneticDiversity >= 55 ? Math.floorMod(mix, band.length) : this.geneticDiversity < LOW_DIVERSITY_THRESHOLD ? 0 : Math.floorMod(mix / 17, Math.min(2, band.length));
		int prefix = band[bandSlot];
		int suffix = Math.floorMod(oldSuffix + mix / 97 + (this.geneticDiversity < LOW_DIVERSITY_THRESHOLD ? aspect : bandSlot * 3), suffixCount);
		this.setVariant(prefix * suffixCount + suffix);
	}

	private void updateCustomLarvaName() {
		String origin = this.hiveOriginAspect >= 0 ? this.getHiveOriginName() + " " : "";
		// Rebuilds the full name each time, so the origin, night and guardian parts follow the
		// current state.
		this.method_5665(class_2561.method_43470(origin + VerdantHivecraft.getBeeVariantName(this.getVariant()) + (this.nightLineage ? " Night" : "") + (this.guardianLineage ? " Guardian Larva" : " Larva")));
		this.method_5880(true);
	}

	/**
	 * There are three cases. With stored alleles, the alleles are restored and recomputed. With
	 * only stored genes, each allele copies its gene, so both alleles of a pair are equal and
	 * diversity comes from the key or 0. With neither, everything is regenerated from
	 * fallbackVariant, which also resets sky, tide and storm.
	 */
	private void readGenesFromNbt(class_2487 nbt, int fallbackVariant, boolean guardianLarva) {
		if (nbt.method_10545("VerdantForageMaternalAllele") || nbt.method_10545("VerdantForagePaternalAllele")) {
			this.forageMaternalAllele = clampGene(nbt.method_10550("VerdantForageMaternalAllele"));
			this.foragePaternalAllele = clampGene(nbt.method_10550("VerdantForagePaternalAllele"));
			this.buildMaternalAllele = clampGene(nbt.method_10550("VerdantBuildMaternalAllele"));
			this.buildPaternalAllele = clampGene(nbt.method_10550("VerdantBuildPaternalAllele"));
			this.guardMaternalAllele = clampGene(nbt.method_10550("VerdantGuardMaternalAllele"));
			this.guardPaternalAllele = clampGene(nbt.method_10550("VerdantGuardPaternalAllele"));
			this.recomputeGenesFromAlleles();
			// Read after the recompute, so a stored diversity replaces the allele-gap value.
			this.geneticDiversity = clampGene(nbt.method_10545("VerdantGeneticDiversity") ? nbt.method_10550("VerdantGeneticDiversity") : this.geneticDiversity);
			// Stored genes replace the recomputed ones too, keeping boosts applied on top of the
			// alleles (origin imprint, night mark, sky/ocean genome).
			this.forageGene = clampGene(nbt.method_10545("VerdantForageGene") ? nbt.method_10550("VerdantForageGene") : this.forageGene);
			this.buildGene = clampGene(nbt.method_10545("VerdantBuildGene") ? nbt.method_10550("VerdantBuildGene") : this.buildGene);
			this.guardGene = clampGene(nbt.method_10545("VerdantGuardGene") ? nbt.method_10550("VerdantGuardGene") : this.guardGene);
			// Read as stored, without the floorMod applied elsewhere.
			this.ancestryHash = nbt.method_10550("VerdantAncestryHash");
		} else if (nbt.method_10545("VerdantForageGene") || nbt.method_10545("VerdantBuildGene") || nbt.method_10545("VerdantGuardGene")) {
			this.forageGene = clampGene(nbt.method_10545("VerdantForageGene") ? nbt.method_10550("VerdantForageGene") : 50);
			this.buildGene = clampGene(nbt.method_10545("VerdantBuildGene") ? nbt.method_10550("VerdantBuildGene") : 50);
			this.guardGene = clampGene(nbt.method_10545("VerdantGuardGene") ? nbt.method_10550("VerdantGuardGene") : (guardianLarva ? 62 : 50));
			this.forageMaternalAllele = this.forageGene;
			this.foragePaternalAllele = this.forageGene;
			this.buildMaternalAllele = this.buildGene;
			this.buildPaternalAllele = this.buildGene;
			this.guardMaternalAllele = this.guardGene;
			this.guardPaternalAllele = this.guardGene;
			this.geneticDiversity = clampGene(nbt.method_10545("VerdantGeneticDiversity") ? nbt.method_10550("VerdantGeneticDiversity") : 0);
			this.ancestryHash = nbt.method_10550("VerdantAncestryHash");
		} else {
			this.initializeGenesFromVariant(fallbackVariant, guardianLarva);
		}
	}

	private String getDominantGeneName() {
		// Ties go to Guard first, then Builder.
		if (this.guardGene >= this.buildGene && this.guardGene >= this.forageGene) {
			return "Guard";
		}
		if (this.buildGene >= this.forageGene) {
			return "Builder";
		}
		return "Forager";
	}

	private String getGeneSummary() {
		String diversityName = this.getDiversityBandName();
		return "§aGenes §7[dominant §f" + this.getDominantGeneName() + "§7: forage " + this.forageGene + ", build " + this.buildGene + ", guard " + this.guardGene + ", diversity " + this.geneticDiversity + " " + diversityName + ", hive §f" + this.getHiveOriginName() + "§7]";
	}

	private String getSecondParentSummary() {
		// The tier text appears only once a trial has been accepted.
		String mutation = this.acceptedMutationTier >= 0 ? ", accepted mutation tier §f" + getMutationTierName(this.acceptedMutationTier) + "§7" : "";
		return "§dSecond parent §7[§f" + this.secondParentName + "§7, seed §f" + this.secondParentSeed + "§7" + mutation + "]";
	}

	private static String getMutationTierName(int tier) {
		return switch (Math.max(0, Math.min(6, tier))) {
			case 0 -> "best";
			case 1 -> "good";
			case 2 -> "so-so";
			case 3 -> "annoying";
			case 4 -> "bad";
			case 5 -> "terrible";
			default -> "this is really bad";
		};
	}

	private String getDiversityBandName() {
		// Bands: 55 and up, 28..54, 12..27, 7..11, and 6 or less.
		if (this.geneticDiversity >= 55) {
			return "hybrid-vigour";
		}
		if (this.geneticDiversity >= 28) {
			return "healthy";
		}
		if (this.geneticDiversity >= LOW_DIVERSITY_THRESHOLD) {
			return "narrow";
		}
		if (this.geneticDiversity > VERY_LOW_DIVERSITY_THRESHOLD) {
			return "inbred-risk";
		}
		return "critical-inbred";
	}

	private String getLowDiversityWarningSuffix() {
		if (this.geneticDiversity >= LOW_DIVERSITY_THRESHOLD) {
			return "";
		}
		// Fragility is stress as a percentage of 4200, capped at 100; 2100 stress shows 50%. The
		// suffix appears only below diversity 12.
		int stress = Math.min(100, this.lowDiversityStressTicks * 100 / LOW_DIVERSITY_COLLAPSE_TICKS);
		return " §4Low-diversity fragility " + stress + "%§7; keep care " + LOW_DIVERSITY_RESCUE_CARE + "+ and use royal jelly/verdant honey.";
	}

	private boolean isBeingNursed() {
		// Works only on 40-tick marks. It eats one item from the first matching food entity in a
		// box grown by 1.6, 0.8 and 1.6. No caretaker is recorded for this feeding.
		if (this.field_6012 % 40 != 0 || !(this.method_37908() instanceof class_3218 world)) {
			return false;
		}
		class_238 box = this.method_5829().method_1009(1.6D, 0.8D, 1.6D);
		List<class_1542> food = world.method_8390(class_1542.class, box, foodItem -> foodItem.method_6983().method_31574(class_1802.field_20417) || foodItem.method_6983().method_31574(class_1802.field_20414) || foodItem.method_6983().method_31574(VerdantHivecraft.ROYAL_JELLY) || foodItem.method_6983().method_7909() instanceof VerdantHoneyItem);
		if (food.isEmpty()) {
			return false;
		}
		class_1542 item = food.get(0);
		boolean royal = item.method_6983().method_31574(VerdantHivecraft.ROYAL_JELLY);
		// Verdant honey and honey bottles both use the honey boost (22 nutrition, 12 comfort). A
		// honeycomb gets the base 14/12, and royal jelly 34/24.
		boolean honey = item.method_6983().method_7909() instanceof VerdantHoneyItem || item.method_6983().method_31574(class_1802.field_20417);
		boolean honeyBottle = item.method_6983().method_31574(class_1802.field_20417);
		this.recordFeeding(item.method_6983(), null);
		item.method_6983().method_7934(1);
		if (item.method_6983().method_7960()) {
			item.method_31472();
		}
		if (honeyBottle) {
			class_1542 bottle = new class_1542(world, item.method_23317(), item.method_23318(), item.method_23321(), new class_1799(class_1802.field_8469));
			bottle.method_6988();
			world.method_8649(bottle);
		}
		this.applyCareBoost(royal ? 34 : honey ? 22 : 14, royal ? 24 : 12);
		this.relieveLowDiversityStress(royal ? 20 * 70 : honey ? 20 * 30 : 20 * 12);
		world.method_14199(class_2398.field_20535, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 14, 0.22D, 0.12D, 0.22D, 0.02D);
		return true;
	}

	/**
	 * Only applies below diversity 12. Above that, updateCareNeeds already drains stress by 60 per
	 * update.
	 */
	private void relieveLowDiversityStress(int ticks) {
		if (this.geneticDiversity < LOW_DIVERSITY_THRESHOLD) {
			this.lowDiversityStressTicks = Math.max(0, this.lowDiversityStressTicks - ticks);
		}
	}

	/**
	 * Checked in order royal jelly, honeycomb, verdant honey, honey bottle, so each stack counts
	 * once. A null caretaker keeps the previous one, as with ground feeding.
	 */
	private void recordFeeding(class_1799 stack, UUID caretaker) {
		if (stack.method_31574(VerdantHivecraft.ROYAL_JELLY)) {
			this.royalFeedings++;
		} else if (stack.method_31574(class_1802.field_20414)) {
			this.combFeedings++;
		} else if (stack.method_7909() instanceof VerdantHoneyItem) {
			this.verdantHoneyFeedings++;
			this.honeyFeedings++;
		} else if (stack.method_31574(class_1802.field_20417)) {
			this.honeyFeedings++;
		}
		if (caretaker != null) {
			this.caretakerUuid = caretaker;
		}
	}

	private void matureIntoVariant(class_3218 world) {
		String outcome = this.chooseMaturationOutcome();
		if ("royal".equals(outcome)) {
			this.spawnGuardian(world, this.getOriginCasteName("Royal Nurse Bee"), 1.15F);
			// One jelly plus min(2, royalFeedings / 2): two feedings drop 2 jelly, and four or
			// more drop 3.
			this.dropStack(world, new class_1799(VerdantHivecraft.ROYAL_JELLY, 1 + Math.min(2, this.royalFeedings / 2)));
			this.announceMaturation(world, "§dThe " + this.getHiveOriginName() + " larva matures into royal brood: a Royal Nurse Bee and fresh royal jelly.", 10);
		} else if ("hybrid".equals(outcome)) {
			int workerIndex = this.selectWorkerIndex(this.forageGene >= this.buildGene);
			this.dropWorkerCell(world, workerIndex);
			this.spawnForager(world);
			this.dropStack(world, new class_1799(VerdantHivecraft.VERDANT_ESSENCE, 1));
			this.announceMaturation(world, "§aGenetic diversity sparks hybrid vigour: the " + this.getHiveOriginName() + " larva becomes a lively forager brood and leaves verdant essence behind.", 12);
		} else if ("guardian".equals(outcome)) {
			this.spawnGuardian(world, this.getOriginCasteName("Guardian Bee"), 1.0F);
			this.announceMaturation(world, "§6The " + this.getHiveOriginName() + " larva hardens into a hive Guardian Bee.", 8);
		} else if ("builder".equals(outcome)) {
			int workerIndex = this.selectWorkerIndex(false);
			this.dropWorkerCell(world, workerIndex);
			this.announceMaturation(world, "§aThe " + this.getHiveOriginName() + " larva spins itself into a " + VerdantHivecraft.getWorkerBeeName(workerIndex) + " Cell.", 7);
		} else if ("forager".equals(outcome)) {
			int workerIndex = this.selectWorkerIndex(true);
			this.dropWorkerCell(world, workerIndex);
			this.spawnForager(world);
			this.announceMaturation(world, "§bThe " + this.getHiveOriginName() + " larva blooms into forager brood: a " + VerdantHivecraft.getWorkerBeeName(workerIndex) + " Cell and a young forager bee.", 7);
		} else if ("frail".equals(outcome)) {
			this.spawnForager(world);
			this.announceMaturation(world, "§7The neglected larva survives only as a frail young bee. Better care creates stronger castes.", 2);
		} else if ("collapsed".equals(outcome)) {
			this.dropStack(world, new class_1799(class_1802.field_20414, 1));
			this.announceMaturation(world, "§4A critically inbred brood collapses before it can caste. The hive recovers only a brittle honeycomb shell.", 0);
		} else {
			// The default worker favors the gardener role when honey feedings are at least as many
			// as comb feedings.
			int workerIndex = this.selectWorkerIndex(this.verdantHoneyFeedings + this.honeyFeedings >= this.combFeedings);
			this.dropWorkerCell(world, workerIndex);
			this.announceMaturation(world, "§eThe larva pupates into a " + VerdantHivecraft.getWorkerBeeName(workerIndex) + " Cell.", 5);
		}
		world.method_14199(class_2398.field_29642, this.method_23317(), this.method_23318() + 0.6D, this.method_23321(), 35, 0.35D, 0.35D, 0.35D, 0.04D);
		world.method_8396(null, this.method_24515(), class_3417.field_20607, class_3419.field_15254, 0.9F, 1.25F);
	}

	/**
	 * Checked in order: collapse, frail, royal, hybrid, then the guardian gate. Anything from the
	 * larva's own lineage reaches guardian only when guardianLineage is set, care is at least 55
	 * with guard at least 70, or care is at least 70 with variant % 11 == 3. Example: variant 25
	 * with care 72 becomes guardian.
	 */
	private String chooseMaturationOutcome() {
		int care = this.getCare();
		int nutrition = this.getNutrition();
		int comfort = this.getComfort();
		if (this.geneticDiversity <= VERY_LOW_DIVERSITY_THRESHOLD && this.lowDiversityStressTicks >= LOW_DIVERSITY_COLLAPSE_TICKS) {
			return "collapsed";
		}
		if (this.geneticDiversity < LOW_DIVERSITY_THRESHOLD && this.lowDiversityStressTicks >= LOW_DIVERSITY_COLLAPSE_TICKS && care < LOW_DIVERSITY_RESCUE_CARE) {
			return "collapsed";
		}
		if (care <= NEEDY_THRESHOLD || nutrition <= STARVING_THRESHOLD || comfort <= STARVING_THRESHOLD) {
			return "frail";
		}
		if (this.geneticDiversity <= VERY_LOW_DIVERSITY_THRESHOLD && care < LOW_DIVERSITY_RESCUE_CARE && this.royalFeedings == 0) {
			return "frail";
		}
		if (this.royalFeedings >= 2 && care >= WELL_CARED_THRESHOLD) {
			return "royal";
		}
		if (this.geneticDiversity >= 55 && care >= WELL_CARED_THRESHOLD && this.forageGene >= 54 && this.buildGene >= 54 && this.guardGene >= 48) {
			return "hybrid";
		}
		if (!this.guardianLineage && (care < 55 || this.guardGene < 70) && (care < WELL_CARED_THRESHOLD || Math.floorMod(this.getVariant(), 11) != 3)) {
			if (this.buildGene >= 66 && comfort >= 55 && this.combFeedings >= 1) {
				return "builder";
			}
			if (this.forageGene >= 66 && nutrition >= 55 && this.honeyFeedings + this.verdantHoneyFeedings >= 1) {
				return "forager";
			}
			if (comfort >= WELL_CARED_THRESHOLD && this.combFeedings >= 2) {
				return "builder";
			}
			if (nutrition >= WELL_CARED_THRESHOLD && this.honeyFeedings + this.verdantHoneyFeedings >= 2) {
				return "forager";
			}
			return "worker";
		}
		return "guardian";
	}

	/**
	 * Recomputes the outcome from the current state, so it shows what maturation would pick right
	 * now.
	 */
	private String getInclinationName() {
		String outcome = this.chooseMaturationOutcome();
		if ("royal".equals(outcome)) {
			return "Royal brood";
		}
		if ("hybrid".equals(outcome)) {
			return "Diverse hybrid brood";
		}
		if ("collapsed".equals(outcome)) {
			return "Critical inbred collapse";
		}
		if ("guardian".equals(outcome)) {
			return "Guardian defender";
		}
		if ("builder".equals(outcome)) {
			return "Builder worker";
		}
		if ("forager".equals(outcome)) {
			return "Forager worker";
		}
		if ("frail".equals(outcome)) {
			return "Frail survivor";
		}
		return "Worker cell";
	}

	/**
	 * Role 4 is "gardener". Comb feedings limit the role to 0..3, and otherwise it spans all five.
	 * The index is kind × 5 + role, in 0..39.
	 */
	private int selectWorkerIndex(boolean favorGardener) {
		int kind = Math.floorMod(this.getVariant() + this.verdantHoneyFeedings + this.royalFeedings + this.forageGene / 10 + this.buildGene / 15, WORKER_KINDS.length);
		int role = favorGardener ? 4 : this.buildGene >= 70 && this.combFeedings > 0 ? Math.floorMod(this.getVariant() + this.combFeedings + this.buildGene / 10, 4) : this.combFeedings > 0 ? Math.floorMod(this.getVariant() + this.combFeedings, 4) : Math.floorMod(this.getVariant() + this.honeyFeedings + this.royalFeedings, WORKER_ROLES.length);
		return kind * WORKER_ROLES.length + role;
	}

	private void dropWorkerCell(class_3218 world, int workerIndex) {
		int kind = Math.floorMod(workerIndex / WORKER_ROLES.length, WORKER_KINDS.length);
		int role = Math.floorMod(workerIndex, WORKER_ROLES.length);
		// Example: index 14 decodes to kind 2 (bramble) and role 4 (gardener). If the lookup gives
		// class_1802.field_8162, the generic cell id is tried, and nothing drops if that also
		// gives field_8162.
		class_1792 item = class_7923.field_41178.method_10223(VerdantHivecraft.id(WORKER_KINDS[kind] + "_" + WORKER_ROLES[role] + "_worker_bee_cell"));
		if (item == class_1802.field_8162) {
			item = class_7923.field_41178.method_10223(VerdantHivecraft.id("worker_bee_cell"));
		}
		if (item != class_1802.field_8162) {
			this.dropStack(world, new class_1799(item));
		}
	}

	private String getOriginCasteName(String casteName) {
		return this.hiveOriginAspect >= 0 ? this.getHiveOriginName() + " " + casteName : casteName;
	}

	private void dropStack(class_3218 world, class_1799 stack) {
		class_1542 drop = new class_1542(world, this.method_23317(), this.method_23318() + 0.25D, this.method_23321(), stack);
		drop.method_6988();
		world.method_8649(drop);
	}

	private void spawnGuardian(class_3218 world, String casteName, float pitch) {
		HiveGuardianBeeEntity bee = VerdantHivecraft.HIVE_GUARDIAN_BEE.method_5883(world);
		if (bee != null) {
			// Guardians pass 20 × 60 to method_21807, and foragers pass 20 × 30.
			bee.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
			bee.method_5665(class_2561.method_43470(VerdantHivecraft.getBeeVariantName(this.getVariant()) + " " + casteName));
			bee.method_5880(true);
			bee.method_21807(20 * 60);
			bee.setCaretakerUuid(this.resolveCaretakerUuid(world));
			bee.setVerdantGenetics(this.forageGene, this.buildGene, this.guardGene, this.geneticDiversity, this.ancestryHash);
			world.method_8649(bee);
			world.method_8396(null, this.method_24515(), class_3417.field_20610, class_3419.field_15254, 0.65F, pitch);
		}
	}

	private void spawnForager(class_3218 world) {
		HiveForagerBeeEntity bee = VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(world);
		if (bee != null) {
			bee.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
			bee.method_5665(class_2561.method_43470(VerdantHivecraft.getBeeVariantName(this.getVariant()) + " Forager Bee"));
			bee.method_5880(true);
			bee.method_21807(20 * 30);
			bee.setCaretakerUuid(this.resolveCaretakerUuid(world));
			bee.setVerdantGenetics(this.forageGene, this.buildGene, this.guardGene, this.geneticDiversity, this.ancestryHash);
			world.method_8649(bee);
		}
	}

	/**
	 * Keeps the stored caretaker only while method_18470 still finds them. Otherwise it uses the
	 * nearest player within 12, or null. The result is not stored on the larva.
	 */
	private UUID resolveCaretakerUuid(class_3218 world) {
		if (this.caretakerUuid != null && world.method_18470(this.caretakerUuid) != null) {
			return this.caretakerUuid;
		}
		class_1657 nearby = world.method_18460(this, 12.0D);
		return nearby == null ? null : nearby.method_5667();
	}

	private void announceMaturation(class_3218 world, String message, int xp) {
		class_1657 caretaker = this.caretakerUuid == null ? null : world.method_18470(this.caretakerUuid);
		if (caretaker == null) {
			caretaker = world.method_18460(this, 12.0D);
		}
		if (caretaker != null) {
			caretaker.method_7353(class_2561.method_43470(message), true);
			// XP goes only to a class_3222 and only for a positive amount, so the collapse
			// outcome, which passes 0, awards none.
			if (caretaker instanceof class_3222 serverPlayer && xp > 0) {
				VerdantHivecraft.addEvolutionXp(serverPlayer, xp, "raised a larva into " + this.getInclinationName().toLowerCase());
			}
		}
	}

	@Override
	public boolean method_6121(class_1297 target) {
		// Always returns false, whatever the target.
		return false;
	}

	@Override
	public void method_5652(class_2487 nbt) {
		// Writes the same keys as writeLarvaCellNbt, without the STORED_LARVA_NBT flag. The
		// caretaker is written only when one is set.
		super.method_5652(nbt);
		nbt.method_10569("VerdantVariant", this.getVariant());
		nbt.method_10569("VerdantGrowth", this.getGrowth());
		nbt.method_10569("VerdantNutrition", this.getNutrition());
		nbt.method_10569("VerdantComfort", this.getComfort());
		nbt.method_10569("VerdantCare", this.getCare());
		nbt.method_10569("VerdantNeglectTicks", this.field_6011.method_12789(NEGLECT_TICKS));
		nbt.method_10569("VerdantHoneyFeedings", this.honeyFeedings);
		nbt.method_10569("VerdantCombFeedings", this.combFeedings);
		nbt.method_10569("VerdantRoyalFeedings", this.royalFeedings);
		nbt.method_10569("VerdantSpecialHoneyFeedings", this.verdantHoneyFeedings);
		nbt.method_10569("VerdantForageGene", this.forageGene);
		nbt.method_10569("VerdantBuildGene", this.buildGene);
		nbt.method_10569("VerdantGuardGene", this.guardGene);
		nbt.method_10569("VerdantForageMaternalAllele", this.forageMaternalAllele);
		nbt.method_10569("VerdantForagePaternalAllele", this.foragePaternalAllele);
		nbt.method_10569("VerdantBuildMaternalAllele", this.buildMaternalAllele);
		nbt.method_10569("VerdantBuildPaternalAllele", this.buildPaternalAllele);
		nbt.method_10569("VerdantGuardMaternalAllele", this.guardMaternalAllele);
		nbt.method_10569("VerdantGuardPaternalAllele", this.guardPaternalAllele);
		nbt.method_10569("VerdantGeneticDiversity", this.geneticDiversity);
		nbt.method_10569("VerdantAncestryHash", this.ancestryHash);
		nbt.method_10556("VerdantGuardianLineage", this.guardianLineage);
		nbt.method_10556("VerdantNightLineage", this.nightLineage);
		nbt.method_10569("VerdantNightGene", this.nightGene);
		nbt.method_10569("VerdantSkyGene", this.skyGene);
		nbt.method_10569("VerdantTideGene", this.tideGene);
		nbt.method_10569("VerdantStormGene", this.stormGene);
		nbt.method_10569("VerdantLowDiversityStressTicks", this.lowDiversityStressTicks);
		nbt.method_10569("VerdantHiveOriginAspect", this.hiveOriginAspect);
		nbt.method_10582("VerdantSecondParentName", this.secondParentName);
		nbt.method_10569("VerdantSecondParentSeed", this.secondParentSeed);
		nbt.method_10569("VerdantAcceptedMutationTier", this.acceptedMutationTier);
		if (this.caretakerUuid != null) {
			nbt.method_25927("VerdantCaretaker", this.caretakerUuid);
		}
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		// A missing variant key reads as 0. The care fallbacks (45/45/20) match the defaults from
		// method_5693.
		this.setVariant(nbt.method_10550("VerdantVariant"));
		this.field_6011.method_12778(GROWTH, nbt.method_10550("VerdantGrowth"));
		this.field_6011.method_12778(NUTRITION, nbt.method_10545("VerdantNutrition") ? nbt.method_10550("VerdantNutrition") : 45);
		this.field_6011.method_12778(COMFORT, nbt.method_10545("VerdantComfort") ? nbt.method_10550("VerdantComfort") : 45);
		this.field_6011.method_12778(CARE, nbt.method_10545("VerdantCare") ? nbt.method_10550("VerdantCare") : 20);
		this.field_6011.method_12778(NEGLECT_TICKS, nbt.method_10550("VerdantNeglectTicks"));
		this.honeyFeedings = nbt.method_10550("VerdantHoneyFeedings");
		this.combFeedings = nbt.method_10550("VerdantCombFeedings");
		this.royalFeedings = nbt.method_10550("VerdantRoyalFeedings");
		this.verdantHoneyFeedings = nbt.method_10550("VerdantSpecialHoneyFeedings");
		this.guardianLineage = nbt.method_10577("VerdantGuardianLineage");
		// As in initializeFromLarvaCell, nightLineage is set before readGenesFromNbt.
		this.nightLineage = nbt.method_10577("VerdantNightLineage");
		this.nightGene = nbt.method_10545("VerdantNightGene") ? nbt.method_10550("VerdantNightGene") : (this.nightLineage ? 70 : 0);
		this.skyGene = clampGene(nbt.method_10545("VerdantSkyGene") ? nbt.method_10550("VerdantSkyGene") : deriveSkyGeneFromVariant(this.getVariant()));
		this.tideGene = clampGene(nbt.method_10545("VerdantTideGene") ? nbt.method_10550("VerdantTideGene") : deriveTideGeneFromVariant(this.getVariant()));
		this.stormGene = clampGene(nbt.method_10545("VerdantStormGene") ? nbt.method_10550("VerdantStormGene") : deriveStormGeneFromVariant(this.getVariant()));
		this.lowDiversityStressTicks = Math.max(0, nbt.method_10550("VerdantLowDiversityStressTicks"));
		this.hiveOriginAspect = nbt.method_10545("VerdantHiveOriginAspect") ? nbt.method_10550("VerdantHiveOriginAspect") : -1;
		this.secondParentName = nbt.method_10545("VerdantSecondParentName") ? nbt.method_10558("VerdantSecondParentName") : "unknown second parent";
		this.secondParentSeed = nbt.method_10550("VerdantSecondParentSeed");
		this.acceptedMutationTier = nbt.method_10545("VerdantAcceptedMutationTier") ? nbt.method_10550("VerdantAcceptedMutationTier") : -1;
		// Uses the loaded variant as the fallback. With no gene keys, sky, tide and storm are
		// regenerated, replacing the values just read.
		this.readGenesFromNbt(nbt, this.getVariant(), this.guardianLineage);
		this.caretakerUuid = nbt.method_25928("VerdantCaretaker") ? nbt.method_25926("VerdantCaretaker") : null;
		this.field_6011.method_12778(CARE, nbt.method_10545("VerdantCare") ? nbt.method_10550("VerdantCare") : 20);
		this.field_6011.method_12778(NEGLECT_TICKS, nbt.method_10550("VerdantNeglectTicks"));
	}
}
