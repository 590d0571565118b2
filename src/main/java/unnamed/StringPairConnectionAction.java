/*
 * Binds an ad unit string and a section string so a query can run later on the SQLiteConnection
 * given as the function argument. invoke casts that argument and delegates to
 * StringPairActionQueries.execute.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class StringPairConnectionAction implements Function1 {
    public final String adUnit;
    public final String section;

    public StringPairConnectionAction(String adUnit, String section) {
        this.adUnit = adUnit;
        this.section = section;
    }

    @Override
    public final Object invoke(Object connection) {
        return StringPairActionQueries.execute(this.adUnit, this.section, (SQLiteConnection) connection);
    }
}
