/*
 * Implements Repository over a remote PuzzlesService and a local PuzzlesDao. fetchPuzzles is the
 * only method that reaches the network: it takes the service's GraphQL response, and store maps
 * each crossword and sudoku to an entity and inserts only those not already in the database. The
 * date and recently-played reads run the blocking DAO call inside Single.fromCallable, so the work
 * happens on subscription and any exception becomes the Single's error, then map rows to metadata
 * with the injected mappers. Saved games are JSON strings: the save methods write them with a
 * timestamp, the read methods parse them with Gson, and save and delete call the DAO directly on
 * the calling thread.
 */
package com.calbevel.ink.metro.puzzles.common

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.ApiToEntityMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.CrosswordEntityToModelMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.CrosswordGameStateToMetadataMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlCrosswordValidator
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuApiToEntityMapper
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuEntityToModelMapper
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuGameStateToMetadataMapper
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fetches the day's puzzles from the back end into the local database; everything else is read
 * from and written to the database.
 */
class PuzzleRepositoryImpl(
    private val service: PuzzlesService,
    private val dao: PuzzlesDao,
    private val apiToEntityMapper: ApiToEntityMapper,
    private val crosswordEntityToModelMapper: CrosswordEntityToModelMapper,
    private val crosswordGameStateToMetadataMapper: CrosswordGameStateToMetadataMapper,
    private val sudokuApiToEntityMapper: SudokuApiToEntityMapper,
    private val sudokuEntityToModelMapper: SudokuEntityToModelMapper,
    private val sudokuGameStateToMetadataMapper: SudokuGameStateToMetadataMapper,
    private val crosswordValidator: GraphQlCrosswordValidator
) : Repository {

    /**
     * One Gson instance, shared by getSavedGame and getSavedSudoku to parse the stored game JSON.
     */
    private val gson = Gson()

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe and the
     * callables may run on any thread. A malformed string makes parse throw ParseException, which
     * the enclosing Single reports as its error.
     */
    private fun parseDate(date: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)!!

    /**
     * Puzzles already stored keep their row, so their saved games stay linked to them.
     */
    private fun store(response: GraphQlResponse) {
        // Crosswords that fail the validator are dropped. A crossword counts as already stored
        // when a row with the same name, author and date exists, so fetching the same day twice
        // inserts nothing the second time; each candidate costs one DAO lookup.
        response.puzzlesByDate.results.crosswords
            .filter { crosswordValidator.isValid(it) }
            .map { apiToEntityMapper.map(it) }
            .filter { dao.getCrosswordWithGameState(it.name, it.author, it.date) == null }
            .forEach { dao.insertCrossword(it) }
        // Sudokus skip validation and are matched on vendorId alone, unlike the three-field check
        // for crosswords.
        response.puzzlesByDate.results.sudokus
            .map { sudokuApiToEntityMapper.map(it) }
            .filter { dao.getSudokuByVendorId(it.vendorId) == null }
            .forEach { dao.insertSudoku(it) }
    }

    /**
     * The request starts on subscription, and store runs only after the response arrives. A failed
     * request or an exception thrown by store ends the Completable with an error.
     */
    override fun fetchPuzzles(date: String): Completable =
        service.getPuzzlesByDate(date).flatMapCompletable { Completable.fromAction { store(it) } }

    /**
     * The date is parsed inside the callable, so a bad date string gives an erroring Single rather
     * than an exception at call time.
     */
    override fun getCrosswordsForDate(date: String): Single<List<CrosswordMetadata>> =
        Single.fromCallable { dao.getCrosswordByDate(parseDate(date)).map { crosswordGameStateToMetadataMapper.map(it) } }

    override fun getSudokusForDate(date: String): Single<List<SudokuMetadata>> =
        Single.fromCallable { dao.getSudokusByDate(parseDate(date)).map { sudokuGameStateToMetadataMapper.map(it) } }

    override fun getRecentlyPlayedCrosswords(from: Date, to: Date): Single<List<CrosswordMetadata>> =
        Single.fromCallable { dao.getRecentlyPlayedCrosswords(from, to).map { crosswordGameStateToMetadataMapper.map(it) } }

    override fun getRecentlyPlayedSudokus(from: Date, to: Date): Single<List<SudokuMetadata>> =
        Single.fromCallable { dao.getRecentlyPlayedSudokus(from, to).map { sudokuGameStateToMetadataMapper.map(it) } }

    /**
     * A crossword with no saved game starts as a new game.
     */
    override fun getSavedCrossword(id: Int): Single<SavedCrossword> =
        Single.fromCallable {
            // An unknown id fails the Single with NoSuchElementException.
            val entity = dao.getCrossword(id) ?: throw NoSuchElementException()
            // Only whether saved JSON exists is checked here; the JSON itself is not parsed.
            SavedCrossword(crosswordEntityToModelMapper.map(entity), dao.getSavedCrosswordGameState(id) == null)
        }

    override fun getSavedGame(id: Int): Single<CrosswordSavedGame> =
        Single.fromCallable {
            // Unlike getSavedCrossword and getSavedSudoku, a missing save is an error here rather
            // than a new game.
            val json = dao.getSavedCrosswordGameState(id) ?: throw NoSuchElementException()
            gson.fromJson(json, CrosswordSavedGame::class.java)
        }

    /**
     * A sudoku with no saved game starts as a new game.
     */
    override fun getSavedSudoku(id: Int): Single<SudokuSavedGame> =
        Single.fromCallable {
            val json = dao.getSavedSudokuGameState(id)
            // With no saved JSON, a fresh game is built: the game part snapshots a new
            // CrosswordGame's default metadata (zero duration, STOPPED, NOT_ENDED, zoomed out) and
            // the puzzle part comes from the stored sudoku row, so an unknown id fails with
            // NoSuchElementException.
            if (json != null) gson.fromJson(json, SudokuSavedGame::class.java)
            else SudokuSavedGame(CrosswordGame.Snapshot(CrosswordGame().gameMetadata),
                Sudoku.Snapshot(sudokuEntityToModelMapper.map(dao.getSudoku(id) ?: throw NoSuchElementException())))
        }

    override fun saveGame(gameId: Int, metadata: GameMetadata?, data: String) {
        // A null metadata is stored as NOT_ENDED with a zero Duration. lastModified is set to the
        // current wall-clock milliseconds on each save.
        dao.insertCrosswordGame(CrosswordGameEntity(gameId, metadata?.endGameResult ?: EndGameResult.NOT_ENDED,
            metadata?.duration ?: Duration(0L), data, System.currentTimeMillis()))
    }

    override fun saveSudokuGame(gameId: Int, metadata: GameMetadata?, data: String) {
        // Uses the same defaults and timestamp as saveGame, written through insertSudokuGame.
        dao.insertSudokuGame(SudokuGameEntity(gameId, metadata?.endGameResult ?: EndGameResult.NOT_ENDED,
            metadata?.duration ?: Duration(0L), data, System.currentTimeMillis()))
    }

    /**
     * Like the save methods, this runs on the calling thread rather than inside an Rx type.
     */
    override fun deleteSavedCrosswordGame(id: Int) = dao.deleteSavedCrosswordGame(id)

    override fun deleteSavedSudokuGame(id: Int) = dao.deleteSavedSudokuGame(id)
}
