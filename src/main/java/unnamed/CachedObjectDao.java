/*
 * Maps CacheRecord objects to and from rows of the CachedObject table in a Room database. The
 * constructor builds one helper for each kind of write: insert-or-ignore, delete by key,
 * update-or-replace by key, upsert, and two shared delete statements. Each public write runs its
 * helper between beginTransaction and endTransaction, so a thrown error rolls the change back.
 * Reads acquire a pooled RoomSQLiteQuery, bind the lookup value, and copy the cursor column by
 * column into new CacheRecord objects, then close the cursor and release the query in a finally
 * block. The Object and List overrides cast their arguments and reuse the same helpers.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * All helpers are final fields built once in the constructor, so one instance serves repeated
 * calls, and every statement runs against the RoomDatabase passed in there.
 */
public final class CachedObjectDao extends BaseDao3 {
   /**
    * Every helper, query and transaction call below goes through this database.
    */
   public final RoomDatabase __db;
   /**
    * Matches rows on the key column only, so no other field of the record passed in affects which
    * row is removed.
    */
   public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheRecord;
   /**
    * Uses INSERT OR IGNORE, so a row that would break a uniqueness rule is skipped silently
    * instead of raising an error.
    */
   public final EntityInsertionAdapter __insertionAdapterOfCacheRecord;
   /**
    * Rewrites every column of the row whose key equals the record's key, with OR REPLACE settling
    * any uniqueness clash.
    */
   public final EntityDeletionOrUpdateAdapter __updateAdapterOfCacheRecord;
   /**
    * Combines a plain INSERT with a plain UPDATE by key, both defined at the end of the
    * constructor.
    */
   public final EntityUpsertionAdapter __upsertionAdapterOfCacheRecord;
   /**
    * One compiled DELETE is reused across calls through acquire and release, and Room builds a
    * second statement only while this one is lent out.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteByFilename;
   public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

   /**
    * Only builds helpers and executes no SQL, so constructing the DAO is cheap and cannot fail on
    * table contents.
    */
   public CachedObjectDao(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfCacheRecord = new EntityInsertionAdapter<CacheRecord>(__db) {
         @Override
         public String createQuery() {
            // The sixteen column names here and the bind indexes 1 to 16 below must stay in the
            // same order. The name `isFromZip;` includes its semicolon, and the back-quotes make
            // SQLite take it literally; the readers look the column up by that same spelling.
            return "INSERT OR IGNORE INTO `CachedObject` (`dirPath`,`filename`,`androidDownloadId`,`key`,`type`,`url`,`hashedUrl`,`isFromCache`,`isFromZip;`,`etag`,`serverDate`,`lastModified`,`ttl`,`softTtl`,`responseHeaders`,`allResponseHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CacheRecord value) {
            // Each nullable String is checked before binding because
            // SupportSQLiteStatement.bindString does not take null, so a null value must go
            // through bindNull.
            if (value.getDirPath() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getDirPath());
            }

            if (value.getFilename() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getFilename());
            }

            // The download id goes to index 3 through bindLong with no null branch, unlike the
            // String columns around it.
            statement.bindLong(3, value.getDownloadId());
            if (value.getKey() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getKey());
            }

            if (value.getType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getUrl());
            }

            if (value.getHashedUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getHashedUrl());
            }

            // Booleans are stored as 1 or 0, and the readers turn any non-zero value back into
            // true.
            int flag = value.isFromCache() ? 1 : 0;
            statement.bindLong(8, (long)flag);
            flag = value.isFromZip() ? 1 : 0;
            statement.bindLong(9, (long)flag);
            if (value.etag == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.etag);
            }

            // The four time values are bound as raw longs with no unit conversion, so the table
            // holds whatever unit CacheRecord uses.
            statement.bindLong(11, value.serverDate);
            statement.bindLong(12, value.lastModified);
            statement.bindLong(13, value.ttl);
            statement.bindLong(14, value.softTtl);
            // Converters turns the header map into one String, and a null result becomes NULL. The
            // readers pass the stored text back through Converters.fromStringToMapStringString.
            String headers = Converters.fromMapStringStringToString(value.responseHeaders);
            if (headers == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, headers);
            }

            // The header list takes the same path through the list converters, and the local
            // variable is reused to hold the second text.
            headers = Converters.fromHeaderListToString(value.allResponseHeaders);
            if (headers == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, headers);
            }

         }
      };
      this.__deletionAdapterOfCacheRecord = new EntityDeletionOrUpdateAdapter<CacheRecord>(__db) {
         @Override
         public String createQuery() {
            // Because only the key is matched, two records with equal keys delete the same row.
            return "DELETE FROM `CachedObject` WHERE `key` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CacheRecord value) {
            // A null key binds NULL, and `key` = NULL is never true in SQL, so such a record
            // deletes nothing.
            if (value.getKey() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getKey());
            }

         }
      };
      this.__updateAdapterOfCacheRecord = new EntityDeletionOrUpdateAdapter<CacheRecord>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE here covers the UPDATE itself: if the new values clash with another row's
            // unique constraint, SQLite removes that other row and then applies the update.
            return "UPDATE OR REPLACE `CachedObject` SET `dirPath` = ?,`filename` = ?,`androidDownloadId` = ?,`key` = ?,`type` = ?,`url` = ?,`hashedUrl` = ?,`isFromCache` = ?,`isFromZip;` = ?,`etag` = ?,`serverDate` = ?,`lastModified` = ?,`ttl` = ?,`softTtl` = ?,`responseHeaders` = ?,`allResponseHeaders` = ? WHERE `key` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CacheRecord value) {
            if (value.getDirPath() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getDirPath());
            }

            if (value.getFilename() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getFilename());
            }

            statement.bindLong(3, value.getDownloadId());
            // Index 4 writes the record's own key and index 17 finds the row by that same key, so
            // this update keeps each row at the key it already has.
            if (value.getKey() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getKey());
            }

            if (value.getType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getUrl());
            }

            if (value.getHashedUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getHashedUrl());
            }

            int flag = value.isFromCache() ? 1 : 0;
            statement.bindLong(8, (long)flag);
            flag = value.isFromZip() ? 1 : 0;
            statement.bindLong(9, (long)flag);
            if (value.etag == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.etag);
            }

            statement.bindLong(11, value.serverDate);
            statement.bindLong(12, value.lastModified);
            statement.bindLong(13, value.ttl);
            statement.bindLong(14, value.softTtl);
            String headers = Converters.fromMapStringStringToString(value.responseHeaders);
            if (headers == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, headers);
            }

            headers = Converters.fromHeaderListToString(value.allResponseHeaders);
            if (headers == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, headers);
            }

            // Bound last because the WHERE placeholder is the seventeenth question mark in the
            // query text.
            if (value.getKey() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value.getKey());
            }

         }
      };
      this.__preparedStmtOfDeleteByFilename = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // The lower-case table name still reaches CachedObject because SQLite compares table
            // names without regard to case.
            return "DELETE FROM cachedobject WHERE filename=?";
         }
      };
      this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM cachedobject WHERE `key`=?";
         }
      };
      // Room's upsert adapter runs the insert helper first. If that fails with a uniqueness
      // constraint error, it runs the update helper for the same record; any other error
      // propagates to the caller.
      this.__upsertionAdapterOfCacheRecord = new EntityUpsertionAdapter<CacheRecord>(new EntityInsertionAdapter<CacheRecord>(__db) {
         @Override
         public String createQuery() {
            // This INSERT has no OR IGNORE, unlike the standalone insert, so a duplicate raises
            // the constraint error that switches the upsert to its update path.
            return "INSERT INTO `CachedObject` (`dirPath`,`filename`,`androidDownloadId`,`key`,`type`,`url`,`hashedUrl`,`isFromCache`,`isFromZip;`,`etag`,`serverDate`,`lastModified`,`ttl`,`softTtl`,`responseHeaders`,`allResponseHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Binds the same sixteen values as the standalone insert, so both bind bodies must change
         // together when a column is added or reordered.
         @Override
         public void bind(SupportSQLiteStatement statement, CacheRecord value) {
            if (value.getDirPath() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getDirPath());
            }

            if (value.getFilename() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getFilename());
            }

            statement.bindLong(3, value.getDownloadId());
            if (value.getKey() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getKey());
            }

            if (value.getType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getUrl());
            }

            if (value.getHashedUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getHashedUrl());
            }

            int flag = value.isFromCache() ? 1 : 0;
            statement.bindLong(8, (long)flag);
            flag = value.isFromZip() ? 1 : 0;
            statement.bindLong(9, (long)flag);
            if (value.etag == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.etag);
            }

            statement.bindLong(11, value.serverDate);
            statement.bindLong(12, value.lastModified);
            statement.bindLong(13, value.ttl);
            statement.bindLong(14, value.softTtl);
            String headers = Converters.fromMapStringStringToString(value.responseHeaders);
            if (headers == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, headers);
            }

            headers = Converters.fromHeaderListToString(value.allResponseHeaders);
            if (headers == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, headers);
            }

         }
      }, new EntityDeletionOrUpdateAdapter<CacheRecord>(__db) {
         @Override
         public String createQuery() {
            // This UPDATE has no OR REPLACE, so a clash with another row's unique value throws
            // instead of deleting that row.
            return "UPDATE `CachedObject` SET `dirPath` = ?,`filename` = ?,`androidDownloadId` = ?,`key` = ?,`type` = ?,`url` = ?,`hashedUrl` = ?,`isFromCache` = ?,`isFromZip;` = ?,`etag` = ?,`serverDate` = ?,`lastModified` = ?,`ttl` = ?,`softTtl` = ?,`responseHeaders` = ?,`allResponseHeaders` = ? WHERE `key` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CacheRecord value) {
            if (value.getDirPath() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getDirPath());
            }

            if (value.getFilename() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getFilename());
            }

            statement.bindLong(3, value.getDownloadId());
            if (value.getKey() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getKey());
            }

            if (value.getType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getType());
            }

            if (value.getUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getUrl());
            }

            if (value.getHashedUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getHashedUrl());
            }

            int flag = value.isFromCache() ? 1 : 0;
            statement.bindLong(8, (long)flag);
            flag = value.isFromZip() ? 1 : 0;
            statement.bindLong(9, (long)flag);
            if (value.etag == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.etag);
            }

            statement.bindLong(11, value.serverDate);
            statement.bindLong(12, value.lastModified);
            statement.bindLong(13, value.ttl);
            statement.bindLong(14, value.softTtl);
            String headers = Converters.fromMapStringStringToString(value.responseHeaders);
            if (headers == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, headers);
            }

            headers = Converters.fromHeaderListToString(value.allResponseHeaders);
            if (headers == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, headers);
            }

            if (value.getKey() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value.getKey());
            }

         }
      });
   }

   // This DAO needs no extra type converter classes.
   public static List getRequiredConverters() {
      // Collections.EMPTY_LIST is shared and immutable, so callers must not try to add to the
      // returned list.
      return Collections.EMPTY_LIST;
   }

   /**
    * Removes the row whose key equals the record's key. If no row matches, the table stays the
    * same and no error is raised.
    */
   public void deleteCachedObject(CacheRecord record) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfCacheRecord.handle(record);
         // Success is marked only after handle returns, so if handle throws this line is skipped
         // and endTransaction rolls the delete back.
         this.__db.setTransactionSuccessful();
      } finally {
         // Runs on both paths, so the transaction opened above is closed even when handle throws.
         this.__db.endTransaction();
      }

   }

   /**
    * Returns the new row id. Because the insert helper uses OR IGNORE, a record that clashes with
    * an existing row is skipped and the result is -1 rather than an exception.
    */
   public long insertCachedObject(CacheRecord record) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long _id;
      try {
         // The id is captured inside the transaction, but it is returned only after endTransaction
         // has committed the row.
         _id = this.__insertionAdapterOfCacheRecord.insertAndReturnId(record);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _id;
   }

   /**
    * Overwrites every column of the row with this record's key. If no such row exists, nothing is
    * changed and nothing is added.
    */
   public void replaceCachedObject(CacheRecord record) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfCacheRecord.handle(record);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Inserts the record, or updates the row that already has its key when the insert hits a
    * uniqueness conflict. Both steps share this one transaction.
    */
   public void upsertCachedObject(CacheRecord record) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__upsertionAdapterOfCacheRecord.upsert(record);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteByFilename(String filename) {
      this.__db.assertNotSuspendingTransaction();
      // acquire lends out the shared compiled statement, and it must be handed back with release;
      // the outer finally does this even when the delete throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByFilename.acquire();
      if (filename == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, filename);
      }

      // The outer try only releases the statement and the inner try owns the transaction, so the
      // transaction is ended before the statement is handed back.
      try {
         this.__db.beginTransaction();

         try {
            // The count of affected rows is thrown away, so callers cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteByFilename.release(_stmt);
      }

   }

   @Override
   public void deleteByKey(String key) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByKey.acquire();
      if (key == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, key);
      }

      try {
         this.__db.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteByKey.release(_stmt);
      }

   }

   @Override
   public List<CacheRecord> getAllCachedObjects() {
      // The bind count is 0 because the SQL has no placeholders; the pooled query object is
      // released in the finally block.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cachedobject", 0);
      this.__db.assertNotSuspendingTransaction();
      // false asks for the cursor as returned rather than a copied one, and null means the query
      // cannot be cancelled.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<CacheRecord> _list;
      try {
         // Column indexes are looked up once before the loop rather than once per row. Each lookup
         // throws if the result lacks that column, so a renamed column fails here before any row
         // is read.
         int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
         int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
         // The lookup name keeps the semicolon so it matches the column written by the insert and
         // update helpers.
         int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
         int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
         int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
         int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
         int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
         int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
         int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
         int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
         // The list is sized to the row count up front, so filling it does not have to grow the
         // array.
         List<CacheRecord> _result = new ArrayList(_cursor.getCount());

         // moveToNext starts from before the first row and visits each row once, in whatever order
         // SQLite returns them, since there is no ORDER BY.
         while(_cursor.moveToNext()) {
            CacheRecord _item = new CacheRecord();
            String _tmpDirPath;
            // isNull is checked first, so a NULL column becomes a null String explicitly instead
            // of depending on how getString handles NULL.
            if (_cursor.isNull(_cursorIndexOfDirPath)) {
               _tmpDirPath = null;
            } else {
               _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
            }

            _item.setDirPath(_tmpDirPath);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            _item.setFilename(_tmpFilename);
            // The androidDownloadId column feeds setDownloadId. The column and the property have
            // different names, so renaming either one means editing this read and bind index 3 in
            // the writers.
            long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _item.setDownloadId(_tmpDownloadId);
            String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
               _tmpKey = null;
            } else {
               _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }

            _item.setKey(_tmpKey);
            String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }

            _item.setType(_tmpType);
            String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }

            _item.setUrl(_tmpUrl);
            String _tmpHashedUrl;
            if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
               _tmpHashedUrl = null;
            } else {
               _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
            }

            _item.setHashedUrl(_tmpHashedUrl);
            boolean _tmpIsFromCache;
            // Any non-zero integer counts as true, matching the 1 or 0 the writers store.
            if (_cursor.getInt(_cursorIndexOfIsFromCache) != 0) {
               _tmpIsFromCache = true;
            } else {
               _tmpIsFromCache = false;
            }

            _item.setFromCache(_tmpIsFromCache);
            boolean _tmpIsFromZip;
            if (_cursor.getInt(_cursorIndexOfIsFromZip) != 0) {
               _tmpIsFromZip = true;
            } else {
               _tmpIsFromZip = false;
            }

            _item.setFromZip(_tmpIsFromZip);
            String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
               _tmpEtag = null;
            } else {
               _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }

            // etag, the four time values and both header fields are written straight to
            // CacheRecord fields, while the earlier columns go through setters.
            _item.etag = _tmpEtag;
            long _tmpServerDate = _cursor.getLong(_cursorIndexOfServerDate);
            _item.serverDate = _tmpServerDate;
            long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.lastModified = _tmpLastModified;
            long _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            _item.ttl = _tmpTtl;
            long _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
            _item.softTtl = _tmpSoftTtl;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfResponseHeaders);
            }

            // The stored header text, or null, goes through Converters to rebuild the map, and
            // Converters decides what comes back for null.
            _item.responseHeaders = Converters.fromStringToMapStringString(_tmp);
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllResponseHeaders)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = _cursor.getString(_cursorIndexOfAllResponseHeaders);
            }

            // The full header list is rebuilt the same way through the list converter.
            _item.allResponseHeaders = Converters.fromStringToHeaderList(_tmp_1);
            _result.add(_item);
         }

         _list = _result;
      } finally {
         // The cursor is closed before the query object goes back to the pool, and both steps run
         // even if a column lookup throws.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public CacheRecord getCachedObjectByEtag(String etag) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cachedobject WHERE etag=? LIMIT 1", 1);
      // A null etag binds NULL, and etag = NULL matches no row, so the result is then always null.
      if (etag == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, etag);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      CacheRecord _result;
      try {
         // Values are read by indexes found from column names, so the column order that SELECT *
         // returns does not need to match the order in the writers.
         int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
         int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
         // Looked up as `isFromZip;`, semicolon included; any other spelling would make
         // getColumnIndexOrThrow throw.
         int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
         int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
         int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
         int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
         int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
         int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
         int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
         int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
         // moveToFirst returns false on an empty result, which leads to the null branch below.
         if (_cursor.moveToFirst()) {
            _result = new CacheRecord();
            String _tmpDirPath;
            if (_cursor.isNull(_cursorIndexOfDirPath)) {
               _tmpDirPath = null;
            } else {
               _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
            }

            _result.setDirPath(_tmpDirPath);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            _result.setFilename(_tmpFilename);
            long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
            String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
               _tmpKey = null;
            } else {
               _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }

            _result.setKey(_tmpKey);
            String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }

            _result.setType(_tmpType);
            String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }

            _result.setUrl(_tmpUrl);
            String _tmpHashedUrl;
            if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
               _tmpHashedUrl = null;
            } else {
               _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
            }

            _result.setHashedUrl(_tmpHashedUrl);
            boolean _tmpIsFromCache;
            if (_cursor.getInt(_cursorIndexOfIsFromCache) != 0) {
               _tmpIsFromCache = true;
            } else {
               _tmpIsFromCache = false;
            }

            _result.setFromCache(_tmpIsFromCache);
            boolean _tmpIsFromZip;
            if (_cursor.getInt(_cursorIndexOfIsFromZip) != 0) {
               _tmpIsFromZip = true;
            } else {
               _tmpIsFromZip = false;
            }

            _result.setFromZip(_tmpIsFromZip);
            String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
               _tmpEtag = null;
            } else {
               _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }

            _result.etag = _tmpEtag;
            long _tmpServerDate = _cursor.getLong(_cursorIndexOfServerDate);
            _result.serverDate = _tmpServerDate;
            long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.lastModified = _tmpLastModified;
            long _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            _result.ttl = _tmpTtl;
            long _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
            _result.softTtl = _tmpSoftTtl;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfResponseHeaders);
            }

            _result.responseHeaders = Converters.fromStringToMapStringString(_tmp);
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllResponseHeaders)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = _cursor.getString(_cursorIndexOfAllResponseHeaders);
            }

            _result.allResponseHeaders = Converters.fromStringToHeaderList(_tmp_1);
         } else {
            // When no row matches, callers get null rather than an empty CacheRecord.
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public CacheRecord getCachedObjectByFilename(String filename) {
      // LIMIT 1 stops the read after the first match, so extra rows with the same filename cost
      // nothing here.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cachedobject WHERE filename=? LIMIT 1", 1);
      if (filename == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, filename);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      CacheRecord _result;
      try {
         int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
         int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
         int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
         int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
         int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
         int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
         int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
         int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
         int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
         int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
         if (_cursor.moveToFirst()) {
            _result = new CacheRecord();
            String _tmpDirPath;
            if (_cursor.isNull(_cursorIndexOfDirPath)) {
               _tmpDirPath = null;
            } else {
               _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
            }

            _result.setDirPath(_tmpDirPath);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            _result.setFilename(_tmpFilename);
            long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
            String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
               _tmpKey = null;
            } else {
               _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }

            _result.setKey(_tmpKey);
            String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }

            _result.setType(_tmpType);
            String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }

            _result.setUrl(_tmpUrl);
            String _tmpHashedUrl;
            if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
               _tmpHashedUrl = null;
            } else {
               _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
            }

            _result.setHashedUrl(_tmpHashedUrl);
            boolean _tmpIsFromCache;
            if (_cursor.getInt(_cursorIndexOfIsFromCache) != 0) {
               _tmpIsFromCache = true;
            } else {
               _tmpIsFromCache = false;
            }

            _result.setFromCache(_tmpIsFromCache);
            boolean _tmpIsFromZip;
            if (_cursor.getInt(_cursorIndexOfIsFromZip) != 0) {
               _tmpIsFromZip = true;
            } else {
               _tmpIsFromZip = false;
            }

            _result.setFromZip(_tmpIsFromZip);
            String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
               _tmpEtag = null;
            } else {
               _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }

            _result.etag = _tmpEtag;
            long _tmpServerDate = _cursor.getLong(_cursorIndexOfServerDate);
            _result.serverDate = _tmpServerDate;
            long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.lastModified = _tmpLastModified;
            long _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            _result.ttl = _tmpTtl;
            long _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
            _result.softTtl = _tmpSoftTtl;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfResponseHeaders);
            }

            _result.responseHeaders = Converters.fromStringToMapStringString(_tmp);
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllResponseHeaders)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = _cursor.getString(_cursorIndexOfAllResponseHeaders);
            }

            _result.allResponseHeaders = Converters.fromStringToHeaderList(_tmp_1);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public CacheRecord getCachedObjectByHashedUrl(String hashedUrl) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cachedobject WHERE hashedUrl=? LIMIT 1", 1);
      if (hashedUrl == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, hashedUrl);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      CacheRecord _result;
      try {
         int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
         int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
         int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
         int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
         int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
         int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
         int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
         int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
         int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
         int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
         if (_cursor.moveToFirst()) {
            _result = new CacheRecord();
            String _tmpDirPath;
            if (_cursor.isNull(_cursorIndexOfDirPath)) {
               _tmpDirPath = null;
            } else {
               _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
            }

            _result.setDirPath(_tmpDirPath);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            _result.setFilename(_tmpFilename);
            long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
            String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
               _tmpKey = null;
            } else {
               _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }

            _result.setKey(_tmpKey);
            String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }

            _result.setType(_tmpType);
            String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }

            _result.setUrl(_tmpUrl);
            String _tmpHashedUrl;
            if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
               _tmpHashedUrl = null;
            } else {
               _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
            }

            _result.setHashedUrl(_tmpHashedUrl);
            boolean _tmpIsFromCache;
            if (_cursor.getInt(_cursorIndexOfIsFromCache) != 0) {
               _tmpIsFromCache = true;
            } else {
               _tmpIsFromCache = false;
            }

            _result.setFromCache(_tmpIsFromCache);
            boolean _tmpIsFromZip;
            if (_cursor.getInt(_cursorIndexOfIsFromZip) != 0) {
               _tmpIsFromZip = true;
            } else {
               _tmpIsFromZip = false;
            }

            _result.setFromZip(_tmpIsFromZip);
            String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
               _tmpEtag = null;
            } else {
               _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }

            _result.etag = _tmpEtag;
            long _tmpServerDate = _cursor.getLong(_cursorIndexOfServerDate);
            _result.serverDate = _tmpServerDate;
            long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.lastModified = _tmpLastModified;
            long _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            _result.ttl = _tmpTtl;
            long _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
            _result.softTtl = _tmpSoftTtl;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfResponseHeaders);
            }

            _result.responseHeaders = Converters.fromStringToMapStringString(_tmp);
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllResponseHeaders)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = _cursor.getString(_cursorIndexOfAllResponseHeaders);
            }

            _result.allResponseHeaders = Converters.fromStringToHeaderList(_tmp_1);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public CacheRecord getCachedObjectByKey(String key) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cachedobject WHERE `key`=? LIMIT 1", 1);
      if (key == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, key);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      CacheRecord _result;
      try {
         int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
         int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
         int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
         int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
         int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
         int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
         int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
         int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
         int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
         int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
         if (_cursor.moveToFirst()) {
            _result = new CacheRecord();
            String _tmpDirPath;
            if (_cursor.isNull(_cursorIndexOfDirPath)) {
               _tmpDirPath = null;
            } else {
               _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
            }

            _result.setDirPath(_tmpDirPath);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            _result.setFilename(_tmpFilename);
            // The same read as the other lookups: the androidDownloadId column lands in
            // setDownloadId with no null check.
            long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
            String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
               _tmpKey = null;
            } else {
               _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }

            _result.setKey(_tmpKey);
            String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }

            _result.setType(_tmpType);
            String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }

            _result.setUrl(_tmpUrl);
            String _tmpHashedUrl;
            if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
               _tmpHashedUrl = null;
            } else {
               _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
            }

            _result.setHashedUrl(_tmpHashedUrl);
            boolean _tmpIsFromCache;
            if (_cursor.getInt(_cursorIndexOfIsFromCache) != 0) {
               _tmpIsFromCache = true;
            } else {
               _tmpIsFromCache = false;
            }

            _result.setFromCache(_tmpIsFromCache);
            boolean _tmpIsFromZip;
            if (_cursor.getInt(_cursorIndexOfIsFromZip) != 0) {
               _tmpIsFromZip = true;
            } else {
               _tmpIsFromZip = false;
            }

            _result.setFromZip(_tmpIsFromZip);
            String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
               _tmpEtag = null;
            } else {
               _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }

            _result.etag = _tmpEtag;
            long _tmpServerDate = _cursor.getLong(_cursorIndexOfServerDate);
            _result.serverDate = _tmpServerDate;
            long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.lastModified = _tmpLastModified;
            long _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            _result.ttl = _tmpTtl;
            long _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
            _result.softTtl = _tmpSoftTtl;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfResponseHeaders);
            }

            _result.responseHeaders = Converters.fromStringToMapStringString(_tmp);
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllResponseHeaders)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = _cursor.getString(_cursorIndexOfAllResponseHeaders);
            }

            _result.allResponseHeaders = Converters.fromStringToHeaderList(_tmp_1);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public CacheRecord getCachedObjectByUrl(String url) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cachedobject WHERE url=? LIMIT 1", 1);
      if (url == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, url);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      CacheRecord _result;
      try {
         int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
         int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
         int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
         int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
         int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
         int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
         int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
         int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
         int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
         int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
         if (_cursor.moveToFirst()) {
            _result = new CacheRecord();
            String _tmpDirPath;
            if (_cursor.isNull(_cursorIndexOfDirPath)) {
               _tmpDirPath = null;
            } else {
               _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
            }

            _result.setDirPath(_tmpDirPath);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            _result.setFilename(_tmpFilename);
            long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
            String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
               _tmpKey = null;
            } else {
               _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }

            _result.setKey(_tmpKey);
            String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }

            _result.setType(_tmpType);
            String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }

            _result.setUrl(_tmpUrl);
            String _tmpHashedUrl;
            if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
               _tmpHashedUrl = null;
            } else {
               _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
            }

            _result.setHashedUrl(_tmpHashedUrl);
            boolean _tmpIsFromCache;
            if (_cursor.getInt(_cursorIndexOfIsFromCache) != 0) {
               _tmpIsFromCache = true;
            } else {
               _tmpIsFromCache = false;
            }

            _result.setFromCache(_tmpIsFromCache);
            boolean _tmpIsFromZip;
            if (_cursor.getInt(_cursorIndexOfIsFromZip) != 0) {
               _tmpIsFromZip = true;
            } else {
               _tmpIsFromZip = false;
            }

            _result.setFromZip(_tmpIsFromZip);
            String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
               _tmpEtag = null;
            } else {
               _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }

            _result.etag = _tmpEtag;
            long _tmpServerDate = _cursor.getLong(_cursorIndexOfServerDate);
            _result.serverDate = _tmpServerDate;
            long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.lastModified = _tmpLastModified;
            long _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            _result.ttl = _tmpTtl;
            long _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
            _result.softTtl = _tmpSoftTtl;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfResponseHeaders);
            }

            _result.responseHeaders = Converters.fromStringToMapStringString(_tmp);
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllResponseHeaders)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = _cursor.getString(_cursorIndexOfAllResponseHeaders);
            }

            _result.allResponseHeaders = Converters.fromStringToHeaderList(_tmp_1);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public int getCachedObjectCount(List keys) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT COUNT(`key`) FROM cachedobject WHERE `key` in (");
      // A null list still gets one placeholder, bound to NULL below
      int _inputSize = keys == null ? 1 : keys.size();
      // An empty list adds no placeholders and gives in (), which SQLite accepts and which matches
      // no row, so the count is 0.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The second argument must equal the number of placeholders, so the pooled query has room
      // for every binding.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
      // Bind indexes start at 1 and move up once per list element, keeping them in step with the
      // placeholders in order.
      int _argIndex = 1;
      if (keys == null) {
         _statement.bindNull(1);
      } else {
         Iterator _iterator = keys.iterator();

         while(_iterator.hasNext()) {
            // Each element is cast to String, so a list holding another type throws
            // ClassCastException here before the query runs.
            String _item = (String)_iterator.next();
            if (_item == null) {
               _statement.bindNull(_argIndex);
            } else {
               _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
         }
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      int _count;
      try {
         int _result;
         // A COUNT query returns one row, so the 0 fallback is used only if the cursor comes back
         // empty.
         if (_cursor.moveToFirst()) {
            // Column 0 holds COUNT(`key`), which skips rows whose key is NULL.
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }

         _count = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _count;
   }

   @Override
   public long insert(Object item) {
      // The cast means a non-CacheRecord argument throws ClassCastException before the database is
      // touched; the result is the row id, or -1 when OR IGNORE skips the row.
      return this.insertCachedObject((CacheRecord)item);
   }

   @Override
   public void replace(Object item) {
      // Routes to the OR REPLACE update by key after the same cast.
      this.replaceCachedObject((CacheRecord)item);
   }

   @Override
   public void delete(Object item) {
      // Routes to the delete by key after the same cast.
      this.deleteCachedObject((CacheRecord)item);
   }

   @Override
   public void upsert(Object item) {
      // Routes to the insert-then-update upsert after the same cast.
      this.upsertCachedObject((CacheRecord)item);
   }

   @Override
   public long[] insert(List items) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long[] _ids;
      try {
         // insertAndReturnIdsArray reuses one compiled insert statement for every item instead of
         // preparing one per record.
         _ids = this.__insertionAdapterOfCacheRecord.insertAndReturnIdsArray(items);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _ids;
   }

   @Override
   public void replace(List items) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfCacheRecord.handleMultiple(items);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void delete(List items) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfCacheRecord.handleMultiple(items);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void upsert(List items) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__upsertionAdapterOfCacheRecord.upsert(items);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

}
