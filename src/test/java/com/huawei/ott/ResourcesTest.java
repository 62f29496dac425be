/*
 * Checks that the isPad boolean resource is false under Robolectric's default configuration and
 * true when the sw600dp qualifier selects the pad resources.
 */
package com.huawei.ott;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.huawei.megacable.R;

/** The build hands Robolectric the app's own manifest and resources: phone and pad read isPad apart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void phoneIsNotPad() {
        assertFalse(RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.isPad));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padIsPad() {
        assertTrue(RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.isPad));
    }
}
