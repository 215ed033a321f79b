// Stand-in for Minecraft's ClickableWidget (class_339), not the game: it carries Widget's (class_8021) members too.
package net.minecraft;

/** A left press inside an active widget is a click, a left drag after it a drag. */
public abstract class class_339 implements class_4068, class_364 {

    public boolean field_22763 = true;

    private int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    /** The stand-in has no narrator, so there is nothing to add. */
    protected void method_37021(class_6382 builder) {
    }

    /** The stand-in has no sound. */
    public void method_25354(class_1144 soundManager) {
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && method_25405(mouseX, mouseY)) {
            // Unlike the game's widget, which plays the click sound through method_25354 before
            // calling method_25348, this stub calls method_25348 straight away and plays nothing.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0) {
            method_25349(mouseX, mouseY, deltaX, deltaY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean method_49606() {
        return hovered;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }
}
