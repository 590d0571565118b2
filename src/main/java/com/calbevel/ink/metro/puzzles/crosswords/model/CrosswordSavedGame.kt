/*
 * One saved crossword play: game, cursor and selection snapshots, each of which may be null.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CrosswordSavedGame(
  val gameSnapshot: CrosswordGame.Snapshot?,
  val cursorSnapshot: WrapAroundCursor.Snapshot?,
  val selectionHandlerSnapshot: TogglingSelectionHandler.Snapshot?
)
