/*
 * SQLite helper for downloads.db at schema version 1. onCreate makes the entry table, and addEntry
 * and removeEntry each write one row keyed by the download id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DownloadCoordinator's own record of its DownloadManager downloads: one row in `entry` per
 * download id, with its uri, file name, description, status and download type.
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    public DownloadDatabase(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has the table without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS entry (_id INTEGER PRIMARY KEY, uri TEXT, fileName TEXT, description TEXT, status INTEGER, downloadtype TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addEntry(long id, String uri, String fileName, String description, int status, String downloadType) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("uri", uri);
        values.put("fileName", fileName);
        values.put("description", description);
        values.put("status", status);
        values.put("downloadtype", downloadType);
        // CONFLICT_REPLACE turns a repeated id into an overwrite: the old row is deleted and the
        // new values are inserted, so fields passed as null replace earlier values.
        getWritableDatabase().insertWithOnConflict("entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeEntry(long id) {
        // An id with no row deletes nothing and raises no error.
        getWritableDatabase().delete("entry", "_id=?", new String[]{String.valueOf(id)});
    }
}
