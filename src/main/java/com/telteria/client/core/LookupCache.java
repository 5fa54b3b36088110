/*
 * Keeps a process-wide SQLite key/value table named "common" that holds a device uuid and, for
 * each app id, a namespace list fetched over HTTP along with the time it was saved. lookup reads
 * the cached row. When the row is fresh and no namespaces were passed, it answers the callback at
 * once. Otherwise scheduleLookup queues a retry loop on a single I/O thread. In each attempt,
 * requestNss runs the POST on a one-thread scheduler after the current retryDelay and blocks for
 * the result. A non-empty list is written back and passed to onSuccess. The static flags
 * cacheEnabled and cacheHit, plus retryDelay and lastRequestTime, are shared by every call.
 */
package com.telteria.client.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.telteria.client.SyncError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookupCache {
    private final SQLiteDatabase database;
    private final String logTag = "CommonCache";
    /**
     * Wait in ms before the next HTTP attempt. It grows by 1.3x per attempt to at most 30000 and
     * restarts at 1000 once it reaches 30000. It lives on the instance, so one lookup continues
     * from the delay the last one reached.
     */
    private Long retryDelay = 1000L;
    /**
     * Set by requestNss when an attempt starts; the next loop iteration reads it to get elapsed
     * time and then resets it to 0.
     */
    private volatile Long lastRequestTime = 0L;
    private Long lastRetryTime = 0L;
    /**
     * One thread, so retry loops from several lookups run one after another in submission order.
     */
    private ExecutorService ioExecutor = Executors.newFixedThreadPool(1);
    /**
     * Only delays each HTTP call; the I/O thread waits on the result, so calls never overlap.
     */
    private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    /**
     * Millis of the last insertRecord or updateRecord; the same number is appended to the stored
     * value.
     */
    private long lastUpdateTime = 0;
    private Cursor cursor;
    private static LookupCache instance;
    private Random random;
    /**
     * Cleared when the server answers with "errcode", which ends any running retry loop at its
     * next check; every lookup sets it back to true.
     */
    private volatile static boolean cacheEnabled = true;
    private static Context appContext;
    /**
     * True when the app id already had a row; the background loop reads it after its request to
     * choose update over insert, so it reflects the latest lookup call.
     */
    private volatile static boolean cacheHit = false;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Only the first call creates the instance; later calls just replace the stored context.
     */
    public static synchronized void init(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new LookupCache(appContext);
        }
    }

    /**
     * Builds the database from the context saved by init, so init is expected to run first.
     */
    public static synchronized LookupCache getInstance() {
        if (instance == null) {
            instance = new LookupCache(appContext);
        }
        return instance;
    }

    private LookupCache(Context context) {
        CacheDbHelper cacheDbHelper = new CacheDbHelper(context);
        database = cacheDbHelper.getWritableDatabase();
        random = new Random();
    }

    /**
     * Schema version 1; an upgrade drops and recreates the table, losing the uuid and all cached
     * lists.
     */
    private static class CacheDbHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public CacheDbHelper(Context context) {
            super(context, "telteriaCaches", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE common(key TEXT PRIMARY KEY, value TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            db.execSQL("DROP TABLE IF EXISTS common");
            onCreate(db);
        }
    }

    /**
     * key is the primary key, so at most one row matches; an empty value is treated as absent and
     * null is returned.
     */
    public String getUuid() {
        synchronized (this) {
            Cursor cursor = database.rawQuery("SELECT value FROM common WHERE key = ? ",
                    new String[]{"uuid"});

            while (cursor.moveToNext()) {
                String uuid = cursor.getString(cursor.getColumnIndex("value"));
                if (!TextUtils.isEmpty(uuid)) {
                    cursor.close();
                    return uuid;
                }
            }
            cursor.close();
            return null;
        }
    }

    /**
     * insert returns -1 when the "uuid" key already exists, so an existing uuid is kept and false
     * is returned.
     */
    public synchronized boolean saveUuid(String uuid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", "uuid");
        contentValues.put("value", uuid);
        long rowId;
        rowId = database.insert("common", null, contentValues);
        return rowId > 0;
    }

    public void lookup(String appId, List<String> nss, LookupCallback callback) {
        synchronized (this) {
            // Both flags are reset on every call, which also re-enables lookups after an "errcode"
            // response.
            cacheHit = false;
            setCacheEnabled(true);
            cursor = database.rawQuery("SELECT value FROM common WHERE key = ? ",
                    new String[]{appId});
            if (cursor.getCount() > 0) {
                cacheHit = true;
            }
            // The cache answers only when no namespaces are passed; a non-empty nss list always
            // goes to the network.
            if (cacheHit && nss.size() == 0) {
                while (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    cursor.close();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // Cached value has the form "<json list>:<save time in ms>"
                    String[] splits = value.split(":");

                    List<String> nssList = new ArrayList<>();
                    try {
                        // A JSON error leaves nssList empty, but the freshness check below still
                        // runs.
                        JSONArray jsonArray = new JSONArray(splits[0]);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            nssList.add(((String) jsonArray.get(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Entries older than ten minutes are looked up again
                    if (System.currentTimeMillis() - Long.valueOf(splits[1]) > 1000 * 60 * 10) {
                        // The age limit is 600000 ms; for example, a value saved at 5000 and read
                        // at 700000 is refreshed, and the stale list is not reported first.
                        scheduleLookup(appId, nss, callback);
                    } else {
                        callback.onSuccess(nssList);
                    }
                    break;
                }
            } else {
                // Reached on a cache miss or when namespaces were requested; the callback comes
                // later from the I/O thread.
                scheduleLookup(appId, nss, callback);
                cursor.close();
            }
            // Clears the shared cursor so no open cursor outlives the call.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }

    }

    public static void setCacheEnabled(boolean cacheEnabled) {
        LookupCache.cacheEnabled = cacheEnabled;
    }


    /**
     * Does nothing when cacheEnabled is false, so the callback is never called in that case.
     */
    private void scheduleLookup(final String appId, final List<String> nssList, final LookupCallback callback) {
        if (!cacheEnabled) {
            return;
        }

        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String s = null;
                List<String> nss = new ArrayList<String>();
                // Retry with a growing delay until a non-empty list comes back
                while (TextUtils.isEmpty(s)) {
                    // The loop ends only on a non-empty string: null from a failed request and ""
                    // from a reply without a list both lead to another attempt.
                    if (!cacheEnabled) {
                        return;
                    }

                    // Once the delay reaches 30000, the next attempt starts again at 1000.
                    if (retryDelay >= 1000L * 30) {
                        retryDelay = 1000L;
                    }

                    long now = 0;
                    if (lastRequestTime > 0) {
                        now = System.currentTimeMillis() - lastRequestTime;
                        lastRequestTime = 0L;
                    }
                    // Time since the previous attempt started is subtracted; for example,
                    // retryDelay 1690 and 400 ms elapsed give 1290. Math.max keeps the bound at
                    // least 1, as nextInt requires, and the value is only logged.
                    long recDelay = Math.max(1L, (retryDelay - now));
                    Log.d(logTag, "recDelay:" + ((long) LookupCache.this.random.nextInt((int) recDelay)));

                    // Blocks this I/O thread for retryDelay plus the request time.
                    s = requestNss(appId, nssList, retryDelay, callback);
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                nss.add(jsonArray.get(i).toString());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // For example, 1000 becomes 1300, 1690, 2197 and so on, up to 30000.
                    retryDelay = Math.min(1000L * 30, (long) (1.3 * retryDelay));
                }

                // The raw JSON text is stored so lookup can parse it back with JSONArray.
                if (cacheHit) {
                    updateRecord(appId, s);
                } else {
                    insertRecord(appId, s);
                }
                callback.onSuccess(nss);
            }
        });
    }

    /**
     * Returns the list as JSON array text, "" when the reply holds no list, or null when the
     * request failed (after onError) or the wait was interrupted.
     */
    private String requestNss(final String appId, final List<String> nssList, Long initialRetryDelay, final LookupCallback callback) {
        lastRequestTime = System.currentTimeMillis();

        Callable<String> task = new Callable<String>() {
            public String call() throws Exception {
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                final OkHttpClient client = new OkHttpClient().newBuilder()
                        .connectTimeout(1000 * 25, TimeUnit.MILLISECONDS)
                        .build();
                Request.Builder rb = new Request.Builder().addHeader(
                        "Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

                // The setting telteria.lookupUrl points the lookup elsewhere, e.g. at a local stand-in.
                StringBuilder urlBuilder = new StringBuilder(System.getProperty("telteria.lookupUrl", "https://ns.service.example/v1/lookup"));
                // For example, nssList ["a","b"] adds "&fst=a,b" below; an empty list adds no fst
                // parameter.
                urlBuilder.append("?appId=" + appId);
                StringBuilder nss = new StringBuilder();
                for (int i = 0; i < nssList.size(); i++) {
                    if (i > 0) {
                        nss.append(",");
                    }
                    nss.append(nssList.get(i));
                }
                if (!TextUtils.isEmpty(nss)) {
                    urlBuilder.append("&fst=" + nss);
                }
                rb.url(urlBuilder.toString());
                // The body is empty; all parameters travel in the query string.
                RequestBody body = RequestBody.create(mediaType, "");
                Request request;
                Call call;
                request = rb.post(body).build();
                call = client.newCall(request);
                try {
                    String responseBody = call.execute().body().string();
                    JSONObject object = new JSONObject(responseBody);
                    JSONArray jsonArray = new JSONArray();
                    try {
                        // Accepts an "nssList" array, or a single "nss" string wrapped into a
                        // one-element array. An "errcode" reply disables lookups, which stops the
                        // retry loop.
                        if (object.has("nssList")) {
                            jsonArray = (JSONArray) object.get("nssList");
                        } else if (object.has("nss")) {
                            jsonArray.put(object.getString("nss"));
                        } else if (object.has("errcode")) {
                            cacheEnabled = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return jsonArray.length() != 0 ? jsonArray.toString() : "";
                } catch (IOException e) {
                    e.printStackTrace();
                    // Each failed attempt reports status 26003 to the callback and then returns
                    // null, so the loop keeps retrying and may call onError many times.
                    callback.onError(SyncError.fromStatus("", e.getMessage(), 26003));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(SyncError.fromStatus("", e.getMessage(), 26003));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(SyncError.fromStatus("", e.getMessage(), 26003));
                }
                return null;
            }
        };
        FutureTask<String> future = new FutureTask<>(task);
        // The FutureTask is scheduled directly, so future.get returns the call's result or throws
        // ExecutionException if it fails.
        scheduler.schedule(future, initialRetryDelay, TimeUnit.MILLISECONDS);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stored as "<list>:<millis>", the form lookup splits on ':'; an existing key makes insert
     * fail and return false.
     */
    public synchronized boolean insertRecord(String appId, String nssList) {
        lastUpdateTime = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", appId);
        contentValues.put("value", nssList + ":" + lastUpdateTime);
        long rowId = database.insert("common", null, contentValues);
        return rowId > 0;
    }

    public synchronized boolean updateRecord(String appId, String nssList) {
        lastUpdateTime = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", nssList + ":" + lastUpdateTime);
        // Changes only an existing row; returns false when the app id has no row.
        int row = database.update("common", contentValues, "key= ?", new String[]{appId});
        return row > 0;
    }

    public interface LookupCallback {
        void onSuccess(List<String> nss);

        void onError(SyncError syncError);
    }
}
