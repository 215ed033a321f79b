/*
 * Checks the two size limits NotificationLog applies to one flag's folder: copies of one text, and
 * the total number of entries.
 */
package com.galnemex.client.notif;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnemex.client.ModTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

class NotificationLogTest extends ModTestBase {

    @Test
    void theSixteenthCopyOfATextDropsTheOldestUnsavedCopyNeverASavedOne() {
        // Timestamps 0, 1, 2 and so on fix which copy is oldest; this oldest copy is saved.
        Notification savedOldest = new Notification("f", null, "same", 0);
        savedOldest.manuallySaved = true;
        NotificationLog.add(savedOldest);
        Notification oldestUnsaved = new Notification("f", null, "same", 1);
        NotificationLog.add(oldestUnsaved);
        // i runs from 2 to 15, fourteen more adds, so this loop's last add is the sixteenth copy;
        // the log drops the unsaved copy with time 1 and keeps 15.
        for (int i = 2; i < 16; i++) {
            NotificationLog.add(new Notification("f", null, "same", i));
        }
        List<Notification> folder = NotificationLog.getForFlag("f");
        assertEquals(15, folder.size());
        assertTrue(folder.contains(savedOldest));
        assertFalse(folder.contains(oldestUnsaved));
    }

    @Test
    void aFolderKeepsItsNewest2000Entries() {
        // 0 to 2000 inclusive is 2001 entries, so m0 must be dropped.
        for (int i = 0; i <= 2000; i++) {
            NotificationLog.add(new Notification("f", null, "m" + i, i));
        }
        assertEquals(2000, NotificationLog.countForFlag("f"));
        // Newest first: m2000 is at index 0 and m1 at index 1999.
        assertEquals("m2000", NotificationLog.getForFlag("f").get(0).messageText);
        assertEquals("m1", NotificationLog.getForFlag("f").get(1999).messageText);
    }
}
