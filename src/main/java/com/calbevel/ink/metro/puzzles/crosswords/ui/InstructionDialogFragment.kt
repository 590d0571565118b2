/*
 * Shows an instruction message in a dialog that can close only through its OK button or the back
 * key. Both paths run the same step, which either restarts or resumes the game through an
 * activity-scoped view model and then dismisses the dialog. The message and the restart choice
 * come from arguments written by newInstance.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import unnamed.GameActionViewModel
import unnamed.R

class InstructionDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

    private val argumentsBundle by lazy { requireArguments() }
    private val instructionText by lazy { argumentsBundle.getString("ARGUMENT_INSTRUCTION") }
    /**
     * Defaults to false when absent, so dismissing then resumes the game.
     */
    private val restartGameOnDismiss by lazy { argumentsBundle.getBoolean("ARGUMENT_RESTART_GAME_ON_DISMISS") }

    private lateinit var gameActionViewModel: GameActionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameActionViewModel = ViewModelProviders.of(requireActivity())[GameActionViewModel::class.java]
        // Together with the builder and touch-outside settings, this blocks ordinary cancelling,
        // so the game is never left without a restart or resume call.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context, R.style.DialogTheme_Neutral)
                .setTitle(R.string.note)
                .setMessage(instructionText)
                .setPositiveButton(getString(R.string.ok), this)
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    // Needed because the dialog is not cancelable, so back would otherwise do
                    // nothing.
                    setBackPressHandler(this)
                }
    }

    private fun setBackPressHandler(dialog: Dialog) {
        // Acts only on ACTION_UP, so one back press runs the action once; returning true consumes
        // the key so it does not reach other handlers.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                onDismissAction()
                dismiss()
                true
            } else false
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        onDismissAction()
        dismiss()
    }

    private fun onDismissAction() {
        // A true flag restarts the game; otherwise the game that was in progress is resumed.
        if (restartGameOnDismiss) {
            gameActionViewModel.restartGame()
        } else {
            gameActionViewModel.resumeGame()
        }
    }

    companion object {

        fun newInstance(text: String, restartGameOnDismiss: Boolean): InstructionDialogFragment {
            val args = Bundle()
            args.putString("ARGUMENT_INSTRUCTION", text)
            args.putBoolean("ARGUMENT_RESTART_GAME_ON_DISMISS", restartGameOnDismiss)

            val fragment = InstructionDialogFragment()
            fragment.arguments = args
            return fragment
        }

    }

}
