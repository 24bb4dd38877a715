/*
 * Defines a hostile wasp whose extras depend on which of three registered entity types it is:
 * BRAMBLE_WASP, EMBER_WASP or FROST_WASP. It adds a player-targeting goal to the inherited ones
 * and may add a type-specific effect after a landed attack. It may also drop a type-specific
 * flower item on death. An instance of any other type gets only the goal and the attribute set.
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
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class VariantEnemyWaspEntity extends PollutedWaspEntity {
    public VariantEnemyWaspEntity(class_1299<? extends class_4466> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from class_4466.method_26880 and overrides five values, so every other attribute
     * keeps that base value.
     */
    public static class_5132.class_5133 createVariantEnemyWaspAttributes() {
        return class_4466.method_26880()
                .method_26868(class_5134.field_23716, 7.0D)
                .method_26868(class_5134.field_23721, 1.0D)
                .method_26868(class_5134.field_23719, 0.23D)
                .method_26868(class_5134.field_23720, 0.38D)
                .method_26868(class_5134.field_23717, 10.0D);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Runs after super so the inherited goals stay; the predicate skips players for whom
        // method_7337 or method_7325 is true.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 20, true, false,
                player -> player instanceof class_1657 playerEntity && !playerEntity.method_7337() && !playerEntity.method_7325()));
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // Only a landed hit on a class_1309 can trigger a bonus. Each branch tests the type before
        // rolling, so at most one float is drawn, with chances of 30%, 25% and 35% for the three
        // types.
        if (hit && target instanceof class_1309 living) {
            if (this.method_5864() == VerdantHivecraft.BRAMBLE_WASP && this.field_5974.method_43057() < 0.30F) {
                living.method_37222(new class_1293(class_1294.field_5911, 60, 0), this);
            } else if (this.method_5864() == VerdantHivecraft.EMBER_WASP && this.field_5974.method_43057() < 0.25F) {
                living.method_5639(2);
            } else if (this.method_5864() == VerdantHivecraft.FROST_WASP && this.field_5974.method_43057() < 0.35F) {
                living.method_37222(new class_1293(class_1294.field_5909, 60, 0), this);
            }
        }
        return hit;
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        // One 45% roll is drawn before the type checks, for any type; a wasp of another type still
        // draws it but drops nothing.
        if (!this.method_37908().field_9236 && this.field_5974.method_43057() < 0.45F) {
            if (this.method_5864() == VerdantHivecraft.BRAMBLE_WASP) this.method_5775(new class_1799(VerdantHivecraft.STINGER_SNAPDRAGON.method_8389()));
            else if (this.method_5864() == VerdantHivecraft.EMBER_WASP) this.method_5775(new class_1799(VerdantHivecraft.CINDER_POPPY.method_8389()));
            else if (this.method_5864() == VerdantHivecraft.FROST_WASP) this.method_5775(new class_1799(VerdantHivecraft.FROST_NECTAR_SNOWDROP.method_8389()));
        }
    }
}
