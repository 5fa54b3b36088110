/*
 * Checks the app's sync calls end to end against the server reached through SyncServer.shared(),
 * whose tree the test reads and writes directly: value listeners, one-shot reads, child merges,
 * geo queries, disconnect writes, transactions, persisted writes and resuming after going offline.
 * Each test seeds the tree, attaches a listener or handler, then polls with await, which idles the
 * main looper so queued callbacks run. The tree and the initialised app are static and shared by
 * all tests, so each test uses its own keys, removes the listeners it added, and goes back online
 * in a finally block after going offline.
 */
package com.telteria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telteria.client.android.AndroidPlatform;
import com.telteria.client.core.ConnectionConfig;
import com.telteria.client.core.CoreContext;
import com.telteria.client.core.Path;
import com.telteria.client.core.Repo;
import com.telteria.client.core.RepoManager;
import com.telteria.wilddogcore.TelteriaApp;
import com.telteria.wilddogcore.TelteriaOptions;
import com.telteria.wildgeo.GeoLocation;
import com.telteria.wildgeo.GeoQueryEventListener;
import com.vellalor.client.tools.TelteriaController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.SyncServer;
import standin.SyncTree;

/**
 * The sync library against the stand-in sync server, as the app reaches it: through
 * TelteriaController where the app has a call, else through TelteriaSync's references. The test
 * writes into the server's tree as a driver's app would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncTest {
    /**
     * Static so the server tree is fetched and the app initialised once for the whole class; every
     * test writes into this same tree.
     */
    private static SyncTree tree;

    @Before
    public void startServer() throws Exception {
        if (tree == null) {
            tree = SyncServer.shared().tree();
            try {
                TelteriaApp.initializeApp(RuntimeEnvironment.getApplication(),
                        new TelteriaOptions.Builder().setSyncUrl("https://sync-app.example/").build());
            } catch (IllegalStateException alreadyInitialized) {
                // the app's own start did it
            }
        }
    }

    @Test
    public void valueListenerGetsTheValueAndThenAChange() throws Exception {
        // Numbers written into the tree come back as Long, so status 4 is read as 4L, while the
        // coordinate doubles stay doubles.
        tree.set("beijing/knights/k1", map("status", 4, "l", Arrays.asList(39.9, 116.4)));
        Values listener = new Values();
        // The test expects the knight listener to sit on beijing/knights/<id>, and the returned
        // reference is the one that takes the listener off again.
        SyncReference knight = TelteriaController.getInstance().setOrderlistener(TelteriaController.TelteriaKnight, "k1", listener);
        await(() -> listener.size() == 1);
        assertEquals(map("status", 4L, "l", Arrays.asList(39.9, 116.4)), listener.value(0));
        assertEquals("k1", listener.snapshots.get(0).getKey());

        // Writing one child fires the whole-node listener again with the full object.
        tree.set("beijing/knights/k1/status", 1);
        await(() -> listener.size() == 2);
        assertEquals(1L, ((Map<?, ?>) listener.value(1)).get("status"));
        knight.removeEventListener(listener);
    }

    @Test
    public void singleValueListenerFiresOnce() throws Exception {
        tree.set("beijing/knight_orders/o2/price_difference", 12);
        Values once = new Values();
        Values all = new Values();
        // A one-shot read and a lasting listener on the same child: the lasting one must see two
        // values while the one-shot sees one.
        TelteriaController.getInstance().queryordervalue("o2", "price_difference", once);
        SyncReference difference = TelteriaController.getInstance()
                .setOrdervaluelistener(TelteriaController.TelteriaKnightOrd, "o2", "price_difference", all);
        await(() -> all.size() == 1);
        tree.set("beijing/knight_orders/o2/price_difference", 13);
        // Waiting for the lasting listener's second event proves the change to 13 was delivered
        // before the one-shot count is checked.
        await(() -> all.size() == 2);
        assertEquals(1, once.size());
        // The stored number 12 is read back as the string "12".
        assertEquals("12", once.snapshots.get(0).getValue(String.class));
        difference.removeEventListener(all);
    }

    @Test
    public void removedListenerGetsNoMoreEvents() throws Exception {
        tree.set("beijing/orders/o3/status", "1");
        Values removed = new Values();
        Values kept = new Values();
        // Two listeners on the same order; removing one through its own reference must leave the
        // other attached.
        SyncReference removedOrder = TelteriaController.getInstance().setOrderlistener(TelteriaController.TelteriaDriverOrd, "o3", removed);
        SyncReference keptOrder = TelteriaController.getInstance().setOrderlistener(TelteriaController.TelteriaDriverOrd, "o3", kept);
        await(() -> removed.size() == 1 && kept.size() == 1);
        removedOrder.removeEventListener(removed);
        tree.set("beijing/orders/o3/status", "2");
        await(() -> kept.size() == 2);
        // The kept listener's second event shows the change was dispatched, so a count of 1 here
        // means the removed one was skipped.
        assertEquals(1, removed.size());
        keptOrder.removeEventListener(kept);
    }

    @Test
    public void updateChildrenReachesTheServerAndAnotherListener() throws Exception {
        tree.set("beijing/knight_orders/o4", map("status", "1"));
        Values other = new Values();
        SyncReference order = TelteriaController.getInstance().setOrderlistener(TelteriaController.TelteriaKnightOrd, "o4", other);
        await(() -> other.size() == 1);
        // Merges children: the existing status stays and reject_knight_id is added, as the tree
        // check below shows.
        TelteriaController.getInstance().updatafreshOrder(TelteriaController.TelteriaKnightOrd, "o4",
                map("reject_knight_id", "k7"));
        await(() -> other.size() == 2);
        assertEquals(map("status", "1", "reject_knight_id", "k7"), tree.get("beijing/knight_orders/o4"));
        assertEquals(map("status", "1", "reject_knight_id", "k7"), other.value(1));
        order.removeEventListener(other);
    }

    @Test
    public void geoQueryReportsKeysEnteringMovingAndLeaving() throws Exception {
        // d1 sits on the query centre; d2 is 0.6 degrees of latitude, about 67 km, north and
        // starts outside the query.
        tree.set(TelteriaController.Knight_Online, map("d1", map("l", Arrays.asList(39.90, 116.40)),
                "d2", map("l", Arrays.asList(40.50, 116.40))));
        List<String> events = new CopyOnWriteArrayList<>();
        GeoQueryEventListener listener = recorder(events);
        TelteriaController.getInstance().queryOnlineDrivers(TelteriaController.Knight_Online, 39.90, 116.40, 5, listener);
        await(() -> events.contains("ready"));
        assertEquals(Arrays.asList("entered d1 39.9", "ready"), events);

        tree.set(TelteriaController.Knight_Online + "/d1/l", Arrays.asList(39.91, 116.40));
        tree.set(TelteriaController.Knight_Online + "/d2/l", Arrays.asList(39.92, 116.40));
        // Three moves in order: d1 shifts within the circle, d2 comes in at 39.92, about 2.2 km
        // from the centre, and d1 leaves for 40.50; an exit carries no location.
        tree.set(TelteriaController.Knight_Online + "/d1/l", Arrays.asList(40.50, 116.40));
        await(() -> events.size() == 5);
        assertEquals(Arrays.asList("entered d1 39.9", "ready", "moved d1 39.91", "entered d2 39.92", "exited d1"), events);

        List<String> kept = new CopyOnWriteArrayList<>();
        GeoQueryEventListener keptListener = recorder(kept);
        // A second listener on the same centre and radius, so removing the first can be told apart
        // from the whole query stopping.
        TelteriaController.getInstance().queryOnlineDrivers(TelteriaController.Knight_Online, 39.90, 116.40, 5, keptListener);
        await(() -> kept.contains("ready"));
        // Removal names the same node, centre and radius the listener was added with.
        TelteriaController.getInstance().removeOnlineDriversListener(TelteriaController.Knight_Online, 39.90, 116.40, 5, listener);
        tree.set(TelteriaController.Knight_Online + "/d3/l", Arrays.asList(39.93, 116.40));
        // Waiting for d3 on the kept listener proves the write was dispatched before the removed
        // listener's count is checked.
        await(() -> kept.contains("entered d3 39.93"));
        assertEquals("the removed listener hears no more", 5, events.size());
        TelteriaController.getInstance().removeOnlineDriversListener(TelteriaController.Knight_Online, 39.90, 116.40, 5, keptListener);
    }

    private static GeoQueryEventListener recorder(List<String> events) {
        return new GeoQueryEventListener() {
            @Override
            public void onKeyEntered(String key, GeoLocation location) {
                events.add("entered " + key + " " + location.latitude);
            }

            @Override
            public void onKeyExited(String key) {
                events.add("exited " + key);
            }

            @Override
            public void onKeyMoved(String key, GeoLocation location) {
                events.add("moved " + key + " " + location.latitude);
            }

            @Override
            public void onGeoQueryReady() {
                events.add("ready");
            }

            @Override
            public void onGeoQueryError(SyncError error) {
                // An error is recorded too, so any error breaks the exact event lists the test
                // compares.
                events.add("error");
            }
        };
    }

    @Test
    public void onDisconnectWritesApplyWhenTheConnectionDrops() throws Exception {
        tree.set("beijing/cardrivers/c6/status", "online");
        List<Object> acks = new CopyOnWriteArrayList<>();
        TelteriaSync.getInstance().getReference("beijing/cardrivers/c6/status").onDisconnect()
                .setValue("offline", error -> acks.add(String.valueOf(error)));
        long before = System.currentTimeMillis();
        TelteriaSync.getInstance().getReference("beijing/cardrivers/c6/offline_at").onDisconnect()
                .setValue(ServerValue.TIMESTAMP, error -> acks.add(String.valueOf(error)));
        await(() -> acks.size() == 2);
        assertEquals(Arrays.asList("null", "null"), acks);
        // Registering the writes changes nothing yet; they take effect only when the connection
        // drops.
        assertEquals("online", tree.get("beijing/cardrivers/c6/status"));

        // Dropping the connection makes the server apply both registered writes.
        TelteriaSync.goOffline();
        try {
            await(() -> "offline".equals(tree.get("beijing/cardrivers/c6/status")));
        } finally {
            // The connection state is shared by all tests, so it is restored even when the wait
            // times out.
            TelteriaSync.goOnline();
        }
        Object offlineAt = tree.get("beijing/cardrivers/c6/offline_at"); // the server's time when the connection went
        // The server's time must be a Long no earlier than the client time taken before
        // registering.
        assertTrue(String.valueOf(offlineAt), offlineAt instanceof Long && (Long) offlineAt >= before);
    }

    @Test
    public void transactionIsRetriedOnAStaleValue() throws Exception {
        tree.set("beijing/knight_orders/o7/knight_charge", 5);
        List<Object> seen = new CopyOnWriteArrayList<>();
        List<Object> outcome = new CopyOnWriteArrayList<>();
        TelteriaSync.getInstance().getReference("beijing/knight_orders/o7/knight_charge").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData current) {
                Object value = current.getValue();
                seen.add(String.valueOf(value));
                // Numbers come back as Long, so the cast holds for 5; a null start value becomes
                // 1.
                current.setValue(value == null ? 1 : (Long) value + 1);
                return Transaction.success(current);
            }

            @Override
            public void onComplete(SyncError error, boolean committed, DataSnapshot currentData) {
                outcome.addAll(Arrays.asList(String.valueOf(error), committed, currentData.getValue()));
            }
        });
        await(() -> outcome.size() == 3);
        // The handler first runs with no local value (null, giving 1); that attempt is stale and
        // is retried with the server's 5, which commits 6.
        assertEquals(Arrays.asList("null", "5"), seen);
        assertEquals(Arrays.asList("null", true, 6L), outcome);
        assertEquals(6L, tree.get("beijing/knight_orders/o7/knight_charge"));

        long before = System.currentTimeMillis();
        TelteriaSync.getInstance().getReference("beijing/knight_orders/o7/accepted_at").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData current) {
                // A timestamp set inside a transaction is also filled in by the server as a Long.
                current.setValue(ServerValue.TIMESTAMP);
                return Transaction.success(current);
            }

            @Override
            public void onComplete(SyncError error, boolean committed, DataSnapshot currentData) {
                outcome.add(committed);
            }
        });
        await(() -> outcome.size() == 4);
        Object acceptedAt = tree.get("beijing/knight_orders/o7/accepted_at");
        assertTrue(String.valueOf(acceptedAt), acceptedAt instanceof Long && (Long) acceptedAt >= before);
    }

    @Test
    public void writeKeptByPersistenceSurvivesARestart() throws Exception {
        ConnectionConfig config = new ConnectionConfig();
        config.host = "sync-app.wilddogio.com";
        config.appId = config.namespace = "sync-app";
        CoreContext before = new CoreContext(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        // Both contexts enable persistence with the same config, so the second can find what the
        // first stored.
        before.enablePersistence(true);
        Repo repo = RepoManager.getRepo(before, config);
        // With the repo interrupted the write below stays local, as the null tree check shows.
        RepoManager.interrupt(before);
        new SyncReference(repo, new Path("beijing/knight_orders/o8")).updateChildren(map("price_difference_status", "1"));
        // Draining waits until the run loop has handled the update, so the null check isn't made
        // before the write is queued.
        drain(before);
        assertNull(tree.get("beijing/knight_orders/o8"));

        CoreContext after = new CoreContext(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        after.enablePersistence(true);
        // No write is made through the second context, so the value reaching the tree can only
        // come from what persistence kept.
        RepoManager.getRepo(after, config);
        await(() -> map("price_difference_status", "1").equals(tree.get("beijing/knight_orders/o8")));
    }

    @Test
    public void goOfflineThenGoOnlineResumesEvents() throws Exception {
        tree.set("beijing/users/u9/current_order_ids", "a");
        Values listener = new Values();
        SyncReference ids = TelteriaController.getInstance().addUserValuelisvalue("u9", "current_order_ids", listener);
        await(() -> listener.size() == 1);
        TelteriaSync.goOffline();
        try {
            // Draining the default run loop makes sure going offline has been processed before the
            // server value changes.
            drain(SyncReference.getDefaultConfig());
            tree.set("beijing/users/u9/current_order_ids", "a,b");
            // The pause and a main-looper idle give any stray event a chance to arrive before the
            // count is checked.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, listener.size());
        } finally {
            TelteriaSync.goOnline();
        }
        // Back online, the listener gets the value the server took while offline.
        await(() -> listener.size() == 2);
        assertEquals("a,b", listener.value(1));
        ids.removeEventListener(listener);
    }

    private static class Values implements ValueEventListener {
        final List<DataSnapshot> snapshots = new ArrayList<>();

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            snapshots.add(snapshot);
        }

        @Override
        public void onCancelled(SyncError error) {
            // A cancelled listener throws AssertionError, so the failure is not silent.
            throw new AssertionError(error.toString());
        }

        int size() {
            return snapshots.size();
        }

        Object value(int i) {
            return snapshots.get(i).getValue();
        }
    }

    /**
     * Builds a map from alternating keys and values, so map("a", 1, "b", 2) gives {a=1, b=2}; keys
     * must be Strings, and an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Waits for what the run loop already holds. */
    private static void drain(CoreContext ctx) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch waits with no timeout, so a stopped run loop blocks the test.
        ctx.getRunLoop().scheduleNow(done::countDown);
        done.await();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 s, checking the condition before each sleep, so a
        // condition that is already true returns at once; past the deadline the assertion fails
        // with "timed out".
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs the callbacks posted to it, which delivers the events
            // being waited for.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
