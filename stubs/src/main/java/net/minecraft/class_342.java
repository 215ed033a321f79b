// Stand-in for Minecraft's TextFieldWidget (class_342), not the game.
package net.minecraft;

/**
 * A one-line field: text cut to the max length, a cursor and a selection end, typing when
 * editable, Backspace, Left/Right, Ctrl+A and Ctrl+C. A click puts the cursor at the character
 * boundary at or left of the mouse. The text is drawn 4 px inside the field.
 */
public class class_342 extends class_339 {

    private static final int CTRL = 2;

    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    private int cursor;
    private int selectionEnd;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        method_1883(this.text.length(), false);
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text);
        }
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Moves the cursor; without shift the selection end follows it, so nothing is selected. */
    public void method_1883(int cursor, boolean shift) {
        this.cursor = Math.max(0, Math.min(cursor, text.length()));
        if (!shift) {
            method_1884(this.cursor);
        }
    }

    public void method_1884(int selectionEnd) {
        this.selectionEnd = Math.max(0, Math.min(selectionEnd, text.length()));
    }

    public String method_1866() {
        return text.substring(Math.min(cursor, selectionEnd), Math.max(cursor, selectionEnd));
    }

    /** The x of the character boundary before {@code index}. */
    public int method_1889(int index) {
        return method_46426() + 4 + textRenderer.method_1727(text.substring(0, Math.max(0, Math.min(index, text.length()))));
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_1883(textRenderer.method_27523(text, (int) mouseX - method_46426() - 4).length(), false);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!editable) {
            return false;
        }
        write(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        boolean ctrl = (modifiers & CTRL) != 0;
        if (ctrl && keyCode == 65) {
            method_1883(text.length(), false);
            method_1884(0);
        } else if (ctrl && keyCode == 67) {
            class_310.method_1551().field_1774.method_1455(method_1866());
        } else if (keyCode == 259 && editable) {
            if (cursor == selectionEnd) {
                method_1884(cursor - 1);
            }
            write("");
        } else if (keyCode == 263 || keyCode == 262) {
            method_1883(cursor + (keyCode == 262 ? 1 : -1), false);
        } else {
            return false;
        }
        return true;
    }

    /** Replaces the selection with {@code insert}, as much of it as the max length leaves room for. */
    private void write(String insert) {
        int start = Math.min(cursor, selectionEnd);
        int end = Math.max(cursor, selectionEnd);
        int room = Math.max(0, maxLength - (text.length() - (end - start)));
        insert = insert.substring(0, Math.min(insert.length(), room));
        text = text.substring(0, start) + insert + text.substring(end);
        method_1883(start + insert.length(), false);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + method_25368() - 1, y + method_25364() - 1, 0xFF000000);
        if (cursor != selectionEnd) {
            context.method_25294(method_1889(Math.min(cursor, selectionEnd)), y + 4,
                    method_1889(Math.max(cursor, selectionEnd)), y + method_25364() - 4, 0xFF0000FF);
        }
        int textY = y + (method_25364() - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.method_51439(textRenderer, placeholder, x + 4, textY, 0xFF707070, true);
        } else {
            context.method_51433(textRenderer, textRenderer.method_27523(text, method_25368() - 8), x + 4, textY, 0xFFE0E0E0, true);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
