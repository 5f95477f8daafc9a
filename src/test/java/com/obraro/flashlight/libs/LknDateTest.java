/*
 * Checks lknDate.sinceText, which spells out the time elapsed since a Unix second using the given
 * unit words and omits units whose count is zero.
 */
package com.obraro.flashlight.libs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LknDateTest {

    /**
     * The order is days, hours, minutes, seconds, then the closing word.
     */
    private static final String[] UNITS = {"days", "hours", "minutes", "seconds", "ago"};

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** Retries when the clock ticks to the next second during the call. */
    private static String since(int secondsAgo) {
        int now;
        String text;
        // If the second changes between reading the clock and the call, the elapsed time could be
        // one second off, so the pair is repeated until both reads agree.
        do {
            now = now();
            text = lknDate.getInstance().sinceText(now - secondsAgo, UNITS);
        } while (now != now());
        return text;
    }

    @Test
    public void sinceTextNamesEachUnitAndLeavesOutZeros() {
        // 90061 is 86400 + 3600 + 60 + 1, one of each unit. 7205 is 2 × 3600 + 5, so minutes and
        // days are left out. Zero leaves only the closing word.
        assertEquals("1 days 1 hours 1 minutes 1 seconds ago", since(90061));
        assertEquals("2 hours 5 seconds ago", since(7205));
        assertEquals("ago", since(0));
    }
}
