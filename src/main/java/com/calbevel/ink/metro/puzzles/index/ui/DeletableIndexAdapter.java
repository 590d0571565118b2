/*
 * Backs a RecyclerView with the combiner's today's items, using deletable layouts: a sudoku row
 * for view type 2 and a crossword row for type 1. removeItem drops a row, remembers it and its
 * index, and hands the listener an undo callback that leads to undoDelete. undoDelete puts the
 * remembered item back at that same index. The changeListListener is told when the list becomes
 * empty and when an undo refills an empty list.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseViewHolder;
import unnamed.DeletableCrosswordItemBinding;
import unnamed.DeletableSudokuItemBinding;
import unnamed.ListCombiner;

public final class DeletableIndexAdapter extends IndexAdapter {
    public final IndexAdapter.ItemListener listener;
    public final IndexAdapter.ListChangeListener changeListListener;
    public final ListCombiner viewModel;
    /**
     * The most recently removed item and its index. Each removeItem overwrites both, so only the
     * last deletion is remembered.
     */
    public ListItem pendingItem;
    public int pendingPosition;

    public DeletableIndexAdapter(ListCombiner viewModel,
                                 IndexAdapter.ItemListener listener,
                                 IndexAdapter.ListChangeListener changeListListener) {
        super();
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(changeListListener, "changeListListener");
        this.viewModel = viewModel;
        this.listener = listener;
        this.changeListListener = changeListListener;
        // -1 marks that nothing has been removed yet; undoDelete checks pendingItem, not this
        // index.
        pendingPosition = -1;
    }

    public static final void callUndoDelete(DeletableIndexAdapter adapter, View view) {
        adapter.undoDelete(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 2 builds a GameViewHolder and type 1 a PuzzleViewHolder, both sharing the item
        // listener. Any other type throws, including 0 and 3, which the plain adapter accepts.
        switch (viewType) {
            case 2: {
                DeletableSudokuItemBinding gameBinding = DeletableSudokuItemBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(gameBinding, "inflate(...)");
                return new GameViewHolder(gameBinding, listener);
            }
            case 1: {
                DeletableCrosswordItemBinding puzzleBinding = DeletableCrosswordItemBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(puzzleBinding, "inflate(...)");
                return new PuzzleViewHolder(puzzleBinding, listener);
            }
            default: {
                throw new IllegalArgumentException("view type " + viewType + " is not supported");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((BaseViewHolder) holder).bind(viewModel.getTodaysItems().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own view type, which onCreateViewHolder maps to a holder class.
        // That holder's bind then casts the item to the matching subtype.
        return viewModel.getTodaysItems().get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return viewModel.getTodaysItems().size();
    }

    public final void removeItem(int position) {
        Object entry = viewModel.getTodaysItems().get(position);
        // Only a ListItem is remembered and removed; any other entry leaves the list untouched.
        if (entry instanceof ListItem) {
            ListItem item = (ListItem) entry;
            pendingItem = item;
            pendingPosition = position;
            // The listener receives the item together with an undo function bound to this adapter,
            // which ends in undoDelete.
            listener.onItemDeleted(item, new UndoDeleteFunction(this));
            notifyItemRemoved(position);
            viewModel.getTodaysItems().remove(position);
            // Example: removing the only item leaves size 0 and calls onListCleared; removing one
            // of three items does not.
            if (viewModel.getTodaysItems().size() == 0) {
                changeListListener.onListCleared();
            }
        }
    }

    /**
     * Rebinds every row against the current today's items, for changes made outside removeItem and
     * undoDelete.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Reinserts at the original index; if the list has since shrunk below it, List.add throws
     * IndexOutOfBoundsException. onListUpdated fires only when the list was empty beforehand.
     */
    public final void undoDelete(View v) {
        ListItem pendingItem = this.pendingItem;
        if (pendingItem != null) {
            boolean wasEmpty = viewModel.getTodaysItems().size() == 0;
            viewModel.getTodaysItems().add(pendingPosition, pendingItem);
            notifyItemInserted(pendingPosition);
            if (wasEmpty) {
                changeListListener.onListUpdated();
            }
        }
    }
}
