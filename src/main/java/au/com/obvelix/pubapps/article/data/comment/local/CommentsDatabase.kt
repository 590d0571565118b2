/*
 * Room database for article comment metadata and comment rows, at schema version 1, with a
 * companion that gives callers of Context.getDatabase one lazily built instance per process.
 */
package au.com.obvelix.pubapps.article.data.comment.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.ArticleCommentEntity
import unnamed.CommentEntity

@Database(
    entities = [ArticleCommentEntity::class, CommentEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class CommentsDatabase : RoomDatabase() {

    companion object {

        /**
         * Volatile so that a thread reading instance outside the lock sees a database fully
         * published by another thread.
         */
        @Volatile
        private var instance: CommentsDatabase? = null
        private var fallbackInstance: CommentsDatabase? = null
        fun getCurrentDatabase() = fallbackInstance

        // Prefers the preset database, then the shared instance, and builds the shared instance on first use.
        fun Context.getDatabase(): CommentsDatabase {
            var galleryDatabase = getCurrentDatabase()
            if (galleryDatabase != null) {
                return galleryDatabase
            }

            galleryDatabase = instance
            if (galleryDatabase != null) {
                return galleryDatabase
            }

            // Re-reading instance inside the lock stops two threads that both saw null from each
            // building a database.
            synchronized(CommentsDatabase::class.java) {
                instance?.let { return it }
                // Using applicationContext keeps the cached database from holding a shorter-lived
                // Context; the file is named after the app package plus .article, and a version
                // change with no migration drops and recreates the tables.
                galleryDatabase = Room.databaseBuilder(
                    applicationContext,
                    CommentsDatabase::class.java,
                    "${packageName}.article",
                )
                    .fallbackToDestructiveMigration()
                    .build()

                instance = galleryDatabase
                return galleryDatabase!!
            }
        }
    }
}
