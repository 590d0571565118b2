package com.sollario.readerui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.FontRes
import unnamed.NewsstandManager

/**
 * Custom RadioGroup that can apply a bold typeface to the checked item
 * and forwards checked state changes to an external listener.
 */
open class PSCustomRadioGroup : RadioGroup {
    /**
     * Button that currently holds the bold typeface. It is set back to the regular typeface when
     * another item is checked.
     */
    open var previousCheckedItem: RadioButton? = null
    open var changeListener: ((Int) -> Unit)? = null
    open var regularTypeface: Typeface? = null
    open var boldTypeface: Typeface? = null
    open var shouldBoldCheckedItem: Boolean = true

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        try {
            if (context != null) {

                // Both fonts are looked up only when the context is non-null. If either is
                // missing, the listener below falls back to bolding the item's own typeface.
                regularTypeface = ResourcesCompat.getFont(context, FontRes.ps_fonts_default)
                boldTypeface = ResourcesCompat.getFont(context, FontRes.ps_fonts_default_bold)

            }

            setOnCheckedChangeListener { group, checkedItem ->
                try {
                    if (shouldBoldCheckedItem) {
                        // After clearCheck the id is -1, so findViewById returns null and no
                        // typeface changes, but the -1 is still forwarded below.
                        val newCheckedItem: View? = findViewById(checkedItem)

                        if (newCheckedItem != null && newCheckedItem is RadioButton) {

                            //Only use below if we have been able to find regular and bold typefaces
                            if (regularTypeface != null && boldTypeface != null) {
                                previousCheckedItem?.typeface = regularTypeface
                                newCheckedItem.setTypeface(boldTypeface, Typeface.BOLD)
                            } else {
                                // Fallback path: keep the new item's current typeface as
                                // regularTypeface so it can be put back when the next item is
                                // checked, then bold that same face.
                                previousCheckedItem?.typeface = regularTypeface
                                regularTypeface = newCheckedItem.typeface
                                newCheckedItem.setTypeface(newCheckedItem.typeface, Typeface.BOLD)
                            }
                            previousCheckedItem = newCheckedItem
                        }
                    }

                    // Forwarded whether or not bolding is enabled.
                    changeListener?.invoke(checkedItem)
                } catch (th: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    exception.setInternalException(th)
                    NewsstandManager.reportError(exception)
                }
            }
        } catch (th: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(th)
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Register a new callback to be invoked when the checked radio button
     * changes in this group.
     *
     * @param externalListener the callback to call on checked state change
     */
    open fun registerChangeListener(externalListener: (Int) -> Unit) {
        // Replaces any earlier listener, since only one is held.
        changeListener = externalListener
    }

    /**
     * Sets whether or not the checked item should have a 'bold' typeface applied to it
     * Defaults to true.
     */
    open fun setBoldCheckedItemEnabled(setBold: Boolean) {
        this.shouldBoldCheckedItem = setBold
    }

    companion object {
        internal val TAG = PSCustomRadioGroup::class.java.simpleName
    }


}
