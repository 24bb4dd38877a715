/*
 * Defines a humanoid bee mob whose role, line name and three genes all come from one synced
 * variant number, and whose idle life is a ranked chain of hive tasks. Spawning seeds the variant
 * from the UUID, block position and spawn reason; feeding one of four items re-rolls it and
 * renames the bee. Each awake server tick counts down two cooldowns. On every 40-tick boundary
 * with no work cooldown, it tries defending, tree clearing, nursing, hive tending, gardening and
 * foraging in turn, falling back to dancing or scouting. Work counters, cooldowns and the synced
 * values are saved to and restored from NBT.
 */
package ellanix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2356;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * A humanoid bee NPC that can serve as an independent second parent for bee
 * breeding and runs a small hive-life routine around it.
 */
public class HumanoidBeeNpcEntity extends class_1314 {
	/**
	 * Synced index of the variant; it is always stored reduced into 0..BEE_VARIANT_COUNT-1, and
	 * role, line name and genes are all derived from it.
	 */
	private static final class_2940<Integer> VARIANT = class_2945.method_12791(HumanoidBeeNpcEntity.class,
			class_2943.field_13327);
	private static final class_2940<Boolean> NOCTURNAL = class_2945.method_12791(HumanoidBeeNpcEntity.class,
			class_2943.field_13323);
	/**
	 * Synced index into ACTIVITY_NAMES, kept in range by setActivity so getActivityName can read
	 * the array directly.
	 */
	private static final class_2940<Integer> ACTIVITY = class_2945.method_12791(HumanoidBeeNpcEntity.class,
			class_2943.field_13327);
	/**
	 * Indexed by variant modulo 10, so variants 3 and 13 both give "Nurse"; several methods
	 * compare these exact strings, so renaming an entry changes behaviour.
	 */
	private static final String[] ROLES = { "Forager", "Builder", "Guardian", "Nurse", "Dancer", "Mason", "Gardener",
			"Scout", "Waxweaver", "Oracle" };
	/**
	 * Positions must line up with the ACTIVITY_ constants below: index 7 is "sleeping" and index
	 * 10 is "clearing trees".
	 */
	private static final String[] ACTIVITY_NAMES = { "resting", "foraging flowers", "nursing larvae",
			"tending a Hive Heart", "gardening crops", "defending the hive", "dancing with the colony",
			"sleeping", "scouting", "weaving comb", "clearing trees" };
	private static final int ACTIVITY_RESTING = 0;
	private static final int ACTIVITY_FORAGING = 1;
	private static final int ACTIVITY_NURSING = 2;
	private static final int ACTIVITY_HIVE_TENDING = 3;
	private static final int ACTIVITY_GARDENING = 4;
	private static final int ACTIVITY_DEFENDING = 5;
	private static final int ACTIVITY_DANCING = 6;
	private static final int ACTIVITY_SLEEPING = 7;
	private static final int ACTIVITY_SCOUTING = 8;
	private static final int ACTIVITY_WEAVING = 9;
	private static final int ACTIVITY_CLEARING_TREES = 10;
	/**
	 * An activity scan runs only on ticks that are a multiple of this value, and only while
	 * activityCooldown has reached zero.
	 */
	private static final int ACTIVITY_SCAN_TICKS = 40;
	/**
	 * Base wait after a gift; maybeShareForageGift adds a random 0..1799, giving 3600..5399 ticks.
	 */
	private static final int GIFT_COOLDOWN_TICKS = 3600;

	/**
	 * Ticks before the next activity scan is allowed; it is decremented only while the bee is
	 * awake.
	 */
	private int activityCooldown;
	private int giftCooldown;
	/**
	 * Lifetime work counters, shown in the work ledger and saved in NBT; larvaeNursed, cropsTended
	 * and hiveWorkDone also shift the gift roll.
	 */
	private int larvaeNursed;
	private int cropsTended;
	private int hiveWorkDone;
	private int waspsRepelled;
	private int dancesShared;
	private int treeBlocksCleared;

	public HumanoidBeeNpcEntity(class_1299<? extends HumanoidBeeNpcEntity> entityType, class_1937 world) {
		super(entityType, world);
		this.field_6194 = 0;
	}

	/**
	 * Starts from the inherited attribute builder and overrides four attribute values for this mob
	 * type.
	 */
	public static class_5132.class_5133 createHumanoidBeeAttributes() {
		return class_1314.method_26828()
				.method_26868(class_5134.field_23716, 24.0D)
				.method_26868(class_5134.field_23719, 0.27D)
				.method_26868(class_5134.field_23717, 24.0D)
				.method_26868(class_5134.field_23721, 2.0D);
	}

	@Override
	protected void method_5693() {
		// Each tracked value needs a default here before it is read or set; the variant starts at
		// 0 and the activity at resting until spawn or NBT loading replaces them.
		super.method_5693();
		this.field_6011.method_12784(VARIANT, 0);
		this.field_6011.method_12784(NOCTURNAL, false);
		this.field_6011.method_12784(ACTIVITY, ACTIVITY_RESTING);
	}

	@Override
	protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		// Built from the same four items that method_5992 accepts as food, so the items that
		// attract the bee are exactly the ones it can be fed.
		this.field_6201.method_6277(2, new class_1391(this, 1.05D,
				class_1856.method_8091(VerdantHivecraft.ROYAL_JELLY, VerdantHivecraft.VERDANT_ESSENCE,
						class_1802.field_20417, class_1802.field_20414),
				false));
		this.field_6201.method_6277(5, new class_1394(this, 0.78D));
		this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
		this.field_6201.method_6277(7, new class_1376(this));
	}

	@Override
	public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
			class_1315 entityData, class_2487 entityNbt) {
		class_1315 data = super.method_5943(world, difficulty, spawnReason, entityData, entityNbt);
		// floorMod keeps a negative mixed seed in range; for example, a seed of -5 with 480
		// variants gives 475.
		int variant = Math.floorMod(
				mixVariantSeed(this.method_5667().getMostSignificantBits(), this.method_5667().getLeastSignificantBits(),
						this.method_24515().method_10063(), spawnReason.ordinal()),
				VerdantHivecraft.BEE_VARIANT_COUNT);
		this.setVariant(variant);
		// A name the player has already given is kept; otherwise the bee is named from its line
		// and role, such as "Bramble Scout Bee" for variant 47.
		if (!this.method_16914()) {
			this.method_5665(class_2561.method_43470(this.getDisplayHiveLine() + " " + this.getRoleName() + " Bee"));
		}
		return data;
	}

	// Mixes the UUID, spawn position and spawn reason into a well-spread variant seed.
	private static int mixVariantSeed(long uuidHigh, long uuidLow, long positionSeed, int spawnReasonSeed) {
		long seed = uuidHigh ^ Long.rotateLeft(uuidLow, 21) ^ Long.rotateLeft(positionSeed, 37)
				^ ((long) spawnReasonSeed * -7046029254386353131L);
		seed ^= seed >>> 33;
		seed *= -49064778989728563L;
		seed ^= seed >>> 33;
		seed *= -4265267296055464877L;
		seed ^= seed >>> 33;
		return (int) (seed ^ (seed >>> 32));
	}

	@Override
	public class_1269 method_5992(class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		// The feeding branch accepts exactly these four items; any other held stack falls through
		// to the status message.
		if (stack.method_31574(VerdantHivecraft.ROYAL_JELLY) || stack.method_31574(VerdantHivecraft.VERDANT_ESSENCE)
				|| stack.method_31574(class_1802.field_20417) || stack.method_31574(class_1802.field_20414)) {
			// The item use, re-roll and messages run only where the world is not the client side;
			// the client just returns the side-dependent result.
			if (!player.method_37908().field_9236) {
				// This is read before the stack shrinks, because shrinking the last honey bottle
				// could change what the stack reports.
				boolean wasHoneyBottle = stack.method_31574(class_1802.field_20417);
				class_1792 fedItem = stack.method_7909();
				// Outside creative mode, one item is used up, and a honey bottle gives back an
				// empty bottle; if the inventory cannot take it, the bottle is dropped.
				if (!player.method_31549().field_7477) {
					stack.method_7934(1);
					if (wasHoneyBottle) {
						class_1799 bottle = new class_1799(class_1802.field_8469);
						if (!player.method_31548().method_7394(bottle)) player.method_7328(bottle, false);
					}
				}
				// The re-roll adds the fed item's hash and the player's UUID hash to the current
				// variant. The same player feeding the same item therefore always steps the
				// variant by the same amount. The name is rewritten right after so it matches the
				// new role and line.
				this.setVariant(Math.floorMod(this.getVariant() + fedItem.hashCode()
						+ player.method_5667().hashCode(), VerdantHivecraft.BEE_VARIANT_COUNT));
				this.method_5665(class_2561.method_43470(this.getDisplayHiveLine() + " " + this.getRoleName() + " Bee"));
				if (player instanceof class_3222 serverPlayer) {
					serverPlayer.method_7353(class_2561.method_43470(
							"§eThe humanoid bee shares a distinct second-parent profile: §f"
									+ this.getSecondParentProfileName() + "§e. " + this.getGeneticProfileSummary()),
							true);
				}
				if (this.method_37908() instanceof class_3218 serverWorld) {
					serverWorld.method_14199(class_2398.field_11211, this.method_23317(), this.method_23318() + 1.1D,
							this.method_23321(), 10, 0.35D, 0.35D, 0.35D, 0.02D);
					serverWorld.method_8396(null, this.method_24515(), class_3417.field_20607, class_3419.field_15254,
							0.7F, 1.15F);
				}
			}
			return class_1269.method_29236(player.method_37908().field_9236);
		}
		// Any other item, or an empty hand, only sends a status line with the current activity,
		// work ledger and genes; nothing in the bee changes.
		if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
			serverPlayer.method_7353(class_2561.method_43470(
					"§6" + this.getSecondParentProfileName() + "§7 is currently §e" + this.getActivityName()
							+ "§7. It can act as an independent humanoid bee NPC second parent, nurse larvae, tend Hive Hearts, garden queen crops, forage, dance, scout, help clear trees while you carry an axe, share small gifts, and repel wasps. "
							+ this.getWorkLedgerSummary() + " " + this.getGeneticProfileSummary()
							+ (this.isNocturnal() ? " It is a night humanoid bee and sleeps through daylight." : "")),
					true);
		}
		return class_1269.method_29236(player.method_37908().field_9236);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// All behaviour below runs on the server only; the client just shows the synced variant
		// and activity.
		if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
			// A nocturnal bee sleeps whenever isVerdantNight is false. A non-nocturnal bee never
			// enters this branch.
			boolean sleep = this.isNocturnal() && !VerdantHivecraft.isVerdantNight(serverWorld);
			this.method_5977(sleep);
			if (sleep) {
				this.setActivity(ACTIVITY_SLEEPING);
				// While asleep, the bee clears its target, stops navigation and zeroes its
				// horizontal velocity. Vertical velocity is capped at -0.02, so it still settles
				// downward rather than hovering. Both cooldowns are frozen while asleep.
				this.method_5980(null);
				this.method_5942().method_6340();
				this.method_18800(0.0D, Math.min(this.method_18798().field_1351, -0.02D), 0.0D);
				// Sleep particles appear once every 140 ticks, not every tick.
				if (this.field_6012 % 140 == 0) {
					serverWorld.method_14199(class_2398.field_11234, this.method_23317(), this.method_23318() + 1.0D,
							this.method_23321(), 2, 0.18D, 0.25D, 0.18D, 0.0D);
				}
			} else {
				if (this.activityCooldown > 0) {
					this.activityCooldown--;
				}
				if (this.giftCooldown > 0) {
					this.giftCooldown--;
				}
				if (this.field_6012 % ACTIVITY_SCAN_TICKS == 0 && this.activityCooldown <= 0) {
					this.performHiveLifeActivity(serverWorld);
				}
			}
		}
	}

	/**
	 * Tasks are tried in fixed priority, and the first one that returns true ends the scan. Each
	 * try returns true as soon as it has chosen a target, even if it is still walking there. A bee
	 * heading to a distant larva therefore never reaches hive tending or gardening on that scan.
	 */
	private void performHiveLifeActivity(class_3218 world) {
		if (this.tryDefendHive(world)) {
			return;
		}
		if (this.tryClearTree(world)) {
			return;
		}
		if (this.tryNurseLarva(world)) {
			return;
		}
		if (this.tryTendHiveHeart(world)) {
			return;
		}
		if (this.tryGardenCrop(world)) {
			return;
		}
		if (this.tryForageFlower(world)) {
			return;
		}
		this.tryDanceOrScout(world);
	}

	/**
	 * Scans for live wasps in a box 9 blocks each way horizontally and 5 vertically around the
	 * bee's block.
	 */
	private boolean tryDefendHive(class_3218 world) {
		List<PollutedWaspEntity> wasps = world.method_8390(PollutedWaspEntity.class,
				new class_238(this.method_24515()).method_1009(9.0D, 5.0D, 9.0D),
				candidate -> candidate.method_5805());
		if (wasps.isEmpty()) {
			return false;
		}
		// Guardian, Mason and Waxweaver bees, or any bee with resilience of at least 62, always
		// defend. Other bees engage on only one scan in four, because a nonzero roll of 0..3 skips
		// defence.
		boolean defender = this.getRoleName().equals("Guardian") || this.getRoleName().equals("Mason")
				|| this.getRoleName().equals("Waxweaver") || this.getResilienceGene() >= 62;
		if (!defender && this.field_5974.method_43048(4) != 0) {
			return false;
		}
		PollutedWaspEntity wasp = wasps.stream().min(Comparator.comparingDouble(this::method_5858)).orElse(null);
		if (wasp == null) {
			return false;
		}
		// Defence is claimed and the bee paths toward the nearest wasp. Damage and knockback apply
		// only once the distance measure is within 6.25; otherwise the bee just keeps approaching.
		this.setActivity(ACTIVITY_DEFENDING);
		this.method_5942().method_6335(wasp, 1.12D);
		if (this.method_5858(wasp) <= 6.25D) {
			// Defenders deal 3.0 damage and others 1.5; the knockback direction comes from the
			// offset between bee and wasp.
			wasp.method_5643(this.method_48923().method_48812(this), defender ? 3.0F : 1.5F);
			wasp.method_6005(0.35D, this.method_23317() - wasp.method_23317(),
					this.method_23321() - wasp.method_23321());
			this.waspsRepelled++;
			this.activityCooldown = 20;
			world.method_14199(class_2398.field_11205, wasp.method_23317(), wasp.method_23318() + 0.45D,
					wasp.method_23321(), 8, 0.2D, 0.16D, 0.2D, 0.01D);
			world.method_8396(null, this.method_24515(), class_3417.field_20606, class_3419.field_15254, 0.45F, 1.35F);
		}
		return true;
	}

	private boolean tryNurseLarva(class_3218 world) {
		List<HiveLarvaEntity> larvae = world.method_8390(HiveLarvaEntity.class,
				new class_238(this.method_24515()).method_1009(11.0D, 4.0D, 11.0D),
				candidate -> candidate.method_5805());
		if (larvae.isEmpty()) {
			return false;
		}
		// Larvae with less care are preferred over nearer ones. For example, care 2 at distance 4
		// scores 20, while care 0 at distance 15 scores 15 and wins.
		HiveLarvaEntity larva = larvae.stream()
				.min(Comparator.comparingDouble(target -> target.getCare() * 8.0D + this.method_5858(target)))
				.orElse(null);
		if (larva == null) {
			return false;
		}
		this.setActivity(ACTIVITY_NURSING);
		this.method_5942().method_6335(larva, 0.95D);
		if (this.method_5858(larva) <= 5.0D) {
			// Nurse and Oracle give strength 4, Dancer and Gardener 3, and every other role 2. The
			// counter and cooldown advance only if the larva accepts the care.
			int strength = this.getRoleName().equals("Nurse") || this.getRoleName().equals("Oracle") ? 4
					: (this.getRoleName().equals("Dancer") || this.getRoleName().equals("Gardener") ? 3 : 2);
			if (larva.receiveHumanoidBeeCare(strength, this.getSecondParentProfileName(), this.isNocturnal())) {
				this.larvaeNursed++;
				this.activityCooldown = 30;
				world.method_8396(null, larva.method_24515(), class_3417.field_20607, class_3419.field_15254, 0.35F,
						1.55F);
			}
		}
		return true;
	}

	private boolean tryTendHiveHeart(class_3218 world) {
		class_2338 heartPos = this.findNearbyHiveHeart(world, 13);
		// Besides the block match found by the search, the position must also hold a
		// HiveHeartBlockEntity; otherwise this task is skipped and gardening gets its turn.
		if (heartPos == null || !(world.method_8321(heartPos) instanceof HiveHeartBlockEntity hive)) {
			return false;
		}
		this.setActivity(this.getRoleName().equals("Waxweaver") ? ACTIVITY_WEAVING : ACTIVITY_HIVE_TENDING);
		this.method_5942().method_6337(heartPos.method_10263() + 0.5D, heartPos.method_10264() + 0.5D,
				heartPos.method_10260() + 0.5D, 0.85D);
		if (this.method_5649(heartPos.method_10263() + 0.5D, heartPos.method_10264() + 0.5D,
				heartPos.method_10260() + 0.5D) <= 14.0D) {
			// Strength is 1 plus the highest gene divided by 28, so genes of 0..100 give 1..4. For
			// example, a top gene of 62 gives 1 + 2 = 3.
			int strength = 1 + Math.max(this.getPollenGene(), Math.max(this.getResilienceGene(), this.getSociabilityGene()))
					/ 28;
			if (hive.receiveHumanoidBeeWork(world, heartPos, this, strength)) {
				this.hiveWorkDone++;
				this.activityCooldown = 35;
				world.method_8396(null, heartPos, class_3417.field_20612, class_3419.field_15245, 0.4F,
						1.1F + this.field_5974.method_43057() * 0.25F);
			}
		}
		return true;
	}

	private boolean tryGardenCrop(class_3218 world) {
		class_2338 cropPos = this.findNearbyQueenCrop(world, 10);
		if (cropPos == null) {
			return false;
		}
		this.setActivity(ACTIVITY_GARDENING);
		this.method_5942().method_6337(cropPos.method_10263() + 0.5D, cropPos.method_10264(),
				cropPos.method_10260() + 0.5D, 0.82D);
		if (this.method_5649(cropPos.method_10263() + 0.5D, cropPos.method_10264(), cropPos.method_10260() + 0.5D) <= 10.0D) {
			class_2680 state = world.method_8320(cropPos);
			// The block is read again on arrival because the crop may have grown or been replaced
			// while the bee walked there. Its age is raised by the boost, capped at the maximum
			// age, and the update uses flag 3.
			if (state.method_26204() instanceof class_2302 crop && !crop.method_9825(state)) {
				// Gardener bees add two growth stages per visit and all other roles add one; for
				// example, age 5 of a 7-stage crop becomes 7, not 8.
				int boost = this.getRoleName().equals("Gardener") ? 2 : 1;
				world.method_8652(cropPos, crop.method_9828(Math.min(crop.method_9827(), crop.method_9829(state) + boost)), 3);
				this.cropsTended++;
				this.activityCooldown = 30;
				world.method_14199(class_2398.field_11211, cropPos.method_10263() + 0.5D, cropPos.method_10264() + 0.8D,
						cropPos.method_10260() + 0.5D, 7, 0.22D, 0.18D, 0.22D, 0.02D);
				world.method_8396(null, cropPos, class_3417.field_33433, class_3419.field_15245, 0.45F, 1.45F);
			}
		}
		return true;
	}

	private boolean tryForageFlower(class_3218 world) {
		class_2338 flowerPos = this.findNearbyFlower(world, 12);
		if (flowerPos == null) {
			return false;
		}
		this.setActivity(ACTIVITY_FORAGING);
		this.method_5942().method_6337(flowerPos.method_10263() + 0.5D, flowerPos.method_10264(),
				flowerPos.method_10260() + 0.5D, 0.78D);
		if (this.method_5649(flowerPos.method_10263() + 0.5D, flowerPos.method_10264(), flowerPos.method_10260() + 0.5D) <= 8.0D) {
			world.method_14199(class_2398.field_20537, flowerPos.method_10263() + 0.5D, flowerPos.method_10264() + 0.8D,
					flowerPos.method_10260() + 0.5D, 5, 0.2D, 0.15D, 0.2D, 0.01D);
			// Foraging has no counter of its own; its only reward is the chance of a gift.
			this.maybeShareForageGift(world);
			this.activityCooldown = 25;
		}
		return true;
	}

	private boolean tryClearTree(class_3218 world) {
		// If this world game rule is off, tree clearing is skipped entirely and the next task is
		// tried.
		if (!world.method_8450().method_8355(class_1928.field_19388)) {
			return false;
		}
		// Tree clearing needs the nearest player within 14 blocks to be holding an axe in either
		// hand and to not be a spectator.
		class_1657 player = world.method_18460(this, 14.0D);
		if (player == null || player.method_7325() || !this.isHoldingAxe(player)) {
			return false;
		}
		// The search looks for logs near the player first, within 9 blocks, and only then around
		// the bee, within 10. In both searches the closest log is judged by distance from the bee.
		class_2338 logPos = this.findNearbyTreeLog(world, player.method_24515(), 9);
		if (logPos == null) {
			logPos = this.findNearbyTreeLog(world, this.method_24515(), 10);
		}
		if (logPos == null) {
			return false;
		}
		this.setActivity(ACTIVITY_CLEARING_TREES);
		this.method_5942().method_6337(logPos.method_10263() + 0.5D, logPos.method_10264(), logPos.method_10260() + 0.5D,
				0.9D);
		if (this.method_5649(logPos.method_10263() + 0.5D, logPos.method_10264(), logPos.method_10260() + 0.5D) <= 11.0D) {
			// Once in range, clearTreeBlocks breaks blocks around the chosen log; the cooldown and
			// counter change only if at least one block was actually removed.
			int cleared = this.clearTreeBlocks(world, logPos);
			if (cleared > 0) {
				this.treeBlocksCleared += cleared;
				this.activityCooldown = 35;
				world.method_14199(class_2398.field_17741, logPos.method_10263() + 0.5D, logPos.method_10264() + 0.8D,
						logPos.method_10260() + 0.5D, 8, 0.35D, 0.35D, 0.35D, 0.03D);
				world.method_8396(null, logPos, class_3417.field_15215, class_3419.field_15245, 0.55F, 1.25F);
			}
		}
		return true;
	}

	private boolean isHoldingAxe(class_1657 player) {
		return player.method_6047().method_7909() instanceof class_1743
				|| player.method_6079().method_7909() instanceof class_1743;
	}

	/**
	 * Scans a box from 2 below to 7 above the origin and returns the qualifying log closest to the
	 * bee, or null if none qualifies.
	 */
	private class_2338 findNearbyTreeLog(class_3218 world, class_2338 origin, int radius) {
		class_2338 best = null;
		double bestDistance = Double.MAX_VALUE;
		for (class_2338 scan : class_2338.method_10097(origin.method_10069(-radius, -2, -radius),
				origin.method_10069(radius, 7, radius))) {
			if (!this.isTreeLogCandidate(world, scan)) {
				continue;
			}
			double distance = scan.method_10262(this.method_24515());
			if (distance < bestDistance) {
				bestDistance = distance;
				// An immutable copy is stored, because the iterated position may be reused by the
				// loop.
				best = scan.method_10062();
			}
		}
		return best;
	}

	/**
	 * A log counts as part of a tree only if leaves lie within 4 blocks and it has another log
	 * directly above, directly below or anywhere in the 3x3x3 neighbourhood. This keeps lone
	 * placed logs from being taken.
	 */
	private boolean isTreeLogCandidate(class_3218 world, class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		if (!state.method_26164(class_3481.field_15475)) {
			return false;
		}
		return this.hasNearbyLeaves(world, pos, 4) && (world.method_8320(pos.method_10084()).method_26164(class_3481.field_15475)
				|| world.method_8320(pos.method_10074()).method_26164(class_3481.field_15475)
				|| this.hasNearbyLog(world, pos, 1));
	}

	/**
	 * The box runs from 1 below to radius+1 above, leaning upward because leaves sit over a trunk.
	 */
	private boolean hasNearbyLeaves(class_3218 world, class_2338 pos, int radius) {
		for (class_2338 scan : class_2338.method_10097(pos.method_10069(-radius, -1, -radius),
				pos.method_10069(radius, radius + 1, radius))) {
			if (world.method_8320(scan).method_26164(class_3481.field_15503)) {
				return true;
			}
		}
		return false;
	}

	private boolean hasNearbyLog(class_3218 world, class_2338 pos, int radius) {
		for (class_2338 scan : class_2338.method_10097(pos.method_10069(-radius, -1, -radius),
				pos.method_10069(radius, 1, radius))) {
			// The centre block is excluded, so a single log never counts as its own neighbour.
			if (!scan.equals(pos) && world.method_8320(scan).method_26164(class_3481.field_15475)) {
				return true;
			}
		}
		return false;
	}

	private int clearTreeBlocks(class_3218 world, class_2338 anchor) {
		// Builder, Forager, Mason and Waxweaver roles may break 3 logs and others 2. A pollen or
		// resilience gene of 70 or more adds one, giving 2..4 logs.
		int logLimit = this.getRoleName().equals("Builder") || this.getRoleName().equals("Forager")
				|| this.getRoleName().equals("Mason") || this.getRoleName().equals("Waxweaver") ? 3 : 2;
		if (this.getPollenGene() >= 70 || this.getResilienceGene() >= 70) {
			logLimit++;
		}
		List<class_2338> logs = new ArrayList<>();
		for (class_2338 scan : class_2338.method_10097(anchor.method_10069(-3, -2, -3), anchor.method_10069(3, 8, 3))) {
			if (this.isTreeLogCandidate(world, scan)) {
				logs.add(scan.method_10062());
			}
		}
		// Logs are broken nearest-first from the anchor, so clearing starts at the chosen log
		// rather than at a corner of the scan box.
		logs.sort(Comparator.comparingDouble(pos -> pos.method_10262(anchor)));
		int cleared = 0;
		for (class_2338 log : logs) {
			if (cleared >= logLimit) {
				break;
			}
			// The log tag is checked again before breaking, because an earlier break in this loop
			// may have changed the block. Breaking passes true and this entity, and only
			// successful breaks count.
			if (world.method_8320(log).method_26164(class_3481.field_15475) && world.method_8651(log, true, this)) {
				cleared++;
			}
		}
		// Leaves allowed are one more than the log limit, 3..5. The returned total counts logs and
		// leaves together, up to 9.
		int leafLimit = Math.max(2, logLimit + 1);
		int leavesCleared = 0;
		for (class_2338 scan : class_2338.method_10097(anchor.method_10069(-4, -1, -4), anchor.method_10069(4, 8, 4))) {
			if (leavesCleared >= leafLimit) {
				break;
			}
			if (world.method_8320(scan).method_26164(class_3481.field_15503) && world.method_8651(scan, true, this)) {
				leavesCleared++;
				cleared++;
			}
		}
		return cleared;
	}

	private void tryDanceOrScout(class_3218 world) {
		class_1657 player = world.method_18460(this, 12.0D);
		// Dancing needs a player within 12 blocks and sociability of at least 55; otherwise the
		// bee only switches its shown activity to scouting.
		if (player != null && this.getSociabilityGene() >= 55) {
			this.setActivity(ACTIVITY_DANCING);
			this.method_5988().method_6226(player, 30.0F, 30.0F);
			this.dancesShared++;
			world.method_14199(class_2398.field_11224, this.method_23317(), this.method_23318() + 1.4D, this.method_23321(),
					3, 0.22D, 0.18D, 0.22D, 0.01D);
			if (this.giftCooldown <= 0) {
				this.maybeShareForageGift(world);
			}
		} else {
			this.setActivity(ACTIVITY_SCOUTING);
		}
		this.activityCooldown = 25;
	}

	private void maybeShareForageGift(class_3218 world) {
		// When off cooldown, a gift is given on only one call in five.
		if (this.giftCooldown > 0 || this.field_5974.method_43048(5) != 0) {
			return;
		}
		// The roll mixes the variant, three work counters and a random 0..11, then reduces modulo
		// 6. For example, variant 7, counters summing to 5 and a random 3 give 15 mod 6 = 3, the
		// fourth item.
		int roll = Math.floorMod(this.getVariant() + this.larvaeNursed + this.cropsTended + this.hiveWorkDone
				+ this.field_5974.method_43048(12), 6);
		class_1799 gift;
		if (roll == 0) {
			gift = new class_1799(VerdantHivecraft.ARCANE_POLLEN);
		} else if (roll == 1) {
			gift = new class_1799(VerdantHivecraft.POLLINATION_NECTAR);
		} else if (roll == 2) {
			gift = new class_1799(VerdantHivecraft.HONEYCOMB_CELL);
		} else if (roll == 3) {
			gift = new class_1799(class_1802.field_20414);
		} else if (roll == 4 && VerdantHivecraft.LARVA_CARE_FOODS.length > 0) {
			gift = new class_1799(VerdantHivecraft.LARVA_CARE_FOODS[Math.floorMod(this.getVariant(),
					VerdantHivecraft.LARVA_CARE_FOODS.length)]);
		} else {
			gift = new class_1799(class_1802.field_20417);
		}
		// The dropped stack is given a pickup delay of 10 when the drop succeeded. The cooldown is
		// set either way.
		class_1542 item = this.method_5775(gift);
		if (item != null) {
			item.method_6982(10);
		}
		this.giftCooldown = GIFT_COOLDOWN_TICKS + this.field_5974.method_43048(1800);
		world.method_14199(class_2398.field_11211, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(),
				8, 0.3D, 0.2D, 0.3D, 0.02D);
		world.method_8396(null, this.method_24515(), class_3417.field_15197, class_3419.field_15254, 0.35F, 1.7F);
	}

	/**
	 * Searches 4 blocks above and below and returns the Hive Heart block nearest the bee, or null
	 * if there is none.
	 */
	private class_2338 findNearbyHiveHeart(class_3218 world, int radius) {
		class_2338 best = null;
		double bestDistance = Double.MAX_VALUE;
		class_2338 origin = this.method_24515();
		for (class_2338 scan : class_2338.method_10097(origin.method_10069(-radius, -4, -radius),
				origin.method_10069(radius, 4, radius))) {
			if (!world.method_8320(scan).method_27852(VerdantHivecraft.HIVE_HEART)) {
				continue;
			}
			double distance = scan.method_10262(origin);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = scan.method_10062();
			}
		}
		return best;
	}

	/**
	 * Only unripe QueenCropBlock crops qualify. Each stage of age adds 0.25 to the distance score,
	 * so an equally close younger crop is tended first.
	 */
	private class_2338 findNearbyQueenCrop(class_3218 world, int radius) {
		class_2338 best = null;
		double bestScore = Double.MAX_VALUE;
		class_2338 origin = this.method_24515();
		for (class_2338 scan : class_2338.method_10097(origin.method_10069(-radius, -2, -radius),
				origin.method_10069(radius, 2, radius))) {
			class_2680 state = world.method_8320(scan);
			if (!(state.method_26204() instanceof QueenCropBlock crop) || crop.method_9825(state)) {
				continue;
			}
			double score = scan.method_10262(origin) + crop.method_9829(state) * 0.25D;
			if (score < bestScore) {
				bestScore = score;
				best = scan.method_10062();
			}
		}
		return best;
	}

	/**
	 * A block qualifies if it has the flower tag, is a class_2356 block, or is a crystal berry
	 * bush or hive reed.
	 */
	private class_2338 findNearbyFlower(class_3218 world, int radius) {
		class_2338 best = null;
		double bestDistance = Double.MAX_VALUE;
		class_2338 origin = this.method_24515();
		for (class_2338 scan : class_2338.method_10097(origin.method_10069(-radius, -2, -radius),
				origin.method_10069(radius, 3, radius))) {
			class_2680 state = world.method_8320(scan);
			if (!state.method_26164(class_3481.field_20339) && !(state.method_26204() instanceof class_2356)
					&& !state.method_27852(VerdantHivecraft.CRYSTAL_BERRY_BUSH)
					&& !state.method_27852(VerdantHivecraft.HIVE_REED)) {
				continue;
			}
			double distance = scan.method_10262(origin);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = scan.method_10062();
			}
		}
		return best;
	}

	public int getVariant() {
		// Reducing again on read keeps role and line lookups in range even if a wider value
		// arrives in the tracker.
		return Math.floorMod(this.field_6011.method_12789(VARIANT), VerdantHivecraft.BEE_VARIANT_COUNT);
	}

	public void setVariant(int variant) {
		this.field_6011.method_12778(VARIANT, Math.floorMod(variant, VerdantHivecraft.BEE_VARIANT_COUNT));
	}

	public boolean isNocturnal() {
		return this.field_6011.method_12789(NOCTURNAL);
	}

	public void setNocturnal(boolean nocturnal) {
		this.field_6011.method_12778(NOCTURNAL, nocturnal);
	}

	public int getActivity() {
		return Math.floorMod(this.field_6011.method_12789(ACTIVITY), ACTIVITY_NAMES.length);
	}

	/**
	 * Wraps out-of-range values instead of rejecting them; for example, 11 would become 0
	 * (resting).
	 */
	private void setActivity(int activity) {
		this.field_6011.method_12778(ACTIVITY, Math.floorMod(activity, ACTIVITY_NAMES.length));
	}

	public String getActivityName() {
		return ACTIVITY_NAMES[this.getActivity()];
	}

	private String getWorkLedgerSummary() {
		return "§7Work: larvae §f" + this.larvaeNursed + "§7, hive tasks §f" + this.hiveWorkDone
				+ "§7, crops §f" + this.cropsTended + "§7, tree blocks §f" + this.treeBlocksCleared
				+ "§7, dances §f" + this.dancesShared + "§7, wasps repelled §f" + this.waspsRepelled + "§7.";
	}

	/**
	 * Mixes the UUID hash, variant and role name into a value between 1 and 100000, never 0.
	 */
	public int getSecondParentSeed() {
		return Math.floorMod(this.method_5667().hashCode() * 31 + this.getVariant() * 997 + this.getRoleName().hashCode(),
				100000) + 1;
	}

	public String getSecondParentProfileName() {
		return (this.isNocturnal() ? "Night " : "") + this.getDisplayHiveLine() + " " + this.getRoleName()
				+ " humanoid bee";
	}

	public String getDisplayHiveLine() {
		String[] names = { "Amber", "Azure", "Bramble", "Celestial", "Chorus", "Cinder", "Clover", "Crystal", "Dawn",
				"Dream", "Ember", "Glimmer", "Honey", "Moon", "Royal", "Sunfruit", "Waxwood", "Verdant", "Frost",
				"Glacial", "Snowcomb", "Aurora", "Rime", "Blizzard" };
		// Each block of 20 consecutive variants shares one line name, wrapping after 24 lines. For
		// example, variant 47 gives 47/20 = 2, which is "Bramble".
		return names[Math.floorMod(this.getVariant() / 20, names.length)];
	}

	public String getRoleName() {
		return ROLES[Math.floorMod(this.getVariant(), ROLES.length)];
	}

	/**
	 * The seed of 0..100 is halved to 0..50, so pollen ranges over 24..74 before adding the role
	 * bonus of up to 18 and the nocturnal penalty of 6.
	 */
	public int getPollenGene() {
		int seed = Math.floorMod(this.getVariant() * 37 + this.method_5667().hashCode(), 101);
		int roleBonus = switch (this.getRoleName()) {
			case "Forager", "Dancer", "Scout" -> 18;
			case "Gardener", "Nurse" -> 10;
			default -> 0;
		};
		return clampGene(24 + seed / 2 + roleBonus + (this.isNocturnal() ? -6 : 0));
	}

	public int getResilienceGene() {
		// The unclamped maximum is 26 + 50 + 18 + 18 + 6 = 118. A cold-line Guardian at night can
		// therefore hit the 100 cap.
		int seed = Math.floorMod(this.getVariant() * 53 + this.method_5667().hashCode() / 7, 101);
		int roleBonus = switch (this.getRoleName()) {
			case "Guardian", "Mason", "Waxweaver" -> 18;
			case "Builder", "Nurse" -> 8;
			default -> 0;
		};
		int coldBonus = switch (this.getDisplayHiveLine()) {
			case "Frost", "Glacial", "Snowcomb", "Aurora", "Rime", "Blizzard" -> 18;
			default -> 0;
		};
		return clampGene(26 + seed / 2 + roleBonus + coldBonus + (this.isNocturnal() ? 6 : 0));
	}

	public int getSociabilityGene() {
		// Ranges over 30..98 before clamping, so 30 is the lowest sociability any bee can have.
		int seed = Math.floorMod(this.getVariant() * 71 + this.method_5667().hashCode() / 13, 101);
		int roleBonus = switch (this.getRoleName()) {
			case "Oracle", "Nurse", "Dancer" -> 18;
			case "Builder", "Gardener" -> 8;
			default -> 0;
		};
		return clampGene(30 + seed / 2 + roleBonus);
	}

	public String getGeneticProfileSummary() {
		String cold = switch (this.getDisplayHiveLine()) {
			case "Frost", "Glacial", "Snowcomb", "Aurora", "Rime", "Blizzard" -> " §bCold-line larvae tolerate snow and favor frost honey.";
			default -> "";
		};
		return "§7Genetics: pollen §e" + this.getPollenGene() + "§7, resilience §b" + this.getResilienceGene()
				+ "§7, sociability §d" + this.getSociabilityGene() + "§7." + cold;
	}

	private static int clampGene(int value) {
		return Math.max(0, Math.min(100, value));
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		nbt.method_10569("VerdantHumanoidBeeVariant", this.getVariant());
		nbt.method_10556("VerdantNightHumanoidBee", this.isNocturnal());
		nbt.method_10569("VerdantHumanoidBeeActivity", this.getActivity());
		nbt.method_10569("VerdantHumanoidBeeActivityCooldown", this.activityCooldown);
		nbt.method_10569("VerdantHumanoidBeeGiftCooldown", this.giftCooldown);
		nbt.method_10569("VerdantHumanoidBeeLarvaeNursed", this.larvaeNursed);
		nbt.method_10569("VerdantHumanoidBeeCropsTended", this.cropsTended);
		nbt.method_10569("VerdantHumanoidBeeHiveWorkDone", this.hiveWorkDone);
		nbt.method_10569("VerdantHumanoidBeeWaspsRepelled", this.waspsRepelled);
		nbt.method_10569("VerdantHumanoidBeeDancesShared", this.dancesShared);
		nbt.method_10569("VerdantHumanoidBeeTreeBlocksCleared", this.treeBlocksCleared);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		// A missing variant key loads as 0 and a missing activity key loads as resting. Both still
		// pass through the setters' range reduction.
		this.setVariant(nbt.method_10545("VerdantHumanoidBeeVariant")
				? nbt.method_10550("VerdantHumanoidBeeVariant") : 0);
		this.setNocturnal(nbt.method_10577("VerdantNightHumanoidBee"));
		this.setActivity(nbt.method_10545("VerdantHumanoidBeeActivity")
				? nbt.method_10550("VerdantHumanoidBeeActivity") : ACTIVITY_RESTING);
		// Missing keys read as 0, and negative stored values are raised to 0 so cooldowns and
		// counters are never negative.
		this.activityCooldown = Math.max(0, nbt.method_10550("VerdantHumanoidBeeActivityCooldown"));
		this.giftCooldown = Math.max(0, nbt.method_10550("VerdantHumanoidBeeGiftCooldown"));
		this.larvaeNursed = Math.max(0, nbt.method_10550("VerdantHumanoidBeeLarvaeNursed"));
		this.cropsTended = Math.max(0, nbt.method_10550("VerdantHumanoidBeeCropsTended"));
		this.hiveWorkDone = Math.max(0, nbt.method_10550("VerdantHumanoidBeeHiveWorkDone"));
		this.waspsRepelled = Math.max(0, nbt.method_10550("VerdantHumanoidBeeWaspsRepelled"));
		this.dancesShared = Math.max(0, nbt.method_10550("VerdantHumanoidBeeDancesShared"));
		this.treeBlocksCleared = Math.max(0, nbt.method_10550("VerdantHumanoidBeeTreeBlocksCleared"));
	}

	@Override
	public boolean method_18395(class_1309 target) {
		return false;
	}
}
