// Stand-in for Minecraft's Text (class_2561), not the game.
package net.minecraft;

/** Literal text with siblings and a style. */
public interface class_2561 extends class_5348 {

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    class_5250 method_27661();
}
