// Stand-in for Minecraft's Keyboard (class_309), not the game: the clipboard is a string.
package net.minecraft;

public class class_309 {

    private String clipboard = "";

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }

    public String method_1460() {
        return clipboard;
    }
}
