/*
 * Shows the pause screen of a Sudoku game as a dialog and resumes play when the player leaves it.
 * The view binding exists only between onCreateView and onDestroyView. The GameStateManager is
 * fetched from the activity's ViewModel scope in onActivityCreated, so it is the same instance the
 * activity's other fragments get from that scope. Both exits, the resume button and a released
 * Back key, call resume and dismiss the dialog.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.ui.GameInterruptDialogFragment
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import unnamed.GamePausedBinding
import unnamed.IdRes3

class GamePausedDialog : GameInterruptDialogFragment(), View.OnClickListener {

    private var _binding: GamePausedBinding? = null
    /**
     * Non-null accessor over _binding; reading it before onCreateView or after onDestroyView
     * throws, because the !! fails on null.
     */
    private val binding get() = _binding!!

    private lateinit var gameStateManager: GameStateManager

    private fun initDialog(dialog: Dialog) {
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Tapping outside neither dismisses the dialog nor skips the resume call.
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
    }

    private fun setBackPressHandler(dialog: Dialog) {
        dialog.setOnKeyListener { di, i, event -> handleBackKey(di, i, event) }
    }

    // Back resumes the game and closes the dialog.
    private fun handleBackKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        // Acting only on key release and returning true there consumes Back, so the dialog's own
        // back handling does not also run; the key-down event returns false.
        if (event.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            gameStateManager.resume()
            dismiss()
            return true
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        gameStateManager = ViewModelProviders.of(requireActivity()).get(GameStateManager::class.java)
        binding.resumeButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Clicks from any view whose id is not IdRes3.gameResume are ignored.
        if (view.id == IdRes3.gameResume) {
            dismiss()
            gameStateManager.resume()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = GamePausedBinding.inflate(inflater, container, false)
        // dialog is null when the fragment is not shown as a dialog, and then no window styling or
        // key handling is installed.
        dialog?.let(::initDialog)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding getter throws after this point.
        _binding = null
    }

}
