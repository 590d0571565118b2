/*
 * Converts a GraphQL sudoku record into a stored SudokuEntity, copying id into vendorId and
 * turning the date string into a Date.
 */
package com.calbevel.ink.metro.puzzles.sudoku.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SudokuApiToEntityMapper : Mapper<GraphQlResponse.Sudoku, SudokuEntity> {

    /**
     * Expects text like "2020-03-15"; text in any other shape makes parse throw ParseException. A
     * new formatter is built per call, so no SimpleDateFormat instance is shared.
     */
    private fun parseDate(date: String): Date =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)

    override fun map(input: GraphQlResponse.Sudoku): SudokuEntity =
        input.run {
            val date = parseDate(input.date)
            SudokuEntity(vendorId = id, date = date, level = level, grid = grid, solutionGrid = solutionGrid)
        }

}
