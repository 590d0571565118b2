/*
 * Creates the `GameStateManager` for ViewModelProvider, taking the repository, service, sudoku
 * executor and game from `scopedContainer`. Each created instance gets a new RxTimer and the fixed
 * `id`, and the result is cast unchecked to whatever class was requested.
 */
package com.calbevel.ink.metro.puzzles.sudoku.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevel.ink.metro.puzzles.common.model.RxTimer
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

class GameStateManagerFactory(private val scopedContainer: ScopedContainer, private val id: Int) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GameStateManager(
            scopedContainer.repository,
            scopedContainer.service,
            scopedContainer.sudokuExecutor,
            RxTimer(),
            scopedContainer.crosswordGame,
            id
        ) as T
}
