/*
 * Binds a sudoku entry in the deletable list: an icon renderer over the row view, the level title,
 * a date, the play status in a status-dependent color, the duration, and a click that reports the
 * item to the listener. The renderer is created on the first bind and reused afterwards.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import unnamed.PuzzleFormattingKt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus;
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuBadgedIconRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import unnamed.BaseViewHolder;
import unnamed.ColorIds;
import unnamed.DeletableSudokuItemBinding;
import androidx.core.content.ContextCompat;

public final class GameViewHolder extends BaseViewHolder {
    public final DeletableSudokuItemBinding binding;
    public final IndexAdapter.ItemListener listener;
    public final Lazy renderer;
    /**
     * Maps each play status to a color resource id; not started and completed share one color. A
     * status missing from the map makes bind throw IllegalStateException.
     */
    public final Map statusColors;

    public GameViewHolder(DeletableSudokuItemBinding itemBinding, IndexAdapter.ItemListener listener) {
        super(itemBinding.getRoot());
        Intrinsics.checkNotNullParameter(listener, "listener");

        binding = itemBinding;
        this.listener = listener;
        // Created on the first getRenderer call and then reused across all binds of this holder.
        renderer = LazyKt.lazy(() -> createRenderer(this));
        statusColors = MapsKt.mapOf(
                TuplesKt.to(GamePlayStatus.NOT_STARTED, ColorIds.puzzles_dark_indigo),
                TuplesKt.to(GamePlayStatus.IN_PROGRESS, ColorIds.puzzles_warm_gray),
                TuplesKt.to(GamePlayStatus.COMPLETED, ColorIds.puzzles_dark_indigo));
    }

    public static void handleClick(GameViewHolder holder, ListItem item, View view) {
        dispatchClick(holder, item, view);
    }

    public static final SudokuBadgedIconRenderer createRenderer(GameViewHolder holder) {
        View iconView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(iconView, "itemView");
        return new SudokuBadgedIconRenderer(iconView);
    }

    public static final void dispatchClick(GameViewHolder holder, ListItem item, View view) {
        holder.listener.onItemClicked(item);
    }

    private final SudokuBadgedIconRenderer getRenderer() {
        return (SudokuBadgedIconRenderer) renderer.getValue();
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ListItem.SudokuItem sudoku = (ListItem.SudokuItem) item;
        getRenderer().render(sudoku);

        binding.levelText.setText(PuzzleFormattingKt.formatTitle(sudoku.getLevel()));
        binding.dateText.setText(formatDate(sudoku.getDate()));

        // The color is looked up before the status text is set, so a null lookup throws before the
        // status view changes.
        Integer color = (Integer) statusColors.get(sudoku.getPlayStatus());
        if (color == null) throw new IllegalStateException("Required value was null.");
        int colorId = color.intValue();
        // The shown text is whatever toString returns for the status.
        binding.statusText.setText(sudoku.getPlayStatus().toString());

        TextView statusText = binding.statusText;
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        // ContextCompat.getColor resolves the resource id to a color int for the row's context.
        statusText.setTextColor(ContextCompat.getColor(context, colorId));

        binding.durationText.setText(sudoku.getDuration().format());
        // Reset on every bind so the click reports the item currently bound.
        binding.getRoot().setOnClickListener(view -> handleClick(this, item, view));
    }

    /**
     * Same date format as the crossword byline, without the compiler: an English locale gives e.g.
     * "Mon, Jan 05", which then has its "." removed.
     */
    public final String formatDate(Date date) {
        // A new formatter is made on each call with the current default locale, so a locale change
        // takes effect on the next bind.
        String formattedDate = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(formattedDate, "format(...)");
        return String.valueOf(formattedDate.replace(".", ""));
    }
}
