/*
 * Shows the dialog for a solved game, with the time taken and two buttons. onCreate fetches two
 * activity-scoped view models. onCreateView builds the binding and sets up the window and the back
 * key. onViewCreated wires the buttons and subscribes once to the game duration to fill in the
 * message. The dismiss button and a back key release close the dialog and ask the relay to show
 * the solution; the other button finishes the activity.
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
import com.calbevel.ink.metro.puzzles.common.model.Duration
import io.reactivex.schedulers.Schedulers
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.ControlsViewModel
import unnamed.GameActionRelay
import unnamed.GameSolvedDialogBinding
import unnamed.R
import io.reactivex.android.schedulers.AndroidSchedulers

class GameSolvedDialog : GameInterruptDialogFragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so destroyed views are not kept after
     * the view goes away.
     */
    private var binding: GameSolvedDialogBinding? = null
    private lateinit var checkAndRevealOptionsViewModel: GameActionRelay
    private lateinit var controlsViewModel: ControlsViewModel

    /**
     * The !! throws a NullPointerException outside the view lifetime, so only call this while a
     * view exists.
     */
    fun getBinding(): GameSolvedDialogBinding = binding!!

    private fun initDialog(dialog: Dialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
    }

    private fun initDisposables() {
        // Only the first duration emitted is used, so the message is set once for each view
        // creation.
        getDisposables().add(
            controlsViewModel.gameDurationObservable
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateDuration)
        )
    }

    private fun updateDuration(duration: Duration) {
        getBinding().gameSolvedMessage.text = getString(R.string.game_solved_message, duration)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.solvedDialogDismiss -> {
                dismiss()
                // Dismisses before asking for the solution; the back key handler makes the same
                // two calls in the opposite order.
                checkAndRevealOptionsViewModel.showSolution()
            }
            R.id.solvedDialogPlayAnother -> activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both models come from the activity's store, so this dialog shares their instances with
        // anything else that asks the same activity.
        checkAndRevealOptionsViewModel =
                ViewModelProviders.of(requireActivity()).get(GameActionRelay::class.java)
        controlsViewModel =
                ViewModelProviders.of(requireActivity()).get(ControlsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GameSolvedDialogBinding.inflate(inflater, container, false)
        // When dialog is null, neither the window setup nor the back key handler is installed.
        dialog?.let(::initDialog)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getBinding()) {
            solvedDialogDismiss.setOnClickListener(this@GameSolvedDialog)
            solvedDialogPlayAnother.setOnClickListener(this@GameSolvedDialog)
        }
        // This depends on controlsViewModel, which onCreate has already set.
        initDisposables()
    }

    private fun setBackPressHandler(dialog: Dialog) {
        // Releasing the back key shows the solution and closes the dialog
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                checkAndRevealOptionsViewModel.showSolution()
                dismiss()
                true
            } else {
                // Key-down events and other keys return false, so the default handling still runs.
                false
            }
        }
    }
}
