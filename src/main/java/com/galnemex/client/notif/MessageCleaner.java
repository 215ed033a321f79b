/*
 * Cleans raw chat text for notifications: parse strips formatting codes and trims, then, when the
 * text starts with a <name> prefix that matches the known sender (or no sender is known), moves
 * that name into the username and keeps only the rest as the message text.
 */
package com.galnemex.client.notif;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.Nullable;

/**
 * Strips formatting codes from chat messages and splits off an embedded {@code <name>} prefix.
 */
@Environment(EnvType.CLIENT)
public final class MessageCleaner {

    /**
     * Matches the section sign plus one code character in either case, so "§aHi §lthere" becomes
     * "Hi there".
     */
    private static final Pattern FORMATTING_CODE = Pattern.compile("(?i)§[0-9A-FK-OR]");
    private static final Pattern EMBEDDED_USERNAME = Pattern.compile("^<([^<>]+)>\\s*(.*)$", Pattern.DOTALL);

    private MessageCleaner() {
    }

    public static String stripFormatting(String text) {
        return FORMATTING_CODE.matcher(text).replaceAll("");
    }

    public static ParsedMessage parse(String rawText, @Nullable String sender) {
        String cleaned = stripFormatting(rawText).trim();
        Matcher matcher = EMBEDDED_USERNAME.matcher(cleaned);
        if (matcher.matches()) {
            String embeddedName = matcher.group(1).trim();
            String remainder = matcher.group(2).trim();
            // The name compare ignores case but keeps the sender's own spelling; a mismatch such
            // as sender "Alex" with "<Steve> hi" keeps the sender and the whole cleaned text.
            if (sender == null || sender.equalsIgnoreCase(embeddedName)) {
                return new ParsedMessage(sender != null ? sender : embeddedName, remainder);
            }
        }
        return new ParsedMessage(sender, cleaned);
    }

    @Environment(EnvType.CLIENT)
    public record ParsedMessage(@Nullable String username, String messageText) {
    }
}
