/*
 * Holds one flag's patterns and switches as plain fields that FlagManager edits and Gson reads and
 * writes. The empty constructor leaves id null and enabled false unless the loaded JSON sets them.
 */
package com.galnemex.client.flag;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ChatFlag {

    public String id;
    public List<String> patterns = new ArrayList<>();
    public boolean regex;
    public boolean caseSensitive;
    public boolean enabled;
    public boolean notify = true;

    // Legacy single-pattern field, moved into patterns when flags are loaded
    String pattern;

    public ChatFlag() {
    }

    /**
     * Copies the given list, gives each new flag a random UUID id, and starts it enabled.
     */
    public ChatFlag(List<String> patterns, boolean regex, boolean caseSensitive,
                    boolean notify) {
        this.id = UUID.randomUUID().toString();
        this.patterns = new ArrayList<>(patterns);
        this.regex = regex;
        this.caseSensitive = caseSensitive;
        this.enabled = true;
        this.notify = notify;
    }

    /**
     * Example: [foo, bar] gives "foo | bar".
     */
    public String displayLabel() {
        return String.join(" | ", patterns);
    }
}
