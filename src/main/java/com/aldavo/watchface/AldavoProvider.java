/*
 * Stores the spot catalogue in SQLite, with one table per model created by Cupboard from the
 * registered classes. Each content URI maps through the matcher to an index into MODELS, which
 * picks the table. bulkInsert is the only write path and replaces rows that share an id. Query
 * cursors are tied to their URI, so they are notified when a bulk insert lands, and insert, delete
 * and update always throw.
 */
package com.aldavo.watchface;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.aldavo.watchface.rest.models.Area;
import com.aldavo.watchface.rest.models.Region;
import com.aldavo.watchface.rest.models.Spot;
import com.aldavo.watchface.rest.models.SubRegion;

import nl.qbusict.cupboard.CupboardFactory;

/**
 * Stores the surf spot catalogue: one table per model, each with a unique index on its id so
 * that a new sync replaces the rows of an earlier one.
 */
public class AldavoProvider extends ContentProvider {

    private static final String AUTHORITY = "com.aldavo.watchface.provider";
    private static final Class<?>[] MODELS = {Area.class, Region.class, SubRegion.class, Spot.class};
    private static final String[] UNIQUE_INDEX_NAMES = {
            Area.UNIQUE_INDEX_NAME, Region.UNIQUE_INDEX_NAME, SubRegion.UNIQUE_INDEX_NAME, Spot.UNIQUE_INDEX_NAME};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The match codes 0 to 3 are positions in MODELS, so these codes, MODELS and
        // UNIQUE_INDEX_NAMES must stay aligned, and a new model must be added to all three at the
        // same position.
        MATCHER.addURI(AUTHORITY, "area", 0);
        MATCHER.addURI(AUTHORITY, "region", 1);
        MATCHER.addURI(AUTHORITY, "subregion", 2);
        MATCHER.addURI(AUTHORITY, "spot", 3);
    }

    private SQLiteOpenHelper helper;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "aldavo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            CupboardFactory.cupboard().withDatabase(db).createTables();
            for (int i = 0; i < MODELS.length; i++) {
                // The unique index on id is what lets CONFLICT_REPLACE in bulkInsert swap an
                // existing row for the newly synced one instead of adding a duplicate.
                db.execSQL("CREATE UNIQUE INDEX " + UNIQUE_INDEX_NAMES[i] + " ON "
                        + CupboardFactory.cupboard().getTable(MODELS[i]) + " (id)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            CupboardFactory.cupboard().withDatabase(db).upgradeTables();
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        // A path other than the four registered ones fails here, before any database is opened.
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return CupboardFactory.cupboard().getTable(MODELS[match]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows go in one transaction: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and the whole batch is rolled back.
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are notified only after the transaction has ended, and the returned count is
        // the number of rows passed in, not a count of rows written.
        getContext().getContentResolver().notifyChange(uri, null);
        return values.length;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The catalogue is only replaced by a sync");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The catalogue is only replaced by a sync");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The catalogue is only replaced by a sync");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
