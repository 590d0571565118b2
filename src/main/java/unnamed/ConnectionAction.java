/*
 * Wraps a provider and its options as a one-argument function. invoke casts its argument to
 * SQLiteConnection, passes it to ConnectionProvider.runWithConnection and returns that result; any
 * other argument type throws ClassCastException.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ConnectionAction implements Function1 {
    public final ConnectionProvider provider;
    public final ConnectionOptions options;

    public ConnectionAction(ConnectionProvider provider, ConnectionOptions options) {
        this.provider = provider;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj) {
        return ConnectionProvider.runWithConnection(provider, options, (SQLiteConnection) obj);
    }
}
