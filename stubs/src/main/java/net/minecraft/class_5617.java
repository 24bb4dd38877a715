// Stand-in for Minecraft's EntityRendererFactory (class_5617) and its Context (class_5618), which bakes the
// vanilla model layers that the stand-in vanilla models read.
package net.minecraft;

import java.util.Map;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    final class class_5618 {
        private final Map<class_5601, class_5607> layers = Map.of(
                class_5602.field_27638, class_5607.method_32110(class_572.createBipedData(0.0F), 64, 64),
                class_5602.PLAYER, class_591.createPlayerData(false),
                class_5602.PLAYER_SLIM, class_591.createPlayerData(true));

        public class_5618() {
        }

        /** A freshly baked part tree of the layer. */
        public class_630 method_32167(class_5601 layer) {
            class_5607 model = layers.get(layer);
            if (model == null) throw new IllegalArgumentException("No model for layer " + layer);
            return model.method_32109();
        }
    }
}
