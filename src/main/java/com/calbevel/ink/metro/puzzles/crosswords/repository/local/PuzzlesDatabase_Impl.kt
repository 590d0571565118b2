/*
 * Implements the puzzles database: it creates and drops the four tables, checks on open that the
 * tables on disk have the expected columns, and serves the one DAO. createOpenDelegate carries
 * these schema steps, and createInvalidationTracker names the tables to watch for writes. The
 * remaining overrides report no auto-migrations and the converters the DAO needs.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * The tables and columns here must match the entities and the SQL in PuzzlesDao_Impl, because
 * onValidateSchema compares them with the tables on disk.
 */
public class PuzzlesDatabase_Impl : PuzzlesDatabase() {
  /**
   * Built on first use and then kept, so every getPuzzlesDao call returns the same DAO.
   */
  private val _puzzlesDao: Lazy<PuzzlesDao> = lazy {
    PuzzlesDao_Impl(this)
  }

  public override fun getPuzzlesDao(): PuzzlesDao = _puzzlesDao.value

  public override fun clearAllTables() {
    // Empties all four tables; false is passed, and none of the tables declares a foreign key.
    super.performClear(false, "crosswords", "sudokus", "crossword_games", "sudoku_games")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database annotation. The first hash is the same string that
    // createAllTables stores in room_master_table, and Room compares the two on open to tell
    // whether the file's schema is the expected one.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "7c1f0a52d4e39b86f2a5c0d17e94b3a8", "0bb9cafed60547de952aec46ba2686dd") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // date is the only nullable column, matching the nullable Date converters; id
        // autoincrements, so a row inserted with id 0 gets a fresh key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `crosswords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` TEXT NOT NULL, `name` TEXT NOT NULL, `date` INTEGER, `author` TEXT NOT NULL, `type` TEXT NOT NULL, `clues` TEXT NOT NULL, `grid` TEXT NOT NULL, `specialInstructions` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sudokus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` TEXT NOT NULL, `date` INTEGER, `level` TEXT NOT NULL, `grid` TEXT NOT NULL, `solutionGrid` TEXT NOT NULL)")
        // The game tables are keyed by the puzzle's id, so a puzzle has at most one saved game.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `crossword_games` (`crosswordId` INTEGER NOT NULL, `endGameResult` TEXT NOT NULL, `duration` INTEGER NOT NULL, `gameState` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`crosswordId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sudoku_games` (`sudokuId` INTEGER NOT NULL, `endGameResult` TEXT NOT NULL, `duration` INTEGER NOT NULL, `gameState` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`sudokuId`))")
        // Room's bookkeeping table records this schema's identity hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c1f0a52d4e39b86f2a5c0d17e94b3a8')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the four data tables; the destructive fallback set in PuzzlesDatabase uses
        // this and createAllTables to rebuild them.
        connection.execSQL("DROP TABLE IF EXISTS `crosswords`")
        connection.execSQL("DROP TABLE IF EXISTS `sudokus`")
        connection.execSQL("DROP TABLE IF EXISTS `crossword_games`")
        connection.execSQL("DROP TABLE IF EXISTS `sudoku_games`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on the open connection, so observers of the four tables are told
        // of writes.
        this@PuzzlesDatabase_Impl.`internalInitInvalidationTracker`(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text sync triggers before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each table is described as (name, type, notNull, primaryKeyPosition) per column and
      // compared with the table on disk; the first mismatch fails the open.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // These lists must mirror the CREATE statements column for column. For example, date is
        // marked nullable because its column lacks NOT NULL, and each id or puzzle-id column has
        // primary key position 1.
        val _tables: List<Pair<String, List<TableInfo.Column>>> = listOf(
          "crosswords" to listOf(
            column("id", "INTEGER", true, 1), column("vendorId", "TEXT", true, 0),
            column("name", "TEXT", true, 0), column("date", "INTEGER", false, 0),
            column("author", "TEXT", true, 0), column("type", "TEXT", true, 0),
            column("clues", "TEXT", true, 0), column("grid", "TEXT", true, 0),
            column("specialInstructions", "TEXT", true, 0)),
          "sudokus" to listOf(
            column("id", "INTEGER", true, 1), column("vendorId", "TEXT", true, 0),
            column("date", "INTEGER", false, 0), column("level", "TEXT", true, 0),
            column("grid", "TEXT", true, 0), column("solutionGrid", "TEXT", true, 0)),
          "crossword_games" to listOf(
            column("crosswordId", "INTEGER", true, 1), column("endGameResult", "TEXT", true, 0),
            column("duration", "INTEGER", true, 0), column("gameState", "TEXT", true, 0),
            column("lastModified", "INTEGER", true, 0)),
          "sudoku_games" to listOf(
            column("sudokuId", "INTEGER", true, 1), column("endGameResult", "TEXT", true, 0),
            column("duration", "INTEGER", true, 0), column("gameState", "TEXT", true, 0),
            column("lastModified", "INTEGER", true, 0))
        )
        for ((_name, _columns) in _tables) {
          // Foreign keys and indices are given as empty, since none of the tables declares either.
          val _info = TableInfo(_name, _columns.associateBy { it.name }, mutableSetOf(), mutableSetOf())
          val _existing: TableInfo = read(connection, _name)
          if (!_info.equals(_existing)) {
            // The message shows both descriptions, so the differing column can be read off.
            return RoomOpenDelegate.ValidationResult(false, "$_name\n Expected:\n$_info\n Found:\n$_existing")
          }
        }
        // Reached only when all four tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Every column is described with no default value, since no CREATE statement here sets one.
   */
  private fun column(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int) =
    TableInfo.Column(name = name, type = type, notNull = notNull, primaryKeyPosition = primaryKeyPosition,
      defaultValue = null, createdFrom = 1)

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow or view tables exist here, so both maps stay empty.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "crosswords", "sudokus", "crossword_games", "sudoku_games")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Tells Room which converter classes the DAO needs supplied.
    _typeConvertersMap.put(PuzzlesDao::class, PuzzlesDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so a version change falls to the destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()
}
