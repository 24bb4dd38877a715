// Stand-in for Minecraft's LivingEntity (class_1309): health and attributes from the type's defaults, damage with
// a short invulnerability time, death (onDeath, then removal after 20 ticks), hands, status effects and knockback.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, Double> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> statusEffects = new LinkedHashMap<>();
    private class_1799 mainHandStack = class_1799.EMPTY;
    private class_1799 offHandStack = class_1799.EMPTY;
    private float health;
    private boolean dead;
    private int deathTime;
    private int timeUntilRegen;
    private float lastDamageTaken;
    private class_1309 attacker;
    private int lastAttackedTime;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.forType(type);
        if (defaults == null) {
            throw new IllegalStateException("No default attributes registered for " + type);
        }
        attributes.putAll(defaults.values());
        this.health = getMaxHealth();
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719);
    }

    // Attributes and health.

    public double method_26825(class_1320 attribute) {
        Double value = attributes.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute + " on " + this);
        }
        return value;
    }

    private boolean hasAttribute(class_1320 attribute) {
        return attributes.containsKey(attribute);
    }

    public double getMovementSpeed() {
        return hasAttribute(class_5134.field_23719) ? method_26825(class_5134.field_23719) : 0.0;
    }

    public float getMaxHealth() {
        return (float) method_26825(class_5134.field_23716);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public void method_6025(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public boolean isDead() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0.0F;
    }

    public class_5819 method_6051() {
        return field_5974;
    }

    // Damage and death.

    public boolean canTakeDamage() {
        return true;
    }

    /** Damage lowers health; within 10 ticks of the last hit only the part above that hit counts. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Armor, resistance and absorption do not reduce the amount here, as they do in the game.
        if (method_37908().field_9236 || isDead() || !canTakeDamage() || amount <= 0.0F) {
            return false;
        }
        if (timeUntilRegen > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            setHealth(health - (amount - lastDamageTaken));
        } else {
            timeUntilRegen = 20;
            setHealth(health - amount);
        }
        lastDamageTaken = amount;
        if (source.getAttacker() instanceof class_1309 living) {
            attacker = living;
            lastAttackedTime = field_6012;
            method_6005(0.4, living.method_23317() - method_23317(), living.method_23321() - method_23321());
        }
        if (isDead()) {
            method_6078(source);
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        if (method_31481() || dead) {
            return;
        }
        // Only the flag is set here; the game's death also drops loot and credits the killer.
        dead = true;
    }

    public class_1309 getAttacker() {
        return attacker;
    }

    public int getLastAttackedTime() {
        return lastAttackedTime;
    }

    public boolean method_6121(class_1297 target) {
        return false;
    }

    /** Whether this entity may go after the target: players not in peaceful, and only targets that can be hurt. */
    public boolean method_18395(class_1309 target) {
        if (target instanceof class_1657 && method_37908().method_8407() == class_1267.field_5801) {
            return false;
        }
        return target.canTakeDamage();
    }

    public void method_6005(double strength, double x, double z) {
        // Knockback resistance does not scale the strength here, as it does in the game.
        if (strength <= 0.0) {
            return;
        }
        field_6037 = true;
        class_243 velocity = method_18798();
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18800(velocity.field_1352 / 2.0 - push.field_1352,
                method_24828() ? Math.min(0.4, velocity.field_1351 / 2.0 + strength) : velocity.field_1351,
                velocity.field_1350 / 2.0 - push.field_1350);
    }

    // Hands.

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? mainHandStack : offHandStack;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) {
            mainHandStack = stack;
        } else {
            offHandStack = stack;
        }
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.MAIN_HAND);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.OFF_HAND);
    }

    /** The tool-break particles and sound are client visuals; the stand-in shows none. */
    public void method_20236(class_1268 hand) {
    }

    // Status effects: kept by type, a new one replaces the old; they run out with their duration.

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    /** A weaker or shorter effect of a type already running does not replace it. */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        // A weaker effect is dropped here; the game keeps a longer, weaker one hidden to resume
        // when the stronger ends.
        class_1293 current = statusEffects.get(effect.getEffectType());
        if (current != null && (effect.getAmplifier() < current.getAmplifier()
                || effect.getAmplifier() == current.getAmplifier() && effect.getDuration() <= current.getDuration())) {
            return false;
        }
        statusEffects.put(effect.getEffectType(), new class_1293(effect));
        return true;
    }

    public boolean removeStatusEffect(class_1291 type) {
        return statusEffects.remove(type) != null;
    }

    public boolean hasStatusEffect(class_1291 type) {
        return statusEffects.containsKey(type);
    }

    public class_1293 getStatusEffect(class_1291 type) {
        return statusEffects.get(type);
    }

    // Ticking.

    /** Whether the entity flies (no gravity while moving); bees do. */
    protected boolean isFlying() {
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (timeUntilRegen > 0) {
            timeUntilRegen--;
        }
        statusEffects.values().removeIf(effect -> !effect.tick());
        if (isDead()) {
            updatePostDeath();
            return;
        }
        tickMovement();
    }

    /** A dead entity is removed 20 ticks after dying. */
    protected void updatePostDeath() {
        if (++deathTime >= 20) {
            method_31472();
        }
    }

    protected void tickMovement() {
        move(!isFlying() && !hasNoGravity(), method_24828() ? 0.546 : 0.91);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only health is saved; the game also saves active effects, attributes and its hurt and
        // death timers.
        nbt.putFloat("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Health")) {
            setHealth(nbt.getFloat("Health"));
        }
    }
}
