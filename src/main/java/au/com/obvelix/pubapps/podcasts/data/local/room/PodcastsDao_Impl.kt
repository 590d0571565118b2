/*
 * Maps podcasts to and from the eleven-column podcasts table. Writes go through one INSERT OR
 * REPLACE adapter. upsert can first read the stored itemOrder, so a refreshed podcast keeps its
 * place in the list. Lookups by id or slug share __findOne, and every read ends in
 * __readPodcastEntity. Each call runs in its own performSuspending block, and writes run inside a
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
import unnamed.PodcastEntity

class PodcastsDao_Impl(
  __db: RoomDatabase,
) : PodcastsDao {
  private val __db: RoomDatabase = __db

  // OR REPLACE: a podcast stored again replaces its row in full.
  private val __insertAdapterOfPodcastEntity: EntityInsertAdapter<PodcastEntity> = object : EntityInsertAdapter<PodcastEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `podcasts` (`id`,`name`,`itemOrder`,`author`,`descriptionHtml`,`imageUrl`,`modifiedDate`,`slug`,`category`,`position`,`options`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    // Binds in the INSERT's column order. The five optional text fields go through
    // __bindTextOrNull; the rest must be set.
    protected override fun bind(statement: SQLiteStatement, entity: PodcastEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindLong(3, entity.itemOrder.toLong())
      __bindTextOrNull(statement, 4, entity.author)
      __bindTextOrNull(statement, 5, entity.descriptionHtml)
      __bindTextOrNull(statement, 6, entity.imageUrl)
      __bindTextOrNull(statement, 7, entity.modifiedDate)
      __bindTextOrNull(statement, 8, entity.slug)
      statement.bindText(9, entity.category)
      statement.bindLong(10, entity.position.toLong())
      statement.bindText(11, entity.options)
    }
  }

  /**
   * Runs in one write transaction: without [applyOrder] the stored row's itemOrder is read first
   * and written back with the new values.
   */
  public override suspend fun upsert(podcast: PodcastEntity, applyOrder: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    var _entity: PodcastEntity = podcast
    // Example: a stored row with itemOrder 3 and an incoming podcast with itemOrder 0 is written
    // with 3. When no row exists yet, the incoming itemOrder is kept.
    if (!applyOrder) {
      val _stmt: SQLiteStatement = _connection.prepare("SELECT itemOrder FROM podcasts WHERE id = ?")
      try {
        _stmt.bindText(1, podcast.id)
        if (_stmt.step()) {
          // Column 0 is itemOrder, the only column the SELECT names.
          _entity = podcast.copy(itemOrder = _stmt.getLong(0).toInt())
        }
      } finally {
        _stmt.close()
      }
    }
    // The read above and this write run inside the same transaction.
    __insertAdapterOfPodcastEntity.insert(_connection, _entity)
  }

  public override suspend fun find(id: String): PodcastEntity? = __findOne("SELECT * FROM podcasts WHERE id = ? LIMIT 1", id)

  /**
   * If several rows share a slug, LIMIT 1 returns whichever row SQLite finds first. A podcast with
   * a null slug is never found this way, because = never matches NULL.
   */
  public override suspend fun findBySlug(slug: String): PodcastEntity? = __findOne("SELECT * FROM podcasts WHERE slug = ? LIMIT 1", slug)

  public override suspend fun findAll(): List<PodcastEntity> {
    // Podcasts with equal itemOrder come back in no set order among themselves.
    val _sql: String = "SELECT * FROM podcasts ORDER BY itemOrder"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PodcastEntity> = ArrayList()
        while (_stmt.step()) {
          _result.add(__readPodcastEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM podcasts WHERE id = ?"
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Shared by find and findBySlug: binds the single text argument and reads the first row, or
   * returns null when none matches.
   */
  private suspend fun __findOne(_sql: String, _arg: String): PodcastEntity? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, _arg)
      if (_stmt.step()) __readPodcastEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  private fun __bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindText(index, value)
    }
  }

  // Reads the row the statement stands on; nullable columns come back as null.
  private fun __readPodcastEntity(_stmt: SQLiteStatement): PodcastEntity {
    // Looks up the column by name on each call and maps SQL NULL to a Kotlin null.
    fun textOrNull(name: String): String? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getText(_index)
    }
    return PodcastEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "itemOrder")).toInt(),
      textOrNull("author"),
      textOrNull("descriptionHtml"),
      textOrNull("imageUrl"),
      textOrNull("modifiedDate"),
      textOrNull("slug"),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "category")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "position")).toInt(),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "options")),
    )
  }

  public companion object {
    /**
     * Empty: every field is text or an integer bound directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
