/*
 * Drives the mod's client entrypoint through the Fabric events and the client singleton that
 * ModTestBase sets up, covering start-up loading, key bindings, chat matching into the
 * notification log and toasts, and what join and client stopping do to the log. Each test starts
 * from the empty flags, DEFAULT settings and empty log that ModTestBase.resetMod writes, so a test
 * adds any flags or messages it needs itself.
 */
package com.galnemex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.flag.FlagManager;
import com.galnemex.client.gui.GalneMexMenuScreen;
import com.galnemex.client.gui.GalneMexSettingsScreen;
import com.galnemex.client.notif.Notification;
import com.galnemex.client.notif.NotificationLog;
import com.galnemex.client.settings.GalneMexSettings;
import com.galnemex.client.settings.GalneMexTheme;

import java.io.IOException;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.junit.jupiter.api.Test;

class GalneMexClientTest extends ModTestBase {

    @Test
    void startLoadsTheSavedFlagsSettingsAndNotifications() {
        // These values were read once, right after the entrypoints loaded the files ModTestBase
        // wrote, and before any reset, so this holds whichever test runs first.
        assertEquals(List.of("hello"), flagsAtStart);
        assertEquals("EMERALD", themeAtStart);
        assertEquals(1, notificationsAtStart);
    }

    @Test
    void malformedFilesAreLoggedAndLeaveNothingLoadedAndTheDefaultSettings() throws IOException {
        // Each file is cut off mid-value, except settings.json, which is valid JSON.
        write("flags.json", "[{\"id\":\"f1\",");
        // Valid JSON, but autoSaveNotifications is a number; the expected DEFAULT theme shows the
        // whole file is dropped, even though HYPIXEL is itself a theme constant.
        write("settings.json", "{\"autoSaveNotifications\":1,\"theme\":\"HYPIXEL\"}");
        write("notifications.json", "[{\"flagId\":\"f1\",\"messageText\":\"hel");
        FlagManager.load();
        GalneMexSettings.load();
        NotificationLog.load();
        assertTrue(FlagManager.getFlags().isEmpty());
        assertEquals(GalneMexTheme.DEFAULT, GalneMexSettings.getTheme());
        assertEquals(0, NotificationLog.totalCount());
    }

    @Test
    void menuKeyOpensTheFlagsTabOnlyWhenNoScreenIsOpen() {
        // Nothing binds the menu key here, so this relies on 39 being its default code.
        pressBoundKey(39);
        assertInstanceOf(GalneMexMenuScreen.class, CLIENT.field_1755);
        // "Add" is expected only on the flags tab, so this checks which tab the key opens.
        assertTrue(drawn("Add"));

        GalneMexSettingsScreen open = new GalneMexSettingsScreen(null);
        CLIENT.method_1507(open);
        pressBoundKey(39);
        assertSame(open, CLIENT.field_1755);
        // The press made while the settings screen was open must not stay queued: after the screen
        // is cleared, one tick must still leave no screen.
        CLIENT.method_1507(null);
        tick();
        assertNull(CLIENT.field_1755);
    }

    @Test
    void chatHideKeyZeroesBothOpacitiesThenRestoresThem() {
        // Bound first so that pressBoundKey(72) reaches this binding.
        GalneMexClient.TOGGLE_CHAT_HIDE_KEY.setBoundKey(72);
        // Two different non-zero values, so the restore is checked for each option on its own.
        CLIENT.field_1690.method_42542().method_41748(0.8);
        CLIENT.field_1690.method_42550().method_41748(0.3);
        pressBoundKey(72);
        assertEquals(0.0, CLIENT.field_1690.method_42542().method_41753());
        assertEquals(0.0, CLIENT.field_1690.method_42550().method_41753());
        pressBoundKey(72);
        assertEquals(0.8, CLIENT.field_1690.method_42542().method_41753());
        assertEquals(0.3, CLIENT.field_1690.method_42550().method_41753());
    }

    @Test
    void matchingMessagesAreLoggedPlainUnderTheirSenderAndMutedFlagsShowNoToast() {
        // The last argument is notify, so this flag logs messages but shows no toast.
        ChatFlag muted = FlagManager.add(List.of("giveaway"), false, false, false);
        ChatFlag disabled = flag("giveaway");
        FlagManager.setEnabled(disabled, false);
        // The formatting codes are expected to be stripped, which leaves "Free giveaway".
        chat("Steve", "§aFree §lgiveaway");
        // A game message has no sender; the embedded <Alex> becomes the username and is cut from
        // the text.
        game("<Alex> giveaway here", false);
        // An overlay message is not logged: the expected list has only two entries.
        game("giveaway in the action bar", true);
        chat("Steve", "nothing to see");

        List<Notification> log = NotificationLog.getForFlag(muted.id);
        // Newest first: the game message, received after the chat message, comes first.
        assertEquals(List.of("giveaway here", "Free giveaway"), texts(muted.id));
        assertEquals("Alex", log.get(0).username);
        assertEquals("Steve", log.get(1).username);
        assertEquals(0, NotificationLog.countForFlag(disabled.id));
        // No toast, because the matching flag is muted and the disabled flag never matches.
        assertTrue(CLIENT.method_1566().shown().isEmpty());
    }

    @Test
    void notifyingFlagShowsOneToastCountingRepeats() {
        flag("drop");
        chat("Steve", "drop party");
        // A null sender and upper case still match, and the repeat is added to the existing toast
        // rather than opening a second toast.
        chat(null, "DROP now");
        assertEquals(1, CLIENT.method_1566().shown().size());
        assertEquals(List.of("drop triggered x2"), toastLines(CLIENT.method_1566().shown().get(0)));
    }

    @Test
    void joinDropsUnsavedMessagesAndStoppingWritesTheLogAsAutoSaveSays() throws IOException {
        logged("f", "kept", true);
        logged("f", "dropped", false);
        // Join keeps only manually saved entries, so "dropped" goes and "kept" stays.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, CLIENT);
        assertEquals(List.of("kept"), texts("f"));

        logged("f", "unsaved", false);
        // The reset left autoSaveNotifications false, so stopping writes only saved entries.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(CLIENT);
        assertTrue(read("notifications.json").contains("kept"));
        assertFalse(read("notifications.json").contains("unsaved"));
        // Once auto-save is on, the same event also writes the unsaved entry.
        GalneMexSettings.setAutoSaveNotifications(true);
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(CLIENT);
        assertTrue(read("notifications.json").contains("unsaved"));
    }
}
