/*
 * Stores PopupPage records in the PopupPage table of a Room database and reads them back. The
 * constructor builds four statement adapters that share one 39-column layout: insert-or-ignore,
 * delete by id, update-or-replace by id, and an upsert pair whose plain insert falls back to an
 * update. Each write method opens a transaction, runs an adapter or a parent-class routine, marks
 * success, and ends the transaction in finally, so a thrown exception rolls the work back. Reads
 * run a query supplied by the caller and map cursor rows through readPage, either once or wrapped
 * in LiveData that re-runs when the observed tables change. The generic Object, List and
 * BaseContent overrides cast their argument to PopupPage and delegate to the typed methods.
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
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO for PopupPage. It overrides the generic entry points of BaseReaderPageDao2, and
 * several of its methods hand work back to that parent's implementation through explicit super
 * calls.
 */
public final class PopupPageDao extends BaseReaderPageDao2 {
   /**
    * The database every adapter and query runs against. It also supplies the transaction calls and
    * the invalidation tracker behind the LiveData reads.
    */
   public final RoomDatabase database;
   /**
    * Used by insertPage and insert(List). Its statement uses OR IGNORE, so a row that collides
    * with an existing key is skipped rather than raising an error.
    */
   public final EntityInsertionAdapter insertAdapter;
   /**
    * Used by deletePage and delete(List). It binds only the id, so every other field of the passed
    * page has no effect on which row is removed.
    */
   public final EntityDeletionOrUpdateAdapter deleteAdapter;
   /**
    * Used by replacePage and replace(List). It rewrites all 39 columns of the row whose id matches
    * the page's current id.
    */
   public final EntityDeletionOrUpdateAdapter updateAdapter;
   /**
    * Used only by upsert(List). The single-item upsert paths go through the parent class instead,
    * and none of them touch this adapter directly.
    */
   public final EntityUpsertionAdapter upsertAdapter;

   /**
    * Builds all the adapters once, eagerly. Each anonymous adapter keeps __db and prepares its SQL
    * from createQuery when Room first needs the statement.
    */
   public PopupPageDao(RoomDatabase __db) {
      this.database = __db;
      // Binds parameters 1 to 39 in the exact column order of the INSERT text below. Moving a
      // column in the SQL without moving its bind call here would shift every later value into the
      // wrong column.
      this.insertAdapter = new EntityInsertionAdapter<PopupPage>(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, PopupPage entityBody) {
            // Every nullable string follows this pattern. bindString cannot take null, so a null
            // value is bound explicitly as SQL NULL.
            if (entityBody.getCustomUniqueId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entityBody.getCustomUniqueId());
            }

            if (entityBody.getAuthor() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entityBody.getAuthor());
            }

            if (entityBody.getCustomArticleId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entityBody.getCustomArticleId());
            }

            // Booleans are stored as integers, 1 for true and 0 for false. readPage turns them
            // back with a non-zero test.
            final int _tmp = entityBody.isCommentingEnabled() ? 1 : 0;
            statement.bindLong(4, _tmp);
            if (entityBody.getCommentArticleId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entityBody.getCommentArticleId());
            }

            if (entityBody.getCommentPublicUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entityBody.getCommentPublicUrl());
            }

            final int _tmp_1 = entityBody.isCommentsShown() ? 1 : 0;
            statement.bindLong(7, _tmp_1);
            final int _tmp_2 = entityBody.isLoadedSafely() ? 1 : 0;
            statement.bindLong(8, _tmp_2);
            // The media object list is serialized to a single string column. If the converter
            // returns null, the column stores NULL.
            final String _tmp_3 = Converters.fromMediaObjectListToString(entityBody.getMediaObjects());
            if (_tmp_3 == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp_3);
            }

            if (entityBody.getMediaObjectsFileName() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entityBody.getMediaObjectsFileName());
            }

            if (entityBody.getMediaObjectsUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entityBody.getMediaObjectsUrl());
            }

            if (entityBody.getPageFileName() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entityBody.getPageFileName());
            }

            final int _tmp_4 = entityBody.isPreview() ? 1 : 0;
            statement.bindLong(13, _tmp_4);
            final int _tmp_5 = entityBody.isSuggestDoublePageMode() ? 1 : 0;
            statement.bindLong(14, _tmp_5);
            if (entityBody.getThumbnailFileName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entityBody.getThumbnailFileName());
            }

            if (entityBody.getThumbnailUrl() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entityBody.getThumbnailUrl());
            }

            if (entityBody.getThumbsPageId() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entityBody.getThumbsPageId());
            }

            if (entityBody.getViewId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entityBody.getViewId());
            }

            if (entityBody.getEditionGuid() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entityBody.getEditionGuid());
            }

            if (entityBody.getName() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entityBody.getName());
            }

            // pageCount, pageNum and parentPage are bound as longs with no null check, so these
            // columns always receive a number.
            statement.bindLong(21, entityBody.getPageCount());
            statement.bindLong(22, entityBody.getPageNum());
            statement.bindLong(23, entityBody.getParentPage());
            // Position 24 is the uniqueId column in the SQL, yet it is filled from getPubGuid.
            // readPage reads uniqueId back into setPubGuid, which keeps the two directions
            // matched.
            if (entityBody.getPubGuid() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entityBody.getPubGuid());
            }

            if (entityBody.getIosPid() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entityBody.getIosPid());
            }

            // The id goes to position 26 here. The delete and update statements use this same id
            // in their WHERE clause to find the row.
            if (entityBody.getId() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entityBody.getId());
            }

            if (entityBody.getDisplayName() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entityBody.getDisplayName());
            }

            if (entityBody.getContentDir() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entityBody.getContentDir());
            }

            if (entityBody.getContentType() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entityBody.getContentType());
            }

            if (entityBody.getFileName() == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, entityBody.getFileName());
            }

            final int _tmp_6 = entityBody.isBookmarked() ? 1 : 0;
            statement.bindLong(31, _tmp_6);
            final int _tmp_7 = entityBody.isDownloaded() ? 1 : 0;
            statement.bindLong(32, _tmp_7);
            if (entityBody.getPageType() == null) {
               statement.bindNull(33);
            } else {
               statement.bindString(33, entityBody.getPageType());
            }

            if (entityBody.getUrl() == null) {
               statement.bindNull(34);
            } else {
               statement.bindString(34, entityBody.getUrl());
            }

            if (entityBody.getKey() == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, entityBody.getKey());
            }

            final int _tmp_8 = entityBody.isFromZip() ? 1 : 0;
            statement.bindLong(36, _tmp_8);
            final int _tmp_9 = entityBody.isEncrypted() ? 1 : 0;
            statement.bindLong(37, _tmp_9);
            // lastModified and bookmarkedTime are stored as raw longs. This code does not convert
            // them or check their range.
            statement.bindLong(38, entityBody.getLastModified());
            statement.bindLong(39, entityBody.getBookmarkedTime());
         }

         @Override
         public String createQuery() {
            // OR IGNORE makes a key conflict skip the row silently. In that case insertAndReturnId
            // gets -1 from Android's SQLite binding, not the id of an existing row.
            return "INSERT OR IGNORE INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`commentingEnabled`,`commentArticleId`,`commentPublicUrl`,`commentsShown`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      // Removes rows by id alone. If several pages are passed, each one runs this statement
      // separately.
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, PopupPage entityBody) {
            // If the id is null, the statement becomes WHERE id = NULL. In SQL that matches no
            // row, so nothing is deleted.
            if (entityBody.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entityBody.getId());
            }

         }

         @Override
         public String createQuery() {
            return "DELETE FROM `PopupPage` WHERE `id` = ?";
         }
      };
      // The parameter layout matches the insert for positions 1 to 39 and adds the lookup id at
      // position 40.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, PopupPage entityBody) {
            if (entityBody.getCustomUniqueId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entityBody.getCustomUniqueId());
            }

            if (entityBody.getAuthor() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entityBody.getAuthor());
            }

            if (entityBody.getCustomArticleId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entityBody.getCustomArticleId());
            }

            final int _tmp = entityBody.isCommentingEnabled() ? 1 : 0;
            statement.bindLong(4, _tmp);
            if (entityBody.getCommentArticleId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entityBody.getCommentArticleId());
            }

            if (entityBody.getCommentPublicUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entityBody.getCommentPublicUrl());
            }

            final int _tmp_1 = entityBody.isCommentsShown() ? 1 : 0;
            statement.bindLong(7, _tmp_1);
            final int _tmp_2 = entityBody.isLoadedSafely() ? 1 : 0;
            statement.bindLong(8, _tmp_2);
            final String _tmp_3 = Converters.fromMediaObjectListToString(entityBody.getMediaObjects());
            if (_tmp_3 == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp_3);
            }

            if (entityBody.getMediaObjectsFileName() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entityBody.getMediaObjectsFileName());
            }

            if (entityBody.getMediaObjectsUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entityBody.getMediaObjectsUrl());
            }

            if (entityBody.getPageFileName() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entityBody.getPageFileName());
            }

            final int _tmp_4 = entityBody.isPreview() ? 1 : 0;
            statement.bindLong(13, _tmp_4);
            final int _tmp_5 = entityBody.isSuggestDoublePageMode() ? 1 : 0;
            statement.bindLong(14, _tmp_5);
            if (entityBody.getThumbnailFileName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entityBody.getThumbnailFileName());
            }

            if (entityBody.getThumbnailUrl() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entityBody.getThumbnailUrl());
            }

            if (entityBody.getThumbsPageId() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entityBody.getThumbsPageId());
            }

            if (entityBody.getViewId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entityBody.getViewId());
            }

            if (entityBody.getEditionGuid() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entityBody.getEditionGuid());
            }

            if (entityBody.getName() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entityBody.getName());
            }

            statement.bindLong(21, entityBody.getPageCount());
            statement.bindLong(22, entityBody.getPageNum());
            statement.bindLong(23, entityBody.getParentPage());
            if (entityBody.getPubGuid() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entityBody.getPubGuid());
            }

            if (entityBody.getIosPid() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entityBody.getIosPid());
            }

            if (entityBody.getId() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entityBody.getId());
            }

            if (entityBody.getDisplayName() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entityBody.getDisplayName());
            }

            if (entityBody.getContentDir() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entityBody.getContentDir());
            }

            if (entityBody.getContentType() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entityBody.getContentType());
            }

            if (entityBody.getFileName() == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, entityBody.getFileName());
            }

            final int _tmp_6 = entityBody.isBookmarked() ? 1 : 0;
            statement.bindLong(31, _tmp_6);
            final int _tmp_7 = entityBody.isDownloaded() ? 1 : 0;
            statement.bindLong(32, _tmp_7);
            if (entityBody.getPageType() == null) {
               statement.bindNull(33);
            } else {
               statement.bindString(33, entityBody.getPageType());
            }

            if (entityBody.getUrl() == null) {
               statement.bindNull(34);
            } else {
               statement.bindString(34, entityBody.getUrl());
            }

            if (entityBody.getKey() == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, entityBody.getKey());
            }

            final int _tmp_8 = entityBody.isFromZip() ? 1 : 0;
            statement.bindLong(36, _tmp_8);
            final int _tmp_9 = entityBody.isEncrypted() ? 1 : 0;
            statement.bindLong(37, _tmp_9);
            statement.bindLong(38, entityBody.getLastModified());
            statement.bindLong(39, entityBody.getBookmarkedTime());
            // Position 40 is the WHERE id value. Because position 26 also sets id, it always
            // receives the same value, so the row keeps its id.
            if (entityBody.getId() == null) {
               statement.bindNull(40);
            } else {
               statement.bindString(40, entityBody.getId());
            }

         }

         @Override
         public String createQuery() {
            // OR REPLACE means that if the new values break a unique constraint held by a
            // different row, SQLite deletes that other row so this update can succeed.
            return "UPDATE OR REPLACE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`commentingEnabled` = ?,`commentArticleId` = ?,`commentPublicUrl` = ?,`commentsShown` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
         }
      };
      // Upsert tries the plain insert first and falls back to the update on conflict
      this.upsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<PopupPage>(__db) {
         // This is the insert half of the upsert pair. It binds exactly like insertAdapter, but it
         // targets a statement without OR IGNORE.
         @Override
         public void bind(SupportSQLiteStatement statement, PopupPage entityBody) {
            if (entityBody.getCustomUniqueId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entityBody.getCustomUniqueId());
            }

            if (entityBody.getAuthor() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entityBody.getAuthor());
            }

            if (entityBody.getCustomArticleId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entityBody.getCustomArticleId());
            }

            final int _tmp = entityBody.isCommentingEnabled() ? 1 : 0;
            statement.bindLong(4, _tmp);
            if (entityBody.getCommentArticleId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entityBody.getCommentArticleId());
            }

            if (entityBody.getCommentPublicUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entityBody.getCommentPublicUrl());
            }

            final int _tmp_1 = entityBody.isCommentsShown() ? 1 : 0;
            statement.bindLong(7, _tmp_1);
            final int _tmp_2 = entityBody.isLoadedSafely() ? 1 : 0;
            statement.bindLong(8, _tmp_2);
            final String _tmp_3 = Converters.fromMediaObjectListToString(entityBody.getMediaObjects());
            if (_tmp_3 == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp_3);
            }

            if (entityBody.getMediaObjectsFileName() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entityBody.getMediaObjectsFileName());
            }

            if (entityBody.getMediaObjectsUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entityBody.getMediaObjectsUrl());
            }

            if (entityBody.getPageFileName() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entityBody.getPageFileName());
            }

            final int _tmp_4 = entityBody.isPreview() ? 1 : 0;
            statement.bindLong(13, _tmp_4);
            final int _tmp_5 = entityBody.isSuggestDoublePageMode() ? 1 : 0;
            statement.bindLong(14, _tmp_5);
            if (entityBody.getThumbnailFileName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entityBody.getThumbnailFileName());
            }

            if (entityBody.getThumbnailUrl() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entityBody.getThumbnailUrl());
            }

            if (entityBody.getThumbsPageId() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entityBody.getThumbsPageId());
            }

            if (entityBody.getViewId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entityBody.getViewId());
            }

            if (entityBody.getEditionGuid() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entityBody.getEditionGuid());
            }

            if (entityBody.getName() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entityBody.getName());
            }

            statement.bindLong(21, entityBody.getPageCount());
            statement.bindLong(22, entityBody.getPageNum());
            statement.bindLong(23, entityBody.getParentPage());
            if (entityBody.getPubGuid() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entityBody.getPubGuid());
            }

            if (entityBody.getIosPid() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entityBody.getIosPid());
            }

            if (entityBody.getId() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entityBody.getId());
            }

            if (entityBody.getDisplayName() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entityBody.getDisplayName());
            }

            if (entityBody.getContentDir() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entityBody.getContentDir());
            }

            if (entityBody.getContentType() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entityBody.getContentType());
            }

            if (entityBody.getFileName() == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, entityBody.getFileName());
            }

            final int _tmp_6 = entityBody.isBookmarked() ? 1 : 0;
            statement.bindLong(31, _tmp_6);
            final int _tmp_7 = entityBody.isDownloaded() ? 1 : 0;
            statement.bindLong(32, _tmp_7);
            if (entityBody.getPageType() == null) {
               statement.bindNull(33);
            } else {
               statement.bindString(33, entityBody.getPageType());
            }

            if (entityBody.getUrl() == null) {
               statement.bindNull(34);
            } else {
               statement.bindString(34, entityBody.getUrl());
            }

            if (entityBody.getKey() == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, entityBody.getKey());
            }

            final int _tmp_8 = entityBody.isFromZip() ? 1 : 0;
            statement.bindLong(36, _tmp_8);
            final int _tmp_9 = entityBody.isEncrypted() ? 1 : 0;
            statement.bindLong(37, _tmp_9);
            statement.bindLong(38, entityBody.getLastModified());
            statement.bindLong(39, entityBody.getBookmarkedTime());
         }

         @Override
         public String createQuery() {
            // This is a plain INSERT, so a key conflict throws a constraint exception instead of
            // being skipped. The upsertion adapter relies on that exception to decide when to
            // switch to the update half.
            return "INSERT INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`commentingEnabled`,`commentArticleId`,`commentPublicUrl`,`commentsShown`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      }, new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
         // This is the update half of the upsert pair. It runs only for a page whose insert hit a
         // conflict, and it binds the same 40 parameters as updateAdapter.
         @Override
         public void bind(SupportSQLiteStatement statement, PopupPage entityBody) {
            if (entityBody.getCustomUniqueId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entityBody.getCustomUniqueId());
            }

            if (entityBody.getAuthor() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entityBody.getAuthor());
            }

            if (entityBody.getCustomArticleId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entityBody.getCustomArticleId());
            }

            final int _tmp = entityBody.isCommentingEnabled() ? 1 : 0;
            statement.bindLong(4, _tmp);
            if (entityBody.getCommentArticleId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entityBody.getCommentArticleId());
            }

            if (entityBody.getCommentPublicUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entityBody.getCommentPublicUrl());
            }

            final int _tmp_1 = entityBody.isCommentsShown() ? 1 : 0;
            statement.bindLong(7, _tmp_1);
            final int _tmp_2 = entityBody.isLoadedSafely() ? 1 : 0;
            statement.bindLong(8, _tmp_2);
            final String _tmp_3 = Converters.fromMediaObjectListToString(entityBody.getMediaObjects());
            if (_tmp_3 == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp_3);
            }

            if (entityBody.getMediaObjectsFileName() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entityBody.getMediaObjectsFileName());
            }

            if (entityBody.getMediaObjectsUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entityBody.getMediaObjectsUrl());
            }

            if (entityBody.getPageFileName() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entityBody.getPageFileName());
            }

            final int _tmp_4 = entityBody.isPreview() ? 1 : 0;
            statement.bindLong(13, _tmp_4);
            final int _tmp_5 = entityBody.isSuggestDoublePageMode() ? 1 : 0;
            statement.bindLong(14, _tmp_5);
            if (entityBody.getThumbnailFileName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entityBody.getThumbnailFileName());
            }

            if (entityBody.getThumbnailUrl() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entityBody.getThumbnailUrl());
            }

            if (entityBody.getThumbsPageId() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entityBody.getThumbsPageId());
            }

            if (entityBody.getViewId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entityBody.getViewId());
            }

            if (entityBody.getEditionGuid() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entityBody.getEditionGuid());
            }

            if (entityBody.getName() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entityBody.getName());
            }

            statement.bindLong(21, entityBody.getPageCount());
            statement.bindLong(22, entityBody.getPageNum());
            statement.bindLong(23, entityBody.getParentPage());
            if (entityBody.getPubGuid() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entityBody.getPubGuid());
            }

            if (entityBody.getIosPid() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entityBody.getIosPid());
            }

            if (entityBody.getId() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entityBody.getId());
            }

            if (entityBody.getDisplayName() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entityBody.getDisplayName());
            }

            if (entityBody.getContentDir() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entityBody.getContentDir());
            }

            if (entityBody.getContentType() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entityBody.getContentType());
            }

            if (entityBody.getFileName() == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, entityBody.getFileName());
            }

            final int _tmp_6 = entityBody.isBookmarked() ? 1 : 0;
            statement.bindLong(31, _tmp_6);
            final int _tmp_7 = entityBody.isDownloaded() ? 1 : 0;
            statement.bindLong(32, _tmp_7);
            if (entityBody.getPageType() == null) {
               statement.bindNull(33);
            } else {
               statement.bindString(33, entityBody.getPageType());
            }

            if (entityBody.getUrl() == null) {
               statement.bindNull(34);
            } else {
               statement.bindString(34, entityBody.getUrl());
            }

            if (entityBody.getKey() == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, entityBody.getKey());
            }

            final int _tmp_8 = entityBody.isFromZip() ? 1 : 0;
            statement.bindLong(36, _tmp_8);
            final int _tmp_9 = entityBody.isEncrypted() ? 1 : 0;
            statement.bindLong(37, _tmp_9);
            statement.bindLong(38, entityBody.getLastModified());
            statement.bindLong(39, entityBody.getBookmarkedTime());
            if (entityBody.getId() == null) {
               statement.bindNull(40);
            } else {
               statement.bindString(40, entityBody.getId());
            }

         }

         @Override
         public String createQuery() {
            // A plain UPDATE with no conflict clause. If the new values collide with another row's
            // unique key, the statement fails instead of deleting that row.
            return "UPDATE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`commentingEnabled` = ?,`commentArticleId` = ?,`commentPublicUrl` = ?,`commentsShown` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
         }
      });
   }

   /**
    * Returns an empty list because the mapping calls Converters' static methods directly. No
    * converter instance needs to be supplied.
    */
   public static List getRequiredConverters() {
      return Collections.EMPTY_LIST;
   }

   // Builds a page from the current cursor row; columns missing from the cursor are skipped
   public final PopupPage readPage(Cursor cursor) {
      int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndex(cursor, "customUniqueId");
      int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
      int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndex(cursor, "customArticleId");
      int _cursorIndexOfIsCommentingEnabled = CursorUtil.getColumnIndex(cursor, "commentingEnabled");
      int _cursorIndexOfCommentArticleId = CursorUtil.getColumnIndex(cursor, "commentArticleId");
      int _cursorIndexOfCommentPublicUrl = CursorUtil.getColumnIndex(cursor, "commentPublicUrl");
      int _cursorIndexOfIsCommentsShown = CursorUtil.getColumnIndex(cursor, "commentsShown");
      int _cursorIndexOfIsLoadedSafely = CursorUtil.getColumnIndex(cursor, "loadedSafely");
      int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndex(cursor, "mediaObjects");
      int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndex(cursor, "mediaObjectsFileName");
      int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndex(cursor, "mediaObjectsUrl");
      int _cursorIndexOfPageFileName = CursorUtil.getColumnIndex(cursor, "pageFileName");
      int _cursorIndexOfIsPreview = CursorUtil.getColumnIndex(cursor, "preview");
      int _cursorIndexOfIsSuggestDoublePageMode = CursorUtil.getColumnIndex(cursor, "suggestDoublePageMode");
      int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndex(cursor, "thumbnailFileName");
      int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(cursor, "thumbnailUrl");
      int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndex(cursor, "thumbsPageId");
      int _cursorIndexOfViewId = CursorUtil.getColumnIndex(cursor, "viewId");
      int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndex(cursor, "editionGuid");
      int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
      int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
      int _cursorIndexOfPageNum = CursorUtil.getColumnIndex(cursor, "pageNum");
      int _cursorIndexOfParentPage = CursorUtil.getColumnIndex(cursor, "parentPage");
      // The uniqueId column is read into the pubGuid property, mirroring position 24 in the bind
      // code.
      int _cursorIndexOfPubGuid = CursorUtil.getColumnIndex(cursor, "uniqueId");
      int _cursorIndexOfIosPid = CursorUtil.getColumnIndex(cursor, "iosPid");
      int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
      int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
      int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(cursor, "contentDir");
      int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
      int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
      int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(cursor, "isBookmarked");
      int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
      int _cursorIndexOfPageType = CursorUtil.getColumnIndex(cursor, "pageType");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
      int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
      int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndex(cursor, "isFromZip");
      int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(cursor, "isEncrypted");
      int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
      int _cursorIndexOfBookmarkedTime = CursorUtil.getColumnIndex(cursor, "bookmarkedTime");
      // Fields whose column is absent (index -1) are never set. They keep whatever the PopupPage
      // constructor gives them.
      PopupPage page = new PopupPage();
      if (_cursorIndexOfCustomUniqueId != -1) {
         page.setCustomUniqueId(cursor.isNull(_cursorIndexOfCustomUniqueId) ? null : cursor.getString(_cursorIndexOfCustomUniqueId));
      }

      if (_cursorIndexOfAuthor != -1) {
         page.setAuthor(cursor.isNull(_cursorIndexOfAuthor) ? null : cursor.getString(_cursorIndexOfAuthor));
      }

      if (_cursorIndexOfCustomArticleId != -1) {
         page.setCustomArticleId(cursor.isNull(_cursorIndexOfCustomArticleId) ? null : cursor.getString(_cursorIndexOfCustomArticleId));
      }

      if (_cursorIndexOfIsCommentingEnabled != -1) {
         // Any non-zero integer reads as true. For example, a stored 2 comes back as true, and
         // saving the page again writes it as 1.
         page.setCommentingEnabled(cursor.getInt(_cursorIndexOfIsCommentingEnabled) != 0);
      }

      if (_cursorIndexOfCommentArticleId != -1) {
         page.setCommentArticleId(cursor.isNull(_cursorIndexOfCommentArticleId) ? null : cursor.getString(_cursorIndexOfCommentArticleId));
      }

      if (_cursorIndexOfCommentPublicUrl != -1) {
         page.setCommentPublicUrl(cursor.isNull(_cursorIndexOfCommentPublicUrl) ? null : cursor.getString(_cursorIndexOfCommentPublicUrl));
      }

      if (_cursorIndexOfIsCommentsShown != -1) {
         page.setCommentsShown(cursor.getInt(_cursorIndexOfIsCommentsShown) != 0);
      }

      if (_cursorIndexOfIsLoadedSafely != -1) {
         page.setLoadedSafely(cursor.getInt(_cursorIndexOfIsLoadedSafely) != 0);
      }

      if (_cursorIndexOfMediaObjects != -1) {
         // A NULL column is passed to the converter as null, and the converter decides what list,
         // if any, that becomes.
         page.setMediaObjects(Converters.fromStringToMediaObjectList(cursor.isNull(_cursorIndexOfMediaObjects) ? null : cursor.getString(_cursorIndexOfMediaObjects)));
      }

      if (_cursorIndexOfMediaObjectsFileName != -1) {
         page.setMediaObjectsFileName(cursor.isNull(_cursorIndexOfMediaObjectsFileName) ? null : cursor.getString(_cursorIndexOfMediaObjectsFileName));
      }

      if (_cursorIndexOfMediaObjectsUrl != -1) {
         page.setMediaObjectsUrl(cursor.isNull(_cursorIndexOfMediaObjectsUrl) ? null : cursor.getString(_cursorIndexOfMediaObjectsUrl));
      }

      if (_cursorIndexOfPageFileName != -1) {
         page.setPageFileName(cursor.isNull(_cursorIndexOfPageFileName) ? null : cursor.getString(_cursorIndexOfPageFileName));
      }

      if (_cursorIndexOfIsPreview != -1) {
         page.setPreview(cursor.getInt(_cursorIndexOfIsPreview) != 0);
      }

      if (_cursorIndexOfIsSuggestDoublePageMode != -1) {
         page.setSuggestDoublePageMode(cursor.getInt(_cursorIndexOfIsSuggestDoublePageMode) != 0);
      }

      if (_cursorIndexOfThumbnailFileName != -1) {
         page.setThumbnailFileName(cursor.isNull(_cursorIndexOfThumbnailFileName) ? null : cursor.getString(_cursorIndexOfThumbnailFileName));
      }

      if (_cursorIndexOfThumbnailUrl != -1) {
         page.setThumbnailUrl(cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : cursor.getString(_cursorIndexOfThumbnailUrl));
      }

      if (_cursorIndexOfThumbsPageId != -1) {
         page.setThumbsPageId(cursor.isNull(_cursorIndexOfThumbsPageId) ? null : cursor.getString(_cursorIndexOfThumbsPageId));
      }

      if (_cursorIndexOfViewId != -1) {
         page.setViewId(cursor.isNull(_cursorIndexOfViewId) ? null : cursor.getString(_cursorIndexOfViewId));
      }

      if (_cursorIndexOfEditionGuid != -1) {
         page.setEditionGuid(cursor.isNull(_cursorIndexOfEditionGuid) ? null : cursor.getString(_cursorIndexOfEditionGuid));
      }

      if (_cursorIndexOfName != -1) {
         page.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
      }

      if (_cursorIndexOfPageCount != -1) {
         // Integer columns are read with getInt and no isNull check, unlike the string columns
         // above.
         page.setPageCount(cursor.getInt(_cursorIndexOfPageCount));
      }

      if (_cursorIndexOfPageNum != -1) {
         page.setPageNum(cursor.getInt(_cursorIndexOfPageNum));
      }

      if (_cursorIndexOfParentPage != -1) {
         page.setParentPage(cursor.getInt(_cursorIndexOfParentPage));
      }

      if (_cursorIndexOfPubGuid != -1) {
         page.setPubGuid(cursor.isNull(_cursorIndexOfPubGuid) ? null : cursor.getString(_cursorIndexOfPubGuid));
      }

      if (_cursorIndexOfIosPid != -1) {
         page.setIosPid(cursor.isNull(_cursorIndexOfIosPid) ? null : cursor.getString(_cursorIndexOfIosPid));
      }

      if (_cursorIndexOfId != -1) {
         page.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
      }

      if (_cursorIndexOfDisplayName != -1) {
         page.setDisplayName(cursor.isNull(_cursorIndexOfDisplayName) ? null : cursor.getString(_cursorIndexOfDisplayName));
      }

      if (_cursorIndexOfContentDir != -1) {
         page.setContentDir(cursor.isNull(_cursorIndexOfContentDir) ? null : cursor.getString(_cursorIndexOfContentDir));
      }

      if (_cursorIndexOfContentType != -1) {
         page.setContentType(cursor.isNull(_cursorIndexOfContentType) ? null : cursor.getString(_cursorIndexOfContentType));
      }

      if (_cursorIndexOfFileName != -1) {
         page.setFileName(cursor.isNull(_cursorIndexOfFileName) ? null : cursor.getString(_cursorIndexOfFileName));
      }

      if (_cursorIndexOfIsBookmarked != -1) {
         page.setBookmarked(cursor.getInt(_cursorIndexOfIsBookmarked) != 0);
      }

      if (_cursorIndexOfIsDownloaded != -1) {
         page.setDownloaded(cursor.getInt(_cursorIndexOfIsDownloaded) != 0);
      }

      if (_cursorIndexOfPageType != -1) {
         page.setPageType(cursor.isNull(_cursorIndexOfPageType) ? null : cursor.getString(_cursorIndexOfPageType));
      }

      if (_cursorIndexOfUrl != -1) {
         page.setUrl(cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl));
      }

      if (_cursorIndexOfKey != -1) {
         page.setKey(cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey));
      }

      if (_cursorIndexOfIsFromZip != -1) {
         page.setFromZip(cursor.getInt(_cursorIndexOfIsFromZip) != 0);
      }

      if (_cursorIndexOfIsEncrypted != -1) {
         page.setEncrypted(cursor.getInt(_cursorIndexOfIsEncrypted) != 0);
      }

      if (_cursorIndexOfLastModified != -1) {
         // Timestamps are read as longs, matching the bindLong calls on the write side.
         page.setLastModified(cursor.getLong(_cursorIndexOfLastModified));
      }

      if (_cursorIndexOfBookmarkedTime != -1) {
         page.setBookmarkedTime(cursor.getLong(_cursorIndexOfBookmarkedTime));
      }

      return page;
   }

   /**
    * Runs the single delete inside its own transaction. It ignores the number of affected rows, so
    * the caller cannot tell whether a matching row existed.
    */
   public void deletePage(PopupPage reader) {
      // Room's guard against running this blocking call inside a coroutine-managed transaction. It
      // fails before any database work starts.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.deleteAdapter.handle(reader);
         // Marks success only after handle returns. If handle throws, endTransaction in finally
         // rolls the delete back.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public PopupPage get(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      // The false argument asks DBUtil for a cursor that is not copied into memory. That is why
      // the cursor must stay open until readPage is done.
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      try {
         return _cursor.moveToFirst() ? this.readPage(_cursor) : null;
      } finally {
         // The cursor is closed on every path, including when readPage throws.
         _cursor.close();
      }
   }

   /**
    * Returns the row id reported by the OR IGNORE insert, which is -1 when a conflicting row
    * already existed and the insert was skipped.
    */
   public long insertPage(PopupPage reader) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long _id;
      try {
         _id = this.insertAdapter.insertAndReturnId(reader);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _id;
   }

   /**
    * Runs one UPDATE OR REPLACE keyed on the page's id. A page with no matching id changes
    * nothing.
    */
   public void replacePage(PopupPage editionArr) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.updateAdapter.handle(editionArr);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Wraps the parent's single-item upsert in a transaction, so whatever statements it runs commit
    * or roll back together.
    */
   public void upsertPopupPage(PopupPage editionArr) {
      this.database.beginTransaction();

      try {
         // super is required here. upsert(BaseContent) on this class delegates to this method, so
         // calling it without super would recurse until the stack overflows.
         super.upsert((BaseContent) editionArr);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Same transaction wrapper as upsertPopupPage, but around the parent's upsertPage routine.
    */
   public void upsertReaderPage(PopupPage editionArr) {
      this.database.beginTransaction();

      try {
         // The explicit super avoids the loop upsertPage to upsertReaderPage to upsertPage that a
         // plain call would create.
         super.upsertPage(editionArr);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void delete(Object entityBody) {
      this.deletePage((PopupPage) entityBody);
   }

   @Override
   public List getDistinctPages(String editionGuid, String bundleName) {
      this.database.beginTransaction();

      List _result;
      try {
         _result = super.getDistinctPages(editionGuid, bundleName);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   @Override
   public List getList(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      List _result;
      try {
         // The list is presized to the row count, which the cursor reports before iteration
         // starts.
         _result = new ArrayList(_cursor.getCount());

         // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
         while(_cursor.moveToNext()) {
            _result.add(this.readPage(_cursor));
         }
      } finally {
         _cursor.close();
      }

      return _result;
   }

   @Override
   public LiveData getLive(SupportSQLiteQuery query) {
      // Only changes to these seven tables trigger a re-query. The false argument means the
      // Callable does not run inside a transaction.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection", "TemplatePullout"}, false, new Callable() {
         @Override
         public PopupPage call() {
            // The enclosing DAO's database and readPage are used here. The query runs each time
            // the LiveData refreshes, not once when getLive is called.
            Cursor _cursor = DBUtil.query(database, query, false, null);

            try {
               return _cursor.moveToFirst() ? readPage(_cursor) : null;
            } finally {
               _cursor.close();
            }
         }
      });
   }

   @Override
   public LiveData getLiveList(SupportSQLiteQuery query) {
      // This table list is the complete trigger set for this LiveData. A write to a table not
      // listed here produces no new emission.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection"}, false, new Callable() {
         @Override
         public List call() {
            Cursor _cursor = DBUtil.query(database, query, false, null);

            List _result;
            try {
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  _result.add(readPage(_cursor));
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
      });
   }

   @Override
   public long insert(Object entityBody) {
      return this.insertPage((PopupPage) entityBody);
   }

   @Override
   public void insertPages(List entityBody) {
      this.database.beginTransaction();

      try {
         super.insertPages(entityBody);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public boolean isBookmarkedQuery(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      boolean _result = false;
      try {
         // The && short-circuits, so getInt is never called on an empty cursor, which would have
         // no current row to read.
         if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
            _result = true;
         }
      } finally {
         _cursor.close();
      }

      return _result;
   }

   @Override
   public void replace(Object entityBody) {
      this.replacePage((PopupPage) entityBody);
   }

   @Override
   public void upsert(BaseContent entityBody) {
      this.upsertPopupPage((PopupPage) entityBody);
   }

   @Override
   public void upsertPage(BaseReaderPage entityBody) {
      this.upsertReaderPage((PopupPage) entityBody);
   }

   @Override
   public void delete(List entityBody) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.deleteAdapter.handleMultiple(entityBody);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public long[] insert(List entityBody) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long[] _ids;
      try {
         _ids = this.insertAdapter.insertAndReturnIdsArray(entityBody);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _ids;
   }

   @Override
   public void replace(List entityBody) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.updateAdapter.handleMultiple(entityBody);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void upsert(Object entityBody) {
      this.upsertPopupPage((PopupPage) entityBody);
   }

   @Override
   public void upsert(List entityBody) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.upsertAdapter.upsert(entityBody);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public boolean delete(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      boolean _result = false;
      try {
         // An empty result, or a first value of 0, leaves the result false.
         if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
            _result = true;
         }
      } finally {
         _cursor.close();
      }

      return _result;
   }
}
