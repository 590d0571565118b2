/*
 * Lists sudoku difficulty levels, each printing as its lowercase label through toString.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

enum class Difficulty(val text: String) {
    GENTLE("gentle"),
    EASY("easy"),
    INTERMEDIATE("intermediate"),
    EXPERT("expert"),
    DIABOLICAL("diabolical");

    override fun toString(): String {
        return text
    }
}
