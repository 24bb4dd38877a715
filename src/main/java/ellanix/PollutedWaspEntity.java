/*
 * Defines a class_4466 subtype with its own attribute values, one extra goal in each of two goal
 * selectors, a chance-based status effect on successful melee hits and a WASP_STINGER drop on
 * death.
 */
package ellanix;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class PollutedWaspEntity extends class_4466 {

    public PollutedWaspEntity(class_1299<? extends class_4466> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from the builder returned by class_4466.method_26880() and overrides five attributes
     * with the listed values.
     */
    public static class_5132.class_5133 createPollutedWaspAttributes() {
        return class_4466.method_26880()
                .method_26868(class_5134.field_23716, 6.0)
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.22)
                .method_26868(class_5134.field_23720, 0.36)
                .method_26868(class_5134.field_23717, 8.0);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Both goals use priority 1 and are added after super.method_5959(), so they join the
        // inherited goals rather than replacing them.
        this.field_6201.method_6277(1, new class_1366(this, 0.85, true));
        this.field_6185.method_6277(1, new class_1399(this));
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // The effect only rolls when super reports a hit and the target is a class_1309, and
        // method_43057() < 0.35f gives a 35% chance. Its duration is 30 when the difficulty equals
        // field_5807 and 18 otherwise, always with amplifier 0.
        if (hit && target instanceof class_1309 living && field_5974.method_43057() < 0.35f) {
            int duration = method_37908().method_8407() == class_1267.field_5807 ? 30 : 18;
            living.method_37222(new class_1293(class_1294.field_5899, duration, 0), this);
        }
        return hit;
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        // The drop is 1 + method_43048(2) stingers, and it is skipped while field_9236 is set.
        if (!method_37908().field_9236) {
            method_5775(new class_1799(VerdantHivecraft.WASP_STINGER, 1 + field_5974.method_43048(2)));
        }
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 mate) {
        return super.method_21771(world, mate);
    }
}
