/*
 * Shows a pause dialog whose only ways out resume the game. Both the resume button and the back
 * key dismiss the dialog and call resumeGame on a ControlsViewModel shared with the host activity.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.ControlsViewModel
import unnamed.GamePausedBinding
import unnamed.ViewIds

class GamePausedDialog : GameInterruptDialogFragment(), View.OnClickListener {

    /**
     * Cleared in onDestroyView, so the binding getter throws if it is read outside the view's
     * lifetime.
     */
    private var _binding: GamePausedBinding? = null

    private val binding: GamePausedBinding
        get() = _binding!!

    private lateinit var controlsViewModel: ControlsViewModel

    private fun initDialog(dialog: Dialog) {
        val window = dialog.window
        // The transparent window background lets the layout's own shape show. Because outside taps
        // don't cancel the dialog, the pause ends only through resumeGame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
    }

    override fun onClick(view: View) {
        when(view.id) {
            ViewIds.gameResume -> {
                dismiss()
                controlsViewModel.resumeGame()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Scoped to the activity, so this is the same ControlsViewModel instance the activity's
        // other fragments get.
        controlsViewModel = ViewModelProviders.of(activity).get(ControlsViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = GamePausedBinding.inflate(inflater, container, false)
        // When there is no dialog, the window styling and back-key handling are skipped.
        dialog?.let {
            initDialog(it)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.resumeButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setBackPressHandler(dialog: Dialog) {
        // Resume the game when the back key is released
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                controlsViewModel.resumeGame()
                dismiss()
                // Consuming the release stops the dialog's default back handling from also
                // running.
                true
            } else {
                false
            }
        }
    }
}
