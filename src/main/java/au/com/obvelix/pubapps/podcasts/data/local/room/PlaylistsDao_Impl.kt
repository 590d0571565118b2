/*
 * Maps stored playlists to and from the ten-column playlists table. One INSERT OR REPLACE adapter
 * writes whole rows. find and findAll read through the shared row reader, and delete removes a row
 * by id. Every call gets its own connection from performSuspending, and writes run inside a
 * transaction.
 */
package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.PlaylistEntity

class PlaylistsDao_Impl(
  __db: RoomDatabase,
) : PlaylistsDao {
  private val __db: RoomDatabase = __db

  // OR REPLACE: a playlist stored again replaces its row in full.
  private val __insertAdapterOfPlaylistEntity: EntityInsertAdapter<PlaylistEntity> = object : EntityInsertAdapter<PlaylistEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `playlists` (`id`,`name`,`userId`,`curated`,`itemOrder`,`imageUrl`,`descriptionHtml`,`category`,`position`,`options`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    // Binds in the INSERT's column order. userId, imageUrl and descriptionHtml may be null and are
    // bound as SQL NULL; the other text fields must be set.
    protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      val _tmpUserId: String? = entity.userId
      if (_tmpUserId == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpUserId)
      }
      // curated is stored as 1 or 0, and the reader treats any non-zero value as true.
      statement.bindLong(4, if (entity.curated) 1L else 0L)
      statement.bindLong(5, entity.itemOrder.toLong())
      val _tmpImageUrl: String? = entity.imageUrl
      if (_tmpImageUrl == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpImageUrl)
      }
      val _tmpDescriptionHtml: String? = entity.descriptionHtml
      if (_tmpDescriptionHtml == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpDescriptionHtml)
      }
      statement.bindText(8, entity.category)
      statement.bindLong(9, entity.position.toLong())
      statement.bindText(10, entity.options)
    }
  }

  public override suspend fun insert(playlist: PlaylistEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaylistEntity.insert(_connection, playlist)
  }

  public override suspend fun find(id: String): PlaylistEntity? {
    val _sql: String = "SELECT * FROM playlists WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // Returns the first row for the id, or null when none exists.
        if (_stmt.step()) __readPlaylistEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findAll(): List<PlaylistEntity> {
    // Rows that share an itemOrder come back in no set order among themselves.
    val _sql: String = "SELECT * FROM playlists ORDER BY itemOrder"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PlaylistEntity> = ArrayList()
        while (_stmt.step()) {
          _result.add(__readPlaylistEntity(_stmt))
        }
        // An empty table gives an empty list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM playlists WHERE id = ?"
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // A single step runs the DELETE; an id with no row changes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the row the statement stands on; nullable columns come back as null.
  private fun __readPlaylistEntity(_stmt: SQLiteStatement): PlaylistEntity {
    // The three nullable columns keep their indexes in locals because each index is used twice,
    // once for the null test and once for the read.
    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
    val _columnIndexOfDescriptionHtml: Int = getColumnIndexOrThrow(_stmt, "descriptionHtml")
    // getColumnIndexOrThrow throws if the result lacks a named column, so both callers select
    // every column with SELECT *.
    return PlaylistEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      if (_stmt.isNull(_columnIndexOfUserId)) null else _stmt.getText(_columnIndexOfUserId),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "curated")).toInt() != 0,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "itemOrder")).toInt(),
      if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl),
      if (_stmt.isNull(_columnIndexOfDescriptionHtml)) null else _stmt.getText(_columnIndexOfDescriptionHtml),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "category")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "position")).toInt(),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "options")),
    )
  }

  public companion object {
    /**
     * Empty: the boolean is stored as an integer by hand, and every other field is text or a
     * number, so no converter is registered.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
