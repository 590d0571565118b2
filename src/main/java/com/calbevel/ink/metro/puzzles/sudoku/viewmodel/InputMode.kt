/*
 * Input modes for cell entry; resumed games re-apply PENCIL mode.
 */
package com.calbevel.ink.metro.puzzles.sudoku.viewmodel

enum class InputMode { PEN, PENCIL }
