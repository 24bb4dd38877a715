/*
 * Defines a guardian bee with the same caretaker, gene and NBT handling as the forager, but with
 * tougher stats, defaults that lean toward guarding, and combat goals. On top of the inherited bee
 * goals it adds a melee attack, retaliation, and targeting of hostile mobs and PollutedWaspEntity.
 * Its attack is replaced by a plain mob-damage hit that also applies a short status effect when
 * the hit lands. Each tick it calls PlayerBoundBeeSupport with 1.28, and saving and loading use
 * the same Verdant keys and 0-100 clamp as the forager.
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
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class HiveGuardianBeeEntity extends class_4466 {
	private UUID caretakerUuid;
	private int forageGene = 35;
	private int buildGene = 45;
	/**
	 * The defaults favour guarding (65) over foraging (35), the reverse of the forager, and
	 * loading falls back to these same numbers.
	 */
	private int guardGene = 65;
	private int geneticDiversity = 25;
	private int ancestryHash;

	public HiveGuardianBeeEntity(class_1299<? extends class_4466> entityType, class_1937 world) {
		super(entityType, world);
	}

	/**
	 * Health 22, attack 5, movement speed 0.32, flying speed 0.82 and follow range 28, each higher
	 * than the forager's value.
	 */
	public static class_5132.class_5133 createHiveGuardianAttributes() {
		return class_4466.method_26880()
				.method_26868(class_5134.field_23716, 22.0D)
				.method_26868(class_5134.field_23721, 5.0D)
				.method_26868(class_5134.field_23719, 0.32D)
				.method_26868(class_5134.field_23720, 0.82D)
				.method_26868(class_5134.field_23717, 28.0D);
	}

	@Override
	protected void method_5959() {
		// The inherited bee goals are registered first. The goals below go into the same
		// selectors, where lower numbers take precedence.
		super.method_5959();
		// Chases its target and attacks in melee at 1.25 speed.
		this.field_6201.method_6277(1, new class_1366(this, 1.25D, true));
		// Retaliating against whoever hurt the bee ranks first, ahead of seeking hostile mobs (2)
		// and PollutedWaspEntity (3). The true flag on those two makes their searches require line
		// of sight.
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1588.class, true));
		this.field_6185.method_6277(3, new class_1400<>(this, PollutedWaspEntity.class, true));
	}


	public void setCaretakerUuid(UUID caretakerUuid) {
		this.caretakerUuid = caretakerUuid;
	}

	public UUID getCaretakerUuid() {
		return caretakerUuid;
	}

	/**
	 * Clamps each gene to 0-100; the hash is kept as given.
	 */
	public void setVerdantGenetics(int forageGene, int buildGene, int guardGene, int geneticDiversity, int ancestryHash) {
		this.forageGene = clampGene(forageGene);
		this.buildGene = clampGene(buildGene);
		this.guardGene = clampGene(guardGene);
		this.geneticDiversity = clampGene(geneticDiversity);
		this.ancestryHash = ancestryHash;
	}

	public int getForageGene() {
		return forageGene;
	}

	public int getBuildGene() {
		return buildGene;
	}

	public int getGuardGene() {
		return guardGene;
	}

	public int getGeneticDiversity() {
		return geneticDiversity;
	}

	public int getAncestryHash() {
		return ancestryHash;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// Same caretaker pull as the forager, but with 1.28 passed instead of 1.18.
		PlayerBoundBeeSupport.keepNearCaretaker(this, caretakerUuid, 1.28D);
	}

	@Override
	public boolean method_6121(class_1297 target) {
		// A plain mob hit rather than the bee sting, so the guardian keeps its stinger and lives on.
		boolean hit = target.method_5643(this.method_48923().method_48812(this), (float) this.method_26825(class_5134.field_23721));
		// The 60-tick effect at amplifier 0 is applied only when the hit lands on a living target,
		// and it credits the guardian as its source.
		if (hit && target instanceof class_1309 living) {
			living.method_37222(new class_1293(class_1294.field_5909, 60, 0), this);
		}
		return hit;
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		if (caretakerUuid != null) nbt.method_25927("VerdantCaretaker", caretakerUuid);
		nbt.method_10569("VerdantForageGene", forageGene);
		nbt.method_10569("VerdantBuildGene", buildGene);
		nbt.method_10569("VerdantGuardGene", guardGene);
		nbt.method_10569("VerdantGeneticDiversity", geneticDiversity);
		nbt.method_10569("VerdantAncestryHash", ancestryHash);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		caretakerUuid = nbt.method_25928("VerdantCaretaker") ? nbt.method_25926("VerdantCaretaker") : null;
		forageGene = clampGene(nbt.method_10545("VerdantForageGene") ? nbt.method_10550("VerdantForageGene") : 35);
		buildGene = clampGene(nbt.method_10545("VerdantBuildGene") ? nbt.method_10550("VerdantBuildGene") : 45);
		guardGene = clampGene(nbt.method_10545("VerdantGuardGene") ? nbt.method_10550("VerdantGuardGene") : 65);
		geneticDiversity = clampGene(nbt.method_10545("VerdantGeneticDiversity") ? nbt.method_10550("VerdantGeneticDiversity") : 25);
		// Read without a presence check, so an absent hash loads as 0.
		ancestryHash = nbt.method_10550("VerdantAncestryHash");
	}

	private static int clampGene(int value) {
		return Math.max(0, Math.min(100, value));
	}

	@Nullable
	@Override
	public class_1296 method_5613(class_3218 serverWorld, class_1296 otherParent) {
		// Breeding uses the inherited creation method and copies no genes or caretaker to the
		// child.
		return super.method_21771(serverWorld, otherParent);
	}
}
