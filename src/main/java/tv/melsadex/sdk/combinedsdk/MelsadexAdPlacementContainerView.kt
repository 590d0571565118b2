package tv.melsadex.sdk.combinedsdk

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A generic [FrameLayout] container for any [T] ad placement view.
 *
 * Embeds the [placementView] as the first child so it participates in normal
 * Android layout passes (`onMeasure` / `onLayout`).
 *
 * @param context The Android context used for inflating views.
 * @param attrs Optional XML attributes, passed on to the [FrameLayout].
 * @param placementView The ad view to embed.
 */
@SuppressLint("ViewConstructor")
class MelsadexAdPlacementContainerView<T : View> internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val placementView: T,
) : FrameLayout(context, attrs) {

    /**
     * The ad view is added during construction, so the container never lays out without its child.
     */
    init {
        // Full width, wrap-content height: the container's height follows whatever height the ad
        // view measures.
        addView(
            placementView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
        )
    }
}
