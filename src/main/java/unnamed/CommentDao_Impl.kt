/*
 * Room data access for an article's comments: it stores a list of comment rows, deletes every row
 * of one article, and replaces an article's comments. insertAll and deleteByArticleId each run on
 * a writable connection inside their own transaction through performSuspending. replaceAll runs
 * the interface's default implementation inside one outer transaction.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import au.com.obvelix.pubapps.article.data.comment.local.room.CommentDao
import kotlin.reflect.KClass

class CommentDao_Impl(
  __db: RoomDatabase,
) : CommentDao {
  private val __db: RoomDatabase = __db

  // OR REPLACE: a comment stored again replaces its row in full.
  private val __insertAdapterOfCommentEntity: EntityInsertAdapter<CommentEntity> = object : EntityInsertAdapter<CommentEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `comment` (`id`,`articleId`,`body`,`userName`,`createdAt`) VALUES (?,?,?,?,?)"

    // Positions 1 to 5 follow the column list in createQuery, so reordering one without the other
    // writes values into the wrong columns.
    protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.articleId)
      statement.bindText(3, entity.body)
      statement.bindText(4, entity.userName)
      statement.bindLong(5, entity.createdAt)
    }
  }

  public override suspend fun insertAll(entities: List<CommentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCommentEntity.insert(_connection, entities)
  }

  /**
   * Deletes every comment of the article; an id with no rows deletes nothing and does not fail.
   */
  public override suspend fun deleteByArticleId(articleId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM comment WHERE articleId = ?")
    // The finally block closes the statement even when binding or stepping throws.
    try {
      _stmt.bindText(1, articleId)
      // A single step runs the DELETE to completion, because it returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // @Transaction: the delete and the insert run in one transaction.
  public override suspend fun replaceAll(articleId: String, entities: List<CommentEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAll(articleId, entities)
  }

  public companion object {
    /**
     * No type converters are needed: every column is bound as plain text or a long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
