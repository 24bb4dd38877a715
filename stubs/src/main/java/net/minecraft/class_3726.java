// Stand-in for Minecraft's ShapeContext (class_3726): the context passed to shape queries (carries nothing here).
package net.minecraft;

public interface class_3726 {
}
