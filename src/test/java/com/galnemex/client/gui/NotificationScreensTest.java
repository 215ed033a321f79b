/*
 * Exercises the notifications tab, a flag's folder screen, the duplicates screen and the message
 * detail screen by clicking fixed positions and reading the drawn text, the log's contents and the
 * value field_1774.method_1460 returns. Messages come from logged(), so each has sender Steve and
 * is unsaved unless the test saves it.
 */
package com.galnemex.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnemex.client.ModTestBase;
import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.flag.FlagManager;
import com.galnemex.client.notif.Notification;
import com.galnemex.client.notif.NotificationLog;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Folder rows are 20 px from y 54; message rows 16 px from y 34, with the scrollbar at y 228 and
 * the buttons at y 252.
 */
class NotificationScreensTest extends ModTestBase {

    @Test
    void notificationsTabListsFoldersAndSavesAndClearsThem() {
        ChatFlag a = flag("a");
        ChatFlag b = flag("b");
        // A disabled flag still gets a folder, marked [disabled] in the list.
        FlagManager.setEnabled(b, false);
        logged(a.id, "one", false);
        logged(a.id, "two", false);
        Notification three = logged(b.id, "three", false);
        CLIENT.method_1507(new GalneMexMenuScreen(null, GalneMexMenuScreen.Tab.NOTIFICATIONS));
        // The count uses "messages" for two and "message" for one.
        assertTrue(drawn("a (2 messages)"));
        assertTrue(drawn("b (1 message) [disabled]"));

        // y 64 falls in the first folder row (54 to 73), which is a.
        click(100, 64);
        // This button saves only the selected folder's messages, so b's stays unsaved until the
        // next button saves it too.
        click(65, 228);
        assertTrue(NotificationLog.getForFlag(a.id).stream().allMatch(n -> n.manuallySaved));
        assertTrue(!three.manuallySaved);
        click(55, 252);
        assertTrue(three.manuallySaved);

        logged(a.id, "four", false);
        logged(b.id, "five", false);
        // Clearing a removes only its unsaved "four"; "one" and "two" were saved, and b still has
        // two entries.
        click(180, 228);
        assertEquals(List.of("two", "one"), texts(a.id));
        assertEquals(2, NotificationLog.countForFlag(b.id));
        // This clear reaches b as well: unsaved "five" goes and saved "three" stays.
        click(150, 252);
        assertEquals(List.of("three"), texts(b.id));
    }

    @Test
    void folderScreenCollapsesEqualTextsAndCopiesSavesDeletesAndClears() {
        ChatFlag a = flag("a");
        logged(a.id, "hello", false);
        logged(a.id, "hello", false);
        logged(a.id, "world", false);
        CLIENT.method_1507(new NotificationFolderScreen(a));
        // The two equal texts collapse into one row with a count.
        assertTrue(drawn("Steve: hello x2"));

        // y 58 is the second message row (50 to 65); "world", logged last, takes the first row, so
        // this selects the hello row.
        click(100, 58);
        click(155, 252);
        assertEquals("hello", CLIENT.field_1774.method_1460());
        click(235, 252);
        // The save button marks the row, which is then drawn with "* [".
        assertTrue(drawn("* ["));
        // Deleting the collapsed row removes both hello copies.
        click(320, 252);
        assertEquals(List.of("world"), texts(a.id));

        logged(a.id, "kept", true);
        // This clears every unsaved message, so "world" goes and the saved "kept" stays.
        click(60, 252);
        assertEquals(List.of("kept"), texts(a.id));
    }

    @Test
    void longRowsPanWithAAndDAndTheScrollbar() {
        ChatFlag a = flag("a");
        logged(a.id, "x".repeat(200), false);
        CLIENT.method_1507(new NotificationFolderScreen(a));
        // Code 68 pans the row 15 px left, from x 14 to -1; code 65 pans it back to 14.
        key(68, 0);
        assertEquals(14 - 15, rowX());
        key(65, 0);
        assertEquals(14, rowX());
        // Clicking the scrollbar's right end pans to the limit, which is 218 * 6 = 1308 px of
        // content less a 452 px view, so x = 14 - 856 = -842.
        click(470, 230);
        assertEquals(14 - (218 * 6 - 452), rowX());
    }

    private static int rowX() {
        // Takes the x of the first drawn line that contains the long message.
        String row = frame().stream().filter(line -> line.contains("xxx")).findFirst().orElseThrow();
        return Integer.parseInt(row.substring(0, row.indexOf(',')));
    }

    @Test
    void duplicatesScreenCopiesSavesAndDeletesEachCopyThenGoesBack() throws InterruptedException {
        ChatFlag a = flag("a");
        logged(a.id, "hi", false);
        logged(a.id, "hi", false);
        Notification newest = logged(a.id, "hi", false);
        NotificationFolderScreen folder = new NotificationFolderScreen(a);
        CLIENT.method_1507(folder);
        // y 42 is the first row, holding all three collapsed copies; double-clicking it opens the
        // duplicates screen.
        doubleClick(100, 42);
        assertEquals("3 matching messages", CLIENT.field_1755.getTitle().getString());

        click(100, 42);
        click(50, 252);
        assertEquals("hi", CLIENT.field_1774.method_1460());
        // The first row selected above is the newest copy, so it is the one saved.
        click(130, 252);
        assertTrue(newest.manuallySaved);
        click(215, 252);
        assertEquals("2 matching messages", CLIENT.field_1755.getTitle().getString());
        assertEquals(2, NotificationLog.countForFlag(a.id));
        // Deleting the last two copies empties the list, which returns to the same folder screen
        // instance.
        for (int i = 0; i < 2; i++) {
            click(100, 42);
            click(215, 252);
        }
        assertSame(folder, CLIENT.field_1755);
        assertEquals(0, NotificationLog.countForFlag(a.id));
    }

    @Test
    void messageDetailCopiesTheHighlightedPartOrTheWholeText() throws InterruptedException {
        ChatFlag a = flag("a");
        logged(a.id, "hello world", false);
        CLIENT.method_1507(new NotificationFolderScreen(a));
        // On a row with one message, the double click opens the detail screen instead.
        doubleClick(100, 42);
        assertInstanceOf(MessageDetailScreen.class, CLIENT.field_1755);

        // Dragging from x 49 to 79 highlights "world" in the text field; the button at (265, 163)
        // copies it.
        drag(49, 137, 79, 137);
        click(265, 163);
        assertEquals("world", CLIENT.field_1774.method_1460());
        // A click collapses the highlight, and with nothing highlighted the same button copies the
        // whole text.
        click(30, 137);
        click(265, 163);
        assertEquals("hello world", CLIENT.field_1774.method_1460());
    }
}
