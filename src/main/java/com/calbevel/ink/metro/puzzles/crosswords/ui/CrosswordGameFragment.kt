/*
 * Hosts a crossword game screen. It reads the puzzle and its flags from the fragment arguments,
 * gets activity-scoped view models in onCreate, and in onViewStateRestored fills the grid, clue,
 * controls and key-input containers with child fragments. Streams from those view models are
 * subscribed in initDisposables and delivered on the main thread. Their handlers record the
 * selected clue and elapsed duration, and they react to pause, end-of-game and check or reveal
 * actions by blurring the content, opening a dialog under one shared tag, or showing a summary.
 * The selected clue, blur and summary visibility, duration and configuration-change flag go into
 * the instance-state bundle and are read back when the fragment is recreated, while the nested
 * Builder packs the arguments that the lazy properties read.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import unnamed.CheckAndRevealOptionsViewModel
import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory
import unnamed.ControlsViewModelFactory
import unnamed.CrosswordGameViewModel
import unnamed.CrosswordRegistration
import unnamed.CrosswordRegistrationFactory
import unnamed.CrosswordViewModel
import unnamed.DialogPresenter
import unnamed.EndGameDialogFragment
import unnamed.ExitDialogFragment
import unnamed.FragmentCrosswordGameBinding
import unnamed.GameActionViewModel
import unnamed.GridViewModelFactory
import unnamed.PauseDialogFragment
import unnamed.R
import unnamed.RevealPuzzleDialogFragment
import unnamed.ShowErrorDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.WorkSchedulers
import unnamed.applyBlur
import unnamed.bindToView
import unnamed.clearBlur
import unnamed.commitFragment
import unnamed.commitFragmentNow
import unnamed.dismissDialog
import unnamed.expandHitArea
import unnamed.gone
import unnamed.showDialog
import unnamed.visible

/**
 * A Fragment for the [com.calbevel.ink.metro.puzzles.crosswords.model.Crossword] game.
 *
 * All of the game display fragments are contained here, using xml includes for the UI.
 */
class CrosswordGameFragment : BaseBindingFragment<FragmentCrosswordGameBinding>(
    { inflater, container, attachToParent ->
        FragmentCrosswordGameBinding.inflate(inflater, container, attachToParent)
    }
), EventSource {

    private lateinit var crosswordRegistration: CrosswordRegistration
    private lateinit var cluesViewModel: CluesViewModel
    // Drives the game timer and emits game state and duration. The game starts through
    // startNewGame, restartGame, startTimer and stopTimer.
    private lateinit var controlsViewModel: CrosswordGameViewModel
    private lateinit var gridViewModel: CrosswordViewModel
    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel
    private lateinit var gameActionViewModel: GameActionViewModel
    // Set by selectFirstClue, by restoreState or by each clue emission. When an id was given and
    // there is no saved state, only the clue stream sets it, so onSaveInstanceState checks
    // isInitialized before reading it.
    private lateinit var selectedClue: Crossword.Clue
    private lateinit var dialogPresenter: DialogPresenter
    // Holds the latest value from gameDurationObservable. It is shown in the summary and saved, so
    // a restored summary can show the same time.
    private var duration = Duration(0L)
    // Read back from the saved bundle. When true, replaceFragment commits synchronously instead of
    // asynchronously.
    private var changingConfigs = false

    // Lazy, so requireArguments runs on first access, after the Builder has attached the
    // arguments. It throws IllegalStateException if no arguments were set.
    private val argumentsBundle by lazy { requireArguments() }

    // checkNotNull throws IllegalStateException when the bundle holds no crossword.
    private val crossword by lazy { readCrosswordArgument() }
    // Defaults to -1, the same sentinel the Builder uses for "no id". With -1 and no saved state,
    // onViewCreated selects the first clue and starts a new game.
    private val crosswordId by lazy { argumentsBundle.getInt(ARGUMENT_CROSSWORD_ID, -1) }

    //region read lazies
    private val showToolbar by lazy { argumentsBundle.getBoolean(ARGUMENT_SHOW_TOOLBAR) }
    private val isNewGame by lazy { argumentsBundle.getBoolean(ARGUMENT_NEW_GAME) }
    // These flags come from resources, so they can differ by resource qualifier, for example
    // between layouts for different screen sizes.
    private val showSpecialInstruction by lazy { resources.getBoolean(R.bool.show_special_instruction) }
    private val cluesPanelVisible by lazy { resources.getBoolean(R.bool.clues_panel_visible) }
    private val cluesPagerVisible by lazy { resources.getBoolean(R.bool.clues_pager_visible) }
    private val removeControlsOnCompletion by lazy { resources.getBoolean(R.bool.remove_controls_on_completion) }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so every fragment of that activity shares these instances and
        // they outlive configuration changes. A factory is only used when no instance exists yet.
        crosswordRegistration = ViewModelProviders.of(requireActivity(),
            CrosswordRegistrationFactory(crossword, inject()))
            .get(CrosswordRegistration::class.java)

        cluesViewModel = ViewModelProviders.of(requireActivity(),
            CluesViewModelFactory(inject())
        ).get(CluesViewModel::class.java)

        controlsViewModel = ViewModelProviders.of(requireActivity(),
            ControlsViewModelFactory(inject())
        ).get(CrosswordGameViewModel::class.java)

        gridViewModel = ViewModelProviders.of(requireActivity(),
            GridViewModelFactory(crossword, inject())
        ).get(CrosswordViewModel::class.java)

        // No factory is passed here, so the default provider factory has to be able to construct
        // this view model.
        checkAndRevealOptionsViewModel = ViewModelProviders.of(requireActivity()).get(
            CheckAndRevealOptionsViewModel::class.java)

        gameActionViewModel = ViewModelProviders.of(requireActivity()).get(GameActionViewModel::class.java)
        dialogPresenter = DialogPresenter(requireActivity())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button finishes the whole host activity instead of popping the fragment
        // back stack.
        if (item.itemId == android.R.id.home) {
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Falls back to the puzzle's first clue, so the later checkNotNull in restoreState always
        // finds a clue under this key.
        val clue = if (::selectedClue.isInitialized) selectedClue else crossword.firstClue()
        outState.putParcelable(BUNDLE_SELECTED_CLUE, clue)
        (binding as? FragmentCrosswordGameBinding)?.let { binding ->
            binding.blur?.let { blur ->
                outState.putBoolean(BUNDLE_BLUR_DISPLAYED, blur.visibility == View.VISIBLE)
            }
        }

        (binding as? FragmentCrosswordGameBinding)?.let { binding ->
            binding.summary?.let { summary ->
                outState.putBoolean(BUNDLE_SUMMARY_DISPLAYED, summary.root.visibility == View.VISIBLE)
            }
        }
        // Saved every time but read back only when the summary was visible.
        outState.putParcelable(BUNDLE_DURATION, duration)
        // Records whether the activity is being recreated, for example on rotation. On restore
        // this makes the child fragment commits immediate.
        outState.putBoolean(BUNDLE_CHANGING_CONFIGS, activity?.isChangingConfigurations ?: false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showToolbar) {
            setHasOptionsMenu(true)
        }

        // A fresh start without an id selects the first clue and starts the timer. With an id, the
        // clue comes from the clue stream instead.
        if (savedInstanceState == null) {
            if (crosswordId == -1) {
                selectFirstClue()
            }
        } else {
            // Runs before initDisposables, so the restored clue is already in place before any
            // emission overwrites it.
            restoreState(view, savedInstanceState)
        }

        if (showToolbar) {
            setupToolbar()
        } else {
            binding().toolbar.root.gone()
        }

        // Called after the view exists, because bindToView(view) ties most streams to the
        // fragment's view.
        initDisposables()

        setupCloseButton()
    }

    // Runs after onViewCreated, so changingConfigs is already set before the replaceFragment calls
    // below. Every run replaces all child fragments, including after recreation.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.let {
            changingConfigs = it.getBoolean(BUNDLE_CHANGING_CONFIGS)
        }

        initGrid()
        // The clue panel and the clue pager both target fragmentContainerClues, so the two
        // resource flags decide what fills that container.
        showCluesPanel()
        showCluesPager()
        showControlsFragment()
        showKeyInput()

        // Runs after showControlsFragment, which uses the same instruction condition to decide its
        // third argument.
        showSpecialInstructionsOnStart(savedInstanceState)
    }

    //region Saved state
    private fun restoreState(view: View, savedInstanceState: Bundle) {

        // Each restore step is posted to the view, so it runs after the current layout pass rather
        // than while the view is still being created.
        savedInstanceState.let {
            if (it.getBoolean(BUNDLE_BLUR_DISPLAYED)) {
                (binding as? FragmentCrosswordGameBinding)?.let { binding ->
                    binding.content?.let { content ->
                        view.post {
                            // Restores without animation, so the blur reappears at once instead of
                            // fading in again.
                            showBlur(content, false)
                        }
                    }
                }
            }

            if (it.getBoolean(BUNDLE_SUMMARY_DISPLAYED)) {
                view.post {
                    restoreDurationFromBundle(it)
                }
            }

            // onSaveInstanceState always writes this key, so a missing value makes checkNotNull
            // throw IllegalStateException.
            selectedClue = checkNotNull(it.getParcelable<Crossword.Clue>(BUNDLE_SELECTED_CLUE))
        }
    }

    // Rebuilds the summary from the saved duration, because the live duration stream may not have
    // emitted yet after recreation.
    private fun restoreDurationFromBundle(savedInstanceState: Bundle) {
        duration = checkNotNull(savedInstanceState.getParcelable<Duration>(BUNDLE_DURATION))
        hideControls()
        showGameSummaryMessage(duration)
    }

    private fun showSpecialInstructionsOnStart(savedInstanceState: Bundle?) {

        // Applies only to a new game whose puzzle has instructions and whose resources enable
        // them. With no saved state the instruction dialog opens. After recreation, the blur and
        // any game dialog are cleared instead, so the instructions are not shown again.
        if (isNewGame && crossword.hasSpecialInstructions() && showSpecialInstruction) {

            // Returns without acting if the fragment has no view yet.
            val view = view ?: return
            savedInstanceState?.let {
                hideBlur()
                dismissDialog(TAG_GAME_DIALOG)
            } ?: showSpecialInstructions(view, crossword.specialInstructions, false)
        }
    }
    //endregion

    //region Navigation
    /**
     * Commits the fragment immediately while the activity is changing its configuration.
     */
    private fun replaceFragment(fragment: Fragment, containerViewId: Int) {
        // Otherwise the transaction is committed asynchronously.
        if (changingConfigs) {
            commitFragmentNow(fragment, containerViewId)
        } else {
            commitFragment(fragment, containerViewId)
        }
    }

    // The summary path stops the timer, removes the blur, hides the controls where configured, and
    // writes the duration into the summary.
    private fun showGameSummary() {
        controlsViewModel.stopTimer()
        hideBlur()
        hideControls()
        showGameSummaryMessage(duration)
    }

    // The dialog path stops the timer and blurs the content behind the end-game dialog.
    private fun showEndDialog() {
        controlsViewModel.stopTimer()
        (binding as? FragmentCrosswordGameBinding)?.content?.let { showBlur(it) }
        // Every dialog here uses TAG_GAME_DIALOG, so dismissDialog with that tag closes whichever
        // one is open.
        showDialog(dialogPresenter, EndGameDialogFragment(), TAG_GAME_DIALOG)
    }

    private fun showExitDialog(v: View) {
        showDialog(dialogPresenter, ExitDialogFragment(), TAG_GAME_DIALOG)
    }

    private fun showInfoDialog(v: View) {
        val dialog = InstructionDialogFragment.create(crossword)
        // Lets the dialog follow this fragment's lifecycle
        lifecycle.a(dialog)
        showDialog(dialogPresenter, dialog, TAG_GAME_DIALOG)
    }

    /*
     * Panels
     */
    private fun showCluesPanel() {
        if (cluesPanelVisible) {
            replaceFragment(CluesPanelFragment.create(crossword), R.id.fragmentContainerClues)
        }
    }

    private fun showKeyInput() {
        replaceFragment(KeyInputFragment.create(crossword), R.id.fragmentKeyInput)
    }

    private fun showControlsFragment() {
        // Uses the same condition as showSpecialInstructionsOnStart and passes false exactly when
        // the instruction dialog opens on start. In that case the timer is started later, in
        // handleGameAction on HIDE_SPECIAL_INSTRUCTION.
        val showInstructionsOnStart = isNewGame && crossword.hasSpecialInstructions() && showSpecialInstruction
        replaceFragment(
            ControlsFragment.create(crossword, crosswordId, !showInstructionsOnStart),
            R.id.fragmentContainerControls
        )
    }

    private fun showCluesPager() {
        if (cluesPagerVisible) {
            replaceFragment(CluesPagerFragment.create(crossword), R.id.fragmentContainerClues)
        }
    }

    private fun initGrid() {
        replaceFragment(GridFragment.create(crossword, crosswordId), R.id.fragmentContainerGrid)
    }
    //endregion

    //region Animation
    private fun showBlur(view: View, wantAnimation: Boolean = true) {
        (binding as? FragmentCrosswordGameBinding)?.let { binding ->
            binding.blur?.let {
                // Called with wantAnimation false on restore and when opening the instruction
                // dialog.
                it.applyBlur(0.4F, 24F, this, wantAnimation)
            }
        }
    }

    private fun hideBlur() {
        (binding as? FragmentCrosswordGameBinding)?.let { binding ->
            binding.blur?.let {
                it.clearBlur()
            }
        }
    }

    //endregion

    private fun showErrorState() {
        // Checks the puzzle before asking the grid to show errors, then leaves the blur off so the
        // marked grid is visible.
        hideBlur()
        gridViewModel.checkPuzzle()
        gridViewModel.showErrors()
    }

    //region Initialisation
    private fun initDisposables() {
        // Each stream subscribes on a background scheduler and delivers on the main thread, so the
        // handlers can touch views. All subscriptions go into disposables.
        disposables.add(cluesViewModel.clueObservable(this, false)
            .subscribeOn(WorkSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleClueUpdate))

        disposables.add(controlsViewModel.gameDurationObservable
            .subscribeOn(WorkSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToView(view)
            .subscribe(::updateDuration))

        disposables.add(controlsViewModel.gameStateObservable
            .subscribeOn(WorkSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToView(view)
            .subscribe(::handleGameState))

        disposables.add(gridViewModel.endStateObservable()
            .subscribeOn(WorkSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToView(view)
            .subscribe(::handleEndState))

        // The two action streams have no subscribeOn and both feed handleGameAction, so the same
        // action behaves the same whichever view model emits it.
        disposables.add(checkAndRevealOptionsViewModel.gameActionObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToView(view)
            .subscribe(::handleGameAction))

        disposables.add(gameActionViewModel.gameActionObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToView(view)
            .subscribe(::handleGameAction))
    }

    private fun readCrosswordArgument(): Crossword {
        return checkNotNull(argumentsBundle.getParcelable<Crossword>(ARGUMENT_CROSSWORD))
    }

    private fun setupToolbar() {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding().toolbar.root)
        activity.supportActionBar?.A("")

        // The info button's touch area grows by this dimension in pixels before its click listener
        // is attached.
        val hitArea = activity.resources.getDimensionPixelSize(R.dimen.puzzles_additional_hit_area)
        binding().toolbar.infoButton?.let { infoButton ->
            infoButton.expandHitArea(hitArea)
            infoButton.setOnClickListener { v -> showInfoDialog(v) }
        }
        binding().toolbar.title.text = crossword.title
    }

    private fun setupCloseButton() {
        (binding as? FragmentCrosswordGameBinding)?.summary?.let { summary ->
            summary.myBtnExit?.setOnClickListener {
                showExitDialog(it)
            }
        }
    }

    // Sets selectedClue before telling the clue view model, then starts a new game on the controls
    // view model.
    private fun selectFirstClue() {
        selectedClue = crossword.firstClue()
        cluesViewModel.selectClue(this, selectedClue)
        controlsViewModel.startNewGame()
    }

    // The non-null assertion throws if it is called while no view binding exists.
    private fun binding(): FragmentCrosswordGameBinding = binding!!
    //endregion

    //region Handlers
    private fun handleClueUpdate(clue: Crossword.Clue) {
        selectedClue = clue
    }

    private fun updateDuration(duration: Duration) {
        this.duration = duration
    }

    // The Boolean chooses between the inline summary and a dialog, and WON and LOST take the same
    // path. For example, (true, WON) calls showGameSummary and (false, LOST) calls showEndDialog.
    // For REVEALED, true shows the errors in the grid and false blurs the content and opens the
    // error dialog. Any other result is ignored.
    private fun handleEndState(endState: Pair<Boolean, EndGameResult>) {
        val (summary, result) = endState
        when (result) {
            EndGameResult.WON -> if (summary) showGameSummary() else showEndDialog()
            EndGameResult.LOST -> if (summary) showGameSummary() else showEndDialog()
            EndGameResult.REVEALED ->
                if (summary) {
                    showErrorState()
                } else {
                    (binding as? FragmentCrosswordGameBinding)?.content?.let { showBlur(it) }
                    showDialog(dialogPresenter, ShowErrorDialogFragment(), TAG_GAME_DIALOG)
                }
            else -> return
        }
    }

    // PAUSED blurs the content and opens the pause dialog, and RESUMED removes the blur. Other
    // states are ignored.
    private fun handleGameState(state: GameState) {
        when (state) {
            GameState.PAUSED -> {
                (binding as? FragmentCrosswordGameBinding)?.content?.let { showBlur(it) }
                showDialog(dialogPresenter, PauseDialogFragment(), TAG_GAME_DIALOG)
            }
            GameState.RESUMED -> hideBlur()
            else -> {}
        }
    }

    // CHECK_PUZZLE only checks the grid, while SHOW_ERROR also shows the errors. REVEAL_PUZZLE
    // acts at once, and CONFIRM_REVEAL_PUZZLE opens a confirmation dialog.
    // HIDE_SPECIAL_INSTRUCTION restarts the timer that a new game with instructions leaves
    // waiting.
    private fun handleGameAction(action: GameAction) {
        when (action) {
            GameAction.SHOW_ERROR -> showErrorState()
            GameAction.CANCEL_SHOW_ERROR -> hideBlur()
            GameAction.SHOW_SOLUTION -> showGameSummary()
            GameAction.START_OVER -> startOver()
            GameAction.RESTART_GAME -> resetGame()
            GameAction.CHECK_PUZZLE -> {
                hideBlur()
                gridViewModel.checkPuzzle()
            }
            GameAction.REVEAL_PUZZLE -> gridViewModel.revealPuzzle()
            GameAction.CANCEL_REVEAL_PUZZLE -> hideBlur()
            GameAction.CONFIRM_REVEAL_PUZZLE -> {
                (binding as? FragmentCrosswordGameBinding)?.content?.let { showBlur(it) }
                showDialog(dialogPresenter, RevealPuzzleDialogFragment(), TAG_GAME_DIALOG)
            }
            GameAction.HIDE_SPECIAL_INSTRUCTION -> {
                hideBlur()
                controlsViewModel.startTimer()
            }
            else -> {}
        }
    }
    //endregion

    //region Game controls
    private fun startOver() {
        // When instructions are enabled, the instruction dialog opens with restart set to true.
        // Otherwise the game resets immediately.
        if (crossword.hasSpecialInstructions() && showSpecialInstruction) {
            showSpecialInstructions(view, crossword.specialInstructions, true)
        } else {
            resetGame()
        }
    }

    // Posting to the root view defers opening the dialog until after the current frame. It does
    // nothing when there is no binding.
    private fun showSpecialInstructions(parent: View?, message: String?, restart: Boolean) {
        (binding as? FragmentCrosswordGameBinding)?.root?.post {
            showSpecialInstructionDialog(message, restart)
        }
    }

    private fun showSpecialInstructionDialog(message: String?, restart: Boolean) {
        (binding as? FragmentCrosswordGameBinding)?.content?.let { showBlur(it, false) }
        val dialog = SpecialInstructionDialogFragment.newInstance(message, restart)
        showDialog(dialogPresenter, dialog, TAG_GAME_DIALOG)
    }

    // Resets the views first (blur, summary, controls) and then restarts the timer and resets the
    // grid through the view models.
    private fun resetGame() {
        hideBlur()
        clearSummary()
        showControls()
        controlsViewModel.restartGame()
        gridViewModel.reset()
    }

    private fun showControls() {
        (binding as? FragmentCrosswordGameBinding)?.let { binding ->
            binding.controls?.let { controls ->
                controls.visible()
            }
        }
    }

    // Only hides the controls when the resource flag is set, so on other configurations they stay
    // visible after the game ends.
    private fun hideControls() {
        if (removeControlsOnCompletion) {
            (binding as? FragmentCrosswordGameBinding)?.let { binding ->
                binding.controls?.let { controls ->
                    controls.gone()
                }
            }
        }
    }

    private fun clearSummary() {
        (binding as? FragmentCrosswordGameBinding)?.let { binding ->
            binding.summary?.let { summary ->
                summary.summaryMessage.text = ""
                // The text is cleared and the view hidden, so a later summary starts empty.
                summary.root.gone()
            }
        }
    }
    //endregion

    private fun showGameSummaryMessage(duration: Duration) {
        (binding as? FragmentCrosswordGameBinding)?.let { binding ->
            binding.summary?.let { summary ->
                summary.root.visible()
                // The duration is inserted into the summary string through its toString.
                summary.summaryMessage.text = (getString(
                    R.string.game_summary_message,
                    duration.toString()
                ))
            }
        }
    }

    //region Builder

    companion object {
        /**
         * These argument keys are shared by the Builder, which writes them, and the lazy
         * properties, which read them.
         */
        internal const val ARGUMENT_CROSSWORD = "ARGUMENT_CROSSWORD"
        internal const val ARGUMENT_SHOW_TOOLBAR = "ARGUMENT_SHOW_TOOLBAR"
        internal const val ARGUMENT_CROSSWORD_ID = "ARGUMENT_CROSSWORD_ID"
        internal const val ARGUMENT_NEW_GAME = "ARGUMENT_NEW_GAME"
        /**
         * One tag for every game dialog, so only one is addressed at a time.
         */
        private const val TAG_GAME_DIALOG = "TAG_GAME_DIALOG"
        private const val BUNDLE_SELECTED_CLUE = "BUNDLE_SELECTED_CLUE"
        private const val BUNDLE_BLUR_DISPLAYED = "BUNDLE_BLUR_DISPLAYED"
        private const val BUNDLE_SUMMARY_DISPLAYED = "BUNDLE_SUMMARY_DISPLAYED"
        private const val BUNDLE_DURATION = "BUNDLE_DURATION"
        private const val BUNDLE_CHANGING_CONFIGS = "BUNDLE_CHANGING_CONFIGS"
    }

    // Collects the puzzle, id and flags, then packs them into the argument bundle of a new
    // fragment.
    class Builder {

        private val args = Bundle()
        private var crossword: Crossword? = null
        /**
         * -1 marks "no id", the same default used when reading the argument.
         */
        private var crosswordId = -1
        private var showToolbar = true
        private var newGame = true

        fun setCrossword(crossword: Crossword): Builder {
            this.crossword = crossword
            return this
        }

        fun setCrosswordId(crosswordId: Int): Builder {
            this.crosswordId = crosswordId
            return this
        }

        fun setNewGame(newGame: Boolean): Builder {
            this.newGame = newGame
            return this
        }

        fun setShowToolbar(showToolbar: Boolean): Builder {
            this.showToolbar = showToolbar
            return this
        }

        fun build(): CrosswordGameFragment {
            // Throws IllegalStateException when neither a crossword nor an id was set. For
            // example, Builder().build() throws, while Builder().setCrosswordId(7).build() passes
            // this check.
            check(crossword != null || crosswordId != -1)

            // A crossword that was never set is stored as a null parcelable under its key.
            args.putParcelable(ARGUMENT_CROSSWORD, crossword)
            args.putInt(ARGUMENT_CROSSWORD_ID, crosswordId)
            args.putBoolean(ARGUMENT_SHOW_TOOLBAR, showToolbar)
            args.putBoolean(ARGUMENT_NEW_GAME, newGame)
            return CrosswordGameFragment().apply {
                arguments = args
            }
        }
    }
    //endregion
}
