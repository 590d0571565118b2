/*
 * Builds the playable crossword from a stored row. DefaultClueNumbering works out the clue numbers
 * and the input and solution matrices from the grid and the clue texts, and the builder assembles
 * these with the row's other fields.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordType
import com.calbevel.ink.metro.puzzles.crosswords.model.DefaultClueNumbering
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import java.text.SimpleDateFormat
import java.util.Locale

class CrosswordEntityToModelMapper : Mapper<CrosswordEntity, Crossword> {

    override fun map(input: CrosswordEntity): Crossword =
        input.run {
            // Only each clue's question is passed on; the stored positions are not used here.
            val numbering = DefaultClueNumbering(grid, GraphQlResponse.EMPTY,
                clues.across.map { it.question }, clues.down.map { it.question })

            Crossword.Builder()
                .name(name)
                .type(CrosswordType.format(type))
                .author(author)
                .date(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date))
                .acrossClues(numbering.across)
                .downClues(numbering.down)
                .inputMatrix(numbering.cellMatrix)
                .solutionMatrix(numbering.solutionMatrix)
                .specialInstructions(specialInstructions)
                .build()
        }
}
