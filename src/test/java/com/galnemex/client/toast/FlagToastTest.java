/*
 * Tests FlagToast on its own, with flags built directly rather than through FlagManager: which
 * lines it draws, and when the state from method_61988 switches from field_2210 to field_2209.
 */
package com.galnemex.client.toast;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galnemex.client.ModTestBase;
import com.galnemex.client.flag.ChatFlag;

import java.util.List;

import net.minecraft.class_368;
import net.minecraft.class_374;

import org.junit.jupiter.api.Test;

class FlagToastTest extends ModTestBase {

    private static ChatFlag unsaved(String pattern) {
        // Built with the constructor, so the flag is neither added to FlagManager nor saved.
        return new ChatFlag(List.of(pattern), false, false, true);
    }

    @Test
    void showsALinePerFlagForThreeFlagsAtMostCountingRepeats() {
        FlagToast toast = new FlagToast();
        ChatFlag first = unsaved("a");
        toast.registerTrigger(first);
        for (String pattern : List.of("b", "c", "d")) {
            toast.registerTrigger(unsaved(pattern));
        }
        // A repeat of the first flag is counted even after three others; d, the fourth flag, gets
        // no line.
        toast.registerTrigger(first);
        assertEquals(List.of("a triggered x2", "b triggered", "c triggered"), toastLines(toast));
        // With three lines drawn, method_29050 gives 39.
        assertEquals(39, toast.method_29050());
    }

    @Test
    void hidesThreeSecondsTimesTheMultiplierAfterTheLastTrigger() {
        // A multiplier of 2.0 makes the display time 3 s * 2 = 6000 ms.
        class_374 slowToasts = new class_374() {
            @Override
            public double method_48221() {
                return 2.0;
            }
        };
        FlagToast toast = new FlagToast();
        ChatFlag flag = unsaved("a");
        toast.registerTrigger(flag);
        // The time counts from the first update after a trigger: 1000 + 6000 = 7000, so the toast
        // is still field_2210 at 5000.
        toast.method_61989(slowToasts, 1_000);
        toast.method_61989(slowToasts, 5_000);
        assertEquals(class_368.class_369.field_2210, toast.method_61988());
        // A new trigger restarts the count at the next update, 6500, so it holds until 12500 - 1
        // and switches at 6500 + 6000 = 12500.
        toast.registerTrigger(flag);
        toast.method_61989(slowToasts, 6_500);
        toast.method_61989(slowToasts, 12_499);
        assertEquals(class_368.class_369.field_2210, toast.method_61988());
        toast.method_61989(slowToasts, 12_500);
        assertEquals(class_368.class_369.field_2209, toast.method_61988());
    }
}
