// Stand-in for Minecraft's GameOptions (class_315), not the game: the two chat opacity options.
package net.minecraft;

public class class_315 {

    private final class_7172<Double> chatOpacity = new class_7172<>(1.0);
    private final class_7172<Double> textBackgroundOpacity = new class_7172<>(0.5);

    public class_7172<Double> method_42542() {
        return chatOpacity;
    }

    public class_7172<Double> method_42550() {
        return textBackgroundOpacity;
    }
}
