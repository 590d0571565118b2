/*
 * Shows a RecyclerView list whose first row is a fixed header and whose other rows are selector
 * items built from SelectorItemModel entries. ListAdapter diffs each submitted list with the
 * callback below, and the view type decides which holder is created. Only item holders receive
 * data, along with the view model and drag listener given at construction.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import uicomponents.model.OnStartDragListener
import uicomponents.model.SelectorItemModel
import unnamed.MyNewsSelectorViewModel
import unnamed.R

class SelectorAdapter(
    private val viewModel: MyNewsSelectorViewModel,
    private val dragListener: OnStartDragListener
) : ListAdapter<SelectorItemModel, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1

        private val diffCallback = object : DiffUtil.ItemCallback<SelectorItemModel>() {
            // Identity rests on the name alone, so two entries with the same name count as one
            // item, and a rename shows as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: SelectorItemModel, newItem: SelectorItemModel): Boolean =
                oldItem.name == newItem.name

            // Relies on the model's equals, so any differing field triggers a rebind.
            override fun areContentsTheSame(oldItem: SelectorItemModel, newItem: SelectorItemModel): Boolean =
                oldItem == newItem
        }
    }

    // The first position is the header; all others are selector items.
    override fun getItemViewType(position: Int): Int = min(position, VIEW_TYPE_ITEM)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows carry no data, so only item view types are bound.
        if (holder.itemViewType > VIEW_TYPE_HEADER) {
            with(holder as MyNewsSelectorItemViewHolder) {
                val item = getItem(position)
                bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(parent.inflateView(R.layout.item_mynews_selector_header))
        } else {
            MyNewsSelectorItemViewHolder(
                parent.inflateView(R.layout.item_mynews_selector),
                viewModel,
                dragListener
            )
        }

    private fun ViewGroup.inflateView(layoutId: Int): View {
        // Passing the parent with attachToRoot false applies its layout params but leaves
        // attaching the view to RecyclerView.
        return LayoutInflater.from(context).inflate(layoutId, this, false)
    }

    /**
     * Holds the inflated header layout, with no fields or binding.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
