/*
 * Turns a stored int into a Kotlin one-argument function: invoke casts its argument to
 * SupportSQLiteDatabase and passes it, with value, to AutoClosingSupportSQLiteDatabase.w,
 * returning that call's result.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class AutoClosingDatabaseFunction implements Function1 {
    public final int value;

    public AutoClosingDatabaseFunction(int value) {
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.w(this.value, (SupportSQLiteDatabase) obj);
    }
}
