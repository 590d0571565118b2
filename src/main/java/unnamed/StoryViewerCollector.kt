/*
 * Runs a block built by the story viewer library each time the viewer's lifecycle reaches CREATED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calbedex.android_sdk.ui.slider.StoryViewer
import com.calbedex.android_sdk.ui.slider.h
import kotlinx.coroutines.CoroutineScope

class StoryViewerCollector(private val viewer: StoryViewer, private val startPlayback: Boolean) {
    /**
     * Suspends until the viewer's lifecycle is destroyed.
     */
    suspend operator fun invoke() {
        // The repeated block is the library's own suspend lambda instance
        viewer.lifecycle.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            h(viewer, startPlayback, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
