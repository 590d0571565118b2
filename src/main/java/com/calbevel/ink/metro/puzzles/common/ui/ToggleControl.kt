/*
 * An image view that acts as a checkable toggle. It swaps between the drawable from its layout and
 * an optional checked drawable, and adds an optional checked background when checked. XML
 * attributes set the checked drawables and the initial state. setChecked and toggle both go
 * through applyChecked, and the checked flag is saved and restored with the view's instance state
 * in a Bundle.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import unnamed.R
import androidx.core.content.ContextCompat

class ToggleControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Checkable {

    /**
     * Captured from the image set during superclass construction, before init runs. Because the
     * property is non-null, the layout must supply an image source.
     */
    private val defaultDrawable: Drawable = drawable

    private var checkedDrawable: Drawable? = null

    private var checked = false

    private var checkedBackground: Drawable? = null

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.ToggleControl, 0, 0)) {
            try {
                // Drawables
                val checkedDrawableRes = getResourceId(R.styleable.ToggleControl_checked_drawable, -1)
                val checkedBackgroundRes = getResourceId(R.styleable.ToggleControl_checked_background, -1)

                if (checkedDrawableRes != -1) {
                    checkedDrawable = ContextCompat.getDrawable(context, checkedDrawableRes)
                }

                if (checkedBackgroundRes != -1) {
                    checkedBackground = ContextCompat.getDrawable(context, checkedBackgroundRes)
                }

                checked = getBoolean(R.styleable.ToggleControl_checked, false)
                // Applying the state during construction means the first draw already shows the
                // right drawable and background.
                applyChecked(checked)
            } finally {
                recycle()
            }
        }
    }

    private fun applyChecked(checked: Boolean) {
        if (checked) {
            // When no checked drawable was given, checking clears the image.
            setImageDrawable(checkedDrawable)
            background = checkedBackground
        } else {
            setImageDrawable(defaultDrawable)
            // Unchecking always removes the background, including one set in the layout.
            background = null
        }
        this.checked = checked
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(isChecked: Boolean) {
        applyChecked(isChecked)
    }

    override fun toggle() {
        applyChecked(!checked)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Wraps the super state in a Bundle so the checked flag travels with it.
        // onRestoreInstanceState unpacks the same two keys.
        return Bundle().apply {
            putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState())
            putBoolean(BUNDLE_STATE_CHECKED, checked)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State that isn't a Bundle is dropped without calling super, so only state saved by this
        // class is restored.
        if (state is Bundle) {
            applyChecked(state.getBoolean(BUNDLE_STATE_CHECKED))
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_SUPER_STATE))
        }
    }

    companion object {
        const val BUNDLE_SUPER_STATE = "BUNDLE_SUPER_STATE"
        const val BUNDLE_STATE_CHECKED = "BUNDLE_STATE_CHECKED"
    }
}
