/*
 * Backs a RecyclerView with the combiner's recent items, which are read fresh on every count, type
 * and bind call. Each item's view type picks the holder: 0 a header, 1 a crossword, 2 a sudoku and
 * 3 an error row, and all but the header share one listener. Unlike the deletable adapter it
 * offers no removal, and refresh redraws everything.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseViewHolder;
import unnamed.CrosswordItemBinding;
import unnamed.CrosswordViewHolder;
import unnamed.ErrorItemBinding;
import unnamed.HeaderItemBinding;
import unnamed.ListCombiner;
import unnamed.SudokuItemBinding;

public final class PlainIndexAdapter extends IndexAdapter {
    public final ListCombiner viewModel;
    public final IndexAdapter.ItemListener listener;

    public PlainIndexAdapter(ListCombiner viewModel, IndexAdapter.ItemListener listener) {
        super();
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Count, type and bind all index the same recent-items list, so it must not change between
        // notifications without a call to refresh.
        return viewModel.getRecentItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewModel.getRecentItems().get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to BaseViewHolder, whose bind casts the item to the type that matched
        // the holder.
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((BaseViewHolder) holder).bind(viewModel.getRecentItems().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 1 and 2 match the crossword and sudoku types of the deletable adapter, but here
        // they get the plain, non-deletable layouts.
        switch (viewType) {
            case 0: {
                HeaderItemBinding textBinding = HeaderItemBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(textBinding, "inflate(...)");
                return new TextViewHolder(textBinding);
            }
            case 1: {
                CrosswordItemBinding itemBinding = CrosswordItemBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(...)");
                return new CrosswordViewHolder(itemBinding, listener);
            }
            case 2: {
                SudokuItemBinding sudokuBinding = SudokuItemBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(sudokuBinding, "inflate(...)");
                return new SudokuViewHolder(sudokuBinding, listener);
            }
            case 3: {
                ErrorItemBinding errorBinding = ErrorItemBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(errorBinding, "inflate(...)");
                return new ErrorViewHolder(errorBinding, listener);
            }
            default: {
                // An item whose view type is outside 0 to 3 fails here when its row is first
                // created.
                throw new IllegalArgumentException("view type " + viewType + " is not supported");
            }
        }
    }

    public final void refresh() {
        notifyDataSetChanged();
    }
}
