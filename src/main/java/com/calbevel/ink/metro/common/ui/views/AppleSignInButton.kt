/*
 * Inflates a sign-in button layout into this frame and, when the XML sets a non-empty text
 * attribute, shows that text on the button's label. Otherwise the label keeps the text from the
 * layout. Inflation runs before the attributes are read, so the label exists when it is looked up.
 */
package com.calbevel.ink.metro.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import unnamed.IdRes2
import unnamed.LayoutIds2
import unnamed.Styleables

@StabilityInferred(parameters = 0)
class AppleSignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutIds2.button_apple_signin, this)
        applyTextAttributes(attrs)
    }

    fun applyTextAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, Styleables.AppleSignInButton, 0, 0).apply {
            try {
                val label = rootView.findViewById<TextView>(IdRes2.buttonCtaText)
                val text = getString(Styleables.AppleSignInButton_text)

                if (!text.isNullOrEmpty()) {
                    label.text = text
                }
            } finally {
                // Styled attribute arrays are pooled, so recycle runs in finally even when the
                // lookup or assignment throws.
                recycle()
            }
        }
    }
}
