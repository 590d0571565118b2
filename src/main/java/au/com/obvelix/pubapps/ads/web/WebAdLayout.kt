/*
 * Hosts a WebAdsContainer inside a vertical stack made of a padded content area (the ad slot with
 * an "Advertisement" label beneath it) and a bottom spacer. The stack is restyled whenever the
 * container reports a new presentation. The container's onPresentationChanged callback feeds
 * applyPresentation. That method ignores a presentation equal to the stored one, and otherwise
 * sets visibility, background, padding, heights and margins from three flags: fullscreen, empty,
 * and the style's small-placeholder mode. loadAds stores the ad's style before loading. The style
 * setter then forces the current presentation to be applied again, so new colours and a new
 * placeholder mode take effect. Lifecycle binding, release and the loading and playback switches
 * pass straight through to the container.
 */
package au.com.obvelix.pubapps.ads.web

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.ads.R
import au.com.obvelix.pubapps.ads.web.internal.WebAdsContainer
import unnamed.openUrl

/**
 * Wraps a [WebAdsContainer] with an "Advertisement" label, placeholder chrome and a bottom spacer,
 * laid out according to the current [WebAds.Presentation].
 */
class WebAdLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays 0 (Color.TRANSPARENT) until a style supplies a colour, so the content background and
     * small box start out transparent.
     */
    private var placeholderColor: Int = 0

    private var style: WebAds.Style? = null
        set(value) {
            field = value
            if (value != null) {
                placeholderColor = ContextCompat.getColor(context, value.backgroundColorRes)
                smallPlaceholderView.setBackgroundColor(placeholderColor)
                value.labelTextAppearanceRes?.let { TextViewCompat.setTextAppearance(labelView, it) }
            }
            // The stored presentation is cleared first because applyPresentation returns early on
            // an equal value; without this a style change would leave the old padding and colours
            // in place.
            presentation?.let { current ->
                presentation = null
                applyPresentation(current)
            }
        }

    /**
     * Last applied presentation. It is null only before init's first applyPresentation call and
     * for a moment inside the style setter.
     */
    private var presentation: WebAds.Presentation? = null

    private val labelBottomMargin = resources.getDimensionPixelSize(R.dimen.web_ads_label_bottom_margin)
    private val bottomSpacerHeight = resources.getDimensionPixelSize(R.dimen.web_ads_bottom_spacer_height)
    private val chromePadding = resources.getDimensionPixelSize(R.dimen.web_ads_chrome_padding)
    private val placeholderLabelTopPadding =
        resources.getDimensionPixelSize(R.dimen.web_ads_placeholder_label_top_padding)
    private val placeholderBottomPadding = resources.getDimensionPixelSize(R.dimen.web_ads_placeholder_bottom_padding)
    private val placeholderMinHeight = resources.getDimensionPixelSize(R.dimen.web_ads_placeholder_min_height)
    private val fullscreenVerticalMargin =
        resources.getDimensionPixelSize(R.dimen.web_ads_fullscreen_vertical_margin)

    private val contentLayout: LinearLayout
    private val labelView: TextView
    private val placeholderFrame: FrameLayout
    private val smallPlaceholderView: View
    private val bottomSpacer: View
    private val webAdsContainer: WebAdsContainer

    /**
     * False while no style is set, so the large placeholder chrome is the default.
     */
    private val smallPlaceholder: Boolean
        get() = style?.smallPlaceholder ?: false

    init {
        // Descendants, including the web content, cannot take focus, so the ad does not take focus
        // away from the host screen or list.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(Color.TRANSPARENT)
        }

        contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        labelView = TextView(context).apply {
            text = context.getString(R.string.web_ads_advertisement)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.web_ads_label_text_size))
            setTextColor(ContextCompat.getColor(context, R.color.web_ads_label_text_color))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The margin sits above the label, between the ad slot and the text;
                // applyPresentation later switches it between 0 and this value.
                topMargin = labelBottomMargin
            }
            gravity = Gravity.CENTER_HORIZONTAL
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        placeholderFrame = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // 300x250 dp box shown while a small placeholder is requested
        smallPlaceholderView = View(context).apply {
            val density = resources.displayMetrics.density
            // For example, at density 2.0 this gives a 600x500 px box centred in the frame.
            layoutParams = FrameLayout.LayoutParams((300 * density).toInt(), (250 * density).toInt(), Gravity.CENTER)
            // placeholderColor is still 0 here; the style setter recolours the box later.
            setBackgroundColor(placeholderColor)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            visibility = View.GONE
        }
        placeholderFrame.addView(smallPlaceholderView)

        bottomSpacer = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomSpacerHeight)
        }

        webAdsContainer = WebAdsContainer(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        placeholderFrame.addView(webAdsContainer)

        // Order matters: the ad slot comes first and the label second, so the label reads below
        // the ad, and the spacer goes under the whole content area.
        contentLayout.addView(placeholderFrame)
        contentLayout.addView(labelView)
        rootLayout.addView(contentLayout)
        rootLayout.addView(bottomSpacer)
        addView(rootLayout)

        // From here on the container drives the layout. The Empty call shows the placeholder
        // chrome before any ad is loaded.
        webAdsContainer.onPresentationChanged = { presentation -> applyPresentation(presentation) }
        applyPresentation(WebAds.Presentation.Empty)
    }

    /**
     * Any presentation that is neither Fullscreen nor Empty gets the chrome layout: a coloured
     * background, chromePadding on all four sides, a visible label and a wrap-content height.
     */
    fun applyPresentation(presentation: WebAds.Presentation) {
        if (presentation == this.presentation) return
        this.presentation = presentation

        val isFullscreen = presentation is WebAds.Presentation.Fullscreen
        val isPlaceholder = presentation is WebAds.Presentation.Empty

        labelView.visibility = if (isFullscreen) View.GONE else View.VISIBLE
        contentLayout.setBackgroundColor(
            if (!isFullscreen && !smallPlaceholder) placeholderColor else Color.TRANSPARENT
        )
        smallPlaceholderView.visibility = if (smallPlaceholder && !isFullscreen) View.VISIBLE else View.GONE
        // Keeps the frame at least 250 dp tall while the small box shows, even if the container
        // reports a smaller height.
        placeholderFrame.minimumHeight =
            if (smallPlaceholder && !isFullscreen) (250 * resources.displayMetrics.density).toInt() else 0

        // Worked cases: a large Empty placeholder gets chromePadding left and right,
        // placeholderBottomPadding on top and 0 at the bottom. Fullscreen gets 0 on the sides and
        // fullscreenVerticalMargin above and below. The small placeholder gets 0 on every side.
        contentLayout.setPadding(
            if (!isFullscreen && !smallPlaceholder) chromePadding else 0,
            when {
                isFullscreen -> fullscreenVerticalMargin
                smallPlaceholder -> 0
                isPlaceholder -> placeholderBottomPadding
                else -> chromePadding
            },
            if (!isFullscreen && !smallPlaceholder) chromePadding else 0,
            when {
                isFullscreen -> fullscreenVerticalMargin
                smallPlaceholder || isPlaceholder -> 0
                else -> chromePadding
            }
        )

        (contentLayout.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            val height = if (!isFullscreen && isPlaceholder && !smallPlaceholder) {
                // Only the large Empty placeholder gets a fixed height; every other case wraps its
                // content.
                placeholderMinHeight
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Layout params are assigned again only on a real change, because each assignment
            // requests a new layout.
            if (params.height != height) {
                params.height = height
                contentLayout.layoutParams = params
            }
        }

        // The extra padding goes on the label's bottom edge and only for the large placeholder.
        // The top padding is always reset to 0.
        labelView.setPadding(
            labelView.paddingLeft,
            0,
            labelView.paddingRight,
            if (isPlaceholder && !smallPlaceholder) placeholderLabelTopPadding else 0
        )

        (labelView.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            val topMargin = if (isPlaceholder && !smallPlaceholder) 0 else labelBottomMargin
            // The bottom margin is also forced to 0, so any value a caller set elsewhere is
            // dropped on the next presentation change.
            if (params.topMargin != topMargin || params.bottomMargin != 0) {
                params.topMargin = topMargin
                params.bottomMargin = 0
                labelView.layoutParams = params
            }
        }

        (bottomSpacer.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            val height = if (isFullscreen) 0 else bottomSpacerHeight
            // The spacer collapses to 0 in fullscreen and is bottomSpacerHeight otherwise.
            if (params.height != height) {
                params.height = height
                bottomSpacer.layoutParams = params
            }
        }

        // This adjusts this view's own params in its parent, for example the fullscreen bleed.
        // requestLayout then picks up the padding and visibility changes made above.
        updateLayoutParams()
        requestLayout()
    }

    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        // The container receives the lifecycle owner as given; nothing here ties its timing to
        // loadAds.
        webAdsContainer.bindLifecycle(lifecycleOwner)
    }

    fun release() {
        webAdsContainer.destroy()
    }

    fun loadAds(ads: WebAds) {
        // The style is set before loading so the colours and placeholder mode are in place before
        // the container reports its next presentation.
        style = ads.style
        webAdsContainer.loadAd(ads) { url ->
            context.openUrl(url)
        }
    }

    fun resetAds() {
        webAdsContainer.clearAd()
    }

    // ── Layout refresh ────────────────────────────────────────────────────────

    private fun updateLayoutParams() {
        // Init sets these params, but a parent may replace them; if they are null, nothing is
        // changed.
        val lp = layoutParams ?: return
        var dirty = false

        if (lp is MarginLayoutParams) {
            // In fullscreen, bleed over the RecyclerView's horizontal padding
            val recyclerView = (parent as? RecyclerView)?.takeIf {
                presentation is WebAds.Presentation.Fullscreen
            }

            // For example, a RecyclerView parent with 16 px left padding in fullscreen gives
            // leftMargin -16, so the ad reaches the list's edge. Any other parent or presentation
            // gives 0.
            val targetLeftMargin = -(recyclerView?.paddingLeft ?: 0)
            val targetRightMargin = -(recyclerView?.paddingRight ?: 0)

            // Top and bottom margins are always forced to 0 along with the horizontal bleed.
            if (lp.leftMargin != targetLeftMargin || lp.rightMargin != targetRightMargin
                || lp.topMargin != 0 || lp.bottomMargin != 0
            ) {
                lp.setMargins(targetLeftMargin, 0, targetRightMargin, 0)
                dirty = true
            }
        }

        // Whatever height the parent assigned, this view always wraps its content.
        if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dirty = true
        }

        if (dirty) layoutParams = lp
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view's parent and its layout params are checked again once the view is attached,
        // since they may have changed since the last applyPresentation.
        updateLayoutParams()
    }

    fun setLoadingAllowed(allowed: Boolean) {
        // Passed to the container unchanged; this layout keeps no copy of the flag.
        webAdsContainer.setLoadingAllowed(allowed)
    }

    fun setPlaybackAllowed(allowed: Boolean) {
        // Passed to the container unchanged, like the loading flag.
        webAdsContainer.setPlaybackAllowed(allowed)
    }
}
