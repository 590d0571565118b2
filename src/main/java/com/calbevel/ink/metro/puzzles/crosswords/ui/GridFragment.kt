/*
 * Hosts the crossword grid view and connects it to three activity-scoped view models. The
 * crossword and an optional saved-game id are read lazily from the arguments that newInstance
 * sets. onCreate builds the view models and subscribes to their streams. Clue events, clue
 * changes, group events, cell groups and option changes are delivered on the main thread to the
 * grid view or the feedback popup. Going the other way, taps and zoom changes from the grid view
 * are sent back to the view models through the GestureListener callbacks.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.ControlsViewModel
import io.reactivex.schedulers.Schedulers
import unnamed.ControlsViewModelFactory
import unnamed.CrosswordEventModel
import unnamed.FeedbackPopup
import unnamed.CrosswordViewModel
import unnamed.FragmentCrosswordBinding
import unnamed.GridViewModelFactory
import unnamed.R
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ViewModelFactory

class GridFragment :
    ContainerFragment<FragmentCrosswordBinding>(
        { inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean ->
            FragmentCrosswordBinding.inflate(inflater, container, attachToParent)
        }
    ),
    EventSource,
    GestureListener {

    // Arguments are read on first use; requireArguments throws if the fragment was built without
    // them.
    private val argumentsLazy = lazy { requireArguments() }
    private val crosswordLazy = lazy {
        // Throws IllegalStateException if the crossword argument is missing; the cast fails if it
        // holds another Parcelable type.
        checkNotNull(argumentsBundle.getParcelable<Parcelable>(ARGUMENT_CROSSWORD)) as Crossword
    }
    // The default of -1 means onViewCreated has no saved game to load.
    private val crosswordIdLazy = lazy { argumentsBundle.getInt(ARGUMENT_CROSSWORD_ID, -1) }

    private val argumentsBundle: Bundle by argumentsLazy
    private val crossword: Crossword by crosswordLazy
    private val crosswordId: Int by crosswordIdLazy

    lateinit var cluesViewModel: CrosswordEventModel

    lateinit var controlsViewModel: ControlsViewModel

    lateinit var gridViewModel: CrosswordViewModel

    // Created in onViewCreated for the grid view and dismissed in onStop.
    private lateinit var feedbackPopup: FeedbackPopup

    // Selects the clue from a clue event in the grid model, then redraws. The safe call makes the
    // redraw do nothing when there is no view.
    private fun handleClueUpdate(clue: Crossword.Clue) {
        gridViewModel.selectClue(clue)
        binding?.crosswordGridView?.notifyChangeClue()
    }


    private fun handleGameEvent(event: GameEvent) {
        // This when is used as a value, so it must cover every GameEvent type. orEmpty keeps the
        // message non-null when the fragment has no context.
        val message = when (event) {
            is GameEvent.Checked -> context?.getString(R.string.all_good_keep_going).orEmpty()
        }
        feedbackPopup.showMessage(message)
    }

    private fun handleOptionsUpdate(options: GameOptions) {
        binding?.crosswordGridView?.applyGameOptions(options)
    }

    // Posts the group's clue with this fragment as its source. This is the same object that
    // initDisposables passes to filteredEvents.
    private fun updateClue(cellGroup: Crossword.CellGroup) {
        cluesViewModel.postEvent(this, cellGroup.clue)
        binding?.crosswordGridView?.notifyChangeClue()
    }

    private fun bindToView(crossword: Crossword) {
        binding?.crosswordGridView?.loadCrossword(crossword)
    }

    override fun onZoomModeChanged(mode: ZoomMode) {
        controlsViewModel.setZoomMode(mode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cluesViewModel =
                ViewModelProviders.of(requireActivity(), ViewModelFactory(inject()))
                    .get(CrosswordEventModel::class.java)
        controlsViewModel =
                ViewModelProviders.of(
                    requireActivity(),
                    ControlsViewModelFactory(inject())
                )
                    .get(ControlsViewModel::class.java)
        // The factory takes the crossword, so the arguments from newInstance must be present by
        // onCreate.
        gridViewModel =
                ViewModelProviders.of(
                    requireActivity(),
                    GridViewModelFactory(crossword, inject())
                )
                    .get(CrosswordViewModel::class.java)
        // Subscriptions start before any view exists. The handlers that touch the grid use
        // binding?, so their view updates are skipped when there is no view.
        initDisposables()

    }

    private fun initDisposables() {
        // Each stream is subscribed on the io scheduler and observed on the main thread, because
        // the handlers touch views.
        disposables.add(
            cluesViewModel.filteredEvents(this, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleClueUpdate)
        )
        disposables.add(
            gridViewModel.clueChanges
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::bindToView)
        )
        disposables.add(
            gridViewModel.groupChanges
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleGameEvent)
        )
        disposables.add(
            gridViewModel.cellGroups
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateClue)
        )
        disposables.add(
            controlsViewModel.gameOptionsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleOptionsUpdate)
        )
    }

    override fun onStop() {
        super.onStop()
        feedbackPopup.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, and passes true only when there is no saved state.
        gridViewModel.onCrosswordLoaded(crossword, savedInstanceState == null)
        // Example: newInstance(c, 7) shown fresh loads game 7 into both models. After a
        // configuration change the saved state is non-null, so loading is skipped, and an id of -1
        // skips it too.
        if (crosswordId != -1 && savedInstanceState == null) {
            gridViewModel.loadGame(crosswordId)
            cluesViewModel.restoreCrossword(crosswordId)
        }
        feedbackPopup = FeedbackPopup(requireContext(), binding!!.crosswordGridView)
        // Taps and zoom changes from the grid now reach onTap and onZoomModeChanged.
        binding!!.crosswordGridView.setGestureListener(this)
        bindToView(crossword)
    }

    // The coordinates go to the grid model unchanged to select a cell.
    override fun onTap(x: Int, y: Int) {
        gridViewModel.selectCell(x, y)
    }


    companion object {
        private const val ARGUMENT_CROSSWORD = "ARGUMENT_CROSSWORD"
        private const val ARGUMENT_CROSSWORD_ID = "ARGUMENT_CROSSWORD_ID"

        /**
         * Builds the fragment with both arguments that the lazy properties read.
         */
        fun newInstance(crossword: Crossword, crosswordId: Int): GridFragment {
            return GridFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_CROSSWORD, crossword)
                    putInt(ARGUMENT_CROSSWORD_ID, crosswordId)
                }
            }
        }
    }
}
