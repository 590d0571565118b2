/*
 * An Android cursor factory that carries a SupportSQLiteQuery: when SQLiteDatabase asks it for a
 * cursor, the stored query and all four framework arguments go to pj5.g, and its cursor is
 * returned.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class SupportSQLiteCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportSQLiteQuery supportQuery;

    public SupportSQLiteCursorFactory(SupportSQLiteQuery supportSQLiteQuery) {
        this.supportQuery = supportSQLiteQuery;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        return pj5.g(this.supportQuery, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
    }
}
