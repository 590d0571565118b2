package com.calbevel.ink.metro

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The app's Compose screens as a reader sees them: read through the semantics API, frame by frame. */
object ComposeRun {

    /** The semantics nodes of the Compose screens under [view], laid out first as each frame would. */
    fun nodes(view: View): List<SemanticsNode> {
        if (!view.isShown) return emptyList()
        if (view is ViewRootForTest) {
            view.measureAndLayoutForTest()
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            return all(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    }

    /** The texts and content descriptions a node shows. */
    private fun shown(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(activity: Activity): List<String> = nodes(activity.window.decorView).flatMap(::shown)

    /** Taps the first clickable node that holds [text] (a text or content description) among its own. */
    fun click(activity: Activity, text: String) {
        fun holds(node: SemanticsNode): Boolean = text in shown(node) || node.children.any(::holds)
        nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Runs the main looper, frame by frame, until [done] holds, for at most 20 s. */
    fun framesUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return done()
    }
}
