/*
 * Holds two strings and a long, then passes them with the SQLiteConnection it is invoked on to
 * androidx.work.impl.model.c.w. It returns that call's result unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ModelUpdateFunction implements Function1 {
    public final String first;
    public final long number;
    public final String second;

    public ModelUpdateFunction(String first, long number, String second) {
        this.first = first;
        this.number = number;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return androidx.work.impl.model.c.w(this.first, this.number, this.second, (SQLiteConnection) obj);
    }
}
