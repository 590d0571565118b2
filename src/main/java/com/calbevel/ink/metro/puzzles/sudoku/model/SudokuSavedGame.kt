/*
 * Bundles a game snapshot and a Sudoku snapshot into one record; Moshi gets a generated adapter,
 * while Gson reads the keys game and sudoku.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SudokuSavedGame(
  @SerializedName("game") val gameSnapshot: CrosswordGame.Snapshot,
  @SerializedName("sudoku") val sudokuSnapshot: Sudoku.Snapshot
)
