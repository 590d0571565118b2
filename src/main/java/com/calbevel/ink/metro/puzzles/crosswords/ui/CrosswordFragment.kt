/*
 * Runs one crossword game screen, built from arguments that the nested Builder writes. onCreate
 * gets activity-scoped view models. onViewCreated restores saved state and subscribes to their
 * streams. onViewStateRestored then fills the child containers with the grid, clues, controls and
 * key-input fragments. The streams for clue selection, game duration, game state, grid end results
 * and game actions drive a shared blur overlay, a summary panel and dialogs that all use one tag.
 * The selected clue, the last duration and the configuration-change flag are kept across
 * recreation through the saved-state bundle.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.common.ui.DialogFragmentPresenter
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.ControlsViewModel
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import unnamed.ControlsViewModelFactory
import unnamed.CrosswordBinding
import unnamed.CrosswordEventModel
import unnamed.GameActionRelay
import unnamed.GameActionsViewModel
import unnamed.GridViewModelFactory
import unnamed.R
import unnamed.CrosswordViewModel
import unnamed.SessionViewModel
import unnamed.SessionViewModelFactory
import unnamed.ViewModelFactory
import unnamed.addChildFragment
import unnamed.applyBlurBackground
import unnamed.bindToView
import unnamed.clearBackgroundAndGone
import unnamed.dismissDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.expandHitArea
import io.reactivex.schedulers.Schedulers
import unnamed.makeGone
import unnamed.makeVisible
import unnamed.replace
import unnamed.showDialog

/**
 * The view binding comes from the inflate lambda handed to ContainerFragment; EventSource lets
 * this fragment pass itself as the source when posting and filtering clue events.
 */
class CrosswordFragment : ContainerFragment<CrosswordBinding>({ inflater, container, attachToRoot -> CrosswordBinding.inflate(inflater, container, attachToRoot) }), EventSource {
    // requireArguments throws if the fragment was created without an argument bundle, so instances
    // should come from Builder.build.
    private val args: Bundle by lazy { requireArguments() }

    // checkNotNull throws IllegalStateException if the bundle holds no crossword parcel; the first
    // read happens in onCreate when the view model factories are built.
    private val crossword: Crossword by lazy {
        checkNotNull(args.getParcelable<Crossword>(ARGUMENT_CROSSWORD))
    }

    // -1 is the "no id" value, matching the Builder default; onViewCreated selects the first clue
    // only when no id was given.
    private val crosswordId: Int by lazy { args.getInt(ARGUMENT_CROSSWORD_ID, -1) }

    private val isToolbarVisible: Boolean by lazy { args.getBoolean(ARGUMENT_SHOW_TOOLBAR) }

    // The resource flags are read lazily because resources are only available once the fragment is
    // attached.
    private val isSpecialInstructionsEnabled: Boolean by lazy {
        resources.getBoolean(R.bool.show_special_instruction)
    }

    private val isCluesPanelVisibleFlag: Boolean by lazy { resources.getBoolean(R.bool.clues_panel_visible) }

    private val isCluesPagerVisibleFlag: Boolean by lazy { resources.getBoolean(R.bool.clues_pager_visible) }

    private val isRemoveControlsFlag: Boolean by lazy { resources.getBoolean(R.bool.remove_controls_on_completion) }

    private val isNewGame: Boolean by lazy { args.getBoolean(ARGUMENT_NEW_GAME) }

    private lateinit var gridViewModel: CrosswordViewModel

    private lateinit var controlsViewModel: ControlsViewModel

    private lateinit var cluesViewModel: CrosswordEventModel

    private lateinit var sessionViewModel: SessionViewModel

    private lateinit var checkAndRevealOptionsViewModel: GameActionRelay

    private lateinit var gameActionViewModel: GameActionsViewModel

    // Set in onViewStateRestored; replaceFragment reads it to choose between replacing and adding
    // child fragments.
    private var changingConfigurations = false

    private lateinit var dialogPresenter: DialogFragmentPresenter

    // Holds the latest value from gameDurationObservable; it is saved with the instance state and
    // shown in the game summary.
    private var duration = Duration(0L)

    // Set by selectFirstClue, handleClueUpdate or restoreState; onSaveInstanceState checks
    // isInitialized before reading it.
    private lateinit var selectedClue: Crossword.Clue

    // Every view model is scoped to the activity, so child fragments that ask the activity's store
    // for the same class get the same instance. A factory is used only when no instance exists
    // yet, so the crossword passed here takes effect only on first creation.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionViewModel = ViewModelProviders.of(
            requireActivity(),
            SessionViewModelFactory(crossword, inject())
        ).get(SessionViewModel::class.java)

        cluesViewModel = ViewModelProviders.of(
            requireActivity(),
            ViewModelFactory(inject())
        ).get(CrosswordEventModel::class.java)

        controlsViewModel = ViewModelProviders.of(
            requireActivity(),
            ControlsViewModelFactory(inject())
        ).get(ControlsViewModel::class.java)

        gridViewModel = ViewModelProviders.of(
            requireActivity(),
            GridViewModelFactory(crossword, inject())
        ).get(CrosswordViewModel::class.java)

        checkAndRevealOptionsViewModel =
            ViewModelProviders.of(requireActivity()).get(GameActionRelay::class.java)

        gameActionViewModel =
            ViewModelProviders.of(requireActivity()).get(GameActionsViewModel::class.java)

        dialogPresenter = DialogFragmentPresenter(requireActivity())
    }

    // The home (up) button finishes the whole activity instead of popping a back stack.
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    // When no clue has been selected yet, the first clue is saved, so restoreState's checkNotNull
    // always finds a clue. Blur and summary visibility are written only while a binding exists; a
    // missing key later reads as false.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            BUNDLE_SELECTED_CLUE,
            if (::selectedClue.isInitialized) selectedClue else crossword.firstClue()
        )
        binding?.blurView?.let { outState.putBoolean(BUNDLE_BLUR_DISPLAYED, it.isVisible) }
        binding?.summary?.let { outState.putBoolean(BUNDLE_SUMMARY_DISPLAYED, it.root.isVisible) }
        outState.putParcelable(BUNDLE_DURATION, duration)
        outState.putBoolean(BUNDLE_CHANGING_CONFIGS, activity?.isChangingConfigurations ?: false)
    }

    // Restoring state and subscribing run here, before onViewStateRestored adds the child
    // fragments.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isToolbarVisible) {
            setHasOptionsMenu(true)
        }

        // On a fresh start with, say, crosswordId 7, no first clue is selected here and the game
        // is not started; GridFragment receives the id instead.
        if (savedInstanceState == null) {
            if (crosswordId == -1) selectFirstClue()
        } else {
            restoreState(view, savedInstanceState)
        }
        if (isToolbarVisible) {
            setupToolbar()
        } else {
            binding.toolbar.root.makeGone()
        }

        initDisposables()
        setupSummaryClick()
    }

    // On first creation savedInstanceState is null, so changingConfigurations stays false and
    // every child is added. After recreation it becomes true if the old instance was changing
    // configuration or if restored children already exist.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            changingConfigurations = it.getBoolean(BUNDLE_CHANGING_CONFIGS) ||
                childFragmentManager.fragments.isNotEmpty()
        }
        initGrid()
        showCluesPanel()
        showCluesPager()
        updateControlsFragment()
        showKeyInput()
        restoreDialogState(savedInstanceState)
    }

    // Runs only when the resource flag is on, the crossword has special instructions and this is a
    // new game. A fresh start shows the instructions; after recreation the blur is cleared and any
    // dialog under the game tag is dismissed.
    private fun restoreDialogState(savedInstanceState: Bundle?) {
        if (isSpecialInstructionsEnabled &&
            crossword.hasSpecialInstructions() &&
            isNewGame
        ) {

            view?.let { view ->
                if (savedInstanceState == null) {
                    showSpecialInstructions(view, crossword.specialInstructions, false)
                } else {
                    hideBlur()
                    dismissDialog(TAG_GAME_DIALOG)
                }
            }

        }
    }

    private fun showKeyInput() {
        replaceFragment(
            KeyInputFragment.newInstance(crossword),
            R.id.fragmentKeyInput
        )
    }

    // The summary panel's button opens the start-over confirmation dialog.
    private fun setupSummaryClick() {
        binding?.summary?.showCluesButton?.setOnClickListener {
            showDialog(dialogPresenter, StartOverDialog(), TAG_GAME_DIALOG)
        }
    }

    // The clues panel and the clues pager share fragmentContainerClues; if both resource flags are
    // set, the pager call runs second.
    private fun showCluesPanel() {
        if (isCluesPanelVisibleFlag) {
            replaceFragment(
                CluesPanelFragment.newInstance(crossword),
                R.id.fragmentContainerClues
            )
        }
    }

    private fun showCluesPager() {
        if (isCluesPagerVisibleFlag) {
            replaceFragment(
                CluesPagerFragment.newInstance(crossword),
                R.id.fragmentContainerClues
            )
        }
    }

    private fun initGrid() {
        replaceFragment(
            GridFragment.newInstance(crossword, crosswordId),
            R.id.fragmentContainerGrid
        )
    }

    // There are six subscriptions. Clue updates are filtered against this fragment as the source
    // and are not bound to the view, unlike the other five. The two action streams skip
    // subscribeOn, and both feed handleGameAction.
    private fun initDisposables() {
        disposables.add(
            cluesViewModel
                .filteredEvents(this, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleClueUpdate)
        )

        disposables.add(
            controlsViewModel
                .gameDurationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe(::updateDuration)
        )

        disposables.add(
            controlsViewModel
                .gameStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe(::handleGameState)
        )

        disposables.add(
            gridViewModel.observeGridEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe(::handleEndState)
        )

        disposables.add(
            checkAndRevealOptionsViewModel
                .getActions()
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe(::handleGameAction)
        )

        disposables.add(
            gameActionViewModel
                .getActions()
                .observeOn(AndroidSchedulers.mainThread())
                .bindToView(view)
                .subscribe(::handleGameAction)
        )
    }

    private fun updateDuration(gameDuration: Duration) {
        duration = gameDuration
    }

    // PAUSED covers the screen with the blur and opens the paused dialog. RESUMED only removes the
    // blur, and every other state is ignored.
    private fun handleGameState(gameState: GameState) {
        when (gameState) {
            GameState.PAUSED -> {
                binding?.rootLayout?.let {
                    showBlurLayout(it)
                }
                showDialog(dialogPresenter, GamePausedDialog(), TAG_GAME_DIALOG)
            }
            GameState.RESUMED -> {
                hideBlur()
            }
            else -> {}
        }
    }

    private fun handleClueUpdate(clue: Crossword.Clue) {
        selectedClue = clue
    }

    // The game is stopped before the blur and the solved dialog appear.
    private fun showSolvedDialog() {
        controlsViewModel.stopGame()
        binding?.rootLayout?.let { showBlurLayout(it) }
        showDialog(dialogPresenter, GameSolvedDialog(), TAG_GAME_DIALOG)
    }

    // The pair is (cheated, result). A solved or revealed grid shows the summary if cheated,
    // otherwise the solved dialog. An unsolved grid shows the error state if cheated, otherwise
    // the blur with the incorrect-solution dialog. Any other result does nothing.
    private fun handleEndState(endState: Pair<Boolean, EndGameResult>) {
        val (cheated, result) = endState
        when (result) {
            EndGameResult.REVEALED,
            EndGameResult.FINISHED_SOLVED -> if (cheated) {
                showGameSummary()
            } else {
                showSolvedDialog()
            }
            EndGameResult.FINISHED_NOT_SOLVED -> {
                if (cheated) {
                    showErrorState()
                } else {
                    binding?.rootLayout?.let { showBlurLayout(it) }
                    showDialog(dialogPresenter, SolutionIncorrectDialog(), TAG_GAME_DIALOG)
                }
            }
            else -> {}
        }
    }

    // The blur and the summary are restored inside view.post so they run after the current layout
    // pass; the blur is redrawn without animation. The saved duration is read only when the
    // summary was showing.
    private fun restoreState(view: View, savedInstanceState: Bundle) {
        if (savedInstanceState.getBoolean(BUNDLE_BLUR_DISPLAYED)) {
            binding?.rootLayout?.let { rootLayout ->
                view.post { showBlurLayout(rootLayout, false) }
            }
        }

        if (savedInstanceState.getBoolean(BUNDLE_SUMMARY_DISPLAYED)) {
            view.post {
                duration = checkNotNull(savedInstanceState.getParcelable(BUNDLE_DURATION))
                hideFrame()
                showGameSummaryDuration(duration)
            }
        }

        selectedClue = checkNotNull(savedInstanceState.getParcelable(BUNDLE_SELECTED_CLUE))
    }

    private fun hideSummaryContent() {
        binding?.summary?.let {
            it.messageView.text = ""
            it.root.makeGone()
        }
    }

    // The message is formatted from the string resource with Duration.toString() as its argument.
    private fun showGameSummaryDuration(duration: Duration) {
        binding?.summary?.let {
            it.root.makeVisible()
            it.messageView.text = getString(
                R.string.game_summary_message,
                duration.toString()
            )
        }
    }

    // The work is posted to the root view so the non-animated blur and the dialog appear after the
    // current frame; restartGame is forwarded to the dialog.
    fun showSpecialInstructions(anchor: View?, text: String, restartGame: Boolean) {
        binding?.root?.post {
            binding?.rootLayout?.let { showBlurLayout(it, false) }
            val dialog = SpecialInstructionDialog.newInstance(text, restartGame)
            showDialog(dialogPresenter, dialog, TAG_GAME_DIALOG)
        }
    }

    // Returns null when no binding exists; the blur is drawn on blurView.
    fun showBlurLayout(rootLayout: View, animate: Boolean = true) =
        binding?.blurView?.applyBlurBackground(0.4f, 24.0f, this, animate)

    // removeCluesButton is exactly the negation of restoreDialogState's condition: the clues
    // button is kept only when the special instructions are shown at start.
    private fun updateControlsFragment() {
        val removeCluesButton: Boolean =
            !isSpecialInstructionsEnabled || !crossword.hasSpecialInstructions() || !isNewGame
        replaceFragment(ControlsFragment.newInstance(
            crossword,
            crosswordId,
            removeCluesButton),
            R.id.fragmentContainerControls
        )
    }

    // The cast throws ClassCastException if the host activity is not an AppCompatActivity. Each
    // clues dialog is registered as an observer of this fragment's lifecycle before it is shown.
    private fun setupToolbar() {
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar.root)
        activity.supportActionBar?.title = ""

        val hitArea = activity.resources.getDimensionPixelSize(R.dimen.puzzles_additional_hit_area)
        binding.toolbar.cluesButton?.let { button ->
            button.expandHitArea(hitArea)
            button.setOnClickListener {
                val cluesDialog = CluesDialogFragment.newInstance(crossword)
                lifecycle.addObserver(cluesDialog)
                showDialog(dialogPresenter, cluesDialog, TAG_GAME_DIALOG)
            }
        }

        binding.toolbar.titleView.text = crossword.title
    }

    // Confirming a reveal shows the blur and a confirmation dialog, and cancelling it removes the
    // blur. Checking removes the blur and then checks the grid. Reveal and show-solution hand off
    // to the grid view model and to the summary. Start-over may pass through the special
    // instructions first, and hiding those instructions resumes the game. Unlisted actions are
    // ignored.
    private fun handleGameAction(action: GameAction) {
        when (action) {
            GameAction.CONFIRM_REVEAL_PUZZLE -> {
                binding?.rootLayout?.let { showBlurLayout(it) }
                showDialog(dialogPresenter, RevealPuzzleDialog(), TAG_GAME_DIALOG)
            }
            GameAction.CANCEL_REVEAL_PUZZLE -> {
                hideBlur()
            }
            GameAction.CHECK_PUZZLE -> {
                hideBlur()
                gridViewModel.checkPuzzle()
            }
            GameAction.SHOW_SOLUTION -> {
                showGameSummary()
            }
            GameAction.REVEAL_PUZZLE -> {
                gridViewModel.revealPuzzle()
            }
            GameAction.CANCEL_SHOW_ERROR -> {
                hideBlur()
            }
            GameAction.SHOW_ERROR -> {
                showErrorState()
            }
            GameAction.START_OVER -> {
                startOver()
            }
            GameAction.RESTART_GAME -> {
                resetGame()
            }
            GameAction.HIDE_SPECIAL_INSTRUCTION -> {
                hideBlur()
                controlsViewModel.resumeGame()
            }
            else -> {}
        }
    }

    // Unlike restoreDialogState, this does not check the show_special_instruction resource flag.
    // With instructions on a new game, the dialog is shown with restartGame set to true; otherwise
    // the game resets at once.
    private fun startOver() {
        if (crossword.hasSpecialInstructions() && isNewGame) {
            showSpecialInstructions(view, crossword.specialInstructions, true)

        } else {
            resetGame()
        }
    }

    // The grid is checked before errors are shown, and the blur is cleared first so the grid is
    // visible.
    fun showErrorState() {
        hideBlur()
        gridViewModel.checkPuzzle()
        gridViewModel.showError()
    }

    // The summary shows the stored duration, which is the last value the duration stream emitted.
    fun showGameSummary() {
        controlsViewModel.stopGame()
        hideBlur()
        hideFrame()
        showGameSummaryDuration(duration)
    }

    // Undoes the summary state (blur, summary text, hidden frame), then restarts the game controls
    // before resetting the grid.
    private fun resetGame() {
        hideBlur()
        hideSummaryContent()
        showFrame()
        controlsViewModel.startNewGame()
        gridViewModel.reset()
    }

    private fun showFrame() {
        binding?.frame?.makeVisible()
    }

    // The frame is hidden only when remove_controls_on_completion is set, while showFrame always
    // makes it visible.
    fun hideFrame() {
        if (isRemoveControlsFlag) {
            binding?.frame?.makeGone()
        }
    }

    fun hideBlur() = binding?.blurView?.clearBackgroundAndGone()

    // Posts the first clue as an event from this fragment and starts the game; this runs only on a
    // fresh start without a crossword id.
    private fun selectFirstClue() {
        selectedClue = crossword.firstClue()
            .also {
                cluesViewModel.postEvent(this, it)
                controlsViewModel.startGame()
            }
    }

    // After recreation from saved state the restored children already occupy these containers, so
    // they are replaced rather than added on top.
    fun replaceFragment(fragment: Fragment, id: Int) {
        if (changingConfigurations) {
            replace(fragment, id)
        } else {
            addChildFragment(fragment, id)
        }
    }

    // Every game dialog shares TAG_GAME_DIALOG, so dismissing by that tag targets whichever game
    // dialog is showing.
    companion object {
        private const val ARGUMENT_CROSSWORD = "ARGUMENT_CROSSWORD"
        private const val ARGUMENT_CROSSWORD_ID = "ARGUMENT_CROSSWORD_ID"
        private const val ARGUMENT_NEW_GAME = "ARGUMENT_NEW_GAME"
        private const val ARGUMENT_SHOW_TOOLBAR = "ARGUMENT_SHOW_TOOLBAR"
        private const val BUNDLE_BLUR_DISPLAYED = "BUNDLE_BLUR_DISPLAYED"
        private const val BUNDLE_SELECTED_CLUE = "BUNDLE_SELECTED_CLUE"
        private const val BUNDLE_DURATION = "BUNDLE_DURATION"
        private const val BUNDLE_SUMMARY_DISPLAYED = "BUNDLE_SUMMARY_DISPLAYED"
        private const val BUNDLE_CHANGING_CONFIGS = "BUNDLE_CHANGING_CONFIGS"
        private const val TAG_GAME_DIALOG = "TAG_GAME_DIALOG"
    }

    // The defaults are no crossword, id -1, toolbar shown and a new game.
    class Builder() {
        private var crossword: Crossword? = null
        private var crosswordId: Int = -1
        private var showToolbar: Boolean = true
        private var newGame: Boolean = true
        private val arguments: Bundle = Bundle()

        fun setCrossword(crossword: Crossword) = apply {
            this.crossword = crossword
        }

        fun setCrosswordId(crosswordId: Int) = apply {
            this.crosswordId = crosswordId
        }

        fun setNewGame(newGame: Boolean) = apply {
            this.newGame = newGame
        }

        fun setShowToolbar(showToolbar: Boolean) = apply {
            this.showToolbar = showToolbar
        }

        fun build(): CrosswordFragment {
            // Throws IllegalStateException when neither a crossword nor an id was set.
            check(crossword != null || crosswordId != -1)
            // The crossword may still be null here when only an id was given, and the null is
            // stored under the key.
            arguments.putParcelable(ARGUMENT_CROSSWORD, crossword)
            arguments.putInt(ARGUMENT_CROSSWORD_ID, crosswordId)
            arguments.putBoolean(ARGUMENT_SHOW_TOOLBAR, showToolbar)
            arguments.putBoolean(ARGUMENT_NEW_GAME, newGame)
            val fragment = CrosswordFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

}
