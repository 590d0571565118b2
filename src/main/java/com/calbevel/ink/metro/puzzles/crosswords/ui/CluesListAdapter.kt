/*
 * Shows a crossword's clues as one scrolling list of three row kinds: an optional
 * special-instruction row, an Across header and its clues, then a Down header and its clues.
 * setCrossword rebuilds the flat item list. getItemViewType maps each item to a layout resource,
 * which onCreateViewHolder inflates, and onBindViewHolder hands the item to the matching holder.
 * Selection lives in the mutable selected flag of each Clue item, which the adapter and the clue
 * holders share, and clicks reach the owner through ItemClickListener.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.puzzles.R
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.ui.ClueViewHolder as ClueItemBinder

class CluesListAdapter(private val listener: ItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
      CluesAdapter {

    /**
     * Rows in display order; RecyclerView positions, indexOfClue and selectPosition all index into
     * this list.
     */
    private val items = mutableListOf<Item>()

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate viewType
     * directly.
     */
    override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is Item.SectionHeaderItem    -> R.layout.clues_list_section_header
                is Item.Clue                 -> R.layout.clues_list_item
                is Item.SpecialInstructionItem -> R.layout.clues_special_instruction
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.clues_list_section_header -> SectionHeaderViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.clues_list_item -> {
                // Each clue holder gets the clue items as they stand when the holder is created,
                // and clears their flags on click.
                val clueItems = items.filterIsInstance<Item.Clue>()
                ClueViewHolder(inflater.inflate(viewType, parent, false), listener, clueItems, this)
            }
            R.layout.clues_special_instruction -> SpecialInstructionViewHolder(inflater.inflate(viewType, parent, false))
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.SectionHeaderItem    -> (holder as SectionHeaderViewHolder).bind(item)
            is Item.Clue                 -> (holder as ClueViewHolder).bind(item)
            is Item.SpecialInstructionItem -> (holder as SpecialInstructionViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Builds a new filtered list on each call, but the Clue objects in it are the ones held in
     * items, so flag changes show in the adapter.
     */
    fun getClueItems(): List<Item.Clue> = items.filterIsInstance<Item.Clue>()

    fun clearSelection() {
        getClueItems().forEach { clueItem -> clueItem.selected = false }
    }

    /**
     * Matches with sameAs rather than identity, and returns -1 when no clue row matches, including
     * when the list is empty.
     */
    override fun indexOfClue(clue: Crossword.Clue): Int =
            items.indexOfFirst { it is Item.Clue && it.actual.sameAs(clue) }

    /**
     * The position must hold a Clue row: a header or instruction position fails the cast, and -1
     * throws IndexOutOfBoundsException. The whole list is redrawn so the old selection is
     * repainted too.
     */
    fun selectPosition(position: Int) {
        clearSelection()
        val clueItem = items[position] as Item.Clue
        clueItem.selected = true
        notifyDataSetChanged()
    }

    fun selectClue(clue: Crossword.Clue) {
        clearSelection()
        selectPosition(indexOfClue(clue))
    }

    /**
     * Example: with instructions, two Across clues and three Down clues, the rows are instruction
     * 0, Across header 1, clues 2 and 3, Down header 4, clues 5 to 7; blank instructions drop row
     * 0 and shift the rest up by one.
     */
    override fun setCrossword(crossword: Crossword) {
        items.clear()
        with(items) {
            val specialInstructions = crossword.specialInstructions

            if (!specialInstructions.isBlank()) {
                add(Item.SpecialInstructionItem(specialInstructions))
            }

            add(Item.SectionHeaderItem("Across"))
            crossword.acrossClues.forEach { add(Item.Clue(it, selected = false)) }
            add(Item.SectionHeaderItem("Down"))
            crossword.downClues.forEach { add(Item.Clue(it, selected = false)) }
        }
        notifyDataSetChanged()
    }

    sealed class Item {
        class Clue(val actual: Crossword.Clue, var selected: Boolean) : Item()
        class SectionHeaderItem(val text: String) : Item()
        class SpecialInstructionItem(val text: String) : Item()
    }

    private class ClueViewHolder(itemView: View,
                                 private val listener: ItemClickListener,
                                 private val clues: List<Item.Clue>,
                                 private val adapter: RecyclerView.Adapter<*>)
            : RecyclerView.ViewHolder(itemView) {

        /**
         * Built on first bind, with the number of clue items this holder was given.
         */
        private val clueView by lazy { ClueItemBinder(itemView, clues.size) }

        fun bind(item: Item.Clue) {
            clueView.bind(item)

            // Set again on every bind, so the closure refers to the item currently shown.
            itemView.setOnClickListener { view ->
                // Only one clue stays selected: clear the others before flipping this one
                deselectAll(clues)
                // deselectAll has already cleared this item when it is among the holder's clues,
                // so the flip then leaves it selected.
                item.selected = !item.selected
                clueView.bind(item)
                listener.onClueSelected(item.actual)
            }
        }

        /**
         * Redraws the whole adapter so rows bound to other, now cleared items lose their
         * highlight.
         */
        private fun deselectAll(clues: List<Item.Clue>) {
            clues.forEach { it.selected = false }
            adapter.notifyDataSetChanged()
        }
    }

    private class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerText by lazy { itemView.findViewById<TextView>(R.id.headerText)}

        fun bind(item: Item.SectionHeaderItem) {
            headerText.text = item.text
        }
    }

    private class SpecialInstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val specialInstructionText by lazy { itemView.findViewById<TextView>(R.id.specialInstructionText)}

        fun bind(item: Item.SpecialInstructionItem) {
            specialInstructionText.text = item.text
        }
    }

    interface ItemClickListener {
        fun onClueSelected(clue: Crossword.Clue)
    }

    companion object
}
