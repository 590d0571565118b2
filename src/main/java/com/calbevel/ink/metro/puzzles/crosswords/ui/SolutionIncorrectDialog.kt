/*
 * Tells the user the solution is not correct yet and offers to show incorrect answers, reporting
 * the choice to the activity-scoped GameActionRelay. onCreate fetches the relay before
 * onCreateDialog builds the alert. The positive button calls showError and the negative calls
 * cancelShowError. Cancel by back or by outside touch is disabled, and, unlike the reveal dialog,
 * no key listener is attached here.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import unnamed.CrosswordStringIds
import unnamed.CrosswordStyleIds
import unnamed.GameActionRelay

class SolutionIncorrectDialog
    : GameInterruptDialogFragment(),
        DialogInterface.OnClickListener {

    lateinit var checkAndRevealOptionsViewModel: GameActionRelay

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate( savedInstanceState )

        checkAndRevealOptionsViewModel = ViewModelProviders
                .of( requireActivity() )
                .get( GameActionRelay::class.java )

        // Keeps back and outside touches from cancelling the dialog, since DialogFragment applies
        // this flag over the builder's.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder( context, CrosswordStyleIds.DialogTheme_LongText_Neutral )
                .setTitle( getString( CrosswordStringIds.game_incomplete_dialog_title ))
                .setMessage( getString( CrosswordStringIds.game_incomplete_dialog_message ))
                .setPositiveButton( getString( CrosswordStringIds.show_incorrect_answers ), this)
                .setNegativeButton( getString( CrosswordStringIds.ill_figure_it_out ), this)
                .setCancelable( false )
                .create()
                .apply {
                    setCanceledOnTouchOutside( false )
                }
    }

    override fun onClick( dialog:DialogInterface, which:Int ) {

        // The two checks are independent, so any other button code matches neither and reports
        // nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) { checkAndRevealOptionsViewModel.showError() }
        if (which == DialogInterface.BUTTON_NEGATIVE) { checkAndRevealOptionsViewModel.cancelShowError() }
    }
}
