// Stand-in for Minecraft's Entity (class_1297): type, world, UUID, position and box, velocity, names, tags,
// data tracker, NBT hooks and removal. Players override getDimensions (method_18377).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final class_8109 DAMAGE_SOURCES = new class_8109();

    private final class_1299<?> type;
    private class_1937 world;
    protected final class_5819 field_5974 = class_5819.create();
    protected final class_2945 field_6011;
    public int field_6012;
    public boolean field_6037;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.ZERO;
    private class_243 movementMultiplier;
    private boolean onGround;
    private boolean noGravity;
    private boolean sneaking;
    private int fireTicks;
    private boolean removed;
    private class_2561 customName;
    private boolean customNameVisible;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_4050 pose = class_4050.STANDING;
    private class_4048 dimensions;
    private class_238 boundingBox;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.getDimensions();
        this.field_6011 = new class_2945(this);
        this.method_5693();
        this.setPosition(0.0, 0.0, 0.0);
    }

    protected void method_5693() {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /** The name that scores are kept under: the UUID for entities, the name for players. */
    public String method_5820() {
        return uuid.toString();
    }

    public class_2561 method_5477() {
        if (customName != null) {
            return customName;
        }
        class_2960 id = class_7923.field_41177.method_10221(type);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    public class_2561 method_5797() {
        return customName;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public Set<String> getCommandTags() {
        return Collections.unmodifiableSet(commandTags);
    }

    // Position, angles and box.

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.boundingBox = boxAt(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        setYaw(yaw);
        setPitch(pitch);
    }

    /** Centres the entity on the block, standing on its bottom. */
    public void method_5725(class_2338 pos, float yaw, float pitch) {
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, pitch);
    }

    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
    }

    public float method_36454() {
        return yaw;
    }

    public void setYaw(float yaw) {
        // The angle is wrapped by remainder here, so 370 gives 10 and -370 gives -10; the game's
        // setter stores it as given.
        this.yaw = yaw % 360.0F;
    }

    public float method_36455() {
        return pitch;
    }

    public void setPitch(float pitch) {
        // Pitch is clamped here, so 120 gives 90; the game's setter stores any finite value.
        this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public class_238 method_5829() {
        return boundingBox;
    }

    private class_238 boxAt(double x, double y, double z) {
        double half = dimensions.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + dimensions.height, z + half);
    }

    // Dimensions: method_18377 answers the type's size for a pose; method_18382 stores what it answers.

    public class_4048 method_18377(class_4050 pose) {
        return type.getDimensions();
    }

    public void method_18382() {
        this.dimensions = this.method_18377(this.pose);
        this.boundingBox = boxAt(x, y, z);
    }

    public float getWidth() {
        return dimensions.width;
    }

    public float getHeight() {
        return dimensions.height;
    }

    // Velocity and movement.

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public void method_5762(double x, double y, double z) {
        this.velocity = velocity.add(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean hasNoGravity() {
        return noGravity;
    }

    /** Inside a slowing block (a bush): the next move is scaled by the multiplier. */
    public void method_5844(class_2680 state, class_243 multiplier) {
        this.movementMultiplier = multiplier;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_7325() {
        return false;
    }

    /** Moves by the velocity, landing on the first solid block below; with gravity it also falls. */
    protected void move(boolean gravity, double drag) {
        class_243 v = velocity;
        if (movementMultiplier != null) {
            v = v.method_18805(movementMultiplier.field_1352, movementMultiplier.field_1351, movementMultiplier.field_1350);
            movementMultiplier = null;
        }
        double newY = y + v.field_1351;
        double vy = v.field_1351;
        boolean landed = false;
        if (world != null && vy <= 0.0) {
            int floorY = (int) Math.floor(newY - 1.0E-4);
            int startY = (int) Math.floor(y - 1.0E-4);
            for (int by = startY; by >= floorY; by--) {
                class_2680 below = world.method_8320(class_2338.ofFloored(x + v.field_1352, by, z + v.field_1350));
                if (!below.method_26215() && !below.method_45474()) {
                    newY = by + 1.0;
                    vy = 0.0;
                    landed = true;
                    break;
                }
            }
        }
        setPosition(x + v.field_1352, newY, z + v.field_1350);
        onGround = landed;
        if (gravity && !landed) {
            vy -= 0.08;
        }
        velocity = new class_243(v.field_1352 * drag, vy * 0.98, v.field_1350 * drag);
    }

    // Fire.

    public void method_5639(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public boolean isOnFire() {
        return fireTicks > 0;
    }

    // Ticking and removal.

    public void method_5773() {
        baseTick();
    }

    protected void baseTick() {
        // Fire immunity and water are not checked here, unlike the game, where they spare the
        // entity or put the fire out.
        if (fireTicks > 0) {
            if (fireTicks % 20 == 0) {
                method_5643(method_48923().onFire(), 1.0F);
            }
            fireTicks--;
        }
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_8109 method_48923() {
        return DAMAGE_SOURCES;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world != null) {
            // The sound always uses one fixed category at the block position and ignores silence,
            // unlike the game, which uses the entity's own category and exact coordinates.
            world.method_8396(null, method_24515(), sound, class_3419.field_15254, volume, pitch);
        }
    }

    /** Drops the stack as an item entity at the feet (server only); null when empty. */
    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world == null || world.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(world, x, y, z, stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    // NBT: the common fields, then the custom hooks.

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        // The layout differs from the game's, which writes 'Pos', 'Rotation' and 'Motion' lists;
        // velocity is not saved here at all.
        nbt.putDouble("PosX", x);
        nbt.putDouble("PosY", y);
        nbt.putDouble("PosZ", z);
        nbt.putFloat("Yaw", yaw);
        nbt.putFloat("Pitch", pitch);
        if (customName != null) {
            // The name is stored as plain text, so its styling is lost; the game stores it as JSON
            // text.
            nbt.method_10582("CustomName", customName.getString());
        }
        nbt.method_10556("CustomNameVisible", customNameVisible);
        nbt.method_10556("NoGravity", noGravity);
        // Tags go in as compound keys here; the game writes them as a list of strings.
        class_2487 tags = new class_2487();
        for (String tag : commandTags) {
            tags.method_10556(tag, true);
        }
        nbt.put("Tags", tags);
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        if (nbt.method_25928("UUID")) {
            uuid = nbt.method_25926("UUID");
        }
        method_5808(nbt.getDouble("PosX"), nbt.getDouble("PosY"), nbt.getDouble("PosZ"), nbt.getFloat("Yaw"),
                nbt.getFloat("Pitch"));
        customName = nbt.method_10545("CustomName") ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        customNameVisible = nbt.method_10577("CustomNameVisible");
        noGravity = nbt.method_10577("NoGravity");
        commandTags.clear();
        commandTags.addAll(nbt.getCompound("Tags").getKeys());
        method_5749(nbt);
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "', " + x + ", " + y + ", " + z + "]";
    }
}
