/*
 * Summarises a crossword row joined with its saved game as metadata. It derives a play status from
 * the end result and uses zero when the duration is missing.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordWithGameState
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus

class CrosswordGameStateToMetadataMapper : Mapper<CrosswordWithGameState, CrosswordMetadata> {

    /**
     * A null result reads as not started, and an unfinished or finished-but-unsolved game counts
     * as in progress. Every other result counts as completed.
     */
    private fun gamePlayStatus(endGameResult: EndGameResult?): GamePlayStatus =
        when (endGameResult) {
            null -> GamePlayStatus.NOT_STARTED
            EndGameResult.NOT_ENDED, EndGameResult.FINISHED_NOT_SOLVED -> GamePlayStatus.IN_PROGRESS
            else -> GamePlayStatus.COMPLETED
        }

    override fun map(input: CrosswordWithGameState): CrosswordMetadata =
        input.run {
            CrosswordMetadata(id, type, date, author, gamePlayStatus(endGameResult), duration ?: Duration(0L))
        }
}
