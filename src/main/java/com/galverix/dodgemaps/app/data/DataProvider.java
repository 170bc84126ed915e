/*
 * Content provider that maps nine content URI paths under one authority to SQLite tables and two
 * views, through getTableName. Inserts, updates and deletes go to the writable database from
 * DatabaseHelper. After a write they notify every observer URI that DatabaseHelper.tableObservers
 * holds for that table. Queries read from the readable database and register the request URI on
 * the cursor. SQLiteException is caught and logged, and the caller gets a null cursor, a count of
 * 0 or the unchanged URI.
 */
package com.galverix.dodgemaps.app.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;

public class DataProvider extends ContentProvider {

    private static final String TAG = DataProvider.class.getName();
    /**
     * Codes 1 to 9 are used only as switch keys in getTableName, and they don't follow table
     * order, so products is 5 and the views are 6 and 7.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private DatabaseHelper dbHelper = null;

    static {
        // The authority here must equal the one in DataUris.baseUri, because the *Uris classes
        // build on that base and match only succeeds when both authority and path agree.
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/project/", 1);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/baseProjectInfo/", 6);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/detailedProjectInfo/", 7);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/purches/", 2);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/products/", 5);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/tradeFilter/", 8);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/typeFilter/", 9);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/trades/", 3);
        uriMatcher.addURI("com.android.construction.dodgemaps.app.data", "query/types/", 4);
    }

    // Views are not registered tables, so only query passes forceCreated to reach them
    private static String getTableName(Uri uri, boolean forceCreated) {
        String tableName = null;
        // An unmatched URI returns UriMatcher.NO_MATCH (-1), which falls to default and leaves
        // tableName null.
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = "project";
                break;
            case 2:
                tableName = "purches";
                break;
            case 3:
                tableName = "trades";
                break;
            case 4:
                tableName = "types";
                break;
            case 5:
                tableName = "products";
                break;
            case 6:
                tableName = "baseProjectInfo";
                break;
            case 7:
                tableName = "detailedProjectInfo";
                break;
            case 8:
                tableName = "tradeFilter";
                break;
            case 9:
                tableName = "typeFilter";
                break;
            default:
                //unknown URI
                break;
        }
        // With forceCreated false, a name passes only if registerTable put it in the map, so an
        // unmatched URI also gives null; with true, that null is returned as is and query skips
        // it.
        if (forceCreated || DatabaseHelper.tableObservers.containsKey(tableName) == true) {
            return tableName;
        } else {
            return null;
        }
    }

    /**
     * Sends a change notification to each Uri in the HashSet stored for the table; registerTable
     * stores null, so until a set is put under that key the null check makes this do nothing.
     */
    private void notifyTableObservers(String table) {
        HashSet observers = (HashSet) DatabaseHelper.tableObservers.get(table);
        if (observers != null && !observers.isEmpty()) {
            ContentResolver cr = getContext().getContentResolver();
            Iterator i = observers.iterator();

            while (i.hasNext()) {
                Uri observer = (Uri) i.next();
                cr.notifyChange(observer, null);
            }
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The count is values.length, taken before any insert runs, so it reports rows offered
        // rather than rows written; three rows for an unknown URI still return 3.
        int inserted = 0;
        try {
            inserted = values.length;
            if (inserted > 0) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    // Each insert call fetches the same helper database, so all rows commit
                    // together, and because insert catches its own SQLiteException one failing row
                    // does not stop the loop.
                    db.beginTransaction();
                    for (ContentValues value : values) {
                        insert(uri, value);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise the whole batch rolls back.
                    db.endTransaction();
                }
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "bulkInsert is failed");
        }
        return inserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int affected = 0;
        try {
            // The views are not registered, so a delete on them, like one on an unknown URI,
            // affects 0 rows.
            String tableName = getTableName(uri, false);
            if (tableName != null) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                affected = db.delete(tableName, selection, selectionArgs);
                // Observers are notified only when rows really changed, so a delete matching
                // nothing sends no change.
                if (affected > 0) {
                    notifyTableObservers(tableName);
                }
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "delete from DB is failed", e);
        }
        return affected;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            String tableName = getTableName(uri, false);
            if (tableName != null) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, its result is
                // not checked, and the request URI is returned rather than a URI for the new row.
                db.insert(tableName, null, values);
                notifyTableObservers(tableName);
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "insert is failed");
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // The database file is not opened here; the helper creates or rebuilds it on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new DatabaseHelper(this.getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        String tableName;
        try {
            // Passing true lets the two views be read even though they are absent from
            // tableObservers.
            tableName = getTableName(uri, true);
            if (tableName != null) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                // The cursor watches the request URI, so it hears a change only when that URI is
                // among the observers notifyTableObservers sends to.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "query is failed");
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int affected = 0;
        try {
            String tableName = getTableName(uri, false);
            if (tableName != null) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Same gate as delete: views and unknown URIs give 0 and trigger no notification.
                affected = db.update(tableName, values, selection, selectionArgs);
                if (affected > 0) {
                    notifyTableObservers(tableName);
                }
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "update is failed");
        }
        return affected;
    }
}
