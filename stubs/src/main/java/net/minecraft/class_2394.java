// Stand-in for Minecraft's ParticleEffect (class_2394): a particle kind, named by its id.
package net.minecraft;

public interface class_2394 {
    class_2960 getId();
}
