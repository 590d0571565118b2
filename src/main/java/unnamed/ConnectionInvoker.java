/*
 * One-argument callback that binds a DAO and a query. When invoked with a connection, it passes
 * all three to the DAO's static execute and returns the result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ConnectionInvoker implements Function1 {
    public final ConnectionDao owner;
    public final ConnectionQuery payload;

    public ConnectionInvoker(ConnectionDao dao, ConnectionQuery query) {
        this.owner = dao;
        this.payload = query;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not an SQLiteConnection.
        return ConnectionDao.execute(this.owner, this.payload, (SQLiteConnection) obj);
    }
}
