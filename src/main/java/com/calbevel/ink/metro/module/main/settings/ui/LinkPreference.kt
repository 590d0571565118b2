/*
 * Base preference row that uses a custom layout and, after each base bind, keeps the bound title
 * TextView so subclasses can restyle or retitle it later.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import unnamed.LayoutIds

abstract class LinkPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    var titleView: TextView? = null

    init {
        layoutResource = LayoutIds.preference_toggle_link
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The layout must supply a TextView with android.R.id.title, because the non-null cast
        // fails on a missing or different view.
        titleView = holder.findViewById(android.R.id.title) as TextView
    }
}
