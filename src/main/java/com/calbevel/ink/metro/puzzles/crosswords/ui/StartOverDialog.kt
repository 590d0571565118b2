/*
 * Asks whether to start the puzzle over and calls startOver on the activity-scoped
 * GameActionRelay, but only for the positive button. onCreate fetches the relay before
 * onCreateDialog builds the alert. Unlike the other confirmation dialogs, this one stays
 * cancelable, and cancelling or pressing the negative button reports nothing.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import unnamed.CrosswordStringIds
import unnamed.CrosswordStyleIds
import unnamed.GameActionRelay

class StartOverDialog
    : DialogFragment(),
        DialogInterface.OnClickListener {

    lateinit var checkAndRevealOptionsViewModel: GameActionRelay

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate( savedInstanceState )

        checkAndRevealOptionsViewModel = ViewModelProviders
                .of( requireActivity() )
                .get( GameActionRelay::class.java )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder( context, CrosswordStyleIds.DialogTheme )
                .setTitle( getString( CrosswordStringIds.start_over_dialog_title ))
                .setMessage( getString( CrosswordStringIds.start_over_dialog_message ))
                .setPositiveButton( getString( CrosswordStringIds.start_over ), this)
                .setNegativeButton( getString( CrosswordStringIds.cancel ), this)
                .setCancelable( true )
                .create()
    }

    override fun onClick( dialog:DialogInterface?, which:Int ) {

        // Only the positive button reports. A negative tap just closes the dialog through
        // AlertDialog's default dismissal.
        if (which == DialogInterface.BUTTON_POSITIVE) { checkAndRevealOptionsViewModel.startOver() }
    }
}
