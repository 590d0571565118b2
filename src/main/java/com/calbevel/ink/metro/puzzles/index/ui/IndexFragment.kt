/*
 * Shows a puzzle index screen with a two-column grid of today's puzzles and a swipe-to-delete list
 * of recently played ones, both fed by one view model shared through the activity. onCreate builds
 * the view model and both adapters and subscribes once to its two observables, whose results
 * arrive on the main thread and either refresh an adapter or switch the today section between
 * loading, content and error. Fetching starts from a handler post in onStart, at once through
 * resumeAction on a first start, or after delayMillis through startAction after a stop or a retry
 * click. A deleted recent item is only removed for good when its undo snackbar closes without its
 * action being pressed.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerFragment
import com.calbevel.ink.metro.puzzles.index.IndexRequest
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuActivity
import com.google.android.material.snackbar.Snackbar
import unnamed.ContainerLauncher
import unnamed.FragmentIndexBinding
import unnamed.GridSpacingDecoration
import unnamed.IndexViewModelFactory
import unnamed.ListCombiner
import unnamed.R
import unnamed.SnackbarFactory
import unnamed.SwipeToDeleteCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.makeGone
import unnamed.makeVisible
import java.util.Date
import java.util.NoSuchElementException

/**
 * Bundle keys written by newInstance and read back lazily by epochDate and showSudoku.
 */
private const val ARGUMENT_EPOCH_MILLIS = "ARGUMENT_EPOCH_MILLIS"
private const val ARGUMENT_SHOW_SUDOKU = "ARGUMENT_SHOW_SUDOKU"
// Delay before the index is re-fetched after a retry or a restart.
private const val INITIAL_LOAD_DELAY = 800L

/**
 * The fragment itself listens for item clicks, deletions and list changes from the adapters, and
 * for retry clicks (onClick) from the today section.
 */
class IndexFragment : ContainerFragment<FragmentIndexBinding>(
        { inflater, container, attachToParent -> FragmentIndexBinding.inflate(inflater, container, attachToParent) }
), IndexAdapter.ItemListener, IndexAdapter.ListChangeListener, TodaySectionViewGroup.Listener {

    companion object {

        /**
         * The date travels as epoch milliseconds and defaults to the current time.
         */
        fun newInstance(
                date: Date = Date(),
                showSudoku: Boolean = false
        ) = IndexFragment().apply {
            arguments = Bundle().apply {
                putLong(ARGUMENT_EPOCH_MILLIS, date.time)
                putBoolean(ARGUMENT_SHOW_SUDOKU, showSudoku)
            }
        }
    }

    // Obtained with requireActivity() as the owner, so the same instance outlives this fragment
    // and is shared with anything else in that activity.
    private lateinit var indexViewModel: ListCombiner

    private lateinit var todaySectionAdapter: PlainIndexAdapter
    private lateinit var recentSectionAdapter: DeletableIndexAdapter
    private var snackbar: Snackbar? = null
    // Zero makes the next onStart post resumeAction at once; a positive value posts startAction
    // after that many milliseconds.
    private var delayMillis = 0L

    // Bundle.getLong gives 0 for a missing key, so only missing arguments fall back to now;
    // arguments without the key yield Date(0).
    private val epochDate by lazy {
        val millis = arguments?.getLong(ARGUMENT_EPOCH_MILLIS)
        if (millis != null) Date(millis) else Date()
    }
    private val showSudoku by lazy { arguments?.getBoolean(ARGUMENT_SHOW_SUDOKU, false) ?: false }

    // Replaced for every deletion, but each snackbar keeps the callback it was given, so an
    // earlier pending delete still runs on its own snackbar.
    private var undoCallback = UndoSnackbarCallback { }

    // The stored delete and its log entry run later, from the snackbar's dismissal, while the
    // caller's undoAction runs from the snackbar's action button.
    override fun onItemDeleted(item: ListItem, undoAction: (View) -> Unit) {
        val activity = requireActivity()
        val content = activity.requireViewById<View>(android.R.id.content)
        undoCallback = UndoSnackbarCallback {
            indexViewModel.deleteSavedPuzzle(item)
            indexViewModel.logDeleteItem(item)
        }

        // Item types other than crossword and sudoku get an empty message.
        val message = when (item) {
            is ListItem.CrosswordItem -> getString(R.string.crossword_deleted)
            is ListItem.SudokuItem -> getString(R.string.sudoku_deleted)
            else -> ""
        }

        snackbar = SnackbarFactory.makeStyledSnackbar(
                content,
                message,
                Snackbar.LENGTH_LONG
        )

        // With no snackbar returned, no callback is attached, so the deferred delete for this item
        // never runs.
        snackbar?.let { snackbar ->
            val undoText = getString(R.string.undo).uppercase()
            val actionTextColour = ContextCompat.getColor(activity, R.color.puzzles_sky_blue)

            snackbar.setAction(undoText) { view -> undoAction(view) }
            snackbar.setActionTextColor(actionTextColour)
            snackbar.addCallback(undoCallback)
            snackbar.show()
        }
    }

    override fun onListUpdated() = binding.recentSection.recentSectionViewGroup.makeVisible()

    override fun onListCleared() = binding.recentSection.recentSectionViewGroup.makeGone()

    // An error item retries the load, a header does nothing, a crossword opens through
    // ContainerLauncher with its id, and a sudoku opens SudokuActivity only while the fragment
    // still has an activity.
    override fun onItemClicked(item: ListItem) {
        when (item) {
            is ListItem.ErrorItem -> onClick()
            is ListItem.CrosswordItem -> requireActivity()
                    .let { ContainerLauncher[it] }
                    .withTargetId(item.id)
                    .launch()
            is ListItem.SudokuItem -> activity?.apply {
                SudokuActivity.launch(this, item.id)
            }
            is ListItem.HeaderItem -> {}
        }
    }

    // Retry shows loading right away and sets delayMillis, so both this post and any later onStart
    // use the delayed startAction path.
    override fun onClick() {
        binding.todaySection.section.showLoading()
        delayMillis = INITIAL_LOAD_DELAY

        handler.postDelayed({ startAction() }, delayMillis)
    }

    // ViewModelProvider only calls the factory when the activity has no ListCombiner yet, so
    // epochDate counts on first creation only, while sudokuEnabled is overwritten on every
    // onCreate.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = inject()
        val factory = IndexViewModelFactory(container, epochDate)

        indexViewModel = ViewModelProvider(requireActivity(), factory).get(ListCombiner::class.java).apply {
            sudokuEnabled = showSudoku
        }

        todaySectionAdapter = PlainIndexAdapter(
                indexViewModel,
                this,
        )

        recentSectionAdapter = DeletableIndexAdapter(
                indexViewModel,
                this,
                this,
        )

        // Subscribed once per fragment instance, not per view, and added to disposables.
        initDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh creation clears any delay so the first onStart fetches through resumeAction.
        if (savedInstanceState == null) {
            delayMillis = 0L
        }
        setupToolbar()
        addMenuProvider()
        bindHeader()
        setupTodaySection()
        setupRecentSection()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending start or resume posts so they cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    // For example, the first start has delayMillis 0 and posts resumeAction now; after onStop sets
    // 800, the next start posts startAction 800 ms later.
    override fun onStart() {
        super.onStart()
        if (delayMillis > 0) {
            handler.postDelayed({ startAction() }, delayMillis)
        } else {
            handler.post { resumeAction() }
        }
    }

    override fun onStop() {
        super.onStop()
        // Marks every later start as a return, so reloading waits INITIAL_LOAD_DELAY.
        delayMillis = INITIAL_LOAD_DELAY
    }

    // Runs once per fragment from onCreate, not once per view. Results are handled on the AndroidSchedulers.mainThread()
    // scheduler.
    private fun initDisposables() {
        indexViewModel
                .todayObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleTodaysRequest(it) }
                .also { disposables.add(it) }

        indexViewModel
                .recentObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleRecentlyPlayed(it) }
                .also { disposables.add(it) }
    }

    fun handleTodaysRequest(request: IndexRequest) {
        when (request) {
            is IndexRequest.Loading -> binding.todaySection.section.showLoading()
            is IndexRequest.Success<*> -> showTodayItems(request.items)
            is IndexRequest.Failure -> showRequestError(request.error)
        }
    }

    // Only a success changes the recent section, so a failed fetch leaves whatever it already
    // showed.
    fun handleRecentlyPlayed(request: IndexRequest) {
        when (request) {
            is IndexRequest.Success<*> -> showRecentItems(request.items)
            else -> {
                // Ignore. Do not show loading or errors in Recently Played section.
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar.root

        // With the nullable cast, an activity that is not an AppCompatActivity gets no action bar
        // setup.
        with(requireActivity() as? AppCompatActivity) {
            this?.setSupportActionBar(toolbar)
            this?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            this?.supportActionBar?.title = ""
        }
    }

    private fun bindHeader() {
        binding.header.run {
            headerTitle.text = getString(R.string.index_header)
            todayLabel.text = indexViewModel.getTodayLabel()
        }
    }

    private fun addMenuProvider() {
        // Registered against viewLifecycleOwner at RESUMED, so the provider is only active while
        // the view is resumed and is removed with the view.
        requireActivity().addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // No menu to create and inflate
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                val itemId = menuItem.itemId
                return when (itemId) {
                    // Home is consumed even if the fragment is no longer added; any other item
                    // returns false so other providers can handle it.
                    android.R.id.home -> {
                        if (isAdded) {
                            requireActivity().apply {
                                finish()
                            }
                        }

                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    // The layout manager is not set here; showTodayItems installs a two-span grid matching the two
    // columns given to the spacing decoration.
    private fun setupTodaySection() {
        val section = binding.todaySection.section
        // Routes the section's retry clicks to onClick.
        section.listener = this

        section.binding.todaySectionRecyclerView.apply {
            this.tag = "TAG_TODAY_RECYCLER_VIEW"
            this.adapter = todaySectionAdapter
            this.addItemDecoration(
                    GridSpacingDecoration(
                            borderWidth = this.resources.getDimensionPixelSize(R.dimen.grid_border_width),
                            numColumns = 2
                    )
            )
        }
    }

    private fun setupRecentSection() {
        val section = binding.recentSection.recentSectionViewGroup

        section.binding.recentSectionRecyclerView.apply {
            this.tag = "TAG_RECENT_RECYCLER_VIEW"
            this.adapter = recentSectionAdapter
            this.layoutManager = LinearLayoutManager(this.context)

            // Swipes are handed to the recent adapter, which reports deletions back through
            // onItemDeleted.
            val callback = SwipeToDeleteCallback(adapter = recentSectionAdapter)
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(this)

            // The custom divider drawable is applied only when the resource resolves; otherwise
            // the default divider stays.
            val divider = DividerItemDecoration(
                    this.context,
                    DividerItemDecoration.VERTICAL,
            ).apply { ContextCompat.getDrawable(
                            context,
                            R.drawable.index_list_divider
                    )?.let { setDrawable(it) } }
            this.addItemDecoration(divider)
        }

    }

    // Only the list's emptiness is checked, and an empty list leaves the section unchanged; the
    // adapter's refresh() supplies the content.
    private fun showTodayItems(items: List<*>) {
        if (items.isEmpty()) return
        val layoutManager = GridLayoutManager(context, 2).apply {
            // View types 0 and 3 span both columns and everything else takes one; for example
            // types 0, 1, 1 give one full-width row and then two side-by-side cells.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (todaySectionAdapter.getItemViewType(position)) {
                        0,
                        3,
                        -> 2
                        else -> 1
                    }
                }
            }
        }

        binding.todaySection.section.apply {
            binding.todaySectionRecyclerView.layoutManager = layoutManager
            todaySectionAdapter.refresh()

            makeVisible()
            showContent()
        }
    }

    private fun showRecentItems(items: List<*>) {
        if (items.isEmpty()) return

        binding.recentSection.recentSectionViewGroup.apply {
            val thirtyDays = 30
            // The figure 30 is passed as the format argument of the availability text.
            binding.availability.availabilityText.text = context?.getString(
                    R.string.puzzles_availability,
                    thirtyDays
            )

            recentSectionAdapter.refresh()

            makeVisible()
            hideEmptyViews()
        }
    }

    // API errors and NoSuchElementException share a generic message, network loss gets its own,
    // and any other throwable is passed to showException.
    private fun showRequestError(throwable: Throwable) {
        binding.todaySection.apply {
            when (throwable) {
                is Puzzles.ApiException,
                is NoSuchElementException
                -> {
                    requireContext()
                            .getString(R.string.something_went_wrong)
                            .let { section.showError(it) }
                }
                is Puzzles.NetworkUnavailableException -> {
                    requireContext()
                            .getString(R.string.network_unavailable)
                            .let { section.showError(it) }
                }
                else -> section.showException(throwable)
            }
        }
    }

    // The no-argument Handler binds to the looper of the thread that constructs the fragment.
    private val handler = Handler()
    private val startAction: () -> Unit = {
        indexViewModel.loadTodaysPuzzles()
        indexViewModel.loadRecentlyPlayed()
    }
    // Only the today fetch gets minimumDelay, set to 500; the recent fetch runs without one.
    private val resumeAction: () -> Unit = {
        // Add a minimum delay before fetching.
        indexViewModel.loadTodaysPuzzles(minimumDelay = 500)
        indexViewModel.loadRecentlyPlayed()
    }

    // Performs the deferred delete when its snackbar closes for any reason other than its action,
    // such as timing out, being swiped away or being replaced by the next snackbar.
    inner class UndoSnackbarCallback(private val deleteAction: () -> Unit) : Snackbar.Callback() {

        override fun onShown(sb: Snackbar) {
            // no-op
        }

        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // DISMISS_EVENT_ACTION means undo was pressed, so the item is kept.
            if (event == Snackbar.Callback.DISMISS_EVENT_ACTION) return
            deleteAction()
        }
    }
}
