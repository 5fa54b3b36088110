/*
 * Supplies the Android-specific pieces the core needs: event targets, logcat logging, a user
 * agent, background threads, SQL-backed persistent caches and a credential store. It holds only
 * the application context and a map of caches, so repeated requests for the same directory and
 * session get back one shared cache object.
 */
package com.telteria.client.android;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.telteria.client.CredentialStore;
import com.telteria.client.EventTarget;
import com.telteria.client.Logger;
import com.telteria.client.SyncReference;
import com.telteria.client.core.CoreContext;
import com.telteria.client.core.PersistentCache;
import com.telteria.client.core.Platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidPlatform implements Platform {

    /**
     * Keyed by directory plus session persistence key; only read and written inside the
     * synchronized getPersistentCache.
     */
    private final Map<String,SqlPersistentCache> caches = new HashMap<String, SqlPersistentCache>();

    private final Context context;

    public AndroidPlatform(Context context) {
        // Make sure we don't remember an activity context.
        this.context = context.getApplicationContext();
    }

    @Override
    public EventTarget createEventTarget(CoreContext ctx) {
        return new AndroidEventTarget();
    }

    @Override
    public Logger createLogger(CoreContext ctx, Logger.Level logLevel, List<String> enabledComponents) {
        return new AndroidLogger(logLevel, enabledComponents);
    }

    @Override
    public String getUserAgent(CoreContext ctx) {
        // For example, SDK level 30 yields "30/Android".
        return Build.VERSION.SDK_INT + "/Android";
    }

    @Override
    public void runInBackground(CoreContext ctx, final Runnable runnable) {
        new Thread() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    Log.e("SyncReference", "An unexpected error occurred. Please contact support@vendor.example. Details: " + t.getMessage());
                    // Wrapping and rethrowing makes the failure end this thread as an uncaught
                    // exception after it has been logged.
                    throw new RuntimeException(t);
                }
            }

        }.start();
    }

    @Override
    public String getPlatformVersion() {
        return "android-" + SyncReference.getSdkVersion();
    }

    @Override
    public synchronized PersistentCache getPersistentCache(CoreContext ctx, String directory) {
        // Directory "db" with session key "s1" gives "db_s1", which is also passed to a newly
        // created cache.
        String key = directory + "_" + ctx.getSessionPersistenceKey();
        SqlPersistentCache cache = caches.get(key);
        if (cache == null) {
            cache = new SqlPersistentCache(context,ctx,key);
            caches.put(key,cache);
        }
        return cache;
    }

    @Override
    public CredentialStore createCredentialStore(CoreContext ctx) {
        return new AndroidCredentialStore(context);
    }

}
