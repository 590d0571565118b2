/*
 * One stored sudoku row; an id of 0 lets the database assign the key, and both grids are stored as
 * JSON by PuzzlesTypeConverters.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "sudokus")
data class SudokuEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val vendorId: String,
    val date: Date,
    val level: String,
    val grid: List<List<Int>>,
    val solutionGrid: List<List<Int>>
)
