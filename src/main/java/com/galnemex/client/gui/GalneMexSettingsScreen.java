/*
 * Shows a theme button, an auto-save button and Done, stacked at the screen's center. The theme
 * button steps to GalneMexSettings.getTheme().next(), and the auto-save button flips the stored
 * boolean. Rendering draws the title in the current accent color and a hint that follows the
 * auto-save state. method_25419 returns to parent, which is the menu when opened from its gear
 * button.
 */
package com.galnemex.client.gui;

import com.galnemex.client.settings.GalneMexSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jspecify.annotations.Nullable;

/**
 * Changes go through GalneMexSettings setters. Each button relabels itself from the stored value
 * after changing it.
 */
@Environment(EnvType.CLIENT)
public class GalneMexSettingsScreen extends class_437 {

    private final @Nullable class_437 parent;

    public GalneMexSettingsScreen(@Nullable class_437 parent) {
        super(class_2561.method_43470("GalneMex Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Example: field_22790 240 gives top 70. The buttons sit at 70, 98 and 138, the title at
        // 46 and the hint at 124, between the second button's end at 118 and Done.
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 50;

        this.method_37063(FlatButton.builder(themeLabel(), b -> {
                    GalneMexSettings.setTheme(GalneMexSettings.getTheme().next());
                    b.method_25355(themeLabel());
                })
                .bounds(cx - 130, top, 260, 20)
                .build());

        this.method_37063(FlatButton.builder(autoSaveLabel(), b -> {
                    GalneMexSettings.setAutoSaveNotifications(!GalneMexSettings.isAutoSaveNotifications());
                    b.method_25355(autoSaveLabel());
                })
                .bounds(cx - 130, top + 28, 260, 20)
                .build());

        this.method_37063(FlatButton.builder(class_2561.method_43470("Done"), b -> method_25419())
                .bounds(cx - 65, top + 68, 130, 20)
                .build());
    }

    /**
     * Both labels read the stored value, so calling them after a setter shows the new state.
     */
    private class_2561 themeLabel() {
        return class_2561.method_43470("Theme: " + GalneMexSettings.getTheme().label());
    }

    private class_2561 autoSaveLabel() {
        return class_2561.method_43470("Auto-save notifications: "
                + (GalneMexSettings.isAutoSaveNotifications() ? "ON" : "OFF"));
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        int cx = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785, cx,
                this.field_22790 / 2 - 74, GalneMexSettings.getTheme().accent());
        // Chosen each frame, so the hint switches as soon as the auto-save button is pressed.
        String hint = GalneMexSettings.isAutoSaveNotifications()
                ? "Every notification is written to disk and restored next launch."
                : "Auto-save will allow you to save notifications after closing the instance unless you manually save them.";
        context.method_27534(this.field_22793, class_2561.method_43470(hint),
                cx, this.field_22790 / 2 + 4, 0xFFAAAAAA);
    }
}
