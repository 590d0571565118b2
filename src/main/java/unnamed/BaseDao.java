/*
 * Each public helper passes a verb, a table, a filter map and an optional order column to
 * buildQuery, then hands the resulting query to the matching abstract runner. The single-row
 * helpers add a LIMIT 1 suffix. deleteWhere takes its table from the caller, while the others use
 * getEntityName.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.BaseContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the content DAOs: the generated subclass runs the queries (get, getList, getLive,
 * getLiveList, delete); this class builds them from a column-to-value filter map. Values are bound
 * as arguments, a list value becomes an IN (?,..) filter.
 */
public abstract class BaseDao<T> implements com.sollario.reader_sdk.component.object.db.dao.BaseDao<T> {

    public abstract T get(SupportSQLiteQuery query);

    public abstract List<T> getList(SupportSQLiteQuery query);

    public abstract LiveData<T> getLive(SupportSQLiteQuery query);

    public abstract LiveData<List<T>> getLiveList(SupportSQLiteQuery query);

    public abstract boolean isBookmarkedQuery(SupportSQLiteQuery query);

    public abstract boolean delete(SupportSQLiteQuery query);

    /** The entity's table, named after its class. */
    public abstract String getEntityName();

    /** Inserts the content, or replaces the stored row when one with its id is already there. */
    public void upsert(BaseContent content) {
        // Content is cast to T unchecked. An insert that returns -1 sends the same content to
        // replace.
        if (insert((T) content) == -1L) {
            replace((T) content);
        }
    }

    public T querySingle(Map filter) {
        return get(buildQuery("SELECT * FROM", getEntityName(), filter, null, " LIMIT 1"));
    }

    public List<T> query(Map filter) {
        return getList(buildQuery("SELECT * FROM", getEntityName(), filter, null, ""));
    }

    public List<T> queryOrdered(Map filter, String orderBy) {
        return getList(buildQuery("SELECT * FROM", getEntityName(), filter, orderBy, ""));
    }

    public LiveData<T> observeSingle(Map filter) {
        return getLive(buildQuery("SELECT * FROM", getEntityName(), filter, null, " LIMIT 1"));
    }

    public LiveData<List<T>> observeOrdered(Map filter, String orderBy) {
        return getLiveList(buildQuery("SELECT * FROM", getEntityName(), filter, orderBy, ""));
    }

    public boolean deleteWhere(String table, Map filter) {
        return delete(buildQuery("DELETE FROM", table, filter, null, ""));
    }

    public static SimpleSQLiteQuery buildQuery(String verb, String table, Map<String, Object> filter, String orderBy, String suffix) {
        // Table and column names are quoted in backticks into the SQL text, because only values
        // can be bound as arguments.
        StringBuilder sql = new StringBuilder(verb).append(" `").append(table).append('`');
        ArrayList<Object> args = new ArrayList<>();
        String joiner = " WHERE ";
        // The first entry gets WHERE and each later one AND; an empty map adds no WHERE, so every
        // row matches.
        for (Map.Entry<String, Object> entry : filter.entrySet()) {
            sql.append(joiner).append('`').append(entry.getKey()).append('`');
            // For example, {id: [3, 5]} gives `id` IN (?,?) with args 3 and 5, while {id: 3} gives
            // `id` = ?.
            if (entry.getValue() instanceof List) {
                List values = (List) entry.getValue();
                sql.append(" IN (");
                for (int i = 0; i < values.size(); i++) {
                    sql.append(i == 0 ? "?" : ",?");
                    args.add(values.get(i));
                }
                sql.append(')');
            } else {
                sql.append(" = ?");
                args.add(entry.getValue());
            }
            joiner = " AND ";
        }
        if (orderBy != null) {
            // The order is a single column, with SQL's default ascending direction.
            sql.append(" ORDER BY `").append(orderBy).append('`');
        }
        // The suffix goes last, after ORDER BY. For example, querySingle({id: 3}) on table t gives
        // SELECT * FROM `t` WHERE `id` = ? LIMIT 1.
        return new SimpleSQLiteQuery(sql.append(suffix).toString(), args.toArray());
    }
}
