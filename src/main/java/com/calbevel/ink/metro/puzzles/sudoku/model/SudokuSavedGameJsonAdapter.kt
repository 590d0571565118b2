/*
 * Serializes a SudokuSavedGame as a JSON object with two required properties, gameSnapshot and
 * sudokuSnapshot. The game part reuses the crossword game snapshot type and its Moshi adapter,
 * while the sudoku part uses Sudoku.Snapshot. fromJson reads both in any order and skips other
 * names. toJson writes both in a fixed order.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SudokuSavedGameJsonAdapter(moshi: Moshi) : JsonAdapter<SudokuSavedGame>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gameSnapshot", "sudokuSnapshot")

  /**
   * This property is read and written by the adapter Moshi provides for CrosswordGame.Snapshot. It
   * is the same type the crossword saved game uses for its gameSnapshot property.
   */
  private val gameSnapshotAdapter: JsonAdapter<CrosswordGame.Snapshot> =
      moshi.adapter(CrosswordGame.Snapshot::class.java, emptySet(), "gameSnapshot")

  private val sudokuSnapshotAdapter: JsonAdapter<Sudoku.Snapshot> =
      moshi.adapter(Sudoku.Snapshot::class.java, emptySet(), "sudokuSnapshot")

  override fun toString(): String = "GeneratedJsonAdapter(SudokuSavedGame)"

  override fun fromJson(reader: JsonReader): SudokuSavedGame {
    var gameSnapshot: CrosswordGame.Snapshot? = null
    var sudokuSnapshot: Sudoku.Snapshot? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is gameSnapshot and 1 is sudokuSnapshot, following the options list. Any other
      // name returns -1 and is skipped together with its value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          gameSnapshot = gameSnapshotAdapter.fromJson(reader)
          if (gameSnapshot == null) {
            throw JsonDataException("Non-null value 'gameSnapshot' was null at ${reader.path}")
          }
        }
        1 -> {
          sudokuSnapshot = sudokuSnapshotAdapter.fromJson(reader)
          if (sudokuSnapshot == null) {
            throw JsonDataException("Non-null value 'sudokuSnapshot' was null at ${reader.path}")
          }
        }
      }
    }
    reader.endObject()
    // A missing gameSnapshot is reported before a missing sudokuSnapshot, so an empty object {}
    // fails on gameSnapshot.
    if (gameSnapshot == null) {
      throw JsonDataException("Required property 'gameSnapshot' missing at ${reader.path}")
    }
    if (sudokuSnapshot == null) {
      throw JsonDataException("Required property 'sudokuSnapshot' missing at ${reader.path}")
    }
    return SudokuSavedGame(
        gameSnapshot = gameSnapshot,
        sudokuSnapshot = sudokuSnapshot
    )
  }

  override fun toJson(writer: JsonWriter, value: SudokuSavedGame?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gameSnapshot")
    gameSnapshotAdapter.toJson(writer, value.gameSnapshot)
    writer.name("sudokuSnapshot")
    sudokuSnapshotAdapter.toJson(writer, value.sudokuSnapshot)
    writer.endObject()
  }
}
