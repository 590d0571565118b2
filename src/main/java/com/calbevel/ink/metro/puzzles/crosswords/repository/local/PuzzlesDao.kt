/*
 * Declares the reads and writes for crosswords, sudokus and their saved games. Crosswords and
 * sudokus mostly have paired calls: insert, update, lookup, by-date, recently played, saved state
 * and delete. The saved-game tables hold at most one game per puzzle, because the puzzle's id is
 * their key.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.Dao
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordWithGameState
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuWithGameState
import java.util.Date

/**
 * Puzzles and their saved games; PuzzlesDao_Impl holds the SQL.
 */
@Dao
interface PuzzlesDao {
    fun insertCrossword(entity: CrosswordEntity): Long

    fun insertSudoku(entity: SudokuEntity): Long

    fun insertCrosswordGame(entity: CrosswordGameEntity): Long

    fun insertSudokuGame(entity: SudokuGameEntity): Long

    fun updateCrossword(entity: CrosswordEntity)

    fun updateSudoku(entity: SudokuEntity)

    /**
     * Lookups by key return null when no row matches.
     */
    fun getCrossword(id: Int): CrosswordEntity?

    fun getSudoku(id: Int): SudokuEntity?

    fun getCrosswordWithGameState(name: String, author: String, date: Date): CrosswordWithGameState?

    fun getSudokuWithGameState(vendorId: String): SudokuWithGameState?

    fun getCrosswordByDate(date: Date): List<CrosswordWithGameState>

    fun getSudokusByDate(date: Date): List<SudokuWithGameState>

    /**
     * Takes both ends of a date range.
     */
    fun getRecentlyPlayedCrosswords(from: Date, to: Date): List<CrosswordWithGameState>

    fun getRecentlyPlayedSudokus(from: Date, to: Date): List<SudokuWithGameState>

    /**
     * Returns the saved game's JSON text, or null when none is stored.
     */
    fun getSavedCrosswordGameState(id: Int): String?

    fun getSavedSudokuGameState(id: Int): String?

    fun getSudokuByVendorId(vendorId: String): SudokuEntity?

    fun deleteAllCrosswords()

    fun deleteAllSudokus()

    fun deleteSavedCrosswordGame(id: Int)

    fun deleteSavedSudokuGame(id: Int)
}
