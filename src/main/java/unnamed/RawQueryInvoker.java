/*
 * Kotlin one-argument function that binds a SQL string, a RoomRawQuery and a DAO object. When
 * invoked with a SQLiteConnection, it passes all four to the static a_2.d and returns the result.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class RawQueryInvoker implements Function1 {
    public final androidx.work.impl.model.a_2 dao;
    public final String sql;
    public final RoomRawQuery query;

    public RawQueryInvoker(String str, RoomRawQuery roomRawQuery, androidx.work.impl.model.a_2 dao) {
        this.sql = str;
        this.query = roomRawQuery;
        this.dao = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return androidx.work.impl.model.a_2.d(this.sql, this.query, this.dao, (SQLiteConnection) obj);
    }
}
