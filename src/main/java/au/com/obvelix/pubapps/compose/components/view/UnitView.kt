/*
 * Hosts a ComposeView inside a FrameLayout and renders a nullable state through the abstract
 * Render, optionally wrapped by a decorator, while exposing a result flow that replays its last
 * value. Setting state while attached builds the composition once. If the view has an ancestor
 * RecyclerView, setting state also registers a listener that clears the view when its holder is
 * recycled. Composition needs a ViewModelStoreOwner from the view tree or the context, with a few
 * delayed retries. unregister clears state, replay cache and composition, then detaches the
 * listener immediately or on the recycler's next posted frame.
 */
package au.com.obvelix.pubapps.compose.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.findFragmentActivity

abstract class UnitView<STATE : UiState, RESULT> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Compose state read inside setContent, so each write recomposes Render without rebuilding the
     * composition.
     */
    private val stateValue = mutableStateOf<STATE?>(null)

    private val decoratorState =
        mutableStateOf<(
            @Composable (@Composable () -> Unit) -> Unit
        )?>(
            null
        )

    /**
     * Counts delayed attach retries while no ViewModelStoreOwner is found; reset on success and on
     * each window attach.
     */
    private var attachRetryCount = 0

    private var recyclerListener: UnitRecycleListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * replay = 1 lets a collector that subscribes after an emit still get it; result returns this
     * same instance, so callers can emit into it.
     */
    private val resultFlow = MutableSharedFlow<RESULT>(replay = 1)
    val result: MutableSharedFlow<RESULT> get() = resultFlow
    private val composeView = ComposeView(context)
    var state: STATE?
        get() = stateValue.value
        set(value) {
            stateValue.value = value
            // While detached only the value is stored; onAttachedToWindow does composition and
            // registration later.
            if (isAttachedToWindow) {
                attachCompose()
                registerRecyclerListener()
            }
        }

    var decorator: (@Composable (@Composable () -> Unit) -> Unit)?
        set(value) {
            decoratorState.value = value
        }
        /**
         * ERROR-level deprecation makes any read fail at compile time; writes go through
         * decoratorState so the live composition picks up a new wrapper.
         */
        @Deprecated("decorator is write-only", level = DeprecationLevel.ERROR)
        get() {
            error("decorator is write-only")
        }

    init {
        addView(
            composeView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    @Composable
    abstract fun Render(state: STATE)

    fun reduce(reduce: () -> UiState): Flow<RESULT> {
        // Clearing first means the returned flow replays only results emitted after this call.
        resultFlow.resetReplayCache()
        state = reduce() as STATE
        return resultFlow
    }

    fun unregisterNow() {
        unregister(false)
    }

    fun unregister(deferUnregister: Boolean) {
        // Nulling state makes the content render nothing and marks the view as unregistered for
        // unregisterIfSame.
        stateValue.value = null
        resultFlow.resetReplayCache()
        composeView.disposeComposition()
        if (deferUnregister) {
            // Detach later, only if nothing registered again in between.
            val targetRecycler = recyclerView
            val targetListener = recyclerListener
            targetRecycler?.post {
                unregisterIfSame(targetRecycler, targetListener)
            }
        } else {
            detachRecyclerListener()
        }
    }

    private fun unregisterIfSame(targetRecycler: RecyclerView?, targetListener: UnitRecycleListener?) {
        // Skips detaching if state was set again or another recycler or listener was registered
        // after the post, e.g. a holder rebound within the same frame.
        if (state == null && recyclerView === targetRecycler && recyclerListener === targetListener) {
            detachRecyclerListener()
        }
    }

    fun detachRecyclerListener(
        removeListenerReference: Boolean = true
    ) {
        val listener = recyclerListener
        if (listener != null) {
            recyclerView?.removeRecyclerListener(listener)
        }
        recyclerView = null
        // Passing false keeps the listener instance so registerRecyclerListener can reuse it.
        if (removeListenerReference) {
            recyclerListener = null
        }
    }

    fun attachCompose() {
        // Later state changes still show, since the existing content reads stateValue.
        if (composeView.hasComposition) return

        val viewModelStoreOwner = findViewModelStoreOwner()
        if (viewModelStoreOwner == null) {
            // No owner yet: retry a few times after a short delay.
            if (attachRetryCount < 4) {
                attachRetryCount++
                postDelayed({ retryCompose() }, 50)
            }
            return
        }

        attachRetryCount = 0
        val recyclerAttached = hasRecyclerView()
        // Chosen only when the composition is created: inside a RecyclerView it is disposed on
        // detach or pool release, otherwise when the view tree lifecycle is destroyed.
        composeView.setViewCompositionStrategy(
            if (recyclerAttached) {
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            } else {
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            }
        )

        composeView.setContent {
            // Lets ViewModel lookups inside Render resolve against the found owner.
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
                val state = stateValue.value
                if (state != null) {
                    applyDecorator {
                        Render(state = state)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachRetryCount = 0
        attachCompose()
        registerRecyclerListener()
    }

    fun hasRecyclerView(): Boolean {
        return findRecyclerView() != null
    }

    private fun retryCompose() {
        // A delayed retry may land after detach or after another path already composed.
        if (isAttachedToWindow && !composeView.hasComposition) {
            attachCompose()
        }
    }

    @Composable
    fun applyDecorator(content: @Composable () -> Unit) {
        val currentDecorator = decoratorState.value
        if (currentDecorator != null) {
            currentDecorator(content)
        } else {
            content()
        }
    }

    fun registerRecyclerListener() {
        val targetRecyclerView = findRecyclerView() ?: return
        // Already registered with this recycler, so no duplicate listener is added.
        if (recyclerView === targetRecyclerView) return

        // Leaves any previous recycler but keeps the listener object.
        detachRecyclerListener(false)

        val targetListener = recyclerListener ?: UnitRecycleListener(this).also {
            recyclerListener = it
        }
        recyclerView = targetRecyclerView
        targetRecyclerView.addRecyclerListener(targetListener)
    }

    private fun findViewModelStoreOwner(): ViewModelStoreOwner? {
        return findViewTreeViewModelStoreOwner()
            ?: context.findFragmentActivity()
    }

    /**
     * Walks up the parent chain and returns the nearest RecyclerView ancestor, or null if there is
     * none.
     */
    private fun findRecyclerView(): RecyclerView? {
        var current: ViewParent? = parent
        while (current != null) {
            if (current is RecyclerView) return current
            current = (current as? View)?.parent
        }
        return null
    }

    class UnitRecycleListener(
        target: UnitView<out UiState, *>
    ) : RecyclerView.RecyclerListener {
        /**
         * Weak so the recycler's listener list does not keep the view alive.
         */
        private val targetRef = WeakReference(target)
        /**
         * Fires for every recycled holder in the recycler, so it unregisters, deferred, only when
         * that holder's itemView contains the target.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (targetRef.get())
                ?.takeIf { isViewInside(holder.itemView) }
                ?.unregister(true)
        }

        fun isViewInside(targetView: View): Boolean {
            // Starts at the target itself, so it also matches when the target is the itemView.
            var current: ViewParent? = targetRef.get() ?: return false
            while (current != null) {
                if (current === targetView) return true
                current = (current as? View)?.parent
            }
            return false
        }
    }

    companion object
}
