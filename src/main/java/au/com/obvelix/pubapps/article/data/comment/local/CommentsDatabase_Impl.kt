/*
 * Implements the comments database for Room: it builds each DAO on first access, creates and drops
 * the article_comment and comment tables, checks on open that the stored schema matches the
 * expected columns and index, and tracks changes to both tables. Room calls createOpenDelegate to
 * get the create, drop, open and validate hooks, and calls createInvalidationTracker to watch the
 * two tables. The schema hash written into room_master_table is the same value passed to the open
 * delegate, so later opens can compare the two.
 */
package au.com.obvelix.pubapps.article.data.comment.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.Migration
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import au.com.obvelix.pubapps.article.data.comment.local.room.ArticleCommentDao
import au.com.obvelix.pubapps.article.data.comment.local.room.CommentDao
import kotlin.reflect.KClass
import unnamed.RoomArticleCommentDao
import unnamed.CommentDao_Impl

public class CommentsDatabase_Impl : CommentsDatabase() {
  /**
   * Built once on first access and then reused, this holds the CommentDao implementation bound to
   * this database.
   */
  private val openDelegateLazy: Lazy<CommentDao> = lazy {
    CommentDao_Impl(this@CommentsDatabase_Impl)
  }

  /**
   * Built once on first access and then reused, this holds the ArticleCommentDao implementation
   * bound to this database.
   */
  private val trackerLazy: Lazy<ArticleCommentDao> = lazy {
    RoomArticleCommentDao(this@CommentsDatabase_Impl)
  }

  /**
   * Empties both tables; the false flag tells performClear that there are no foreign keys, which
   * matches the empty foreign-key sets in onValidateSchema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "article_comment", "comment")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database annotation, and the first string is the same hash that
    // createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "59639be0eca2f866626b140ed23b6b12", "a2f0ab7fce6bc144457c65fe4b53b91f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The id column is the primary key, so a DAO insert with REPLACE overwrites the existing
        // row for an article instead of adding a second one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `article_comment` (`id` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `count` INTEGER NOT NULL, `closed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`id` TEXT NOT NULL, `articleId` TEXT NOT NULL, `body` TEXT NOT NULL, `userName` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This index lets deleteByArticleId and per-article lookups find comment rows without
        // scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_articleId` ON `comment` (`articleId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema hash so that later opens can tell whether the on-disk schema still
        // matches this code.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59639be0eca2f866626b140ed23b6b12')")
      }

      // Drops only the two data tables and leaves room_master_table, so createAllTables can
      // rebuild them during a destructive migration.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `article_comment`")
        connection.execSQL("DROP TABLE IF EXISTS `comment`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up invalidation tracking on every open, so observers of article_comment and comment
        // are told when rows change.
        this@CommentsDatabase_Impl.`internalInitInvalidationTracker`(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step to clear FTS sync triggers from the connection.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds on the
      // connection. The first table that differs returns a failed result whose message shows both
      // the expected and the found schema. The result is valid only when both tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsArticleComment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // A primaryKeyPosition of 1 marks id as the only key column, and 0 on the other columns
        // means they are not part of the key.
        _columnsArticleComment.put("id", TableInfo.Column(
          name = "id",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 1,
          defaultValue = null,
          createdFrom = 1))
        _columnsArticleComment.put("enabled", TableInfo.Column(
          name = "enabled",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = 1))
        _columnsArticleComment.put("count", TableInfo.Column(
          name = "count",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = 1))
        _columnsArticleComment.put("closed", TableInfo.Column(
          name = "closed",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = 1))
        val _foreignKeysArticleComment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesArticleComment: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoArticleComment: TableInfo = TableInfo("article_comment", _columnsArticleComment, _foreignKeysArticleComment, _indicesArticleComment)
        val _existingArticleComment: TableInfo = read(connection, "article_comment")
        // Columns, foreign keys and indices are compared together, so a missing, extra or retyped
        // column fails here. For example, a table without closed fails before comment is even
        // read.
        if (!_infoArticleComment.equals(_existingArticleComment)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |article_comment(au.com.obvelix.pubapps.article.data.comment.local.room.ArticleCommentEntity).
              | Expected:
              |""".trimMargin() + _infoArticleComment + """
              |
              | Found:
              |""".trimMargin() + _existingArticleComment)
        }
        val _columnsComment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsComment.put("id", TableInfo.Column(
          name = "id",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 1,
          defaultValue = null,
          createdFrom = 1))
        _columnsComment.put("articleId", TableInfo.Column(
          name = "articleId",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = 1))
        _columnsComment.put("body", TableInfo.Column(
          name = "body",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = 1))
        _columnsComment.put("userName", TableInfo.Column(
          name = "userName",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = 1))
        _columnsComment.put("createdAt", TableInfo.Column(
          name = "createdAt",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = 1))
        val _foreignKeysComment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesComment: MutableSet<TableInfo.Index> = mutableSetOf()
        // Describes the non-unique ascending index on articleId that the CREATE INDEX statement
        // makes; leaving it out would make a correctly built database fail validation.
        _indicesComment.add(TableInfo.Index("index_comment_articleId", false, listOf("articleId"), listOf("ASC")))
        val _infoComment: TableInfo = TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment)
        val _existingComment: TableInfo = read(connection, "comment")
        if (!_infoComment.equals(_existingComment)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |comment(au.com.obvelix.pubapps.article.data.comment.local.room.CommentEntity).
              | Expected:
              |""".trimMargin() + _infoComment + """
              |
              | Found:
              |""".trimMargin() + _existingComment)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables or views are mapped, so only article_comment and comment themselves are
   * watched for changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "article_comment", "comment")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so Room can check
   * that they were supplied when the database was built.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ArticleCommentDao::class, RoomArticleCommentDao.getRequiredConverters())
    _typeConvertersMap.put(CommentDao::class, CommentDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migrations, so both the spec set and the migration list are empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()
}
