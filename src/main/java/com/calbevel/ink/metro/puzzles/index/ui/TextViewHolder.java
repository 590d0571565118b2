package com.calbevel.ink.metro.puzzles.index.ui;

import android.widget.TextView;

import unnamed.BaseViewHolder;
import unnamed.HeaderItemBinding;
import unnamed.ny7;

/**
 * Header row; bind accepts only HeaderItem, which PlainIndexAdapter routes here as view type 0. It
 * has no click handling.
 */
public final class TextViewHolder extends BaseViewHolder {
    public final HeaderItemBinding binding;

    public TextViewHolder(HeaderItemBinding itemBinding) {
        ny7.i(itemBinding, "itemBinding");
        TextView root = itemBinding.getRoot();
        ny7.h(root, "getRoot(...)");
        super(root);

        binding = itemBinding;
    }

    @Override
    public void bind(ListItem item) {
        ny7.i(item, "item");
        ListItem.HeaderItem header = (ListItem.HeaderItem) item;
        binding.titleText.setText(header.getText());
    }
}
