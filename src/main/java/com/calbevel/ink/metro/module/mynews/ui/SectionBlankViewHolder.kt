package com.calbevel.ink.metro.module.mynews.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.feeditem.NewsFeedItemModel
import unnamed.R

/**
 * The row a chosen section shows when it has no stories: only its text.
 */
class SectionBlankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val headlineText: TextView? = view.findViewById(R.id.headlineText)

    fun bind(model: NewsFeedItemModel) {
        headlineText?.text = model.headline
    }
}
