/*
 * Bee tied to a caretaker by UUID that is active at night and sleeps while isVerdantNight is
 * false. On each server tick, updateDaySleep brings daySleeping in line with the night check;
 * whenever daySleeping is false, keepNearCaretaker is called with this bee, the caretaker UUID and
 * 1.32. Caretaker and sleep flag persist in NBT, and breeding delegates to method_21771.
 */
package ellanix;

import java.util.UUID;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class MoonlitForagerBeeEntity extends class_4466 {
	/**
	 * Null when no caretaker is set; it is then left out of NBT.
	 */
	private UUID caretakerUuid;
	private boolean daySleeping;

	public MoonlitForagerBeeEntity(class_1299<? extends MoonlitForagerBeeEntity> entityType, class_1937 world) {
		super(entityType, world);
	}

	public static class_5132.class_5133 createMoonlitForagerAttributes() {
		return class_4466.method_26880()
				.method_26868(class_5134.field_23716, 14.0)
				.method_26868(class_5134.field_23721, 2.0)
				.method_26868(class_5134.field_23719, 0.31)
				.method_26868(class_5134.field_23720, 0.72)
				.method_26868(class_5134.field_23717, 22.0);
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
			PlayerBoundBeeSupport.keepNearCaretaker(this, this.caretakerUuid, 1.32);
		}
	}

	private void updateDaySleep(class_3218 serverWorld) {
		boolean shouldSleep = !VerdantHivecraft.isVerdantNight(serverWorld);
		// The side effects run only on a change: method_5977 gets the new flag, and falling asleep
		// also clears the target with null and stops navigation through method_6340.
		if (this.daySleeping != shouldSleep) {
			this.daySleeping = shouldSleep;
			this.method_5977(shouldSleep);
			if (shouldSleep) {
				this.method_5980(null);
				this.method_5942().method_6340();
			}
		}
		if (this.daySleeping) {
			// Horizontal velocity is zeroed and vertical velocity is capped at -0.02, so a sleeper
			// sinks: 0.1 becomes -0.02, while -0.3 stays -0.3.
			this.method_18800(0.0, Math.min(this.method_18798().field_1351, -0.02), 0.0);
			// Two particles every 120 ticks mark a sleeping bee.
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
		// A missing key gives null, so a bee without a caretaker stays without one after loading.
		this.caretakerUuid = nbt.method_25928("VerdantCaretaker") ? nbt.method_25926("VerdantCaretaker") : null;
		this.daySleeping = nbt.method_10577("VerdantDaySleeping");
	}

	@Override
	@Nullable
	public class_1296 method_5613(class_3218 serverWorld, class_1296 mate) {
		return super.method_21771(serverWorld, mate);
	}
}
