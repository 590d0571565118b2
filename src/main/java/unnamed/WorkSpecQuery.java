/*
 * Function1 that stores a name, a deadline and a tag. Given a SQLiteConnection, it passes all four
 * to c.s and returns the result. Any other argument type fails the cast with ClassCastException.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.c;

import kotlin.jvm.functions.Function1;

public final class WorkSpecQuery implements Function1 {
    public final String workName;
    public final long deadline;
    public final String workTag;

    public WorkSpecQuery(final String workName, final long deadline, final String workTag) {
        super();
        this.workName = workName;
        this.deadline = deadline;
        this.workTag = workTag;
    }

    @Override
    public final Object invoke(Object o) {
        return c.s(this.workName, this.deadline, this.workTag, (SQLiteConnection) o);
    }
}
