/*
 * Decides whether a view is on screen and, if so, returns the top and bottom of its visible part
 * in the view's own coordinates, optionally logging the measured size and that range; callers
 * share the single instance.
 */
package tv.melsadex.sdk.internal;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import tv.melsadex.sdk.utils.ViewUtils;

import unnamed.ny7;

public final class ViewRectCalculator {
    public static final ViewRectCalculator instance = new ViewRectCalculator();

    private ViewRectCalculator() {
    }

    public final boolean isViewVisible(View view) {
        // Visible means part of the view lies in the visible area and the view is attached to a
        // window; the temporary Rect exists only to satisfy the call.
        if (!view.getLocalVisibleRect(new Rect()) || !view.isAttachedToWindow()) {
            return false;
        }
        return true;
    }

    public final VisibleRect calculateVisibleRect(View view, boolean log) {
        ny7.i(view, "container");
        if (!isViewVisible(view)) {
            if (log) {
                Log.i("MelsadexRectCalculator", "Container not visible");
            }
            return null;
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        Rect rect = new Rect();
        // Asked again to fill rect; e.g. a 300px-tall view whose upper half is scrolled out gives
        // top 150 and bottom 300.
        if (!view.getLocalVisibleRect(rect)) {
            if (log) {
                Log.i("MelsadexRectCalculator", "Container not visible");
            }
            return null;
        }
        int top = rect.top;
        int bottom = rect.bottom;
        if (log && view.getContext() != null) {
            Log.i("MelsadexRectCalculator", "Viewability - tW: " + measuredWidth + " , tH: " + measuredHeight + " , from: " + top + " (" + ViewUtils.pxToDp(view.getContext(), top) + "dp) , to: " + bottom + " (" + ViewUtils.pxToDp(view.getContext(), bottom) + "dp)");
        }
        return new VisibleRect(top, bottom);
    }
}
