/*
 * A Function1 that holds an int. Each invoke casts its argument to SupportSQLiteDatabase and
 * returns AutoClosingSupportSQLiteDatabase.s applied to that int and that database, so any other
 * argument type fails with ClassCastException.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class AutoClosingDatabaseInvoker implements Function1 {
    public final int value;

    public AutoClosingDatabaseInvoker(int i) {
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object supportSQLiteDatabase) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.s(this.value, (SupportSQLiteDatabase) supportSQLiteDatabase);
    }
}
