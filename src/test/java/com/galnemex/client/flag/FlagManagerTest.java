/*
 * Checks how FlagManager matches text against its flags' patterns, plain or regex and with or
 * without case, and how load upgrades an old file layout, each test starting from the empty flag
 * list ModTestBase writes.
 */
package com.galnemex.client.flag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnemex.client.ModTestBase;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class FlagManagerTest extends ModTestBase {

    @Test
    void plainPatternsMatchAnywhereWithTheirCaseRuleAndEmptyOnesMatchNothing() {
        // The empty pattern must not make anyCase match every message, and the flag added without
        // patterns must never match.
        ChatFlag anyCase = FlagManager.add(List.of("", "Give"), false, false, true);
        ChatFlag exactCase = FlagManager.add(List.of("Give"), false, true, true);
        FlagManager.add(List.of(), false, false, true);
        // Matches come back in the order the flags were added.
        assertEquals(List.of(anyCase, exactCase), FlagManager.allMatches("a Give here"));
        assertEquals(List.of(anyCase), FlagManager.allMatches("a GIVE here"));
        assertEquals(List.of(), FlagManager.allMatches("nothing"));
    }

    @Test
    void regexSkipsInvalidPatternsAndIsCompiledAgainAfterAnUpdate() {
        // "([" fails to compile; the flag still matches through its other pattern, and "GOOOD"
        // matches only because case is ignored.
        ChatFlag flag = FlagManager.add(List.of("([", "go+d"), true, false, true);
        assertEquals(List.of(flag), FlagManager.allMatches("so GOOOD"));
        // If the old compiled "go+d" were kept after the update, "so good" would still match.
        FlagManager.update(flag, List.of("ba+d"), true, false, true);
        assertEquals(List.of(), FlagManager.allMatches("so good"));
        assertEquals(List.of(flag), FlagManager.allMatches("too baad"));
    }

    @Test
    void theLegacyPatternMovesIntoPatternsOnLoad() throws IOException {
        write("flags.json", "[{\"id\":\"old\",\"pattern\":\"legacy\",\"enabled\":true}]");
        FlagManager.load();
        assertEquals(List.of("legacy"), FlagManager.getById("old").patterns);
        // load also rewrites the file in the new layout, with "patterns" in place of "pattern".
        assertTrue(read("flags.json").contains("\"patterns\""));
        assertFalse(read("flags.json").contains("\"pattern\""));
    }
}
