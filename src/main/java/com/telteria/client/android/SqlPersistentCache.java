/*
 * Persists pending user writes and cached server values in two SQLite tables, turning nodes into
 * JSON text and back. Overwrites and merges are both stored as merges keyed by relative path, so
 * getUserWrites rebuilds every row the same way, ordered by write id. Server values are kept as
 * one row per location string: serverCache reads a row back and reports whether one existed, and
 * the child-merge update only changes a location that already has a row.
 */
package com.telteria.client.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telteria.client.core.CompoundWrite;
import com.telteria.client.core.CoreContext;
import com.telteria.client.core.Path;
import com.telteria.client.core.PersistentCache;
import com.telteria.client.core.view.CacheUpdate;
import com.telteria.client.core.view.ViewCache;
import com.telteria.client.snapshot.IndexedNode;
import com.telteria.client.snapshot.Node;
import com.telteria.client.snapshot.NodeFactory;
import com.telteria.client.utilities.encoding.JsonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps, in the SQLite database named by the key, the writes not yet acked (table writes: id, path,
 * the merge as JSON keyed by relative path) and the server's value at each listened location (table
 * server_cache: path, value as JSON).
 */
public class SqlPersistentCache implements PersistentCache {
    private final SQLiteDatabase database;

    public SqlPersistentCache(Context context, CoreContext ctx, String key) {
        // Uses the key as the database name at version 1; getWritableDatabase runs onCreate to
        // make the tables on first open.
        database = new SQLiteOpenHelper(context, key, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is the write id the caller gives, so removeUserWrite can delete by it and
                // getUserWrites can order by it.
                db.execSQL("CREATE TABLE writes(id INTEGER PRIMARY KEY, path TEXT, value TEXT)");
                // path is the primary key, so each location holds at most one cached value.
                db.execSQL("CREATE TABLE server_cache(path TEXT PRIMARY KEY, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    @Override
    public void saveUserMerge(Path path, CompoundWrite merge, long writeId) {
        ContentValues values = new ContentValues();
        values.put("id", writeId);
        values.put("path", path.toString());
        values.put("value", toJson(merge.getValue()));
        // CONFLICT_REPLACE makes a second save under the same write id replace the earlier row
        // instead of failing.
        database.insertWithOnConflict("writes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Kept as a merge of the whole location.
     */
    @Override
    public void saveUserOverwrite(Path path, Node overwrite, long writeId) {
        // The empty relative path stores the whole node as the only entry, keyed "/" because
        // Path("").toString() is "/"; reading it back gives Path("/"), which is again the empty
        // path.
        saveUserMerge(path, CompoundWrite.emptyWrite().addWrite(new Path(""), overwrite), writeId);
    }

    @Override
    public void removeUserWrite(long writeId) {
        // Deleting an id that has no row changes nothing.
        database.delete("writes", "id = ?", new String[]{String.valueOf(writeId)});
    }

    @Override
    public List getUserWrites() {
        List<UserWrite> writes = new ArrayList<UserWrite>();
        // ORDER BY id hands the writes back in id order, so they replay in the order their ids
        // were given.
        Cursor cursor = database.rawQuery("SELECT id, path, value FROM writes ORDER BY id", null);
        while (cursor.moveToNext()) {
            CompoundWrite merge = CompoundWrite.emptyWrite();
            // Each stored value is a JSON object whose keys are relative paths, as
            // CompoundWrite.getValue wrote them; every entry is added back one at a time.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) fromJson(cursor.getString(2))).entrySet()) {
                merge = merge.addWrite(new Path((String) entry.getKey()), NodeFactory.fromValue(entry.getValue()));
            }
            // Columns are read by position as in the SELECT: 0 is id, 1 is path, 2 is the merge.
            writes.add(new UserWrite(cursor.getLong(0), new Path(cursor.getString(1)), merge));
        }
        cursor.close();
        return writes;
    }

    @Override
    public CacheUpdate serverCache(Path path, ViewCache serverCache) {
        Node node = read(path);
        // found is passed on so the caller can tell a kept value from no value; with no row, an
        // empty node stands in for the value.
        boolean found = node != null;
        return new CacheUpdate(IndexedNode.from(found ? node : NodeFactory.emptyNode(), serverCache.getIndex()), found, false);
    }

    @Override
    public void setServerCacheComplete(Path path, ViewCache serverCache) {
        // Stores the view's current node at the path, the same as a full update.
        updateServerCache(path, serverCache.getNode(), serverCache);
    }

    @Override
    public void updateServerCache(Path path, Node node, ViewCache serverCache) {
        ContentValues values = new ContentValues();
        values.put("path", path.toString());
        // The node's plain value is written as JSON text; a value that cannot be written raises
        // IllegalStateException.
        values.put("value", toJson(node.getValue()));
        database.insertWithOnConflict("server_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Applies the children to the value kept at the path, if one is kept.
     */
    @Override
    public void updateServerCache(Path path, CompoundWrite children) {
        Node node = read(path);
        // With no row at the path nothing is written, so a partial update never creates a cache
        // entry from an empty base.
        if (node != null) {
            // The three-argument update does not use its ViewCache, so null is passed.
            updateServerCache(path, children.apply(node), null);
        }
    }

    private Node read(Path path) {
        // Matches on the path's string form, which has no empty segments and starts with '/', so
        // "a//b" and "/a/b" share one row.
        Cursor cursor = database.rawQuery("SELECT value FROM server_cache WHERE path = ?", new String[]{path.toString()});
        // Null when no row exists, which lets callers tell "nothing kept" from a kept empty value.
        Node node = cursor.moveToNext() ? NodeFactory.fromValue(fromJson(cursor.getString(0))) : null;
        cursor.close();
        return node;
    }

    private static String toJson(Object value) {
        try {
            return JsonHelper.getObjectMapper().writeValueAsString(value);
        } catch (IOException e) {
            // The checked IOException is wrapped so the interface methods can throw without a
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static Object fromJson(String json) {
        try {
            return JsonHelper.getObjectMapper().readValue(json, Object.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
