/*
 * Shows a bottom sheet of check and reveal actions and forwards the chosen one to a relay shared
 * with the host activity. onCreate fetches the activity-scoped relay, onCreateView inflates the
 * binding, and onViewCreated registers this dialog as the click listener of all five option rows.
 * Each click is matched by view id in onClick, forwarded, and followed by dismissal. onStart opens
 * the sheet fully expanded.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import unnamed.FragmentCheckAndRevealOptionsBinding
import unnamed.GameActionRelay

class CheckAndRevealOptionsDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var checkAndRevealOptionsViewModel: GameActionRelay
    private var binding: FragmentCheckAndRevealOptionsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity gives this dialog the same relay instance the activity and
        // its other fragments get, so the action reaches them after this sheet closes.
        checkAndRevealOptionsViewModel = ViewModelProvider(requireActivity()).get(
            GameActionRelay::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCheckAndRevealOptionsBinding.inflate(inflater, container, false)
        // The binding stays assigned after this returns; onClick and setupClickListeners read it
        // with !!, so they depend on the view having been created.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    override fun onStart() {
        // By this point the fragment's layout sits inside the sheet container, so expanding that
        // container shows all options at once instead of a partial peek.
        super.onStart()
        (view?.parent as? View)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onClick(view: View) {
        // Ids are read from the binding, so only the five wired rows match; any other view falls
        // through with no action.
        when (view.id) {
            binding!!.checkWordText.id -> checkAndRevealOptionsViewModel.checkWord()
            binding!!.checkPuzzleText.id -> checkAndRevealOptionsViewModel.checkPuzzle()
            binding!!.revealLetterText.id -> checkAndRevealOptionsViewModel.revealLetter()
            binding!!.revealWordText.id -> checkAndRevealOptionsViewModel.revealWord()
            binding!!.revealPuzzleText.id -> {
                // Unlike the other four rows, the whole-puzzle reveal calls confirmRevealPuzzle
                // rather than a direct reveal.
                checkAndRevealOptionsViewModel.confirmRevealPuzzle()
            }
        }
        // Dismissal happens after every click, matched or not.
        dismiss()
    }

    private fun setupClickListeners() {
        with(binding!!) {
            checkWordText.setOnClickListener(this@CheckAndRevealOptionsDialog)
            checkPuzzleText.setOnClickListener(this@CheckAndRevealOptionsDialog)
            revealLetterText.setOnClickListener(this@CheckAndRevealOptionsDialog)
            revealWordText.setOnClickListener(this@CheckAndRevealOptionsDialog)
            revealPuzzleText.setOnClickListener(this@CheckAndRevealOptionsDialog)
        }
    }
}
