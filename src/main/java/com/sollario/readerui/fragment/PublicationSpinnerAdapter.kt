/*
 * Spinner adapter that shows each publication name with a check mark on the fragment's selected
 * position, and themes the row for dark mode and the reader's styling manager. getView reuses the
 * convert view when one is given. It then sets the text, check visibility, background and styled
 * colours on every call, so a recycled row never keeps another row's state.
 */
package com.sollario.readerui.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sollario.reader_sdk.ReaderManagerHolder
import unnamed.ColorRes2
import unnamed.IdRes
import unnamed.LayoutRes3

class PublicationSpinnerAdapter(
    list: MutableList<Any?>,
    val fragment: SearchFragment,
    context: Context,
    textViewResourceId: Int
) :
    ArrayAdapter<Any?>(context, textViewResourceId, android.R.id.text1, list) {

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val dropdownView = convertView ?: LayoutInflater.from(context)
            .inflate(LayoutRes3.ps_item_spinner_publication, parent, false) as View
        val mTextView = dropdownView.findViewById<TextView>(android.R.id.text1)
        val check: View = dropdownView.findViewById(IdRes.ps_spinner_check)
        // Items must be CharSequence or null; any other item type fails this cast.
        mTextView.text = getItem(i) as CharSequence?
        check.visibility =
            if (i != fragment.mSelectedPublicationPosition) View.INVISIBLE else View.VISIBLE
        val isDarkMode = ReaderManagerHolder.getReaderManager().isDarkMode
        val bgColor =
            if (isDarkMode) ContextCompat.getColor(context, ColorRes2.ps_theme_darkGrey) else Color.WHITE
        dropdownView.setBackgroundColor(bgColor)

        val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager
        // With no styling manager, the text and check keep the layout's colours; only the
        // background is set.
        stylingManager?.apply {
            setTextStyle(
                mTextView,
                "reader_text_primary",
                Color.parseColor("#333333")
            )
            if (check is ImageView) {
                setViewColor(
                    check,
                    "reader_icon_primary",
                    Color.parseColor("#333333")
                )
            }
        }

        return dropdownView
    }
}
