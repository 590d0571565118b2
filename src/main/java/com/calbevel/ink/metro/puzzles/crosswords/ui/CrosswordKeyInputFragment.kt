/*
 * Sends input from an on-screen key layout to the grid view model shared across the activity.
 * Entered text and clear requests go straight to enterText and clearEntry, so the grid screen sees
 * the changes through that same view model.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword

import unnamed.FragmentCrosswordKeyInputBinding
import unnamed.GridViewModel
import unnamed.GridViewModelFactory

class CrosswordKeyInputFragment : BaseBindingFragment<FragmentCrosswordKeyInputBinding>(
        { inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean ->
            FragmentCrosswordKeyInputBinding.inflate(inflater, container, attachToParent)
        }
), KeyInputLayout.Listener {

    private val argumentsBundle by lazy { requireArguments() }
    // Needed only to build the factory; checkNotNull throws if the argument is missing.
    private val crossword by lazy { checkNotNull(argumentsBundle.getParcelable<Crossword>("ARGUMENT_CROSSWORD")) }

    private lateinit var gridViewModel: GridViewModel

    override fun onClearRequested() {
        gridViewModel.clearEntry()
    }

    override fun onTextEntered(text: String) {
        gridViewModel.enterText(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With an activity scope, this gets the same grid view model as the grid fragment when
        // that one already exists; the factory is then not used.
        val factory = GridViewModelFactory(crossword, inject())
        gridViewModel = ViewModelProviders.of(requireActivity(), factory)[GridViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set once the view exists; until then key presses cannot reach the view
        // model.
        binding?.keyInputLayout?.setListener(this)
    }

    companion object {
        fun newInstance(crossword: Crossword): CrosswordKeyInputFragment {
            val args = Bundle()
            args.putParcelable("ARGUMENT_CROSSWORD", crossword)
            val fragment = CrosswordKeyInputFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
