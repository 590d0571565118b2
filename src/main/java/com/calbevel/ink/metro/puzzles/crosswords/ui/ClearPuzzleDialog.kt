/*
 * Asks the player to confirm clearing the whole puzzle and, on the positive button, calls
 * clearPuzzle on the CrosswordActionsViewModel scoped to the activity, the same instance
 * ClearOptionsDialog uses.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import unnamed.CrosswordActionsViewModel
import unnamed.CrosswordStringIds
import unnamed.StyleRes

class ClearPuzzleDialog : DialogFragment(), DialogInterface.OnClickListener {
    private lateinit var clearOptionsViewModel: CrosswordActionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearOptionsViewModel = ViewModelProvider(requireActivity()).get(
            CrosswordActionsViewModel::class.java
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Building the alert in onCreateDialog lets DialogFragment own it and recreate it with the
        // fragment.
        return AlertDialog.Builder(context, StyleRes.DialogTheme)
            .setTitle(getString(CrosswordStringIds.clear_puzzle_dialog_title))
            .setMessage(getString(CrosswordStringIds.clear_puzzle_dialog_message))
            .setPositiveButton(getString(CrosswordStringIds.clear_puzzle), this)
            .setNegativeButton(getString(CrosswordStringIds.cancel), this)
            .setCancelable(true)
            .create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button acts; the cancel button, back press or a tap outside just close
        // the dialog without clearing anything.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> clearOptionsViewModel.clearPuzzle()
        }
    }
}
