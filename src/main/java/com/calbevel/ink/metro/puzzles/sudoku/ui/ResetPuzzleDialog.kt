/*
 * Confirms a sudoku reset. onCreate fetches the GameStateManager held by the activity,
 * onCreateDialog builds an alert that reports both buttons to this fragment, and onClick acts on
 * the positive choice.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import unnamed.CrosswordStringIds
import unnamed.StyleRes

/**
 * Asks before the sudoku is reset; only the positive button resets it.
 */
class ResetPuzzleDialog : DialogFragment(), DialogInterface.OnClickListener {
    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateDialog and before any
     * click.
     */
    private lateinit var gameStateManager: GameStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity-scoped manager the sudoku fragments share.
        gameStateManager = ViewModelProvider(requireActivity()).get(GameStateManager::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cancelable, so pressing back closes it without a reset.
        return AlertDialog.Builder(context, StyleRes.DialogTheme)
            .setTitle(getString(CrosswordStringIds.reset_puzzle_dialog_title))
            .setPositiveButton(getString(CrosswordStringIds.puzzle_sudoku_reset), this)
            .setNegativeButton(getString(CrosswordStringIds.cancel), this)
            .setCancelable(true)
            .create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The negative button arrives here too and does nothing; the alert closes itself either
        // way.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> gameStateManager.reset()
        }
    }
}
