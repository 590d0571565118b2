/*
 * Renders a PartnerReadsStory composable from a State and forwards every Boolean it reports into
 * result. While attached, the view observes the lifecycle of the nearest view-tree lifecycle owner
 * and calls unregisterNow when that lifecycle is destroyed. Attaching moves the observer to the
 * current owner, and detaching removes it and clears the stored lifecycle.
 */
package au.com.obvelix.pubapps.article.ui.component.view.partnerreads

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.obvelix.pubapps.compose.components.view.UnitView
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import unnamed.PartnerReadsStory
import unnamed.Story2
import unnamed.ViewLifecycleUtils

public class PartnerReadsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UnitView<PartnerReadsView.State, Boolean>(context, attrs, defStyleAttr) {
    /**
     * Passed to the composable as a function reference, so each Boolean it reports is sent to
     * result through tryEmit.
     */
    private fun onResult(value: Boolean) {
        result.tryEmit(value)
    }

    @Composable
    override fun Render(state: State) {
        PartnerReadsStory(
            story = state.story,
            params = state.params,
            horizontal = state.horizontal,
            headerStyle = state.headerStyle,
            onResult = ::onResult
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing the observer first keeps it on at most one lifecycle if the view is re-attached
        // under a different owner.
        lifecycle?.removeObserver(lifecycleObserver)
        // Stays null when no owner is found, and then no observer is added.
        lifecycle = ViewLifecycleUtils.findViewTreeLifecycleOwner(this)?.lifecycle
        lifecycle?.addObserver(lifecycleObserver)
    }

    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only the destroy event leads to unregisterNow. Every other event is ignored.
            Lifecycle.Event.ON_DESTROY -> {
                unregisterNow()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Remembers the observed lifecycle so the observer can later be removed from that same
     * lifecycle.
     */
    private var lifecycle: Lifecycle? = null
    private val lifecycleObserver = LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
        onLifecycleEvent(source, event)
    }

    override fun onDetachedFromWindow() {
        // Runs before super so that a later destroy event from the old owner no longer reaches
        // this view.
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
        super.onDetachedFromWindow()
    }

    /**
     * Every field is passed unchanged to PartnerReadsStory in Render.
     */
    public data class State(
        val story: Story2,
        val params: Map<String, Any>,
        val horizontal: Boolean?,
        val headerStyle: Int,
    ) : UiState
}
