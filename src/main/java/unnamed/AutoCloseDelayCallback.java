/*
 * Turns a fixed delay into a one-argument Kotlin function; each call casts its argument to
 * SupportSQLiteDatabase and passes it, with the delay, to AutoClosingSupportSQLiteDatabase.g.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class AutoCloseDelayCallback implements Function1 {
    public final long delayMillis;

    public AutoCloseDelayCallback(long delay) {
        this.delayMillis = delay;
    }

    @Override
    public final Object invoke(Object p) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g(delayMillis, (SupportSQLiteDatabase) p);
    }
}
