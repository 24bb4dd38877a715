/*
 * Defines a forager bee that adds a caretaker UUID and five gene values on top of normal bee
 * behaviour. Gene values are clamped to 0-100 whenever they are set or loaded, while the ancestry
 * hash is stored as given. Each tick runs the base bee logic first and then asks
 * PlayerBoundBeeSupport to keep the bee near its caretaker. The caretaker and genes are written to
 * and read from NBT under Verdant-prefixed keys, and the field defaults are reused when a gene key
 * is absent.
 */
package ellanix;

import java.util.UUID;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class HiveForagerBeeEntity extends class_4466 {
	/**
	 * Null means the bee has no caretaker; it is then left out of saves and comes back as null on
	 * load.
	 */
	private UUID caretakerUuid;
	/**
	 * These defaults apply to newly created bees and to saves missing a gene key. The guardian bee
	 * uses different defaults.
	 */
	private int forageGene = 55;
	private int buildGene = 45;
	private int guardGene = 35;
	private int geneticDiversity = 25;
	private int ancestryHash;

	public HiveForagerBeeEntity(class_1299<? extends HiveForagerBeeEntity> entityType, class_1937 world) {
		super(entityType, world);
	}

	/**
	 * Starts from the base bee attribute builder and overrides five values: health 12, attack 2,
	 * movement speed 0.3, flying speed 0.68 and follow range 18.
	 */
	public static class_5132.class_5133 createHiveForagerAttributes() {
		return class_4466.method_26880()
				.method_26868(class_5134.field_23716, 12.0D)
				.method_26868(class_5134.field_23721, 2.0D)
				.method_26868(class_5134.field_23719, 0.3D)
				.method_26868(class_5134.field_23720, 0.68D)
				.method_26868(class_5134.field_23717, 18.0D);
	}


	public void setCaretakerUuid(UUID caretakerUuid) {
		this.caretakerUuid = caretakerUuid;
	}

	public UUID getCaretakerUuid() {
		return caretakerUuid;
	}

	/**
	 * Out-of-range genes are clamped rather than rejected, so 130 becomes 100 and -4 becomes 0.
	 * The hash is kept unchanged.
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
		// Runs after the base tick and passes the caretaker UUID, which may be null, together with
		// 1.18.
		PlayerBoundBeeSupport.keepNearCaretaker(this, caretakerUuid, 1.18D);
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
		// Missing keys restore the field-initializer defaults, and loaded values go through the
		// same clamp as setVerdantGenetics.
		caretakerUuid = nbt.method_25928("VerdantCaretaker") ? nbt.method_25926("VerdantCaretaker") : null;
		forageGene = clampGene(nbt.method_10545("VerdantForageGene") ? nbt.method_10550("VerdantForageGene") : 55);
		buildGene = clampGene(nbt.method_10545("VerdantBuildGene") ? nbt.method_10550("VerdantBuildGene") : 45);
		guardGene = clampGene(nbt.method_10545("VerdantGuardGene") ? nbt.method_10550("VerdantGuardGene") : 35);
		geneticDiversity = clampGene(nbt.method_10545("VerdantGeneticDiversity") ? nbt.method_10550("VerdantGeneticDiversity") : 25);
		// There is no presence check here, so a missing hash reads as 0 through the standard NBT
		// integer getter.
		ancestryHash = nbt.method_10550("VerdantAncestryHash");
	}

	private static int clampGene(int value) {
		return Math.max(0, Math.min(100, value));
	}

	@Nullable
	@Override
	public class_1296 method_5613(class_3218 serverWorld, class_1296 otherParent) {
		// Offspring come from the inherited bee creation method; no genes or caretaker are copied
		// to the child here.
		return super.method_21771(serverWorld, otherParent);
	}
}
