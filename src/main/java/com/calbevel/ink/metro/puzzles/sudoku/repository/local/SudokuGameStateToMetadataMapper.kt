/*
 * Condenses a sudoku joined with its saved game state into SudokuMetadata. The end-game result is
 * reduced to a three-way play status, and a missing duration becomes zero, so the metadata never
 * carries null for either.
 */
package com.calbevel.ink.metro.puzzles.sudoku.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuWithGameState

class SudokuGameStateToMetadataMapper : Mapper<SudokuWithGameState, SudokuMetadata> {

    /**
     * No saved result means the game was never started. NOT_ENDED and FINISHED_NOT_SOLVED both
     * count as in progress, so a filled but wrong grid is not shown as done. Every other result
     * counts as completed.
     */
    private fun gamePlayStatus(endGameResult: EndGameResult?): GamePlayStatus =
        when (endGameResult) {
            null -> GamePlayStatus.NOT_STARTED
            EndGameResult.NOT_ENDED, EndGameResult.FINISHED_NOT_SOLVED -> GamePlayStatus.IN_PROGRESS
            else -> GamePlayStatus.COMPLETED
        }

    override fun map(input: SudokuWithGameState): SudokuMetadata =
        input.run {
            SudokuMetadata(
                id,
                vendorId,
                level,
                date,
                gamePlayStatus(endGameResult),
                duration ?: Duration(0L)
            )
        }
}
