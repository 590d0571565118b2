/*
 * Shows an instruction text with a single OK button. On closing, it either restarts the game or
 * hides the instruction through the activity-scoped GameActionsViewModel. newInstance writes the
 * text and a restart flag into the arguments, and lazy properties read them back on first use,
 * which has to come after the arguments are attached. The OK button and a released back key both
 * go through onDismissAction and then dismiss, so the two exits behave the same.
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
import unnamed.GameActionsViewModel

internal class SpecialInstructionDialog
    : DialogFragment(),
        DialogInterface.OnClickListener {

    companion object {

        private fun SpecialInstructionDialog.requireDialogArguments()
                = requireArguments()

        /**
         * This can be null when the arguments lack the key, and the value flows straight into
         * setMessage.
         */
        private fun SpecialInstructionDialog.readInstruction()
                = argumentsBundle.getString( "ARGUMENT_INSTRUCTION" )

        /**
         * A missing flag reads as false, which means the instruction is hidden rather than the
         * game restarted.
         */
        private fun SpecialInstructionDialog.readRestartOnDismiss()
                = argumentsBundle.getBoolean( "ARGUMENT_RESTART_GAME_ON_DISMISS" )

        fun newInstance(
                instruction:String,
                restartGameOnDismiss:Boolean
        ) = SpecialInstructionDialog().apply {
            arguments = Bundle().apply {
                putString( "ARGUMENT_INSTRUCTION", instruction )
                putBoolean( "ARGUMENT_RESTART_GAME_ON_DISMISS", restartGameOnDismiss )
            }
        }
    }

    // Lazy, so requireArguments runs only on first access. It throws if no arguments were set.
    private val argumentsBundle by lazy { requireDialogArguments() }
    val instructionText by lazy { readInstruction() }
    val restartOnDismiss by lazy { readRestartOnDismiss() }

    lateinit var gameActionViewModel: GameActionsViewModel

    override fun onCreate( savedInstanceState: Bundle? ) {

        super.onCreate( savedInstanceState )

        gameActionViewModel = ViewModelProviders
                .of( requireActivity() )
                .get( GameActionsViewModel::class.java )

        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder( context, CrosswordStyleIds.DialogTheme_Neutral )
                .setTitle( CrosswordStringIds.note )
                .setMessage( instructionText )
                .setPositiveButton( getString( CrosswordStringIds.ok ), this)
                .setCancelable( false )
                .create()
                .apply {
                    setCanceledOnTouchOutside( false )
                    setBackPressHandler( this )
                }
    }

    private fun setBackPressHandler( dialog:Dialog ) {

        dialog.setOnKeyListener { _, keyCode, event -> onKey( keyCode, event ) }
    }

    fun onDismissAction() {

        // Covers both Boolean values: true restarts the game, and false only hides the
        // instruction.
        when( restartOnDismiss ) {
            true -> gameActionViewModel.restartGame()
            false -> gameActionViewModel.hideSpecialInstruction()
        }
    }

    override fun onClick( dialog:DialogInterface, which:Int ) {

        onDismissAction()
        dismiss()
    }

    /**
     * Treats a released back key like the confirm button.
     */

    private fun onKey( keyCode:Int, event:KeyEvent ): Boolean {

        // Acting on release makes one back press call onDismissAction once. Returning true stops
        // the dialog's default back handling.
        if (event.action == KeyEvent.ACTION_UP) when( keyCode ) {
            KeyEvent.KEYCODE_BACK -> {
                onDismissAction()
                dismiss()
                return true
            }
        }
        return false
    }
}
