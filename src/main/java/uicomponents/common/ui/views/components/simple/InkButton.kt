/*
 * Configures a MaterialButton whose look is set by a variant read from XML attributes.
 * Construction reads the variant and optional text from the InkButton styleable, then setupStyle
 * applies shared geometry plus the variant's text appearance, colours and stroke. setFullWidth
 * later replaces layout params and horizontal padding. Because setupStyle resets all padding to
 * the medium value, calling it again undoes what setFullWidth set.
 */
package uicomponents.common.ui.views.components.simple

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import unnamed.ButtonVariant
import unnamed.ColorResources
import unnamed.DimenResources
import unnamed.MaterialAttrs
import unnamed.StyleResources
import unnamed.StyleableResources

class InkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = MaterialAttrs.materialButtonStyle,
    defStyleRes: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * These are resolved on first use, which is the setupStyle call made during construction. Both
     * setupStyle and setFullWidth read them.
     */
    private val mediumPadding by lazy { resources.getDimensionPixelSize(DimenResources.medium_padding) }
    private val xxLargePadding by lazy { resources.getDimensionPixelSize(DimenResources.xxlarge_padding) }
    /**
     * Only the constructor assigns this, from the attributes, and setupStyle branches on it.
     */
    var buttonVariant: ButtonVariant = ButtonVariant.PRIMARY
        private set

    init {
        // defStyleRes affects only this lookup, because it is not passed on to the MaterialButton
        // constructor.
        val inkStyledAttributes = context.obtainStyledAttributes(
            attrs,
            StyleableResources.InkButton,
            defStyleAttr,
            defStyleRes
        )

        // The value indexes ButtonVariant.values() directly, so it must be a valid ordinal. When
        // the attribute is absent, it falls back to PRIMARY's ordinal.
        var variantInt = inkStyledAttributes.getInt(
            StyleableResources.InkButton_buttonVariant,
            buttonVariant.ordinal
        )
        // Text already set by the MaterialButton attributes is kept when the custom attribute is
        // missing.
        text = inkStyledAttributes.getString(StyleableResources.InkButton_buttonText) ?: text
        buttonVariant = ButtonVariant.values()[variantInt]

        inkStyledAttributes.recycle()

        setupStyle()
    }

    private fun setButtonTextAppearance(@StyleRes styleId: Int) {
        setTextAppearance(styleId)
    }

    fun setupStyle() {
        with(resources.getDimensionPixelSize(DimenResources.no_margin)) {
            insetTop = this
            insetBottom = this
        }

        cornerRadius = resources.getDimensionPixelSize(DimenResources.button_corner_radius)
        setPadding(mediumPadding, mediumPadding, mediumPadding, mediumPadding)
        // Removing the animator drops the material button's elevation change on press.
        stateListAnimator = null

        includeFontPadding = false

        // Primary buttons keep this stroke width, while the secondary branch replaces it with
        // button_stroke_width.
        with (resources.getDimensionPixelOffset(DimenResources.no_dimens)) {
            strokeWidth = this
        }

        when (buttonVariant) {
            ButtonVariant.PRIMARY -> {
                setButtonTextAppearance(StyleResources.TextAppearance_ButtonPrimary)
                setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colour_primary_button_ripple)))
            }
            // Secondary makes the fill transparent through both the background colour and the
            // tint, clears the foreground and outlines itself with a border stroke. Primary keeps
            // the theme's background.
            ButtonVariant.SECONDARY -> {
                setButtonTextAppearance(StyleResources.TextAppearance_ButtonSecondary)
                setBackgroundColor(ContextCompat.getColor(context, ColorResources.background_button_transparent))
                foreground = null
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.background_button_transparent))
                setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colour_secondary_button_ripple)))
                strokeWidth = resources.getDimensionPixelOffset(DimenResources.button_stroke_width)
                strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colour_secondary_button_border))
            }
        }
    }

    fun setFullWidth(isFullWidth: Boolean) {
        // A new plain ViewGroup.LayoutParams replaces the existing one, so parent-specific fields
        // such as margins are not carried over. Height is always wrap content.
        layoutParams = ViewGroup.LayoutParams(
            if (isFullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        // Full width uses medium horizontal padding and otherwise the larger xxlarge padding.
        // Vertical padding stays medium either way.
        with(if (isFullWidth) mediumPadding else xxLargePadding) {
            setPadding(this, mediumPadding, this, mediumPadding)
        }
    }

}
