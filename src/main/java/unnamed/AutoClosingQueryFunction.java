/*
 * A Kotlin one-argument function that keeps an SQL string. When invoked with a
 * SupportSQLiteDatabase, it passes the string and the database to a static helper on
 * AutoClosingRoomOpenHelper's database wrapper and returns that result.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class AutoClosingQueryFunction implements Function1 {
    public final String sql;

    public AutoClosingQueryFunction(String str) {
        this.sql = str;
    }

    @Override
    public final Object invoke(Object obj) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.w(this.sql, (SupportSQLiteDatabase) obj);
    }
}
