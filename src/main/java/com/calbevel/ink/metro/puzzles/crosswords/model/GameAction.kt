package com.calbevel.ink.metro.puzzles.crosswords.model

/**
 * What the player asked for from a menu or dialog, relayed to the game screen.
 */
enum class GameAction {
    CHECK_PUZZLE,
    CHECK_WORD,
    CLEAR_PUZZLE,
    CLEAR_WORD,
    REVEAL_LETTER,
    REVEAL_WORD,
    REVEAL_PUZZLE,
    CONFIRM_REVEAL_PUZZLE,
    CANCEL_REVEAL_PUZZLE,
    SHOW_ERROR,
    CANCEL_SHOW_ERROR,
    SHOW_SOLUTION,
    START_OVER,
    RESTART_GAME,
    HIDE_SPECIAL_INSTRUCTION
}
