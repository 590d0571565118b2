/*
 * Shows the Sudoku board and keeps it in step with the shared game state. Every Sudoku emitted by
 * gameStateManager.sudoku is bound to the grid view on the main thread, and taps on the grid are
 * sent back as cell selections. The tap listener is attached in onViewCreated, and the
 * subscription starts in onActivityCreated.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import unnamed.GridFragmentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GridFragment : BaseSudokuFragment<GridFragmentBinding>(GridFragmentBinding::inflate), SudokuGridView.Listener {

    @VisibleForTesting
    fun bindToView(sudoku: Sudoku) {
        // The safe calls turn an emission that arrives while no view exists into a no-op.
        binding?.gridView?.bind(sudoku)
    }

    private fun initDisposables() {
        disposables.add(
            gameStateManager.sudoku
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    bindToView(it)
                }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initDisposables()
    }

    override fun onTap(x: Int, y: Int) {
        // Grid coordinates from the view are passed through unchanged as the cell to select.
        gameStateManager.selectCell(x, y)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.gridView?.setListener(this)
    }
}
