package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuBadgedIconRenderer;

import kotlin.Lazy;

import unnamed.BaseViewHolder;
import unnamed.SudokuItemBinding;
import unnamed.TextFormatter;
import unnamed.if8;
import unnamed.ny7;

/**
 * Plain sudoku row used by PlainIndexAdapter for view type 2; bind accepts only SudokuItem.
 */
public final class SudokuViewHolder extends BaseViewHolder {
    public final SudokuItemBinding binding;
    public final IndexAdapter.ItemListener listener;
    public final Lazy renderer;

    public SudokuViewHolder(SudokuItemBinding itemBinding, IndexAdapter.ItemListener listener) {
        ny7.i(itemBinding, "itemBinding");
        ny7.i(listener, "listener");
        ConstraintLayout root = itemBinding.getRoot();
        ny7.h(root, "getRoot(...)");
        super(root);

        binding = itemBinding;
        this.listener = listener;
        // The renderer is built on the first bind, over the binding root, and reused for every
        // later item.
        renderer = if8.b(() -> accessRenderer(this));
    }

    public static SudokuBadgedIconRenderer accessRenderer(SudokuViewHolder holder) {
        return createRenderer(holder);
    }

    public static final SudokuBadgedIconRenderer createRenderer(SudokuViewHolder holder) {
        ConstraintLayout root = holder.binding.getRoot();
        ny7.h(root, "getRoot(...)");
        return new SudokuBadgedIconRenderer(root);
    }

    public static final void dispatchClick(SudokuViewHolder holder, ListItem item, View it) {
        holder.listener.onItemClicked(item);
    }

    @Override
    public void bind(ListItem item) {
        ny7.i(item, "item");
        ListItem.SudokuItem sudoku = (ListItem.SudokuItem) item;
        getRenderer().render(sudoku);

        binding.levelText.setText(TextFormatter.format(sudoku.getLevel(), null, 1, null));
        // Reassigned on every bind so a recycled row reports the item it now shows.
        binding.getRoot().setOnClickListener(view -> dispatchClick(this, item, view));
    }

    public final SudokuBadgedIconRenderer getRenderer() {
        return (SudokuBadgedIconRenderer) renderer.getValue();
    }
}
