package com.telteria.client;

import android.text.TextUtils;

import com.telteria.client.utilities.Preconditions;
import com.telteria.wilddogcore.TelteriaApp;
import com.telteria.wilddogcore.utils.TelteriaAppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per app name, kept for the life of the process; its base URL comes from the app's
 * sync URL, not the name.
 */
public class TelteriaSync {

    private String url;
    private static String appId;

    private static final Map<String, TelteriaSync> instances = new HashMap<String, TelteriaSync>();

    /**
     * Uses the default app; the context is set before the lookup so references built from the
     * result have one.
     */
    public static TelteriaSync getInstance() {
        SyncReference.setAndroidContext(TelteriaApp.getInstance().getApplicationContext());
        return getOrCreate(TelteriaApp.getInstance().getName());
    }

    public static synchronized TelteriaSync getInstance(TelteriaApp telteriaApp) {
        String appId = telteriaApp.getName();
        Preconditions.checkNotEmpty(appId,"appId can't be empty !");
        Preconditions.checkNotNull(telteriaApp.getApplicationContext(),"The Context can't be null !");
        SyncReference.setAndroidContext(telteriaApp.getApplicationContext());
        return getOrCreate(appId);
    }

    private static synchronized TelteriaSync getOrCreate(String appId) {
        // Runs on every call, even when a cached instance is returned, so getAppId reflects the
        // most recently requested app.
        TelteriaSync.appId = TelteriaAppUtil.getAppId(TelteriaApp.getInstance(appId).getTelteriaOptions().getSyncUrl());
        if (!instances.containsKey(appId)) {
            TelteriaSync telteria = new TelteriaSync(TelteriaSync.appId);
            instances.put(appId, telteria);
            return telteria;
        } else {
            return instances.get(appId);
        }
    }

    public static String getAppId() {
        return appId;
    }

    private TelteriaSync(String appId) {
        url = String.format("https://%s.wilddogio.com/",appId);
    }

    /**
     * Gets a {@link SyncReference} for the default root path in your Telteria database
     *
     * @return A reference to the root of your Telteria database
     */
    public SyncReference getReference() {
        if(TextUtils.isEmpty(url)) {
            throw new RuntimeException("Your TelteriaSync hasn't getInstance,please init it !");
        }
        return new SyncReference(url);
    }

    /**
     * Gets a {@link SyncReference} for the location at the specified relative path.
     *
     * @param path Path to a location in your Telteria database.
     * @return A reference for the location at the specified relative path.
     */
    public SyncReference getReference(String path) {
        if(TextUtils.isEmpty(url)) {
            throw new RuntimeException("Your TelteriaSync hasn't getInstance,please init it !");
        }
        if(TextUtils.isEmpty(path)) {
            throw new RuntimeException("Your path can't be empty !");
        }
        // Drops one leading slash so "/users" and "users" both give ".../users".
        if(path.startsWith("/")) {
            return new SyncReference(url + path.substring(1));
        }
        return new SyncReference(url + path);
    }

    /**
     * Gets a {@link SyncReference} for the location at the specified URL.
     *
     * @param url A URL to a path within your database.
     * @return A SyncReference for the provided URL.
     */
    public SyncReference getReferenceFromUrl(String url) {
        if(TextUtils.isEmpty(this.url)) {
            throw new RuntimeException("Your TelteriaSync hasn't getInstance,please init it !");
        }
        // The given URL is used as-is; this instance's base URL only serves the init check.
        return new SyncReference(url);
    }

    /**
     * Reconnects to the server.
     */
    public static void goOnline() {
        SyncReference.goOnline();
    }

    /**
     * Disconnects from the server.
     */
    public static void goOffline() {
        SyncReference.goOffline();
    }

    public synchronized void setLogLevel(Logger.Level logLevel) {
        // Changes the shared default config, so it applies to every instance.
        SyncReference.getDefaultConfig().setLogLevel(logLevel);
    }

    public synchronized void setPersistenceEnabled(boolean enabled) {
        SyncReference.getDefaultConfig().enablePersistence(enabled);
    }

    /**
     * Gets the {@link TelteriaApp} instance associated with your TelteriaSync.
     */
    public TelteriaApp getApp() {
        return TelteriaApp.getInstance();
    }

    public TelteriaApp getApp(String appId) {
        return TelteriaApp.getInstance(appId);
    }

    public static String getSdkVersion() {
        return "2.3.7";
    }
}
