/*
 * Room DAO for article_comment rows that reads one row with its related comments, upserts a row,
 * and deletes a row by id.
 */
package au.com.obvelix.pubapps.article.data.comment.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.ArticleCommentEntity
import unnamed.ArticleWithComments

@Dao
interface ArticleCommentDao {
    /**
     * The transaction keeps the row and its related comments consistent across the queries behind
     * find, and find returns null when no row has the id.
     */
    @Transaction
    @Query("SELECT * FROM article_comment WHERE id = :id LIMIT 1")
    suspend fun find(id: String): ArticleWithComments?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ArticleCommentEntity)

    @Query("DELETE FROM article_comment WHERE id = :id")
    suspend fun delete(id: String)
}
