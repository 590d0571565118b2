/*
 * Shows all clues of a crossword in a vertical list and keeps its highlighted row in step with
 * clue selections shared through an activity-scoped CrosswordEventModel. Taps on a row reach
 * onClueSelected and are posted as events with this fragment as source. Filtered events arrive on
 * the main thread and select and scroll to the matching row. The steps run in a fixed order: the
 * view model in onCreate, then the recycler and adapter, then the subscription in onViewCreated.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CluesPanelBinding
import unnamed.CrosswordEventModel
import unnamed.ViewModelFactory

class CluesPanelFragment : ContainerFragment<CluesPanelBinding>({ inflater, container, attachToRoot ->
                               CluesPanelBinding.inflate(inflater, container, attachToRoot)
                           }),
                           CluesListAdapter.ItemClickListener, EventSource {

    private val crossword by lazy { getCrosswordArgument() }
    // Created on first use, with this fragment as its click listener.
    private val adapter: CluesListAdapter by lazy { CluesListAdapter(this) }
    private lateinit var cluesViewModel: CrosswordEventModel

    // Returns null when the arguments or the crossword entry are missing; setUpRecycler turns that
    // into an exception.
    private fun getCrosswordArgument(): Crossword? = arguments?.getParcelable("ARGUMENT_CROSSWORD")

    private fun handleSelection(clue: Crossword.Clue) {
        // A clue that is not in the list gives -1, which makes selectPosition throw.
        val position = adapter.indexOfClue(clue)
        adapter.selectPosition(position)
        binding?.cluesRecycler?.smoothScrollToPosition(position)
    }

    private fun setUpRecycler() {
        val crossword = crossword ?: throw IllegalStateException("Required value was null.")

        binding?.apply {
            cluesRecycler.tag = "TAG_CLUES_RECYCLER_VIEW"
            cluesRecycler.layoutManager = LinearLayoutManager(cluesRecycler.context)
            cluesRecycler.adapter = adapter
            // Tells the recycler that its size does not depend on the adapter's contents.
            cluesRecycler.setHasFixedSize(true)
        }
        // Filled after the adapter is attached, so the notifyDataSetChanged call in setCrossword
        // then draws the rows.
        adapter.setCrossword(crossword)
    }

    private fun initDisposables() {

        val disposable = cluesViewModel.filteredEvents(this, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleSelection)
        disposables.add(disposable)
    }

    override fun getSourceName(): String = super<EventSource>.getSourceName()

    override fun onClueSelected(clue: Crossword.Clue) {
        cluesViewModel.postEvent(this, clue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val eventModelFactory = ViewModelFactory(inject())
        cluesViewModel = ViewModelProviders.of(requireActivity(), eventModelFactory).get(CrosswordEventModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecycler()
        // Subscribing after setUpRecycler means the adapter already holds the crossword when the
        // first event is handled.
        initDisposables()
    }

    companion object {
        fun newInstance(crossword: Crossword): CluesPanelFragment {
            val fragment = CluesPanelFragment()
            val args = Bundle()
            args.putParcelable("ARGUMENT_CROSSWORD", crossword)
            fragment.arguments = args
            return fragment
        }
    }
}
