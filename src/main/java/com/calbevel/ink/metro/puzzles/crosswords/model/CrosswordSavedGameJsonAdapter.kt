/*
 * Reads and writes a CrosswordSavedGame as a JSON object holding three snapshots: the game, the
 * cursor and the selection handler. Each snapshot is handled by the adapter Moshi supplies for its
 * type. fromJson collects the three in any order, ignores names it does not know, and requires all
 * three to be present and non-null. toJson writes them back under the same names.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CrosswordSavedGameJsonAdapter(moshi: Moshi) : JsonAdapter<CrosswordSavedGame>() {
  /**
   * Positions 0 to 2 here are the selectName results matched by the when in fromJson, so the list
   * and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gameSnapshot", "cursorSnapshot",
      "selectionHandlerSnapshot")

  private val gameSnapshotAdapter: JsonAdapter<CrosswordGame.Snapshot> =
      moshi.adapter(CrosswordGame.Snapshot::class.java, emptySet(), "gameSnapshot")

  private val cursorSnapshotAdapter: JsonAdapter<WrapAroundCursor.Snapshot> =
      moshi.adapter(WrapAroundCursor.Snapshot::class.java, emptySet(), "cursorSnapshot")

  private val selectionHandlerSnapshotAdapter: JsonAdapter<TogglingSelectionHandler.Snapshot> =
      moshi.adapter(TogglingSelectionHandler.Snapshot::class.java, emptySet(),
      "selectionHandlerSnapshot")

  override fun toString(): String = "GeneratedJsonAdapter(CrosswordSavedGame)"

  override fun fromJson(reader: JsonReader): CrosswordSavedGame {
    var gameSnapshot: CrosswordGame.Snapshot? = null
    var cursorSnapshot: WrapAroundCursor.Snapshot? = null
    var selectionHandlerSnapshot: TogglingSelectionHandler.Snapshot? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For input such as {"cursorSnapshot":…, "extra":1, "gameSnapshot":…}, the names resolve to
      // 1, -1 and 0. "extra" is skipped, and the object still fails below because
      // selectionHandlerSnapshot never appeared.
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
          cursorSnapshot = cursorSnapshotAdapter.fromJson(reader)
          if (cursorSnapshot == null) {
            throw JsonDataException("Non-null value 'cursorSnapshot' was null at ${reader.path}")
          }
        }
        2 -> {
          // A null from the delegate means the JSON held an explicit null, which is rejected here
          // with the path of that value.
          selectionHandlerSnapshot = selectionHandlerSnapshotAdapter.fromJson(reader)
          if (selectionHandlerSnapshot == null) {
            throw JsonDataException(
                "Non-null value 'selectionHandlerSnapshot' was null at ${reader.path}")
          }
        }
      }
    }
    reader.endObject()
    // Only after endObject is it known which properties never appeared. The checks throw for the
    // first missing property, in this order.
    if (gameSnapshot == null) {
      throw JsonDataException("Required property 'gameSnapshot' missing at ${reader.path}")
    }
    if (cursorSnapshot == null) {
      throw JsonDataException("Required property 'cursorSnapshot' missing at ${reader.path}")
    }
    if (selectionHandlerSnapshot == null) {
      throw JsonDataException("Required property 'selectionHandlerSnapshot' missing at ${reader.path}")
    }
    return CrosswordSavedGame(
        gameSnapshot = gameSnapshot,
        cursorSnapshot = cursorSnapshot,
        selectionHandlerSnapshot = selectionHandlerSnapshot
    )
  }

  override fun toJson(writer: JsonWriter, value: CrosswordSavedGame?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written in the same order as the options list, though fromJson accepts them in any
    // order.
    writer.name("gameSnapshot")
    gameSnapshotAdapter.toJson(writer, value.gameSnapshot)
    writer.name("cursorSnapshot")
    cursorSnapshotAdapter.toJson(writer, value.cursorSnapshot)
    writer.name("selectionHandlerSnapshot")
    selectionHandlerSnapshotAdapter.toJson(writer, value.selectionHandlerSnapshot)
    writer.endObject()
  }
}
