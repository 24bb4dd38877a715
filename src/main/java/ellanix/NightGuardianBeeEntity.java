/*
 * Night guardian bee bound to a caretaker by UUID, with combat goals. It sleeps while
 * isVerdantNight is false; while daySleeping is false, it calls keepNearCaretaker with the UUID
 * and 1.42. method_5959 adds a melee goal plus retaliation and targeting goals. method_6121 deals
 * damage through method_5643 with a mob damage source instead of the parent's attack, and applies
 * an effect on each landed hit. Caretaker and sleep flag persist in NBT.
 */
package ellanix;

import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class NightGuardianBeeEntity extends class_4466 {
	private UUID caretakerUuid;
	private boolean daySleeping;

	public NightGuardianBeeEntity(class_1299<? extends NightGuardianBeeEntity> entityType, class_1937 world) {
		super(entityType, world);
	}

	/**
	 * 24 health and 5 attack damage; method_6121 reads the damage value.
	 */
	public static class_5132.class_5133 createNightGuardianAttributes() {
		return class_4466.method_26880()
				.method_26868(class_5134.field_23716, 24.0)
				.method_26868(class_5134.field_23721, 5.0)
				.method_26868(class_5134.field_23719, 0.33)
				.method_26868(class_5134.field_23720, 0.88)
				.method_26868(class_5134.field_23717, 30.0);
	}

	@Override
	protected void method_5959() {
		super.method_5959();
		// Melee at speed 1.28; the true argument is passed to class_1366 as given.
		this.field_6201.method_6277(1, new class_1366(this, 1.28, true));
		// Retaliation against attackers comes first (priority 1), then any class_1588 (priority
		// 2), then PollutedWaspEntity (priority 3).
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1588.class, true));
		this.field_6185.method_6277(3, new class_1400<>(this, PollutedWaspEntity.class, true));
	}

	public void setCaretakerUuid(UUID caretakerUuid) {
		this.caretakerUuid = caretakerUuid;
	}

	public UUID getCaretakerUuid() {
		return this.caretakerUuid;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
			updateDaySleep(serverWorld);
		}
		if (!this.daySleeping) {
			// Called on every tick, on either side, while daySleeping is false.
			PlayerBoundBeeSupport.keepNearCaretaker(this, this.caretakerUuid, 1.42);
		}
	}

	/**
	 * The sleep rule matches the moonlit forager: changes apply once per transition, and while
	 * asleep horizontal velocity is zeroed and vertical velocity capped at -0.02.
	 */
	private void updateDaySleep(class_3218 serverWorld) {
		boolean shouldSleep = !VerdantHivecraft.isVerdantNight(serverWorld);
		if (this.daySleeping != shouldSleep) {
			this.daySleeping = shouldSleep;
			this.method_5977(shouldSleep);
			if (shouldSleep) {
				this.method_5980(null);
				this.method_5942().method_6340();
			}
		}
		if (this.daySleeping) {
			this.method_18800(0.0, Math.min(this.method_18798().field_1351, -0.02), 0.0);
			if (this.field_6012 % 120 == 0) {
				serverWorld.method_14199(class_2398.field_11234, this.method_23317(), this.method_23318() + 0.35,
						this.method_23321(), 2, 0.18, 0.10, 0.18, 0.0);
			}
		}
	}

	public boolean isDaySleeping() {
		return this.daySleeping;
	}

	@Override
	public boolean method_6121(class_1297 target) {
		// A plain mob hit rather than the bee sting, so the guardian keeps its stinger and lives on.
		boolean hit = target.method_5643(this.method_48923().method_48812(this), (float) this.method_26825(class_5134.field_23721));
		if (hit && target instanceof class_1309 living) {
			// The effect field_5912 lasts 80 ticks at amplifier 0 and is applied only when the hit
			// landed on a class_1309.
			living.method_37222(new class_1293(class_1294.field_5912, 80, 0), this);
		}
		return hit;
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		if (this.caretakerUuid != null) {
			nbt.method_25927("VerdantCaretaker", this.caretakerUuid);
		}
		nbt.method_10556("VerdantDaySleeping", this.daySleeping);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		// A missing caretaker key loads as null.
		this.caretakerUuid = nbt.method_25928("VerdantCaretaker") ? nbt.method_25926("VerdantCaretaker") : null;
		this.daySleeping = nbt.method_10577("VerdantDaySleeping");
	}

	@Override
	@Nullable
	public class_1296 method_5613(class_3218 serverWorld, class_1296 mate) {
		return super.method_21771(serverWorld, mate);
	}
}
