/*
 * Room DAO for comment rows that adds a transactional replaceAll on top of bulk insert and delete
 * by article.
 */
package au.com.obvelix.pubapps.article.data.comment.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.CommentEntity

@Dao
interface CommentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<CommentEntity>)

    @Query("DELETE FROM comment WHERE articleId = :articleId")
    suspend fun deleteByArticleId(articleId: String)

    /**
     * Deletes and inserts in one transaction, so readers never see a half-replaced set. For
     * example, replacing 3 old comments with 2 new ones deletes 3 rows and inserts 2, while an
     * empty list simply leaves the article with no comments.
     */
    @Transaction
    suspend fun replaceAll(articleId: String, entities: List<CommentEntity>) {
        deleteByArticleId(articleId)
        if (entities.isEmpty()) return
        insertAll(entities)
    }
}
