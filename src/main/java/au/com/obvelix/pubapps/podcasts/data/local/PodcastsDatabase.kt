/*
 * Room database holding episodes, playbacks, play items, playlists and podcasts at schema version
 * 9, with one DAO accessor per area. Context.getDatabase hands out one lazily built instance per
 * process unless overrideInstance is set. Registered migrations upgrade stored databases from
 * version 7 or 8 by adding columns in place.
 */
package au.com.obvelix.pubapps.podcasts.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import au.com.obvelix.pubapps.podcasts.data.local.room.EpisodesDao
import au.com.obvelix.pubapps.podcasts.data.local.room.PlayItemsDao
import au.com.obvelix.pubapps.podcasts.data.local.room.PlaybacksDao
import au.com.obvelix.pubapps.podcasts.data.local.room.PlaylistsDao
import au.com.obvelix.pubapps.podcasts.data.local.room.PodcastsDao
import unnamed.EpisodeEntity
import unnamed.PlayItemEntity
import unnamed.Playback
import unnamed.PlaylistEntity
import unnamed.PodcastEntity

@Database(
  entities = [
    EpisodeEntity::class,
    Playback::class,
    PlayItemEntity::class,
    PlaylistEntity::class,
    PodcastEntity::class,
  ],
  version = 9,
)
abstract class PodcastsDatabase : RoomDatabase() {

  abstract fun episodesDao(): EpisodesDao
  abstract fun playItemsDao(): PlayItemsDao
  abstract fun playbacksDao(): PlaybacksDao
  abstract fun playlistsDao(): PlaylistsDao
  abstract fun podcastsDao(): PodcastsDao

  companion object {

    /**
     * Volatile so that a value written under the lock is seen by threads reading it outside the
     * lock.
     */
    @Volatile
    private var instance: PodcastsDatabase? = null

    // Returned in preference to the built database when set.
    var overrideInstance: PodcastsDatabase? = null
      private set

    fun Context.getDatabase(): PodcastsDatabase {
      // The unlocked reads serve the common case; only when both are null does a thread lock the
      // companion and check instance again, so racing first callers build a single database.
      return overrideInstance ?: instance ?: synchronized(PodcastsDatabase) {
        // Uses the application context, so the singleton keeps no reference to the caller's
        // context; the file name is the package name plus ".podcasts".
        instance ?: Room.databaseBuilder(
          applicationContext,
          PodcastsDatabase::class.java,
          packageName + ".podcasts",
        )
          .addMigrations(migration7To8, migration8To9)
          .build()
          .also {
            instance = it
          }
      }
    }

    private val migration8To9 = object : Migration(8, 9) {
      override fun migrate(db: SupportSQLiteDatabase) {
        // Unlike the 7-to-8 columns, slug is nullable, and existing rows take the default.
        db.execSQL("ALTER TABLE podcasts ADD COLUMN slug TEXT DEFAULT ''")
        db.execSQL("ALTER TABLE episodes ADD COLUMN slug TEXT DEFAULT ''")
      }
    }
    private val migration7To8 = object : Migration(7, 8) {
      override fun migrate(db: SupportSQLiteDatabase) {
        // The defaults are needed because SQLite cannot add a NOT NULL column to a table with
        // existing rows without one.
        listOf("podcasts", "playlists").forEach {
          db.execSQL("ALTER TABLE $it ADD COLUMN category TEXT NOT NULL DEFAULT ''")
          db.execSQL("ALTER TABLE $it ADD COLUMN position INTEGER NOT NULL DEFAULT 0")
          db.execSQL("ALTER TABLE $it ADD COLUMN options TEXT NOT NULL DEFAULT ''")
        }
      }
    }
  }
}
