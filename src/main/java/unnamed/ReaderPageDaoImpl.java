/*
 * Stores and loads ReaderPage rows through Room. The constructor builds four statement adapters
 * once. Each adapter maps an entity to 32 positional parameters, or 33 for the updates, whose last
 * one is the id in the WHERE clause. cursorToPage maps rows back field by field. Most write
 * methods open a transaction on the shared RoomDatabase, run one adapter or one superclass method,
 * mark success and end the transaction in finally, so a throw rolls the work back. Many overrides
 * only forward to a named method, such as delete to deletePage, insert to insertPage and replace
 * to replacePage. Read methods take caller-built SupportSQLiteQuery objects, and the LiveData
 * variants re-run them when Room's invalidation tracker sees a change in their listed tables.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO for ReaderPage. Every adapter below is bound to the one RoomDatabase passed to the
 * constructor, so all statements share its connection and transaction state.
 */
public final class ReaderPageDaoImpl extends BaseReaderPageDao {
    /**
     * Database that all adapters, queries and transactions run against. The beginTransaction,
     * setTransactionSuccessful, endTransaction sequence on it is what makes each write atomic.
     */
    public final RoomDatabase __db;

    /**
     * Insert adapter using INSERT OR IGNORE. A page whose key already exists leaves the stored row
     * untouched instead of overwriting it, and the row id reported for that ignored insert is -1.
     */
    public final EntityInsertionAdapter __insertionAdapterOfReaderPage;

    /**
     * Delete adapter keyed only on the `id` column; every other field of the page passed in is
     * ignored.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfReaderPage;

    /**
     * Update adapter using UPDATE OR REPLACE keyed on `id`. A page whose id matches no stored row
     * changes nothing and inserts nothing.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfReaderPage;

    /**
     * Pairs a plain INSERT with a plain UPDATE. Room's upsertion adapter tries the insert first
     * and runs the update only when the insert fails with a unique-constraint conflict.
     */
    public final EntityUpsertionAdapter __upsertionAdapterOfReaderPage;

    public ReaderPageDaoImpl(RoomDatabase _db) {
        super();
        this.__db = _db;
        // Parameters are positional, so the bind order must match the column list in createQuery
        // exactly. Moving or adding a column means renumbering every bind call in all four
        // adapters and checking the matching read in cursorToPage.
        this.__insertionAdapterOfReaderPage = new EntityInsertionAdapter<ReaderPage>(_db) {
            @Override
            public String createQuery() {
                // 32 columns and 32 placeholders. The column `uniqueId` sits at position 17 and is
                // filled from getPubGuid, so here the Java property name and the column name
                // differ.
                return "INSERT OR IGNORE INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills slots 1 to 32 from the page in column-list order. Each slot gets either a
            // value or an explicit NULL, so no placeholder is left unbound.
            @Override
            public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
                final int _tmp;
                // Booleans are stored as integers: true binds 1 and false binds 0. cursorToPage
                // later reads any non-zero value as true.
                _tmp = value.isLoadedSafely() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                final String _tmp_1;
                // The media object list is stored as one string produced by Converters. When the
                // converter yields null, the column gets SQL NULL instead.
                _tmp_1 = Converters.fromMediaObjectListToString(value.getMediaObjects());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                // Each nullable String follows the same pattern: bindNull for null, bindString
                // otherwise. The framework statement's bindString rejects a null value, so the
                // branch cannot be dropped.
                if (value.getMediaObjectsFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMediaObjectsFileName());
                }
                if (value.getMediaObjectsUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaObjectsUrl());
                }
                if (value.getPageFileName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPageFileName());
                }
                final int _tmp_2;
                _tmp_2 = value.isPreview() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isSuggestDoublePageMode() ? 1 : 0;
                stmt.bindLong(7, _tmp_3);
                if (value.getThumbnailFileName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumbnailFileName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
                if (value.getThumbsPageId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getThumbsPageId());
                }
                if (value.getViewId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getViewId());
                }
                if (value.getEditionGuid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEditionGuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                // pageCount, pageNum and parentPage go straight to bindLong with no null branch,
                // unlike the String fields around them. For example, pageNum 3 binds the integer 3
                // at position 15.
                stmt.bindLong(14, value.getPageCount());
                stmt.bindLong(15, value.getPageNum());
                stmt.bindLong(16, value.getParentPage());
                // The pub guid property fills the `uniqueId` column at position 17.
                if (value.getPubGuid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPubGuid());
                }
                if (value.getIosPid() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getIosPid());
                }
                // `id` is position 19 in this statement. The two update statements bind it a
                // second time at position 33 for their WHERE clause.
                if (value.getId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFileName());
                }
                final int _tmp_4;
                // isBookmarked and isDownloaded take slots 24 and 25 as 1 or 0.
                _tmp_4 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(24, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(25, _tmp_5);
                if (value.getPageType() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getKey());
                }
                final int _tmp_6;
                _tmp_6 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(29, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(30, _tmp_7);
                // lastModified and bookmarkedTime fill the last two slots, 31 and 32, bringing the
                // count to the 32 placeholders in VALUES.
                stmt.bindLong(31, value.getLastModified());
                stmt.bindLong(32, value.getBookmarkedTime());
            }
        };
        this.__deletionAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ReaderPage` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
                // A null id binds NULL, and `id = NULL` is never true in SQL. No row is deleted in
                // that case, and the affected count is 0.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(_db) {
            @Override
            public String createQuery() {
                // 33 placeholders: the 32 SET values in insert order, then the WHERE id. OR
                // REPLACE means that if the new values collide with another row's unique key,
                // SQLite deletes that other row instead of failing the update.
                return "UPDATE OR REPLACE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
                // Positions 1 to 32 bind exactly as in the insert adapter. Only position 33 is
                // added, so the two binds must change together.
                final int _tmp;
                _tmp = value.isLoadedSafely() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                final String _tmp_1;
                _tmp_1 = Converters.fromMediaObjectListToString(value.getMediaObjects());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                if (value.getMediaObjectsFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMediaObjectsFileName());
                }
                if (value.getMediaObjectsUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaObjectsUrl());
                }
                if (value.getPageFileName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPageFileName());
                }
                final int _tmp_2;
                _tmp_2 = value.isPreview() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isSuggestDoublePageMode() ? 1 : 0;
                stmt.bindLong(7, _tmp_3);
                if (value.getThumbnailFileName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumbnailFileName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
                if (value.getThumbsPageId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getThumbsPageId());
                }
                if (value.getViewId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getViewId());
                }
                if (value.getEditionGuid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEditionGuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                stmt.bindLong(14, value.getPageCount());
                stmt.bindLong(15, value.getPageNum());
                stmt.bindLong(16, value.getParentPage());
                // `uniqueId` is again filled from the pub guid, matching the insert column order.
                if (value.getPubGuid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPubGuid());
                }
                if (value.getIosPid() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getIosPid());
                }
                if (value.getId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFileName());
                }
                final int _tmp_4;
                _tmp_4 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(24, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(25, _tmp_5);
                if (value.getPageType() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getKey());
                }
                final int _tmp_6;
                _tmp_6 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(29, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(30, _tmp_7);
                stmt.bindLong(31, value.getLastModified());
                stmt.bindLong(32, value.getBookmarkedTime());
                // Position 33 selects the row. Position 19 sets `id` from the same getId value, so
                // an updated row always keeps its id; this adapter cannot move a page to a new id.
                if (value.getId() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getId());
                }
            }
        };
        // The upsertion adapter is built from an insert adapter and an update adapter, both bound
        // to the same database. Only the list overload of upsert uses it directly.
        this.__upsertionAdapterOfReaderPage = new EntityUpsertionAdapter<ReaderPage>(new EntityInsertionAdapter<ReaderPage>(_db) {
            @Override
            public String createQuery() {
                // A plain INSERT, unlike the OR IGNORE statement in the first adapter. A duplicate
                // key must surface as a constraint exception for the upsert fallback to run the
                // update.
                return "INSERT INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
                // Same 32-position binding as the other insert adapters. Keep it in step with them
                // if columns change.
                final int _tmp;
                _tmp = value.isLoadedSafely() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                final String _tmp_1;
                _tmp_1 = Converters.fromMediaObjectListToString(value.getMediaObjects());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                if (value.getMediaObjectsFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMediaObjectsFileName());
                }
                if (value.getMediaObjectsUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaObjectsUrl());
                }
                if (value.getPageFileName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPageFileName());
                }
                final int _tmp_2;
                _tmp_2 = value.isPreview() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isSuggestDoublePageMode() ? 1 : 0;
                stmt.bindLong(7, _tmp_3);
                if (value.getThumbnailFileName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumbnailFileName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
                if (value.getThumbsPageId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getThumbsPageId());
                }
                if (value.getViewId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getViewId());
                }
                if (value.getEditionGuid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEditionGuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                stmt.bindLong(14, value.getPageCount());
                stmt.bindLong(15, value.getPageNum());
                stmt.bindLong(16, value.getParentPage());
                // The pub guid again fills the `uniqueId` slot, position 17.
                if (value.getPubGuid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPubGuid());
                }
                if (value.getIosPid() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getIosPid());
                }
                if (value.getId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFileName());
                }
                final int _tmp_4;
                _tmp_4 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(24, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(25, _tmp_5);
                if (value.getPageType() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getKey());
                }
                final int _tmp_6;
                _tmp_6 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(29, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(30, _tmp_7);
                stmt.bindLong(31, value.getLastModified());
                stmt.bindLong(32, value.getBookmarkedTime());
            }
        }, new EntityDeletionOrUpdateAdapter<ReaderPage>(_db) {
            @Override
            public String createQuery() {
                // A plain UPDATE without OR REPLACE. If the fallback update would collide with
                // another row's unique key, it raises an error instead of deleting that row.
                return "UPDATE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
                // Slots 1 to 32 mirror the insert bind; the page's current values overwrite every
                // column of the matched row.
                final int _tmp;
                _tmp = value.isLoadedSafely() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                final String _tmp_1;
                _tmp_1 = Converters.fromMediaObjectListToString(value.getMediaObjects());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                if (value.getMediaObjectsFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMediaObjectsFileName());
                }
                if (value.getMediaObjectsUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaObjectsUrl());
                }
                if (value.getPageFileName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPageFileName());
                }
                final int _tmp_2;
                _tmp_2 = value.isPreview() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isSuggestDoublePageMode() ? 1 : 0;
                stmt.bindLong(7, _tmp_3);
                if (value.getThumbnailFileName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumbnailFileName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
                if (value.getThumbsPageId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getThumbsPageId());
                }
                if (value.getViewId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getViewId());
                }
                if (value.getEditionGuid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEditionGuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                stmt.bindLong(14, value.getPageCount());
                stmt.bindLong(15, value.getPageNum());
                stmt.bindLong(16, value.getParentPage());
                if (value.getPubGuid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPubGuid());
                }
                if (value.getIosPid() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getIosPid());
                }
                if (value.getId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFileName());
                }
                final int _tmp_4;
                _tmp_4 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(24, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(25, _tmp_5);
                if (value.getPageType() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getKey());
                }
                final int _tmp_6;
                _tmp_6 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(29, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(30, _tmp_7);
                stmt.bindLong(31, value.getLastModified());
                stmt.bindLong(32, value.getBookmarkedTime());
                // Position 33 is the WHERE key choosing which existing row the fallback update
                // rewrites.
                if (value.getId() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getId());
                }
            }
        });
    }

    // No type converters are required by this DAO.
    public static List getRequiredConverters() {
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.EMPTY_LIST;
    }

    /**
     * Deletes the row whose id matches the page, inside its own transaction.
     * assertNotSuspendingTransaction fails fast when called from inside a coroutine-suspending
     * Room transaction, where this blocking call is not allowed.
     */
    public void deletePage(final ReaderPage page) {
        __db.assertNotSuspendingTransaction();
        // If handle throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // rolls the delete back instead of committing it.
        __db.beginTransaction();
        try {
            __deletionAdapterOfReaderPage.handle(page);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the caller's query and maps only the first row. It returns null for an empty result,
     * and any further rows are ignored.
     */
    @Override
    public ReaderPage get(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final ReaderPage _result;
            // moveToFirst returns false on an empty cursor, which is the only path to a null
            // result.
            if (_cursor.moveToFirst()) {
                _result = cursorToPage(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even if cursorToPage throws partway through a
            // row.
            _cursor.close();
        }
    }

    /**
     * Inserts one page in its own transaction. It returns the new row id, or -1 when OR IGNORE
     * dropped the insert because of a conflict.
     */
    public long insertPage(final ReaderPage page) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The id is captured before marking success, so a throw here returns nothing and rolls
            // back.
            final long _result = __insertionAdapterOfReaderPage.insertAndReturnId(page);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates the stored row with the same id using UPDATE OR REPLACE. Nothing is inserted when no
     * row matches, and the affected-row count from handle is discarded.
     */
    public void replacePage(final ReaderPage ps) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfReaderPage.handle(ps);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Calls the superclass upsert explicitly through ReaderPageDaoImpl.super, so it does not
     * dispatch back to the upsert(BaseContent) override that leads here. Whatever the superclass
     * does on this database runs inside the transaction opened here.
     */
    public void upsertReaderPage(final ReaderPage page) {
        __db.beginTransaction();
        try {
            // The cast to BaseContent selects the superclass's upsert(BaseContent) overload rather
            // than upsert(ReaderPage).
            ReaderPageDaoImpl.super.upsert((BaseContent) page);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same wrapping for the superclass upsertPage. It is reached from the upsertPage override, and
     * the explicit super reference keeps that path from looping.
     */
    public void upsertBaseReaderPage(final ReaderPage page) {
        __db.beginTransaction();
        try {
            ReaderPageDaoImpl.super.upsertPage(page);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Forwards to deletePage, which owns the transaction.
     */
    @Override
    public void delete(ReaderPage value) {
        ReaderPageDaoImpl.this.deletePage(value);
    }

    /**
     * Wraps the superclass lookup in one transaction, so all statements it runs on this database
     * share it. The result is returned from inside try, and the finally still ends the transaction
     * first.
     */
    @Override
    public List<ReaderPage> getDistinctPages(String pubGuid, String pageIds) {
        List<ReaderPage> _retVal;
        __db.beginTransaction();
        try {
            _retVal = ReaderPageDaoImpl.super.getDistinctPages(pubGuid, pageIds);
            __db.setTransactionSuccessful();
            return _retVal;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Maps every row with cursorToPage, in cursor order. An empty result gives an empty list, not
     * null.
     */
    @Override
    public List<ReaderPage> getList(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // The list is presized to the row count; for example, a 12-row cursor allocates
            // capacity 12.
            final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            while(_cursor.moveToNext()) {
                final ReaderPage _item;
                _item = cursorToPage(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns LiveData that re-runs the query on Room's query executor whenever the invalidation
     * tracker sees a write to any of the seven listed tables. It yields the first row mapped, or
     * null when none. Room cannot read the tables out of a raw SupportSQLiteQuery, so this list
     * decides when an update is pushed.
     */
    @Override
    public LiveData<ReaderPage> getLive(SupportSQLiteQuery query) {
        // false: the callable is not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<ReaderPage>() {
            @Override
            public ReaderPage call() throws Exception {
                // The query runs again on each invalidation, producing a fresh ReaderPage each
                // time rather than mutating the previous one.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final ReaderPage _result;
                    if (_cursor.moveToFirst()) {
                        _result = cursorToPage(_cursor);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same observation scheme for whole lists, over six tables: the seven used by getLive minus
     * TemplatePullout. A write that touches only TemplatePullout therefore does not re-run this
     * query.
     */
    @Override
    public LiveData<List<ReaderPage>> getLiveList(SupportSQLiteQuery query) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection"}, false, new Callable<List<ReaderPage>>() {
            @Override
            public List<ReaderPage> call() throws Exception {
                // Each re-run builds a new list and closes its own cursor in finally.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ReaderPage _item;
                        _item = cursorToPage(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Forwards to insertPage, so the single-row result is -1 when the page was ignored.
     */
    @Override
    public long insert(ReaderPage value) {
        return ReaderPageDaoImpl.this.insertPage(value);
    }

    /**
     * Runs the superclass batch insert inside one transaction, so the statements it issues on this
     * database commit together or, on a throw, roll back together.
     */
    @Override
    public void insertPages(List<ReaderPage> pages) {
        __db.beginTransaction();
        try {
            ReaderPageDaoImpl.super.insertPages(pages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads column 0 of the first row as an integer: 0 gives false and any other value gives true.
     * An empty result also gives false; for example, one row holding 1 yields true.
     */
    @Override
    public boolean isBookmarkedQuery(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                // Only the first column is read; any other selected columns and rows are ignored.
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Forwards to replacePage, which opens its own transaction.
     */
    @Override
    public void replace(ReaderPage value) {
        ReaderPageDaoImpl.this.replacePage(value);
    }

    /**
     * Casts to ReaderPage, so passing any other BaseContent subtype throws ClassCastException
     * before any database work starts.
     */
    @Override
    public void upsert(BaseContent content) {
        ReaderPageDaoImpl.this.upsertReaderPage((ReaderPage) content);
    }

    /**
     * The cast has no effect because the parameter is already a ReaderPage.
     */
    @Override
    public void upsertPage(ReaderPage page) {
        ReaderPageDaoImpl.this.upsertBaseReaderPage((ReaderPage) page);
    }

    /**
     * One transaction for the whole list. handleMultiple runs the id-keyed delete per page, and a
     * failure partway rolls back the deletes already made.
     */
    @Override
    public void delete(List<ReaderPage> pagesList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfReaderPage.handleMultiple(pagesList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns one row id per page in list order, with -1 for each page that OR IGNORE skipped. For
     * example, inserting a new page then an existing one gives a new rowid followed by -1.
     */
    @Override
    public long[] insert(List<ReaderPage> pagesList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfReaderPage.insertAndReturnIdsArray(pagesList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs UPDATE OR REPLACE once per page inside one transaction, so either every update commits
     * or none does.
     */
    @Override
    public void replace(List<ReaderPage> pagesList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfReaderPage.handleMultiple(pagesList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A single page goes through upsertReaderPage to the superclass upsert(BaseContent), not
     * through the upsertion adapter used by the list overload.
     */
    @Override
    public void upsert(final ReaderPage value) {
        ReaderPageDaoImpl.this.upsertReaderPage(value);
    }

    /**
     * Uses the upsertion adapter directly: each page is inserted, or updated by id when the insert
     * hits a unique conflict. The whole list runs in one transaction.
     */
    @Override
    public void upsert(final List<ReaderPage> pagesList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfReaderPage.upsert(pagesList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the caller's query through DBUtil.query with no transaction opened here. It reports the
     * first column of the first row as a boolean: non-zero is true, and zero or an empty result is
     * false.
     */
    @Override
    public boolean delete(SupportSQLiteQuery value) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, value, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Builds one ReaderPage from the cursor's current row. The caller must already have positioned
     * the cursor and remains responsible for closing it. Column indexes are looked up by name on
     * every call, so any projection in any column order works.
     */
    public final ReaderPage cursorToPage(Cursor cursor) {
        // getColumnIndex gives -1 for a column absent from the result. Each field below is then
        // skipped and keeps whatever new ReaderPage() set.
        final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndex(cursor, "loadedSafely");
        final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndex(cursor, "mediaObjects");
        final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndex(cursor, "mediaObjectsFileName");
        final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndex(cursor, "mediaObjectsUrl");
        final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndex(cursor, "pageFileName");
        final int _cursorIndexOfPreview = CursorUtil.getColumnIndex(cursor, "preview");
        final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndex(cursor, "suggestDoublePageMode");
        final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndex(cursor, "thumbnailFileName");
        final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(cursor, "thumbnailUrl");
        final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndex(cursor, "thumbsPageId");
        final int _cursorIndexOfViewId = CursorUtil.getColumnIndex(cursor, "viewId");
        final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndex(cursor, "editionGuid");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
        final int _cursorIndexOfPageNum = CursorUtil.getColumnIndex(cursor, "pageNum");
        final int _cursorIndexOfParentPage = CursorUtil.getColumnIndex(cursor, "parentPage");
        // The `uniqueId` column feeds setPubGuid, the reverse of the bind side, where getPubGuid
        // fills `uniqueId`.
        final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndex(cursor, "uniqueId");
        final int _cursorIndexOfIosPid = CursorUtil.getColumnIndex(cursor, "iosPid");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
        final int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(cursor, "contentDir");
        final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
        final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndex(cursor, "isBookmarked");
        final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
        final int _cursorIndexOfPageType = CursorUtil.getColumnIndex(cursor, "pageType");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
        final int _cursorIndexOfFromZip = CursorUtil.getColumnIndex(cursor, "isFromZip");
        final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndex(cursor, "isEncrypted");
        final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
        final int _cursorIndexOfBookmarkedTime = CursorUtil.getColumnIndex(cursor, "bookmarkedTime");
        // A fresh entity per row; only fields whose columns are present get overwritten.
        final ReaderPage _item = new ReaderPage();
        final int _tmp;
        // Boolean flags come back from integer columns: 0 is false and any other stored value is
        // true.
        if (_cursorIndexOfLoadedSafely != -1) {
            _tmp = cursor.getInt(_cursorIndexOfLoadedSafely);
            _item.setLoadedSafely(_tmp != 0);
        }
        final String _tmp_1;
        if (_cursorIndexOfMediaObjects != -1) {
            // A NULL column is handed to the converter as null rather than read as a string.
            if (cursor.isNull(_cursorIndexOfMediaObjects)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfMediaObjects);
            }
            _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_1));
        }
        if (_cursorIndexOfMediaObjectsFileName != -1) {
            // String columns keep SQL NULL as Java null through the isNull check instead of
            // reading it as a string.
            _item.setMediaObjectsFileName(cursor.isNull(_cursorIndexOfMediaObjectsFileName) ? null : cursor.getString(_cursorIndexOfMediaObjectsFileName));
        }
        if (_cursorIndexOfMediaObjectsUrl != -1) {
            _item.setMediaObjectsUrl(cursor.isNull(_cursorIndexOfMediaObjectsUrl) ? null : cursor.getString(_cursorIndexOfMediaObjectsUrl));
        }
        if (_cursorIndexOfPageFileName != -1) {
            _item.setPageFileName(cursor.isNull(_cursorIndexOfPageFileName) ? null : cursor.getString(_cursorIndexOfPageFileName));
        }
        final int _tmp_2;
        if (_cursorIndexOfPreview != -1) {
            _tmp_2 = cursor.getInt(_cursorIndexOfPreview);
            _item.setPreview(_tmp_2 != 0);
        }
        final int _tmp_3;
        if (_cursorIndexOfSuggestDoublePageMode != -1) {
            _tmp_3 = cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
            _item.setSuggestDoublePageMode(_tmp_3 != 0);
        }
        if (_cursorIndexOfThumbnailFileName != -1) {
            _item.setThumbnailFileName(cursor.isNull(_cursorIndexOfThumbnailFileName) ? null : cursor.getString(_cursorIndexOfThumbnailFileName));
        }
        if (_cursorIndexOfThumbnailUrl != -1) {
            _item.setThumbnailUrl(cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : cursor.getString(_cursorIndexOfThumbnailUrl));
        }
        if (_cursorIndexOfThumbsPageId != -1) {
            _item.setThumbsPageId(cursor.isNull(_cursorIndexOfThumbsPageId) ? null : cursor.getString(_cursorIndexOfThumbsPageId));
        }
        if (_cursorIndexOfViewId != -1) {
            _item.setViewId(cursor.isNull(_cursorIndexOfViewId) ? null : cursor.getString(_cursorIndexOfViewId));
        }
        if (_cursorIndexOfEditionGuid != -1) {
            _item.setEditionGuid(cursor.isNull(_cursorIndexOfEditionGuid) ? null : cursor.getString(_cursorIndexOfEditionGuid));
        }
        if (_cursorIndexOfName != -1) {
            _item.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
        }
        // Numeric columns are read without an isNull check, unlike the String columns.
        if (_cursorIndexOfPageCount != -1) {
            _item.setPageCount(cursor.getInt(_cursorIndexOfPageCount));
        }
        if (_cursorIndexOfPageNum != -1) {
            _item.setPageNum(cursor.getInt(_cursorIndexOfPageNum));
        }
        if (_cursorIndexOfParentPage != -1) {
            _item.setParentPage(cursor.getInt(_cursorIndexOfParentPage));
        }
        if (_cursorIndexOfPubGuid != -1) {
            _item.setPubGuid(cursor.isNull(_cursorIndexOfPubGuid) ? null : cursor.getString(_cursorIndexOfPubGuid));
        }
        if (_cursorIndexOfIosPid != -1) {
            _item.setIosPid(cursor.isNull(_cursorIndexOfIosPid) ? null : cursor.getString(_cursorIndexOfIosPid));
        }
        if (_cursorIndexOfId != -1) {
            _item.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
        }
        if (_cursorIndexOfDisplayName != -1) {
            _item.setDisplayName(cursor.isNull(_cursorIndexOfDisplayName) ? null : cursor.getString(_cursorIndexOfDisplayName));
        }
        if (_cursorIndexOfContentDir != -1) {
            _item.setContentDir(cursor.isNull(_cursorIndexOfContentDir) ? null : cursor.getString(_cursorIndexOfContentDir));
        }
        if (_cursorIndexOfContentType != -1) {
            _item.setContentType(cursor.isNull(_cursorIndexOfContentType) ? null : cursor.getString(_cursorIndexOfContentType));
        }
        if (_cursorIndexOfFileName != -1) {
            _item.setFileName(cursor.isNull(_cursorIndexOfFileName) ? null : cursor.getString(_cursorIndexOfFileName));
        }
        final int _tmp_4;
        if (_cursorIndexOfBookmarked != -1) {
            _tmp_4 = cursor.getInt(_cursorIndexOfBookmarked);
            _item.setBookmarked(_tmp_4 != 0);
        }
        final int _tmp_5;
        if (_cursorIndexOfDownloaded != -1) {
            _tmp_5 = cursor.getInt(_cursorIndexOfDownloaded);
            _item.setDownloaded(_tmp_5 != 0);
        }
        if (_cursorIndexOfPageType != -1) {
            _item.setPageType(cursor.isNull(_cursorIndexOfPageType) ? null : cursor.getString(_cursorIndexOfPageType));
        }
        if (_cursorIndexOfUrl != -1) {
            _item.setUrl(cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl));
        }
        if (_cursorIndexOfKey != -1) {
            _item.setKey(cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey));
        }
        final int _tmp_6;
        if (_cursorIndexOfFromZip != -1) {
            _tmp_6 = cursor.getInt(_cursorIndexOfFromZip);
            _item.setFromZip(_tmp_6 != 0);
        }
        final int _tmp_7;
        if (_cursorIndexOfEncrypted != -1) {
            _tmp_7 = cursor.getInt(_cursorIndexOfEncrypted);
            _item.setEncrypted(_tmp_7 != 0);
        }
        if (_cursorIndexOfLastModified != -1) {
            // lastModified and bookmarkedTime are read with getLong, matching bindLong on the
            // write side, so values beyond int range are kept intact.
            _item.setLastModified(cursor.getLong(_cursorIndexOfLastModified));
        }
        if (_cursorIndexOfBookmarkedTime != -1) {
            _item.setBookmarkedTime(cursor.getLong(_cursorIndexOfBookmarkedTime));
        }
        return _item;
    }
}
