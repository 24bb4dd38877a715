// Stand-in for Minecraft's Random (class_5819): a random source backed by java.util.Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    int method_43048(int bound);

    /** A number between min and max, both included. */
    default int method_39332(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("min " + min + " > max " + max);
        }
        return min + method_43048(max - min + 1);
    }

    float method_43057();

    double method_43058();

    boolean method_43056();

    static class_5819 create() {
        return new JavaRandom(new Random());
    }

    static class_5819 create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    final class JavaRandom implements class_5819 {
        private final Random random;

        JavaRandom(Random random) {
            this.random = random;
        }

        @Override
        public int method_43048(int bound) {
            if (bound <= 0) {
                throw new IllegalArgumentException("Bound must be positive: " + bound);
            }
            return random.nextInt(bound);
        }

        @Override
        public float method_43057() {
            return random.nextFloat();
        }

        @Override
        public double method_43058() {
            return random.nextDouble();
        }

        @Override
        public boolean method_43056() {
            return random.nextBoolean();
        }
    }
}
