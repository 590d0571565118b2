/*
 * Converts GameMetadata to and from a JSON object with five required properties, and hands each
 * property to the Moshi adapter for its type. Reading walks the object's names once and sends each
 * known name to its adapter by its position in the options list. Unknown names are skipped, and
 * the object is built only after all five properties were seen. Writing emits the same five names
 * in a fixed order.
 */
package com.calbevel.ink.metro.puzzles.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GameMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<GameMetadata>() {
  /**
   * The order here fixes the index that selectName returns, so the when branches in fromJson must
   * follow it. Adding a property means adding both a name here and a matching branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration",
      "gameState",
      "endGameResult",
      "gameOptions",
      "wasRestored")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  private val gameStateAdapter: JsonAdapter<GameState> = moshi.adapter(GameState::class.java,
      emptySet(), "gameState")

  private val endGameResultAdapter: JsonAdapter<EndGameResult> =
      moshi.adapter(EndGameResult::class.java, emptySet(), "endGameResult")

  private val gameOptionsAdapter: JsonAdapter<GameOptions> = moshi.adapter(GameOptions::class.java,
      emptySet(), "gameOptions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "wasRestored")

  override fun toString(): String = "GeneratedJsonAdapter(GameMetadata)"

  override fun fromJson(reader: JsonReader): GameMetadata {
    var duration: Duration? = null
    var gameState: GameState? = null
    var endGameResult: EndGameResult? = null
    var gameOptions: GameOptions? = null
    var wasRestored: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the option index, so "gameState" gives 1. Any other name gives -1 without
      // consuming the name, which is why the unknown branch must call skipName before skipValue.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If a name appears twice, the later value replaces the earlier one. An explicit JSON
          // null fails here at once, while an absent property fails only after the whole object
          // has been read.
          duration = durationAdapter.fromJson(reader)
          if (duration == null) {
            throw JsonDataException("Non-null value 'duration' was null at ${reader.path}")
          }
        }
        1 -> {
          gameState = gameStateAdapter.fromJson(reader)
          if (gameState == null) {
            throw JsonDataException("Non-null value 'gameState' was null at ${reader.path}")
          }
        }
        2 -> {
          endGameResult = endGameResultAdapter.fromJson(reader)
          if (endGameResult == null) {
            throw JsonDataException("Non-null value 'endGameResult' was null at ${reader.path}")
          }
        }
        3 -> {
          gameOptions = gameOptionsAdapter.fromJson(reader)
          if (gameOptions == null) {
            throw JsonDataException("Non-null value 'gameOptions' was null at ${reader.path}")
          }
        }
        4 -> {
          wasRestored = booleanAdapter.fromJson(reader)
          if (wasRestored == null) {
            throw JsonDataException("Non-null value 'wasRestored' was null at ${reader.path}")
          }
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so the reported path points past the object rather than at
    // a field. They also narrow the locals to non-null types for the constructor call.
    if (duration == null) {
      throw JsonDataException("Required property 'duration' missing at ${reader.path}")
    }
    if (gameState == null) {
      throw JsonDataException("Required property 'gameState' missing at ${reader.path}")
    }
    if (endGameResult == null) {
      throw JsonDataException("Required property 'endGameResult' missing at ${reader.path}")
    }
    if (gameOptions == null) {
      throw JsonDataException("Required property 'gameOptions' missing at ${reader.path}")
    }
    if (wasRestored == null) {
      throw JsonDataException("Required property 'wasRestored' missing at ${reader.path}")
    }
    return GameMetadata(
        duration = duration,
        gameState = gameState,
        endGameResult = endGameResult,
        gameOptions = gameOptions,
        wasRestored = wasRestored
    )
  }

  override fun toJson(writer: JsonWriter, value: GameMetadata?) {
    // A null value is rejected rather than written as JSON null; callers that need null output go
    // through nullSafe, as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    durationAdapter.toJson(writer, value.duration)
    writer.name("gameState")
    gameStateAdapter.toJson(writer, value.gameState)
    writer.name("endGameResult")
    endGameResultAdapter.toJson(writer, value.endGameResult)
    writer.name("gameOptions")
    gameOptionsAdapter.toJson(writer, value.gameOptions)
    writer.name("wasRestored")
    booleanAdapter.toJson(writer, value.wasRestored)
    writer.endObject()
  }
}
