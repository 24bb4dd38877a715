// Stand-in for Minecraft's BeeEntity (class_4466): a flying passive mob that stings back when hurt and then has
// stung; breeding makes a new bee.
package net.minecraft;

public class class_4466 extends class_1296 {
    private boolean hasStung;
    private int cannotEnterHiveTicks;

    public class_4466(class_1299<? extends class_4466> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26880() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23720, 0.6).method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 2.0).method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    protected void method_5959() {
        // Fewer goals are set here than in Minecraft, whose bee also pollinates, follows breeding
        // items and seeks and enters hives.
        field_6201.method_6277(0, new class_1366(this, 1.4, true));
        // A bee wanders only while it has nowhere to go (the game's bee wander goal waits for idle navigation).
        field_6201.method_6277(8, new class_1394(this, 1.0) {
            @Override
            public boolean canStart() {
                return method_5942().isIdle() && super.canStart();
            }
        });
        field_6201.method_6277(9, new class_1347(this));
        field_6185.method_6277(1, new class_1399(this));
    }

    /** Stings: a mob hit with the bee's ATTACK_DAMAGE. */
    @Override
    public boolean method_6121(class_1297 target) {
        // Only damages the target and marks the bee as stung; Minecraft's bee also poisons the
        // target on normal and hard difficulty and later dies after stinging.
        boolean hit = target.method_5643(method_48923().sting(this), (float) method_26825(class_5134.field_23721));
        if (hit) {
            setHasStung(true);
        }
        return hit;
    }

    public boolean method_21785() {
        return hasStung;
    }

    public void setHasStung(boolean hasStung) {
        this.hasStung = hasStung;
    }

    public void method_21807(int ticks) {
        this.cannotEnterHiveTicks = ticks;
    }

    public int getCannotEnterHiveTicks() {
        return cannotEnterHiveTicks;
    }

    public class_4466 method_21771(class_3218 world, class_1296 otherParent) {
        return class_1299.field_20346.method_5883(world);
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 otherParent) {
        return method_21771(world, otherParent);
    }

    @Override
    protected boolean isFlying() {
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (cannotEnterHiveTicks > 0) {
            cannotEnterHiveTicks--;
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("HasStung", hasStung);
        nbt.method_10569("CannotEnterHiveTicks", cannotEnterHiveTicks);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hasStung = nbt.method_10577("HasStung");
        cannotEnterHiveTicks = nbt.method_10550("CannotEnterHiveTicks");
    }
}
