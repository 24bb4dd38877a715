// Stand-in for Minecraft's Element (class_364): a GUI element a screen holds as a child.
package net.minecraft;

public interface class_364 {
}
