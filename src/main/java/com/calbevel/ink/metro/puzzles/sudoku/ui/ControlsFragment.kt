/*
 * Hosts ControlsView and links it with the shared GameStateManager in both directions. Once the
 * activity exists, it registers itself as the view's listener and subscribes to three manager
 * streams: elapsed time, game state, and the sudoku's input mode. Each stream is subscribed on the
 * io scheduler, delivered on the main thread and bound to the fragment's view. Taps in the view
 * come back through the Listener methods, which forward to GameStateManager or open the reset
 * dialog.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode
import io.reactivex.schedulers.Schedulers
import unnamed.ControlsFragmentBinding
import com.calbevel.ink.metro.puzzles.common.ui.DialogFragmentPresenter as DialogPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.bindToView

class ControlsFragment : BaseSudokuFragment<ControlsFragmentBinding>(
    { inflater, parent, attachToParent -> ControlsFragmentBinding.inflate(inflater, parent, attachToParent) }
), ControlsView.Listener {

    private lateinit var dialogPresenter: DialogPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view's lateinit listener must be set before any control is tapped, and this is where
        // it is set.
        binding?.controls?.listener = this
        dialogPresenter = DialogPresenter(requireActivity())

        // The three subscriptions are collected in disposables so they can be released together as
        // one group.
        disposables.addAll(
            gameStateManager.gameDurationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe { duration -> binding?.controls?.binding?.duration?.text = duration.format() },
            gameStateManager.gameStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe(::handleGameState),
            gameStateManager.sudoku
                .map { it.inputMode }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe { mode -> binding?.controls?.setPencilMode(mode == InputMode.PENCIL) }
        )
    }

    // Keeps the play/pause control in step with state changes that come from outside this view,
    // since ControlsView also flips the control itself on each tap.
    private fun handleGameState(state: GameState) {
        binding?.controls?.binding?.playPause?.let {
            when (state) {
                GameState.STARTED, GameState.RESUMED -> it.showPlaying()
                GameState.STOPPED, GameState.PAUSED -> it.showPaused()
            }
        }
    }

    override fun onClickPause() {
        gameStateManager.pause()
    }

    override fun onClickPlay() {
        gameStateManager.resume()
    }

    override fun onClickReset() {
        // Nothing is reset here. This only requests a new ResetPuzzleDialog through showIfResumed,
        // using a fresh transaction on the activity's fragment manager.
        dialogPresenter.showIfResumed(requireActivity().supportFragmentManager.beginTransaction(), ResetPuzzleDialog())
    }

    // checked is the toggle's value after ControlsView has already flipped it.
    override fun onPencilMode(checked: Boolean) {
        gameStateManager.setPencilMode(checked)
    }

}
