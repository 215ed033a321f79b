// Stand-in for Minecraft's DrawContext (class_332), not the game: it records draws, it renders nothing.
package net.minecraft;

import java.awt.Rectangle;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Records each fill and text draw (bounds, colour, plain string) inside the current scissor
 * rectangle, so the console host can print a frame's text or paint it into a PNG.
 */
public class class_332 {

    /** A fill when {@code text} is null; {@code clip} is the scissor it was drawn in. */
    public record Draw(Rectangle bounds, int color, String text, Rectangle clip) {
    }

    private static final Rectangle SCREEN = new Rectangle(0, 0, class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT);

    private final List<Draw> draws = new ArrayList<>();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public List<Draw> draws() {
        return draws;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Rectangle area = new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1))
                .intersection(clip());
        if (!area.isEmpty()) {
            draws.add(new Draw(area, color, null, clip()));
        }
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(new Rectangle(x1, y1, x2 - x1, y2 - y1).intersection(clip()));
    }

    public void method_44380() {
        scissors.pop();
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int width = textRenderer.method_1727(text);
        Rectangle bounds = new Rectangle(x, y, width, 9);
        if (bounds.intersects(clip())) {
            draws.add(new Draw(bounds, color, class_327.plain(text), clip()));
        }
        return x + width;
    }

    /** A text with a colour of its own is drawn in that colour. */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (text instanceof class_5250 mutable && mutable.getStyle().getColor() != null) {
            color = 0xFF000000 | mutable.getStyle().getColor();
        }
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color, true);
    }

    private Rectangle clip() {
        return scissors.isEmpty() ? SCREEN : scissors.peek();
    }
}
