/*
 * Shows a header row by casting the bound item to HeaderItem and putting its text in titleText;
 * any other item type throws ClassCastException.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import unnamed.BaseViewHolder;
import unnamed.HeaderItemBinding;

public final class TextViewHolder extends BaseViewHolder {
    public final HeaderItemBinding binding;

    public TextViewHolder(HeaderItemBinding itemBinding) {
        super(itemBinding.getRoot());

        binding = itemBinding;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ListItem.HeaderItem header = (ListItem.HeaderItem) item;
        binding.titleText.setText(header.getText());
    }
}
