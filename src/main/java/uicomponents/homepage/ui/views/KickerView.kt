/*
 * Renders a signifier as a single span-styled text run, built with KTruss from up to five pieces
 * in fixed order: a leading icon, a bold coloured label, a coloured category, a clickable coloured
 * tag and a trailing external icon. Each piece is appended only when its source value is present.
 * The view is hidden when nothing was appended. Tag clicks go to an optional callback with the tag
 * string.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textview.MaterialTextView
import uicomponents.model.SignifierType
import uicomponents.model.utils.KTruss
import unnamed.RColor
import unnamed.RDimen
import unnamed.RDrawable

class KickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {

    /**
     * Reports kicker.tag rather than the clicked text. A null callback makes the click do nothing.
     * Removing the underline keeps the tag looking like plain coloured text.
     */
    internal class TagClickSpan(
        private val onTagClick: ((String) -> Unit)?,
        private val kicker: SignifierType
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            onTagClick?.invoke(kicker.tag)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Renders the given SignifierType as a kicker in this view.
     */
    fun bindKicker(kicker: SignifierType, onTagClick: ((String) -> Unit)? = null) {
        // The same dimension is used for top and bottom padding, and the existing start and end
        // padding are kept.
        context.resources.getDimensionPixelOffset(RDimen.story_tile_label_padding).run {
            setPaddingRelative(paddingStart, this, paddingEnd, this)
        }

        text = KTruss().apply {
            // An icon value of 0 is treated as no icon, so nothing is prepended.
            val iconResource = if (kicker.icon != 0) kicker.icon else null
            iconResource?.let {
                // ImageSpan.ALIGN_CENTER only exists from API 29, so older devices fall back to
                // baseline alignment.
                pushSpan(ImageSpan(context, it, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSpan.ALIGN_CENTER else ImageSpan.ALIGN_BASELINE))
                // The space is the character the image span sits on.
                append(' ')
                popSpan()
            }
            if (kicker.label.isNotEmpty()) {
                pushSpan(StyleSpan(Typeface.BOLD))
                pushSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            context.resources,
                            kicker.colorRes,
                            null
                        )
                    )
                )

                // The two trailing spaces separate the label from the next piece.
                append("${kicker.label.replaceFirstChar { it.uppercaseChar() }}  ")

                popSpan()
                popSpan()
            }
            if (!kicker.category.isNullOrEmpty()) {
                pushSpan(ForegroundColorSpan(ResourcesCompat.getColor(context.resources, kicker.categoryColor, null)))
                append("${kicker.category}  ")
                popSpan()
            }
            if (kicker.tag.isNotEmpty()) {
                pushSpan(TagClickSpan(onTagClick, kicker))
                pushSpan(ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        context.resources,
                        if (kicker.external) RColor.color_on_external_icon else kicker.tagColor,
                        null
                    )
                ))
                append(kicker.tag)
                popSpan()
            }
            if (kicker.external) {
                pushSpan(ImageSpan(context, RDrawable.ic_external, ImageSpan.ALIGN_BASELINE))
                append(' ')
                popSpan()
            }

        }.build()

        // The text is empty only when the icon is 0, the label, category and tag are all empty,
        // and the kicker is not external.
        visibility = if (text.isEmpty()) GONE else VISIBLE
    }

}
