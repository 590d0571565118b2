/*
 * Adapts a captured int into a Kotlin one-argument function: invoke casts its argument to
 * SupportSQLiteDatabase and returns what the static AutoClosingSupportSQLiteDatabase.n gives for
 * that int and database.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class AutoClosingDbInvoker implements Function1 {
    public final int $bindingArgs;

    @Override
    public final Object invoke(Object db) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.n(this.$bindingArgs, (SupportSQLiteDatabase) db);
    }

    public AutoClosingDbInvoker(int i) {
        this.$bindingArgs = i;
    }
}
