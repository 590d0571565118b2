/*
 * Hosts the crossword grid screen and keeps the grid, the clue list and the game options in step
 * through three view models scoped to the activity. Subscriptions are opened in onCreate, before
 * any view exists, and each one delivers on the main thread. A clue chosen in the clue list
 * selects it on the grid, and a cell group selected on the grid selects its clue. Taps and zoom
 * changes from the grid view go back to the grid and controls view models. The crossword and an
 * optional id come from the arguments that newInstance writes.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource

import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory
import unnamed.ControlsViewModel
import unnamed.ControlsViewModelFactory
import unnamed.FeedbackPopup
import unnamed.FragmentCrosswordBinding
import unnamed.GridViewModel
import unnamed.GridViewModelFactory
import unnamed.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CrosswordFragment2 : BaseBindingFragment<FragmentCrosswordBinding>(
        { inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean ->
            FragmentCrosswordBinding.inflate(inflater, container, attachToParent)
        }
), EventSource, GestureListener {

    // Read lazily on first use, which is in onCreate through the grid factory; a missing crossword
    // argument makes checkNotNull throw IllegalStateException.
    private val crossword by lazy { checkNotNull(argumentBundle.getParcelable<Crossword>("ARGUMENT_CROSSWORD")) }
    // A value of -1 means no id was supplied, and onViewCreated then skips passing the id to the
    // view models.
    private val crosswordId by lazy { argumentBundle.getInt("ARGUMENT_CROSSWORD_ID", -1) }
    private val argumentBundle by lazy { requireArguments() }

    private lateinit var controlsViewModel: ControlsViewModel
    private lateinit var cluesViewModel: CluesViewModel
    private lateinit var gridViewModel: GridViewModel

    private lateinit var feedbackPopup: FeedbackPopup

    // Called from onCreate, so these streams can emit while there is no view yet, which is why the
    // handlers reach the grid view only through safe calls.
    private fun initDisposables() {
        disposables.add(
                cluesViewModel.observeClueUpdates(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ clue -> handleClueUpdate(clue) })
        )

        disposables.add(
                gridViewModel.observeCrossword()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ crossword -> bindToView(crossword) })
        )

        disposables.add(
                gridViewModel.observeGameEvents()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ game -> handleGameEvent(game) })
        )

        disposables.add(
                gridViewModel.observeSelectedCellGroup()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ cellGroup -> updateClue(cellGroup) })
        )

        disposables.add(
                controlsViewModel.observeOptions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ options -> handleOptionsUpdate(options) })
        )
    }

    // Grid selection drives the clue list: the selected group's clue is passed to the clues view
    // model, then the grid is redrawn.
    private fun updateClue(cellGroup: Crossword.CellGroup) {
        cluesViewModel.selectClue(this, cellGroup.clue)
        binding?.crosswordGridView?.refresh()
    }

    private fun handleOptionsUpdate(options: GameOptions) {
        binding?.crosswordGridView?.applyOptions(options)
    }

    override fun onZoomModeChanged(mode: ZoomMode) {
        controlsViewModel.setZoomMode(mode)
    }

    // Only Checked gives feedback, and any other event is ignored; if the fragment is detached,
    // context is null and an empty message is shown.
    private fun handleGameEvent(event: GameEvent) {
        when (event) {
            is GameEvent.Checked -> {
                feedbackPopup.showMessage(context?.getString(R.string.all_good_keep_going) ?: "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each provider is scoped to the activity, so a factory is used only when that activity
        // has no instance yet; later fragments reuse the existing view model.
        val cluesViewModelFactory = CluesViewModelFactory(inject())
        cluesViewModel = ViewModelProviders.of(requireActivity(), cluesViewModelFactory)[CluesViewModel::class.java]

        val controlsViewModelFactory = ControlsViewModelFactory(inject())
        controlsViewModel = ViewModelProviders.of(requireActivity(), controlsViewModelFactory)[ControlsViewModel::class.java]

        // The grid view model is shared with CrosswordKeyInputFragment, so whichever fragment
        // creates it first supplies the crossword.
        val crosswordViewModelFactory = GridViewModelFactory(crossword, inject())
        gridViewModel = ViewModelProviders.of(requireActivity(), crosswordViewModelFactory)[GridViewModel::class.java]
        initDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null saved state means a fresh start rather than a restore, and that is passed on so
        // the view model can tell the two apart.
        gridViewModel.initCrossword(crossword, savedInstanceState == null)

        if (crosswordId != -1 && savedInstanceState == null) {
            gridViewModel.setCrosswordId(crosswordId)
            cluesViewModel.setCrosswordId(crosswordId)
        }

        // Created here because it needs the grid view; onStop dismisses it, which relies on the
        // view having been created first.
        feedbackPopup = FeedbackPopup(requireContext(), binding.crosswordGridView)
        binding.crosswordGridView.gestureListener = this

        // Binds the argument crossword at once; later emissions from observeCrossword bind again
        // through the same method.
        bindToView(crossword)
    }

    // The reverse path: a clue chosen in the clue list selects its cells on the grid.
    private fun handleClueUpdate(clue: Crossword.Clue) {
        gridViewModel.selectClue(clue)
        binding?.crosswordGridView?.refresh()
    }

    private fun bindToView(crossword: Crossword) {
        binding?.crosswordGridView?.bindCrossword(crossword)
    }

    override fun onTap(cx: Int, cy: Int) {
        gridViewModel.selectCell(cx, cy)
    }

    override fun onStop() {
        super.onStop()
        feedbackPopup.dismiss()
    }

    companion object {
        /**
         * The keys written here must match the ones the lazy properties read.
         */
        fun newInstance(crossword: Crossword, crosswordId: Int): CrosswordFragment2 {
            val args = Bundle()
            args.putParcelable("ARGUMENT_CROSSWORD", crossword)
            args.putInt("ARGUMENT_CROSSWORD_ID", crosswordId)
            val fragment = CrosswordFragment2()
            fragment.arguments = args
            return fragment
        }
    }

}
