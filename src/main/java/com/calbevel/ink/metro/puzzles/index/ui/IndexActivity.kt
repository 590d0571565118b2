package com.calbevel.ink.metro.puzzles.index.ui

import android.os.Bundle
import com.calbevel.ink.metro.puzzles.common.Analytics
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerActivity
import java.util.Date
import unnamed.FragmentNavigation
import unnamed.IndexBinding
import unnamed.R
import unnamed.ScreenEvent

class IndexActivity: ContainerActivity<IndexBinding>() {

    override val viewBinding: IndexBinding
        get() = IndexBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored bundle without the key gives false, because getBoolean defaults to false.
        val showSudoku = savedInstanceState?.getBoolean(EXTRA_SHOW_SUDOKU_SWITCH) != false   // true when there is no saved state
        FragmentNavigation.add(this, IndexFragment.newInstance(Date(), showSudoku), R.id.fragmentContainer)
        val analytics = inject().getService<Analytics>()
        // Tracks the screen only on first creation, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null)
            analytics.trackScreen(ScreenEvent.Named("index", "crosswords"))
    }

    companion object {
        const val EXTRA_SHOW_SUDOKU_SWITCH = "extra.show.sudoku"
    }
}
