/*
 * Packs a query, table name and bind arguments into a one-argument Kotlin function; given a
 * SupportSQLiteDatabase, it forwards all four to AutoClosingSupportSQLiteDatabase.k and returns
 * that result.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class SqlExecutor implements Function1 {
    public final String query;
    public final String tableName;
    public final Object[] bindArgs;

    public SqlExecutor(String query, String tableName, Object[] bindArgs) {
        this.query = query;
        this.tableName = tableName;
        this.bindArgs = bindArgs;
    }

    @Override
    public final Object invoke(Object database) {

        // Any argument that is not a SupportSQLiteDatabase fails the cast with ClassCastException.
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(query, tableName, bindArgs, (SupportSQLiteDatabase) database);
    }
}
