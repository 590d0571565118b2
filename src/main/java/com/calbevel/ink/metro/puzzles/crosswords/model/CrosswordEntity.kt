/*
 * Room row for one fetched crossword; id is assigned on insert, so new entities pass 0. Storing
 * the date, clues and grid requires Room type converters.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "crosswords")
data class CrosswordEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val vendorId: String,
    val name: String,
    val date: Date,
    val author: String,
    val type: String,
    val clues: Clues,
    val grid: List<List<String>>,
    val specialInstructions: String
)
