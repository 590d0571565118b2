/*
 * Gives access to the article table keyed by articleId. It reads one article, or null when there
 * is none. It writes one article, replacing a conflicting row, and deletes by id.
 */
package uicomponents.core.repository.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uicomponents.model.article.Article

@Dao
interface ArticleDao {
    @Query("SELECT * FROM article WHERE articleId = :articleId")
    fun getArticle(articleId: String): Article?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArticle(article: Article)

    @Query("DELETE FROM article WHERE articleId = :articleId")
    fun deleteArticle(articleId: String)
}
