/*
 * Computes rectangles, in the view's coordinates, for the lines of a TextView. getLineBounds
 * starts from a line's bounds and can drop the extra spacing below every line except the last. It
 * can also shrink the rectangle horizontally to the width the text uses, choosing which side to
 * cut from the text alignment and layout direction. getAllLineBounds either collects these
 * rectangles per line or returns one rectangle covering the whole view.
 */
package unnamed;

import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextLayoutBounds {
    public static final Rect getLineBounds(TextView view, int line, boolean excludeLineSpacing, boolean trimToText) {
        int lineCount = view.getLineCount();
        // Extra spacing times the multiplier: 4 px extra with 1.5 gives 6 px cut from each bottom,
        // and the int cast truncates fractions.
        float spacing = view.getLineSpacingExtra() * view.getLineSpacingMultiplier();
        Rect rect = new Rect();
        view.getLineBounds(line, rect);
        // The last line keeps its full bottom.
        if (excludeLineSpacing && line != lineCount - 1) {
            rect.bottom -= (int)spacing;
        }

        if (trimToText) {
            // Horizontal slack: a 300 px wide rect holding 200 px of text leaves 100 px to cut
            // from one or both sides.
            float emptyWidth = (float)rect.width() - view.getLayout().getLineWidth(line);
            boolean rtl;
            // In a right-to-left layout, start and end swap sides.
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtl = true;
            } else {
                rtl = false;
            }

            switch (view.getTextAlignment()) {
                // Gravity alignment defers to the Layout; with no layout or no alignment, the
                // break ends the outer switch and the rect comes back untrimmed.
                case View.TEXT_ALIGNMENT_GRAVITY: {
                    Layout layout = view.getLayout();
                    Layout.Alignment alignment;
                    if (layout != null) {
                        alignment = layout.getAlignment();
                    } else {
                        alignment = null;
                    }

                    if (alignment == null) {
                        break;
                    }

                    switch (alignment) {
                        case ALIGN_NORMAL:
                            if (rtl) {
                                rect.left += (int)emptyWidth;
                                return rect;
                            }
                            rect.right -= (int)emptyWidth;
                            // This break also leaves the outer switch, so the trimmed rect is
                            // returned at the end.
                            break;
                        case ALIGN_CENTER: {
                            // Integer halving drops the odd pixel: 101 px of slack trims 50 from
                            // each side.
                            int half = (int)(emptyWidth / 2);
                            rect.left += half;
                            rect.right -= half;
                            return rect;
                        }
                        case ALIGN_OPPOSITE:
                            if (rtl) {
                                rect.right -= (int)emptyWidth;
                                return rect;
                            }
                            rect.left += (int)emptyWidth;
                            return rect;
                        default:
                            break;
                    }
                    break;
                }
                case View.TEXT_ALIGNMENT_TEXT_START:
                case View.TEXT_ALIGNMENT_VIEW_START:
                    if (rtl) {
                        rect.left += (int)emptyWidth;
                        return rect;
                    }
                    rect.right -= (int)emptyWidth;
                    return rect;
                case View.TEXT_ALIGNMENT_TEXT_END:
                case View.TEXT_ALIGNMENT_VIEW_END:
                    if (rtl) {
                        rect.right -= (int)emptyWidth;
                        return rect;
                    }
                    rect.left += (int)emptyWidth;
                    return rect;
                case View.TEXT_ALIGNMENT_CENTER: {
                    int half = (int)(emptyWidth / 2);
                    rect.left += half;
                    rect.right -= half;
                    return rect;
                }
                // Any other alignment trims the right side, whatever the layout direction.
                default:
                    rect.right -= (int)emptyWidth;
                    return rect;
            }
        }

        return rect;
    }

    public static final ArrayList getAllLineBounds(TextView view, boolean perLine, boolean trimToText) {
        Intrinsics.checkNotNullParameter(view, "$this$getAllLineBounds");
        ArrayList bounds = new ArrayList();
        int lineCount = view.getLineCount();
        if (perLine) {
            for (int line = 0; line < lineCount; ++line) {
                // perLine is true inside this loop, so spacing is removed from every line but the
                // last.
                bounds.add(getLineBounds(view, line, perLine, trimToText));
            }

            return bounds;
        } else {
            // trimToText is ignored here; the single rect starts at 0,0 and spans the view's width
            // and height.
            bounds.add(new Rect(0, 0, view.getWidth(), view.getHeight()));
            return bounds;
        }
    }
}
