/*
 * Holds notification rows for a vertical list and adds a sideways pan offset, scrollX, that every
 * row shares. refresh groups notifications by exact text, while refreshFlat gives each
 * notification its own row. Both then call recomputeMaxScrollX, which measures every row label
 * against the visible width to find how far rows can pan and pulls scrollX back into that range.
 * setScrollX clamps each new offset, each row draws its text shifted left by scrollX inside a
 * scissor region, and double-clicking a row opens a detail screen over the current one.
 */
package com.galnemex.client.gui;

import com.galnemex.client.notif.Notification;
import com.galnemex.client.settings.GalneMexSettings;
import com.galnemex.client.settings.GalneMexTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4280;

/**
 * Scrollable list of collapsed notification rows. Horizontal scrolling is tracked here
 * (scrollX) so long rows can be panned with a custom scrollbar, since
 * vanilla lists only ever scroll vertically.
 */
@Environment(EnvType.CLIENT)
public class NotificationListWidget extends class_4280<NotificationListWidget.NotificationEntry> {

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");

    private int scrollX;
    private int maxScrollX;

    public NotificationListWidget(class_310 minecraft, int width, int height, int y, int itemHeight) {
        super(minecraft, width, height, y, itemHeight);
    }

    @Override
    public int method_25322() {
        // Rows are as wide as the widget itself.
        return method_25368();
    }

    @Override
    protected double method_44393() {
        // Triples the amount the parent class returns per scroll.
        return super.method_44393() * 3.0D;
    }

    /** Replaces the list contents, collapsing messages with identical text into one row. */
    public void refresh(List<Notification> notifications) {
        // LinkedHashMap keeps groups in the order their text first appears, and keeps input order
        // inside a group; for example A@1, B@2, A@3 becomes a row "A x2" showing A@1's time, then
        // a row B.
        Map<String, List<Notification>> groups = new LinkedHashMap<>();
        for (Notification n : notifications) {
            groups.computeIfAbsent(n.messageText, key -> new ArrayList<>()).add(n);
        }

        List<NotificationEntry> entries = new ArrayList<>();
        for (List<Notification> group : groups.values()) {
            entries.add(new NotificationEntry(group));
        }
        this.method_25314(entries);
        recomputeMaxScrollX();
    }

    /** Flat (uncollapsed) version of {@link #refresh}. */
    public void refreshFlat(List<Notification> notifications) {
        List<NotificationEntry> entries = new ArrayList<>();
        for (Notification n : notifications) {
            entries.add(new NotificationEntry(List.of(n)));
        }
        this.method_25314(entries);
        recomputeMaxScrollX();
    }

    void recomputeMaxScrollX() {
        class_327 font = class_310.method_1551().field_1772;
        // 8 px of the width are set aside, including the 4 px left inset used when drawing; the
        // max with 1 keeps available positive on very narrow widgets.
        int available = Math.max(1, method_25368() - 8);
        int longest = 0;
        for (NotificationEntry entry : this.method_25396()) {
            longest = Math.max(longest, font.method_1727(entry.label()));
        }
        // Example: width 300 gives available 292, and a longest label 500 px wide gives maxScrollX
        // 208, so a current scrollX above that drops to 208. When every label fits the result is
        // 0, and the scrollbar hides itself.
        this.maxScrollX = Math.max(0, longest - available);
        this.scrollX = Math.min(this.scrollX, this.maxScrollX);
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getMaxScrollX() {
        return maxScrollX;
    }

    public void setScrollX(int x) {
        this.scrollX = Math.max(0, Math.min(x, this.maxScrollX));
    }

    public Notification getSelectedNotification() {
        NotificationEntry entry = this.method_25334();
        // Returns null when no row is selected, otherwise the row's first instance, which is the
        // one displayed.
        return entry == null ? null : entry.instances.get(0);
    }

    /** All merged instances on the currently selected row (the whole group if collapsed). */
    public List<Notification> getSelectedInstances() {
        NotificationEntry entry = this.method_25334();
        // Returns the row's own instance list rather than a copy, or an empty list when nothing is
        // selected.
        return entry == null ? List.of() : entry.instances;
    }

    /**
     * Every row holds at least one instance as both refresh methods build it; label, rendering and
     * the selection getters read instances.get(0) without checking.
     */
    @Environment(EnvType.CLIENT)
    public class NotificationEntry extends class_4280.class_4281<NotificationEntry> {
        public final List<Notification> instances;
        /**
         * Time of this row's last click, kept per row to spot double clicks.
         */
        private long lastClickTime = 0L;

        public NotificationEntry(List<Notification> instances) {
            this.instances = instances;
        }

        boolean isSaved() {
            for (Notification n : instances) {
                if (n.manuallySaved) return true;
            }
            return false;
        }

        /**
         * Plain-text twin of the string drawn in method_25343. recomputeMaxScrollX measures this
         * one, so both must keep the same pieces or the scroll range will not match the drawn
         * text.
         */
        String label() {
            Notification top = instances.get(0);
            String time = TIME_FORMAT.format(new Date(top.timestampMillis));
            String username = top.username != null ? top.username : "server";
            String countSuffix = instances.size() > 1 ? " x" + instances.size() : "";
            String savedPrefix = isSaved() ? "* " : "";
            return savedPrefix + "[" + time + "] " + username + ": " + top.messageText + countSuffix;
        }

        @Override
        public class_2561 method_37006() {
            return class_2561.method_43470(instances.get(0).messageText);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            long now = class_156.method_658();
            // A second click within 250 ms of the previous one on this row counts as a double
            // click; the time is stored either way, so a third quick click counts again.
            boolean doubled = now - lastClickTime < 250L;
            lastClickTime = now;
            if (doubled) {
                // Rows with more than one instance open the list of duplicates; single rows open
                // the full message view.
                if (instances.size() > 1) {
                    // A collapsed row has several "duplicates"; show them all.
                    class_310.method_1551().method_1507(new DuplicateMessagesScreen(class_310.method_1551().field_1755, instances));
                } else {
                    // The current screen is passed as parent, so Back on the detail screen returns
                    // to this list's screen.
                    class_310.method_1551().method_1507(new MessageDetailScreen(class_310.method_1551().field_1755, instances.get(0)));
                }
            }
            // Every click on a row is reported as handled, double or not.
            return true;
        }

        @Override
        public void method_25343(class_332 guiGraphics, int index, int contentY, int contentX, int contentW, int contentH,
                                  int mouseX, int mouseY, boolean hovered, float partialTick) {
            Notification top = instances.get(0);

            // A selected row gets a translucent accent fill plus an outline; the hover fill
            // applies only to rows that are not selected.
            boolean selected = NotificationListWidget.this.method_25334() == this;
            if (selected) {
                int accent = GalneMexSettings.getTheme().accent();
                guiGraphics.method_25294(contentX, contentY, contentX + contentW, contentY + contentH, GalneMexTheme.withAlpha(accent, 64));
                ThemeRendering.outline(guiGraphics, contentX, contentY, contentX + contentW, contentY + contentH, accent);
            } else if (hovered) {
                guiGraphics.method_25294(contentX, contentY, contentX + contentW, contentY + contentH, 0x40FFFFFF);
            }

            String time = TIME_FORMAT.format(new Date(top.timestampMillis));
            String username = top.username != null ? top.username : "server";
            // Here the count and the saved marker carry formatting codes that label() leaves out.
            String countSuffix = instances.size() > 1 ? " \u00a76x" + instances.size() : "";
            String savedPrefix = isSaved() ? "\u00a76* " : "";
            String text = savedPrefix + "\u00a77[" + time + "] \u00a7b" + username + "\u00a77: \u00a7f" + top.messageText + countSuffix;

            class_327 font = class_310.method_1551().field_1772;
            // Clip so horizontally-scrolled text stays inside this row.
            guiGraphics.method_44379(contentX, contentY, contentX + contentW, contentY + contentH);
            // Text starts 4 px into the row minus scrollX, so with scrollX 50 it starts 46 px left
            // of the row's edge and the scissor hides what falls outside; the y offset puts the
            // line just above the row's middle.
            guiGraphics.method_51433(font, text, contentX + 4 - NotificationListWidget.this.scrollX, contentY + (contentH / 2) - 4, 0xFFFFFFFF, false);
            // Closes the scissor region opened above so that later drawing is not clipped.
            guiGraphics.method_44380();
        }
    }
}
