/*
 * Stores and loads ReaderEdition records in a Room database table through hand-built statement
 * adapters and cursor mapping. The constructor creates four adapters whose bind methods copy an
 * edition's fields into positional SQL parameters. Insert, delete, replace and upsert methods run
 * those adapters inside a database transaction, for single entities and for lists. Read methods
 * execute caller-supplied queries, either once or as LiveData that requeries when listed tables
 * change, and turn each row into a ReaderEdition with cursorToEdition. Two fixed lookups return a
 * single column for a given edition id, and the Object and BaseContent overloads only cast and
 * forward to the typed methods.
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
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and four statement adapters built once in the constructor. Every write
 * goes through one of them and every row read goes through cursorToEdition. A new ReaderEdition
 * column therefore has to be added to all four SQL strings, all four bind methods and the mapper,
 * in matching positions.
 */
public final class ReaderEditionDao extends BaseDao2 {
   /**
    * Shared by every method for transactions, the blocking-call check, cursor queries and the
    * invalidation tracker behind the LiveData reads.
    */
   public final RoomDatabase database;
   /**
    * Backs insertEdition and the list insert. Because its statement uses OR IGNORE, a row whose
    * key already exists is left untouched rather than overwritten.
    */
   public final EntityInsertionAdapter<ReaderEdition> insertionAdapter;
   /**
    * Binds only the id, so deletion matches purely on that key and every other field of the passed
    * edition is ignored.
    */
   public final EntityDeletionOrUpdateAdapter<ReaderEdition> deletionAdapter;
   /**
    * Used by replaceEdition and the list replace to rewrite every column of the row whose id
    * matches.
    */
   public final EntityDeletionOrUpdateAdapter<ReaderEdition> replacementAdapter;
   /**
    * Pairs a plain INSERT with a plain UPDATE. Room's upsertion adapter tries the insert first and
    * runs the update only when the insert fails on a unique constraint.
    */
   public final EntityUpsertionAdapter<ReaderEdition> upsertionAdapter;

   /**
    * Only builds the adapters. They compile their SQL from createQuery when first used and then
    * reuse the compiled statement, so constructing the DAO runs no SQL.
    */
   public ReaderEditionDao(RoomDatabase _db) {
      this.database = _db;
      this.insertionAdapter = new EntityInsertionAdapter<ReaderEdition>(_db) {
         public String createQuery() {
            // The 25 column names fix the parameter positions used by bindEdition below. Position
            // n in the VALUES list receives whatever bindEdition passes to index n, so reordering
            // one side without the other silently writes values into the wrong columns.
            return "INSERT OR IGNORE INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Called by the adapter once per entity, after it acquires the shared statement and
         // before it executes it.
         public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
            this.bindEdition(stmt, value);
         }

         // Nullable strings get bindNull instead of bindString because Android's SQLite statements
         // reject a null string binding.
         private void bindEdition(SupportSQLiteStatement statement, ReaderEdition value) {
            // Index 1 matches lastModifiedString, the first name in the column list; a null getter
            // result stores SQL NULL.
            if (value.getLastModifiedString() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getLastModifiedString());
            }

            if (value.getPopupListFileName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getPopupListFileName());
            }

            if (value.getPopupListUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getPopupListUrl());
            }

            if (value.getPublicationName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getPublicationName());
            }

            // Primitive long fields are bound directly with no null branch, so this path never
            // stores NULL in them.
            statement.bindLong(5, value.getDownloadTime());
            if (value.getDate() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getDate());
            }

            if (value.getName() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getName());
            }

            // The int page count is widened to long because bindLong is the only integer binder.
            statement.bindLong(8, (long)value.getPageCount());
            // The sections value is turned into a single string by Converters before binding; if
            // the converter returns null the column gets NULL instead.
            String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
            if (_tmp == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp);
            }

            if (value.getPublicationId() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getPublicationId());
            }

            if (value.getZipUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getZipUrl());
            }

            // Index 12 carries the id, the same key the delete and update statements use in their
            // WHERE clause.
            if (value.getId() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getId());
            }

            if (value.getDisplayName() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value.getDisplayName());
            }

            if (value.getContentDir() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getContentDir());
            }

            if (value.getContentType() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getContentType());
            }

            if (value.getFileName() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value.getFileName());
            }

            // Booleans are stored as 1 or 0; cursorToEdition reads any nonzero value back as true.
            statement.bindLong(17, (long)(value.isBookmarked() ? 1 : 0));
            statement.bindLong(18, (long)(value.isValid() ? 1 : 0));
            if (value.getPageType() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, value.getPageType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, value.getUrl());
            }

            if (value.getKey() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, value.getKey());
            }

            statement.bindLong(22, (long)(value.isFromZip() ? 1 : 0));
            statement.bindLong(23, (long)(value.isEncrypted() ? 1 : 0));
            // lastModified and bookmarkedTime close the list at indexes 24 and 25, matching the
            // last two columns named in the query.
            statement.bindLong(24, value.getLastModified());
            statement.bindLong(25, value.getBookmarkedTime());
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ReaderEdition>(_db) {
         public String createQuery() {
            // A null id binds NULL, and `id = NULL` is never true in SQL, so such an edition
            // deletes nothing.
            return "DELETE FROM `ReaderEdition` WHERE `id` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
            this.bindEdition(stmt, value);
         }

         private void bindEdition(SupportSQLiteStatement statement, ReaderEdition value) {
            // This statement has a single parameter, so the id is the only value bound.
            if (value.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getId());
            }

         }
      };
      this.replacementAdapter = new EntityDeletionOrUpdateAdapter<ReaderEdition>(_db) {
         public String createQuery() {
            // Parameters 1 to 25 fill the SET list in the same order as the insert statement, and
            // parameter 26 fills the WHERE clause. OR REPLACE makes SQLite delete any other row
            // the new values collide with on a uniqueness constraint instead of aborting.
            return "UPDATE OR REPLACE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
            this.bindEdition(stmt, value);
         }

         // Same binding sequence as the insertion adapter for indexes 1 to 25, plus one extra id
         // binding at the end.
         private void bindEdition(SupportSQLiteStatement statement, ReaderEdition value) {
            if (value.getLastModifiedString() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getLastModifiedString());
            }

            if (value.getPopupListFileName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getPopupListFileName());
            }

            if (value.getPopupListUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getPopupListUrl());
            }

            if (value.getPublicationName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getPublicationName());
            }

            statement.bindLong(5, value.getDownloadTime());
            if (value.getDate() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getDate());
            }

            if (value.getName() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getName());
            }

            statement.bindLong(8, (long)value.getPageCount());
            String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
            if (_tmp == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp);
            }

            if (value.getPublicationId() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getPublicationId());
            }

            if (value.getZipUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getZipUrl());
            }

            // The id is bound here for the SET clause and again at index 26 for the WHERE clause,
            // so the key is rewritten with the value it matched on. For example, an edition with
            // id "e1" binds "e1" at 12 and at 26 and keeps its key.
            if (value.getId() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getId());
            }

            if (value.getDisplayName() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value.getDisplayName());
            }

            if (value.getContentDir() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getContentDir());
            }

            if (value.getContentType() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getContentType());
            }

            if (value.getFileName() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value.getFileName());
            }

            statement.bindLong(17, (long)(value.isBookmarked() ? 1 : 0));
            statement.bindLong(18, (long)(value.isValid() ? 1 : 0));
            if (value.getPageType() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, value.getPageType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, value.getUrl());
            }

            if (value.getKey() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, value.getKey());
            }

            statement.bindLong(22, (long)(value.isFromZip() ? 1 : 0));
            statement.bindLong(23, (long)(value.isEncrypted() ? 1 : 0));
            statement.bindLong(24, value.getLastModified());
            statement.bindLong(25, value.getBookmarkedTime());
            // Index 26 is the WHERE parameter; a null id matches no row, so the update changes
            // nothing.
            if (value.getId() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, value.getId());
            }

         }
      };
      // Insert half of the upsert: a plain INSERT with no conflict clause, so an existing key
      // raises a constraint error that the upsertion adapter catches to switch to the update.
      this.upsertionAdapter = new EntityUpsertionAdapter<ReaderEdition>(new EntityInsertionAdapter<ReaderEdition>(_db) {
         public String createQuery() {
            // Unlike the insertion adapter's query, this INSERT has no OR IGNORE; the failure on
            // an existing key is what lets the upsert detect the conflict.
            return "INSERT INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
            this.bindEdition(stmt, value);
         }

         // Same positions as the insertion adapter's binding; both statements share one column
         // list and the two bind methods must stay in step.
         private void bindEdition(SupportSQLiteStatement statement, ReaderEdition value) {
            if (value.getLastModifiedString() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getLastModifiedString());
            }

            if (value.getPopupListFileName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getPopupListFileName());
            }

            if (value.getPopupListUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getPopupListUrl());
            }

            if (value.getPublicationName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getPublicationName());
            }

            statement.bindLong(5, value.getDownloadTime());
            if (value.getDate() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getDate());
            }

            if (value.getName() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getName());
            }

            statement.bindLong(8, (long)value.getPageCount());
            // Sections again pass through Converters, so a stored sections string is the same
            // whichever write path produced it.
            String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
            if (_tmp == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp);
            }

            if (value.getPublicationId() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getPublicationId());
            }

            if (value.getZipUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getZipUrl());
            }

            if (value.getId() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getId());
            }

            if (value.getDisplayName() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value.getDisplayName());
            }

            if (value.getContentDir() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getContentDir());
            }

            if (value.getContentType() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getContentType());
            }

            if (value.getFileName() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value.getFileName());
            }

            statement.bindLong(17, (long)(value.isBookmarked() ? 1 : 0));
            statement.bindLong(18, (long)(value.isValid() ? 1 : 0));
            if (value.getPageType() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, value.getPageType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, value.getUrl());
            }

            if (value.getKey() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, value.getKey());
            }

            statement.bindLong(22, (long)(value.isFromZip() ? 1 : 0));
            statement.bindLong(23, (long)(value.isEncrypted() ? 1 : 0));
            statement.bindLong(24, value.getLastModified());
            statement.bindLong(25, value.getBookmarkedTime());
         }
      }, new EntityDeletionOrUpdateAdapter<ReaderEdition>(_db) {
         // Update half of the upsert, run only for entities whose insert hit a unique conflict.
         public String createQuery() {
            // A plain UPDATE without OR REPLACE, so if the new values clash with a different row
            // on some other unique constraint the update fails rather than deleting that row.
            return "UPDATE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
            this.bindEdition(stmt, value);
         }

         // Identical positions to the replacement adapter's binding, including the trailing id at
         // index 26 for the WHERE clause.
         private void bindEdition(SupportSQLiteStatement statement, ReaderEdition value) {
            if (value.getLastModifiedString() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getLastModifiedString());
            }

            if (value.getPopupListFileName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getPopupListFileName());
            }

            if (value.getPopupListUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getPopupListUrl());
            }

            if (value.getPublicationName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getPublicationName());
            }

            statement.bindLong(5, value.getDownloadTime());
            if (value.getDate() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getDate());
            }

            if (value.getName() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getName());
            }

            statement.bindLong(8, (long)value.getPageCount());
            String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
            if (_tmp == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp);
            }

            if (value.getPublicationId() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getPublicationId());
            }

            if (value.getZipUrl() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getZipUrl());
            }

            if (value.getId() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getId());
            }

            if (value.getDisplayName() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value.getDisplayName());
            }

            if (value.getContentDir() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getContentDir());
            }

            if (value.getContentType() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getContentType());
            }

            if (value.getFileName() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value.getFileName());
            }

            statement.bindLong(17, (long)(value.isBookmarked() ? 1 : 0));
            statement.bindLong(18, (long)(value.isValid() ? 1 : 0));
            if (value.getPageType() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, value.getPageType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, value.getUrl());
            }

            if (value.getKey() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, value.getKey());
            }

            statement.bindLong(22, (long)(value.isFromZip() ? 1 : 0));
            statement.bindLong(23, (long)(value.isEncrypted() ? 1 : 0));
            statement.bindLong(24, value.getLastModified());
            statement.bindLong(25, value.getBookmarkedTime());
            // Index 26 targets the row whose id equals the edition's own id.
            if (value.getId() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, value.getId());
            }

         }
      });
   }

   // This DAO needs no type converters beyond those on the database.
   public static List getRequiredConverters() {
      // Collections.EMPTY_LIST is the shared immutable empty list; adding to it throws
      // UnsupportedOperationException.
      return Collections.EMPTY_LIST;
   }

   /**
    * Returns the SQLite row id of the new row, or -1 when OR IGNORE skipped it because the key
    * already exists.
    */
   public long insertEdition(ReaderEdition edition) {
      // Room throws here when the call is made from inside a coroutine-based transaction, where a
      // blocking call could deadlock.
      this.database.assertNotSuspendingTransaction();
      // The transaction makes the write atomic: if insertAndReturnId throws,
      // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
      // change back.
      this.database.beginTransaction();

      long resultId;
      try {
         resultId = this.insertionAdapter.insertAndReturnId(edition);
         this.database.setTransactionSuccessful();
      } finally {
         // endTransaction must run even on failure, otherwise the transaction would stay open on
         // this thread.
         this.database.endTransaction();
      }

      return resultId;
   }

   /**
    * Deletes by id only; the other fields of the passed edition play no part.
    */
   public void deleteEdition(ReaderEdition edition) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // handle returns the count of deleted rows, which this method discards, so callers cannot
         // tell whether a matching row existed.
         this.deletionAdapter.handle(edition);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Overwrites every column of the row with the same id; if no such row exists nothing is
    * written.
    */
   public void replaceEdition(ReaderEdition edition) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.replacementAdapter.handle(edition);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   // Runs the inherited upsert inside a single transaction.
   public void upsertEdition(ReaderEdition edition) {
      this.database.beginTransaction();

      try {
         super.upsert(edition);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * The whole list is deleted in one transaction, so a failure on any element also undoes the
    * deletions already made for earlier elements. The raw List goes straight to the adapter, so
    * its elements must be ReaderEdition.
    */
   @Override
   public void delete(List list) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.deletionAdapter.handleMultiple(list);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Inserts each element with OR IGNORE inside one transaction and returns one row id per element
    * in list order, -1 where a row was skipped; an empty list yields an empty array.
    */
   @Override
   public long[] insert(List value) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long[] resultId;
      try {
         resultId = this.insertionAdapter.insertAndReturnIdsArray(value);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return resultId;
   }

   /**
    * Rewrites each listed edition by id in a single transaction; all updates commit together or
    * none do.
    */
   @Override
   public void replace(List list) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.replacementAdapter.handleMultiple(list);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Runs the caller's query and reports the first column of its first row as a boolean, nonzero
    * meaning true; an empty result gives false. The return value comes only from the cursor,
    * whatever statement the query holds.
    */
   @Override
   public boolean delete(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      // The false argument tells DBUtil not to copy the cursor into memory, and null means the
      // query has no cancellation signal.
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      boolean _result1;
      try {
         boolean _result;
         // moveToFirst returns false on an empty cursor, which is why that case falls back to
         // false instead of reading column 0.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0) != 0;
         } else {
            _result = false;
         }

         _result1 = _result;
      } finally {
         // Closing in finally releases the cursor even when reading it throws.
         _cursor.close();
      }

      return _result1;
   }

   /**
    * Upserts each element in one transaction: Room's upsertion adapter inserts each entity and
    * turns a unique-constraint failure into the update keyed by id.
    */
   @Override
   public void upsert(List list) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.upsertionAdapter.upsert(list);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Maps only the first row of the caller's query; further rows are ignored and an empty result
    * returns null.
    */
   @Override
   public ReaderEdition get(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      ReaderEdition edition;
      try {
         if(!_cursor.moveToFirst()) {
            // Returning inside try still runs the finally block, so the cursor is closed on this
            // path too.
            return null;
         }

         edition = this.cursorToEdition(_cursor);
      } finally {
         _cursor.close();
      }

      return edition;
   }

   /**
    * Returns one ReaderEdition per row in cursor order; an empty result gives an empty list, never
    * null.
    */
   @Override
   public List getList(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      ArrayList list;
      try {
         // getCount presizes the list to the row count so it does not grow while filling.
         ArrayList _result = new ArrayList(_cursor.getCount());

         // A fresh cursor starts before the first row, so moveToNext visits every row starting
         // with the first.
         while(_cursor.moveToNext()) {
            _result.add(this.cursorToEdition(_cursor));
         }

         list = _result;
      } finally {
         _cursor.close();
      }

      return list;
   }

   /**
    * The generic overrides cast and forward; anything other than a ReaderEdition throws
    * ClassCastException before any database work starts.
    */
   @Override
   public long insert(Object object) {
      return this.insertEdition((ReaderEdition) object);
   }

   @Override
   public void delete(Object object) {
      this.deleteEdition((ReaderEdition) object);
   }

   @Override
   public void replace(Object object) {
      this.replaceEdition((ReaderEdition) object);
   }

   @Override
   public void upsert(Object object) {
      this.upsertEdition((ReaderEdition) object);
   }

   /**
    * Same forwarding for BaseContent; only a ReaderEdition instance gets past the cast.
    */
   @Override
   public void upsert(BaseContent content) {
      this.upsertEdition((ReaderEdition) content);
   }

   /**
    * The LiveData reruns the query off the calling thread and emits the first mapped row, or null,
    * whenever it is active and one of the listed tables has changed.
    */
   @Override
   public LiveData getLive(SupportSQLiteQuery query) {
      // The table names decide which writes trigger a requery: a change to any of them, not only
      // ReaderEdition, causes a fresh read, and a change to an unlisted table never does. The
      // false flag runs the callable outside a transaction.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection", "TemplatePullout"}, false, new Callable<ReaderEdition>() {
         public ReaderEdition call() {
            // Each rerun opens and closes its own cursor, so no cursor outlives one emission.
            Cursor _cursor = DBUtil.query(ReaderEditionDao.this.database, query, false, null);

            ReaderEdition edition;
            try {
               if(!_cursor.moveToFirst()) {
                  return null;
               }

               edition = ReaderEditionDao.this.cursorToEdition(_cursor);
            } finally {
               _cursor.close();
            }

            return edition;
         }
      });
   }

   /**
    * List counterpart of getLive: every change to the listed tables reruns the query and emits a
    * new list, empty when no row matches.
    */
   @Override
   public LiveData getLiveList(SupportSQLiteQuery query) {
      return this.database.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection"}, false, new Callable<List<ReaderEdition>>() {
         public List<ReaderEdition> call() {
            Cursor _cursor = DBUtil.query(ReaderEditionDao.this.database, query, false, null);

            ArrayList list;
            try {
               ArrayList _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  _result.add(ReaderEditionDao.this.cursorToEdition(_cursor));
               }

               list = _result;
            } finally {
               _cursor.close();
            }

            return list;
         }
      });
   }

   /**
    * Same first-row, first-column read as delete(SupportSQLiteQuery): a nonzero integer means true
    * and an empty result means false.
    */
   @Override
   public boolean isBookmarkedQuery(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, query, false, null);

      boolean _result1;
      try {
         boolean _result;
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0) != 0;
         } else {
            _result = false;
         }

         _result1 = _result;
      } finally {
         _cursor.close();
      }

      return _result1;
   }

   /**
    * Returns the publication id of the edition with the given id, or null both when no row matches
    * and when the stored value is NULL, so callers cannot tell those cases apart.
    */
   @Override
   public String getPubGuidForEditionGuid(String editionGuid) {
      String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
      // acquire takes a pooled query sized for one argument; release in the finally block returns
      // it to the pool once the cursor is closed.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // A null argument binds NULL, and `id=NULL` never matches, so a null edition id always
      // yields null.
      if (editionGuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, editionGuid);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      String _result1;
      try {
         String _result;
         if (_cursor.moveToFirst()) {
            // isNull is checked first because Android leaves the result of getString on a NULL
            // column to the cursor implementation.
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getString(0);
            }
         } else {
            _result = null;
         }

         _result1 = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result1;
   }

   /**
    * Same lookup as getPubGuidForEditionGuid but for the popup list URL column; null again covers
    * both no row and a stored NULL.
    */
   @Override
   public String getPopupListUrlForEditionGuid(String editionGuid ) {
      String _sql = "SELECT popupListUrl FROM ReaderEdition WHERE id=?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (editionGuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, editionGuid);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      String _result1;
      try {
         String _result;
         if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getString(0);
            }
         } else {
            _result = null;
         }

         _result1 = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result1;
   }

   /**
    * Builds a ReaderEdition from the cursor's current row; the caller must have positioned the
    * cursor on a row and remains responsible for closing it.
    */
   public final ReaderEdition cursorToEdition(Cursor cursor) {
      // Columns are located by name, so the caller's query may select them in any order;
      // getColumnIndex returns -1 for a column the query did not select.
      int lastModifiedStringColumnIndex = CursorUtil.getColumnIndex(cursor, "lastModifiedString");
      int popupListFileNameColumnIndex = CursorUtil.getColumnIndex(cursor, "popupListFileName");
      int popupListUrlColumnIndex = CursorUtil.getColumnIndex(cursor, "popupListUrl");
      int publicationNameColumnIndex = CursorUtil.getColumnIndex(cursor, "publicationName");
      int downloadTimeColumnIndex = CursorUtil.getColumnIndex(cursor, "downloadTime");
      int dateColumnIndex = CursorUtil.getColumnIndex(cursor, "date");
      int nameColumnIndex = CursorUtil.getColumnIndex(cursor, "name");
      int pageCountColumnIndex = CursorUtil.getColumnIndex(cursor, "pageCount");
      int sectionsColumnIndex = CursorUtil.getColumnIndex(cursor, "sections");
      int publicationIdColumnIndex = CursorUtil.getColumnIndex(cursor, "publicationId");
      int zipUrlColumnIndex = CursorUtil.getColumnIndex(cursor, "zipUrl");
      int guidColumnIndex = CursorUtil.getColumnIndex(cursor, "id");
      int displayNameColumnIndex = CursorUtil.getColumnIndex(cursor, "displayName");
      int contentDirColumnIndex = CursorUtil.getColumnIndex(cursor, "contentDir");
      int contentTypeColumnIndex = CursorUtil.getColumnIndex(cursor, "contentType");
      int fileNameColumnIndex = CursorUtil.getColumnIndex(cursor, "fileName");
      int isBookmarkedColumnIndex = CursorUtil.getColumnIndex(cursor, "isBookmarked");
      int isDownloadedColumnIndex = CursorUtil.getColumnIndex(cursor, "isDownloaded");
      int pageTypeColumnIndex = CursorUtil.getColumnIndex(cursor, "pageType");
      int urlColumnIndex = CursorUtil.getColumnIndex(cursor, "url");
      int keyColumnIndex = CursorUtil.getColumnIndex(cursor, "key");
      int isFromZipColumnIndex = CursorUtil.getColumnIndex(cursor, "isFromZip");
      int isEncryptedColumnIndex = CursorUtil.getColumnIndex(cursor, "isEncrypted");
      int lastModifiedColumnIndex = CursorUtil.getColumnIndex(cursor, "lastModified");
      int bookmarkedTimeColumnIndex = CursorUtil.getColumnIndex(cursor, "bookmarkedTime");
      // Starts from a default-constructed edition, so any column absent from the cursor leaves
      // that field at whatever the constructor sets.
      ReaderEdition edition = new ReaderEdition();
      // Skipping absent columns lets partial projections map without throwing; for example, a
      // query selecting only id and name fills just those two fields.
      if (lastModifiedStringColumnIndex != -1) {
         edition.setLastModifiedString(cursor.isNull(lastModifiedStringColumnIndex) ? null : cursor.getString(lastModifiedStringColumnIndex));
      }

      if (popupListFileNameColumnIndex != -1) {
         edition.setPopupListFileName(cursor.isNull(popupListFileNameColumnIndex) ? null : cursor.getString(popupListFileNameColumnIndex));
      }

      if (popupListUrlColumnIndex != -1) {
         edition.setPopupListUrl(cursor.isNull(popupListUrlColumnIndex) ? null : cursor.getString(popupListUrlColumnIndex));
      }

      if (publicationNameColumnIndex != -1) {
         edition.setPublicationName(cursor.isNull(publicationNameColumnIndex) ? null : cursor.getString(publicationNameColumnIndex));
      }

      if (downloadTimeColumnIndex != -1) {
         // Primitive fields are read without an isNull check, since their setters take a primitive
         // and cannot hold null.
         edition.setDownloadTime(cursor.getLong(downloadTimeColumnIndex));
      }

      if (dateColumnIndex != -1) {
         edition.setDate(cursor.isNull(dateColumnIndex) ? null : cursor.getString(dateColumnIndex));
      }

      if (nameColumnIndex != -1) {
         edition.setName(cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex));
      }

      if (pageCountColumnIndex != -1) {
         edition.setPageCount(cursor.getInt(pageCountColumnIndex));
      }

      if (sectionsColumnIndex != -1) {
         // The stored string is handed to Converters to rebuild the sections value; a NULL column
         // passes null to the converter.
         edition.setSections(Converters.fromReaderSectionListToString(cursor.isNull(sectionsColumnIndex) ? null : cursor.getString(sectionsColumnIndex)));
      }

      if (publicationIdColumnIndex != -1) {
         edition.setPublicationId(cursor.isNull(publicationIdColumnIndex) ? null : cursor.getString(publicationIdColumnIndex));
      }

      if (zipUrlColumnIndex != -1) {
         edition.setZipUrl(cursor.isNull(zipUrlColumnIndex) ? null : cursor.getString(zipUrlColumnIndex));
      }

      if (guidColumnIndex != -1) {
         // Reads the "id" column, the key the delete and update statements match on.
         edition.setId(cursor.isNull(guidColumnIndex) ? null : cursor.getString(guidColumnIndex));
      }

      if (displayNameColumnIndex != -1) {
         edition.setDisplayName(cursor.isNull(displayNameColumnIndex) ? null : cursor.getString(displayNameColumnIndex));
      }

      if (contentDirColumnIndex != -1) {
         edition.setContentDir(cursor.isNull(contentDirColumnIndex) ? null : cursor.getString(contentDirColumnIndex));
      }

      if (contentTypeColumnIndex != -1) {
         edition.setContentType(cursor.isNull(contentTypeColumnIndex) ? null : cursor.getString(contentTypeColumnIndex));
      }

      if (fileNameColumnIndex != -1) {
         edition.setFileName(cursor.isNull(fileNameColumnIndex) ? null : cursor.getString(fileNameColumnIndex));
      }

      if (isBookmarkedColumnIndex != -1) {
         // Any nonzero stored integer becomes true, matching the 1 or 0 written by the adapters.
         edition.setBookmarked(cursor.getInt(isBookmarkedColumnIndex) != 0);
      }

      if (isDownloadedColumnIndex != -1) {
         edition.setDownloaded(cursor.getInt(isDownloadedColumnIndex) != 0);
      }

      if (pageTypeColumnIndex != -1) {
         edition.setPageType(cursor.isNull(pageTypeColumnIndex) ? null : cursor.getString(pageTypeColumnIndex));
      }

      if (urlColumnIndex != -1) {
         edition.setUrl(cursor.isNull(urlColumnIndex) ? null : cursor.getString(urlColumnIndex));
      }

      if (keyColumnIndex != -1) {
         edition.setKey(cursor.isNull(keyColumnIndex) ? null : cursor.getString(keyColumnIndex));
      }

      if (isFromZipColumnIndex != -1) {
         edition.setFromZip(cursor.getInt(isFromZipColumnIndex) != 0);
      }

      if (isEncryptedColumnIndex != -1) {
         edition.setEncrypted(cursor.getInt(isEncryptedColumnIndex) != 0);
      }

      if (lastModifiedColumnIndex != -1) {
         edition.setLastModified(cursor.getLong(lastModifiedColumnIndex));
      }

      if (bookmarkedTimeColumnIndex != -1) {
         // bookmarkedTime is the last of the 25 columns; each column named in the insert statement
         // has a matching read here.
         edition.setBookmarkedTime(cursor.getLong(bookmarkedTimeColumnIndex));
      }

      return edition;
   }
}
