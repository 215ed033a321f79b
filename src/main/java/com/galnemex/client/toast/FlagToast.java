package com.galnemex.client.toast;

import com.galnemex.client.flag.ChatFlag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;

/**
 * The alert shown when a chat message trips a flag. One toast shows a line per flag
 * triggered within a few seconds, counting repeats, instead of a toast storm.
 */
@Environment(EnvType.CLIENT)
public class FlagToast implements class_368 {

    /** Shared token so all triggers write into one toast. */
    public static final Object TOKEN = new Object();

    /** Base display time, multiplied by {@link class_374#method_48221()}. */
    private static final long DISPLAY_TIME_MS = 3_000L;
    /** At most this many distinct flags get their own line. */
    private static final int MAX_LINES = 3;
    /**
     * Pixels per line. Height is 6 plus one LINE_HEIGHT per line, so three lines give 39.
     */
    private static final int LINE_HEIGHT = 11;

    /** Insertion-ordered flag id to label and trigger count for the current burst. */
    private final Map<String, String> labels = new LinkedHashMap<>();
    /**
     * counts decides which lines exist, and labels only holds text for those ids. Both keep
     * first-trigger order.
     */
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    /** Timestamp of the last trigger, so the display window restarts then. */
    private long lastChanged = -1L;
    /**
     * Starts true so the first update stamps lastChanged with that frame's time.
     */
    private boolean changed = true;
    /**
     * Starts at field_2210, the same value kept while inside the display window.
     */
    private class_368.class_369 wantedVisibility = class_368.class_369.field_2210;

    /**
     * Records a flag trigger. Repeat triggers bump the matching line's count, a new flag adds
     * a line (up to {@link #MAX_LINES}), and every trigger resets the display timer.
     */
    public void registerTrigger(ChatFlag flag) {
        if (counts.containsKey(flag.id)) {
            counts.merge(flag.id, 1, Integer::sum);
        } else if (counts.size() < MAX_LINES) {
            labels.put(flag.id, flag.displayLabel());
            counts.put(flag.id, 1);
        }
        changed = true;
    }

    private List<class_2561> currentLines() {
        List<class_2561> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String label = labels.get(entry.getKey());
            int count = entry.getValue();
            // Example: three triggers of one flag give "<label> triggered x3", and a single
            // trigger has no suffix.
            String suffix = count > 1 ? " x" + count : "";
            lines.add(class_2561.method_43470(label + " triggered" + suffix));
        }
        return lines;
    }

    @Override
    public Object method_1987() {
        return TOKEN;
    }

    @Override
    public int method_29049() {
        // Width is recomputed from the current lines on every call, so it grows as counts and
        // labels change.
        class_327 font = class_310.method_1551().field_1772;
        int max = 0;
        for (class_2561 line : currentLines()) {
            max = Math.max(max, font.method_27525(line));
        }
        return max + 16; // Horizontal padding.
    }

    @Override
    public int method_29050() {
        // Math.max keeps room for one line before any trigger: 6 + 11 = 17.
        return 6 + Math.max(1, counts.size()) * LINE_HEIGHT;
    }

    @Override
    public class_368.class_369 method_61988() {
        return wantedVisibility;
    }

    @Override
    public void method_61989(class_374 manager, long time) {
        if (changed) {
            // The window is measured from the first update after the latest trigger, not from the
            // trigger itself.
            lastChanged = time;
            changed = false;
        }
        // With a factor of 1.0, visibility switches to field_2209 3000 ms after that update.
        double duration = DISPLAY_TIME_MS * manager.method_48221();
        wantedVisibility = (time - lastChanged) < duration ? class_368.class_369.field_2210 : class_368.class_369.field_2209;
    }

    @Override
    public void method_1986(class_332 context, class_327 textRenderer, long startTime) {
        List<class_2561> lines = currentLines();
        for (int i = 0; i < lines.size(); i++) {
            // Lines sit at y = 3, 14, 25, inside the height from method_29050.
            context.method_51439(textRenderer, lines.get(i), 6, 3 + i * LINE_HEIGHT, 0xFFFFFFFF, true);
        }
    }
}
