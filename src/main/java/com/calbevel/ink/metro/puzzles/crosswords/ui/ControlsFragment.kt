/*
 * Hosts the crossword control strip and connects it to three activity-scoped viewmodels and a
 * dialog presenter. The crossword, its id and the auto-start flag are read lazily from the
 * argument bundle that newInstance builds. onCreate obtains the viewmodels and subscribes to their
 * streams, and onViewCreated attaches the view listener and restores the timer. Duration, game
 * state, zoom, grid end events and dialog actions arrive on the main thread; they either update
 * the view or become commands for the grid viewmodel, while clicks in the view go back to the
 * controls viewmodel. endGameResult is shared state: grid events and START_OVER write it, the
 * saved bundle stores it, and restoreState reads it to decide whether the timer restarts.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.ui.DialogFragmentPresenter
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.ControlsViewModel
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers
import unnamed.ControlsViewModelFactory
import unnamed.CrosswordActionsViewModel
import unnamed.CrosswordViewModel
import unnamed.FragmentControlsBinding
import unnamed.GameActionRelay
import unnamed.GridViewModelFactory
import unnamed.showDialog

/**
 * Fragment hosting the crossword controls: play/pause, clear, check and reveal, zoom and timer.
 */
class ControlsFragment : ContainerFragment<FragmentControlsBinding>({ inflater, parent, attachToParent ->
                             FragmentControlsBinding.inflate(inflater, parent, attachToParent)
                         }),
                         ControlsView.Listener,
                         EventSource {

    // requireArguments throws if no bundle was set, so the fragment must be built through
    // newInstance; being lazy, the bundle is only read on first use, from onCreate onward.
    private val argumentsLazy          = lazy { requireArguments() }
    // checkNotNull turns a missing crossword parcelable into an IllegalStateException on first
    // access.
    private val crosswordLazy          = lazy { getCrosswordArgument() }
    private val crosswordIdLazy        = lazy { getCrosswordIdArgument() }
    private val autoStartLazy          = lazy { isAutoStartArgument() }

    lateinit var gridViewModel                  : CrosswordViewModel
    lateinit var controlsViewModel              : ControlsViewModel
    lateinit var clearOptionsViewModel          : CrosswordActionsViewModel
    lateinit var checkAndRevealOptionsViewModel : GameActionRelay

    lateinit var dialogPresenter         : DialogFragmentPresenter

    // Holds the last known end state and survives recreation through onSaveInstanceState.
    private var endGameResult         = EndGameResult.NOT_ENDED

    private val argumentsBundle: Bundle            by argumentsLazy
    private val crossword      : Crossword         by crosswordLazy
    val crosswordId            : Int               by crosswordIdLazy
    val isAutoStart            : Boolean           by autoStartLazy

    // A missing id gives -1, which restoreState treats as "no crossword id".
    private fun getCrosswordIdArgument() : Int           = argumentsBundle.getInt("ARGUMENT_CROSSWORD_ID", -1)
    private fun getCrosswordArgument()   : Crossword     = checkNotNull(argumentsBundle.getParcelable<Crossword>("ARGUMENT_CROSSWORD"))
    private fun isAutoStartArgument()    : Boolean       = argumentsBundle.getBoolean("ARGUMENT_AUTO_START_GAME", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val gridFactory         = GridViewModelFactory(crossword, inject())
        // The viewmodels are scoped to the activity, so fragments of the same activity share one
        // instance, and the factory is only used when that instance is first created.
        gridViewModel           = ViewModelProviders.of(requireActivity(), gridFactory).get(CrosswordViewModel::class.java)
        val controlsFactory     = ControlsViewModelFactory(inject())
        controlsViewModel       = ViewModelProviders.of(requireActivity(), controlsFactory).get(ControlsViewModel::class.java)
        clearOptionsViewModel   = ViewModelProviders.of(requireActivity()).get(CrosswordActionsViewModel::class.java)
        checkAndRevealOptionsViewModel = ViewModelProviders.of(requireActivity()).get(GameActionRelay::class.java)
        dialogPresenter         = DialogFragmentPresenter(requireActivity())

        // Subscriptions start before the view exists; handlers reach the view through nullable
        // bindings, so events arriving without a view change only non-view state.
        initDisposables()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The duration text is only saved while the view exists; otherwise restoreState falls back
        // to "00:00".
        binding?.controlsView?.let { outState.putString("BUNDLE_DURATION_TEXT", it.durationText) }
        outState.putParcelable("BUNDLE_END_GAME_RESULT", endGameResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.controlsView?.listener = this

        lifecycle.addObserver(controlsViewModel)

        // The timer is only started or restored when the game starts automatically
        if (!isAutoStart) return

        restoreState(savedInstanceState)
    }

    // Exactly one branch runs: no saved state with an id loads the saved game, no saved state
    // without an id starts at zero, and any saved state restores from the bundle.
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null && crosswordId != -1) {
            // Nothing saved: load the timer for this crossword
            controlsViewModel.loadSavedGame(crosswordId)
        }
        else if (savedInstanceState == null && crosswordId == -1) {
            // Nothing saved and no crossword id: start from a zero duration
            controlsViewModel.startGame(Duration(0L))
        }
        else if (savedInstanceState != null) {
            // Something was saved, so read the old duration text and end state from the bundle

            val savedString   = savedInstanceState.getString("BUNDLE_DURATION_TEXT", "").ifEmpty { "00:00" }
            // A missing or empty saved string becomes "00:00", so the duration starts from zero.
            val savedDuration = Duration(savedString)

            // The end state is restored before the check below, so a finished game is not
            // restarted.
            endGameResult     = savedInstanceState.getParcelable<EndGameResult>("BUNDLE_END_GAME_RESULT") ?: EndGameResult.NOT_ENDED

            // If we neither finished solved or revealed, i.e. we're still playing,
            // push the saved duration back to the viewmodel.
            if (endGameResult != EndGameResult.REVEALED &&
                endGameResult != EndGameResult.FINISHED_SOLVED) {

                // Example: a saved REVEALED or FINISHED_SOLVED leaves the timer stopped, while
                // NOT_ENDED resumes counting from the saved duration.
                controlsViewModel.startGame(savedDuration)
            }
        }
    }

    private fun initDisposables() {
        disposables.add(
            controlsViewModel.gameDurationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe { updateDuration(it) })

        disposables.add(
            controlsViewModel.gameStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe { handleGameState(it) })

        disposables.add(
            gridViewModel.observeGridEvents()
                .map { Pair(it.second, it.first) }
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe { handleEndState(it) })

        disposables.add(
             controlsViewModel
                .zoomModeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe { handleZoomUpdate(it) })

        // There is no subscribeOn here, so the relay emits on the caller's thread and only
        // delivery moves to the main thread.
        disposables.add(clearOptionsViewModel
                            .actionStream
                            .observeOn(mainThread())
                            .subscribe { handleGameAction(it) }
        )

        disposables.add(checkAndRevealOptionsViewModel
                            .actions
                            .observeOn(mainThread())
                            .subscribe { handleGameAction(it) }
        )
    }

    fun handleEndState(endStatePair: Pair<EndGameResult, Boolean>) {
        val endState       = endStatePair.first
        val revealedClued  = endStatePair.second

        endGameResult = endState

        // A false flag resets zoom through onZoomChanged, which sends ZOOMED_OUT to the controls
        // viewmodel.
        if (! revealedClued) {
            // Zoom back out
            onZoomChanged(false)
        }
    }

    fun handleGameAction(action: GameAction) {
        when (action) {
            // Only the end state is reset here; neither the timer nor the grid is touched.
            GameAction.START_OVER    -> { endGameResult = EndGameResult.NOT_ENDED } // Start over pressed => reset

            GameAction.CHECK_WORD    -> { gridViewModel.checkGroup() }
            GameAction.CHECK_PUZZLE  -> {
                onZoomChanged(false)
                gridViewModel.checkPuzzle()
            }

            GameAction.CLEAR_WORD    -> { gridViewModel.clearGroup() }
            // Zooms out, restarts the timer through the no-argument startGame, and then clears the
            // grid.
            GameAction.CLEAR_PUZZLE  -> {
                onZoomChanged(false)

                controlsViewModel.startGame()

                gridViewModel.reset()
            }

            GameAction.REVEAL_LETTER -> { gridViewModel.revealLetter() }
            GameAction.REVEAL_WORD   -> { gridViewModel.revealWord()   }

            else -> {}
        }
    }

    fun handleGameState(state: GameState) {
        when (state) {
            // Both the started and resumed states show the playing control; both the stopped and
            // paused states show the paused one.
            GameState.STARTED, GameState.RESUMED -> binding?.controlsView?.binding?.playPauseControl?.showPlaying()
            GameState.STOPPED, GameState.PAUSED  -> binding?.controlsView?.binding?.playPauseControl?.showPaused()
        }
    }

    fun handleZoomUpdate(zoomState: ZoomMode) {
        // Every mode other than ZOOMED_OUT, for example SNAP_TO_GRID, shows the zoom toggle as
        // checked.
        binding?.controlsView?.setZoomChecked(zoomState != ZoomMode.ZOOMED_OUT)
    }

    fun updateDuration(duration: Duration) {
        binding?.controlsView?.durationText = duration.format()
    }

    override fun onClickPlay() {
        controlsViewModel.resumeGame()
    }

    override fun onClickPause() {
        controlsViewModel.pauseGame()
    }

    override fun onZoomChanged(checked: Boolean) {
        // The toggle maps to only two modes; unchecked, including the calls made from this class
        // with false, always means ZOOMED_OUT.
        val zoomMode = if (checked) ZoomMode.SNAP_TO_GRID else ZoomMode.ZOOMED_OUT

        val options = GameOptions(zoomMode)
        controlsViewModel.updateOptions(options)
    }

    override fun onClickClear() {
        // Each dialog is shown under its own tag. Choices come back through the action streams
        // subscribed in initDisposables.
        showDialog(dialogPresenter, ClearOptionsDialog(), "TAG_CLEAR_OPTIONS_DIALOG")
    }

    override fun onClickInfo() {
        showDialog(dialogPresenter, CheckAndRevealOptionsDialog(), "TAG_CHECK_REVEAL_DIALOG")
    }

    // Explicitly uses the default source name from EventSource.
    override fun getSourceName(): String = super<EventSource>.getSourceName()

    companion object {
        // The bundle keys must match the ones read by the lazy argument getters above.
        fun newInstance(crossword: Crossword, crosswordId: Int, autoStart: Boolean): ControlsFragment {
            return ControlsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("ARGUMENT_CROSSWORD", crossword)
                        putInt("ARGUMENT_CROSSWORD_ID", crosswordId)
                        putBoolean("ARGUMENT_AUTO_START_GAME", autoStart)
                    }
            }
        }
    }
}
