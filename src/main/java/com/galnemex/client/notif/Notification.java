package com.galnemex.client.notif;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.Nullable;

/**
 * A single stored trigger notification.
 */
@Environment(EnvType.CLIENT)
public class Notification {
    /** Id of the flag that triggered. */
    public String flagId;
    /**
     * Null when no name was known for the message.
     */
    @Nullable
    public String username;
    public String messageText;
    /**
     * Epoch milliseconds; NotificationLog compares this to pick the oldest duplicate.
     */
    public long timestampMillis;
    /** Skipped by the duplicate cap and by clearing; always written on save. */
    public boolean manuallySaved;

    /**
     * Fields stay null or zero until Gson fills them.
     */
    public Notification() {
        // Gson deserialization.
    }

    public Notification(String flagId, @Nullable String username, String messageText, long timestampMillis) {
        this.flagId = flagId;
        this.username = username;
        this.messageText = messageText;
        this.timestampMillis = timestampMillis;
    }
}
