/*
 * Gives every test the client singleton and helpers that feed it input the way the game would:
 * Fabric chat and tick events, presses on key bindings, and mouse and key calls on whatever screen
 * field_1755 holds. The input helpers act on the current screen, so a test opens one with
 * method_1507 first. frame and toastLines render into a fresh class_332 and read back its recorded
 * draws, which is how tests see drawn text and positions.
 */
package com.galnemex.client;

import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.flag.FlagManager;
import com.galnemex.client.notif.Notification;
import com.galnemex.client.notif.NotificationLog;
import com.galnemex.client.settings.GalneMexSettings;
import com.mojang.authlib.GameProfile;

import host.ConsoleClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_368;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the mod once, as the loader does, with a config dir under target/, and resets its state
 * before each test through its own load() on files written here.
 */
public abstract class ModTestBase {

    /**
     * The mod's flags.json, settings.json and notifications.json live in this folder; write and
     * read go through it.
     */
    protected static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("galnemex");
    protected static final class_310 CLIENT = class_310.method_1551();
    /** What the entrypoint loaded from the files written before it started. */
    protected static List<String> flagsAtStart;
    protected static String themeAtStart;
    protected static int notificationsAtStart;

    /**
     * Static, so every subclass shares it and the entrypoints are loaded only once per JVM,
     * however many test classes run.
     */
    private static boolean started;

    @BeforeEach
    void resetMod() throws Exception {
        if (!started) {
            // Written before loadEntrypoints so its start-up load has known content to report.
            write("flags.json", "[{\"id\":\"f1\",\"patterns\":[\"hello\"],\"enabled\":true}]");
            write("settings.json", "{\"theme\":\"EMERALD\"}");
            write("notifications.json", "[{\"flagId\":\"f1\",\"messageText\":\"hello\",\"manuallySaved\":true}]");
            ConsoleClient.loadEntrypoints();
            // Captured right away, because the reset below overwrites the same state.
            flagsAtStart = FlagManager.getFlags().stream().map(ChatFlag::displayLabel).toList();
            themeAtStart = GalneMexSettings.getTheme().name();
            notificationsAtStart = NotificationLog.totalCount();
            started = true;
        }
        // Each file is rewritten and then loaded again, so state is reset through the mod's own
        // loading path; load must come after write or it would read the previous test's files.
        write("flags.json", "[]");
        // autoSaveNotifications is set explicitly to false, which the join and stopping test
        // depends on.
        write("settings.json", "{\"autoSaveNotifications\":false,\"theme\":\"DEFAULT\"}");
        write("notifications.json", "[]");
        FlagManager.load();
        GalneMexSettings.load();
        NotificationLog.load();
        // The screen, shown toasts and field_1774 text are cleared too, so one test's UI state
        // does not leak into the next.
        CLIENT.method_1507(null);
        CLIENT.method_1566().shown().clear();
        CLIENT.field_1774.method_1455("");
    }

    protected static void write(String file, String json) throws IOException {
        Files.createDirectories(DIR);
        Files.writeString(DIR.resolve(file), json, StandardCharsets.UTF_8);
    }

    protected static String read(String file) throws IOException {
        return Files.readString(DIR.resolve(file), StandardCharsets.UTF_8);
    }

    protected static void tick() {
        // Runs only the end-of-tick listeners; unlike ConsoleClient's tickAndFrame, no frame is
        // drawn and the toasts are not updated.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    /** A key press with no screen open, then a tick. */
    protected static void pressBoundKey(int code) {
        class_304.onKeyPressed(code);
        tick();
    }

    protected static void chat(String sender, String text) {
        // A null sender gives a null profile, as for a message with no sender; the profile's id is
        // left null.
        ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(class_2561.method_43470(text), null,
                sender == null ? null : new GameProfile(null, sender), null, Instant.now());
    }

    protected static void game(String text, boolean overlay) {
        // overlay true marks an action-bar message.
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(text), overlay);
    }

    protected static void click(int x, int y) {
        CLIENT.field_1755.method_25402(x, y, 0);
        // The press may have closed the screen, for example Save returning to a null parent, so
        // the release goes only to a screen that is still open.
        if (CLIENT.field_1755 != null) {
            CLIENT.field_1755.method_25406(x, y, 0);
        }
    }

    /** Two clicks at once; waits first so an earlier click on the same row is not counted. */
    protected static void doubleClick(int x, int y) throws InterruptedException {
        Thread.sleep(300);
        click(x, y);
        click(x, y);
    }

    protected static void drag(int x1, int y1, int x2, int y2) {
        CLIENT.field_1755.method_25402(x1, y1, 0);
        // One drag event covers the whole move, with the deltas from press point to end point.
        CLIENT.field_1755.method_25403(x2, y2, 0, x2 - x1, y2 - y1);
        CLIENT.field_1755.method_25406(x2, y2, 0);
    }

    protected static void key(int code, int modifiers) {
        CLIENT.field_1755.method_25404(code, 0, modifiers);
    }

    protected static void type(String text) {
        for (char c : text.toCharArray()) {
            CLIENT.field_1755.method_25400(c, 0);
        }
    }

    /** Draws the open screen and returns what it drew, each text as "x,y text". */
    protected static List<String> frame() {
        class_332 context = new class_332();
        // Drawn with the mouse at (0, 0), not at the last click, so hover effects never show in
        // these frames.
        CLIENT.field_1755.method_25394(context, 0, 0, 0f);
        // Fills (draws with no text) are dropped; x and y are the top-left corner of each text's
        // bounds.
        return context.draws().stream().filter(d -> d.text() != null)
                .map(d -> d.bounds().x + "," + d.bounds().y + " " + d.text()).toList();
    }

    protected static boolean drawn(String text) {
        // A substring match, so the text passed must be distinctive enough not to match other
        // lines.
        return frame().stream().anyMatch(line -> line.contains(text));
    }

    protected static List<String> toastLines(class_368 toast) {
        class_332 context = new class_332();
        toast.method_1986(context, CLIENT.field_1772, 0L);
        // Unlike frame, fills are not filtered out here: any fill would appear as a null line.
        return context.draws().stream().map(class_332.Draw::text).toList();
    }

    protected static ChatFlag flag(String pattern) {
        // Not regex, not case-sensitive, notifying.
        return FlagManager.add(List.of(pattern), false, false, true);
    }

    protected static List<String> texts(String flagId) {
        return NotificationLog.getForFlag(flagId).stream().map(n -> n.messageText).toList();
    }

    protected static Notification logged(String flagId, String text, boolean saved) {
        // The sender is always "Steve" and the time is now, so entries logged later never have
        // earlier times.
        Notification n = new Notification(flagId, "Steve", text, System.currentTimeMillis());
        n.manuallySaved = saved;
        NotificationLog.add(n);
        return n;
    }
}
