/*
 * Lists the four lifecycle states a game can be in.
 */
package com.calbevel.ink.metro.puzzles.common.model

enum class GameState {
    STARTED, PAUSED, RESUMED, STOPPED
}
