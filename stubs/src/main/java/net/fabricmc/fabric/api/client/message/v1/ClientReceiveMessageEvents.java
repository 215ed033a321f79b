// Stand-in for Fabric API's ClientReceiveMessageEvents (not the real Fabric API).
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_7471;

public final class ClientReceiveMessageEvents {

    /** A player's chat message; the sender is null when unknown. */
    public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signedMessage, sender, params, receptionTimestamp) -> {
        for (Chat listener : listeners) {
            listener.onReceiveChatMessage(message, signedMessage, sender, params, receptionTimestamp);
        }
    });

    /** A server (game) message; overlay is true for the action bar. */
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) -> {
        for (Game listener : listeners) {
            listener.onReceiveGameMessage(message, overlay);
        }
    });

    private ClientReceiveMessageEvents() {
    }

    @FunctionalInterface
    public interface Chat {
        void onReceiveChatMessage(class_2561 message, class_7471 signedMessage, GameProfile sender,
                                  class_2556.class_7602 params, Instant receptionTimestamp);
    }

    @FunctionalInterface
    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
