/*
 * Stores article comment settings in the article_comment table and reads one setting row together
 * with its comments from the comment table. Each public method runs its SQL through Room's
 * performSuspending on a connection it is handed. The insert adapter writes a row. find reads the
 * parent row, collects its id as a key, and then calls loadComments to fill that key's list with
 * matching comment rows. After that, find rereads the same row to build the result.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import au.com.obvelix.pubapps.article.data.comment.local.room.ArticleCommentDao

import kotlin.reflect.KClass

class RoomArticleCommentDao(
    private val database: RoomDatabase,
) : ArticleCommentDao {
    /**
     * Binds the four columns in the order the INSERT names them, storing booleans as 1 or 0. With
     * OR REPLACE, an existing row with the same id is overwritten rather than causing a conflict.
     */
    private val insertAdapter =
        object : EntityInsertAdapter<ArticleCommentEntity>() {
            protected override fun bind(
                statement: SQLiteStatement,
                entity: ArticleCommentEntity,
            ) {
                statement.bindText(1, entity.id)
                val _tmp = if (entity.enabled) 1L else 0L
                statement.bindLong(2, _tmp)
                statement.bindLong(3, entity.count.toLong())
                val _tmp_1 = if (entity.closed) 1L else 0L
                statement.bindLong(4, _tmp_1)
            }

            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `article_comment` (`id`,`enabled`,`count`,`closed`) VALUES (?,?,?,?)"
        }

    override suspend fun insert(entity: ArticleCommentEntity): Unit {
        // Arguments are read-only false and in-transaction true, so the insert runs as a write
        // inside a transaction.
        return performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, entity)
        }
    }

    override suspend fun delete(id: String): Unit {
        return performSuspending(database, false, true) { _connection ->
            val _sql: String = "DELETE FROM article_comment WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // Deleting an id that has no row changes nothing and raises no error.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun find(id: String): ArticleWithComments? {
        // This read-only call runs in a transaction, so the parent row and its comments are read
        // from the same state of the database.
        return performSuspending(database, true, true) { _connection ->
            val _sql: String = "SELECT * FROM article_comment WHERE id = ? LIMIT 1"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
                val _columnIndexOfClosed: Int = getColumnIndexOrThrow(_stmt, "closed")
                val _collectionComments: ArrayMap<String, MutableList<CommentEntity>> =
                    ArrayMap<String, MutableList<CommentEntity>>()
                // The first pass only gathers parent ids as map keys, each with an empty list.
                // Because of LIMIT 1, there is at most one key.
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(_columnIndexOfId)
                    if (!_collectionComments.containsKey(_tmpKey)) {
                        _collectionComments.put(_tmpKey, mutableListOf<CommentEntity>())
                    }
                }
                // Rewinds the statement so the same row can be stepped again after the comments
                // are loaded.
                _stmt.reset()
                loadComments(_connection, _collectionComments)
                if (_stmt.step()) {
                    val _result: ArticleWithComments
                    val _tmpPrimary: ArticleCommentEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    // Any nonzero stored integer reads as true, and 0 reads as false. The same
                    // rule applies to closed below.
                    _tmpEnabled = _tmp != 0
                    val _tmpCount: Int
                    _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
                    val _tmpClosed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfClosed).toInt()
                    _tmpClosed = _tmp_1 != 0
                    _tmpPrimary = ArticleCommentEntity(_tmpId, _tmpEnabled, _tmpCount, _tmpClosed)
                    val _tmpComments: MutableList<CommentEntity>
                    val _tmpKey_1: String
                    _tmpKey_1 = _stmt.getText(_columnIndexOfId)
                    // getValue cannot fail here, because the first pass added this same id as a
                    // key.
                    _tmpComments = _collectionComments.getValue(_tmpKey_1)
                    _result = ArticleWithComments(_tmpPrimary, _tmpComments)
                    _result
                } else {
                    // The result is null when no row has the given id.
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    @JvmName("loadComments")
    private fun loadComments(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<CommentEntity>>,
    ) {
        // An empty key set means there is nothing to look up, so no query is prepared.
        if (_map.isEmpty()) {
            return
        }
        // Keeps each IN list to at most 999 bound parameters. For example, 2500 keys are loaded in
        // batches of 999, 999 and 502, each through a recursive call.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap -> loadComments(_connection, _tmpMap) }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append(
            "SELECT `id`,`articleId`,`body`,`userName`,`createdAt` FROM `comment` WHERE `articleId` IN (",
        )
        val _inputSize: Int = _map.size
        // Appends one comma-separated placeholder per key, for example "?,?,?" for three keys.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // Keys are bound from index 1 in map iteration order, matching the placeholders.
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // _map has no pair with null key
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "articleId")
            // If the articleId column is missing, every list stays empty. The finally block still
            // closes the statement.
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed indexes follow the column order written in the SELECT above.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfArticleId: Int = 1
            val _columnIndexOfBody: Int = 2
            val _columnIndexOfUserName: Int = 3
            val _columnIndexOfCreatedAt: Int = 4
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<CommentEntity>? = _map[_tmpKey]
                // A comment whose articleId is not among the requested keys is skipped.
                if (_tmpRelation != null) {
                    val _item_1: CommentEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpArticleId: String
                    _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
                    val _tmpBody: String
                    _tmpBody = _stmt.getText(_columnIndexOfBody)
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    _item_1 =
                        CommentEntity(_tmpId, _tmpArticleId, _tmpBody, _tmpUserName, _tmpCreatedAt)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * No type converters are needed, because every column maps to a String, Long or Boolean
         * directly.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
