/*
 * Shows the solved-game dialog with the time taken and lets the player either see the game summary
 * or finish the activity. GameStateManager comes from the activity's ViewModel scope in onCreate,
 * before any view exists. onViewCreated then wires both buttons and starts a one-shot read of the
 * game duration, which fills the message text on the main thread. The Back key only dismisses the
 * dialog and asks for no summary.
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
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.crosswords.ui.GameInterruptDialogFragment
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import unnamed.CrosswordStringIds
import unnamed.GameSolvedBinding
import unnamed.IdRes3
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GameSolvedDialog : GameInterruptDialogFragment(), View.OnClickListener {

    private var _binding: GameSolvedBinding? = null
    private val binding get() = _binding!!

    private lateinit var gameStateManager: GameStateManager

    private fun initDialog(dialog: Dialog) {
        // The transparent background lets the layout's own background show instead of the
        // window's.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touches outside the dialog do not close it, so it closes through one of the buttons or
        // Back.
        dialog.setCanceledOnTouchOutside(false)

        setBackPressHandler(dialog)
    }

    private fun initDisposables() {
        // firstOrError keeps only the first emitted duration and errors if the source completes
        // without one. Work is subscribed on the io scheduler and delivered on the main thread,
        // because updateDuration writes to a view. The resulting disposable is handed to
        // getDisposables().
        getDisposables().add(
            gameStateManager.gameDurationObservable
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateDuration(it)
                }
        )
    }

    private fun setBackPressHandler(dialog: Dialog) {
        dialog.setOnKeyListener { di, i, event -> handleBackKey(di, i, event) }
    }

    private fun handleBackKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        // Consumes the released Back key and dismisses; unlike the dismiss button, it does not
        // call showGameSummery.
        if (event.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return false
    }

    @VisibleForTesting
    fun updateDuration(duration: Duration) {
        // The Duration is passed as the format argument of game_solved_message, so its rendering
        // depends on that string's placeholder.
        binding.messageText.text =
            getString(CrosswordStringIds.game_solved_message, duration)

    }

    override fun onClick(view: View) {
        when (view.id) {
            IdRes3.solvedDialogDismiss -> {
                dismiss()
                gameStateManager.showGameSummery()
            }
            IdRes3.solvedDialogPlayAnother -> {
                // Finishes the host activity; if the fragment is detached, activity is null and
                // the tap does nothing.
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Fetched in onCreate so the handlers wired later in onViewCreated can use it.
        gameStateManager = ViewModelProviders.of(activity).get(GameStateManager::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GameSolvedBinding.inflate(inflater, container, false)
        dialog?.let(::initDialog)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dismissButton.setOnClickListener(this)
        binding.playAnotherButton.setOnClickListener(this)

        // Started only after the binding exists, since the result writes into binding.messageText.
        initDisposables()
    }
}
