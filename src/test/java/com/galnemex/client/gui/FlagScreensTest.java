/*
 * Drives the flag editor and the menu's flags tab with clicks at fixed coordinates, then checks
 * FlagManager's list, the flag objects themselves and the saved flags.json after each action.
 */
package com.galnemex.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnemex.client.ModTestBase;
import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.flag.FlagManager;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Flags tab rows are 22 px from y 54; the editor's Regex button is at (150, 90), Save at (170, 150). */
class FlagScreensTest extends ModTestBase {

    @Test
    void editorAddsAndEditsOneFlagAndSavesNothingForAnEmptyBox() throws IOException {
        CLIENT.method_1507(new EditFlagScreen(null));
        // The blank entry and the second "a" are dropped, which leaves [a, b].
        type("a, ,b,a");
        click(150, 90);
        click(170, 150);
        assertEquals(1, FlagManager.getFlags().size());
        ChatFlag flag = FlagManager.getFlags().get(0);
        assertEquals(List.of("a", "b"), flag.patterns);
        assertTrue(flag.regex);
        assertTrue(read("flags.json").contains("\"b\""));

        // y 65 falls in the first row (54 to 75), the only flag; the next click opens it for
        // editing.
        click(100, 65);
        click(120, 228);
        // Code 65 with modifier 2 is Ctrl+A under GLFW, so typing "c" replaces the whole "a, b"
        // text.
        key(65, 2);
        type("c");
        click(170, 150);
        // The same ChatFlag object is updated in place; no second flag is added.
        assertEquals(List.of("c"), flag.patterns);
        assertTrue(read("flags.json").contains("\"c\""));

        CLIENT.method_1507(new EditFlagScreen(null));
        // An empty box saves nothing, yet still leaves a menu screen although the parent passed in
        // was null.
        click(170, 150);
        assertEquals(1, FlagManager.getFlags().size());
        assertInstanceOf(GalneMexMenuScreen.class, CLIENT.field_1755);
    }

    @Test
    void flagsTabButtonsActOnTheSelectedRow() throws InterruptedException {
        ChatFlag a = flag("a");
        ChatFlag b = flag("b");
        ChatFlag c = flag("c");
        CLIENT.method_1507(new GalneMexMenuScreen(null, GalneMexMenuScreen.Tab.FLAGS));
        // y 87 falls in the second row (76 to 97), so b is selected.
        click(100, 87);
        click(195, 228);
        assertFalse(b.enabled);
        // This button changes notify only for the selected flag; the next two turn it off and on
        // for every flag.
        click(45, 252);
        assertFalse(b.notify);
        assertTrue(a.notify);
        click(130, 252);
        assertFalse(a.notify || c.notify);
        click(225, 252);
        assertTrue(a.notify && b.notify && c.notify);

        // Deleting b leaves the selection on c, the row that moved up into its place, as the next
        // toggle shows.
        click(270, 228);
        assertEquals(List.of(a, c), FlagManager.getFlags());
        click(195, 228);
        assertFalse(c.enabled);
        assertTrue(a.enabled);

        doubleClick(100, 65);
        assertEquals("Edit Flag", CLIENT.field_1755.getTitle().getString());
    }
}
