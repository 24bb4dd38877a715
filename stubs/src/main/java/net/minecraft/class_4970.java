// Stand-in for Minecraft's AbstractBlock (class_4970): block settings, the overridable block behaviours and the
// AbstractBlockState queries.
package net.minecraft;

import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 getSettings() {
        return settings;
    }

    public class_1792 method_8389() {
        class_1792 air = class_1802.field_8162;
        return class_1792.BLOCK_ITEMS.getOrDefault(this, air);
    }

    /** A random tick runs the scheduled tick by default, as in the game. */
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        method_9588(state, world, pos, random);
    }

    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_265.FULL_CUBE;
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
            class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public static class class_2251 {
        boolean collidable = true;
        boolean opaque = true;
        boolean ticksRandomly;
        boolean toolRequired;
        boolean air;
        boolean replaceable;
        float hardness;
        float resistance;
        ToIntFunction<class_2680> luminance = state -> 0;
        class_2498 soundGroup = class_2498.STONE;

        protected class_2251() {
        }

        protected class_2251(class_2251 other) {
            collidable = other.collidable;
            opaque = other.opaque;
            ticksRandomly = other.ticksRandomly;
            toolRequired = other.toolRequired;
            air = other.air;
            replaceable = other.replaceable;
            hardness = other.hardness;
            resistance = other.resistance;
            luminance = other.luminance;
            soundGroup = other.soundGroup;
        }

        public class_2251 method_9640() {
            ticksRandomly = true;
            return this;
        }

        protected class_2251 noCollision() {
            collidable = false;
            opaque = false;
            return this;
        }

        protected class_2251 nonOpaque() {
            opaque = false;
            return this;
        }

        protected class_2251 strength(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        protected class_2251 strength(float strength) {
            return strength(strength, strength);
        }

        protected class_2251 breakInstantly() {
            return strength(0.0F);
        }

        protected class_2251 luminance(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        protected class_2251 sounds(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        protected class_2251 requiresTool() {
            toolRequired = true;
            return this;
        }

        protected class_2251 replaceable() {
            replaceable = true;
            return this;
        }

        protected class_2251 air() {
            air = true;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        protected abstract class_2680 asBlockState();

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return class_3481.isIn(owner, tag);
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public boolean method_45474() {
            return owner.settings.replaceable;
        }

        public boolean method_26212(class_1922 world, class_2338 pos) {
            // Decided from the settings flags alone, ignoring world and pos; Minecraft asks a
            // per-block predicate set through the settings, which by default tests whether the
            // state's shape is a full cube.
            return owner.settings.opaque && owner.settings.collidable && !owner.settings.air;
        }

        public boolean method_26184(class_4538 world, class_2338 pos) {
            return owner.method_9558(asBlockState(), world, pos);
        }

        boolean blocksMovement() {
            return owner.settings.collidable;
        }

        boolean blocksSkyLight() {
            return !owner.settings.air && (owner.settings.opaque || owner instanceof class_2397);
        }

        boolean ticksRandomly() {
            return owner.settings.ticksRandomly;
        }

        int getLuminance() {
            // Evaluated on every call here; Minecraft computes each state's luminance once, when
            // the state is built.
            return owner.settings.luminance.applyAsInt(asBlockState());
        }

        class_3610 getFluidState() {
            // Only the water block yields a fluid here; Minecraft asks the block itself, so
            // waterlogged states and lava also report fluids.
            return owner == class_2246.WATER ? class_3610.WATER : class_3610.EMPTY;
        }
    }
}
