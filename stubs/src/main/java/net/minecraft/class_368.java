// Stand-in for Minecraft's Toast (class_368) and its Visibility (class_369), not the game.
package net.minecraft;

public interface class_368 {

    Object method_1987();

    int method_29049();

    int method_29050();

    class_369 method_61988();

    void method_61989(class_374 manager, long time);

    void method_1986(class_332 context, class_327 textRenderer, long startTime);

    enum class_369 {
        field_2210,
        field_2209
    }
}
