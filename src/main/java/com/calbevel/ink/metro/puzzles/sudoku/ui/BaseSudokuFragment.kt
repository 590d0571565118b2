/*
 * Base class for sudoku fragments that inflate a view binding through ContainerFragment and share
 * one GameStateManager.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerFragment
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager

abstract class BaseSudokuFragment<VB : ViewBinding>(
    bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB
) : ContainerFragment<VB>(bindingInflater) {

    /**
     * This is assigned only in onActivityCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameStateManager: GameStateManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the ViewModel to the activity gives every sudoku fragment in that activity the
        // same GameStateManager instance.
        gameStateManager = ViewModelProviders.of(requireActivity()).get(GameStateManager::class.java)
    }
}
