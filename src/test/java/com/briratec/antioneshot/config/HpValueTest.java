/*
 * Checks how a remain-HP setting string resolves against max health, as points or as a percentage,
 * and when it falls back.
 */
package com.briratec.antioneshot.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HpValueTest {

    @Test
    void absoluteIsPointsWhateverTheMaxHp() {
        assertEquals(2.5f, HpValue.parse("2.5", 1f).resolve(40f));
    }

    @Test
    void percentOfMaxRoundsUpToAtLeastOne() {
        assertEquals(10f, HpValue.parse(" 50% ", 2f).resolve(20f));
        // 4% of 30 is 1.2, rounded up to 2.
        assertEquals(2f, HpValue.parse("4%", 3f).resolve(30f));
        // 0% of 20 is 0, raised to the minimum of 1.
        assertEquals(1f, HpValue.parse("0%", 3f).resolve(20f));
    }

    @Test
    void blankInvalidZeroOrNegativeFallBackToTheDefaultPoints() {
        for (String raw : new String[] {null, "  ", "abc", "x%", "0", "-3"}) {
            assertEquals(4f, HpValue.parse(raw, 4f).resolve(100f), String.valueOf(raw));
        }
    }
}
