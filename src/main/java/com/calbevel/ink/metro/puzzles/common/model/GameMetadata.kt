/*
 * Bundles a game's duration, state, end result, options and restore flag; Moshi generates its JSON
 * adapter from the annotation.
 */
package com.calbevel.ink.metro.puzzles.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameMetadata(var duration: Duration,
                        var gameState: GameState,
                        var endGameResult: EndGameResult,
                        var gameOptions: GameOptions,
                        var wasRestored: Boolean)
