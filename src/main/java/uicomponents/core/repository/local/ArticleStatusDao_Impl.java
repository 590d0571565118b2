/*
 * Stores one status row per article in the article_status table and reads it back. The insertion
 * adapter writes whole rows. Shared prepared statements each change or clear one column, and
 * readRow maps cursor rows back into ArticleStatus objects. Each single-statement write runs in
 * its own transaction. The upsert methods run the default logic of ArticleStatusDao inside one
 * transaction, so all of its steps commit together. Two Flowable queries run again after each
 * change to the table.
 */
package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import uicomponents.model.article.ArticleStatus;

/**
 * The article_status table (written in the form Room generates for ArticleStatusDao).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleStatusDao_Impl implements ArticleStatusDao {
  // Every adapter, statement and query in this class runs against this database. It is supplied by
  // the caller and never replaced.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR IGNORE. A row that clashes with a key or unique constraint is
  // skipped without an error, so this adapter never overwrites a stored status. Single columns are
  // changed through the update statements below.
  private final EntityInsertionAdapter<ArticleStatus> __insertionAdapterOfArticleStatus;

  // Each SharedSQLiteStatement keeps one compiled statement for reuse. Every acquire must be
  // followed by a release, done in a finally block, or the cached statement stays marked in use
  // and later callers get a fresh one each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllArticleStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVisitedTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedTime;

  // Backs updateSavedTimeIfNull. The extra savedTime IS NULL test leaves a row that already has a
  // saved time untouched, so the first saved time recorded for an article is the one kept.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedTimeIfNull;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentlyReadTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteArticleStatus;

  // Backs clearAllSavedTime. It has no WHERE clause and no bind slots, so it sets savedTime to
  // NULL on every row in the table.
  private final SharedSQLiteStatement __preparedStmtOfClearAllSavedTime;

  // Only creates the adapter and statement objects. No SQL runs here; each statement is compiled
  // when it is first acquired.
  public ArticleStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleStatus = new EntityInsertionAdapter<ArticleStatus>(__db) {
      @Override
      public String createQuery() {
        // The six column names set the bind slots used in bind below, from 1 for articleId to 6
        // for recentlyReadTime.
        return "INSERT OR IGNORE INTO `article_status` (`articleId`,`visitedTime`,`readTime`,`shortlisted`,`savedTime`,`recentlyReadTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleStatus value) {
        // articleId is passed to bindString with no null check, so an ArticleStatus must carry a
        // non-null id to be inserted.
        stmt.bindString(1, value.getArticleId());
        stmt.bindLong(2, value.getVisitedTime());
        stmt.bindLong(3, value.getReadTime());
        // The boolean is stored as an integer, 1 for true and 0 for false. readRow turns any
        // non-zero value back into true.
        stmt.bindLong(4, value.getShortlisted() ? 1 : 0);
        // savedTime and recentlyReadTime are nullable Longs, so a missing value is stored as SQL
        // NULL rather than 0. The IS NULL test in the savedTime-if-null statement relies on this.
        if (value.getSavedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSavedTime());
        }
        if (value.getRecentlyReadTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRecentlyReadTime());
        }
      }
    };
    // Deletes every row in the table, with no arguments to bind.
    this.__preparedStmtOfDeleteAllArticleStatus = statement(__db, "DELETE FROM article_status");
    this.__preparedStmtOfUpdateReadTime = statement(__db, "UPDATE article_status SET readTime = ? WHERE articleId = ?");
    this.__preparedStmtOfUpdateVisitedTime = statement(__db, "UPDATE article_status SET visitedTime = ? WHERE articleId = ?");
    this.__preparedStmtOfUpdateSavedTime = statement(__db, "UPDATE article_status SET savedTime = ? WHERE articleId = ?");
    // This statement and the four plain updates share the slot order time then articleId, which
    // the shared update helper relies on.
    this.__preparedStmtOfUpdateSavedTimeIfNull = statement(__db, "UPDATE article_status SET savedTime = ? WHERE articleId = ? AND savedTime IS NULL");
    this.__preparedStmtOfUpdateRecentlyReadTime = statement(__db, "UPDATE article_status SET recentlyReadTime = ? WHERE articleId = ?");
    this.__preparedStmtOfDeleteArticleStatus = statement(__db, "DELETE FROM article_status WHERE articleId = ?");
    this.__preparedStmtOfClearAllSavedTime = statement(__db, "UPDATE article_status SET savedTime = null");
  }

  // Wraps one fixed SQL string in a SharedSQLiteStatement whose createQuery returns it, so each
  // statement above needs only its text.
  private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  // Runs one of the five two-slot UPDATE statements. Slot 1 takes the time, bound as NULL when
  // time is null, and slot 2 takes the articleId. The result is the number of rows changed, for
  // example 1 when the article has a row and 0 when it has none.
  private int update(SharedSQLiteStatement shared, Long time, String articleId) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    int _argIndex = 1;
    if (time != null) {
      _stmt.bindLong(_argIndex, time);
    } else {
      _stmt.bindNull(_argIndex);
    }
    _argIndex = 2;
    if (articleId != null) {
      _stmt.bindString(_argIndex, articleId);
    }
    // The statement is bound before the transaction opens. The finally block both ends the
    // transaction and releases the statement, so the shared statement is freed even when execution
    // throws.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the update back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  @Override
  public void insertArticleStatus(final ArticleStatus articleStatus) {
    // The adapter insert runs in its own transaction, so a failure leaves no partial write behind.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleStatus.insert(articleStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The merge logic for a list lives in the default method of ArticleStatusDao. This override only
  // wraps it in one transaction, so the writes for every item commit together or are all rolled
  // back.
  @Override
  public void upsertRecentlyReadTime(final List<ArticleStatus> articleStatus) {
    __db.beginTransaction();
    try {
      ArticleStatusDao.super.upsertRecentlyReadTime(articleStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapping for a single status, around the interface default method.
  @Override
  public void upsertRecentlyReadTime(final ArticleStatus articleStatus) {
    __db.beginTransaction();
    try {
      ArticleStatusDao.super.upsertRecentlyReadTime(articleStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default list method of ArticleStatusDao in one transaction, so every item's
  // savedTime write commits together.
  @Override
  public void upsertSavedTime(final List<ArticleStatus> articleStatusList) {
    __db.beginTransaction();
    try {
      ArticleStatusDao.super.upsertSavedTime(articleStatusList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-item form of the savedTime upsert, also run in one transaction.
  @Override
  public void upsertSavedTime(final ArticleStatus articleStatus) {
    __db.beginTransaction();
    try {
      ArticleStatusDao.super.upsertSavedTime(articleStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in one statement. Nothing is returned, so callers cannot see how many rows
  // were removed.
  @Override
  public void deleteAllArticleStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllArticleStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllArticleStatus.release(_stmt);
    }
  }

  // readTime is a primitive long, so it is never bound as NULL. The count of changed rows is
  // dropped, and an id with no row is silently ignored.
  @Override
  public void updateReadTime(final String articleId, final long readTime) {
    update(__preparedStmtOfUpdateReadTime, readTime, articleId);
  }

  @Override
  public void updateVisitedTime(final String articleId, final long visitedTime) {
    update(__preparedStmtOfUpdateVisitedTime, visitedTime, articleId);
  }

  // A null savedTime is bound as NULL and so clears the saved time for that article. The result is
  // the number of rows changed.
  @Override
  public int updateSavedTime(final String articleId, final Long savedTime) {
    return update(__preparedStmtOfUpdateSavedTime, savedTime, articleId);
  }

  // Returns 0 both when no row has the id and when the row already has a saved time, so the count
  // alone cannot tell those cases apart.
  @Override
  public int updateSavedTimeIfNull(final String articleId, final Long savedTime) {
    return update(__preparedStmtOfUpdateSavedTimeIfNull, savedTime, articleId);
  }

  // Like updateSavedTime but for recentlyReadTime. A null value clears the column.
  @Override
  public int updateRecentlyReadTime(final String articleId, final Long recentlyReadTime) {
    return update(__preparedStmtOfUpdateRecentlyReadTime, recentlyReadTime, articleId);
  }

  // articleId is passed to bindString unchecked, so it must be non-null. Deleting an id with no
  // row changes nothing and does not throw.
  @Override
  public void deleteArticleStatus(final String articleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticleStatus.acquire();
    _stmt.bindString(1, articleId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticleStatus.release(_stmt);
    }
  }

  @Override
  public int clearAllSavedTime() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllSavedTime.acquire();
    __db.beginTransaction();
    try {
      // The count includes rows whose savedTime was already NULL, because every row matches an
      // update with no WHERE clause.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllSavedTime.release(_stmt);
    }
  }

  @Override
  public ArticleStatus getArticleStatus(final String articleId) {
    // A pooled query with one argument slot. release in the finally block returns it to Room's
    // pool only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article_status WHERE articleId = ?", 1);
    _statement.bindString(1, articleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read. With no match the result is null, not an empty
      // ArticleStatus.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArticleStatus> getAllArticleStatus() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article_status", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<ArticleStatus> _result = new ArrayList<ArticleStatus>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getSavedTime(final String articleId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT savedTime FROM article_status  WHERE articleId = ?", 1);
    _statement.bindString(1, articleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column 0 is the only selected column, savedTime. When no row has the id, the result is 0L.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the ids whose visitedTime is greater than 0, so a stored 0 counts as not visited. It
  // emits again after each change to article_status.
  @Override
  public Flowable<List<String>> getVisitedArticles() {
    return articleIds("SELECT articleId FROM article_status WHERE visitedTime > 0");
  }

  // Same as the visited query but tests readTime, so a row can count as visited without counting
  // as read.
  @Override
  public Flowable<List<String>> getReadArticles() {
    return articleIds("SELECT articleId FROM article_status WHERE readTime > 0");
  }

  // Shared by the visited and read queries. The query is acquired once per Flowable and reused for
  // every rerun; it is released in the Callable's finalize, after the Callable is garbage
  // collected.
  private Flowable<List<String>> articleIds(final String sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // The table-name array tells Room which table's changes trigger a rerun. The false argument
    // runs each query outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"article_status"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is articleId, the only selected column.
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Finds each column by name, so the method works for any SELECT * row no matter the column
  // order, and throws if a column is missing. A NULL in either nullable time comes back as null,
  // not 0.
  private static ArticleStatus readRow(Cursor _cursor) {
    final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
    final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
    final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
    final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "shortlisted");
    final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTime");
    final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyReadTime");
    return new ArticleStatus(
        _cursor.getString(_cursorIndexOfArticleId),
        _cursor.getLong(_cursorIndexOfVisitedTime),
        _cursor.getLong(_cursorIndexOfReadTime),
        _cursor.getInt(_cursorIndexOfShortlisted) != 0,
        _cursor.isNull(_cursorIndexOfSavedTime) ? null : _cursor.getLong(_cursorIndexOfSavedTime),
        _cursor.isNull(_cursorIndexOfRecentlyReadTime) ? null : _cursor.getLong(_cursorIndexOfRecentlyReadTime));
  }

  // Lists the type converters this DAO needs, which is none, since every column maps directly to a
  // SQLite type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
