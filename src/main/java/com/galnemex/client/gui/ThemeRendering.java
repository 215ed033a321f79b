package com.galnemex.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Tiny shared drawing helper so rows and boxes are outlined the same way on every screen.
 */
@Environment(EnvType.CLIENT)
final class ThemeRendering {

    private ThemeRendering() {}

    /** Outlines a rectangle (inclusive top-left, exclusive bottom-right) with a solid color. */
    static void outline(class_332 guiGraphics, int x0, int y0, int x1, int y1, int color) {
        // Each edge is a 1 px band drawn inside the rectangle: top, bottom, left, right. Corners
        // are drawn twice.
        guiGraphics.method_25294(x0, y0, x1, y0 + 1, color);
        guiGraphics.method_25294(x0, y1 - 1, x1, y1, color);
        guiGraphics.method_25294(x0, y0, x0 + 1, y1, color);
        guiGraphics.method_25294(x1 - 1, y0, x1, y1, color);
    }
}
