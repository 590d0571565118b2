/*
 * Asks the user to confirm revealing the puzzle and reports the answer to a GameActionRelay shared
 * at activity scope. onCreate fetches the relay before onCreateDialog builds the alert, whose
 * buttons call back into onClick. The positive button maps to revealPuzzle and the negative to
 * cancelRevealPuzzle. Touch-outside and framework cancel are both disabled, and a key listener
 * sends a back press through the same cancel call.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import unnamed.CrosswordStringIds
import unnamed.CrosswordStyleIds
import unnamed.GameActionRelay

class RevealPuzzleDialog
    : DialogFragment(),
        DialogInterface.OnClickListener {

    lateinit var checkAndRevealOptionsViewModel: GameActionRelay

    override fun onCreate( savedInstanceState:Bundle? ) {

        super.onCreate( savedInstanceState )

        // At activity scope the relay is the same instance anything else in the activity gets for
        // GameActionRelay.
        checkAndRevealOptionsViewModel = ViewModelProviders
                .of( requireActivity() )
                .get( GameActionRelay::class.java )

        // DialogFragment applies its own cancelable flag to the dialog it shows, so this is what
        // stops back and outside touches from cancelling it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder( context, CrosswordStyleIds.DialogTheme )
                .setTitle( getString( CrosswordStringIds.reveal_puzzle_dialog_title ))
                .setMessage( getString( CrosswordStringIds.reveal_puzzle_dialog_message ))
                .setPositiveButton( getString( CrosswordStringIds.reveal_puzzle_cta ), this)
                .setNegativeButton( getString( CrosswordStringIds.cancel ), this)
                .setCancelable( false )
                .create()
                .apply {
                    setCanceledOnTouchOutside( false )
                    setBackPressHandler( this )
                }
    }

    private fun setBackPressHandler( dialog:Dialog ) {

        // Because the dialog cannot be cancelled, back would otherwise do nothing. This listener
        // gives back the cancel meaning.
        dialog.setOnKeyListener { _, keyCode, event -> onKey( keyCode, event ) }
    }

    override fun onClick( dialog:DialogInterface, which:Int ) {

        // Any other button code is ignored, and AlertDialog dismisses itself after either button.
        when( which ) {
            DialogInterface.BUTTON_POSITIVE -> { checkAndRevealOptionsViewModel.revealPuzzle() }
            DialogInterface.BUTTON_NEGATIVE -> { checkAndRevealOptionsViewModel.cancelRevealPuzzle() }
        }
    }

    /**
     * Treats a released back key like the cancel button.
     */

    private fun onKey( keyCode:Int, event:KeyEvent ): Boolean {

        // Only the release is handled, so one back press reports a single cancel. The down event
        // returns false and passes on.
        if (event.action == KeyEvent.ACTION_UP) when( keyCode ) {
            KeyEvent.KEYCODE_BACK -> {
                checkAndRevealOptionsViewModel.cancelRevealPuzzle()
                dismiss()
                return true
            }
        }
        return false
    }

}
