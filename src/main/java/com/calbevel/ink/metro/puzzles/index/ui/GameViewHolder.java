package com.calbevel.ink.metro.puzzles.index.ui;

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
import unnamed.TextFormatter;
import unnamed.if8;
import androidx.core.content.ContextCompat;
import unnamed.n9g;
import unnamed.ny7;
import unnamed.r69;
import unnamed.tkh;

/**
 * Deletable sudoku row for view type 2 in DeletableIndexAdapter; unlike SudokuViewHolder it also
 * shows date, play status and duration. bind accepts only SudokuItem.
 */
public final class GameViewHolder extends BaseViewHolder {
    public final DeletableSudokuItemBinding binding;
    public final IndexAdapter.ItemListener listener;
    public final Lazy renderer;
    public final Map statusColors;

    public GameViewHolder(DeletableSudokuItemBinding itemBinding, IndexAdapter.ItemListener listener) {
        ny7.i(itemBinding, "itemBinding");
        ny7.i(listener, "listener");
        ConstraintLayout root = itemBinding.getRoot();
        ny7.h(root, "getRoot(...)");
        super(root);

        binding = itemBinding;
        this.listener = listener;
        renderer = if8.b(() -> createRenderer(this));
        // Same colour table as PuzzleViewHolder; a status missing from it makes bind throw.
        statusColors = r69.m(
                tkh.a(GamePlayStatus.NOT_STARTED, ColorIds.puzzles_dark_indigo),
                tkh.a(GamePlayStatus.IN_PROGRESS, ColorIds.puzzles_warm_gray),
                tkh.a(GamePlayStatus.COMPLETED, ColorIds.puzzles_dark_indigo));
    }

    public static void handleClick(GameViewHolder holder, ListItem item, View view) {
        dispatchClick(holder, item, view);
    }

    public static final SudokuBadgedIconRenderer createRenderer(GameViewHolder holder) {
        View iconView = holder.itemView;
        ny7.h(iconView, "itemView");
        return new SudokuBadgedIconRenderer(iconView);
    }

    public static final void dispatchClick(GameViewHolder holder, ListItem item, View it) {
        holder.listener.onItemClicked(item);
    }

    private final SudokuBadgedIconRenderer getRenderer() {
        return (SudokuBadgedIconRenderer) renderer.getValue();
    }

    @Override
    public void bind(ListItem item) {
        ny7.i(item, "item");
        ListItem.SudokuItem sudoku = (ListItem.SudokuItem) item;
        getRenderer().render(sudoku);

        binding.levelText.setText(TextFormatter.format(sudoku.getLevel(), null, 1, null));
        binding.dateText.setText(formatDate(sudoku.getDate()));

        Integer color = (Integer) statusColors.get(sudoku.getPlayStatus());
        // A status with no colour is a hard failure rather than falling back to a default colour.
        if (color == null) throw new IllegalStateException("Required value was null.");
        int colorId = color.intValue();
        binding.statusText.setText(sudoku.getPlayStatus().toString());

        TextView statusText = binding.statusText;
        Context context = itemView.getContext();
        ny7.h(context, "getContext(...)");

        statusText.setTextColor(ContextCompat.getColor(context, colorId));

        binding.durationText.setText(sudoku.getDuration().format());
        // Reassigned on every bind so the listener receives the item this row now shows.
        binding.getRoot().setOnClickListener(view -> handleClick(this, item, view));
    }

    /**
     * Same date format as the crossword byline, without the compiler: an English locale gives e.g.
     * "Mon, Jan 05", which then passes through n9g.S with ".".
     */
    public final String formatDate(Date date) {
        String formattedDate = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(date);
        ny7.h(formattedDate, "format(...)");
        return String.valueOf(n9g.S(formattedDate, ".", "", false, 4, null));
    }
}
