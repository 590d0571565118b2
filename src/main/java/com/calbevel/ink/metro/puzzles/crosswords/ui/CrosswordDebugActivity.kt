/*
 * Hosts a crossword screen whose layout either includes a debug drawer or is the plain one,
 * depending on a launch extra. When the intent carries a crossword id, the crossword is loaded
 * through CrosswordViewModel, and a stream of CrosswordRequest values drives the loading view, the
 * rendering or finishing the activity. Without an id, a crossword passed in the intent is shown
 * directly. Showing a crossword creates the RxCallbacks view model that the drawer items act on
 * and puts a CrosswordFragment into the container. A flag saved in onSaveInstanceState and read
 * back in onRestoreInstanceState chooses whether that fragment is added or replaces the current
 * one.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordRequest
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword
import com.google.android.material.navigation.NavigationView
import unnamed.CrosswordDebugBinding
import unnamed.CrosswordStringIds
import unnamed.CrosswordViewModel
import unnamed.CrosswordViewModelFactory
import unnamed.FragmentTransactions
import unnamed.IdRes3
import unnamed.LayoutRes
import unnamed.RxCallbacks
import unnamed.RxCallbacksFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.makeGone
import unnamed.makeVisible

class CrosswordDebugActivity : ContainerActivity<CrosswordDebugBinding>(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stays false on a fresh start and is only set from the restored bundle.
     */
    private var isChangingConfigs = false

    private val crossword by lazy { readCrossword() }
    private val crosswordId by lazy { readCrosswordId() }
    private val isNewGame by lazy { readShowToolbarExtra() }
    /**
     * Defaults to true when the extra is absent, so the drawer layout is used unless the caller
     * passes false.
     */
    val isDebugMode by lazy { readShowDebugExtra() }

    /**
     * Assigned only in showCrossword, so menu handling must check that it is initialized before
     * use.
     */
    private lateinit var gridViewModel: RxCallbacks
    /**
     * Assigned only when crosswordId is not -1, and onRestoreInstanceState uses it under the same
     * condition.
     */
    private lateinit var crosswordViewModel: CrosswordViewModel

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawers()
        // Drawer items picked before any crossword is shown are consumed and do nothing.
        if (!::gridViewModel.isInitialized) return true

        when (item.itemId) {
            IdRes3.answerPartially -> gridViewModel.answerPartially()
            IdRes3.answerRandomly -> gridViewModel.answerRandomly()
            IdRes3.answerSomeWrongly -> gridViewModel.answerSomeWrongly()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDebugMode) {
            setContentView(LayoutRes.activity_crossword_debug)
            setupDrawer()
        } else {
            setContentView(LayoutRes.activity_crossword)
        }

        // -1 is the default when the id extra is missing. In that case the crossword extra must be
        // present, or the !! below throws NullPointerException.
        if (crosswordId != -1) {
            val viewModelFactory = CrosswordViewModelFactory(crosswordId, inject())
            crosswordViewModel = ViewModelProvider(this, viewModelFactory).get()

            // After recreation the load and subscribe happen in onRestoreInstanceState instead,
            // which runs after onCreate, so they are not done twice.
            if (savedInstanceState == null) {
                crosswordViewModel.loadCrossword(crosswordId)
                subscribeToViewModel()
            }
        } else {
            // A crossword passed directly is always treated as a new game.
            showCrossword(SavedCrossword(crossword!!, true))
        }
    }

    private fun subscribeToViewModel() {
        // The work runs on the io scheduler, and results are delivered on the main thread so
        // handleRequest can touch views.
        disposables.add(
            crosswordViewModel.requests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleRequest, ::handleError)
        )
    }

    private fun handleRequest(request: CrosswordRequest) {
        when (request) {
            is CrosswordRequest.InProgress -> showLoading()
            is CrosswordRequest.Successful -> {
                showCrossword(request.savedCrossword)
                // The loading overlay is hidden only after the fragment transaction has been
                // issued.
                binding.loadingLayout.root.makeGone()
            }
            is CrosswordRequest.Failure -> handleError(request.throwable)
        }
    }

    private fun showLoading() {
        binding.loadingLayout.root.makeVisible()
        // The current layout may not contain this toolbar. Then the title and the back handler are
        // left unchanged.
        val toolbar = findViewById<Toolbar>(IdRes3.crosswordLoadingToolbar)
        if (toolbar != null) {
            title = ""
            toolbar.setNavigationOnClickListener { finish() }
        }
    }

    /**
     * Both stream errors and Failure requests end here and close the screen. The throwable itself
     * is not used.
     */
    private fun handleError(throwable: Throwable) {
        finish()
    }

    private fun showCrossword(savedCrossword: SavedCrossword) {
        val callbackFactory = RxCallbacksFactory(savedCrossword.crossword, inject())
        gridViewModel = ViewModelProvider(this, callbackFactory).get()

        val grid = CrosswordFragment.Builder2()
            .setCrossword(savedCrossword.crossword)
            .setCrosswordId(crosswordId)
            .setShowToolbar(isNewGame)
            .setNewGame(savedCrossword.isANewGame)
            .build()
        // A true flag from the restored bundle leads to an add into the container, and otherwise
        // the container content is replaced.
        if (isChangingConfigs) {
            FragmentTransactions.addFragment(this, grid, IdRes3.fragmentContainer)
        } else {
            FragmentTransactions.replaceFragment(this, grid, IdRes3.fragmentContainer)
        }
    }

    private fun readShowDebugExtra(): Boolean =
        intent.getBooleanExtra(INTENT_SHOW_DEBUG, true)

    private fun readShowToolbarExtra(): Boolean =
        intent.getBooleanExtra(INTENT_SHOW_TOOLBAR, true)

    private fun readCrosswordId(): Int =
        intent.getIntExtra(INTENT_CROSSWORD_ID, -1)

    private fun readCrossword(): Crossword? =
        intent.getParcelableExtra<Crossword>(INTENT_CROSSWORD)

    fun setupDrawer() {
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout,
            CrosswordStringIds.open, CrosswordStringIds.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.navigationView.setNavigationItemSelectedListener(this)
    }

    override fun getViewBinding() = CrosswordDebugBinding.inflate(layoutInflater)

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Holds the platform's isChangingConfigurations value captured at save time. It is true
        // after a configuration change and false, for example, after the process was recreated.
        isChangingConfigs = savedInstanceState.getBoolean(BUNDLE_CHANGING_CONFIGS)
        if (crosswordId != -1) {
            crosswordViewModel.loadCrossword(crosswordId)
            subscribeToViewModel()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_CHANGING_CONFIGS, isChangingConfigurations)
    }

    companion object {
        /**
         * Extra and bundle keys read and written by this activity. Callers must use the same
         * strings.
         */
        private const val INTENT_SHOW_TOOLBAR: String = "com.calbevel.ink.metro.puzzles.intent.extra.show.toolbar"
        private const val INTENT_SHOW_DEBUG = "com.calbevel.ink.metro.puzzles.intent.extra.show.debug"
        private const val INTENT_CROSSWORD_ID = "com.calbevel.ink.metro.puzzles.intent.extra.crossword.id"
        private const val INTENT_CROSSWORD = "com.calbevel.ink.metro.puzzles.intent.extra.crossword"
        private const val BUNDLE_CHANGING_CONFIGS = "BUNDLE_CHANGING_CONFIGS"
    }
}
