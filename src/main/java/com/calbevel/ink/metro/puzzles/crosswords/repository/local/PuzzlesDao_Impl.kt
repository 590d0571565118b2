/*
 * Stores and loads crossword and sudoku puzzles and their saved games through Room's connection
 * API, turning model objects into rows and rows back into objects. Writes go through six statement
 * adapters built once in init. Each adapter binds entity fields to numbered placeholders, using
 * one shared PuzzlesTypeConverters for dates, clues, grids, end results and durations. Reads
 * prepare their SQL, bind arguments, step through the rows and convert the columns back with the
 * matching to* converters. Every public method runs inside performBlocking on the same database:
 * writes run writable and in a transaction, reads run read-only and outside one. Every prepared
 * statement is closed in a finally block or by use.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.crosswords.model.Clues
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordWithGameState
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuWithGameState

import java.util.Date

import kotlin.reflect.KClass

/**
 * Holds one adapter for each entity and each write kind, and every call reuses them; the
 * unchecked-cast warning is suppressed for the whole class.
 */
@Suppress("UNCHECKED_CAST")
class PuzzlesDao_Impl(
  __db: RoomDatabase,
) : PuzzlesDao {
  /**
   * The database that every method passes to performBlocking to get a connection; init assigns it
   * from the constructor argument.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by all adapters and queries, so a value written with a from*
   * method is read back with the matching to* method of the same object.
   */
  private val __puzzlesTypeConverters: PuzzlesTypeConverters = PuzzlesTypeConverters()

  /**
   * Each adapter's bind fills 1-based placeholders that must follow the column list in its
   * createQuery; a column added to the SQL without a matching bind leaves the statement
   * mismatched.
   */
  private val __insertAdapterOfCrosswordEntity: EntityInsertAdapter<CrosswordEntity>

  private val __insertAdapterOfSudokuEntity: EntityInsertAdapter<SudokuEntity>

  private val __insertAdapterOfCrosswordGameEntity: EntityInsertAdapter<CrosswordGameEntity>

  private val __insertAdapterOfSudokuGameEntity: EntityInsertAdapter<SudokuGameEntity>

  /**
   * The update adapters rewrite every column of the row whose id equals the entity's id, including
   * id itself.
   */
  private val __updateAdapterOfCrosswordEntity: EntityDeleteOrUpdateAdapter<CrosswordEntity>

  private val __updateAdapterOfSudokuEntity: EntityDeleteOrUpdateAdapter<SudokuEntity>
  /**
   * The adapters are object expressions that read __puzzlesTypeConverters only when bind runs, so
   * they see the instance created above.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfCrosswordEntity = object : EntityInsertAdapter<CrosswordEntity>() {
      // nullif(?, 0) sends NULL in place of an id of 0, so an unsaved entity with id 0 leaves the
      // key to the database, as SQLite does for a NULL integer primary key; OR ABORT makes a
      // conflicting row fail the statement and throw.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `crosswords` (`id`,`vendorId`,`name`,`date`,`author`,`type`,`clues`,`grid`,`specialInstructions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CrosswordEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        statement.bindText(3, entity.name)
        // fromDate may return null; that case binds SQL NULL at position 4 instead of failing,
        // although every read path below throws on a NULL date.
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        statement.bindText(5, entity.author)
        statement.bindText(6, entity.type)
        // Clues and the string grid are stored as converter-made text; getCrossword turns them
        // back with toClues and to2dStringList, so both pairs must stay in step.
        statement.bindText(7, __puzzlesTypeConverters.fromClues(entity.clues))
        statement.bindText(8, __puzzlesTypeConverters.from2dStringList(entity.grid))
        statement.bindText(9, entity.specialInstructions)
      }
    }
    this.__insertAdapterOfSudokuEntity = object : EntityInsertAdapter<SudokuEntity>() {
      // Uses the same nullif rule for the key as crosswords. Both grid and solutionGrid are stored
      // with the integer 2D list converter.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `sudokus` (`id`,`vendorId`,`date`,`level`,`grid`,`solutionGrid`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SudokuEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.level)
        // The results of from2dIntList go straight to bindText with no null branch, unlike the
        // date.
        statement.bindText(5, __puzzlesTypeConverters.from2dIntList(entity.grid))
        statement.bindText(6, __puzzlesTypeConverters.from2dIntList(entity.solutionGrid))
      }
    }
    this.__insertAdapterOfCrosswordGameEntity = object : EntityInsertAdapter<CrosswordGameEntity>() {
      // OR REPLACE means a second save that conflicts on a unique key replaces the old row instead
      // of throwing. There is no nullif here, so crosswordId is bound exactly as given, 0
      // included.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `crossword_games` (`crosswordId`,`endGameResult`,`duration`,`gameState`,`lastModified`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CrosswordGameEntity) {
        statement.bindLong(1, entity.crosswordId.toLong())
        // endGameResult and duration are bound directly from their converters with no null branch,
        // as text and as a long.
        statement.bindText(2, __puzzlesTypeConverters.fromEndGameResult(entity.endGameResult))
        statement.bindLong(3, __puzzlesTypeConverters.fromDuration(entity.duration))
        statement.bindText(4, entity.gameState)
        // lastModified is a raw long and is stored without conversion.
        statement.bindLong(5, entity.lastModified)
      }
    }
    // The sudoku game adapter mirrors the crossword game adapter; only the table and the key
    // column, sudokuId, differ.
    this.__insertAdapterOfSudokuGameEntity = object : EntityInsertAdapter<SudokuGameEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sudoku_games` (`sudokuId`,`endGameResult`,`duration`,`gameState`,`lastModified`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SudokuGameEntity) {
        statement.bindLong(1, entity.sudokuId.toLong())
        statement.bindText(2, __puzzlesTypeConverters.fromEndGameResult(entity.endGameResult))
        statement.bindLong(3, __puzzlesTypeConverters.fromDuration(entity.duration))
        statement.bindText(4, entity.gameState)
        statement.bindLong(5, entity.lastModified)
      }
    }
    this.__updateAdapterOfCrosswordEntity = object : EntityDeleteOrUpdateAdapter<CrosswordEntity>() {
      // Placeholder 10 is the WHERE id. If no row has that id, nothing changes and no error is
      // raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `crosswords` SET `id` = ?,`vendorId` = ?,`name` = ?,`date` = ?,`author` = ?,`type` = ?,`clues` = ?,`grid` = ?,`specialInstructions` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CrosswordEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        statement.bindText(3, entity.name)
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        statement.bindText(5, entity.author)
        statement.bindText(6, entity.type)
        statement.bindText(7, __puzzlesTypeConverters.fromClues(entity.clues))
        statement.bindText(8, __puzzlesTypeConverters.from2dStringList(entity.grid))
        statement.bindText(9, entity.specialInstructions)
        // The id is bound twice, once for SET at position 1 and again for the WHERE match at
        // position 10. Both come from the same field, so this update never moves a row to a new
        // id.
        statement.bindLong(10, entity.id.toLong())
      }
    }
    this.__updateAdapterOfSudokuEntity = object : EntityDeleteOrUpdateAdapter<SudokuEntity>() {
      // There are seven placeholders: six SET columns, then the WHERE id.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `sudokus` SET `id` = ?,`vendorId` = ?,`date` = ?,`level` = ?,`grid` = ?,`solutionGrid` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SudokuEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.level)
        statement.bindText(5, __puzzlesTypeConverters.from2dIntList(entity.grid))
        statement.bindText(6, __puzzlesTypeConverters.from2dIntList(entity.solutionGrid))
        // The WHERE id at position 7 repeats the SET id at position 1.
        statement.bindLong(7, entity.id.toLong())
      }
    }
  }

  /**
   * Runs writable inside a transaction and returns the id of the inserted row; a conflict throws
   * because of OR ABORT.
   */
  public override fun insertCrossword(entity: CrosswordEntity): Long =
      performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfCrosswordEntity.insertAndReturnId(_connection,
        entity)
    _result
  }

  /**
   * Same path as insertCrossword, for the sudokus table.
   */
  public override fun insertSudoku(entity: SudokuEntity): Long = performBlocking(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfSudokuEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Because of OR REPLACE, saving again for the same crossword replaces the conflicting row and
   * returns the id of the newly written row.
   */
  public override fun insertCrosswordGame(entity: CrosswordGameEntity): Long =
      performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfCrosswordGameEntity.insertAndReturnId(_connection,
        entity)
    _result
  }

  /**
   * Saves a sudoku game with the same replace-on-conflict rule as insertCrosswordGame.
   */
  public override fun insertSudokuGame(entity: SudokuGameEntity): Long =
      performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSudokuGameEntity.insertAndReturnId(_connection,
        entity)
    _result
  }

  /**
   * handle returns a count of changed rows, but this method drops it, so a caller cannot tell when
   * no row matched.
   */
  public override fun updateCrossword(entity: CrosswordEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    __updateAdapterOfCrosswordEntity.handle(_connection, entity)
  }

  /**
   * Has the same silent no-match behaviour as updateCrossword.
   */
  public override fun updateSudoku(entity: SudokuEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfSudokuEntity.handle(_connection, entity)
  }

  /**
   * Reads at most one row in a read-only, non-transactional block and returns null when no
   * crossword has this id.
   */
  public override fun getCrossword(id: Int): CrosswordEntity? {
    val _sql: String = "SELECT * FROM crosswords WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // SELECT * leaves column order to the table, so each index is looked up by name. A missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVendorId: Int = getColumnIndexOrThrow(_stmt, "vendorId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfClues: Int = getColumnIndexOrThrow(_stmt, "clues")
        val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
        val _columnIndexOfSpecialInstructions: Int = getColumnIndexOrThrow(_stmt,
            "specialInstructions")
        val _result: CrosswordEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // The stored long is narrowed to Int to fit the entity.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVendorId: String
          _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          // If toDate yields null, error() throws IllegalStateException, so a row without a usable
          // date fails the whole call instead of returning a partial entity.
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfClues)
          val _tmpClues: Clues = __puzzlesTypeConverters.toClues(_tmp_1)
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfGrid)
          val _tmpGrid: List<List<String>> = __puzzlesTypeConverters.to2dStringList(_tmp_2)
          val _tmpSpecialInstructions: String
          _tmpSpecialInstructions = _stmt.getText(_columnIndexOfSpecialInstructions)
          _result =
              CrosswordEntity(_tmpId,_tmpVendorId,_tmpName,_tmpDate,_tmpAuthor,_tmpType,_tmpClues,_tmpGrid,_tmpSpecialInstructions)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a converter or error() throws
        // partway through the row.
        _stmt.close()
      }
    }
  }

  public override fun getSudoku(id: Int): SudokuEntity? {
    val _sql: String = "SELECT * FROM sudokus WHERE id = ?"
    // Has the same single-row, by-name column lookup as getCrossword, applied to sudokus.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVendorId: Int = getColumnIndexOrThrow(_stmt, "vendorId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
        val _columnIndexOfSolutionGrid: Int = getColumnIndexOrThrow(_stmt, "solutionGrid")
        val _result: SudokuEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVendorId: String
          _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpLevel: String
          _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfGrid)
          // Both grids are read as text and decoded with to2dIntList, mirroring from2dIntList on
          // insert.
          val _tmpGrid: List<List<Int>> = __puzzlesTypeConverters.to2dIntList(_tmp_1)
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSolutionGrid)
          val _tmpSolutionGrid: List<List<Int>> = __puzzlesTypeConverters.to2dIntList(_tmp_2)
          _result = SudokuEntity(_tmpId,_tmpVendorId,_tmpDate,_tmpLevel,_tmpGrid,_tmpSolutionGrid)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a crossword by name, author and date together and attaches its saved game fields when a
   * game row exists.
   */
  public override fun getCrosswordWithGameState(
    name: String,
    author: String,
    date: Date,
  ): CrosswordWithGameState? {
    // LEFT JOIN keeps crosswords that have no crossword_games row; for those, endGameResult,
    // duration and gameState come back NULL. Only seven columns are selected, in the order the
    // fixed indices below expect.
    val _sql: String =
        "\n        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState\n        FROM crosswords as T1 LEFT JOIN crossword_games as T2\n        ON T1.id = T2.crosswordId\n        WHERE name = ? AND author = ? AND date = ?\n        "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindText(_argIndex, author)
        _argIndex = 3
        // The date argument goes through the same fromDate used on insert, so it matches only a
        // stored value equal to the converted long. A null conversion binds NULL, and in SQL "date
        // = NULL" matches no row, so the result is null.
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(date)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        // The indices are fixed to SELECT-list positions instead of being looked up by name, so
        // reordering the SELECT means changing all seven.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfType: Int = 1
        val _columnIndexOfDate: Int = 2
        val _columnIndexOfAuthor: Int = 3
        val _columnIndexOfEndGameResult: Int = 4
        val _columnIndexOfDuration: Int = 5
        val _columnIndexOfGameState: Int = 6
        val _result: CrosswordWithGameState?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp_1)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          // The game columns are read as nullable because the LEFT JOIN yields NULL for a
          // crossword that was never played.
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndGameResult)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndGameResult)
          }
          val _tmpEndGameResult: EndGameResult? =
              __puzzlesTypeConverters.toEndGameResult(_tmp_2)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDuration)
          }
          // toDuration receives null whenever the duration column is NULL.
          val _tmpDuration: Duration? = __puzzlesTypeConverters.toDuration(_tmp_3)
          val _tmpGameState: String?
          if (_stmt.isNull(_columnIndexOfGameState)) {
            _tmpGameState = null
          } else {
            _tmpGameState = _stmt.getText(_columnIndexOfGameState)
          }
          // The constructor takes author before date, while the SELECT lists date before author;
          // the index constants, not the order of reads, keep each value in the right slot.
          _result =
              CrosswordWithGameState(_tmpId,_tmpType,_tmpAuthor,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSudokuWithGameState(vendorId: String): SudokuWithGameState? {
    // Looks up by vendorId alone, with the same LEFT JOIN so that an unplayed sudoku still returns
    // with null game fields.
    val _sql: String =
        "\n        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState\n        FROM sudokus as T1 LEFT JOIN sudoku_games as T2\n        ON T1.id = T2.sudokuId\n        WHERE vendorId = ?\n        "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, vendorId)
        val _columnIndexOfId: Int = 0
        val _columnIndexOfVendorId: Int = 1
        val _columnIndexOfLevel: Int = 2
        val _columnIndexOfDate: Int = 3
        val _columnIndexOfEndGameResult: Int = 4
        val _columnIndexOfDuration: Int = 5
        val _columnIndexOfGameState: Int = 6
        val _result: SudokuWithGameState?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVendorId: String
          _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
          val _tmpLevel: String
          _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndGameResult)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndGameResult)
          }
          val _tmpEndGameResult: EndGameResult? =
              __puzzlesTypeConverters.toEndGameResult(_tmp_1)
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration? = __puzzlesTypeConverters.toDuration(_tmp_2)
          val _tmpGameState: String?
          if (_stmt.isNull(_columnIndexOfGameState)) {
            _tmpGameState = null
          } else {
            _tmpGameState = _stmt.getText(_columnIndexOfGameState)
          }
          _result =
              SudokuWithGameState(_tmpId,_tmpVendorId,_tmpLevel,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every crossword whose stored date equals the converted argument, each with its game
   * fields when present, or an empty list when none match.
   */
  public override fun getCrosswordByDate(date: Date): List<CrosswordWithGameState> {
    val _sql: String =
        "\n        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState\n        FROM crosswords as T1 LEFT JOIN crossword_games as T2\n        ON T1.id = T2.crosswordId\n        WHERE date = ?\n        "
    // Reading a list keeps the same read-only, non-transactional mode as the single-row lookups.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(date)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        val _columnIndexOfId: Int = 0
        val _columnIndexOfType: Int = 1
        val _columnIndexOfDate: Int = 2
        val _columnIndexOfAuthor: Int = 3
        val _columnIndexOfEndGameResult: Int = 4
        val _columnIndexOfDuration: Int = 5
        val _columnIndexOfGameState: Int = 6
        val _result: MutableList<CrosswordWithGameState> = mutableListOf()
        // step() is called until it returns false, adding one item per row. Rows come in the order
        // SQLite yields them, because the query has no ORDER BY.
        while (_stmt.step()) {
          val _item: CrosswordWithGameState
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp_1)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndGameResult)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndGameResult)
          }
          val _tmpEndGameResult: EndGameResult? =
              __puzzlesTypeConverters.toEndGameResult(_tmp_2)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration? = __puzzlesTypeConverters.toDuration(_tmp_3)
          val _tmpGameState: String?
          if (_stmt.isNull(_columnIndexOfGameState)) {
            _tmpGameState = null
          } else {
            _tmpGameState = _stmt.getText(_columnIndexOfGameState)
          }
          _item =
              CrosswordWithGameState(_tmpId,_tmpType,_tmpAuthor,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is the sudoku counterpart of getCrosswordByDate: every sudoku with exactly this date,
   * played or not.
   */
  public override fun getSudokusByDate(date: Date): List<SudokuWithGameState> {
    val _sql: String =
        "\n        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState\n        FROM sudokus as T1 LEFT JOIN sudoku_games as T2\n        ON T1.id = T2.sudokuId\n        WHERE date = ?\n        "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(date)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        val _columnIndexOfId: Int = 0
        val _columnIndexOfVendorId: Int = 1
        val _columnIndexOfLevel: Int = 2
        val _columnIndexOfDate: Int = 3
        val _columnIndexOfEndGameResult: Int = 4
        val _columnIndexOfDuration: Int = 5
        val _columnIndexOfGameState: Int = 6
        val _result: MutableList<SudokuWithGameState> = mutableListOf()
        // Builds one SudokuWithGameState per row and adds it to the list. Any row whose date is
        // NULL throws and discards the rows already collected.
        while (_stmt.step()) {
          val _item: SudokuWithGameState
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVendorId: String
          _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
          val _tmpLevel: String
          _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp_1)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndGameResult)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndGameResult)
          }
          val _tmpEndGameResult: EndGameResult? =
              __puzzlesTypeConverters.toEndGameResult(_tmp_2)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration? = __puzzlesTypeConverters.toDuration(_tmp_3)
          val _tmpGameState: String?
          if (_stmt.isNull(_columnIndexOfGameState)) {
            _tmpGameState = null
          } else {
            _tmpGameState = _stmt.getText(_columnIndexOfGameState)
          }
          _item =
              SudokuWithGameState(_tmpId,_tmpVendorId,_tmpLevel,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * INNER JOIN means only crosswords that have a crossword_games row appear, so an unplayed
   * crossword is never listed.
   */
  public override fun getRecentlyPlayedCrosswords(from: Date, to: Date):
      List<CrosswordWithGameState> {
    // BETWEEN includes both ends: if from and to convert to 100 and 200, stored dates 100, 150 and
    // 200 all match. Rows sort by newest date first, and ties are ordered by type in descending
    // text order.
    val _sql: String =
        "\n        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState\n        FROM crosswords as T1 INNER JOIN crossword_games as T2\n        ON T1.id = T2.crosswordId\n        WHERE T1.date BETWEEN ? AND ?\n        ORDER BY T1.date DESC, T1.type DESC\n        "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // from binds to position 1 and to to position 2. Swapped bounds return an empty list,
        // because BETWEEN with a lower bound above the upper bound matches nothing.
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(from)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        _argIndex = 2
        val _tmp_1: Long? = __puzzlesTypeConverters.fromDate(to)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_1)
        }
        val _columnIndexOfId: Int = 0
        val _columnIndexOfType: Int = 1
        val _columnIndexOfDate: Int = 2
        val _columnIndexOfAuthor: Int = 3
        val _columnIndexOfEndGameResult: Int = 4
        val _columnIndexOfDuration: Int = 5
        val _columnIndexOfGameState: Int = 6
        val _result: MutableList<CrosswordWithGameState> = mutableListOf()
        while (_stmt.step()) {
          val _item: CrosswordWithGameState
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp_2)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          // The game columns keep their NULL checks, mapping a NULL column to null just as the
          // LEFT JOIN queries do.
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfEndGameResult)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEndGameResult)
          }
          val _tmpEndGameResult: EndGameResult? =
              __puzzlesTypeConverters.toEndGameResult(_tmp_3)
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration? = __puzzlesTypeConverters.toDuration(_tmp_4)
          val _tmpGameState: String?
          if (_stmt.isNull(_columnIndexOfGameState)) {
            _tmpGameState = null
          } else {
            _tmpGameState = _stmt.getText(_columnIndexOfGameState)
          }
          _item =
              CrosswordWithGameState(_tmpId,_tmpType,_tmpAuthor,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like getRecentlyPlayedCrosswords, but ordered by date alone, so sudokus on the same date come
   * in no set order.
   */
  public override fun getRecentlyPlayedSudokus(from: Date, to: Date):
      List<SudokuWithGameState> {
    // INNER JOIN limits the result to sudokus that have a sudoku_games row, with the date range
    // inclusive at both ends.
    val _sql: String =
        "\n        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState\n        FROM sudokus as T1 INNER JOIN sudoku_games as T2\n        ON T1.id = T2.sudokuId\n        WHERE T1.date BETWEEN ? AND ?\n        ORDER BY T1.date DESC\n        "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(from)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        _argIndex = 2
        val _tmp_1: Long? = __puzzlesTypeConverters.fromDate(to)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_1)
        }
        val _columnIndexOfId: Int = 0
        val _columnIndexOfVendorId: Int = 1
        val _columnIndexOfLevel: Int = 2
        val _columnIndexOfDate: Int = 3
        val _columnIndexOfEndGameResult: Int = 4
        val _columnIndexOfDuration: Int = 5
        val _columnIndexOfGameState: Int = 6
        val _result: MutableList<SudokuWithGameState> = mutableListOf()
        while (_stmt.step()) {
          val _item: SudokuWithGameState
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVendorId: String
          _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
          val _tmpLevel: String
          _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp_2)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfEndGameResult)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEndGameResult)
          }
          val _tmpEndGameResult: EndGameResult? =
              __puzzlesTypeConverters.toEndGameResult(_tmp_3)
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration? = __puzzlesTypeConverters.toDuration(_tmp_4)
          val _tmpGameState: String?
          if (_stmt.isNull(_columnIndexOfGameState)) {
            _tmpGameState = null
          } else {
            _tmpGameState = _stmt.getText(_columnIndexOfGameState)
          }
          _item =
              SudokuWithGameState(_tmpId,_tmpVendorId,_tmpLevel,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns null both when no crossword_games row has this crosswordId and when that row's
   * gameState is NULL; the result alone cannot tell these apart.
   */
  public override fun getSavedCrosswordGameState(id: Int): String? {
    val _sql: String = "SELECT gameState FROM crossword_games WHERE crosswordId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Has the same two null cases as getSavedCrosswordGameState, read from sudoku_games by sudokuId.
   */
  public override fun getSavedSudokuGameState(id: Int): String? {
    val _sql: String = "SELECT gameState FROM sudoku_games WHERE sudokuId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same mapping as getSudoku but is keyed by vendorId; if several rows share a vendorId,
   * only the first is read.
   */
  public override fun getSudokuByVendorId(vendorId: String): SudokuEntity? {
    val _sql: String = "SELECT * FROM sudokus WHERE vendorId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, vendorId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVendorId: Int = getColumnIndexOrThrow(_stmt, "vendorId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
        val _columnIndexOfSolutionGrid: Int = getColumnIndexOrThrow(_stmt, "solutionGrid")
        val _result: SudokuEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVendorId: String
          _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: Date = __puzzlesTypeConverters.toDate(_tmp)
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpLevel: String
          _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfGrid)
          val _tmpGrid: List<List<Int>> = __puzzlesTypeConverters.to2dIntList(_tmp_1)
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSolutionGrid)
          val _tmpSolutionGrid: List<List<Int>> = __puzzlesTypeConverters.to2dIntList(_tmp_2)
          _result = SudokuEntity(_tmpId,_tmpVendorId,_tmpDate,_tmpLevel,_tmpGrid,_tmpSolutionGrid)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of crosswords in a write transaction. The statement names only crosswords,
   * so it deletes no crossword_games rows itself.
   */
  public override fun deleteAllCrosswords(): Unit {
    val _sql: String = "DELETE FROM crosswords"
    // use closes the statement after its single step, even if step throws.
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt -> _stmt.step() }
    }
  }

  /**
   * Empties sudokus in the same way. sudoku_games is not named in this statement.
   */
  public override fun deleteAllSudokus(): Unit {
    val _sql: String = "DELETE FROM sudokus"
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt -> _stmt.step() }
    }
  }

  /**
   * Deletes the saved game for one crossword and leaves the crossword row itself; an id with no
   * game row changes nothing and does not throw.
   */
  public override fun deleteSavedCrosswordGame(id: Int): Unit {
    val _sql: String = "DELETE FROM crossword_games WHERE crosswordId = ?"
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, id.toLong())
        _stmt.step()
      }
    }
  }

  /**
   * Deletes the saved sudoku game keyed by sudokuId, with the same no-match behaviour as
   * deleteSavedCrosswordGame.
   */
  public override fun deleteSavedSudokuGame(id: Int): Unit {
    val _sql: String = "DELETE FROM sudoku_games WHERE sudokuId = ?"
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, id.toLong())
        _stmt.step()
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list. PuzzlesTypeConverters is created directly in this
   * class, so no converter instance has to be passed in.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
