/*
 * A one-argument function that holds a flag. When invoked with a SupportSQLiteDatabase, it passes
 * the flag and the database to AutoClosingSupportSQLiteDatabase.r and returns the result.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class AutoClosingDatabaseAction implements Function1 {
    public final boolean enabled;

    public AutoClosingDatabaseAction(boolean z) {
        this.enabled = z;
    }

    public final Object invoke(Object obj) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.r(this.enabled, (SupportSQLiteDatabase) obj);
    }
}
