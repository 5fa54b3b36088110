/*
 * Manages one app's realtime session. Public calls are queued onto the context's run loop, where
 * the listener lists, views, outbox and ack handlers change; connection fields are guarded by the
 * Repo's monitor because connector callbacks arrive on other threads. Each request gets an
 * increasing id and stays in the outbox until an ack with that id arrives, and every new ready
 * connection re-sends all listens and outbox entries. An incoming value updates the view at its
 * path, then the persistent cache, then each listener through the event target. A transaction
 * sends a compare-and-set and runs the handler again with the server's value when told its guess
 * was stale.
 */
package com.telteria.client.core;

import com.telteria.client.DataSnapshot;
import com.telteria.client.MutableData;
import com.telteria.client.ServerValue;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.Transaction;
import com.telteria.client.ValueEventListener;
import com.telteria.client.core.view.CacheUpdate;
import com.telteria.client.core.view.ViewCache;
import com.telteria.client.realtime.RealtimeConnection;
import com.telteria.client.realtime.RealtimeConnector;
import com.telteria.client.snapshot.ChildKey;
import com.telteria.client.snapshot.Node;
import com.telteria.client.snapshot.NodeFactory;
import com.telteria.client.utilities.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One app's connection and the state kept for it: listeners by location, the server's value at each
 * listened location, and requests waiting for the server's ack. That state lives on the context's
 * run loop; listener callbacks go to the context's event target.
 *
 * Connecting: LookupCache gives the hosts; one RealtimeConnector per host, started 500 ms apart;
 * the first to be ready wins and the others stop. When every host has failed, or the connection is
 * lost, the hosts are looked up again with the failed ones named.
 *
 * Messages sent (all with "a" the action and "p" the path): l listen, u unlisten, and with a request
 * id "r" and data "d", acked by the server: m merge, t compare-and-set (with "h" the value expected),
 * op/om/oc on-disconnect set, merge and cancel. Received ("t" the type): d the value at a listened
 * path, ack (with "s" the status; "c" and "m" on failure, "d" the current value when stale).
 */
public class Repo implements LookupCache.LookupCallback, RealtimeConnector.ConnectorCallback,
        RealtimeConnection.ConnectionListener {

    /**
     * Stale replies are retried up to this many times. Counting retries from 0, the handler runs
     * at most 26 times before a maxretries error ends the transaction.
     */
    private static final int MAX_TRANSACTION_RETRIES = 25;

    /**
     * Called on the run loop with the ack's status "s" and the whole ack message.
     */
    private interface AckHandler {
        void onAck(String status, Map<String, Object> ack);
    }

    private final ConnectionConfig config;
    private final CoreContext ctx;
    private final Logger2 logger;
    private final PersistentCache persistentCache;

    /**
     * Listeners per location; the location stays listened to on the server while its list is
     * non-empty.
     */
    private final Map<Path, List<ValueEventListener>> listeners = new HashMap<Path, List<ValueEventListener>>();
    /**
     * Listeners added as once; raise removes them after their first value.
     */
    private final Set<ValueEventListener> single = new HashSet<ValueEventListener>();
    /**
     * Last server value per listened location, created and removed together with that location's
     * listener list.
     */
    private final Map<Path, ViewCache> views = new HashMap<Path, ViewCache>();
    /**
     * Unacked requests by id; the TreeMap keeps them in id order, so a re-send after reconnecting
     * keeps the order they were issued.
     */
    private final TreeMap<Long, Map<String, Object>> outbox = new TreeMap<Long, Map<String, Object>>();
    /**
     * Holds an entry only for requests given a handler; updateChildren passes none.
     */
    private final Map<Long, AckHandler> ackHandlers = new HashMap<Long, AckHandler>();
    /**
     * Starts above the largest kept write id, so restored writes and new requests never share an
     * id.
     */
    private long nextRequestId;
    /**
     * Server time minus local time, measured when the connection became ready; 0 until then.
     */
    private long serverTimeOffset;
    /**
     * Set true only in onReady; while it is false, send drops messages and they wait in the outbox
     * until onReady re-sends them.
     */
    private boolean ready;

    private final List<RealtimeConnector> connectors = new ArrayList<RealtimeConnector>();
    private final List<String> failedHosts = new ArrayList<String>();
    private RealtimeConnection connection;
    /**
     * Index of the connector whose connection is in use, or -1.
     */
    private int winner = -1;
    /**
     * Host of the winning connection; onDisconnect adds it to the failed hosts.
     */
    private String winnerHost;
    /**
     * While set, onSuccess starts no connectors, onConnected closes new connections and lost
     * failures start no new lookup.
     */
    private boolean interrupted;

    /**
     * Writes kept by the persistent cache from an earlier run go out again once connected.
     */
    Repo(ConnectionConfig config, CoreContext ctx) {
        this.config = config;
        this.ctx = ctx;
        this.logger = ctx.getLogger("repo");
        this.persistentCache = ctx.getPersistentCache();
        // getUserWrites returns a raw List, so each element is cast to UserWrite.
        for (Object kept : persistentCache.getUserWrites()) {
            PersistentCache.UserWrite write = (PersistentCache.UserWrite) kept;
            // Each kept write is re-sent as a merge under its original id, so its ack removes the
            // matching saved row.
            Map<String, Object> message = message("m", write.path, write.merge.getValue());
            message.put("r", write.id);
            outbox.put(write.id, message);
            // Example: kept ids 3 and 7 leave nextRequestId at 8.
            nextRequestId = Math.max(nextRequestId, write.id + 1);
        }
        // Connecting starts here, so restored writes go out once the first connection is ready.
        connect();
    }

    public void scheduleNow(Runnable runnable) {
        ctx.getRunLoop().scheduleNow(runnable);
    }

    public void addEventListener(final Path path, final ValueEventListener listener, final boolean once) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                List<ValueEventListener> list = listeners.get(path);
                if (list == null) {
                    list = new ArrayList<ValueEventListener>();
                    listeners.put(path, list);
                    ViewCache view = new ViewCache();
                    // A kept value seeds the view only when the cache reports it fully
                    // initialized; otherwise the view waits for the server's value.
                    CacheUpdate cached = persistentCache.serverCache(path, view);
                    if (cached.isFullyInitialized()) {
                        view.update(cached.getIndexedNode().getNode());
                    }
                    views.put(path, view);
                    // send drops this while not ready; onReady re-sends a listen for every path in
                    // listeners.
                    send(message("l", path, null));
                }
                list.add(listener);
                // Marked before the raise below, so a once listener on a view that is already
                // complete is removed right after its first value.
                if (once) {
                    single.add(listener);
                }
                ViewCache view = views.get(path);
                if (view.isComplete()) {
                    raise(path, listener, view.getNode());
                }
            }
        });
    }

    public void removeEventListener(final Path path, final ValueEventListener listener) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a once listener removed before any value arrives does not stay
                // in the set.
                single.remove(listener);
                removeListener(path, listener);
            }
        });
    }

    /**
     * Server values are filled in with the server's time, then the write is kept until acked.
     */
    public void updateChildren(final Path path, final CompoundWrite write) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                // Fills the server-time placeholder with local time corrected by serverTimeOffset;
                // local 1000 ms with offset 250 gives 1250.
                Map<String, Object> serverValues = new HashMap<String, Object>();
                serverValues.put(ServerValue.TIMESTAMP.get(ServerValues.SERVER_VALUE_KEY),
                        System.currentTimeMillis() + serverTimeOffset);
                CompoundWrite resolved = ServerValues.resolveWrite(write, serverValues);
                // No ack handler: on ack the write just leaves the outbox and the persistent
                // cache.
                long id = request(message("m", path, resolved.getValue()), null);
                // Saved under the id request just took, so onAck's removeUserWrite deletes this
                // row.
                persistentCache.saveUserMerge(path, resolved, id);
            }
        });
    }

    /**
     * The handler first sees the value listened to at the path, or null; a stale guess is retried
     * with the server's current value.
     */
    public void startTransaction(final Path path, final Transaction.Handler handler) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                ViewCache view = views.get(path);
                // Without a complete view at the path, the handler starts from an empty node, and
                // that empty node's value is sent as the expected value.
                Node current = view != null && view.isComplete() ? view.getNode() : NodeFactory.emptyNode();
                runTransaction(path, handler, current, 0);
            }
        });
    }

    private void runTransaction(final Path path, final Transaction.Handler handler, final Node current, final int retries) {
        // Checked before the handler runs, so the handler never runs at a retry count of 26.
        if (retries > MAX_TRANSACTION_RETRIES) {
            completeTransaction(handler, SyncError.fromStatus("maxretries"), false, path, current);
            return;
        }
        final Transaction.Result result;
        try {
            result = handler.doTransaction(new MutableData(current));
        } catch (RuntimeException e) {
            completeTransaction(handler, SyncError.fromException(e), false, path, current);
            return;
        }
        // An aborted result completes as not committed and with no error, reporting the value the
        // handler saw.
        if (!result.isSuccess()) {
            completeTransaction(handler, null, false, path, current);
            return;
        }
        Map<String, Object> message = message("t", path, result.getNode().getValue());
        // The value the handler started from, sent as the compare-and-set's expected value.
        message.put("h", current.getValue());
        request(message, new AckHandler() {
            @Override
            public void onAck(String status, Map<String, Object> ack) {
                if ("ok".equals(status)) {
                    completeTransaction(handler, null, true, path, result.getNode());
                } else if ("datastale".equals(status)) {
                    // A stale reply carries the server's value in d, which becomes the next
                    // starting value, with the retry count raised by one.
                    runTransaction(path, handler, NodeFactory.fromValue(ack.get("d")), retries + 1);
                } else {
                    // Any other status fails with the ack's code and message and reports the
                    // starting value.
                    completeTransaction(handler, error(ack), false, path, current);
                }
            }
        });
    }

    private void completeTransaction(final Transaction.Handler handler, final SyncError error,
                                     final boolean committed, Path path, Node node) {
        // The snapshot's key is the path's last segment, null at the root; it is built on the run
        // loop and the callback then runs on the event target.
        final DataSnapshot snapshot = new DataSnapshot(path.getBack(), node);
        ctx.getEventTarget().postEvent(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(error, committed, snapshot);
            }
        });
    }

    public void onDisconnectSetValue(Path path, Node node, SyncReference.CompletionListener listener) {
        // Stays in the outbox until acked; the listener, if one is given, hears the ack's status.
        request(message("op", path, node.getValue()), completion(listener));
    }

    public void onDisconnectUpdate(Path path, Map<ChildKey, Node> children,
                                   SyncReference.CompletionListener listener, Map updateKeyValues) {
        // Child keys become their string form and nodes their plain values, forming the om data
        // map.
        Map<String, Object> values = new HashMap<String, Object>();
        for (Map.Entry<ChildKey, Node> child : children.entrySet()) {
            values.put(child.getKey().asString(), child.getValue().getValue());
        }
        request(message("om", path, values), completion(listener));
    }

    public void onDisconnectCancel(Path path, SyncReference.CompletionListener listener) {
        request(message("oc", path, null), completion(listener));
    }

    /**
     * Drops the connection until resume; the server runs this client's on-disconnect writes.
     */
    public void interrupt() {
        // Connection fields change under the monitor because connector callbacks read them on
        // other threads.
        synchronized (this) {
            interrupted = true;
            connection = null;
            winner = -1;
            // Stopped connectors are cleared, so resume finds an empty list and connects again.
            stopConnectors();
        }
        // With ready false, send holds back every request in the outbox until a new connection is
        // ready.
        ready = false;
    }

    public void resume() {
        synchronized (this) {
            interrupted = false;
            // Connects only when no connectors remain; if a lookup is still pending, onSuccess
            // ignores the second result once connectors exist.
            if (connectors.isEmpty()) {
                connect();
            }
        }
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    private void connect() {
        // The failed hosts are copied on this thread, so the lookup names the hosts that had
        // failed at this point.
        final List<String> tried = new ArrayList<String>(failedHosts);
        // The lookup runs on a background thread and answers through onSuccess or onError.
        ctx.getPlatform().runInBackground(ctx, new Runnable() {
            @Override
            public void run() {
                LookupCache.getInstance().lookup(config.appId, tried, Repo.this);
            }
        });
    }

    private void stopConnectors() {
        for (RealtimeConnector connector : connectors) {
            connector.stop();
        }
        connectors.clear();
    }

    @Override
    public void onSuccess(final List<String> hosts) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                synchronized (Repo.this) {
                    // Ignored while interrupted, or when an earlier lookup has already started
                    // connectors.
                    if (interrupted || !connectors.isEmpty()) {
                        return;
                    }
                    // The new host list starts with no failures counted against it.
                    failedHosts.clear();
                    for (int i = 0; i < hosts.size(); i++) {
                        // Connector i waits i × 500 ms, so three hosts start at 0, 500 and 1000
                        // ms; the index tells later callbacks which connector reported.
                        RealtimeConnector connector = new RealtimeConnector(i * 500L, i, Repo.this);
                        connectors.add(connector);
                        connector.start(hosts.get(i), ctx, config, Repo.this);
                    }
                }
            }
        });
    }

    @Override
    public void onError(SyncError syncError) {
        logger.debug("Lookup failed: " + syncError);
    }

    /**
     * Runs on the socket's event thread, as every connector's events do, so the losers are stopped
     * before they can report ready.
     */
    @Override
    public synchronized void onConnected(int index, String host, RealtimeConnection connection) {
        // Closes a connection that arrives while interrupted, after another connector won, or from
        // an index no longer in the list.
        if (interrupted || this.connection != null || index >= connectors.size()) {
            connection.close();
            return;
        }
        // The connection is held but carries nothing until onReady sets ready.
        this.connection = connection;
        winner = index;
        winnerHost = host;
        failedHosts.clear();
        // Every other connector is stopped; the winner stays in the list, so resume and the
        // failure count still see it.
        for (int i = 0; i < connectors.size(); i++) {
            if (i != index) {
                connectors.get(i).stop();
            }
        }
    }

    @Override
    public void onFailed(final int index, final String host) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                synchronized (Repo.this) {
                    failedHosts.add(host);
                    // The winner failing means the live connection is gone, so all connection
                    // state is reset and a new lookup starts.
                    if (index == winner) {
                        lost();
                    } else if (connection == null && failedHosts.size() >= connectors.size()) {
                        stopConnectors();
                        if (!interrupted) {
                            connect();
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets all connection state, then looks up again with failedHosts naming the lost hosts,
     * unless interrupted.
     */
    private synchronized void lost() {
        ready = false;
        connection = null;
        winner = -1;
        stopConnectors();
        if (!interrupted) {
            connect();
        }
    }

    @Override
    public void onReady(final long timestamp) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                // Example: server timestamp 5000 with local clock 4800 gives an offset of 200,
                // which is added to local time when filling server timestamps.
                serverTimeOffset = timestamp - System.currentTimeMillis();
                ready = true;
                // Every active listen and every unacked request goes out again, requests in id
                // order; ready is set first so send lets them through.
                for (Path path : listeners.keySet()) {
                    send(message("l", path, null));
                }
                for (Map<String, Object> request : outbox.values()) {
                    send(request);
                }
            }
        });
    }

    @Override
    public void onDataMessage(final Map<String, Object> message) {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                // Messages of any other type are ignored.
                if ("ack".equals(message.get("t"))) {
                    onAck(message);
                } else if ("d".equals(message.get("t"))) {
                    // The path arrives as a string and is parsed again, so it matches the Path
                    // keys in views.
                    onData(new Path((String) message.get("p")), NodeFactory.fromValue(message.get("d")));
                }
            }
        });
    }

    @Override
    public void onDisconnect() {
        scheduleNow(new Runnable() {
            @Override
            public void run() {
                synchronized (Repo.this) {
                    // The lost host is named as failed so the next lookup can avoid it.
                    failedHosts.add(winnerHost);
                    lost();
                }
            }
        });
    }

    @Override
    public void onInterrupted(String reason) {
        logger.debug("Interrupted by the server: " + reason);
        // An interruption by the server is handled as a lost connection.
        onDisconnect();
    }

    /**
     * A value equal to the one already raised raises nothing.
     */
    private void onData(Path path, Node node) {
        ViewCache view = views.get(path);
        // Values for paths no longer listened to are dropped.
        if (view == null || (view.isComplete() && node.equals(view.getNode()))) {
            return;
        }
        view.update(node);
        // Stored before listeners are called, so a later run can start from this value.
        persistentCache.updateServerCache(path, node, view);
        // Iterates a copy because raise removes once listeners from this list; the list exists
        // because views and listeners entries are added and removed together.
        for (ValueEventListener listener : new ArrayList<ValueEventListener>(listeners.get(path))) {
            raise(path, listener, node);
        }
    }

    private void onAck(Map<String, Object> ack) {
        // r is read as a Number because the decoded message may hold an Integer or a Long.
        long id = ((Number) ack.get("r")).longValue();
        // An ack for an unknown or already acked id changes nothing, so a repeated ack never calls
        // a handler twice.
        if (outbox.remove(id) == null) {
            return;
        }
        // Done for every acked request; only merges were saved, so for other requests no row is
        // deleted.
        persistentCache.removeUserWrite(id);
        AckHandler handler = ackHandlers.remove(id);
        if (handler != null) {
            handler.onAck((String) ack.get("s"), ack);
        }
    }

    private AckHandler completion(final SyncReference.CompletionListener listener) {
        // With no listener the request is still sent and acked, but nothing is posted.
        if (listener == null) {
            return null;
        }
        return new AckHandler() {
            @Override
            public void onAck(String status, Map<String, Object> ack) {
                // The error is built on the run loop; only the callback runs on the event target.
                final SyncError error = "ok".equals(status) ? null : error(ack);
                ctx.getEventTarget().postEvent(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(error);
                    }
                });
            }
        };
    }

    private static SyncError error(Map<String, Object> ack) {
        // Status, message and numeric code come from the ack's s, m and c fields.
        return SyncError.fromStatus((String) ack.get("s"), (String) ack.get("m"), ((Number) ack.get("c")).intValue());
    }

    private void raise(Path path, final ValueEventListener listener, Node node) {
        // A once listener is removed before its callback is posted, so it never gets a second
        // value, and its location may be unlistened here.
        if (single.remove(listener)) {
            removeListener(path, listener);
        }
        final DataSnapshot snapshot = new DataSnapshot(path.getBack(), node);
        ctx.getEventTarget().postEvent(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private void removeListener(Path path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        // Removing the last listener drops the view and sends an unlisten; removing a listener
        // that is not there does nothing.
        if (list != null && list.remove(listener) && list.isEmpty()) {
            listeners.remove(path);
            views.remove(path);
            send(message("u", path, null));
        }
    }

    private static Map<String, Object> message(String action, Path path, Object data) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("a", action);
        message.put("p", path.toString());
        // d is always set, to null for actions that carry no data.
        message.put("d", data);
        return message;
    }

    /**
     * Kept, and sent again on each new connection, until acked.
     */
    private long request(Map<String, Object> message, AckHandler handler) {
        // Ids grow by one per request and are not reused within a run.
        long id = nextRequestId++;
        message.put("r", id);
        outbox.put(id, message);
        if (handler != null) {
            ackHandlers.put(id, handler);
        }
        // Goes out now only if a connection is ready; otherwise it waits in the outbox for
        // onReady.
        send(message);
        return id;
    }

    private void send(Map<String, Object> message) {
        RealtimeConnection current;
        // The connection is read under the monitor because connector callbacks set it on other
        // threads.
        synchronized (this) {
            current = connection;
        }
        if (current != null && ready) {
            current.send(message);
        }
    }
}
