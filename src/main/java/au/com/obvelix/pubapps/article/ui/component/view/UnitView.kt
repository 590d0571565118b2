/*
 * Hosts a Compose tree inside a FrameLayout so subclasses can draw a nullable state through
 * renderState. On attach it looks for a ViewModelStoreOwner, first in the view tree and then from
 * the context's fragment activity, retrying up to four times 50 ms apart while still attached.
 * Once found, the content is set once per composition, wrapped in ArticleTheme with the owner
 * provided to Compose.
 */
package au.com.obvelix.pubapps.article.ui.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ArticleTheme
import unnamed.findFragmentActivity

abstract class UnitView<STATE : UiState, RESULT> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Keeps the last emitted value so a collector that starts later still receives it.
     */
    protected val result = MutableSharedFlow<RESULT>(
        replay = 1
    )

    private val composeView = ComposeView(context)
    /**
     * Compose snapshot state, so assigning it recomposes what renderState drew; while null nothing
     * is drawn.
     */
    var state: STATE? by mutableStateOf(null)
    /**
     * Reset on each attach and on success, so every attach gets up to four delayed lookups.
     */
    private var retryCount = 0

    init {
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @Composable
    protected abstract fun renderState(state: UiState)

    private fun composeContent() {
        // Stops repeated attaches or pending retries from replacing a live composition.
        if (composeView.hasComposition) return
        val owner = viewModelStoreOwner
        if (owner != null) {
            retryCount = 0
            composeView.apply {
                // Inside a RecyclerView the composition is disposed on detach or pool release;
                // elsewhere it lives until the view tree lifecycle is destroyed.
                setViewCompositionStrategy(
                    if (isInRecyclerView())
                        ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
                    else
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    CompositionLocalProvider(
                        LocalViewModelStoreOwner provides owner
                    ) {
                        ArticleTheme {
                            val currentState = state
                            if (currentState != null) {
                                renderState(currentState)
                            }
                        }
                    }
                }
            }
            return
        }
        // No owner available yet: retry a few times after a short delay
        if (retryCount < 4) {
            retryCount++
            postDelayed({
                // Skips the retry if the view was detached or already composed meanwhile.
                if (isAttachedToWindow && !composeView.hasComposition) composeContent()
            }, 50)
        }
    }

    private val viewModelStoreOwner: ViewModelStoreOwner?
        get() = findViewTreeViewModelStoreOwner() ?: context.findFragmentActivity()

    private fun isInRecyclerView(): Boolean {
        // Any RecyclerView ancestor counts, not only the direct parent.
        var currentParent: ViewParent? = parent
        while (currentParent != null) {
            if (currentParent is RecyclerView) return true
            currentParent = (currentParent as? View)?.parent
        }
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        retryCount = 0
        composeContent()
    }

}
