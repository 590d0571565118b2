/*
 * Hosts episode and program screens in one portrait activity. Intent extras give the screen name,
 * id, title and app link. handleIntent parses them, and showScreen swaps an EpisodeFragment or
 * ProgramFragment into the container, tagging it and naming its back-stack entry with the class
 * name. NavDelegate calls and the Launcher companion reach the same path. Back presses pop the
 * stack while more than one entry remains, then finish the activity.
 */
package au.com.obvelix.pubapps.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf

import au.com.obvelix.pubapps.audio.delegate.internal.NavDelegate
import au.com.obvelix.pubapps.audio.episode.ui.EpisodeFragment
import au.com.obvelix.pubapps.audio.program.ui.ProgramFragment
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.core.utils.app.Activatable
import au.com.obvelix.pubapps.core.utils.app.AppActivity
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program

import unnamed.AdContextWrapper as BaseContextWrapper

class AudioActivity :
    AppActivity(),
    NavDelegate,
    Activatable {

    /**
     * The callback is enabled from creation. Finishing on the last entry means the first screen is
     * never popped into an empty container.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            supportFragmentManager.apply {
                if (backStackEntryCount > 1) {
                    popBackStack()
                } else {
                    this@AudioActivity.finishAfterTransition()
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BaseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_audio)

        registerBackHandler()

        // This only runs on a fresh start: after recreation the fragment manager restores the
        // stack, and re-reading the intent would push a duplicate screen.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    fun handleIntent(intent: Intent) {
        // A missing or unknown screen name makes valueOf throw; runCatching turns that into null,
        // so the intent is ignored.
        intent.getStringExtra("screen")?.let {
            runCatching { AudioUi.Screen.valueOf(it) }.getOrNull()
        }?.let { screen ->
            showScreen(screen, intent.getStringExtra("id"), intent.getStringExtra("name"), intent.getStringExtra("app_link"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        backCallback.remove()
    }

    /**
     * This runs when a SINGLE_TOP launch finds this activity on top, so the new screen is pushed
     * onto the existing stack.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun registerBackHandler() {
        // This locks the orientation to portrait because it is called from onCreate.
        lockPortrait()
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    fun lockPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun showEpisode(container: View?, episode: Episode, appLink: String?) {
        // Only the episode id and app link reach the fragment; no title is passed.
        showScreen(AudioUi.Screen.Episode, contentId = episode.id, appLink = appLink)
    }

    override fun showProgram(container: View?, program: Program, appLink: String?) {
        showScreen(AudioUi.Screen.Program, contentId = program.id, title = program.name, appLink = appLink)
    }

    fun showScreen(screen: AudioUi.Screen, contentId: String?, title: String? = null, appLink: String? = null) {
        // Without an id the call does nothing.
        if (contentId == null) return

        when {
            screen == AudioUi.Screen.Episode ->
                EpisodeFragment.newInstance(contentId, appLink)

            screen == AudioUi.Screen.Program ->
                ProgramFragment.newInstance(contentId, title, appLink)

            else -> null
        }?.let { fragment ->
            supportFragmentManager.apply {
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so an existing entry with this tag is popped
                // along with everything above it. For example, with a stack of [ProgramFragment,
                // EpisodeFragment], opening a program empties the stack and leaves
                // [ProgramFragment].
                val fragmentTag = fragment.javaClass.simpleName

                (0 until backStackEntryCount).find { index ->
                    fragmentTag == getBackStackEntryAt(index).name
                }?.let { _ ->
                    popBackStack(fragmentTag, 1)
                }

                beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit()
                return
            }
        }
    }

    companion object Launcher {
        fun launchEpisode(
            activity: Activity?,
            episodeId: String,
            appLink: String? = null,
        ) {
            launchScreen(activity, AudioUi.Screen.Episode, episodeId, appLink = appLink)
        }

        fun launchProgram(
            activity: Activity?,
            programId: String,
            title: String? = null,
            appLink: String? = null,
        ) {
            launchScreen(activity, AudioUi.Screen.Program, programId, title, appLink)
        }

        fun launchScreen(
            activity: Activity?,
            screen: AudioUi.Screen,
            id: String?,
            title: String? = null,
            appLink: String? = null,
        ) {
            // A null activity means nothing is launched.
            activity?.let {
                bundleOf(
                    "id" to id,
                    "screen" to screen.name,
                    "name" to (title ?: ""),
                    "app_link" to appLink
                ).let { bundle ->
                    Intent(it, AudioActivity::class.java).apply {
                        putExtras(bundle)
                        // SINGLE_TOP reuses an AudioActivity already on top, delivering the intent
                        // to onNewIntent instead of creating a second instance.
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                }.also { intent ->
                    it.startActivity(intent)
                }
            }
        }
    }
}
