package com.huawei.ott.module.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.huawei.ott.AppTestBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Driving screens: waits while the clock moves, taps on list rows, the screen the app opens next. */
public abstract class UiTestBase extends AppTestBase {

    /** Like waitFor, with the clock moving on, so delayed messages and layout passes run too. */
    protected static void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            advance(20);
            return condition.getAsBoolean();
        });
    }

    /** Lets the app's delayed messages (such as the pause after typing) run. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits out the app's guards against quick repeated taps (at most 2.5 s, on the wall clock). */
    protected static void idleClicks() {
        pause(2600);
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits for the app to start its next screen, which must be of the given class. */
    protected Intent opened(Class<?> cls) {
        Intent[] next = new Intent[1];
        await(cls.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next screen, as the system would start it. */
    protected <T extends Activity> T launchNext(Class<T> cls) {
        return launch(cls, opened(cls));
    }
}
