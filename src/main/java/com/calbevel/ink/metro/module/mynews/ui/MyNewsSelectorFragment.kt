/*
 * The fragment builds the sections list from the view model's items flow and passes each move and
 * the final save back to the view model. The adapter gets both the view model and this fragment,
 * so a row's handle can start a drag through onStartDrag into the shared ItemTouchHelper. Rows
 * that implement ItemTouchHelperViewHolder are told when a drag begins and when it ends. Items are
 * collected only while the view is at least started.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uicomponents.model.ItemTouchHelperViewHolder
import uicomponents.model.OnStartDragListener
import unnamed.FragmentMynewsSelectorBinding
import unnamed.MyNewsSelectorViewModel
import unnamed.R

/**
 * The My News sections list: rows are ticked on or off and dragged by their handle into the
 * reader's order. The choice is saved when the screen is left.
 */
@AndroidEntryPoint
class MyNewsSelectorFragment :
    Hilt_MyNewsSelectorFragment<FragmentMynewsSelectorBinding>(R.layout.fragment_mynews_selector),
    OnStartDragListener {

    /**
     * The view model is scoped to this fragment, so the current order outlives a configuration
     * change.
     */
    private val viewModel: MyNewsSelectorViewModel by viewModels()

    /**
     * The helper is created with the fragment and attached to each new list view in onViewCreated.
     * UP or DOWN with swipe flags of 0 means rows can only be reordered vertically and can't be
     * swiped away.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        // Drags start from the handle only, through onStartDrag.
        override fun isLongPressDragEnabled(): Boolean = false

        // ItemTouchHelper uses the result to decide whether the move took. For example, dragging
        // the third row over the second calls onItemMove(2, 1).
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = viewModel.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

        // No swipe directions are given, so there is nothing to handle here.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Only the drag state highlights a row. When the drag ends, clearView resets the row.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
        }
    })

    /**
     * The adapter is built for each new view, while the helper is reused.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MyNewsSelectorAdapter(viewModel, this)
        binding?.list?.let { list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            itemTouchHelper.attachToRecyclerView(list)
        }
        if (savedInstanceState == null) {
            // The open is tracked on first creation only, not when the fragment is restored.
            viewModel.trackSettingsOpen()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, when the latest list is
            // submitted again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { adapter.submitList(it) }
            }
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * The order is saved on every pause, including when the app goes to the background, not only
     * when the screen is closed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.saveCategories()
    }
}
