/*
 * Maps DownloadEntry objects to rows of the DownloadEntry SQLite table through Room, with
 * editionGuid, state, timestamp, options and zipLocation columns. The constructor builds four
 * statement adapters once. Each write method wraps one adapter call in its own transaction. The
 * read methods run SELECT queries and rebuild entries column by column, with state and options
 * turned to and from text through Converters. The Object and List overrides from BaseDao cast or
 * forward to the same adapters, so every write path shares the same SQL, and getAllEntries returns
 * a LiveData that re-runs its query whenever Room reports the table changed.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.db.Converters;
import com.sollario.reader_sdk.component.object.db.dao.BaseDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadEntryDao implements BaseDao {
    /**
     * Shared by every method and by the LiveData callable; all statements compile against this
     * database and all transactions open on it.
     */
    public final RoomDatabase database;
    /**
     * Used by insertEntry and the list insert. Its OR IGNORE clause means a row that hits a
     * constraint conflict is skipped instead of raising an error, and the stored row stays as it
     * was.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Deletes by editionGuid alone, so only that field of the passed entry affects which row goes.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * UPDATE OR REPLACE matched on editionGuid: if the new values clash with a unique constraint
     * on another row, SQLite removes that other row instead of failing. If no row has the guid,
     * nothing is written.
     */
    public final EntityDeletionOrUpdateAdapter replaceAdapter;
    /**
     * Pairs a plain INSERT with a plain UPDATE. Room's upsertion adapter tries the insert first
     * and, when it fails on a unique constraint, runs the update for the same entity.
     */
    public final EntityUpsertionAdapter upsertAdapter;

    public DownloadEntryDao(final RoomDatabase database2) {
        this.database = database2;
        this.insertAdapter = new EntityInsertionAdapter<DownloadEntry>(database2) {
            public String createQuery() {
                return "INSERT OR IGNORE INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
            }

            // Binds the five columns in the order of the column list. State and options go through
            // Converters to text, and a null guid, null converted value or null zipLocation
            // becomes SQL NULL. Timestamp is always bound as a long.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DownloadEntry downloadEntry) {
                if (downloadEntry.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getEditionGuid());
                }
                final String fromPSDownloadStateToString = Converters.fromPSDownloadStateToString(downloadEntry.getState());
                if (fromPSDownloadStateToString == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromPSDownloadStateToString);
                }
                supportSQLiteStatement.bindLong(3, downloadEntry.getTimestamp());
                final String fromContentOptionsToString = Converters.fromContentOptionsToString(downloadEntry.getOptions());
                if (fromContentOptionsToString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fromContentOptionsToString);
                }
                if (downloadEntry.getZipLocation() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, downloadEntry.getZipLocation());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntry>(database2) {
            public String createQuery() {
                return "DELETE FROM `DownloadEntry` WHERE `editionGuid` = ?";
            }

            // Only parameter 1 is bound. A null guid binds NULL, and because NULL = NULL is not
            // true in SQL, such an entity deletes no rows.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DownloadEntry downloadEntry) {
                if (downloadEntry.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getEditionGuid());
                }
            }
        };
        this.replaceAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntry>(database2) {
            public String createQuery() {
                return "UPDATE OR REPLACE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
            }

            // Parameters 1 to 5 carry the new values in SET order and parameter 6 repeats
            // editionGuid for the WHERE clause. The key column is therefore rewritten with the
            // same value it is matched on, so it stays unchanged.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DownloadEntry downloadEntry) {
                if (downloadEntry.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getEditionGuid());
                }
                final String fromPSDownloadStateToString = Converters.fromPSDownloadStateToString(downloadEntry.getState());
                if (fromPSDownloadStateToString == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromPSDownloadStateToString);
                }
                supportSQLiteStatement.bindLong(3, downloadEntry.getTimestamp());
                final String fromContentOptionsToString = Converters.fromContentOptionsToString(downloadEntry.getOptions());
                if (fromContentOptionsToString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fromContentOptionsToString);
                }
                if (downloadEntry.getZipLocation() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, downloadEntry.getZipLocation());
                }
                // Placeholder 6 is the WHERE match and holds the same guid as placeholder 1.
                if (downloadEntry.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, downloadEntry.getEditionGuid());
                }
            }
        };
        // There is no OR IGNORE here, so a duplicate insert raises the constraint exception that
        // the upsertion adapter catches in order to switch to the update below.
        this.upsertAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter<DownloadEntry>(database2) {
            public String createQuery() {
                return "INSERT INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
            }

            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DownloadEntry downloadEntry) {
                if (downloadEntry.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getEditionGuid());
                }
                final String fromPSDownloadStateToString = Converters.fromPSDownloadStateToString(downloadEntry.getState());
                if (fromPSDownloadStateToString == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromPSDownloadStateToString);
                }
                supportSQLiteStatement.bindLong(3, downloadEntry.getTimestamp());
                final String fromContentOptionsToString = Converters.fromContentOptionsToString(downloadEntry.getOptions());
                if (fromContentOptionsToString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fromContentOptionsToString);
                }
                if (downloadEntry.getZipLocation() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, downloadEntry.getZipLocation());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<DownloadEntry>(database2) {
            public String createQuery() {
                return "UPDATE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
            }

            // Binds the same way as the replace adapter: five SET values, then the guid again for
            // WHERE. This is a plain UPDATE, so a conflicting unique value fails instead of
            // deleting another row.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DownloadEntry downloadEntry) {
                if (downloadEntry.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getEditionGuid());
                }
                final String fromPSDownloadStateToString = Converters.fromPSDownloadStateToString(downloadEntry.getState());
                if (fromPSDownloadStateToString == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromPSDownloadStateToString);
                }
                supportSQLiteStatement.bindLong(3, downloadEntry.getTimestamp());
                final String fromContentOptionsToString = Converters.fromContentOptionsToString(downloadEntry.getOptions());
                if (fromContentOptionsToString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fromContentOptionsToString);
                }
                if (downloadEntry.getZipLocation() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, downloadEntry.getZipLocation());
                }
                if (downloadEntry.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, downloadEntry.getEditionGuid());
                }
            }
        });
    }

    /**
     * Static accessor that the anonymous Callable in getAllEntries uses to reach the database
     * field of the enclosing instance.
     */
    public static RoomDatabase getDatabase(final DownloadEntryDao dao) {
        return dao.database;
    }

    /**
     * Returns an empty list, so this DAO asks Room for no converter instances; the conversions it
     * needs are static Converters calls.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Runs the delete inside its own transaction. If handle throws, endTransaction runs without
     * setTransactionSuccessful and the change is rolled back.
     */
    public void deleteEntry(final DownloadEntry downloadEntry) {
        // Room check that fails when this blocking call is made from within a suspending
        // transaction's context.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(downloadEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final Object entry) {
        // Unchecked cast: an argument that is not a DownloadEntry throws ClassCastException before
        // any transaction begins.
        deleteEntry((DownloadEntry) entry);
    }

    /**
     * Only reads: it runs the same SELECT by editionGuid as getDownloadEntry and returns the first
     * matching row as a DownloadEntry, or null when none matches, and removes no row. A null s
     * binds NULL, which matches no row, so the result is null.
     */
    public DownloadEntry deleteDownloadEntry(final String s) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM DownloadEntry WHERE editionGuid=?", 1);
        if (s == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, s);
        }
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is used as returned instead of being copied into memory; null
        // means there is no cancellation signal.
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indices are looked up by name, so the mapping does not depend on the column order of
            // SELECT *; a missing column throws IllegalArgumentException.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "editionGuid");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "state");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "options");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "zipLocation");
            DownloadEntry downloadEntry = null;
            // Only the first row is mapped; any further rows with the same guid are ignored.
            if (query.moveToFirst()) {
                downloadEntry = new DownloadEntry();
                String string;
                // Each text column is checked with isNull first so that NULL stays null instead of
                // being read as a string; NULL state and options values are then passed to
                // Converters as null.
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                downloadEntry.setEditionGuid(string);
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                downloadEntry.setState(Converters.fromStringToPSDownloadState(string2));
                // Timestamp is read without a null check, straight into a long.
                downloadEntry.setTimestamp(query.getLong(columnIndexOrThrow3));
                String string3;
                if (query.isNull(columnIndexOrThrow4)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow4);
                }
                downloadEntry.setOptions(Converters.fromStringToContentOptions(string3));
                String string4;
                if (query.isNull(columnIndexOrThrow5)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow5);
                }
                downloadEntry.setZipLocation(string4);
            }
            return downloadEntry;
        } finally {
            // The cursor is closed before the query is released back to Room's pool; after
            // release, acquire must not be used again.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns a LiveData holding the whole table, recomputed on Room's query executor each time
     * the DownloadEntry table is invalidated while the LiveData is observed. false means the query
     * is not run inside a transaction.
     */
    public LiveData<List<DownloadEntry>> getAllEntries() {
        // The same acquired query serves every re-run, so it is released only in finalize and not
        // after each call.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from DownloadEntry", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"DownloadEntry"}, false, new Callable<List<DownloadEntry>>() {
            public List<DownloadEntry> call() {
                // Reaches the database through getDatabase because this code runs inside the
                // anonymous Callable.
                final Cursor query = DBUtil.query(DownloadEntryDao.getDatabase(DownloadEntryDao.this), acquire, false, null);
                try {
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "editionGuid");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "state");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "options");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "zipLocation");
                    // Capacity is set to the row count so the list does not need to grow. An empty
                    // table yields an empty list, never null.
                    final ArrayList list = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        final DownloadEntry downloadEntry = new DownloadEntry();
                        String string;
                        if (query.isNull(columnIndexOrThrow)) {
                            string = null;
                        } else {
                            string = query.getString(columnIndexOrThrow);
                        }
                        downloadEntry.setEditionGuid(string);
                        String string2;
                        if (query.isNull(columnIndexOrThrow2)) {
                            string2 = null;
                        } else {
                            string2 = query.getString(columnIndexOrThrow2);
                        }
                        downloadEntry.setState(Converters.fromStringToPSDownloadState(string2));
                        downloadEntry.setTimestamp(query.getLong(columnIndexOrThrow3));
                        String string3;
                        if (query.isNull(columnIndexOrThrow4)) {
                            string3 = null;
                        } else {
                            string3 = query.getString(columnIndexOrThrow4);
                        }
                        downloadEntry.setOptions(Converters.fromStringToContentOptions(string3));
                        String string4;
                        if (query.isNull(columnIndexOrThrow5)) {
                            string4 = null;
                        } else {
                            string4 = query.getString(columnIndexOrThrow5);
                        }
                        downloadEntry.setZipLocation(string4);
                        list.add(downloadEntry);
                    }
                    return list;
                } finally {
                    query.close();
                }
            }

            // Releases the shared query when the garbage collector finalizes this Callable.
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Synchronous one-shot read of every row, mapped the same way as in getAllEntries; returns an
     * empty list for an empty table and blocks the calling thread for the whole query.
     */
    public List<DownloadEntry> getDownloadEntries() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from DownloadEntry", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "editionGuid");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "state");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "options");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "zipLocation");
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final DownloadEntry downloadEntry = new DownloadEntry();
                String string;
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                downloadEntry.setEditionGuid(string);
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                downloadEntry.setState(Converters.fromStringToPSDownloadState(string2));
                downloadEntry.setTimestamp(query.getLong(columnIndexOrThrow3));
                String string3;
                if (query.isNull(columnIndexOrThrow4)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow4);
                }
                downloadEntry.setOptions(Converters.fromStringToContentOptions(string3));
                String string4;
                if (query.isNull(columnIndexOrThrow5)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow5);
                }
                downloadEntry.setZipLocation(string4);
                list.add(downloadEntry);
            }
            return (List<DownloadEntry>)list;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the entry whose editionGuid equals s, or null when no row matches. A null s never
     * matches because the comparison uses =.
     */
    public DownloadEntry getDownloadEntry(final String s) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM DownloadEntry WHERE editionGuid=?", 1);
        if (s == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, s);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "editionGuid");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "state");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "options");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "zipLocation");
            DownloadEntry downloadEntry = null;
            if (query.moveToFirst()) {
                downloadEntry = new DownloadEntry();
                String string;
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                downloadEntry.setEditionGuid(string);
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                downloadEntry.setState(Converters.fromStringToPSDownloadState(string2));
                downloadEntry.setTimestamp(query.getLong(columnIndexOrThrow3));
                String string3;
                if (query.isNull(columnIndexOrThrow4)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow4);
                }
                downloadEntry.setOptions(Converters.fromStringToContentOptions(string3));
                String string4;
                if (query.isNull(columnIndexOrThrow5)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow5);
                }
                downloadEntry.setZipLocation(string4);
            }
            return downloadEntry;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the row ID reported by SQLite. When OR IGNORE skips the row because of a conflict,
     * Android reports -1, which lets callers tell a fresh insert from an existing row.
     */
    public long insertEntry(final DownloadEntry downloadEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long insertAndReturnId = this.insertAdapter.insertAndReturnId(downloadEntry);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the entry, or updates the row with its editionGuid if the insert hits a unique
     * conflict. Both steps run inside one transaction, so the failed insert and the update commit
     * together.
     */
    public void upsertEntry(final DownloadEntry downloadEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(downloadEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites the row that has the entry's editionGuid and creates no row when that guid is
     * absent. OR REPLACE may delete a different row whose unique column would otherwise clash.
     */
    public void replaceEntry(final DownloadEntry downloadEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.replaceAdapter.handle(downloadEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(final Object entry) {
        // Returns the row ID from insertEntry; the cast fails for any object that is not a
        // DownloadEntry.
        return insertEntry((DownloadEntry) entry);
    }

    @Override
    public void replace(final Object entry) {
        replaceEntry((DownloadEntry) entry);
    }

    @Override
    public void upsert(final Object entry) {
        upsertEntry((DownloadEntry) entry);
    }

    /**
     * Deletes every entity in the list inside one transaction, so either all deletions commit or,
     * if one throws, none do.
     */
    @Override
    public void delete(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long[] insert(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long[] ids = this.insertAdapter.insertAndReturnIdsArray(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void replace(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.replaceAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void upsert(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
