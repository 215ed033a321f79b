// Stand-in for Minecraft's Style (class_2583), not the game: a colour and nothing else.
package net.minecraft;

public final class class_2583 {

    public static final class_2583 field_24360 = new class_2583(null);

    private final Integer color;

    private class_2583(Integer color) {
        this.color = color;
    }

    public class_2583 method_36139(int color) {
        return new class_2583(color & 0xFFFFFF);
    }

    /** The RGB colour, or null when the style has none. */
    public Integer getColor() {
        return color;
    }
}
