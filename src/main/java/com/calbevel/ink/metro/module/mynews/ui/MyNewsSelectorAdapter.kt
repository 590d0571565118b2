/*
 * Shows a reorderable list of news sections in which the first row is a fixed header and every
 * later row is a checkable, draggable item. The view type comes from the position, and
 * onCreateViewHolder and onBindViewHolder both branch on it. Item holders get the view model as
 * their selection delegate and share one drag listener.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.OnStartDragListener
import uicomponents.model.SelectorItemModel
import unnamed.MyNewsSelectorViewModel
import unnamed.R

class MyNewsSelectorAdapter(
    private val viewModel: MyNewsSelectorViewModel,
    private val dragListener: OnStartDragListener,
) : ListAdapter<SelectorItemModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    class MyNewsSelectorHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        /**
         * Position 0 gives type 0, the header. Every later position gives type 1, for example
         * position 4 becomes min(4, 1) = 1.
         */
        return Math.min(position, 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header has nothing to bind, so the list element at index 0 is never shown as a row.
        // Item rows read getItem(position) with the adapter position unchanged.
        if (holder.itemViewType > 0) {
            val vh = holder as MyNewsSelectorItemViewHolder
            val sectionItem = getItem(position)
            vh.bind(sectionItem)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than 0 falls through to an item row.
        if (viewType == 0) {
            return MyNewsSelectorHeaderViewHolder(inflateItemView(R.layout.item_mynews_selector_header, parent))
        }
        val itemView: View = inflateItemView(R.layout.item_mynews_selector, parent)
        return MyNewsSelectorItemViewHolder(itemView,
            viewModel, dragListener)
    }

    private fun inflateItemView(
        @LayoutRes layoutResId: Int,
        parent: ViewGroup
    ): View {
        return LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectorItemModel>() {
            override fun areItemsTheSame(oldItem: SelectorItemModel, newItem: SelectorItemModel): Boolean {
                // Identity is full equality, so an item whose fields change counts as a different
                // item, not as an updated one.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SelectorItemModel, newItem: SelectorItemModel): Boolean {
                // Only the name is compared, so a change to the selected flag alone is not treated
                // as a content change.
                return oldItem.name == newItem.name
            }
        }
    }
}
