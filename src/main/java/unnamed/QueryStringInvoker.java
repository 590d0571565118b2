/*
 * Holds an SQL string and an argument string for later use. invoke casts its argument to
 * SQLiteConnection and returns QueryStringRunner.run for the three values.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class QueryStringInvoker implements Function1 {
    public final String sql;
    public final String arguments;

    public QueryStringInvoker(String sql, String arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke(Object obj) {
        return QueryStringRunner.run(this.sql, this.arguments, (SQLiteConnection) obj);
    }
}
