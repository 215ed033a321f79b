package com.galnemex.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

/**
 * A text field whose text can be highlighted by dragging the mouse over it. A press puts the
 * cursor at the character boundary nearest the mouse (the plain field takes the one left of it),
 * and a drag moves the cursor to the boundary nearest the mouse while the selection end stays
 * where the press put it, so method_1866 returns exactly the highlighted part.
 */
@Environment(EnvType.CLIENT)
public class PreciseTextField extends class_342 {

    public PreciseTextField(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(textRenderer, x, y, width, height, message);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.method_1883(nearestBoundary(mouseX), false);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        this.method_1883(nearestBoundary(mouseX), true);
    }

    private int nearestBoundary(double mouseX) {
        int nearest = 0;
        for (int i = 1; i <= this.method_1882().length(); i++) {
            if (Math.abs(this.method_1889(i) - mouseX) < Math.abs(this.method_1889(nearest) - mouseX)) {
                nearest = i;
            }
        }
        return nearest;
    }
}
