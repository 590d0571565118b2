/*
 * Reads and writes TemplatePullout rows through Room's statement adapters, which the constructor
 * builds once per write kind. The insert, update and upsert adapters all fill their first five
 * placeholders with bindPullout, so each SQL column list must keep the order name, thumbnail,
 * sectionid, editionGuid, filtered. Every public write method wraps its adapter call in its own
 * transaction on the shared database. The one read maps each cursor row back into a new
 * TemplatePullout. Null strings are stored as SQL NULL and the filtered flag as 1 or 0.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for TemplatePullout rows, in the style of TemplateSectionDaoImpl: rows are matched on
 * sectionid by delete, replace and the update half of upsert.
 */
public final class TemplatePulloutDaoImpl extends TemplatePulloutDao {
    /**
     * Database that every adapter and query runs against; its begin, success and end calls frame
     * each write below.
     */
    public final RoomDatabase __db;
    /**
     * With OR IGNORE, a row that breaks a table constraint is skipped instead of failing, and
     * insertAndReturnId then gives -1 for it.
     */
    public final EntityInsertionAdapter<TemplatePullout> __insertionAdapterOfTemplatePullout;
    public final EntityDeletionOrUpdateAdapter<TemplatePullout> __deletionAdapterOfTemplatePullout;
    /**
     * OR REPLACE means that if the new values clash with a unique key held by another row, SQLite
     * deletes that other row instead of failing the update.
     */
    public final EntityDeletionOrUpdateAdapter<TemplatePullout> __updateAdapterOfTemplatePullout;
    /**
     * Room tries the first (insert) adapter for each item and, when that fails on a unique
     * constraint, runs the second (update) adapter for the same item.
     */
    public final EntityUpsertionAdapter<TemplatePullout> __upsertionAdapterOfTemplatePullout;

    public TemplatePulloutDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfTemplatePullout = new EntityInsertionAdapter<TemplatePullout>(roomDatabase) {
            @Override
            public String createQuery() {
                // Five placeholders, filled by bindPullout in this column order.
                return "INSERT OR IGNORE INTO `TemplatePullout` (`name`,`thumbnail`,`sectionid`,`editionGuid`,`filtered`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplatePullout pullout) {
                bindPullout(statement, pullout);
            }
        };
        this.__deletionAdapterOfTemplatePullout = new EntityDeletionOrUpdateAdapter<TemplatePullout>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TemplatePullout` WHERE `sectionid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplatePullout pullout) {
                // Only the key is bound. A null sectionid binds NULL, and in SQL `sectionid =
                // NULL` is never true, so such a pullout deletes nothing.
                bindText(statement, 1, pullout.getSectionid());
            }
        };
        this.__updateAdapterOfTemplatePullout = new EntityDeletionOrUpdateAdapter<TemplatePullout>(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder 6 gets the same sectionid as placeholder 3, so the key column is
                // rewritten with its own value and only the row already holding that key is
                // matched.
                return "UPDATE OR REPLACE `TemplatePullout` SET `name` = ?,`thumbnail` = ?,`sectionid` = ?,`editionGuid` = ?,`filtered` = ? WHERE `sectionid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplatePullout pullout) {
                bindPullout(statement, pullout);
                // The WHERE key must come after bindPullout's five values to land on placeholder
                // 6.
                bindText(statement, 6, pullout.getSectionid());
            }
        };
        this.__upsertionAdapterOfTemplatePullout = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<TemplatePullout>(roomDatabase) {
            @Override
            public String createQuery() {
                // No OR IGNORE here, so a duplicate key raises the constraint error that sends the
                // upsert to the update adapter below.
                return "INSERT INTO `TemplatePullout` (`name`,`thumbnail`,`sectionid`,`editionGuid`,`filtered`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplatePullout pullout) {
                bindPullout(statement, pullout);
            }
        }, new EntityDeletionOrUpdateAdapter<TemplatePullout>(roomDatabase) {
            @Override
            public String createQuery() {
                // A plain UPDATE without OR REPLACE, used only for items whose insert hit a
                // duplicate key.
                return "UPDATE `TemplatePullout` SET `name` = ?,`thumbnail` = ?,`sectionid` = ?,`editionGuid` = ?,`filtered` = ? WHERE `sectionid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplatePullout pullout) {
                bindPullout(statement, pullout);
                bindText(statement, 6, pullout.getSectionid());
            }
        });
    }

    /**
     * Placeholder indexes are 1-based. A null value is bound as SQL NULL rather than being passed
     * to bindString.
     */
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Fills placeholders 1 to 5 for every insert and update above, with filtered stored as 1 or 0.
     * For example, a pullout with filtered=true and no thumbnail binds NULL at index 2 and 1 at
     * index 5.
     */
    public static void bindPullout(SupportSQLiteStatement statement, TemplatePullout pullout) {
        bindText(statement, 1, pullout.getName());
        bindText(statement, 2, pullout.getThumbnail());
        bindText(statement, 3, pullout.getSectionid());
        bindText(statement, 4, pullout.getEditionGuid());
        statement.bindLong(5, pullout.isFiltered() ? 1 : 0);
    }

    /**
     * Returns an empty list because every column is either a String or a boolean, and both are
     * bound directly.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<TemplatePullout> getTemplatePulloutsByEditionGuid(String key) {
        // The query comes from Room's shared pool with one argument slot and must be released,
        // which the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM TemplatePullout WHERE `editionGuid`=?", 1);
        // A null key binds NULL, and `editionGuid = NULL` is never true, so a null key yields an
        // empty list rather than the rows that have no edition.
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        // Fails fast when called inside a Room suspending transaction, where this blocking read is
        // not allowed.
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, so it stays open until it is closed
        // below; no cancellation signal is passed.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Each column index is looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException instead of reading the wrong one.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
            int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(query, "thumbnail");
            int sectionidIndex = CursorUtil.getColumnIndexOrThrow(query, "sectionid");
            int editionGuidIndex = CursorUtil.getColumnIndexOrThrow(query, "editionGuid");
            int filteredIndex = CursorUtil.getColumnIndexOrThrow(query, "filtered");
            // Capacity comes from the row count. An empty result gives an empty list, never null.
            ArrayList<TemplatePullout> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                TemplatePullout pullout = new TemplatePullout();
                pullout.setName(query.isNull(nameIndex) ? null : query.getString(nameIndex));
                pullout.setThumbnail(query.isNull(thumbnailIndex) ? null : query.getString(thumbnailIndex));
                pullout.setSectionid(query.isNull(sectionidIndex) ? null : query.getString(sectionidIndex));
                pullout.setEditionGuid(query.isNull(editionGuidIndex) ? null : query.getString(editionGuidIndex));
                // Any non-zero value reads as true, which matches the 1 or 0 that bindPullout
                // writes.
                pullout.setFiltered(query.getInt(filteredIndex) != 0);
                arrayList.add(pullout);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal path
            // and the throwing path.
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insert(Object pullout) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long id = this.__insertionAdapterOfTemplatePullout.insertAndReturnId((TemplatePullout) pullout);
            // Marking success before endTransaction is what makes the write commit; an exception
            // skips this call and endTransaction rolls back.
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long[] insert(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long[] ids = this.__insertionAdapterOfTemplatePullout.insertAndReturnIdsArray(list);
            this.__db.setTransactionSuccessful();
            return ids;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(Object pullout) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Removes every row whose sectionid equals this pullout's.
            this.__deletionAdapterOfTemplatePullout.handle((TemplatePullout) pullout);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the keyed delete once per item. Because all items share one transaction, a
            // failure on one undoes the deletes before it.
            this.__deletionAdapterOfTemplatePullout.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void replace(Object pullout) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // When no row holds this sectionid, nothing is written and no row is added.
            this.__updateAdapterOfTemplatePullout.handle((TemplatePullout) pullout);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void replace(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Updates each item by its own sectionid inside one transaction, so the list is saved
            // whole or not at all.
            this.__updateAdapterOfTemplatePullout.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void upsert(Object pullout) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts the pullout or, on a duplicate key, updates the existing row that has its
            // sectionid.
            this.__upsertionAdapterOfTemplatePullout.upsert((TemplatePullout) pullout);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void upsert(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts or updates each item separately, all inside one transaction for the whole
            // list.
            this.__upsertionAdapterOfTemplatePullout.upsert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
