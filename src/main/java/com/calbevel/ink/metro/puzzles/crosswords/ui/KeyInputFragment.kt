/*
 * Hosts the key input layout and forwards its key presses into a crossword view model shared at
 * activity scope. The crossword comes from the fragment arguments written by newInstance. onCreate
 * fetches the view model, and onViewCreated registers the fragment as the layout's listener, so
 * typed text reaches inputText and backspaces reach deleteLetter.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import unnamed.GridViewModelFactory
import unnamed.KeyInputFragmentBinding
import unnamed.CrosswordViewModel

internal class KeyInputFragment : ContainerFragment<KeyInputFragmentBinding>(KeyInputFragmentBinding::inflate),
        KeyInputLayout.Listener {

    companion object {

        /**
         * Reads the crossword stored by newInstance and throws IllegalStateException if it is
         * absent, so the fragment has to be created through newInstance.
         */
        private fun KeyInputFragment.loadCrossword()
                = argumentsBundle.getParcelable<Crossword>( "ARGUMENT_CROSSWORD" )
                        ?: error("Required value was null.")

        private fun KeyInputFragment.fetchArguments()
                = requireArguments()

        fun newInstance( crossword:Crossword )
                = KeyInputFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable( "ARGUMENT_CROSSWORD", crossword )
                    }
                }
    }

    private val argumentsBundle by lazy { fetchArguments() }
    private val crossword by lazy { loadCrossword() }

    lateinit var gridViewModel:CrosswordViewModel

    override fun onCreate( savedInstanceState:Bundle? ) {

        super.onCreate( savedInstanceState )

        // The lazy crossword is first read here, so arguments must already be attached before
        // onCreate runs.
        val factory = GridViewModelFactory(
                crossword,
                inject() )
        
        // Scoped to the activity, so other components of the same activity that request
        // CrosswordViewModel get this same instance, and the factory is used only when none exists
        // yet.
        gridViewModel = ViewModelProviders
                .of( requireActivity(), factory )
            .get( CrosswordViewModel::class.java )
    }

    override fun onViewCreated( view:View, savedInstanceState:Bundle? ) {

        super.onViewCreated( view, savedInstanceState )

        // If binding is null at this point, no listener is registered and key presses reach
        // nothing.
        binding
                ?.keyInputLayout
                ?.listener = this
    }

    override fun onTextEntered( keyText:String ) {

        gridViewModel.inputText( keyText )
    }

    override fun onBackspace() {

        gridViewModel.deleteLetter()
    }
}
