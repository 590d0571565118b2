/*
 * Binds one clue row of a crossword clue list: the clue number, the hint text built by
 * ClueHintFormatter, and two highlight views that follow the clue's selection. Each view is looked
 * up by id in the row's itemView only on first access through a Lazy, so later binds reuse the
 * view already found. bind sets the highlight first, then the padded number, then the text.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ClueHintFormatter;
import unnamed.ViewExtensionsKt2;
import unnamed.ViewIds;

/**
 * Holds the views of a clue row.
 */
public final class ClueViewHolder {
    public final View itemView;
    /**
     * Its decimal digit count sets the width the clue number is padded to in bind; it is not the
     * clue's own position.
     */
    public final int position;
    public final Lazy number;
    public final Lazy text;
    public final Lazy highlight;
    public final Lazy borderHighlight;

    public ClueViewHolder(View itemView, int position) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
        this.position = position;
        // Each Lazy runs its findViewById only on the first getValue and caches the result. If the
        // id is absent from itemView, the cached value is null and later calls on it fail.
        number = LazyKt.lazy(() -> accessNumber(this));
        text = LazyKt.lazy(() -> accessText(this));
        highlight = LazyKt.lazy(() -> accessBgHighlight(this));
        borderHighlight = LazyKt.lazy(() -> accessBorderHighlight(this));
    }

    public static View accessBorderHighlight(ClueViewHolder holder) {
        return findBorderHighlight(holder);
    }

    public static TextView accessText(ClueViewHolder holder) {
        return findText(holder);
    }

    public static View accessBgHighlight(ClueViewHolder holder) {
        return findBgHighlight(holder);
    }

    public static TextView accessNumber(ClueViewHolder holder) {
        return findNumber(holder);
    }

    public static final View findBorderHighlight(ClueViewHolder holder) {
        return holder.itemView.findViewById(ViewIds.clueBorderHighlight);
    }

    public static final View findBgHighlight(ClueViewHolder holder) {
        return holder.itemView.findViewById(ViewIds.clueBgHighlight);
    }

    public static final TextView findText(ClueViewHolder holder) {
        return (TextView) holder.itemView.findViewById(ViewIds.clueText);
    }

    public static final TextView findNumber(ClueViewHolder holder) {
        return (TextView) holder.itemView.findViewById(ViewIds.clueNumber);
    }

    public final View getBorderHighlight() {
        return (View) borderHighlight.getValue();
    }

    public final View getHighlight() {
        return (View) highlight.getValue();
    }

    public final TextView getText() {
        return (TextView) text.getValue();
    }

    public final TextView getNumber() {
        return (TextView) number.getValue();
    }

    /**
     * Example: with position 120 the width is 3, so a clue at position 7 shows as "  7". A number
     * with more digits than the width is left whole, since padStart never truncates.
     */
    public final void bind(CluesListAdapter.Item.Clue clue) {
        Intrinsics.checkNotNullParameter(clue, "clue");
        setHighlighted(clue.getSelected());
        // Left-pads the clue number to the width derived from the row's int argument
        getNumber().setText(StringsKt.padStart(String.valueOf(clue.getActual().getPosition()), String.valueOf(position).length(), ' '));
        bindClueText(clue);
    }

    public final void bindClueText(CluesListAdapter.Item.Clue clueItem) {
        Crossword.Clue clue = clueItem.getActual();
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The formatter takes the clue and the row's Context and builds the hint text anew on
        // every bind.
        CharSequence hintText = new ClueHintFormatter(clue, context).buildHintText();
        getText().setText(hintText);
    }

    /**
     * Applies makeVisible to both highlight views when true and makeGone to both otherwise, so the
     * background and the border always change together.
     */
    public final void setHighlighted(boolean highlighted) {
        if (highlighted) {
            View bg = getHighlight();
            Intrinsics.checkNotNullExpressionValue(bg, "<get-bgHighlight>(...)");
            ViewExtensionsKt2.makeVisible(bg);
            View border = getBorderHighlight();
            Intrinsics.checkNotNullExpressionValue(border, "<get-bgBorderHighlight>(...)");
            ViewExtensionsKt2.makeVisible(border);
            return;
        }
        View bg = getHighlight();
        Intrinsics.checkNotNullExpressionValue(bg, "<get-bgHighlight>(...)");
        ViewExtensionsKt2.makeGone(bg);
        View border = getBorderHighlight();
        Intrinsics.checkNotNullExpressionValue(border, "<get-bgBorderHighlight>(...)");
        ViewExtensionsKt2.makeGone(border);
    }
}
