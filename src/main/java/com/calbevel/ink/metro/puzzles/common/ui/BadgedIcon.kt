/*
 * A compound view that shows an icon image with a smaller badge image, inflated from a binding and
 * set up from XML attributes at construction. The init block reads the sizes and drawables from
 * the styled attributes and pushes them into the two child views. After that, callers swap
 * drawables with setIcon and setBadge, and show or hide the badge with showBadge and hideBadge.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.BadgedIconBinding
import unnamed.R
import androidx.core.content.ContextCompat
import unnamed.makeInvisible
import unnamed.makeVisible

class BadgedIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this one. It is
     * declared before init, which reads the binding during construction.
     */
    val binding: BadgedIconBinding = BadgedIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.BadgedIcon, 0, 0)) {
            try {
                // When the attributes are absent, the defaults are raw pixel values of 16 and 72,
                // not dp.
                setBadgeSize(getDimensionPixelSize(R.styleable.BadgedIcon_badge_size, 16))
                setIconSize(getDimensionPixelSize(R.styleable.BadgedIcon_icon_size, 72))

                // -1 marks an absent attribute. In that case the image keeps whatever the inflated
                // layout gave it.
                val iconRes = getResourceId(R.styleable.BadgedIcon_icon_drawable, -1)
                if (iconRes != -1) {
                    val icon = ContextCompat.getDrawable(context, iconRes)
                    setIcon(icon)
                }

                val badgeRes = getResourceId(R.styleable.BadgedIcon_badge_drawable, -1)
                if (badgeRes != -1) {
                    val badge = ContextCompat.getDrawable(context, badgeRes)
                    setBadge(badge)
                }

                invalidate()
            } finally {
                // The TypedArray is recycled even if a lookup throws.
                recycle()
            }
        }
    }

    private fun setBadgeSize(@Px size: Int) {
        with(binding.statusBadge) {
            // Assigning layoutParams back, rather than only mutating them, makes the view request
            // a new layout pass with the new size.
            val params = layoutParams
            params.width = size
            params.height = size
            layoutParams = params
        }
    }

    private fun setIconSize(@Px size: Int) {
        with(binding.crosswordIcon) {
            val params = layoutParams
            params.width = size
            params.height = size
            layoutParams = params
        }
    }

    fun showBadge() {
        binding.statusBadge.makeVisible()
    }

    fun hideBadge() {
        binding.statusBadge.makeInvisible()
    }

    fun setBadge(drawable: Drawable?) {
        binding.statusBadge.setImageDrawable(drawable)
        invalidate()
    }

    fun setIcon(drawable: Drawable?) {
        binding.crosswordIcon.setImageDrawable(drawable)
        invalidate()
    }
}
