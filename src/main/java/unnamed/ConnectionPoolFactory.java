/*
 * Captures an SQLite driver and a database name for a no-argument Kotlin function; each invoke
 * passes both to ConnectionPoolImpl.g and returns whatever it gives.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class ConnectionPoolFactory implements Function0 {
    public final SQLiteDriver driver;
    public final String databaseName;

    public ConnectionPoolFactory(SQLiteDriver sQLiteDriver, String str) {
        this.driver = sQLiteDriver;
        this.databaseName = str;
    }

    @Override
    public final Object invoke() {
        return ConnectionPoolImpl.g(this.driver, this.databaseName);
    }
}
