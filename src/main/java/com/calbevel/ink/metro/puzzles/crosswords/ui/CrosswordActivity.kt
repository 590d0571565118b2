/*
 * Hosts a crossword fragment, getting the puzzle either by id through a view model or from a
 * parcelable intent extra. With an id, it subscribes to the view model's request stream on an IO
 * thread and handles results on the main thread. While loading it shows a loading layout, on
 * success it adds the fragment and hides that layout, and on failure it closes. A flag saved with
 * the instance state records whether the activity was destroyed for a configuration change. That
 * flag decides whether the fragment is added while allowing state loss.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordRequest
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword
import io.reactivex.functions.Consumer
import unnamed.CrosswordBinding
import unnamed.CrosswordViewModel2
import unnamed.CrosswordViewModelFactory
import unnamed.FragmentNavigation
import unnamed.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.makeGone
import unnamed.makeVisible

class CrosswordActivity : ContainerActivity<CrosswordBinding>() {

    private lateinit var crosswordViewModel: CrosswordViewModel2

    // Whether the activity was restored after a configuration change.
    private var changingConfigurations = false

    /**
     * Null when the intent has no such extra, in which case nothing is shown.
     */
    private val crossword: Crossword? by lazy {
        intent.getParcelableExtra<Crossword>("com.calbevel.ink.metro.puzzles.intent.extra.crossword")
    }

    /**
     * -1 means no id was passed, which selects the parcelable path in onCreate.
     */
    private val crosswordId: Int by lazy {
        intent.getIntExtra("com.calbevel.ink.metro.puzzles.intent.extra.crossword.id", -1)
    }

    /**
     * Defaults to true when the intent does not carry the extra.
     */
    private val showToolbar: Boolean by lazy {
        intent.getBooleanExtra("com.calbevel.ink.metro.puzzles.intent.extra.show.toolbar", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (crosswordId != -1) {
            val viewModelFactory = CrosswordViewModelFactory(crosswordId, inject())
            crosswordViewModel = ViewModelProviders.of(this, viewModelFactory).get(CrosswordViewModel2::class.java)

            // Only a fresh start loads here. A restore loads in onRestoreInstanceState, after
            // changingConfigurations has been read, so showCrossword sees the restored flag.
            if (savedInstanceState == null) {
                crosswordViewModel.loadCrossword(crosswordId)
                loadCrossword()
            }
        } else if (savedInstanceState == null) {
            // On a restore the fragment manager has already brought this fragment back.
            crossword?.run {
                // true marks the puzzle as a new game.
                showCrossword(SavedCrossword(this, true))
            }
        }
    }

    override fun getViewBinding(): CrosswordBinding {
        return CrosswordBinding.inflate(layoutInflater)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        changingConfigurations = savedInstanceState.getBoolean(BUNDLE_CHANGING_CONFIGS)

        if (crosswordId != -1) {
            // On a restore, loading starts only now, so the fragment is added after the flag is
            // set.
            crosswordViewModel.loadCrossword(crosswordId)
            loadCrossword()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // True when the activity is being destroyed for a configuration change such as rotation.
        outState.putBoolean(BUNDLE_CHANGING_CONFIGS, isChangingConfigurations)
    }

    private fun loadCrossword() {
        // The subscription is kept in disposables, and both values and errors arrive on the main
        // thread.
        disposables.add(crosswordViewModel.getRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer(::handleRequest),
                        Consumer(::handleError)
                ))
    }

    private fun handleRequest(request: CrosswordRequest) {
        when (request) {
            is CrosswordRequest.InProgress -> {
                showLoadingToolbar()
            }

            is CrosswordRequest.Successful -> {
                showCrossword(request.savedCrossword)
                // The loading layout is hidden only after the fragment has been added.
                binding.loadingLayout.root.makeGone()
            }

            is CrosswordRequest.Failure -> {
                handleError(request.throwable)
            }
        }
    }

    private fun showLoadingToolbar() {
        binding.loadingLayout.root.makeVisible()

        findViewById<Toolbar>(R.id.crosswordLoadingToolbar)?.run {
            // Clears the activity title while the loading toolbar is shown.
            this@CrosswordActivity.title = ""
            setNavigationOnClickListener { finish() }
        }
    }

    private fun handleError(t: Throwable) {
        // Every error, including a Failure request, just finishes the activity.
        finish()
    }

    private fun showCrossword(savedCrossword: SavedCrossword) {
        val crosswordFragment = CrosswordFragment.Builder()
                .setCrossword(savedCrossword.crossword)
                .setCrosswordId(crosswordId)
                .setShowToolbar(showToolbar)
                .setNewGame(savedCrossword.isANewGame)
                .build()

        // After a restore from a configuration change, the state-loss-allowing add is used.
        // Otherwise the normal add is used.
        if (changingConfigurations) {
            FragmentNavigation.addAllowingStateLoss(this, crosswordFragment, R.id.fragmentContainer)
        } else {
            FragmentNavigation.add(this, crosswordFragment, R.id.fragmentContainer)
        }
    }

    companion object {
        private const val BUNDLE_CHANGING_CONFIGS = "BUNDLE_CHANGING_CONFIGS"
    }
}
