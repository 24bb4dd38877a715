// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client side of the connection; only passed
// to client packet receivers (the mod never reads it).
package net.minecraft;

public class class_634 {
}
