// Stand-in for Minecraft's Heightmap (class_2902): only its Type enum, each type saying which states count as the surface.
package net.minecraft;

import java.util.function.Predicate;

public class class_2902 {
    public enum class_2903 {
        field_13194(state -> !state.method_26215()),
        field_13203(state -> (state.blocksMovement() || !state.getFluidState().isEmpty())
                && !(state.method_26204() instanceof class_2397));

        private final Predicate<class_2680> blockPredicate;

        class_2903(Predicate<class_2680> blockPredicate) {
            this.blockPredicate = blockPredicate;
        }

        public Predicate<class_2680> getBlockPredicate() {
            return blockPredicate;
        }
    }
}
