/*
 * Serialises a saved sudoku game to JSON through the shared GsonHelper.
 */
package unnamed

import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame

object PuzzleJson {
    fun toSudokuJson(savedGame: SudokuSavedGame): String = GsonHelper.toJson(savedGame)
}
