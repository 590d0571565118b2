/*
 * Converts a GraphQlResponse into domain Crossword objects: map returns the first crossword,
 * mapToList converts each one in order. Both go through mapFrom, which hands the grid, the EMPTY
 * marker and the across and down question lists to DefaultClueNumbering, then fills a
 * Crossword.Builder with its numbered clues, cell and solution matrices and the text fields.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.remote

import com.calbevel.ink.metro.puzzles.common.model.ListMapper
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordType
import com.calbevel.ink.metro.puzzles.crosswords.model.DefaultClueNumbering

class GraphQlResponseMapper : ListMapper<GraphQlResponse, Crossword> {

    private fun mapFrom(other: GraphQlResponse.Crossword): Crossword {
        val grid = other.grid
        // Clue positions are dropped here.
        val across = other.clues.across.map { it.question }
        val down = other.clues.down.map { it.question }

        val numbering = DefaultClueNumbering(grid, GraphQlResponse.EMPTY, across, down)

        return Crossword.Builder()
            .name(other.name)
            .type(CrosswordType.format(other.type))
            .author(other.author)
            .date(other.date)
            .acrossClues(numbering.across)
            .downClues(numbering.down)
            .inputMatrix(numbering.cellMatrix)
            .solutionMatrix(numbering.solutionMatrix)
            .specialInstructions(other.specialInstructions)
            .build()
    }

    override fun map(input: GraphQlResponse): Crossword {
        val results = input.puzzlesByDate.results.crosswords
        // An empty crossword list fails with IllegalStateException instead of an index error on
        // the next line.
        check(results.isNotEmpty())
        return mapFrom(results[0])
    }

    /**
     * An empty crossword list gives an empty result here, unlike map, which throws.
     */
    override fun mapToList(input: GraphQlResponse): List<Crossword> = input.puzzlesByDate.results.crosswords.map { mapFrom(it) }
}
