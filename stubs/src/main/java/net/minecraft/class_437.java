// Stand-in for Minecraft's Screen (class_437), not the game: it carries AbstractParentElement's state too.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4069, class_4068 {

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    /** Sets the client, size and text renderer, clears the children and builds them again. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        dragging = false;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) {
        method_25395(element);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Escape closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen here even when method_25421 returns false; Minecraft's Screen
        // checks that method first, and also moves focus on Tab.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return class_4069.super.method_25404(keyCode, scanCode, modifiers);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    @Override
    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25397() {
        return dragging;
    }

    @Override
    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }
}
