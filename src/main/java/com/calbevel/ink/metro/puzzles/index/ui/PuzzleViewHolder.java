/*
 * Binds a crossword entry in the deletable list. An IndexItemViewHolder over the row is bound to
 * the item first; this holder then sets the name, a byline of date and compiler, the status in a
 * status-dependent color, the duration, and a click that reports the item to the listener. It
 * mirrors GameViewHolder for crosswords.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import unnamed.BaseViewHolder;
import unnamed.ColorIds;
import unnamed.IndexItemViewHolder;
import unnamed.DeletableCrosswordItemBinding;
import androidx.core.content.ContextCompat;

public final class PuzzleViewHolder extends BaseViewHolder {
    public final DeletableCrosswordItemBinding binding;
    public final IndexAdapter.ItemListener listener;
    /**
     * Created by createRenderer on first use and reused; it receives the crossword item at the
     * start of each bind.
     */
    public final Lazy renderer;
    /**
     * Color resource per play status; not started and completed share one. A status absent from
     * the map makes bind throw IllegalStateException.
     */
    public final Map statusColors;

    public PuzzleViewHolder(DeletableCrosswordItemBinding itemBinding, IndexAdapter.ItemListener listener) {
        super(itemBinding.getRoot());
        Intrinsics.checkNotNullParameter(listener, "listener");

        binding = itemBinding;
        this.listener = listener;
        renderer = LazyKt.lazy(() -> createRenderer(this));
        statusColors = MapsKt.mapOf(
                TuplesKt.to(GamePlayStatus.NOT_STARTED, ColorIds.puzzles_dark_indigo),
                TuplesKt.to(GamePlayStatus.IN_PROGRESS, ColorIds.puzzles_warm_gray),
                TuplesKt.to(GamePlayStatus.COMPLETED, ColorIds.puzzles_dark_indigo));
    }

    public static void handleClick(PuzzleViewHolder holder, ListItem item, View view) {
        notifyItemClick(holder, item, view);
    }

    public static final IndexItemViewHolder createRenderer(PuzzleViewHolder holder) {
        View iconView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(iconView, "itemView");
        return new IndexItemViewHolder(iconView);
    }

    public static final void notifyItemClick(PuzzleViewHolder holder, ListItem item, View view) {
        holder.listener.onItemClicked(item);
    }

    private final IndexItemViewHolder getRenderer() {
        return (IndexItemViewHolder) renderer.getValue();
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ListItem.CrosswordItem crossword = (ListItem.CrosswordItem) item;
        // The cast throws ClassCastException for anything but a CrosswordItem; the deletable
        // adapter pairs this holder with view type 1.
        getRenderer().bind(crossword);

        binding.nameText.setText(crossword.getName());
        binding.bylineText.setText(formatByline(crossword.getDate(), crossword.getCompiler()));

        // The color is resolved before the status text changes, so a missing entry throws before
        // the status view is touched.
        Integer color = (Integer) statusColors.get(crossword.getPlayStatus());
        if (color == null) throw new IllegalStateException("Required value was null.");
        int colorId = color.intValue();
        binding.statusText.setText(crossword.getPlayStatus().toString());
        TextView statusText = binding.statusText;
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The resource id becomes a color int through the row's context.
        statusText.setTextColor(ContextCompat.getColor(context, colorId));
        binding.durationText.setText(crossword.getDuration().format());

        // Replaced on every bind so a recycled row reports its current item.
        binding.getRoot().setOnClickListener(view -> handleClick(this, item, view));
    }

    /**
     * With an English locale the pattern gives e.g. "Mon, Jan 05", which has its "." removed
     * before " by " and the compiler are appended; a null compiler appends "null".
     */
    public final String formatByline(Date date, String compiler) {
        // The default locale is read on each call, so formatting follows the current locale.
        Locale locale = Locale.getDefault();
        String pattern = "EEE, MMM dd";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        String formattedDate = formatter.format(date);
        Intrinsics.checkNotNullExpressionValue(formattedDate, "format(...)");
        return formattedDate.replace(".", "") + " by " + compiler;
    }
}
