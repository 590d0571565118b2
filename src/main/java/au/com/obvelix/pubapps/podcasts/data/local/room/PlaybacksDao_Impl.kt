/*
 * Saves, reads and deletes one playback position per episode in the playbacks table, and every
 * query is keyed by episode id. Each call opens its own connection through performSuspending:
 * writes run in a transaction, the read runs without one.
 */
package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.Playback

class PlaybacksDao_Impl(
  __db: RoomDatabase,
) : PlaybacksDao {
  private val __db: RoomDatabase = __db

  // OR REPLACE: an episode keeps one row, the last position saved.
  private val __insertAdapterOfPlayback: EntityInsertAdapter<Playback> = object : EntityInsertAdapter<Playback>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `playbacks` (`episodeId`,`lastPositionMs`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Playback) {
      statement.bindText(1, entity.episodeId)
      // lastPositionMs binds as a plain long, so no converter is involved.
      statement.bindLong(2, entity.lastPositionMs)
    }
  }

  public override suspend fun insert(playback: Playback): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlayback.insert(_connection, playback)
  }

  public override suspend fun find(episodeId: String): Playback? {
    val _sql: String = "SELECT * FROM playbacks WHERE episodeId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, episodeId)
        // Column indexes come from the prepared statement's result columns, so they are looked up
        // once, before the first step.
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episodeId")
        val _columnIndexOfLastPositionMs: Int = getColumnIndexOrThrow(_stmt, "lastPositionMs")
        if (_stmt.step()) {
          Playback(_stmt.getText(_columnIndexOfEpisodeId), _stmt.getLong(_columnIndexOfLastPositionMs))
        } else {
          // An episode with no saved row gives null, not a zero position.
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(episodeId: String) {
    val _sql: String = "DELETE FROM playbacks WHERE episodeId = ?"
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, episodeId)
        // Deleting an episode that has no row changes nothing and does not throw.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
