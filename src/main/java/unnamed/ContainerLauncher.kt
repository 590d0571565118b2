/*
 * Builds an explicit intent for CrosswordActivity that carries a crossword id as an int extra and
 * starts it from the held activity. Each launcher keeps only the activity and the id set before
 * launch.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordActivity

/**
 * Opens a saved crossword in CrosswordActivity: ContainerLauncher[activity].withTargetId(id).launch().
 */
class ContainerLauncher private constructor(private val activity: Activity) {
    /**
     * Stays -1 when withTargetId is never called, and that -1 is sent unchanged.
     */
    private var targetId = -1

    /**
     * Returns this same launcher so the calls can be chained.
     */
    fun withTargetId(id: Int): ContainerLauncher = apply { targetId = id }

    fun launch() {
        activity.startActivity(Intent(activity, CrosswordActivity::class.java).putExtra(EXTRA_CROSSWORD_ID, targetId))
    }

    companion object {
        private const val EXTRA_CROSSWORD_ID = "com.calbevel.ink.metro.puzzles.intent.extra.crossword.id"

        operator fun get(activity: Activity): ContainerLauncher = ContainerLauncher(activity)
    }
}
