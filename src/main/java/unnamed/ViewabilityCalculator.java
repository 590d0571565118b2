/*
 * Estimates what percentage of a view is visible on screen. It takes the view's global visible
 * rectangle, then subtracts the area covered by later siblings of the view and of each ancestor
 * below the root. Covering rectangles are merged into non-overlapping pieces so overlaps count
 * once, and the result goes into an ItemBatch with the sibling details. Hidden, detached,
 * window-invisible or non-resumed views score 0.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewabilityCalculator {
    public static ItemBatch calculateViewability(View view) {
        return calculateViewability(view, new ArrayList<>());
    }

    /**
     * Calculates how much the view is percentage-wise visible from its boundaries to the current
     * visible screen.
     *
     * @param view           the view
     * @param excludedViews views that should be excluded from the calculation
     */
    public static ItemBatch calculateViewability(View view, List<View> excludedViews) {
        // Window visibility 0 is View.VISIBLE; any failing check, including a lifecycle below
        // RESUMED, gives 0 without measuring.
        if (view == null || !view.isShown() || view.getRootView() == null || view.getRootView().getParent() == null || view.getWindowVisibility() != 0 || isInactiveLifecycle(view)) {
            return new ItemBatch(0);
        }

        Rect visibleRect = new Rect();

        // visibleRect is in screen coordinates and clipped by ancestors; false means no part is
        // visible.
        boolean visible = view.getGlobalVisibleRect(visibleRect);
        if (!visible) {
            return new ItemBatch(0);
        }

        List<VisibleViewInfo> siblingAreas = collectAncestorAreas(view, visibleRect, new ArrayList<>(),
                excludedViews == null ? new ArrayList<>() : excludedViews);
        // Example: a 100x200 view with a 100x150 visible rect and sibling pieces merging to 3000
        // px gives (15000 - 3000) / 20000 * 100 = 60.
        int instrusionArea = (int) totalArea(collectRects(siblingAreas));
        float visibleArea = visibleRect.height() * visibleRect.width() - instrusionArea;
        float viewArea = view.getHeight() * view.getWidth();
        int percentage = (int) (visibleArea / viewArea * 100);

        return new ItemBatch(percentage, siblingAreas);
    }

    /**
     * Walks the ContextWrapper chain to the first LifecycleOwner; true only if its state is below
     * RESUMED, false when no owner is found or the context is null.
     */
    public static boolean isInactiveLifecycle(View view) {
        Context context = view.getContext();
        if (context == null) {
            return false;
        }

        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return !((LifecycleOwner) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return false;
    }

    public static List<Rect> collectRects(List<VisibleViewInfo> simpleViews) {
        List<Rect> rects = new ArrayList<>();
        for (VisibleViewInfo simpleView : simpleViews) {
            rects.add(simpleView.bounds);
        }
        return rects;
    }

    /**
     * Copies first so neither argument is changed; no overlap gives an empty rectangle.
     */
    public static Rect intersection(Rect first, Rect second) {
        Rect rect = new Rect(first);
        if (rect.intersect(second)) {
            return rect;
        }
        return new Rect();
    }

    public static float area(Rect rect) {
        return rect.width() * rect.height();
    }

    public static float totalArea(List<Rect> list) {
        float total = 0;
        for (Rect rect : mergeRects(list)) {
            total += area(rect);
        }
        return total;
    }

    /**
     * Adds each rectangle's parts not already covered by the parts kept so far, so the result has
     * no overlaps. Example: 0,0-10,10 then 5,0-15,10 keeps the first plus 10,0-15,10, total area
     * 150.
     */
    public static List<Rect> mergeRects(List<Rect> rects) {
        final List<Rect> parts = new ArrayList<>();
        for (Rect rect : rects) {
            final List<Rect> outerRect = subtractFromList(parts, rect);
            parts.addAll(outerRect);
        }
        return parts;
    }

    /**
     * Recursively cuts subtractReference by each list rectangle in turn and returns its pieces
     * lying outside all of them; an empty list returns it whole.
     */
    public static List<Rect> subtractFromList(List<Rect> others, Rect subtractReference) {
        List<Rect> parts = new ArrayList<>();
        List<Rect> otherParts = new ArrayList<>(others);

        if (others.size() == 0) {
            parts.add(subtractReference);
            return parts;
        } else {
            List<Rect> results = subtractRect(others.get(0), subtractReference);

            // Index 0 of the results is always the first list rectangle, so dropping it leaves
            // only pieces of subtractReference, each then cut by the remaining rectangles.
            otherParts.remove(0);
            results.remove(0);

            for (Rect r : results) {
                parts.addAll(subtractFromList(otherParts, r));
            }

            return parts;
        }
    }

    /**
     * Index 0 is always r1, and the rest are pieces of r2 outside r1: none when r1 contains r2,
     * all of r2 when they don't overlap, else up to four strips, full-width above and below the
     * overlap and overlap-height beside it.
     */
    public static List<Rect> subtractRect(Rect r1, Rect r2) {
        List<Rect> results = new ArrayList<>();
        if (r1.contains(r2)) {
            results.add(r1);
            return results;
        }

        Rect intersected = intersection(r1, r2);
        if (area(intersected) > 0) {
            results.add(r1); // Not used, just placeholder
            if (r2.top != intersected.top) {
                results.add(new Rect(r2.left, r2.top, r2.right, intersected.top));
            }
            if (r2.left != intersected.left) {
                results.add(new Rect(r2.left, intersected.top, intersected.left, intersected.bottom));
            }
            if (r2.bottom != intersected.bottom) {
                results.add(new Rect(r2.left, intersected.bottom, r2.right, r2.bottom));
            }
            if (r2.right != intersected.right) {
                results.add(new Rect(intersected.right, intersected.top, r2.right, intersected.bottom));
            }
        } else {
            results.add(r1);
            results.add(r2);
        }

        return results;
    }


    /**
     * Climbs toward the root, adding covering siblings at each level to one shared list, all
     * clipped to the target's visible rect; stops before the level whose parent is the root view.
     */
    public static List<VisibleViewInfo> collectAncestorAreas(View view, Rect rect, List<VisibleViewInfo> siblingAreas, List<View> excludedViews) {
        if (view.getParent() == view.getRootView() || view.getParent() == null) {
            return siblingAreas;
        }
        siblingAreas.addAll(collectSiblingAreas(view, rect, excludedViews));
        if (view.getParent() instanceof View) {
            return collectAncestorAreas((View) view.getParent(), rect, siblingAreas, excludedViews);
        } else {
            // top of view hierachy
            return siblingAreas;
        }
    }


    /**
     * Only children after the view in child order count, since those draw above it by default;
     * excluded, non-VISIBLE, offscreen or zero-overlap children are skipped.
     */
    public static List<VisibleViewInfo> collectSiblingAreas(View view, Rect viewportRect, List<View> excludedViews) {
        List<VisibleViewInfo> simpleViews = new ArrayList<>();
        if (view == null  || view.getParent() == null) {
            return simpleViews;
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            return simpleViews;
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        Rect visibleRect = new Rect();
        boolean started = false;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (view == child) {
                started = true;
                continue;
            }
            if (excludedViews.contains(child)) {
                continue;
            }
            if (started
                    && child.getVisibility() == View.VISIBLE
                    && child.getGlobalVisibleRect(visibleRect) && viewportRect.width() != 0 && viewportRect.height() != 0) {

                Rect subtractRect = intersection(visibleRect, viewportRect);
                if (subtractRect.width() == 0 || subtractRect.height() == 0) {
                    continue;
                }
                VisibleViewInfo simpleView = new VisibleViewInfo();
                simpleView.bounds = subtractRect;
                simpleView.viewId = child.getId();
                simpleView.className = child.getClass().getName();
                simpleView.contentDescription = String.valueOf(child.getContentDescription());
                // Integer percent of the viewport: a 50x40 overlap on a 100x200 viewport gives
                // 2000 * 100 / 20000 = 10.
                simpleView.areaPercent = (subtractRect.width() * subtractRect.height() * 100)
                        / (viewportRect.width() * viewportRect.height());
                simpleViews.add(simpleView);

            }
        }
        return simpleViews;

    }
}
