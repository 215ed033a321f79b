/*
 * Lists the color schemes the UI can switch between, each with a display label, four colors packed
 * as AARRGGBB ints and a muted-badge flag. Settings store a scheme by its constant name, next
 * cycles through the constants, and withAlpha swaps the alpha of any packed color.
 */
package com.galnemex.client.settings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Color schemes for the mod UI. */
@Environment(EnvType.CLIENT)
public enum GalneMexTheme {

    DEFAULT("Default", 0xFFB0B0B0, 0xD8161616, 0xFFAAAAAA, 0xFFFFFFFF, false),
    DONUT_SMP("DonutSMP", 0xFFFF57C6, 0xD8241021, 0xFF3D9BFF, 0xFF3D9BFF, false),
    HYPIXEL("Hypixel", 0xFFFFC847, 0xD80B1830, 0xFF000000, 0xFFFFFFFF, true),
    EMERALD("Emerald", 0xFF3DDC84, 0xD80D1F14, 0xFFC2237B, 0xFFFFFFFF, false);

    private final String label;
    private final int accent;
    private final int panelBackground;
    private final int secondary;
    private final int labelColor;
    private final boolean mutedBadge;

    /**
     * Arguments come in the order label, accent, panel background, secondary, label color, muted
     * badge; only one constant passes true for the last.
     */
    GalneMexTheme(String label, int accent, int panelBackground, int secondary, int labelColor,
                          boolean mutedBadge) {
        this.label = label;
        this.accent = accent;
        this.panelBackground = panelBackground;
        this.secondary = secondary;
        this.labelColor = labelColor;
        this.mutedBadge = mutedBadge;
    }

    public String label() {
        return label;
    }

    public int accent() {
        return accent;
    }

    /** Main panel background. */
    public int panelBackground() {
        return panelBackground;
    }

    public int secondary() {
        return secondary;
    }

    public int labelColor() {
        return labelColor;
    }

    public boolean mutedBadge() {
        return mutedBadge;
    }

    /** The next theme in declaration order, wrapping around. */
    public GalneMexTheme next() {
        GalneMexTheme[] values = values();
        // Wraps by modulo: from EMERALD, ordinal 3, (3 + 1) % 4 gives 0, which is DEFAULT. A new
        // constant joins the cycle with no other edit.
        return values[(ordinal() + 1) % values.length];
    }

    /** Replaces the alpha byte of an {@code AARRGGBB} color, keeping its RGB. */
    public static int withAlpha(int argb, int alpha) {
        // Only the low byte of alpha survives the shift. For example, withAlpha(0xFFB0B0B0, 0x80)
        // gives 0x80B0B0B0, and any higher alpha bits pass beyond bit 31 and are lost.
        return (argb & 0x00FFFFFF) | (alpha << 24);
    }
}
