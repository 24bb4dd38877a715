// Stand-in for Minecraft's MultiNoiseUtil (class_6544): climate parameter ranges and noise hypercubes.
package net.minecraft;

public class class_6544 {
    /** The six climate ranges of a biome entry plus an offset; distance 0 means the point lies inside. */
    public record class_4762(class_6546 temperature, class_6546 humidity, class_6546 continentalness,
                             class_6546 erosion, class_6546 depth, class_6546 weirdness, float offset) {
        /** Squared distance from a climate point to this hypercube, plus the squared offset (as in the game). */
        public float distanceTo(float temperature, float humidity, float continentalness, float erosion, float depth, float weirdness) {
            return square(this.temperature.distance(temperature)) + square(this.humidity.distance(humidity))
                    + square(this.continentalness.distance(continentalness)) + square(this.erosion.distance(erosion))
                    + square(this.depth.distance(depth)) + square(this.weirdness.distance(weirdness)) + square(offset);
        }

        private static float square(float v) {
            return v * v;
        }
    }

    /** A closed range min..max of one climate parameter. */
    public record class_6546(float min, float max) {
        public static class_6546 method_38121(float min, float max) {
            if (min > max) {
                throw new IllegalArgumentException("min > max: " + min + " " + max);
            }
            return new class_6546(min, max);
        }

        public boolean contains(float value) {
            return value >= min && value <= max;
        }

        /** 0 inside the range, else the distance to the nearer end. */
        public float distance(float value) {
            return value < min ? min - value : value > max ? value - max : 0.0F;
        }
    }

    public static class_4762 method_38118(class_6546 temperature, class_6546 humidity, class_6546 continentalness,
                                          class_6546 erosion, class_6546 depth, class_6546 weirdness, float offset) {
        return new class_4762(temperature, humidity, continentalness, erosion, depth, weirdness, offset);
    }
}
