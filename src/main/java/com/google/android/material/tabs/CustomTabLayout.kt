/*
 * A TabLayout whose tab text size can be set in sp and is converted to pixels for the current
 * screen.
 */
package com.google.android.material.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

@SuppressLint("RestrictedApi")
open class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): TabLayout(context, attrs) {

    /**
     * For example, 14 sp at a scaled density of 2 gives 28 pixels.
     */
    fun updateTextSize(size: Float) {
        tabTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            size,
            context.resources.displayMetrics
        )
    }
}
