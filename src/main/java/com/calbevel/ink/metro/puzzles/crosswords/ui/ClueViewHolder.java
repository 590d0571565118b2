package com.calbevel.ink.metro.puzzles.crosswords.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;

import kotlin.Lazy;

import unnamed.ClueTextBuilder;
import unnamed.NumberFormatting;
import unnamed.ViewExtensions;
import unnamed.ViewIds;
import unnamed.if8;
import unnamed.ny7;
import unnamed.q9g;

/**
 * Holds the views of a clue row.
 */
public final class ClueViewHolder {
    public final View itemView;
    public final int position;
    public final Lazy number;
    public final Lazy text;
    public final Lazy highlight;
    public final Lazy borderHighlight;

    /**
     * position is kept only to size the clue number's padding in bind, not to look up the clue.
     */
    public ClueViewHolder(View itemView, int position) {
        ny7.i(itemView, "itemView");
        this.itemView = itemView;
        this.position = position;
        // Each child view is looked up on first access and then cached, so itemView must keep the
        // same children after that.
        number = if8.b(() -> accessNumber(this));
        text = if8.b(() -> accessText(this));
        highlight = if8.b(() -> accessBgHighlight(this));
        borderHighlight = if8.b(() -> accessBorderHighlight(this));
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
     * Highlight, number and text are all overwritten on each bind, so a recycled row keeps nothing
     * from its previous clue.
     */
    public final void bind(CluesListAdapter.Item.ClueItem clue) {
        ny7.i(clue, "clue");
        setHighlighted(clue.isSelected());
        // Left-pads the clue number to the width derived from the row's int argument
        getNumber().setText(q9g.I0(String.valueOf(clue.getClue().getPosition()), NumberFormatting.width(position), '\0', 2, null));
        bindClueText(clue);
    }

    /**
     * The text is rebuilt from the clue and the row's context on every bind; nothing is cached
     * between clues.
     */
    public final void bindClueText(CluesListAdapter.Item.ClueItem clueItem) {
        Crossword.Clue c = clueItem.getClue();
        Context context = itemView.getContext();
        ny7.h(context, "getContext(...)");
        CharSequence charSequence = new ClueTextBuilder(c, context).build();
        getText().setText(charSequence);
    }

    /**
     * Background and border always change together, so the two highlight views never disagree.
     */
    public final void setHighlighted(boolean highlighted) {
        if (highlighted) {
            View bg = getHighlight();
            ny7.h(bg, "<get-bgHighlight>(...)");
            ViewExtensions.makeVisible(bg);
            View border = getBorderHighlight();
            ny7.h(border, "<get-bgBorderHighlight>(...)");
            ViewExtensions.makeVisible(border);
            return;
        }
        View bg = getHighlight();
        ny7.h(bg, "<get-bgHighlight>(...)");
        ViewExtensions.makeGone(bg);
        View border = getBorderHighlight();
        ny7.h(border, "<get-bgBorderHighlight>(...)");
        ViewExtensions.makeGone(border);
    }
}
