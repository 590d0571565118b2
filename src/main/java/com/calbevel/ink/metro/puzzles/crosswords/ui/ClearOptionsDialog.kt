/*
 * Shows a bottom sheet with two clear actions for the current crossword. onCreate gets the
 * activity-scoped CrosswordActionsViewModel and a dialog presenter built from the activity;
 * onViewCreated wires both rows to onClick. Clearing a word calls the view model at once, while
 * clearing the whole puzzle opens ClearPuzzleDialog, which makes the final call. The sheet
 * dismisses itself after either choice and releases its binding when its view is destroyed.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import unnamed.CrosswordActionsViewModel
import com.calbevel.ink.metro.puzzles.common.ui.DialogFragmentPresenter as DialogPresenter
import unnamed.FragmentClearOptionsBinding
import unnamed.IdRes
import unnamed.showDialog

class ClearOptionsDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var clearOptionsViewModel: CrosswordActionsViewModel
    private lateinit var dialogPresenter: DialogPresenter
    private var binding: FragmentClearOptionsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearOptionsViewModel =
            ViewModelProvider(requireActivity()).get(CrosswordActionsViewModel::class.java)
        // Built from the activity rather than this fragment, so the confirmation it shows is not
        // tied to this sheet, which dismisses right after.
        dialogPresenter = DialogPresenter(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentClearOptionsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()
        (view?.parent as? View)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Matching uses IdRes constants rather than the binding's ids, so these constants must
            // equal the ids of the rows wired in setupClickListeners.
            IdRes.clearWordText -> clearOptionsViewModel.clearWord()
            // The puzzle is not cleared here; ClearPuzzleDialog calls clearPuzzle only when its
            // positive button is pressed.
            IdRes.clearPuzzleText -> showDialog(
                dialogPresenter,
                ClearPuzzleDialog(),
                "TAG_GAME_DIALOG"
            )
        }
        dismiss()
    }

    private fun setupClickListeners() {
        with(binding!!) {
            clearWordText.setOnClickListener(this@ClearOptionsDialog)
            clearPuzzleText.setOnClickListener(this@ClearOptionsDialog)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it from holding the
        // destroyed view hierarchy.
        binding = null
    }
}
