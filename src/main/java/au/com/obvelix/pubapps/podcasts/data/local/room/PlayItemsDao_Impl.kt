/*
 * Stores and reads the play_items rows that tie an episode to a playlist, each holding a playlist
 * id, an episode id, a position and an optional modified stamp. Writes go through one INSERT OR
 * REPLACE adapter or the one-argument DELETE helper __execute, each run by performSuspending on a
 * writable connection inside a transaction. Reads run read-only, and every query builds its rows
 * with the shared reader __readPlayItemEntity. The two paging queries take a start value and a row
 * limit.
 */
package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.PlayItemEntity

class PlayItemsDao_Impl(
  __db: RoomDatabase,
) : PlayItemsDao {
  private val __db: RoomDatabase = __db

  // OR REPLACE: an episode stands once in a playlist; adding it again moves it and stamps it anew.
  private val __insertAdapterOfPlayItemEntity: EntityInsertAdapter<PlayItemEntity> = object : EntityInsertAdapter<PlayItemEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `play_items` (`playlistId`,`episodeId`,`order`,`modifiedDate`) VALUES (?,?,?,?)"

    // Binds the four columns in the order of the INSERT's column list; a null modifiedDate is
    // written as SQL NULL, which the reader turns back into null.
    protected override fun bind(statement: SQLiteStatement, entity: PlayItemEntity) {
      statement.bindText(1, entity.playlistId)
      statement.bindText(2, entity.episodeId)
      statement.bindLong(3, entity.order.toLong())
      val _tmpModifiedDate: String? = entity.modifiedDate
      if (_tmpModifiedDate == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpModifiedDate)
      }
    }
  }

  public override suspend fun insert(playItem: PlayItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlayItemEntity.insert(_connection, playItem)
  }

  /**
   * Runs the same adapter as insert, so the two calls act alike.
   */
  public override suspend fun upsert(playItem: PlayItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlayItemEntity.insert(_connection, playItem)
  }

  public override suspend fun findEntity(playlistId: String, episodeId: String): PlayItemEntity? {
    val _sql: String = "SELECT * FROM play_items WHERE playlistId = ? AND episodeId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, playlistId)
        _stmt.bindText(2, episodeId)
        // LIMIT 1 and a single step give the first matching row, or null when the playlist does
        // not hold the episode.
        if (_stmt.step()) __readPlayItemEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findAll(playlistId: String): List<PlayItemEntity> =
      __findList("SELECT * FROM play_items WHERE playlistId = ? ORDER BY `order`") { _stmt ->
        _stmt.bindText(1, playlistId)
      }

  /**
   * The item at [modifiedDate] is included, so a caller paging from it drops the first row.
   */
  public override suspend fun findAllByModified(playlistId: String, modifiedDate: String?, limit: Int): List<PlayItemEntity> =
      __findList("SELECT * FROM play_items WHERE playlistId = ? AND (? IS NULL OR COALESCE(modifiedDate, '') <= ?) ORDER BY COALESCE(modifiedDate, '') DESC LIMIT ?") { _stmt ->
        _stmt.bindText(1, playlistId)
        // The same value is bound to both placeholders: the first lets a null start skip the
        // filter, and the second bounds it. Stamps compare as text, and null stamps count as the
        // empty string, so they pass any start and sort last. Rows sharing a stamp come back in no
        // set order among themselves.
        if (modifiedDate == null) {
          _stmt.bindNull(2)
          _stmt.bindNull(3)
        } else {
          _stmt.bindText(2, modifiedDate)
          _stmt.bindText(3, modifiedDate)
        }
        // In SQLite a negative limit returns every row, and zero returns none.
        _stmt.bindLong(4, limit.toLong())
      }

  /**
   * The item at [order] is included, so a caller paging from it drops the first row.
   */
  public override suspend fun findAllByOrder(playlistId: String, limit: Int, order: Int?): List<PlayItemEntity> =
      __findList("SELECT * FROM play_items WHERE playlistId = ? AND (? IS NULL OR `order` >= ?) ORDER BY `order` LIMIT ?") { _stmt ->
        _stmt.bindText(1, playlistId)
        // Example: order 5 and limit 3 on positions 4 to 9 give 5, 6 and 7; a null order starts
        // from the lowest position.
        if (order == null) {
          _stmt.bindNull(2)
          _stmt.bindNull(3)
        } else {
          _stmt.bindLong(2, order.toLong())
          _stmt.bindLong(3, order.toLong())
        }
        _stmt.bindLong(4, limit.toLong())
      }

  /**
   * Has no playlist filter, so it removes the episode from every playlist that holds it.
   */
  public override suspend fun delete(episodeId: String) = __execute("DELETE FROM play_items WHERE episodeId = ?", episodeId)

  public override suspend fun deleteAll(playlistId: String) = __execute("DELETE FROM play_items WHERE playlistId = ?", playlistId)

  private suspend fun __execute(_sql: String, _arg: String): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, _arg)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Prepares the query, lets the caller's lambda bind its values, then steps through all rows. No
   * match gives an empty list, and the statement is closed even when binding or reading throws.
   */
  private suspend fun __findList(_sql: String, _bind: (SQLiteStatement) -> Unit): List<PlayItemEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _bind(_stmt)
      val _result: MutableList<PlayItemEntity> = ArrayList()
      while (_stmt.step()) {
        _result.add(__readPlayItemEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up each column by name on the current row and throws if the SELECT lacks one. order is
   * read as a long and narrowed to Int.
   */
  private fun __readPlayItemEntity(_stmt: SQLiteStatement): PlayItemEntity {
    val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
    return PlayItemEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "playlistId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "episodeId")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "order")).toInt(),
      if (_stmt.isNull(_columnIndexOfModifiedDate)) null else _stmt.getText(_columnIndexOfModifiedDate),
    )
  }

  public companion object {
    /**
     * Empty: every column binds as plain text, long or null, so no type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
