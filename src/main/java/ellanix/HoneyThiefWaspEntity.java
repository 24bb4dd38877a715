/*
 * Hostile wasp that raids honey and turns on players while it carries the loot. Every 20 ticks,
 * when off cooldown and not carrying, it picks the nearest block with enough honey within 12
 * blocks horizontally and 5 vertically, paths there, and steals once it is within 2 blocks. A
 * steal sets carryingHoney and a cooldown of STEAL_COOLDOWN_TICKS; during that time it drips
 * particles and targets players. If it dies while carrying, it drops honeycomb. raidCooldown and
 * carryingHoney go to NBT, while targetHivePos is found again after loading.
 */
package ellanix;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class HoneyThiefWaspEntity extends VariantEnemyWaspEntity {
	/**
	 * Serves both as the horizontal half-width of the block scan and as the field_23717 attribute
	 * value.
	 */
	private static final int SEARCH_RADIUS = 12;
	/**
	 * 20 * 16 = 320 ticks of carrying after each steal.
	 */
	private static final int STEAL_COOLDOWN_TICKS = 20 * 16;
	private int raidCooldown;
	private boolean carryingHoney;
	/**
	 * Cached target block, kept between checks while it still has honey and cleared after every
	 * attempt made in range.
	 */
	private class_2338 targetHivePos;

	public HoneyThiefWaspEntity(class_1299<? extends class_4466> entityType, class_1937 world) {
		super(entityType, world);
	}

	public static class_5132.class_5133 createHoneyThiefWaspAttributes() {
		return class_4466.method_26880()
				.method_26868(class_5134.field_23716, 6.0)
				.method_26868(class_5134.field_23721, 0.75)
				.method_26868(class_5134.field_23719, 0.24)
				.method_26868(class_5134.field_23720, 0.42)
				.method_26868(class_5134.field_23717, SEARCH_RADIUS);
	}

	@Override
	protected void method_5959() {
		// The goal predicate reads carryingHoney on every evaluation, so hunting switches on and
		// off with the flag; players for whom method_7337 or method_7325 is true are never chosen.
		super.method_5959();
		// Only hunts players while it is carrying stolen honey
		this.field_6185.method_6277(3, new class_1400<>(this, class_1657.class, 24, true, false,
				player -> this.carryingHoney && player instanceof class_1657 playerEntity
						&& !playerEntity.method_7337() && !playerEntity.method_7325()));
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (this.method_37908().field_9236) {
			return;
		}

		if (this.raidCooldown > 0) {
			this.raidCooldown--;
		}

		// A carrying wasp only drips particles until its raid cooldown runs out, and then stops
		// carrying; searching and stealing below run only while it is not carrying.
		if (this.carryingHoney && this.raidCooldown > 0) {
			dripHoneyParticles();
			return;
		}
		// Reached once the cooldown hits zero. For example, a steal sets 320, and 320 ticks later
		// the decrement reaches 0 and carrying ends on that same tick.
		this.carryingHoney = false;

		// field_6012 % 20 limits the search to one tick in twenty.
		if (this.raidCooldown > 0 || this.field_6012 % 20 != 0) {
			return;
		}

		// A full rescan covers 25 x 11 x 25 = 6875 positions, so the cached target is reused while
		// hasStealableHoney still accepts it.
		if (this.targetHivePos == null || !hasStealableHoney(this.targetHivePos)) {
			this.targetHivePos = findStealableHive();
		}
		if (this.targetHivePos == null) {
			return;
		}

		// The path is reissued on every check at speed 1.05, following the target's block center.
		this.method_5942().method_6337(this.targetHivePos.method_10263() + 0.5,
				this.targetHivePos.method_10264() + 0.5, this.targetHivePos.method_10260() + 0.5, 1.05);

		// method_5649 gives a squared distance, so 4.0 means within 2 blocks of the block center.
		if (this.method_5649(this.targetHivePos.method_10263() + 0.5, this.targetHivePos.method_10264() + 0.5,
				this.targetHivePos.method_10260() + 0.5) <= 4.0) {
			if (stealFromHive(this.targetHivePos)) {
				this.carryingHoney = true;
				this.raidCooldown = STEAL_COOLDOWN_TICKS;
				this.method_37908().method_8396(null, this.targetHivePos, class_3417.field_21075,
						class_3419.field_15251, 0.8f, 1.25f);
				((class_3218) this.method_37908()).method_14199(class_2398.field_20535,
						this.targetHivePos.method_10263() + 0.5, this.targetHivePos.method_10264() + 0.8,
						this.targetHivePos.method_10260() + 0.5, 8, 0.35, 0.25, 0.35, 0.02);
			}
			// Cleared whether or not the steal worked, so the next check searches afresh.
			this.targetHivePos = null;
		}
	}

	@Override
	public boolean method_6121(class_1297 target) {
		boolean hit = super.method_6121(target);
		// Only the STICKY_RAIDER_WASP type applies the effect, on a landed hit with a 35% roll:
		// field_5909 for 40 ticks at amplifier 0.
		if (hit && target instanceof class_1309 living && this.method_5864() == VerdantHivecraft.STICKY_RAIDER_WASP
				&& this.field_5974.method_43057() < 0.35f) {
			living.method_37222(new class_1293(class_1294.field_5909, 40, 0), this);
		}
		return hit;
	}

	@Override
	public void method_6078(class_1282 damageSource) {
		super.method_6078(damageSource);
		// The server drops 2 honeycomb cells for the sticky type and 1 otherwise, with a separate
		// 35% roll for a waxed honeycomb.
		if (!this.method_37908().field_9236 && this.carryingHoney) {
			this.method_5775(new class_1799(VerdantHivecraft.HONEYCOMB_CELL,
					this.method_5864() == VerdantHivecraft.STICKY_RAIDER_WASP ? 2 : 1));
			if (this.field_5974.method_43057() < 0.35f) {
				this.method_5775(new class_1799(VerdantHivecraft.WAXED_HONEYCOMB));
			}
		}
	}

	private void dripHoneyParticles() {
		// Two particles every 10 ticks, just above the wasp.
		if (this.field_6012 % 10 == 0) {
			((class_3218) this.method_37908()).method_14199(class_2398.field_20535,
					this.method_23317(), this.method_23318() + 0.25, this.method_23321(), 2, 0.18, 0.12, 0.18, 0.01);
		}
	}

	/**
	 * Returns the stealable position with the smallest squared distance to the wasp, or null. On
	 * ties, the first one scanned is kept. The iterated position is stored through method_10062 so
	 * later iteration does not alter it.
	 */
	private class_2338 findStealableHive() {
		class_2338 origin = this.method_24515();
		class_2338 best = null;
		double bestDistance = Double.MAX_VALUE;
		for (class_2338 scan : class_2338.method_10097(origin.method_10069(-SEARCH_RADIUS, -5, -SEARCH_RADIUS),
				origin.method_10069(SEARCH_RADIUS, 5, SEARCH_RADIUS))) {
			if (!hasStealableHoney(scan)) {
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
	 * A hive heart needs a HiveHeartBlockEntity with capped honey; the two vanilla blocks need the
	 * field_20432 property present with level at least 3.
	 */
	private boolean hasStealableHoney(class_2338 pos) {
		class_2680 state = this.method_37908().method_8320(pos);
		if (state.method_27852(VerdantHivecraft.HIVE_HEART)) {
			return this.method_37908().method_8321(pos) instanceof HiveHeartBlockEntity hive && hive.hasCappedHoney();
		}
		return (state.method_27852(class_2246.field_20421) || state.method_27852(class_2246.field_20422))
				&& state.method_28498(class_2741.field_20432)
				&& state.method_11654(class_2741.field_20432) >= 3;
	}

	/**
	 * Uses the same tests as hasStealableHoney and returns whether honey was taken. For the
	 * vanilla blocks, the sticky type removes 2 levels and the others 1, so level 5 becomes 3 or
	 * 4; Math.max keeps the level at zero or above.
	 */
	private boolean stealFromHive(class_2338 pos) {
		class_2680 state = this.method_37908().method_8320(pos);
		if (state.method_27852(VerdantHivecraft.HIVE_HEART)
				&& this.method_37908().method_8321(pos) instanceof HiveHeartBlockEntity hive) {
			return hive.stealHoneyForRaid();
		}
		if ((state.method_27852(class_2246.field_20421) || state.method_27852(class_2246.field_20422))
				&& state.method_28498(class_2741.field_20432)) {
			int honeyLevel = state.method_11654(class_2741.field_20432);
			if (honeyLevel >= 3) {
				int stolen = this.method_5864() == VerdantHivecraft.STICKY_RAIDER_WASP ? 2 : 1;
				this.method_37908().method_8652(pos,
						state.method_11657(class_2741.field_20432, Math.max(0, honeyLevel - stolen)), 3);
				return true;
			}
		}
		return false;
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		nbt.method_10569("RaidCooldown", this.raidCooldown);
		nbt.method_10556("CarryingHoney", this.carryingHoney);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		this.raidCooldown = nbt.method_10550("RaidCooldown");
		this.carryingHoney = nbt.method_10577("CarryingHoney");
	}
}
