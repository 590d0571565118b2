/*
 * Room access object for widget_base_template: the read runs as a cancellable coroutine query and
 * the insert goes through CoroutinesRoom in a transaction. The query and insert callables receive
 * this object, giving them its database and insertion adapter.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class WidgetBaseTemplateDaoImpl extends WidgetBaseTemplateDao {
    public final RoomDatabase database;
    public final WidgetBaseTemplateInsertionAdapter insertionAdapter;

    public WidgetBaseTemplateDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new WidgetBaseTemplateInsertionAdapter(database);
    }

    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object get(Continuation continuation) {
        // LIMIT 1 returns at most one row; the query has no bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `mode`, `baseWidgetJsUrl`, `baseTemplateLastHash`, `hasNext` FROM widget_base_template LIMIT 1", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false skips a transaction; the cancellation signal lets coroutine cancellation abort the
        // running SQLite query.
        return CoroutinesRoom.execute(this.database, false, signal, new WidgetBaseTemplateQuery(this, query), continuation);
    }

    @Override
    public Object insert(WidgetBaseTemplateEntity widgetBaseTemplateEntity, Continuation continuation) {
        // true runs the insert inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new WidgetBaseTemplateInsert(this, widgetBaseTemplateEntity), continuation);
    }
}
