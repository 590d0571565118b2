/*
 * Hosts one sudoku game. onCreate reads the puzzle id from the launch intent, gets or makes the
 * GameStateManager through the factory, and registers it for lifecycle events. On a first start it
 * also adds SudokuFragment; launch builds the intent.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerActivity
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManagerFactory
import unnamed.ActivitySudokuBinding

/**
 * Plays one sudoku: the game state is made here, scoped to this activity, so the sudoku fragments
 * find it; the activity's lifecycle drives its pause and save.
 */
class SudokuActivity : ContainerActivity<ActivitySudokuBinding>() {

    override fun getViewBinding(): ActivitySudokuBinding = ActivitySudokuBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 when the extra is missing, and it is passed to the factory unchanged.
        val sudokuId = intent.getIntExtra(EXTRA_SUDOKU_ID, -1)
        // On recreation the provider returns the existing manager, so the factory and the id are
        // used only the first time.
        val gameStateManager = ViewModelProvider(this, GameStateManagerFactory(inject(), sudokuId))
            .get(GameStateManager::class.java)
        lifecycle.addObserver(gameStateManager)

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.fragmentContainer.id, SudokuFragment())
                .commit()
        }
    }

    companion object {
        private const val EXTRA_SUDOKU_ID = "com.calbevel.ink.metro.puzzles.intent.extra.sudoku.id"

        fun launch(activity: Activity, id: Int) {
            activity.startActivity(Intent(activity, SudokuActivity::class.java).putExtra(EXTRA_SUDOKU_ID, id))
        }
    }
}
