/*
 * Keeps notifications in memory, grouped by flag id into newest-first lists, and writes them to
 * one JSON file in the mod's config directory. add changes only memory and trims each folder by
 * duplicate count and by total size. The save-marking methods and remove write the file at once,
 * while clearFolder and clear change only memory until the next save. The file holds one flat
 * list: save chooses its entries by the auto-save setting it reads from GalneMexSettings at that
 * moment, and load rebuilds the folders from that list, replacing whatever was in memory.
 */
package com.galnemex.client.notif;

import com.galnemex.client.settings.GalneMexSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-memory notification store keyed by flag id, persisted to JSON so saved folders
 * survive restarts.
 */
@Environment(EnvType.CLIENT)
public final class NotificationLog {
    private static final Logger LOGGER = LoggerFactory.getLogger("galnemex/notifications");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("galnemex").resolve("notifications.json");

    /**
     * Insertion order keeps folders in the order their first entry arrived or was loaded, which is
     * also the order save writes them.
     */
    private static final Map<String, List<Notification>> FOLDERS = new LinkedHashMap<>();

    /** Hard per-folder cap so a spammy flag cannot grow the log without bound. */
    private static final int MAX_ENTRIES_PER_FOLDER = 2_000;
    /** When a folder holds more copies of one message than this, its oldest unsaved copy is dropped. */
    private static final int MAX_DUPLICATES_PER_MESSAGE = 15;

    private NotificationLog() {
    }

    public static void add(Notification notification) {
        List<Notification> folder = FOLDERS.computeIfAbsent(notification.flagId, id -> new ArrayList<>());
        // Inserting at index 0 keeps each folder newest first, so trimming from the end drops the
        // oldest positions.
        folder.add(0, notification);
        enforceDuplicateCap(folder, notification);
        // This trim ignores manuallySaved, so saved entries at the end of a full folder go too.
        // The loop also cuts down a folder that was loaded larger than the cap.
        while (folder.size() > MAX_ENTRIES_PER_FOLDER) {
            folder.remove(folder.size() - 1);
        }
    }

    /**
     * If this message now appears more than {@link #MAX_DUPLICATES_PER_MESSAGE} times in
     * {@code folder}, drop the oldest non-saved duplicate, keeping the most recent copies.
     */
    private static void enforceDuplicateCap(List<Notification> folder, Notification justAdded) {
        Notification oldestMatch = null;
        int matchCount = 0;
        for (Notification n : folder) {
            if (isSameMessage(n, justAdded)) {
                matchCount++;
                // Saved entries are never dropped as duplicates.
                if (!n.manuallySaved && (oldestMatch == null || n.timestampMillis < oldestMatch.timestampMillis)) {
                    oldestMatch = n;
                }
            }
        }
        // Only one copy is removed per call, so 16 matches against a cap of 15 leave 15. If every
        // older copy is saved, an unsaved fresh entry is itself the oldest unsaved copy and is the
        // one dropped. If all matches are saved, nothing is removed.
        if (matchCount > MAX_DUPLICATES_PER_MESSAGE && oldestMatch != null) {
            // Notification does not override equals, so this removes that exact object.
            folder.remove(oldestMatch);
        }
    }

    /** Two notifications are duplicates when they carry the same message text. */
    private static boolean isSameMessage(Notification a, Notification b) {
        // Username and timestamp are ignored, and the entries in one folder already share a flag
        // id.
        return a.messageText.equals(b.messageText);
    }

    public static List<Notification> getForFlag(String flagId) {
        // The view wraps the live list, so later adds show through it; an unknown flag yields an
        // empty list.
        return Collections.unmodifiableList(FOLDERS.getOrDefault(flagId, List.of()));
    }

    public static int countForFlag(String flagId) {
        List<Notification> folder = FOLDERS.get(flagId);
        return folder == null ? 0 : folder.size();
    }

    public static int totalCount() {
        int total = 0;
        for (List<Notification> folder : FOLDERS.values()) {
            total += folder.size();
        }
        return total;
    }

    public static void setManuallySaved(Notification notification, boolean saved) {
        // Unmarking an entry while auto-save is off drops it from the file on this save but keeps
        // it in memory.
        notification.manuallySaved = saved;
        save();
    }

    public static void saveFolder(String flagId) {
        List<Notification> folder = FOLDERS.get(flagId);
        if (folder == null) {
            return;
        }
        for (Notification n : folder) {
            n.manuallySaved = true;
        }
        save();
    }

    public static void saveAll() {
        for (List<Notification> folder : FOLDERS.values()) {
            for (Notification n : folder) {
                n.manuallySaved = true;
            }
        }
        save();
    }

    public static void remove(String flagId, List<Notification> toRemove) {
        List<Notification> folder = FOLDERS.get(flagId);
        if (folder == null) {
            return;
        }
        // removeAll compares with equals, which for Notification is identity, so the caller must
        // pass the same objects it got from getForFlag.
        folder.removeAll(toRemove);
        if (folder.isEmpty()) {
            FOLDERS.remove(flagId);
        }
        save();
    }

    public static void clearFolder(String flagId) {
        List<Notification> folder = FOLDERS.get(flagId);
        if (folder == null) {
            return;
        }
        // No save follows, so with auto-save on the file still lists the removed entries until the
        // next save call.
        folder.removeIf(n -> !n.manuallySaved);
        if (folder.isEmpty()) {
            FOLDERS.remove(flagId);
        }
    }

    public static void clear() {
        // Iterating over a copy of the entry set lets the loop remove map keys without a
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<String, List<Notification>>> it = new ArrayList<>(FOLDERS.entrySet()).iterator(); it.hasNext(); ) {
            Map.Entry<String, List<Notification>> entry = it.next();
            entry.getValue().removeIf(n -> !n.manuallySaved);
            if (entry.getValue().isEmpty()) {
                FOLDERS.remove(entry.getKey());
            }
        }
    }

    public static void load() {
        // Clearing first means a missing or unreadable file leaves the log empty instead of mixing
        // in earlier entries.
        FOLDERS.clear();
        if (!Files.exists(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            Type type = new TypeToken<List<Notification>>() {
            }.getType();
            List<Notification> loaded = GSON.fromJson(reader, type);
            if (loaded != null) {
                for (Notification n : loaded) {
                    // save writes the folders one after another, newest first within each, so
                    // appending in file order restores both the folder order and each folder's
                    // order. No size cap is applied here.
                    FOLDERS.computeIfAbsent(n.flagId, id -> new ArrayList<>()).add(n);
                }
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load GalneMex notifications from {}", FILE, e);
        }
    }

    /**
     * With auto save on, unsaved entries go to disk too, but {@link #MAX_ENTRIES_PER_FOLDER}
     * still bounds every folder and keeps a flood of triggers from growing the file without limit.
     */
    public static void save() {
        List<Notification> toSave = new ArrayList<>();
        // The setting is read on every call, so turning auto-save on makes the next save also
        // write entries never marked saved. Before GalneMexSettings.load runs, this reads the
        // default false.
        boolean autoSave = GalneMexSettings.isAutoSaveNotifications();
        for (List<Notification> folder : FOLDERS.values()) {
            for (Notification n : folder) {
                if (autoSave || n.manuallySaved) {
                    toSave.add(n);
                }
            }
        }
        try {
            // Creates the galnemex config directory on the first save.
            Files.createDirectories(FILE.getParent());
            // The whole file is overwritten each time; on failure the error is only logged and
            // memory is left unchanged.
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(toSave, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save GalneMex notifications to {}", FILE, e);
        }
    }
}
