/*
 * Keeps the flag list in memory, stores it as pretty-printed JSON at galnemex/flags.json in the
 * Fabric config directory, and reports which enabled flags match a message. Each mutator changes
 * the list or a flag in place and then rewrites the whole file. remove and update also drop the
 * flag's compiled patterns, so the next match recompiles them. load replaces the list, empties the
 * cache and moves legacy single pattern values into patterns.
 */
package com.galnemex.client.flag;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class FlagManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("galnemex/flags");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance()
            .getConfigDir().resolve("galnemex").resolve("flags.json");

    private static final List<ChatFlag> FLAGS = new ArrayList<>();
    /**
     * Compiled patterns per flag, filled lazily by matches. ChatFlag defines no equals or
     * hashCode, so keys compare by identity. Any change to a flag's patterns or caseSensitive must
     * evict its entry, as update does, or matching keeps the old compiled list.
     */
    private static final Map<ChatFlag, List<Pattern>> REGEX_CACHE = new HashMap<>();

    private FlagManager() {
    }

    /**
     * Returns the live list, so callers see later changes, and edits made through it skip both
     * save and the cache.
     */
    public static List<ChatFlag> getFlags() {
        return FLAGS;
    }

    public static ChatFlag add(List<String> patterns, boolean regex, boolean caseSensitive,
                               boolean notify) {
        ChatFlag flag = new ChatFlag(patterns, regex, caseSensitive, notify);
        FLAGS.add(flag);
        save();
        return flag;
    }

    public static void remove(ChatFlag flag) {
        FLAGS.remove(flag);
        REGEX_CACHE.remove(flag);
        save();
    }

    public static void update(ChatFlag flag, List<String> patterns, boolean regex,
                              boolean caseSensitive, boolean notify) {
        flag.patterns = new ArrayList<>(patterns);
        flag.regex = regex;
        flag.caseSensitive = caseSensitive;
        flag.notify = notify;
        REGEX_CACHE.remove(flag);
        save();
    }

    public static ChatFlag getById(String id) {
        for (ChatFlag f : FLAGS) {
            if (f.id.equals(id)) return f;
        }
        return null;
    }

    public static void setEnabled(ChatFlag flag, boolean enabled) {
        flag.enabled = enabled;
        save();
    }

    public static void setNotify(ChatFlag flag, boolean notify) {
        flag.notify = notify;
        save();
    }

    public static void setAllNotify(boolean notify) {
        for (ChatFlag f : FLAGS) {
            f.notify = notify;
        }
        save();
    }

    /**
     * The result keeps FLAGS order. Disabled flags and flags with no patterns are skipped before
     * any cache entry is built.
     */
    public static List<ChatFlag> allMatches(String message) {
        List<ChatFlag> matched = new ArrayList<>();
        for (ChatFlag flag : FLAGS) {
            if (!flag.enabled || flag.patterns.isEmpty()) continue;
            if (matches(flag, message)) matched.add(flag);
        }
        return matched;
    }

    /**
     * Regex flags use find, so a pattern may match anywhere in the message. Plain flags lowercase
     * both sides when case-insensitive; for example, needle "Hello" hits "say hello there". Null
     * and empty needles are skipped, so a flag holding only empty strings never matches.
     */
    private static boolean matches(ChatFlag flag, String message) {
        if (flag.regex) {
            for (Pattern compiled : REGEX_CACHE.computeIfAbsent(flag, FlagManager::compileAll)) {
                if (compiled.matcher(message).find()) return true;
            }
            return false;
        }
        for (String needle : flag.patterns) {
            if (needle == null || needle.isEmpty()) continue;
            boolean hit = flag.caseSensitive
                    ? message.contains(needle)
                    : message.toLowerCase().contains(needle.toLowerCase());
            if (hit) return true;
        }
        return false;
    }

    /**
     * A bad pattern is logged and left out, and the result stays cached until eviction, so the
     * warning appears once per compile. Example: patterns "[" and "abc" compile to just abc.
     */
    private static List<Pattern> compileAll(ChatFlag flag) {
        List<Pattern> compiled = new ArrayList<>(flag.patterns.size());
        int regexFlags = flag.caseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
        for (String needle : flag.patterns) {
            if (needle == null || needle.isEmpty()) continue;
            try {
                compiled.add(Pattern.compile(needle, regexFlags));
            } catch (PatternSyntaxException e) {
                LOGGER.warn("GalneMex pattern '{}' is invalid regex, skipping: {}",
                        needle, e.getMessage());
            }
        }
        return compiled;
    }

    public static void load() {
        // Clearing first keeps a reload from duplicating flags. A missing file leaves the list
        // empty. A read or parse error is logged, and because fromJson throws before addAll runs,
        // the list also stays empty.
        FLAGS.clear();
        REGEX_CACHE.clear();
        if (!Files.exists(FILE)) return;
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            List<ChatFlag> loaded = GSON.fromJson(reader, new TypeToken<List<ChatFlag>>() {}.getType());
            if (loaded != null) FLAGS.addAll(loaded);
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load GalneMex flags from {}", FILE, e);
        }

        boolean migrated = false;
        for (ChatFlag f : FLAGS) {
            // A JSON null for patterns would break the isEmpty checks here and in allMatches.
            // Migration only fills an empty list, so a flag that has both fields keeps its
            // patterns and its old pattern value.
            if (f.patterns == null) f.patterns = new ArrayList<>();
            if (f.patterns.isEmpty() && f.pattern != null && !f.pattern.isBlank()) {
                f.patterns.add(f.pattern);
                f.pattern = null;
                migrated = true;
            }
        }
        // The file is rewritten only after a migration, so moved values end up stored under
        // patterns. Gson omits null fields by default, so the old pattern key is dropped.
        if (migrated) save();
    }

    /**
     * Errors are logged, not thrown, so in-memory changes stand even when the write fails.
     */
    public static void save() {
        try {
            // Creates the galnemex config folder on first save. Each save overwrites the whole
            // file.
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(FLAGS, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save GalneMex flags to {}", FILE, e);
        }
    }
}
