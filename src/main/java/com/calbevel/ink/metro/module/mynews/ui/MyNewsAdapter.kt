/*
 * Shows a paged news feed in which each item is drawn as either a byline row or a blank-section
 * row, grouped under section-name headers. The view type is the item's layout resource id, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder all branch on that one value. Header
 * ids come from each item's section name. Byline rows collect visibility only while attached to
 * the window. The adapter adds itself as an observer of the owner's lifecycle when it is
 * constructed.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.calbevel.ink.metro.smh.R

import uicomponents.model.feeditem.NewsFeedItemModel

import unnamed.BylineViewHolder
import unnamed.DurationFormatter
import unnamed.SectionHeaderAdapter

class MyNewsAdapter(
    diffCallback: DiffUtil.ItemCallback<NewsFeedItemModel>,
    private val pageTitle: String,
    private val lifecycleOwner: LifecycleOwner
) :
    PagingDataAdapter<NewsFeedItemModel, RecyclerView.ViewHolder>(diffCallback), SectionHeaderAdapter<RecyclerView.ViewHolder>,
    LifecycleObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Header views come from item_section_header, and onBindHeaderViewHolder casts itemView to TextView, so that
     * layout's root must be a TextView.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_section_header, parent, false)

        return SectionHeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The header text is the section name of the item at the position the header callback is
        // given.
        val model = (getItem(position) as NewsFeedItemModel)
        (viewHolder.itemView as TextView).text = model.sectionName
    }

    // Items of the same section share a header id derived from the section name
    override fun getHeaderId(position: Int): Long {
        // Positions outside 0 until itemCount give -1 without calling getItem, so a position equal
        // to itemCount returns -1.
        return if (position >= itemCount || position < 0) -1
        else {
            val model = (getItem(position) as NewsFeedItemModel)
            DurationFormatter.toLongId(model.sectionName)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = (getItem(position) as NewsFeedItemModel)
        // The returned layout id is inflated directly in onCreateViewHolder, so each view type
        // must be a valid layout resource.
        return if (!model.isBlank()) R.layout.item_news_feed else R.layout.item_mynews_section_blank
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = (getItem(position) as NewsFeedItemModel)
        // This branches on the same view type used to create the holder, so each cast matches the
        // holder class built for that layout.
        return when (getItemViewType(position)) {
            R.layout.item_news_feed -> (holder as BylineViewHolder).bind(
                model,
                pageTitle,
                lifecycleOwner
            )
            R.layout.item_mynews_section_blank -> (holder as SectionBlankViewHolder).bind(model)
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)
        // Any view type other than item_news_feed gets a SectionBlankViewHolder.
        return when (viewType) {
            R.layout.item_news_feed -> BylineViewHolder(
                view
            )
            else -> SectionBlankViewHolder(view)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Visibility collection starts only when a byline row reaches the window, and is paired
        // with the cancel call in onViewDetachedFromWindow.
        if (holder is BylineViewHolder) {
            holder.startVisibilityCollection()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // This stops collection for detached byline rows so it runs only while they are attached;
        // other holders are ignored.
        when (holder) {
            is BylineViewHolder -> holder.cancelVisibilityCollection()
        }
    }
}
