// Stand-in for Minecraft's SignedMessage (class_7471), not the game: no chat signing here.
package net.minecraft;

public final class class_7471 {
}
