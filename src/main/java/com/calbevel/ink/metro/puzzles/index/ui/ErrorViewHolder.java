/*
 * Shows an error row. Its message is formatted from a string resource with the error item's text,
 * and tapping the retry button passes the same item to the listener's onItemClicked.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BaseViewHolder;
import unnamed.CrosswordStringIds;
import unnamed.ErrorItemBinding;

public final class ErrorViewHolder extends BaseViewHolder {
    public final ErrorItemBinding binding;
    public final IndexAdapter.ItemListener listener;

    public ErrorViewHolder(ErrorItemBinding itemBinding, IndexAdapter.ItemListener listener) {
        super(itemBinding.getRoot());
        Intrinsics.checkNotNullParameter(listener, "listener");

        binding = itemBinding;
        this.listener = listener;
    }

    public static void handleClick(ErrorViewHolder holder, ListItem item, View v) {
        notifyItemClick(holder, item, v);
    }

    public static final void notifyItemClick(ErrorViewHolder holder, ListItem item, View v) {
        holder.listener.onItemClicked(item);
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The cast throws ClassCastException if bind receives anything other than an ErrorItem;
        // the plain adapter pairs this holder with view type 3.
        ListItem.ErrorItem error = (ListItem.ErrorItem) item;

        // The click listener is replaced on each bind, so a recycled row reports the item it
        // currently shows.
        binding.retryButton.setOnClickListener(view -> handleClick(this, item, view));

        TextView errorView = binding.messageText;
        Context context = errorView.getContext();
        String message = context.getString(CrosswordStringIds.something_went_wrong_empty, error.getText());
        errorView.setText(message);
    }
}
