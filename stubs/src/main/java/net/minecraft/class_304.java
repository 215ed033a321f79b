// Stand-in for Minecraft's KeyBinding (class_304), not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts presses: a key pressed while no screen is open counts once for every registered binding
 * on that code, and {@link #method_1436()} reports each counted press once.
 */
public class class_304 {

    private static final List<class_304> REGISTERED = new ArrayList<>();

    private final String translationKey;
    private int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** What the game's Controls screen does: binds this key to another code. */
    public void setBoundKey(int code) {
        this.code = code;
    }

    public static void register(class_304 binding) {
        REGISTERED.add(binding);
    }

    public static class_304 byTranslationKey(String translationKey) {
        for (class_304 binding : REGISTERED) {
            if (binding.translationKey.equals(translationKey)) {
                return binding;
            }
        }
        return null;
    }

    /** A key press with no screen open. An unbound key (-1) never counts. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : REGISTERED) {
            if (code != -1 && binding.code == code) {
                binding.timesPressed++;
            }
        }
    }
}
