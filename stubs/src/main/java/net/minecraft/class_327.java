// Stand-in for Minecraft's TextRenderer (class_327), not the game: 6 px a character, no glyphs.
package net.minecraft;

/** Section-sign formatting codes ("§a") take no width. */
public class class_327 {

    private static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        return CHAR_WIDTH * plain(text).length();
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** The longest prefix of {@code text} within {@code width}. */
    public String method_27523(String text, int width) {
        int used = 0;
        int end = 0;
        while (end < text.length()) {
            if (text.charAt(end) == '§' && end + 1 < text.length()) {
                end += 2;
                continue;
            }
            if (used + CHAR_WIDTH > width) {
                break;
            }
            used += CHAR_WIDTH;
            end++;
        }
        return text.substring(0, end);
    }

    /** The text without its formatting codes. */
    public static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
