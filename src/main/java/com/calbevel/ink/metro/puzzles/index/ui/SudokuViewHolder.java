/*
 * Binds a sudoku entry in the plain list: a SudokuBadgedIconRenderer over the binding's root
 * renders the item, the level title is set, and a tap reports the item to the listener. Unlike
 * GameViewHolder, it shows no date, status or duration.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import unnamed.PuzzleFormattingKt;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuBadgedIconRenderer;

import kotlin.Lazy;

import unnamed.BaseViewHolder;
import unnamed.SudokuItemBinding;

public final class SudokuViewHolder extends BaseViewHolder {
    public final SudokuItemBinding binding;
    public final IndexAdapter.ItemListener listener;
    public final Lazy renderer;

    public SudokuViewHolder(SudokuItemBinding itemBinding, IndexAdapter.ItemListener listener) {
        super(itemBinding.getRoot());
        Intrinsics.checkNotNullParameter(listener, "listener");

        binding = itemBinding;
        this.listener = listener;
        // The renderer is made by createRenderer, through accessRenderer, on the first getRenderer
        // call and reused afterwards.
        renderer = LazyKt.lazy(() -> accessRenderer(this));
    }

    public static SudokuBadgedIconRenderer accessRenderer(SudokuViewHolder holder) {
        return createRenderer(holder);
    }

    public static final SudokuBadgedIconRenderer createRenderer(SudokuViewHolder holder) {
        ConstraintLayout root = holder.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new SudokuBadgedIconRenderer(root);
    }

    public static final void dispatchClick(SudokuViewHolder holder, ListItem item, View view) {
        holder.listener.onItemClicked(item);
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Anything other than a SudokuItem throws ClassCastException; the plain adapter pairs this
        // holder with view type 2.
        ListItem.SudokuItem sudoku = (ListItem.SudokuItem) item;
        getRenderer().render(sudoku);

        binding.levelText.setText(PuzzleFormattingKt.formatTitle(sudoku.getLevel()));
        // Set on each bind so a recycled row reports its current item.
        binding.getRoot().setOnClickListener(view -> dispatchClick(this, item, view));
    }

    public final SudokuBadgedIconRenderer getRenderer() {
        return (SudokuBadgedIconRenderer) renderer.getValue();
    }
}
