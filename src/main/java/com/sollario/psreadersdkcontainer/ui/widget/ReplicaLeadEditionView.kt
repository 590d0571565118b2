/*
 * Changes only how the lead edition title is built on top of PSLeadEditionView. Before it builds
 * the title, it switches to the replica input date format and sets a NewsstandManager flag. It
 * then strips ordinal suffixes from day numbers and applies the bold primary font in a posted
 * runnable. Any Throwable is reported to NewsstandManager.
 */
package com.sollario.psreadersdkcontainer.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.widget.PSLeadEditionView
import unnamed.NewsstandManager

open class ReplicaLeadEditionView(context: Context?, attrs: AttributeSet?) : PSLeadEditionView(context, attrs) {

    override fun loadEditionTitle(leadPublication: ReaderEdition?) {
        try {
            if (mLeadEditionTitle != null) {
                //Input replica date format
                mDateFormatInput = resources.getString(R.string.ps_dateFormat_leadEdition_replica_input)

                // A shared flag on NewsstandManager, set to true on every title load and never
                // reset here.
                NewsstandManager.useFormatDateInLeadEdition = true

                // Falls back to an empty string so that the regex replace below always has a
                // String.
                var title = leadPublication?.getDisplayName() ?: leadPublication?.getName() ?: leadPublication?.getDate() ?: ""
                //Strip ordinal suffixes from day numbers
                title = title.replace(Regex("(\\d)(th|nd|rd|st) "), "$1 ")

                // After the replace, "1st May " reads "1 May ". A suffix is removed only directly
                // after a digit and before a space, so "21st," keeps it.
                updateTitleText(title)
                mLeadEditionTitle?.post {
                    // Loads the font through ResourcesCompat with the view's context inside the
                    // posted runnable, so it is applied after the title text is set.
                    val typeFace = ResourcesCompat.getFont(context, R.font.primary)
                    mLeadEditionTitle?.setTypeface(typeFace, Typeface.BOLD)
                }
            }
        } catch (throwable: Throwable) {
            // PSLeadEditionView.TAG supplies the log tag here instead of this class's name.
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, PSLeadEditionView.TAG)
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }
}
