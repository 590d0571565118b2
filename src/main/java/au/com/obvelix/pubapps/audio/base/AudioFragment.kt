package au.com.obvelix.pubapps.audio.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.core.utils.app.Activatable
import com.google.android.material.appbar.AppBarLayout
import unnamed.AudioState
import unnamed.AudioTheme
import unnamed.AnalyticsUtilsKt
import androidx.compose.material3.SnackbarHostState
import unnamed.rememberSnackbarState

/**
 * Base fragment that hosts audio content in Compose below an app bar and toolbar.
 */
abstract class AudioFragment : Fragment(), AudioUi.Ui, Activatable {

    private var backPressCallback : OnBackPressedCallback? = null
    override var snackbarState: SnackbarHostState? = null
    override val uiState = mutableStateOf(AudioState())
    /**
     * These lookups run on every access and return null before the view is created and after it is
     * destroyed.
     */
    private val toolbar get() = view?.findViewById<Toolbar>(R.id.toolbar)
    val appBar get() = view?.findViewById<AppBarLayout>(R.id.appBar)
    val composeView get() = view?.findViewById<ComposeView>(R.id.composeView)
    val snackbarComposeView get() = view?.findViewById<ComposeView>(R.id.composeViewSnackbar)
    abstract val content: (@Composable () -> Unit)?

    /** The last child of the toolbar, if it has more than one child. */
    val Toolbar.subLayout: View? get() = takeIf { childCount > 1 }?.run { getChildAt(childCount - 1) }

    /** Expands the app bar and updates UI state to reflect the expanded state. */
    fun expandAppBarAndState() {
        uiState.value = uiState.value.copy(expanded = true)
        val appBarLayout = appBar
        if (appBarLayout != null && uiState.value.expanded) {
            appBarLayout.post { appBarLayout.setExpanded(true, true) }
        }
    }

    /** Sets the content only once, while the view has no children yet. */
    fun ComposeView.setContentOnce(content: @Composable () -> Unit) {
        // onActivate runs on every start and every reshow, so content that is already set is kept
        // rather than recomposed from scratch.
        if (childCount == 0) {
            setContent(content)
        }
    }

    override fun onActivate() {
        composeView?.setContentOnce { AudioTheme { content?.invoke() } }
        // snackbarState stays null until this composition first runs.
        snackbarComposeView?.setContentOnce { AudioTheme { snackbarState = rememberSnackbarState() } }
        initUi()
    }

    override val parameters: Bundle? get() = arguments

    /** Shows the current title again each time the screen is activated. */
    private fun initUi() { toolbar?.applyToolbarTitle(uiState.value.title) }

    /**
     * The passed inflater is ignored so the layout inflates with the font-scaled context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = LayoutInflater
        .from(AnalyticsUtilsKt.applyFontScale(requireContext()))
        .inflate(R.layout.fragment_audio, container, false)

    /**
     * The explicit removal ensures a later registerBackCallback never leaves two callbacks active.
     */
    override fun onDestroyView() { super.onDestroyView(); backPressCallback?.remove() }

    /**
     * A nested fragment that was hidden at start is activated here when it is shown while resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) { super.onHiddenChanged(hidden); if (!hidden && isResumed && parentFragment != null) { onActivate() } }

    /**
     * Nested fragments that are hidden skip activation until onHiddenChanged shows them.
     */
    override fun onStart() { super.onStart(); if (parentFragment != null && isHidden) return; onActivate() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContextAttached(context)
        val state = uiState.value
        // Restores the saved expanded state without animation.
        appBar?.setExpanded(state.expanded, false)
        toolbar?.applyToolbarTitle(state.title)
    }

    fun registerBackCallback() {
        backPressCallback?.remove()
        // findNavController throws when no controller is found, and then no callback is
        // registered.
        val controller = runCatching { view?.findNavController() }.getOrNull()
        if (controller != null) {
            backPressCallback = BackPressCallback(controller, this).also { activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it) }
        }
    }

    fun Toolbar.applyToolbarTitle(title: String?) {
        // Prefers a TextView inside the toolbar's last child, falling back to the toolbar's own
        // title.
        val titleView = subLayout?.let { AudioUi.findView(it) { child -> child is TextView } } as? TextView
        if (titleView != null) titleView.text = title.orEmpty() else setTitle(title.orEmpty())
        // Without a nav controller, show navigation when there is a back stack or this is not the task root
        val showNavigation = runCatching { findNavController().previousBackStackEntry != null }.getOrElse {
            (activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 0 || activity?.isTaskRoot == false
        }
        if (showNavigation) {
            navigationIcon?.setTint(ResourcesCompat.getColor(resources, R.color.audio_appbar_icon_tint, null))
            // Clicks go through the dispatcher, so a registered BackPressCallback handles them
            // too.
            setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        } else {
            navigationIcon = null
        }
    }

}


private class BackPressCallback(
    private val navController: NavController,
    private val fragment: AudioFragment,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // When popBackStack() returns false, the back press is passed on to the activity's
        // dispatcher, with this callback turned off so the dispatcher does not hand it back here.
        if (!navController.popBackStack()) { isEnabled = false; fragment.activity?.onBackPressedDispatcher?.onBackPressed() }
    }
}
