/*
 * Wires the mod into the client: loads stored flags, settings and the notification log, registers
 * two key bindings through KeyBindingHelper, and hooks tick, join, stopping and message events.
 * Each chat message and each non-overlay game message is stripped of formatting and tested against
 * FlagManager's enabled flags. Each matching flag adds one Notification to the log and, when its
 * notify field is set, one trigger on a single shared FlagToast. The chat-hide key swaps two
 * opacity options between zero and values kept in static fields.
 */
package com.galnemex.client;

import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.flag.FlagManager;
import com.galnemex.client.gui.GalneMexMenuScreen;
import com.galnemex.client.notif.MessageCleaner;
import com.galnemex.client.notif.Notification;
import com.galnemex.client.notif.NotificationLog;
import com.galnemex.client.settings.GalneMexSettings;
import com.galnemex.client.toast.FlagToast;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_374;
import net.minecraft.class_7172;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class GalneMexClient implements ClientModInitializer {

    public static final String MOD_ID = "galnemex";

    private static final String CATEGORY = "key.categories.galnemex";

    public static final class_304 OPEN_MENU_KEY = new class_304(
            "key.galnemex.open_menu",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_APOSTROPHE,
            CATEGORY
    );

    // Unbound by default
    public static final class_304 TOGGLE_CHAT_HIDE_KEY = new class_304(
            "key.galnemex.toggle_chat_hide",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_UNKNOWN,
            CATEGORY
    );

    /**
     * True between a hide and the next toggle. The saved opacities are read only while it is true,
     * and the first toggle always hides and stores real values first, so the 1.0 defaults are
     * never applied.
     */
    private static boolean chatHidden = false;
    private static double opacityBeforeHide = 1.0;
    private static double backgroundOpacityBeforeHide = 1.0;

    @Override
    public void onInitializeClient() {
        // All three loads run before any listener is registered, so the first key press or message
        // already sees stored flags and log entries.
        FlagManager.load();
        GalneMexSettings.load();
        NotificationLog.load();

        KeyBindingHelper.registerKeyBinding(OPEN_MENU_KEY);
        KeyBindingHelper.registerKeyBinding(TOGGLE_CHAT_HIDE_KEY);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop consumes every report from method_1436 in this tick. A report that
            // arrives while field_1755 is non-null is still consumed, but opens nothing. The menu
            // is given a null parent.
            while (OPEN_MENU_KEY.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new GalneMexMenuScreen(null, GalneMexMenuScreen.Tab.FLAGS));
                }
            }
            // One toggle per report, so two reports in the same tick hide the chat and then
            // restore it.
            while (TOGGLE_CHAT_HIDE_KEY.method_1436()) {
                toggleChatHidden(client);
            }
        });

        // Every join calls NotificationLog.clear, and the only save call in this file is the
        // CLIENT_STOPPING one below.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> NotificationLog.clear());

        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> NotificationLog.save());

        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) ->
                handleMessage(message.getString(), sender == null ? null : sender.getName()));

        // Game messages carry no sender, so username is null; overlay messages never reach flag
        // matching.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!overlay) handleMessage(message.getString(), null);
        });
    }

    // Hides chat by zeroing its opacity options, restoring the previous values on the next toggle
    private static void toggleChatHidden(class_310 client) {
        class_7172<Double> chatOpacity = client.field_1690.method_42542();
        class_7172<Double> backgroundOpacity = client.field_1690.method_42550();
        if (!chatHidden) {
            // Values are captured only at hide time, so an opacity changed while hidden is
            // overwritten by the restore.
            opacityBeforeHide = chatOpacity.method_41753();
            backgroundOpacityBeforeHide = backgroundOpacity.method_41753();
            chatOpacity.method_41748(0.0);
            backgroundOpacity.method_41748(0.0);
        } else {
            chatOpacity.method_41748(opacityBeforeHide);
            backgroundOpacity.method_41748(backgroundOpacityBeforeHide);
        }
        chatHidden = !chatHidden;
    }

    /**
     * Formatting is stripped before matching, so patterns see plain text, and parsing is skipped
     * when nothing matches. Example: one message hit by two flags yields two notifications with
     * the same username and text, different flag ids, and a separate currentTimeMillis call each.
     */
    private static void handleMessage(String rawText, String username) {
        String message = MessageCleaner.stripFormatting(rawText);
        List<ChatFlag> matches = FlagManager.allMatches(message);
        if (matches.isEmpty()) return;
        var parsed = MessageCleaner.parse(message, username);
        for (ChatFlag flag : matches) {
            NotificationLog.add(new Notification(
                    flag.id,
                    parsed.username(),
                    parsed.messageText(),
                    System.currentTimeMillis()
            ));
            if (flag.notify) {
                // An existing FlagToast found under FlagToast.TOKEN is reused, so several matches
                // add triggers to one toast. A new one is made and passed to method_1999 only when
                // method_1997 returns null.
                class_374 toasts = class_310.method_1551().method_1566();
                FlagToast toast = toasts.method_1997(FlagToast.class, FlagToast.TOKEN);
                if (toast == null) {
                    toast = new FlagToast();
                    toasts.method_1999(toast);
                }
                toast.registerTrigger(flag);
            }
        }
    }
}
