// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), not the game: no network here.
package net.minecraft;

public class class_634 {
}
