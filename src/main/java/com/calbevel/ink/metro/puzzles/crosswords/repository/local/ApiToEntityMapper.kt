/*
 * Turns a crossword from the back end's response into the row stored locally. It parses the date
 * text and keeps only the position and question of each clue.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.Clue
import com.calbevel.ink.metro.puzzles.crosswords.model.Clues
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApiToEntityMapper : Mapper<GraphQlResponse.Crossword, CrosswordEntity> {

    /**
     * Parses year-month-day text with a new formatter on each call; text that doesn't parse throws
     * ParseException.
     */
    private fun parseDate(date: String): Date =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)!!

    override fun map(input: GraphQlResponse.Crossword): CrosswordEntity =
        input.run {
            CrosswordEntity(
                vendorId = id,
                name = name,
                date = parseDate(date),
                author = author,
                type = type,
                clues = Clues(clues.across.map { Clue(it.position, it.question) },
                    clues.down.map { Clue(it.position, it.question) }),
                grid = grid,
                specialInstructions = specialInstructions
            )
        }
}
