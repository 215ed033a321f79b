/*
 * Draws a 6-pixel track with a proportional thumb under a NotificationListWidget and turns clicks
 * and drags on it into setScrollX calls. The owning screen calls layout first, then routes press,
 * drag and release events here. A press inside the track keeps dragging on until mouseReleased, so
 * drags that leave the track keep panning. The list's maxScrollX decides visibility and scale, and
 * the list clamps each position it receives.
 */
package com.galnemex.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * A thin custom horizontal scrollbar under the notification list.
 * Draws its own track/thumb and drives {@link NotificationListWidget#setScrollX} directly.
 */
@Environment(EnvType.CLIENT)
public class HorizontalScrollBar {

    private static final int TRACK_HEIGHT = 6;

    private final NotificationListWidget list;

    private int trackX;
    private int trackY;
    private int trackWidth;
    private boolean dragging;

    public HorizontalScrollBar(NotificationListWidget list) {
        this.list = list;
    }

    public void layout(int x, int y, int width) {
        this.trackX = x;
        this.trackY = y;
        this.trackWidth = width;
    }

    public boolean isVisible() {
        return list.getMaxScrollX() > 0;
    }

    public void render(class_332 guiGraphics) {
        if (!isVisible()) return;

        guiGraphics.method_25294(trackX, trackY, trackX + trackWidth, trackY + TRACK_HEIGHT, 0xFF2F2F2F);

        int maxScroll = list.getMaxScrollX();
        // The thumb shrinks as the hidden width grows but never goes below 20 px; a 200 px track
        // with maxScroll 300 gives 200*200/500 = 80.
        int thumbWidth = Math.max(20, trackWidth * trackWidth / (trackWidth + maxScroll));
        float pct = (float) list.getScrollX() / maxScroll;
        // Example: scrollX 150 of 300 gives pct 0.5, so the thumb sits round(120*0.5) = 60 px into
        // the track.
        int thumbX = trackX + Math.round((trackWidth - thumbWidth) * pct);

        guiGraphics.method_25294(thumbX, trackY, thumbX + thumbWidth, trackY + TRACK_HEIGHT, 0xFF8B8B8B);
    }

    /** @return true if the click landed on the scrollbar and was consumed. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!isVisible()) return false;
        if (mouseX >= trackX && mouseX <= trackX + trackWidth
                && mouseY >= trackY && mouseY <= trackY + TRACK_HEIGHT) {
            dragging = true;
            scrollToMouseX(mouseX);
            return true;
        }
        return false;
    }

    /** @return true if the drag was consumed. */
    public boolean mouseDragged(double mouseX) {
        if (dragging) {
            scrollToMouseX(mouseX);
            return true;
        }
        return false;
    }

    public void mouseReleased() {
        dragging = false;
    }

    private void scrollToMouseX(double mouseX) {
        int maxScroll = list.getMaxScrollX();
        // Maps the mouse linearly across the whole track: trackX 10, width 200 and a mouse at 110
        // give 0.5, so maxScroll 300 scrolls to 150. Positions past either end give pct outside
        // 0..1, which setScrollX clamps.
        double pct = (mouseX - trackX) / trackWidth;
        list.setScrollX((int) Math.round(pct * maxScroll));
    }
}
