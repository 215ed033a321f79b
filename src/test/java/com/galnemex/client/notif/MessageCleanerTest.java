/*
 * Checks MessageCleaner.parse, which strips formatting codes and outer spaces and takes a leading
 * <name> as the sender only when none is given or the name matches the given one.
 */
package com.galnemex.client.notif;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galnemex.client.notif.MessageCleaner.ParsedMessage;

import org.junit.jupiter.api.Test;

class MessageCleanerTest {

    @Test
    void parseSplitsOffTheEmbeddedNameOnlyWhenThereIsNoSenderOrItNamesTheSender() {
        // Upper-case §R is stripped too, the space after the name goes, the inner newline stays
        // and the trailing space is trimmed.
        assertEquals(new ParsedMessage("Alex", "hi\nthere"), MessageCleaner.parse("§e<Alex>§R  hi\nthere ", null));
        // The match ignores case, and the given sender's spelling "alex" is kept.
        assertEquals(new ParsedMessage("alex", "hi"), MessageCleaner.parse("<Alex> hi", "alex"));
        // A different embedded name leaves the text whole.
        assertEquals(new ParsedMessage("Bob", "<Alex> hi"), MessageCleaner.parse("<Alex> hi", "Bob"));
        // With no <name> there is no sender, and the text only loses its codes and outer spaces.
        assertEquals(new ParsedMessage(null, "plain text"), MessageCleaner.parse(" plain §ktext ", null));
    }
}
