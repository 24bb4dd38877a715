// Stand-in for Minecraft's MobEntity (class_1308): goal and target selectors (goals added by initGoals on the
// server), navigation, look control, target, persistence, AI switch and the melee attack.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1408 navigation;
    private final class_1333 lookControl;
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = new class_1408(this);
        this.lookControl = new class_1333(this);
        if (world != null && !world.field_9236) {
            this.method_5959();
        }
    }

    protected void method_5959() {
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.createLivingAttributes().method_26868(class_5134.field_23717, 16.0);
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData,
            class_2487 entityNbt) {
        // Returns the data unchanged; the game's version also rolls a follow-range bonus and
        // left-handedness.
        return entityData;
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5971() {
        this.persistent = true;
    }

    public boolean isPersistent() {
        return persistent;
    }

    /** Without AI the mob runs no goals and does not navigate. */
    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
        if (aiDisabled) {
            field_6201.stopAll();
            field_6185.stopAll();
            navigation.method_6340();
        }
    }

    public boolean isAiDisabled() {
        return aiDisabled;
    }

    /** Hits the target for ATTACK_DAMAGE; answers whether the hit landed. */
    @Override
    public boolean method_6121(class_1297 target) {
        // Only the attribute's damage is dealt here; the game's mob attack also adds enchantment
        // damage, knockback and fire aspect.
        float damage = (float) method_26825(class_5134.field_23721);
        return target.method_5643(method_48923().method_48812(this), damage);
    }

    @Override
    protected void tickMovement() {
        if (!aiDisabled && !method_37908().field_9236) {
            field_6185.tick();
            field_6201.tick();
            navigation.tick();
            lookControl.tick();
        }
        super.tickMovement();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("NoAI", aiDisabled);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        method_5977(nbt.method_10577("NoAI"));
    }
}
