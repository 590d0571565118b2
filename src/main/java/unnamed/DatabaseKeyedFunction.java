/*
 * Binds a fixed name into a Function1: each invoke casts its argument to SQLiteConnection and
 * returns DatabaseFunctions.findByName(name, connection).
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class DatabaseKeyedFunction implements Function1 {

    public final String name;

    public DatabaseKeyedFunction(String name) {
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj) {
        return DatabaseFunctions.findByName(name, (SQLiteConnection) obj);
    }
}
