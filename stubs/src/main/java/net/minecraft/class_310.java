// Stand-in for Minecraft's MinecraftClient (class_310), not the game: no window, world or network.
package net.minecraft;

/** One client with a scaled window of 480 x 270 (1920 x 1080 at the automatic GUI scale). */
public class class_310 {

    public static final int SCALED_WIDTH = 480;
    public static final int SCALED_HEIGHT = 270;

    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_309 field_1774 = new class_309();
    public class_437 field_1755;

    private final class_374 toastManager = new class_374();
    private final class_1144 soundManager = new class_1144();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Shows a screen (null for none); a screen shown again is rebuilt, as in the game. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, SCALED_WIDTH, SCALED_HEIGHT);
        }
    }

    public class_374 method_1566() {
        return toastManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }
}
