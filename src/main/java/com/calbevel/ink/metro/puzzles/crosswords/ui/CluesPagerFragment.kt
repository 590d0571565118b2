/*
 * Hosts a paged view of a crossword's clues and keeps its current page in step with clue
 * selections shared through an activity-scoped CrosswordEventModel. The crossword comes from the
 * fragment arguments and is loaded into a PagerCluesAdapter once the view exists. Clues chosen in
 * the view are posted as events with this fragment as source. Incoming filtered events are
 * delivered on the main thread and turned into a page change.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import com.calbevel.ink.metro.puzzles.databinding.FragmentCluesPagerBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CrosswordEventModel
import unnamed.PagerCluesAdapter
import unnamed.ViewModelFactory

class CluesPagerFragment: ContainerFragment<FragmentCluesPagerBinding>(FragmentCluesPagerBinding::inflate), CluesView.Listener,
        EventSource {
    private val args by lazy { requireArguments() }
    private val crossword by lazy { getCrosswordArgument() }
    private lateinit var adapter: PagerCluesAdapter
    private lateinit var cluesViewModel: CrosswordEventModel

    private fun getCrosswordArgument(): Crossword {
        // A missing argument throws, so the fragment must be made through newInstance or given a
        // crossword under the same key.
        return args.getParcelable<Crossword>("ARGUMENT_CROSSWORD") ?: throw IllegalStateException("Required value was null.")
    }

    private fun updateSelection(clue: Crossword.Clue) {
        // When the view binding is gone, the event is dropped with no page change.
        binding?.cluesView?.selectPage(adapter.findCluePage(clue))
    }

    private fun setUpAdapter() {
        val context = requireContext()
        adapter = PagerCluesAdapter(context)
        val crossword = crossword
        adapter.loadCrossword(crossword)

        binding?.apply {
            cluesView.adapter = adapter
            cluesView.listener = this@CluesPagerFragment
        }
    }

    override fun getSourceName(): String = super<EventSource>.getSourceName()

    override fun onClueSelected(clue: Crossword.Clue) {
        cluesViewModel.postEvent(this, clue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eventModelFactory = ViewModelFactory(inject())

        // Scoping to the activity makes fragments of the same activity share one
        // CrosswordEventModel instance.
        cluesViewModel = ViewModelProviders.of(requireActivity(), eventModelFactory).get(CrosswordEventModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before subscribing, because updateSelection reads the lateinit
        // adapter and would throw if an event arrived first.
        setUpAdapter()
        initDisposables()
    }

    private fun initDisposables() {
        val disposable = cluesViewModel.filteredEvents(this, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateSelection)
        // Held in the inherited disposables so this subscription is released along with the
        // others.
        disposables.add(disposable)
    }

    companion object {
        fun newInstance(crossword: Crossword): CluesPagerFragment {
            val fragment = CluesPagerFragment()
            val args = Bundle()
            args.putParcelable("ARGUMENT_CROSSWORD", crossword)
            fragment.arguments = args
            return fragment
        }

    }
}
