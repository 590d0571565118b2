/*
 * Persists and reads TemplateEdition rows through a Room database. The constructor builds four
 * statement adapters against __db: insert-or-ignore, delete by id, update-or-replace by id, and an
 * upsert that pairs a plain INSERT with a plain UPDATE. All of them bind the same 38 entity values
 * in one fixed column order. Write methods wrap an adapter call in a transaction that they begin,
 * mark successful and end on __db. Read methods run a caller-supplied SupportSQLiteQuery and turn
 * rows into TemplateEdition objects with the cursor converter. The Object, List and BaseContent
 * overrides of SollaRioBase cast their argument and delegate to these methods.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The overrides use raw List, LiveData and Object signatures and cast to TemplateEdition, which
 * produces unchecked conversions; this annotation silences those warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateEditionDao extends SollaRioBase {
    // The database that every adapter and query here runs against. It also owns the transactions
    // that the write methods begin and end, and the invalidation tracker behind getLive and
    // getLiveList.
    public final RoomDatabase __db;

    // Uses INSERT OR IGNORE. A row that breaks a uniqueness constraint, such as an id that already
    // exists, is skipped instead of raising an error, and the stored row keeps its old values.
    public final EntityInsertionAdapter __insertionAdapterOfTemplateEdition;

    // Deletes by id alone. Every other field of the entity passed in plays no part in choosing the
    // row.
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTemplateEdition;

    // Runs UPDATE OR REPLACE keyed on id. Under SQLite's OR REPLACE rule, if the new values
    // collide with a unique constraint on a different row, that other row is removed so the update
    // can go ahead.
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfTemplateEdition;

    // Room's upsertion adapter first tries the plain INSERT. When that fails with a
    // unique-constraint conflict, it runs the plain UPDATE instead, so an existing row is
    // overwritten rather than ignored or deleted.
    public final EntityUpsertionAdapter __upsertionAdapterOfTemplateEdition;

    // Creates every adapter once, up front, against the same database. Later calls reuse these
    // adapters instead of rebuilding SQL each time.
    public TemplateEditionDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTemplateEdition = new EntityInsertionAdapter<TemplateEdition>(__db) {
            @Override
            public String createQuery() {
                // There are 38 placeholders, one per listed column, in order. The bind method
                // below must fill positions 1 to 38 in exactly this sequence. Adding or removing a
                // column therefore means changing the column list, the placeholder count and bind
                // together.
                return "INSERT OR IGNORE INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateEdition value) {
                // Every nullable String gets this check because bindString does not accept null;
                // NULL has to be bound explicitly.
                if (value.getFlow() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFlow());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImage());
                }
                final int _tmp;
                // Booleans are stored as integers, true as 1 and false as 0. This matches the != 0
                // test the cursor converter uses when reading them back.
                _tmp = value.isLive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getDateMode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDateMode());
                }
                if (value.getArticleMode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArticleMode());
                }
                // Numeric fields are primitives, so they need no null check and are bound as they
                // are.
                stmt.bindLong(6, value.getLastProcessed());
                final int _tmp_1;
                _tmp_1 = value.isSilentPushSent() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.getApplicationGuid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getApplicationGuid());
                }
                final int _tmp_2;
                _tmp_2 = value.isFinishedProcessing() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                if (value.getCache() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCache());
                }
                stmt.bindLong(11, value.getEpochPubDate());
                // The edition rules object is serialised through Converters. A null result from
                // the converter is stored as SQL NULL, not as text.
                final String _tmp_3 = Converters.fromEditionRulesToString(value.getEditionRules());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                // The page browser sections go into the column named mPageBrowserSections. They
                // are written as the String returned by Converters.fromTemplateEditionSparseArray.
                final String _tmp_4 = Converters.fromTemplateEditionSparseArray(value.getPageBrowserSections());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getLastModifiedString() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLastModifiedString());
                }
                if (value.getPopupListFileName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPopupListFileName());
                }
                if (value.getPopupListUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPopupListUrl());
                }
                if (value.getPublicationName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPublicationName());
                }
                stmt.bindLong(18, value.getDownloadTime());
                if (value.getDate() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDate());
                }
                if (value.getName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getName());
                }
                stmt.bindLong(21, value.getPageCount());
                // Sections are written as the String returned by
                // Converters.fromStringToReaderSectionList. The cursor converter reads this column
                // back through Converters.fromReaderSectionListToString.
                final String _tmp_5 = Converters.fromStringToReaderSectionList(value.getSections());
                if (_tmp_5 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp_5);
                }
                if (value.getPublicationId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getPublicationId());
                }
                if (value.getZipUrl() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getZipUrl());
                }
                // Position 25 carries id. This is the value that the delete, update and upsert
                // statements use to find rows.
                if (value.getId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getFileName());
                }
                final int _tmp_6;
                _tmp_6 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(30, _tmp_6);
                final int _tmp_7;
                // Column 31, isDownloaded, is filled from isValid(). The cursor converter reads
                // the same column back through setDownloaded.
                _tmp_7 = value.isValid() ? 1 : 0;
                stmt.bindLong(31, _tmp_7);
                if (value.getPageType() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getKey());
                }
                final int _tmp_8;
                _tmp_8 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(35, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(36, _tmp_9);
                // The last two placeholders take lastModified and bookmarkedTime, so that all 38
                // positions are bound.
                stmt.bindLong(37, value.getLastModified());
                stmt.bindLong(38, value.getBookmarkedTime());
            }
        };
        this.__deletionAdapterOfTemplateEdition = new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
            @Override
            public String createQuery() {
                // Only rows whose id equals the bound value are removed. A null id binds NULL, and
                // because `id = NULL` is never true in SQL, nothing is deleted in that case.
                return "DELETE FROM `TemplateEdition` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateEdition value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfTemplateEdition = new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
            @Override
            public String createQuery() {
                // The SET list repeats the insert's 38 columns in the same order, and a 39th
                // placeholder feeds WHERE id. The SET list also assigns id from the same getter as
                // the WHERE clause, so the matched row's id stays the same.
                return "UPDATE OR REPLACE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateEdition value) {
                if (value.getFlow() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFlow());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImage());
                }
                final int _tmp;
                _tmp = value.isLive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getDateMode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDateMode());
                }
                if (value.getArticleMode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArticleMode());
                }
                stmt.bindLong(6, value.getLastProcessed());
                final int _tmp_1;
                _tmp_1 = value.isSilentPushSent() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.getApplicationGuid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getApplicationGuid());
                }
                final int _tmp_2;
                _tmp_2 = value.isFinishedProcessing() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                if (value.getCache() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCache());
                }
                stmt.bindLong(11, value.getEpochPubDate());
                final String _tmp_3 = Converters.fromEditionRulesToString(value.getEditionRules());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                final String _tmp_4 = Converters.fromTemplateEditionSparseArray(value.getPageBrowserSections());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getLastModifiedString() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLastModifiedString());
                }
                if (value.getPopupListFileName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPopupListFileName());
                }
                if (value.getPopupListUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPopupListUrl());
                }
                if (value.getPublicationName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPublicationName());
                }
                stmt.bindLong(18, value.getDownloadTime());
                if (value.getDate() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDate());
                }
                if (value.getName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getName());
                }
                stmt.bindLong(21, value.getPageCount());
                final String _tmp_5 = Converters.fromStringToReaderSectionList(value.getSections());
                if (_tmp_5 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp_5);
                }
                if (value.getPublicationId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getPublicationId());
                }
                if (value.getZipUrl() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getZipUrl());
                }
                if (value.getId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getFileName());
                }
                final int _tmp_6;
                _tmp_6 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(30, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isValid() ? 1 : 0;
                stmt.bindLong(31, _tmp_7);
                if (value.getPageType() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getKey());
                }
                final int _tmp_8;
                _tmp_8 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(35, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(36, _tmp_9);
                stmt.bindLong(37, value.getLastModified());
                stmt.bindLong(38, value.getBookmarkedTime());
                // Position 39 belongs to the WHERE clause. It takes the same getId() value as
                // position 25, so the row is matched by the entity's current id. With a null id,
                // no row matches and the update changes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getId());
                }
            }
        };
        // The first argument is the insert half of the upsert. Its bind method fills the same 38
        // positions as the standalone insertion adapter.
        this.__upsertionAdapterOfTemplateEdition = new EntityUpsertionAdapter<TemplateEdition>(new EntityInsertionAdapter<TemplateEdition>(__db) {
            @Override
            public String createQuery() {
                // A plain INSERT, without OR IGNORE. An id clash therefore surfaces as a
                // constraint exception, which EntityUpsertionAdapter catches so that it can run
                // the update half below.
                return "INSERT INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateEdition value) {
                if (value.getFlow() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFlow());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImage());
                }
                final int _tmp;
                _tmp = value.isLive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getDateMode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDateMode());
                }
                if (value.getArticleMode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArticleMode());
                }
                stmt.bindLong(6, value.getLastProcessed());
                final int _tmp_1;
                _tmp_1 = value.isSilentPushSent() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.getApplicationGuid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getApplicationGuid());
                }
                final int _tmp_2;
                _tmp_2 = value.isFinishedProcessing() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                if (value.getCache() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCache());
                }
                stmt.bindLong(11, value.getEpochPubDate());
                final String _tmp_3 = Converters.fromEditionRulesToString(value.getEditionRules());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                final String _tmp_4 = Converters.fromTemplateEditionSparseArray(value.getPageBrowserSections());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getLastModifiedString() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLastModifiedString());
                }
                if (value.getPopupListFileName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPopupListFileName());
                }
                if (value.getPopupListUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPopupListUrl());
                }
                if (value.getPublicationName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPublicationName());
                }
                stmt.bindLong(18, value.getDownloadTime());
                if (value.getDate() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDate());
                }
                if (value.getName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getName());
                }
                stmt.bindLong(21, value.getPageCount());
                final String _tmp_5 = Converters.fromStringToReaderSectionList(value.getSections());
                if (_tmp_5 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp_5);
                }
                if (value.getPublicationId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getPublicationId());
                }
                if (value.getZipUrl() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getZipUrl());
                }
                if (value.getId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getFileName());
                }
                final int _tmp_6;
                _tmp_6 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(30, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isValid() ? 1 : 0;
                stmt.bindLong(31, _tmp_7);
                if (value.getPageType() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getKey());
                }
                final int _tmp_8;
                _tmp_8 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(35, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(36, _tmp_9);
                stmt.bindLong(37, value.getLastModified());
                stmt.bindLong(38, value.getBookmarkedTime());
            }
        }, new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
            @Override
            public String createQuery() {
                // A plain UPDATE, without OR REPLACE. It runs only after the insert above has
                // conflicted, and it rewrites all 38 columns of the row whose id is bound at
                // position 39.
                return "UPDATE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateEdition value) {
                if (value.getFlow() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFlow());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImage());
                }
                final int _tmp;
                _tmp = value.isLive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getDateMode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDateMode());
                }
                if (value.getArticleMode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArticleMode());
                }
                stmt.bindLong(6, value.getLastProcessed());
                final int _tmp_1;
                _tmp_1 = value.isSilentPushSent() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.getApplicationGuid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getApplicationGuid());
                }
                final int _tmp_2;
                _tmp_2 = value.isFinishedProcessing() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                if (value.getCache() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCache());
                }
                stmt.bindLong(11, value.getEpochPubDate());
                final String _tmp_3 = Converters.fromEditionRulesToString(value.getEditionRules());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                final String _tmp_4 = Converters.fromTemplateEditionSparseArray(value.getPageBrowserSections());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getLastModifiedString() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLastModifiedString());
                }
                if (value.getPopupListFileName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPopupListFileName());
                }
                if (value.getPopupListUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPopupListUrl());
                }
                if (value.getPublicationName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPublicationName());
                }
                stmt.bindLong(18, value.getDownloadTime());
                if (value.getDate() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDate());
                }
                if (value.getName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getName());
                }
                stmt.bindLong(21, value.getPageCount());
                final String _tmp_5 = Converters.fromStringToReaderSectionList(value.getSections());
                if (_tmp_5 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp_5);
                }
                if (value.getPublicationId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getPublicationId());
                }
                if (value.getZipUrl() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getZipUrl());
                }
                if (value.getId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDisplayName());
                }
                if (value.getContentDir() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getContentDir());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getFileName());
                }
                final int _tmp_6;
                _tmp_6 = value.isBookmarked() ? 1 : 0;
                stmt.bindLong(30, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isValid() ? 1 : 0;
                stmt.bindLong(31, _tmp_7);
                if (value.getPageType() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getPageType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUrl());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getKey());
                }
                final int _tmp_8;
                _tmp_8 = value.isFromZip() ? 1 : 0;
                stmt.bindLong(35, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(36, _tmp_9);
                stmt.bindLong(37, value.getLastModified());
                stmt.bindLong(38, value.getBookmarkedTime());
                // The id at 39 selects the existing row that caused the insert conflict. The row
                // is rewritten with every value of the entity.
                if (value.getId() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getId());
                }
            }
        });
    }

    // Returns the row id from insertAndReturnId. Because the SQL is INSERT OR IGNORE, an entity
    // that clashes with an existing row leaves the table unchanged, and that rowid is typically
    // -1. Callers can use that value to tell an ignored insert from a real one.
    public long insertEdition(final TemplateEdition edition) {
        // Throws if the current thread is inside a suspending Room transaction, where a blocking
        // call like this one must not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfTemplateEdition.insertAndReturnId(edition);
            // Marks the transaction to commit. If insertAndReturnId throws, this line is skipped
            // and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both paths. It commits when the transaction was marked successful, otherwise
            // it rolls back, and in both cases it closes the transaction.
            __db.endTransaction();
        }
    }

    // Deletes the row whose id matches the edition's id. If no row matches, nothing happens and no
    // error is raised; handle's count of affected rows is discarded here.
    public void deleteEdition(final TemplateEdition edition) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds only getId(), so an edition holding nothing but the right id is
            // enough to remove the row.
            __deletionAdapterOfTemplateEdition.handle(edition);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites the row with the edition's id through UPDATE OR REPLACE. If no row has that id,
    // nothing changes and nothing is inserted; for insert-or-update, use upsert instead.
    public void replaceEdition(final TemplateEdition edition) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfTemplateEdition.handle(edition);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Runs the inherited upsert logic inside a transaction.
    public void upsertEdition(final TemplateEdition edition) {
        // Opens the transaction so that everything done inside SollaRioBase.upsert commits or
        // rolls back as one unit.
        __db.beginTransaction();
        try {
            // Calls SollaRioBase.upsert, not __upsertionAdapterOfTemplateEdition. Only the List
            // overload at the end of the class goes through the upsertion adapter.
            super.upsert(edition);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Reads publicationId from the ReaderEdition table, not from TemplateEdition, for the row
    // whose id equals editionGuid. It returns null both when no row matches and when the stored
    // value is NULL, so callers cannot tell those cases apart.
    @Override
    public String getPubGuidForEditionGuid(final String editionGuid) {
        final String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
        // acquire takes the placeholder count, which is 1 here. The pooled statement is handed
        // back by release in the finally block, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null guid binds NULL. Since `id=NULL` never matches, that call always returns null.
        if (editionGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, editionGuid);
        }
        __db.assertNotSuspendingTransaction();
        // The false and null arguments ask for the cursor without copying it and without a
        // cancellation signal. The call runs synchronously on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // Only the first row is read. Any further rows returned by the query are ignored.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the statement to Room's pool so it can be reused. This must happen after the
            // cursor is done with it.
            _statement.release();
        }
    }

    // Follows the same lookup as getPubGuidForEditionGuid, also on ReaderEdition, but returns the
    // popupListUrl column. It returns null for no match, a NULL value or a null guid.
    @Override
    public String getPopupListUrlForEditionGuid(final String editionGuid) {
        final String _sql = "SELECT popupListUrl FROM ReaderEdition WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (editionGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, editionGuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData getLive(final SupportSQLiteQuery query) {
        // The LiveData re-runs the query whenever any of the seven listed tables changes, and
        // emits the first row converted to TemplateEdition, or null when no rows come back. The
        // false flag means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
                    "ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<TemplateEdition>() {
            @Override
            public TemplateEdition call() throws Exception {
                final TemplateEdition _result;
                // The query runs inside call(), so it executes only when the LiveData is observed
                // and whenever an invalidation is reported, not when getLive is called.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        // Columns are looked up by name in the converter, so the query may select
                        // any subset of TemplateEdition's columns.
                        _result = __entityCursorConverter_comReaderSdkComponentObjectDbEntityTemplateEdition(_cursor);
                    } else {
                        _result = null;
                    }
                } finally {
                    // The cursor is closed even if conversion throws. The result is assigned
                    // before the finally block and returned after it.
                    _cursor.close();
                }
                return _result;
            }
        });
    }

    @Override
    public LiveData getLiveList(final SupportSQLiteQuery query) {
        // Builds a list from every row the query returns, in cursor order. The list is empty,
        // never null, when nothing matches.
        final Callable<List<TemplateEdition>> _liveResult = new Callable<List<TemplateEdition>>() {
            @Override
            public List<TemplateEdition> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    // getCount only presizes the ArrayList. The moveToNext loop is what actually
                    // decides how many items are added.
                    final List<TemplateEdition> _result = new ArrayList<TemplateEdition>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TemplateEdition _item;
                        _item = __entityCursorConverter_comReaderSdkComponentObjectDbEntityTemplateEdition(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        };
        // The watched tables are the same as getLive's except for TemplatePullout. A change only
        // to TemplatePullout triggers no reload of this list.
        return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
                    "ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection"}, false, _liveResult);
    }

    // Reports that no converter instances need to be supplied. Converters is only ever called
    // through its static methods here.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Fills a TemplateEdition from the cursor's current row, finding each column by name. For
    // example, a result holding only id and name gets valid indexes for those two; every other
    // lookup returns -1 and its setter is skipped. Skipped fields keep whatever value new
    // TemplateEdition() gives them.
    public final TemplateEdition __entityCursorConverter_comReaderSdkComponentObjectDbEntityTemplateEdition(
            final Cursor cursor) {
        final TemplateEdition entity;
        // Indexes are resolved once per call for the current cursor. List readers call this method
        // for every row, so the lookups are repeated on each one.
        final int _cursorIndexOfFlow = CursorUtil.getColumnIndex(cursor, "flow");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
        final int _cursorIndexOfLive = CursorUtil.getColumnIndex(cursor, "islive");
        final int _cursorIndexOfDateMode = CursorUtil.getColumnIndex(cursor, "datemode");
        final int _cursorIndexOfArticleMode = CursorUtil.getColumnIndex(cursor, "articlemode");
        final int _cursorIndexOfLastProcessed = CursorUtil.getColumnIndex(cursor, "lastprocessed");
        final int _cursorIndexOfSilentPushSent = CursorUtil.getColumnIndex(cursor, "silentpushsent");
        final int _cursorIndexOfApplicationGuid = CursorUtil.getColumnIndex(cursor, "applicationguid");
        final int _cursorIndexOfFinishedProcessing = CursorUtil.getColumnIndex(cursor, "finishedprocessing");
        final int _cursorIndexOfCache = CursorUtil.getColumnIndex(cursor, "cache");
        final int _cursorIndexOfEpochPubDate = CursorUtil.getColumnIndex(cursor, "epochPubDate");
        final int _cursorIndexOfEditionRules = CursorUtil.getColumnIndex(cursor, "editionRules");
        final int _cursorIndexOfPageBrowserSections = CursorUtil.getColumnIndex(cursor, "mPageBrowserSections");
        final int _cursorIndexOfLastModifiedString = CursorUtil.getColumnIndex(cursor, "lastModifiedString");
        final int _cursorIndexOfPopupListFileName = CursorUtil.getColumnIndex(cursor, "popupListFileName");
        final int _cursorIndexOfPopupListUrl = CursorUtil.getColumnIndex(cursor, "popupListUrl");
        final int _cursorIndexOfPublicationName = CursorUtil.getColumnIndex(cursor, "publicationName");
        final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndex(cursor, "downloadTime");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
        final int _cursorIndexOfSections = CursorUtil.getColumnIndex(cursor, "sections");
        final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndex(cursor, "publicationId");
        final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndex(cursor, "zipUrl");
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
        // The entity is created before any field is read, so a result with no matching columns
        // still yields a non-null, default-valued object.
        entity = new TemplateEdition();
        // An index of -1 means the query did not select this column. A present but NULL text
        // column becomes null rather than being read as a String.
        if (_cursorIndexOfFlow != -1) {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfFlow)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(_cursorIndexOfFlow);
            }
            entity.setFlow(_tmp);
        }
        if (_cursorIndexOfImage != -1) {
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfImage)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfImage);
            }
            entity.setImage(_tmp_1);
        }
        if (_cursorIndexOfLive != -1) {
            final boolean _tmp_2;
            final int _tmp_3;
            // The stored integer becomes a boolean through != 0. For example, 1 gives true and 0
            // gives false, which mirrors the 1 or 0 written by the adapters.
            _tmp_3 = cursor.getInt(_cursorIndexOfLive);
            _tmp_2 = _tmp_3 != 0;
            entity.setLive(_tmp_2);
        }
        if (_cursorIndexOfDateMode != -1) {
            final String _tmp_4;
            if (cursor.isNull(_cursorIndexOfDateMode)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = cursor.getString(_cursorIndexOfDateMode);
            }
            entity.setDateMode(_tmp_4);
        }
        if (_cursorIndexOfArticleMode != -1) {
            final String _tmp_5;
            if (cursor.isNull(_cursorIndexOfArticleMode)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = cursor.getString(_cursorIndexOfArticleMode);
            }
            entity.setArticleMode(_tmp_5);
        }
        if (_cursorIndexOfLastProcessed != -1) {
            final long _tmp_6;
            // Long columns are read directly with getLong, without the isNull check that the
            // String columns get.
            _tmp_6 = cursor.getLong(_cursorIndexOfLastProcessed);
            entity.setLastProcessed(_tmp_6);
        }
        if (_cursorIndexOfSilentPushSent != -1) {
            final boolean _tmp_7;
            final int _tmp_8;
            _tmp_8 = cursor.getInt(_cursorIndexOfSilentPushSent);
            _tmp_7 = _tmp_8 != 0;
            entity.setSilentPushSent(_tmp_7);
        }
        if (_cursorIndexOfApplicationGuid != -1) {
            final String _tmp_9;
            if (cursor.isNull(_cursorIndexOfApplicationGuid)) {
                _tmp_9 = null;
            } else {
                _tmp_9 = cursor.getString(_cursorIndexOfApplicationGuid);
            }
            entity.setApplicationGuid(_tmp_9);
        }
        if (_cursorIndexOfFinishedProcessing != -1) {
            final boolean _tmp_10;
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfFinishedProcessing);
            _tmp_10 = _tmp_11 != 0;
            entity.setFinishedProcessing(_tmp_10);
        }
        if (_cursorIndexOfCache != -1) {
            final String _tmp_12;
            if (cursor.isNull(_cursorIndexOfCache)) {
                _tmp_12 = null;
            } else {
                _tmp_12 = cursor.getString(_cursorIndexOfCache);
            }
            entity.setCache(_tmp_12);
        }
        if (_cursorIndexOfEpochPubDate != -1) {
            final long _tmp_13;
            _tmp_13 = cursor.getLong(_cursorIndexOfEpochPubDate);
            entity.setEpochPubDate(_tmp_13);
        }
        if (_cursorIndexOfEditionRules != -1) {
            final String _tmp_14;
            if (cursor.isNull(_cursorIndexOfEditionRules)) {
                _tmp_14 = null;
            } else {
                _tmp_14 = cursor.getString(_cursorIndexOfEditionRules);
            }
            // The stored text, possibly null, is passed through
            // Converters.fromStringToEditionRules, and whatever that returns is set on the entity.
            entity.setEditionRules(Converters.fromStringToEditionRules(_tmp_14));
        }
        if (_cursorIndexOfPageBrowserSections != -1) {
            final String _tmp_15;
            if (cursor.isNull(_cursorIndexOfPageBrowserSections)) {
                _tmp_15 = null;
            } else {
                _tmp_15 = cursor.getString(_cursorIndexOfPageBrowserSections);
            }
            // The mPageBrowserSections text is rebuilt by
            // Converters.fromStringToTemplateEditionSparseArray before being set on the entity.
            entity.setPageBrowserSections(Converters.fromStringToTemplateEditionSparseArray(_tmp_15));
        }
        if (_cursorIndexOfLastModifiedString != -1) {
            final String _tmp_16;
            if (cursor.isNull(_cursorIndexOfLastModifiedString)) {
                _tmp_16 = null;
            } else {
                _tmp_16 = cursor.getString(_cursorIndexOfLastModifiedString);
            }
            entity.setLastModifiedString(_tmp_16);
        }
        if (_cursorIndexOfPopupListFileName != -1) {
            final String _tmp_17;
            if (cursor.isNull(_cursorIndexOfPopupListFileName)) {
                _tmp_17 = null;
            } else {
                _tmp_17 = cursor.getString(_cursorIndexOfPopupListFileName);
            }
            entity.setPopupListFileName(_tmp_17);
        }
        if (_cursorIndexOfPopupListUrl != -1) {
            final String _tmp_18;
            if (cursor.isNull(_cursorIndexOfPopupListUrl)) {
                _tmp_18 = null;
            } else {
                _tmp_18 = cursor.getString(_cursorIndexOfPopupListUrl);
            }
            entity.setPopupListUrl(_tmp_18);
        }
        if (_cursorIndexOfPublicationName != -1) {
            final String _tmp_19;
            if (cursor.isNull(_cursorIndexOfPublicationName)) {
                _tmp_19 = null;
            } else {
                _tmp_19 = cursor.getString(_cursorIndexOfPublicationName);
            }
            entity.setPublicationName(_tmp_19);
        }
        if (_cursorIndexOfDownloadTime != -1) {
            final long _tmp_20;
            _tmp_20 = cursor.getLong(_cursorIndexOfDownloadTime);
            entity.setDownloadTime(_tmp_20);
        }
        if (_cursorIndexOfDate != -1) {
            final String _tmp_21;
            if (cursor.isNull(_cursorIndexOfDate)) {
                _tmp_21 = null;
            } else {
                _tmp_21 = cursor.getString(_cursorIndexOfDate);
            }
            entity.setDate(_tmp_21);
        }
        if (_cursorIndexOfName != -1) {
            final String _tmp_22;
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmp_22 = null;
            } else {
                _tmp_22 = cursor.getString(_cursorIndexOfName);
            }
            entity.setName(_tmp_22);
        }
        if (_cursorIndexOfPageCount != -1) {
            final int _tmp_23;
            // pageCount is read with getInt, matching the int value bound at position 21 on write.
            _tmp_23 = cursor.getInt(_cursorIndexOfPageCount);
            entity.setPageCount(_tmp_23);
        }
        if (_cursorIndexOfSections != -1) {
            final String _tmp_24;
            if (cursor.isNull(_cursorIndexOfSections)) {
                _tmp_24 = null;
            } else {
                _tmp_24 = cursor.getString(_cursorIndexOfSections);
            }
            // The sections text goes through Converters.fromReaderSectionListToString, and its
            // result is passed to setSections.
            entity.setSections(Converters.fromReaderSectionListToString(_tmp_24));
        }
        if (_cursorIndexOfPublicationId != -1) {
            final String _tmp_25;
            if (cursor.isNull(_cursorIndexOfPublicationId)) {
                _tmp_25 = null;
            } else {
                _tmp_25 = cursor.getString(_cursorIndexOfPublicationId);
            }
            entity.setPublicationId(_tmp_25);
        }
        if (_cursorIndexOfZipUrl != -1) {
            final String _tmp_26;
            if (cursor.isNull(_cursorIndexOfZipUrl)) {
                _tmp_26 = null;
            } else {
                _tmp_26 = cursor.getString(_cursorIndexOfZipUrl);
            }
            entity.setZipUrl(_tmp_26);
        }
        if (_cursorIndexOfId != -1) {
            final String _tmp_27;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmp_27 = null;
            } else {
                _tmp_27 = cursor.getString(_cursorIndexOfId);
            }
            // id is set like any other String column. An entity read without the id column has no
            // key for a later delete or update.
            entity.setId(_tmp_27);
        }
        if (_cursorIndexOfDisplayName != -1) {
            final String _tmp_28;
            if (cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmp_28 = null;
            } else {
                _tmp_28 = cursor.getString(_cursorIndexOfDisplayName);
            }
            entity.setDisplayName(_tmp_28);
        }
        if (_cursorIndexOfContentDir != -1) {
            final String _tmp_29;
            if (cursor.isNull(_cursorIndexOfContentDir)) {
                _tmp_29 = null;
            } else {
                _tmp_29 = cursor.getString(_cursorIndexOfContentDir);
            }
            entity.setContentDir(_tmp_29);
        }
        if (_cursorIndexOfContentType != -1) {
            final String _tmp_30;
            if (cursor.isNull(_cursorIndexOfContentType)) {
                _tmp_30 = null;
            } else {
                _tmp_30 = cursor.getString(_cursorIndexOfContentType);
            }
            entity.setContentType(_tmp_30);
        }
        if (_cursorIndexOfFileName != -1) {
            final String _tmp_31;
            if (cursor.isNull(_cursorIndexOfFileName)) {
                _tmp_31 = null;
            } else {
                _tmp_31 = cursor.getString(_cursorIndexOfFileName);
            }
            entity.setFileName(_tmp_31);
        }
        if (_cursorIndexOfBookmarked != -1) {
            final boolean _tmp_32;
            final int _tmp_33;
            _tmp_33 = cursor.getInt(_cursorIndexOfBookmarked);
            _tmp_32 = _tmp_33 != 0;
            entity.setBookmarked(_tmp_32);
        }
        if (_cursorIndexOfDownloaded != -1) {
            final boolean _tmp_34;
            final int _tmp_35;
            _tmp_35 = cursor.getInt(_cursorIndexOfDownloaded);
            _tmp_34 = _tmp_35 != 0;
            // The isDownloaded column is read into setDownloaded; on write, the same column is
            // filled from isValid().
            entity.setDownloaded(_tmp_34);
        }
        if (_cursorIndexOfPageType != -1) {
            final String _tmp_36;
            if (cursor.isNull(_cursorIndexOfPageType)) {
                _tmp_36 = null;
            } else {
                _tmp_36 = cursor.getString(_cursorIndexOfPageType);
            }
            entity.setPageType(_tmp_36);
        }
        if (_cursorIndexOfUrl != -1) {
            final String _tmp_37;
            if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_37 = null;
            } else {
                _tmp_37 = cursor.getString(_cursorIndexOfUrl);
            }
            entity.setUrl(_tmp_37);
        }
        if (_cursorIndexOfKey != -1) {
            final String _tmp_38;
            if (cursor.isNull(_cursorIndexOfKey)) {
                _tmp_38 = null;
            } else {
                _tmp_38 = cursor.getString(_cursorIndexOfKey);
            }
            entity.setKey(_tmp_38);
        }
        if (_cursorIndexOfFromZip != -1) {
            final boolean _tmp_39;
            final int _tmp_40;
            _tmp_40 = cursor.getInt(_cursorIndexOfFromZip);
            _tmp_39 = _tmp_40 != 0;
            entity.setFromZip(_tmp_39);
        }
        if (_cursorIndexOfEncrypted != -1) {
            final boolean _tmp_41;
            final int _tmp_42;
            _tmp_42 = cursor.getInt(_cursorIndexOfEncrypted);
            _tmp_41 = _tmp_42 != 0;
            entity.setEncrypted(_tmp_41);
        }
        if (_cursorIndexOfLastModified != -1) {
            final long _tmp_43;
            _tmp_43 = cursor.getLong(_cursorIndexOfLastModified);
            entity.setLastModified(_tmp_43);
        }
        if (_cursorIndexOfBookmarkedTime != -1) {
            final long _tmp_44;
            _tmp_44 = cursor.getLong(_cursorIndexOfBookmarkedTime);
            entity.setBookmarkedTime(_tmp_44);
        }
        // The entity is returned with every selected column applied. Columns that were not
        // selected keep their defaults.
        return entity;
    }

    @Override
    public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

    @Override
    public long insert(final Object u) {
        return this.insertEdition((TemplateEdition)u);
    }

    @Override
    public List getList(final SupportSQLiteQuery queryString) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, queryString, false, null);
        try {
            // The initial capacity comes from getCount. The list grows only through the add calls
            // in the loop.
            final List<TemplateEdition> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TemplateEdition _item;
                _item = __entityCursorConverter_comReaderSdkComponentObjectDbEntityTemplateEdition(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public boolean delete(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

    @Override
    public void replace(final Object u) {
        this.replaceEdition((TemplateEdition)u);
    }

    @Override
    public void delete(final Object u) {
        this.deleteEdition((TemplateEdition)u);
    }

    @Override
    public TemplateEdition get(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final TemplateEdition _result;
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _result = __entityCursorConverter_comReaderSdkComponentObjectDbEntityTemplateEdition(_cursor);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
        }
        return _result;
    }

    @Override
    public long[] insert(final List t) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfTemplateEdition.insertAndReturnIdsArray(t);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List t) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfTemplateEdition.handleMultiple(t);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void replace(final List t) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfTemplateEdition.handleMultiple(t);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsert(final BaseContent t) {
        this.upsertEdition((TemplateEdition)t);
    }

    @Override
    public void upsert(final Object u) {
        this.upsertEdition((TemplateEdition)u);
    }

    @Override
    public void upsert(final List t) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfTemplateEdition.upsert(t);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
