package com.calbevel.ink.metro.puzzles.index.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class IndexAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Interface definition for an object that responds to changes in
     * the data set held by this adapter
     */
    interface ListChangeListener {

        fun onListUpdated()

        fun onListCleared()
    }

    interface ItemListener {
        fun onItemClicked(item: ListItem)

        /**
         * The listener receives an undo function, which it calls with the view that asked for it.
         */
        fun onItemDeleted(item: ListItem, undo: (View) -> Unit)
    }

    companion object
}
