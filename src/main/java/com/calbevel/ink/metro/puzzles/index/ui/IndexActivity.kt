/*
 * Hosts the index screen. On creation it adds an IndexFragment for the current date to the
 * fragment container, passing the sudoku flag from the launching intent, and records an index
 * screen view.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.os.Bundle
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerActivity
import java.util.Date
import unnamed.FragmentNavigation
import unnamed.IndexBinding
import unnamed.R
import unnamed.Screen

class IndexActivity: ContainerActivity<IndexBinding>() {

    override fun getViewBinding(): IndexBinding = IndexBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val showSudoku = intent.getBooleanExtra(EXTRA_SHOW_SUDOKU_SWITCH, false)
        FragmentNavigation.add(this, IndexFragment.newInstance(Date(), showSudoku), R.id.fragmentContainer)
        val analytics = inject().service
        // The screen view is tracked only on first creation, so recreating the activity after a
        // configuration change does not log it again.
        if (savedInstanceState == null)
            analytics.trackScreen(Screen.Index)
    }

    companion object {
        const val EXTRA_SHOW_SUDOKU_SWITCH = "extra.show.sudoku"
    }
}
