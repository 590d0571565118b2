package unnamed;

import java.sql.Connection;

/**
 * Lets code that closes its connection share one without ending it. The owner must close the
 * delegate itself.
 */
public class NonClosingConnection extends DelegatingConnection {
    public NonClosingConnection(Connection delegate) {
        super(delegate);
    }

    @Override
    public void close() {
        // Intentionally leaves the wrapped connection open
    }
}
