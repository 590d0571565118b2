/*
 * Reserves room for and paints full-height divider strips beside items, at boundaries named by a
 * list of adapter positions. A listed position p marks the edge before item p: item p gets the
 * leading drawable on its left and item p-1 gets the trailing drawable on its right.
 * getItemOffsets reserves each drawable's intrinsic width on the matching side, and onDraw paints
 * the strips into that space.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import androidx.core.util.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws dividers before and after the items whose positions are listed.
 */
public class ListDividerDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    /**
     * Scratch rectangle refilled for each child in drawDividers instead of a new allocation per
     * draw.
     */
    public final Rect bounds;
    public final Drawable trailingDivider;
    public final Drawable leadingDivider;
    /**
     * May be null, which turns off all dividers. contains() is called with boxed Integers, so
     * entries must be Integer to match.
     */
    public final List positions;

    public ListDividerDecoration(Context context, int trailingDividerRes, int leadingDividerRes, List list) {
        super(context, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.positions = list;
        this.bounds = new Rect();
        // Either drawable may be null; the null checks below then give that side no offset and
        // draw nothing there.
        this.trailingDivider = ContextCompat.getDrawable(context, trailingDividerRes);
        this.leadingDivider = ContextCompat.getDrawable(context, leadingDividerRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int leadingWidth;
        int trailingWidth;
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION; such views get an empty offset.
        if (childAdapterPosition != -1) {
            Drawable leadingDivider = this.leadingDivider;
            if (!hasDividerBefore(childAdapterPosition) || leadingDivider == null) {
                leadingWidth = 0;
            } else {
                leadingWidth = leadingDivider.getIntrinsicWidth();
            }
            Drawable trailingDivider = this.trailingDivider;
            if (!hasDividerAfter(childAdapterPosition) || trailingDivider == null) {
                trailingWidth = 0;
            } else {
                trailingWidth = trailingDivider.getIntrinsicWidth();
            }
            // Only the left and right sides are set. For example, positions [3] and a leading
            // drawable 2px wide give item 3 a left offset of 2, and item 2 gets a right offset
            // equal to the trailing width.
            outRect.set(leadingWidth, 0, trailingWidth, 0);
            return;
        }
        outRect.setEmpty();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a layout manager there are no decorated bounds to read, so nothing is drawn.
        if (layoutManager != null) {
            drawDividers(canvas, recyclerView, layoutManager);
        }
    }

    public final boolean hasDividerAfter(int index) {
        List list = this.positions;
        // With positions [3], hasDividerAfter(2) is true because 3 is the next position.
        return list != null && list.contains(index + 1);
    }

    public final boolean hasDividerBefore(int index) {
        List list = this.positions;
        return list != null && list.contains(index);
    }

    public final void drawDividers(Canvas canvas, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // The save/restore pair keeps the padding clip inside this method.
        canvas.save();
        Pair verticalOffsets;
        // With clipToPadding, strips span the area between the paddings: height 100 with top and
        // bottom padding 8 gives 8 to 92; otherwise the span is 0 to 100.
        if (recyclerView.getClipToPadding()) {
            int paddingTop = recyclerView.getPaddingTop();
            int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            canvas.clipRect(recyclerView.getPaddingLeft(), paddingTop, recyclerView.getWidth() - recyclerView.getPaddingRight(), bottom);
            verticalOffsets = Pair.create(paddingTop, bottom);
        } else {
            verticalOffsets = Pair.create(0, recyclerView.getHeight());
        }
        int dividerTop = ((Number) verticalOffsets.first).intValue();
        int dividerBottom = ((Number) verticalOffsets.second).intValue();
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            if (childAdapterPosition != -1) {
                if (hasDividerAfter(childAdapterPosition)) {
                    Drawable trailingDivider = this.trailingDivider;
                    if (trailingDivider != null) {
                        layoutManager.getDecoratedBoundsWithMargins(childAt, bounds);
                        // Adding translationX makes the strip move with the child when it is
                        // offset.
                        int right = bounds.right + RoundUtils.roundToInt(childAt.getTranslationX());
                        // The trailing strip ends at the decorated right edge, inside the space
                        // getItemOffsets reserved.
                        trailingDivider.setBounds(right - trailingDivider.getIntrinsicWidth(), dividerTop, right, dividerBottom);
                        trailingDivider.draw(canvas);
                    }
                }
                if (hasDividerBefore(childAdapterPosition)) {
                    Drawable leadingDivider = this.leadingDivider;
                    if (leadingDivider != null) {
                        layoutManager.getDecoratedBoundsWithMargins(childAt, bounds);
                        int left = bounds.left + RoundUtils.roundToInt(childAt.getTranslationX());
                        // The leading strip starts at the decorated left edge and extends by its
                        // intrinsic width.
                        leadingDivider.setBounds(left, dividerTop, leadingDivider.getIntrinsicWidth() + left, dividerBottom);
                        leadingDivider.draw(canvas);
                    }
                }
            }
        }
        canvas.restore();
    }
}
