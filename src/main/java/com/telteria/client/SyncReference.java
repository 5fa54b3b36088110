package com.telteria.client;

import android.content.Context;

import com.telteria.client.android.AndroidPlatform;
import com.telteria.client.core.CompoundWrite;
import com.telteria.client.core.ConnectionConfig;
import com.telteria.client.core.CoreContext;
import com.telteria.client.core.LookupCache;
import com.telteria.client.core.Path;
import com.telteria.client.core.Repo;
import com.telteria.client.core.RepoManager;
import com.telteria.client.core.ValueValidation;
import com.telteria.client.snapshot.NodeFactory;
import com.telteria.client.utilities.encoding.JsonHelper;
import com.telteria.client.utilities.PathValidation;
import com.telteria.wilddogcore.utils.TelteriaAppUtil;

import java.util.Map;

/**
 * A location in the sync tree. References to one host share one Repo, which holds the listeners,
 * so a listener can be removed through any reference to its location.
 */
public class SyncReference {

    public interface CompletionListener {
        void onComplete(SyncError error);
    }

    /**
     * Set once by setAndroidContext and read by every reference made from a url.
     */
    private static CoreContext defaultConfig;

    private final Repo repo;
    private final Path path;

    /**
     * url is "scheme://host/path"; the host's first label is the app id.
     */
    SyncReference(String url) {
        int start = url.indexOf("//") + 2;
        int slash = url.indexOf('/', start);
        // No slash after the host makes the location the root.
        if (slash < 0) {
            slash = url.length();
        }
        ConnectionConfig config = new ConnectionConfig();
        config.host = url.substring(start, slash);
        config.appId = TelteriaAppUtil.getAppId(url);
        // The namespace is always the app id here.
        config.namespace = config.appId;
        this.repo = RepoManager.getRepo(getDefaultConfig(), config);
        this.path = new Path(url.substring(slash));
    }

    SyncReference(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    /**
     * The first context given makes the default config; later calls keep it.
     */
    public static synchronized void setAndroidContext(Context context) {
        if (defaultConfig == null) {
            LookupCache.init(context.getApplicationContext());
            defaultConfig = new CoreContext(new AndroidPlatform(context));
        }
    }

    /**
     * Synchronized like the setter, so another thread sees the config once it is set.
     */
    public static synchronized CoreContext getDefaultConfig() {
        return defaultConfig;
    }

    public static void goOnline() {
        RepoManager.resume(getDefaultConfig());
    }

    public static void goOffline() {
        RepoManager.interrupt(getDefaultConfig());
    }

    public static String getSdkVersion() {
        return TelteriaSync.getSdkVersion();
    }

    public SyncReference child(String pathString) {
        // pathString may hold several segments, such as "a/b"; empty segments are dropped.
        return new SyncReference(repo, path.child(new Path(pathString)));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // The listener is registered later, on the run loop; it is returned so it can be removed
        // later.
        repo.addEventListener(path, listener, false);
        return listener;
    }

    /**
     * The listener gets the first complete value and is then removed.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addEventListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeEventListener(path, listener);
    }

    /**
     * Each key is a path below this location; the other children stay as they are.
     */
    public void updateChildren(Map<String, Object> update) {
        PathValidation.validateWritable(path);
        ValueValidation.validateWritable(path, update);
        // CompoundWrite does not change; addWrite returns a new one, so write must be reassigned.
        CompoundWrite write = CompoundWrite.emptyWrite();
        try {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                // Keys keep their map order; a key given twice after normalising, such as "a" and
                // "/a", keeps the later value.
                write = write.addWrite(new Path(entry.getKey()), NodeFactory.fromValue(JsonHelper.getObjectMapper().convertValue(entry.getValue(), Object.class)));
            }
        } catch (IllegalArgumentException e) {
            // Jackson's convertValue throws IllegalArgumentException when a value cannot be
            // converted.
            throw new SnapshotParseException("Failed to parse to snapshot", e);
        }
        // Server values are filled in on the run loop, not here.
        repo.updateChildren(path, write);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(repo, path);
    }

    /**
     * doTransaction runs on the run loop, once per attempt; onComplete runs on the event target.
     */
    public void runTransaction(Transaction.Handler handler) {
        repo.startTransaction(path, handler);
    }

    /**
     * References to one location of one host are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SyncReference && repo == ((SyncReference) o).repo && path.equals(((SyncReference) o).path);
    }

    @Override
    public int hashCode() {
        // Uses the path alone; equal references have equal paths, so this agrees with equals.
        return path.hashCode();
    }
}
