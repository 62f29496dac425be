/*
 * Checks the rules startup depends on. A config saved to the files directory takes precedence over
 * the one shipped with the app, and a session saved by SessionStore can be read back by a new
 * store and deleted. reloaded clears ConfigUtil's static cache so each read behaves as after a
 * restart.
 */
package com.huawei.ott.vpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.huawei.ott.vpe.cache.SessionStore;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.http.Session;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the start rests on: where the server's address comes from, and the stored session. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    /**
     * The Robolectric application context, whose files directory holds the saved config.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** As after a restart of the app: the config is read again. */
    private static AppConfig reloaded(Context context) throws Exception {
        Field cached = ConfigUtil.class.getDeclaredField("config");
        cached.setAccessible(true);
        // Setting the static field to null makes the next getConfig read the config again instead
        // of returning the cached one.
        cached.set(null, null);
        return ConfigUtil.getConfig(context);
    }

    @Test
    public void savedConfigWinsOverShippedOne() throws Exception {
        // Deleting any saved file first makes sure the shipped config is what gets read.
        new File(context.getFilesDir(), "config.json").delete();
        AppConfig shipped = reloaded(context);
        assertEquals("http://127.0.0.1:18080/EPG/JSON/Login", shipped.getEdsURL());

        shipped.setEdsURL("http://127.0.0.1:1/EPG/JSON/Login");
        ConfigUtil.saveToFile(context, shipped);
        // The saved file is read back in place of the shipped address.
        assertEquals("http://127.0.0.1:1/EPG/JSON/Login", reloaded(context).getEdsURL());
    }

    @Test
    public void sessionIsStoredReadBackAndDeleted() {
        SessionStore store = new SessionStore(context);
        Session session = new Session();
        session.setSessionId("JSESSIONID=abc");
        store.saveSession(session);
        // A fresh store reads the session back, showing that it was persisted and not merely held
        // in the first instance.
        assertEquals("JSESSIONID=abc", new SessionStore(context).getSession().getSessionId());

        store.deleteSession();
        // After deletion, a new store returns null instead of an empty session.
        assertNull(new SessionStore(context).getSession());
    }
}
