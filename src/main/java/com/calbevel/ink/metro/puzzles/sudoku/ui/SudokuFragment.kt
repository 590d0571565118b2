/*
 * Hosts the sudoku game screen: it places the grid child fragment, sets up the toolbar, and reacts
 * on the main thread to the game state, duration, title, end-game result and game-action streams
 * from gameStateManager. A pause or a solved game blurs the screen behind a dialog. Showing the
 * solution, or restoring a solved game, swaps the key input and controls for a summary that shows
 * the elapsed duration. Blur and summary visibility, the duration and whether the activity was
 * changing configuration are saved in the bundle and read back in onActivityCreated, which also
 * decides whether a running game resumes or pauses.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CrosswordStringIds
import com.calbevel.ink.metro.puzzles.common.ui.DialogFragmentPresenter as DialogPresenter
import unnamed.SudokuBinding
import unnamed.ViewIds
import unnamed.applyBlurBackground
import unnamed.clearBackgroundAndGone
import unnamed.makeInvisible
import unnamed.makeVisible
import unnamed.replace
import unnamed.showDialog

class SudokuFragment : BaseSudokuFragment<SudokuBinding>({ inflater, container, attachToParent ->
    SudokuBinding.inflate(inflater, container, attachToParent)
}) {

    private lateinit var dialogPresenter: DialogPresenter
    // Kept so the summary text can be rebuilt and saved across recreation; it stays zero until the
    // duration stream first emits or a bundle restores it.
    private var duration = Duration(0L)
    // Read from the bundle in onActivityCreated and reset at its end, so it affects only that one
    // restore.
    private var wasChangingConfigurations = false

    companion object {

        const val BUNDLE_DURATION = "BUNDLE_DURATION"
        const val BUNDLE_BLUR_DISPLAYED = "BUNDLE_BLUR_DISPLAYED"
        const val BUNDLE_SUMMARY_DISPLAYED = "BUNDLE_SUMMARY_DISPLAYED"
        const val BUNDLE_CHANGING_CONFIGS = "BUNDLE_CHANGING_CONFIGS"
    }

    // Restores pass animate = false so the overlay appears at once instead of fading in again.
    private fun blur(animate: Boolean = true) {
        binding?.blurOverlay?.applyBlurBackground(0.4F, 24F, this, animate)
    }

    // The first value of the pair is whether the fragment was rebuilt from saved state. In that
    // case a solved result goes straight to the summary instead of reopening the solved dialog
    // over it. Other results are ignored.
    private fun handleEndGameState(state: Pair<Boolean, EndGameResult>) {
        val recreatingActivity = state.first
        
        when (state.second) {

            EndGameResult.FINISHED_SOLVED -> {
                if (recreatingActivity) {
                    showGameSummary()
                } else {
                    blur()
                    showDialog(dialogPresenter, GameSolvedDialog(), "TAG_GAME_DIALOG")
                }
            }

            else -> return
        }
    }

    private fun handleGameAction(gameAction: GameAction) {
        when(gameAction) {
            GameAction.SHOW_SOLUTION -> { showGameSummary() }
            else -> {}
        }
    }
    
    // STARTED and any unlisted state leave the screen unchanged; only PAUSED adds the blur and
    // dialog, and RESUMED removes the overlay.
    private fun handleGameState(state: GameState) {
        when (state) {

            GameState.STARTED -> return
            
            GameState.PAUSED -> {
                blur()
                showDialog(dialogPresenter, GamePausedDialog(), "TAG_GAME_DIALOG")
            }

            GameState.RESUMED -> { binding?.blurOverlay?.clearBackgroundAndGone() }

            else -> return
        }
    }

    private fun initGrid() {
        replace(GridFragment(), ViewIds.fragmentContainerGrid)
    }

    // Both steps are posted to the view's queue so they run after the current pass. The duration
    // is read inside the post, and checkNotNull throws if the key is absent, which cannot happen
    // for bundles written by onSaveInstanceState here.
    private fun restoreViewState(savedInstanceState: Bundle) {
        if (savedInstanceState.getBoolean(BUNDLE_BLUR_DISPLAYED)) {
            requireView().post { blur(animate = false) }
        }

        if (savedInstanceState.getBoolean(BUNDLE_SUMMARY_DISPLAYED)) {
            requireView().post {
                duration = checkNotNull(savedInstanceState.getParcelable<Duration>(BUNDLE_DURATION))
                showGameSummary()
            }
        }
    }

    // Clears any blur first so the summary is not shown under the overlay; makeInvisible is used
    // on the input and controls.
    private fun showGameSummary() {
        binding?.let {
            it.blurOverlay.clearBackgroundAndGone()
            it.fragmentKeyInput.makeInvisible()
            it.fragmentContainerControls.makeInvisible()
            it.summary.root.makeVisible()
            it.summary.message.text = getString(CrosswordStringIds.game_summary_message, duration.toString())
        }
    }

    // The message is rewritten only while the summary is visible, so a tick after the solution is
    // shown keeps the displayed time current.
    private fun updateDuration(duration: Duration) {
        this.duration = duration
        binding?.let { binding ->
            if(binding.summary.root.visibility == View.VISIBLE) {
                binding.summary.message.text = getString(CrosswordStringIds.game_summary_message, duration.toString())
            }
        }
    }

    private fun updateTitle(title: String) {
        binding?.toolbar?.title?.text = title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()
        // Created before the subscriptions below because the pause and solved handlers pass it to
        // showDialog.
        dialogPresenter = DialogPresenter(activity)

        if (savedInstanceState != null) {
            restoreViewState(savedInstanceState)
            wasChangingConfigurations = savedInstanceState.getBoolean(BUNDLE_CHANGING_CONFIGS)
        }

        val gameStateDisposable = gameStateManager.gameStateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state -> handleGameState(state) }

        val durationDisposable = gameStateManager.gameDurationObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { duration -> updateDuration(duration) }

        val titleDisposable = gameStateManager.title
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { title -> updateTitle(title) }

        val endGameDisposable = gameStateManager.endGameResultObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state -> handleEndGameState(Pair(savedInstanceState != null, state)) }

        val gameActionDisposable = gameStateManager.gameAction
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { gameAction -> handleGameAction(gameAction) }

        disposables.addAll(
                gameStateDisposable,
                durationDisposable,
                titleDisposable,
                endGameDisposable,
                gameActionDisposable
        )

        // Both RESUMED and STARTED count as a running game.
        val resumed =
                gameStateManager.getGameState() == GameState.RESUMED ||
                        gameStateManager.getGameState() == GameState.STARTED

        // A running game continues after a configuration change, but is paused when otherwise restored
        if (wasChangingConfigurations && resumed) {
            gameStateManager.resume()
        } else if (!wasChangingConfigurations && savedInstanceState != null && resumed) {
            gameStateManager.pause()
        }
        wasChangingConfigurations = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so the toolbar's home button reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                true
            }

            else -> { super.onOptionsItemSelected(item) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // If binding is null these keys are not written, and getBoolean later reads them as false.
        binding?.blurOverlay?.let { outState.putBoolean(BUNDLE_BLUR_DISPLAYED, it.visibility == View.VISIBLE) }
        binding?.summary?.root?.let { outState.putBoolean(BUNDLE_SUMMARY_DISPLAYED, it.visibility == View.VISIBLE) }
        outState.putParcelable(BUNDLE_DURATION, duration)
        // This is what onActivityCreated reads back as wasChangingConfigurations.
        outState.putBoolean(BUNDLE_CHANGING_CONFIGS, activity?.isChangingConfigurations ?: false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).apply {
            binding?.toolbar?.root?.let { toolbar ->
                setSupportActionBar(toolbar)
                // The action bar title is cleared because updateTitle writes into the toolbar's
                // own title view instead.
                supportActionBar?.title = ""
            }
        }
        initGrid()
    }
}
