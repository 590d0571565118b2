/*
 * Hosts a Compose player screen in the activity's bottom sheet and keeps that sheet, the bottom
 * navigation bar and back handling in step with the view model. Once the view exists, it collects
 * view-model flows that show or hide the sheet, trigger reconnects and post snackbars. The sheet's
 * slide callback feeds an eased progress value back into the view model. Full expansion registers
 * a back callback, and closing the full player collapses the sheet and removes that callback.
 * Showing and hiding animate the sheet over its peek height, then set or clear a bottom margin on
 * a neighbouring view.
 */
package au.com.obvelix.pubapps.audio.player.ui

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.audio.ui.AudioUi
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AudioTheme
import unnamed.Logger
import unnamed.PlayerScreen
import unnamed.PlayerViewModel
import unnamed.R
import unnamed.ErrorEvent as SnackbarData
import unnamed.activate
import unnamed.activateRoot
import unnamed.isActiveFragment
import unnamed.isFinishedPermanently
import unnamed.AnalyticsUtilsKt.getProgramId as podcastMediaId
import unnamed.AnalyticsUtilsKt.getProgramName as podcastTitle
import kotlin.math.cos

class PlayerFragment : Fragment() {
    companion object {
        /**
         * Fraction of the sheet's slide offset, here 0.2. Above it the bottom navigation is
         * hidden, and the eased progress reaches 1 across 0..0.2.
         */
        private const val ANIMATION_PEEK_RANGE = 0.2f
    }

    private val viewModel by viewModel<PlayerViewModel>()
    private var bottomNavigationView: BottomNavigationView? = null
    /**
     * Captured in onAttach and read in onDetach, so a hide is scheduled only when this activity
     * was the task root.
     */
    private var isTaskRoot = false

    /**
     * Lazy, so the same instance is always removed and re-added; repeated registrations never
     * stack separate callbacks.
     */
    private val backPressCallback by lazy { BackPressCallback() }

    /**
     * Resolved once from the theme attribute. It falls back to the default style when the
     * attribute resolves to resource id 0.
     */
    private val snackbarTextRes by lazy { getSnackbarTextStyle() }
    private val animDuration: Long by lazy { getShortAnimationTime() }

    private val interpolator by lazy { AccelerateDecelerateInterpolator() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null activity compares as false rather than failing.
        isTaskRoot = activity?.isTaskRoot == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                AudioTheme {
                    // The five callbacks are passed by position, so their order must match
                    // PlayerScreen's parameter order.
                    PlayerScreen(
                        viewModel,
                        ::closeFullPlayer,
                        { expandBottomSheet() },
                        ::markAsPlayed,
                        ::onPodcastClick,
                        ::onEpisodeClick
                    )
                }
            }
        }
    }

    override fun onDetach() {
        // scheduleHide runs only when both the task-root flag and isFinishedPermanently() hold for
        // the activity at detach time.
        if (isTaskRoot && activity?.isFinishedPermanently() == true) {
            viewModel.scheduleHide()
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // The collectors run while the view lifecycle is at least CREATED and are cancelled
            // when the view is destroyed. observePlayerState is an extension on this block's
            // scope, so all its launchIn jobs are children of it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                observePlayerState()
            }
        }
        // getBottomSheetBehavior also forces skipCollapsed and isDraggable on every call. Each new
        // view starts with the sheet collapsed.
        getBottomSheetBehavior()?.apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    Logger.log("onStateChanged: newState = $newState")
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    Logger.log("onSlide: slideOffsetFloat = $slideOffset")
                    // For example, an offset of 0.1 sends 0.5 to the view model, and any offset of
                    // 0.2 or more sends 1.
                    viewModel.onProgressChanged(easeSlideOffset(slideOffset))
                    if (slideOffset > ANIMATION_PEEK_RANGE) {
                        bottomNavigationView?.visibility = View.GONE
                        // onSlide fires repeatedly at offset 1, but registerBackCallback removes
                        // before adding, so only one registration remains.
                        if (slideOffset >= 1f) registerBackCallback()
                    } else {
                        bottomNavigationView?.visibility = View.VISIBLE
                        // Negative offsets mean the sheet is moving below its collapsed position,
                        // so it is pushed back to collapsed.
                        if (slideOffset < 0f) getBottomSheetBehavior()?.state =
                            BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            })
        }
        // Searches the window's decor view for the navigation bar. If none is found, the field
        // stays null and all visibility changes are skipped.
        bottomNavigationView = activity?.let {
            AudioUi.findView(it.window.decorView) { child -> child is BottomNavigationView }
                as? BottomNavigationView
        }
    }

    private fun getShortAnimationTime() = resources.getInteger(
        android.R.integer.config_shortAnimTime
    ).toLong()

    private fun getSnackbarTextStyle(): Int = TypedValue().also {
        // resolveAttribute is called with resolveRefs true; an unresolved attribute leaves
        // resourceId at 0.
        context?.theme?.resolveAttribute(R.attr.audioSnackbarText, it, true)
    }.resourceId.takeIf { it != 0 } ?: R.style.Audio_Snackbar_Text

    // Eases the slide offset over the first part of the sheet's travel.
    private fun easeSlideOffset(slideOffset: Float): Float {
        val range = ANIMATION_PEEK_RANGE
        val clamped = (slideOffset / range).coerceIn(0f, 1f)
        // Cosine ease: 0 maps to 0, 0.05 to about 0.146, 0.1 to 0.5, and 0.2 or more to 1;
        // negative offsets clamp to 0.
        return ((1 - cos(Math.PI * clamped)) / 2).toFloat()
    }

    private fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout>? {
        // Returns null when the fragment has no activity or the layout has no bottomSheet view.
        return activity?.findViewById<FrameLayout>(R.id.bottomSheet)?.let { view ->
            BottomSheetBehavior.from(view).apply {
                skipCollapsed = true
                isDraggable = true
            }
        }
    }

    private fun getBottomSheetView(): View? {
        return activity?.findViewById(R.id.bottomSheet)
    }

    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When collapseIfExpanded did nothing, the callback disables itself so the dispatcher
            // passes the press on to the next handler. Without that, the press would loop back
            // into this callback. It is then re-enabled.
            if (!collapseIfExpanded()) {
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    fun closeFullPlayer(activatePrevious: Boolean = true) {
        bottomNavigationView?.visibility = View.VISIBLE
        // The collapse is posted to the view's queue and is skipped entirely when the view is
        // null; the navigation bar is shown right away.
        view?.post { collapseAndHide(activatePrevious) }
        unregisterBackCallback()
    }

    private fun setBottomMargin(view: View, margin: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // layoutParams is reassigned only on a real change, because reassigning it requests a
            // new layout.
            if (it.bottomMargin != margin) {
                it.bottomMargin = margin
                view.layoutParams = it
            }
        }
    }

    // Applies the margin to the sibling laid out before the bottom sheet, or to the first FrameLayout child.
    private fun setPeekMargin(margin: Int) {
        val sheet = getBottomSheetView() ?: return
        val group = sheet.parent as? ViewGroup ?: return
        val index = group.indexOfChild(sheet)
        val firstChild = group.getChildAt(0) as? FrameLayout
        // When the sheet is the group's first child, there is no previous sibling, and the first
        // child is used only if it is a FrameLayout.
        val previous = group.getChildAt(index - 1).takeIf { index > 0 }
        (previous ?: firstChild)?.let { setBottomMargin(it, margin) }
    }

    private fun registerBackCallback() {
        unregisterBackCallback()
        // Tied to the view lifecycle owner, so the dispatcher drops the callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(
                this@PlayerFragment.viewLifecycleOwner,
                getBackCallback()
            )
    }

    private fun unregisterBackCallback() {
        getBackCallback().remove()
    }

    private fun togglePlayer(active: Boolean) {
        if (active) showPlayerSheet() else hidePlayerSheet()
    }

    private fun showUnremovedMessage() {
        // Undo path for the removal snackbar: the view model resumes from progress, then a short
        // confirmation is shown.
        viewModel.resumeFromProgress()
        showSnackbar(getString(R.string.episode_unremoved))
    }

    private fun getThemeColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(requireContext(), id)
    }

    private fun getSnackbarParent(): View? {
        // Use Activity root only if player is full-screen
        return when {
            // Fully expanded means the view model's fullPlayerOffset is at least 1.
            isFullyExpanded() -> activity?.findViewById(android.R.id.content)
            else -> view
        }
    }

    private fun showSnackbar(data: SnackbarData) {
        showSnackbar(
            message = data.message,
            actionLabel = data.actionLabel,
            duration = Snackbar.LENGTH_SHORT
        )
    }

    /**
     * Shows a snackbar on the player, or on the activity content while the player is fully expanded.
     */
    private fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: Int = -1,
        onAction: (() -> Unit)? = null
    ) {
        getSnackbarParent()?.let { parent ->
            Snackbar.make(parent, message, duration)
                .setAnchorView(getSnackbarParent()?.takeUnless { isFullyExpanded() })
                .apply {
                    // A null or blank label adds no action, so onAction is never called.
                    if (!actionLabel.isNullOrBlank()) {
                        setAction(actionLabel) { onAction?.invoke() }
                        setActionTextColor(getThemeColor(R.color.audio_snackbar_action))
                    }
                    // The text view gets full opacity and the resolved text appearance.
                    this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                        ?.apply {
                            alpha = 1f
                            TextViewCompat.setTextAppearance(this, snackbarTextRes)
                        }
                }
                .setBackgroundTint(getThemeColor(R.color.audio_snackbar_bg))
                .show()
        }
    }

    fun collapseIfExpanded(): Boolean {
        // Reads the view model's offset rather than the sheet state. The returned true tells
        // BackPressCallback that the press was consumed.
        val percent = viewModel.uiState.value.fullPlayerOffset
        if (percent >= 1.0f) {
            closeFullPlayer()
            return true
        }
        return false
    }

    fun getBackCallback(): BackPressCallback = backPressCallback

    private fun collapseAndHide(activatePrevious: Boolean) {
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_COLLAPSED
        activity?.takeIf { activatePrevious }?.let {
            val last = it.lastFragment()
            // Falls back to activateRoot when no last fragment is found or its activate() returns
            // null.
            if (last == null || last.activate() == null) {
                it.activateRoot()
            }
        }
    }

    private fun FragmentActivity.lastFragment(): Fragment? {
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.primaryNavigationFragment
            ?: fragmentManager.fragments.lastOrNull { it !is PlayerFragment && it.isActiveFragment() }
        return fragment?.topFragment()?.also {
            Logger.log("PlayerFragment: lastFragment, " + it.javaClass.simpleName)
        }
    }

    private fun Fragment.topFragment(): Fragment? {
        if (this is NavHostFragment) {
            // A NavHostFragment resolves to its last active child, which may be null.
            return childFragmentManager.fragments.lastOrNull { it.isActiveFragment() }
        }
        return this
    }

    fun hidePlayerSheet() {
        // The full player is always closed first, even when the sheet is already hidden.
        closeFullPlayer()
        val sheet = getBottomSheetView() ?: return
        if (sheet.visibility != View.VISIBLE) return

        val peek = getBottomSheetBehavior()?.peekHeight?.takeIf { it > 0 }
        // Without a positive peek height, the sheet is hidden at once with no animation.
        if (peek == null) {
            sheet.visibility = View.GONE
            return
        }

        // Slides down by the peek height while fading out; hideSheet then sets GONE and clears the
        // neighbouring margin.
        sheet.animate()
            .translationY(peek.toFloat())
            .alpha(0f)
            .setDuration(animDuration)
            .setInterpolator(interpolator)
            .withEndAction { hideSheet(sheet) }
            .start()
    }

    private fun hideSheet(sheet: View) {
        sheet.visibility = View.GONE
        setPeekMargin(0)
    }

    private fun applyPeekHeight() {
        // The end action runs after the animation, when the fragment may be detached and resources
        // would throw.
        if (isAdded) {
            setPeekMargin(resources.getDimensionPixelOffset(R.dimen.player_peek_height))
        }
    }

    private fun isFullyExpanded() = viewModel.uiState.value.fullPlayerOffset >= 1.0f

    private fun expandBottomSheet() {
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun markAsPlayed() {
        viewModel.emitProgress()
    }

    private fun onEpisodeClick() {
        // Passes false so no previous fragment is reactivated while a new screen is launched.
        closeFullPlayer(false)
        val entry = viewModel.uiState.value.mediaEntry
        AudioActivity.Launcher.launchEpisode(activity, entry.id)
    }

    private fun onPodcastClick() {
        closeFullPlayer(false)
        val entry = viewModel.uiState.value.mediaEntry
        // When no program id is found, nothing is launched, but the full player has already been
        // closed.
        podcastMediaId(entry)?.let { mediaId ->
            AudioActivity.Launcher.launchProgram(activity, mediaId, podcastTitle(entry))
        }
    }

    /** Shows the "episode removed" snackbar with an undo action. */
    private fun showRemoveMessage() {
        Logger.log("showRemoveMessage")
        showSnackbar(
            message = getString(R.string.episode_removed),
            actionLabel = getString(R.string.episode_undo),
            duration = Snackbar.LENGTH_LONG,
            onAction = { showUnremovedMessage() }
        )
    }

    private fun CoroutineScope.observePlayerState() {
        // Each new collection starts the view model's progress at 0.
        viewModel.onProgressChanged(0.0f)
        // distinctUntilChanged makes togglePlayer run only when the active value actually changes.
        viewModel.getActiveFlow()
            .distinctUntilChanged()
            .onEach(::togglePlayer)
            .launchIn(this)
        // isConnected may itself be null; then no reconnect observer is started.
        viewModel.isConnected
            ?.onEach { if (!it) viewModel.reconnect() }
            ?.launchIn(this)
        viewModel.getProgressState()
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { showRemoveMessage() }
            .launchIn(this)
        viewModel.getResetState()
            .filterNotNull()
            .distinctUntilChanged()
            .onEach(::showSnackbar)
            .launchIn(this)
    }

    // ===== Show/hide =====
    private fun showPlayerSheet() {
        // Progress is reset to 0 even when the sheet is already visible and the method returns
        // early.
        viewModel.onProgressChanged(0.0f)
        val sheet = getBottomSheetView()
            ?.takeIf { it.visibility != View.VISIBLE }
            ?: return

        sheet.visibility = View.VISIBLE
        // Without a positive peek height, the sheet appears at once with no animation and no
        // margin.
        val peek = getBottomSheetBehavior()?.peekHeight?.takeIf { it > 0 } ?: return

        // Starts one peek height down and transparent, then rises into place. Only at the end is a
        // bottom margin of player_peek_height given to the neighbouring view.
        sheet.translationY = peek.toFloat()
        sheet.alpha = 0f
        sheet.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(animDuration)
            .setInterpolator(interpolator)
            .withEndAction { applyPeekHeight() }
            .start()
    }
}
