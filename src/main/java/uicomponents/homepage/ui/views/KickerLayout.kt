/*
 * Shows a signifier as one styled line of text inside an inflated layout binding. Both public bind
 * methods set w to VISIBLE or GONE depending on whether the signifier is LIVE, then call
 * renderKicker. renderKicker builds a spannable from an optional label and a tag, and hides the
 * whole layout when the trimmed result is empty. bindSignifier passes the capitalised label and
 * leaves the tag unfiltered. bindFiltered passes no label and strips the given markers from the
 * tag.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import uicomponents.model.SignifierType
import unnamed.KickerLayoutBinding
import unnamed.RDrawable
import unnamed.RFont
import unnamed.RString
import unnamed.RStyleable

class KickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The setter passes the resource to the binding before storing it. It is only assigned in
     * init, after inflation, so the styled value reaches the binding.
     */
    @DrawableRes
    private var kickerIcon: Int = 0
        set(value) {
            binding?.w?.setImageResource(value)
            field = value
        }

    /**
     * A non-null value is rendered through bindSignifier before it is stored. Assigning null only
     * clears the field and leaves the current rendering on screen.
     */
    var kicker: SignifierType? = null
        set(value) {
            value?.let { bindSignifier(it) }
            field = value
        }

    private var binding: KickerLayoutBinding? = null

    init {
        // Inflation must come before the attribute read, because the kickerIcon setter writes
        // through binding. With attachToRoot true, the inflated views become children of this
        // layout.
        binding = KickerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(
                attributeSet,
                RStyleable.KickerLayoutAttributes, defStyleAttr, 0
            ).apply {
                // Falls back to ic_live when the attribute is missing. When attrs is null this
                // whole block is skipped, so kickerIcon stays 0 and its setter never runs.
                kickerIcon =
                    getResourceId(RStyleable.KickerLayoutAttributes_kickerIcon, RDrawable.ic_live)
                // Releases the TypedArray, so it must come after every read from it.
                recycle()
            }
        }
    }

    fun bindSignifier(signifierType: SignifierType) {
        binding?.let { controller ->
            with(controller) {

                w.visibility = if (signifierType is SignifierType.LIVE) {
                    VISIBLE
                } else {
                    GONE
                }

                // An empty filter sends renderKicker down its filter-empty branch, so the tag is
                // used whole.
                val cleanupTags: List<String> = emptyList()

                // Only the first character changes ("live" becomes "Live"), so the length still
                // equals signifierType.label.length, which renderKicker uses for its span ranges.
                val kickerLabel: String =
                    signifierType.label.replaceFirstChar { it.uppercase() }

                renderKicker(signifierType, cleanupTags, kickerLabel)
            }
        }
    }

    fun bindFiltered(signifierType: SignifierType, filter: List<String>) {
        binding?.let { controller ->
            with(controller) {

                w.visibility = if (signifierType is SignifierType.LIVE) {
                    VISIBLE
                } else {
                    GONE
                }

                // No label is passed, so renderKicker styles the whole text in the regular font
                // and applies no label colour.
                renderKicker(signifierType, filter)
            }
        }
    }

    // Strip all marked tags from the provided string
    fun String.cleanTags(filter: List<String>): String {
        var cleaned = this

        // Each marker is removed wherever it occurs, ignoring case, in list order.
        filter.forEach { marker ->
            cleaned = cleaned.replace(marker, "", true)
        }

        // For example, "Live,Sport" with filter ["live"] becomes ",Sport" and then "Sport" after
        // the comma trim. "A,Live,B" becomes "A,,B" and then "A,B".
        return cleaned.replace("  ", " ").trim(' ').replace(",,", ",").trim(',')
    }

    fun renderKicker(
        signifierType: SignifierType,
        filter: List<String>,
        labelText: String = ""
    ) {
        binding?.let { controller ->
            with(controller) {
                // With an empty filter, cleanTags only tidies double spaces and stray commas.
                val tagText = if (filter.isEmpty()) {
                    signifierType.tag.cleanTags(filter)
                } else {
                    signifierType.tag.cleanTags(filter).run {
                        if (isEmpty()) {
                            // When filtering empties the tag, only the first comma-separated entry
                            // of the cleaned secondaryTag is shown, so "Politics,World" gives
                            // "Politics".
                            signifierType.secondaryTag.cleanTags(filter).split(",")[0]
                        } else {
                            this
                        }
                    }
                }

                // The margin string always follows the label. When the label is empty, the text
                // starts with the margin alone.
                val spacingText = labelText + resources.getString(RString.kicker_text_margin_)

                val spannable = SpannableString(spacingText + tagText)

                val neueHelveticaBold = ResourcesCompat.getFont(context, RFont.secondary_bold)
                val neueHelveticaMedium = ResourcesCompat.getFont(context, RFont.secondary_regular)

                if (labelText.isNotEmpty()) {

                    // Characters 0 up to label.length get the bold font and the signifier colour,
                    // so label "live" covers characters 0 to 4. Everything after that gets the
                    // regular font.
                    spannable.setSpan(
                        neueHelveticaBold?.let { TypefaceSpan(it) },
                        0,
                        signifierType.label.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                signifierType.colorRes
                            )
                        ),
                        0,
                        signifierType.label.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // render the rest of the text in the regular font

                    spannable.setSpan(
                        neueHelveticaMedium?.let { TypefaceSpan(it) },
                        signifierType.label.length,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {

                    // With no label, the entire string, margin included, uses the regular font.
                    spannable.setSpan(
                        neueHelveticaMedium?.let { TypefaceSpan(it) },
                        0,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                x.text = spannable.trim()
                // The unqualified visibility here belongs to this layout, so an empty kicker
                // collapses the whole view rather than a single child.
                visibility = if (spannable.trim().isEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }
            }
        }
    }

    /**
     * Applies the typeface both when drawing and when measuring, so the text width is computed
     * with the same font it is drawn in.
     */
    class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = typeface
        }

        override fun updateMeasureState(p: TextPaint) {
            p.typeface = typeface
        }
    }
}
