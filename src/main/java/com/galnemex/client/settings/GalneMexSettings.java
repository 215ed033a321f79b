/*
 * Holds two global options, the notification auto-save flag and the UI theme, in static fields and
 * mirrors them to settings.json in the mod's config directory. Each setter rewrites the whole file
 * at once. load reads the file back through the private Data holder and leaves the current values
 * in place when the file is missing or unreadable. NotificationLog reads the auto-save flag each
 * time it saves.
 */
package com.galnemex.client.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Global mod settings persisted as JSON.
 */
@Environment(EnvType.CLIENT)
public final class GalneMexSettings {
    private static final Logger LOGGER = LoggerFactory.getLogger("galnemex/settings");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("galnemex").resolve("settings.json");

    /**
     * These defaults stay in effect until load finds a file.
     */
    private static boolean autoSaveNotifications = false;
    private static GalneMexTheme theme = GalneMexTheme.DEFAULT;

    private GalneMexSettings() {
    }

    public static boolean isAutoSaveNotifications() {
        return autoSaveNotifications;
    }

    /** Persists immediately. */
    public static void setAutoSaveNotifications(boolean value) {
        autoSaveNotifications = value;
        save();
    }

    public static GalneMexTheme getTheme() {
        return theme;
    }

    /** Persists the theme choice immediately. */
    public static void setTheme(GalneMexTheme value) {
        theme = value;
        save();
    }

    public static void load() {
        if (!Files.exists(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            // A JSON object that lacks a field leaves the matching Data field at its Java default,
            // so a missing auto-save entry reads as false and a missing theme reads as null.
            Data data = GSON.fromJson(reader, Data.class);
            if (data != null) {
                autoSaveNotifications = data.autoSaveNotifications;
                // A null theme keeps the current value, and a name that matches no constant falls
                // back to DEFAULT. valueOf is case-sensitive, so "emerald" also falls back.
                if (data.theme != null) {
                    try {
                        theme = GalneMexTheme.valueOf(data.theme);
                    } catch (IllegalArgumentException e) {
                        theme = GalneMexTheme.DEFAULT; // Unknown theme name.
                    }
                }
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load GalneMex settings from {}", FILE, e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                Data data = new Data();
                data.autoSaveNotifications = autoSaveNotifications;
                // Storing the constant name rather than the label is what lets valueOf in load
                // read it back.
                data.theme = theme.name();
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save GalneMex settings to {}", FILE, e);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Data {
        boolean autoSaveNotifications;
        String theme;
    }
}
