/*
 * Adds two waits to AppTestBase: one polls while moving the clock, the other outlasts the app's
 * quick-tap guards.
 */
package com.huawei.ott.module.search;

import com.huawei.ott.AppTestBase;

import java.util.function.BooleanSupplier;

/** Driving screens: waits while the clock moves, past the app's guards against quick repeated taps. */
public abstract class UiTestBase extends AppTestBase {

    /** Like waitFor, with the clock moving on, so delayed messages and layout passes run too. */
    protected static void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll moves the clock 20 ms before checking, so a message posted 300 ms ahead
            // has run by the fifteenth poll.
            pass(20);
            return condition.getAsBoolean();
        });
    }

    /** Waits out the app's guards against quick repeated taps (at most 2.5 s, on the wall clock). */
    protected static void idleClicks() {
        // 2600 ms leaves 100 ms over the 2.5 s guard.
        pause(2600);
    }
}
