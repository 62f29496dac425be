package com.huawei.ott.vpe.http;

import android.content.ComponentName;
import android.content.Context;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.cache.SessionStore;
import com.huawei.ott.vpe.config.ConfigInterface;
import com.huawei.ott.vpe.exception.UnhandleException;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

/**
 * Session, Context and Configuration Inside Application Service class.
 * 
 * 
 * @see Session
 * 
 */
public class SessionService {
    private static final String TAG = "SessionService";

    /**
     * Created lazily under the class lock. Every static accessor goes through it and holds the
     * class lock, but the instance methods take no lock of their own.
     */
    private static SessionService gInstance = null;

    private static ComponentName loginComponent = null;

    private Session session = null;

    private Context myContext = null;

    private ConfigInterface config = null;

    /**
     * Get application context, which is useful for perform Android operation required by context
     * parameter.
     * 
     * 
     * @return returns the application context previously set
     */
    public synchronized static Context getAppContext() {
        // Throws until setAppContext has been called with a non-null context.
        Context ctx = getInstance().getMyContext();
        if (ctx == null) {
            throw new UnhandleException("SessionService appContext is null!");
        }
        return ctx;
    }

    /**
     * Get Singleton Application Service class instance so that all operation of this instance can
     * be accessed globally.
     * 
     * 
     * @return SessionService instance
     */
    public synchronized static SessionService getInstance() {
        if (gInstance == null)
            gInstance = new SessionService();
        return gInstance;
    }

    /**
     * Get application configuration.
     * 
     * @return ConfigInterface instance required by application configuration
     * @see ConfigInterface
     */
    public ConfigInterface getConfig() {
        return this.config;
    }

    /**
     * Set application configuration.
     * 
     * @param parameter which need to be set to configuration
     * @see #getConfig()
     * 
     */
    public void setConfig(ConfigInterface parameter) {
        this.config = parameter;
    }

    private Context getMyContext() {
        return this.myContext;
    }

    private void setMyContext(Context context) {
        this.myContext = context;
    }

    /**
     * Set application context.
     * 
     * @param context which need to be set to application context
     * @see #getAppContext()
     */
    public synchronized static void setAppContext(Context context) {
        getInstance().setMyContext(context);
    }

    /**
     * Set login component from the given package and class name.
     * 
     * @param pkgName the login component package name
     * @param className the login component class name
     * @see #getLoginComponent()
     */
    public synchronized static void setLoginComponent(String pkgName, String className) {
        loginComponent = new ComponentName(pkgName, className);
    }

    /**
     * Get the login component previously set.
     * 
     * 
     * @return login component, or null if none was set
     */
    public synchronized static ComponentName getLoginComponent() {
        return loginComponent;
    }

    /**
     * Get current profile information of current user from the session.
     * 
     * @return Profile of the current session
     */
    public synchronized static Profile getProfile() {
        return getInstance().getSession().getProfile();
    }

    /**
     * 
     * query the current admin profile id.
     * 
     * @return the id of current admin profile.
     */
    public synchronized static String getAdminProfileId() {
        // Returns the id of the first profile whose type is 0. Returns null when the list is null,
        // empty, or has no such profile.
        String adminProfileId = null;
        List<Profile> profileList = getInstance().getSession().getProfileList();
        if (profileList != null) {
            for (Profile profile : profileList) {
                if (profile.getProfileType() == 0) { // Means admin profile.
                    adminProfileId = profile.getId();
                    break;
                }
            }
        }

        return adminProfileId;
    }

    /**
     * Commit session which replaces the stored session with the session held by this instance.
     * 
     * @see #getSession()
     * @see SessionStore
     */
    public void commitSession() {
        // Delete comes before save, so the store ends up holding only the session held here. This
        // reads the context field directly, so an unset context does not raise UnhandleException
        // here the way getAppContext would.
        SessionStore sessionStore = new SessionStore(getMyContext());
        sessionStore.deleteSession();
        sessionStore.saveSession(this.session);
    }

    /**
     * Get Session; loads the stored session if none is held, or creates a new one if nothing is
     * stored.
     * 
     * @return Session all parameter values
     * @see SessionStore
     */
    public Session getSession() {
        // The store is read only while no session is held. Once one is held, later calls return
        // that same object and never reread the store.
        if (this.session == null) {
            DebugLog.debug(TAG, "Session is null");
            SessionStore sessionStore = new SessionStore(getMyContext());
            this.session = sessionStore.getSession();
            if (this.session == null) {
                DebugLog.debug(TAG, "Session saved is null");
                // Nothing is stored yet, so start from an empty Session. This means getSession
                // never returns null.
                this.session = new Session();
            }
        }
        return this.session;
    }

    /**
     * Destroy session which deletes the stored session and drops the session held by this
     * instance.
     * 
     * @see #clearSession()
     * @see #commitSession()
     */
    public void destroySession() {
        SessionStore sessionStore = new SessionStore(getMyContext());
        sessionStore.deleteSession();
        // The store was just emptied, so the next getSession call finds nothing stored and starts
        // a new Session.
        this.session = null;
    }

    /**
     * Clear session which replaces the held session with a new one but does not delete the stored
     * session.
     * 
     * @see #destroySession()
     * 
     */
    public void clearSession() {
        // The stored copy stays until the next commitSession or destroySession. getSession will
        // not reread it, because a session is now held.
        this.session = new Session();
    }
}
