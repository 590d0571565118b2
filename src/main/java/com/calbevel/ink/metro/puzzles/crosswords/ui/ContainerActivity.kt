/*
 * Base activity that builds one dependency container per activity instance on first access and
 * hands it out through Injector. It can lock orientation from a boolean resource, and it draws
 * edge to edge while padding the decor view by the system bar insets. The container holds a
 * repository and puzzles service, and both executors are built on those same two instances.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.ui.BaseActivity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.model.SerialCommandExecutor
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuCommandExecutor
import unnamed.OrientationHelper
import unnamed.R

abstract class ContainerActivity<VB : ViewBinding> : BaseActivity<VB>(), Injector {

    /**
     * Lazy, because resources are only usable once the activity is attached, not during
     * construction.
     */
    private val shouldLockOrientation: Boolean by lazy {
        readLockOrientation(this)
    }

    companion object {
        private fun readLockOrientation(activity: ContainerActivity<*>) =
            activity.resources.getBoolean(R.bool.lock_orientation)

        /**
         * Called once per activity through the lazy container below.
         */
        private fun buildContainer(): ScopedContainer {
            val repository = Puzzles.createRepository()
            val puzzlesService = Puzzles.getPuzzlesService()

            return ScopedContainer(
                repository,
                puzzlesService,
                SerialCommandExecutor(repository, puzzlesService),
                CrosswordGame(),
                SudokuCommandExecutor(repository, puzzlesService)
            )
        }

        /**
         * Pads target by the system bar insets, so a 24 px status bar gives top padding 24.
         */
        private fun applyInsets(
            target: View,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            target.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            // Return CONSUMED if you don't want want the window insets to keep passing
            // down to descendant views.
            return WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Built on first access and tied to this activity instance, so a recreated activity builds a
     * new container.
     */
    val container: ScopedContainer by lazy {
        buildContainer()
    }

    /**
     * Fragments reach this container by casting their activity to Injector.
     */
    override fun inject() = container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so the activity is fully set up before locking.
        if (shouldLockOrientation) {
            OrientationHelper.lockToCurrent(this)
        }

        val root = window.decorView

        // With false, content draws behind the system bars, and only the insets listener below
        // keeps it clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Apply the insets paddings to the view. Here we're setting all of the
        // dimensions, but apply as appropriate to your layout.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            applyInsets(root, view, insets)
        }
    }

}
