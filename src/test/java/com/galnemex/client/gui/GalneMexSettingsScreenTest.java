/*
 * Checks the settings screen's theme and auto-save buttons, reloading GalneMexSettings from the
 * file after each change to prove it was written.
 */
package com.galnemex.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnemex.client.ModTestBase;
import com.galnemex.client.settings.GalneMexSettings;
import com.galnemex.client.settings.GalneMexTheme;

import java.util.List;

import org.junit.jupiter.api.Test;

class GalneMexSettingsScreenTest extends ModTestBase {

    @Test
    void themeButtonCyclesAndTheChoicesSurviveAReload() {
        CLIENT.method_1507(new GalneMexSettingsScreen(null));
        // The reset set DEFAULT, so the first click gives DonutSMP, and the order wraps round
        // after Default.
        for (String label : List.of("DonutSMP", "Hypixel", "Emerald", "Default", "DonutSMP")) {
            click(240, 95);
            assertTrue(drawn("Theme: " + label), label);
        }
        GalneMexSettings.load();
        assertEquals(GalneMexTheme.DONUT_SMP, GalneMexSettings.getTheme());
        // The reset wrote auto-save false, so one click turns it on.
        click(240, 123);
        GalneMexSettings.load();
        assertTrue(GalneMexSettings.isAutoSaveNotifications());
    }

    @Test
    void anUnknownThemeNameFallsBackToDefault() throws Exception {
        GalneMexSettings.setTheme(GalneMexTheme.HYPIXEL);
        // Valid JSON with an unknown name: the theme falls back to DEFAULT rather than keeping the
        // HYPIXEL set before.
        write("settings.json", "{\"theme\":\"NEON\"}");
        GalneMexSettings.load();
        assertEquals(GalneMexTheme.DEFAULT, GalneMexSettings.getTheme());
    }
}
