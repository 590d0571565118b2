/*
 * Manages nested scrolling for one child view. It finds and remembers an ancestor that accepts
 * nested scrolls, one for touch (type 0) and one for non-touch (type 1). It forwards pre-scroll,
 * scroll, fling and stop events to that ancestor through ViewParentNestedScroll. A dispatch only
 * reaches a parent after startNestedScroll has stored one for that type; otherwise it returns
 * false. stopNestedScroll notifies the parent and clears it. Optional offsetInWindow arrays
 * receive how far the view moved in its window during a dispatch.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

public class NestedScrollingChildHelper {
    /**
     * Gates starting a scroll and every dispatch; stopNestedScroll and the parent lookups ignore
     * it.
     */
    public boolean nestedScrollingEnabled;
    /**
     * Parent stored for type 1 scrolls by startNestedScroll and cleared by stopNestedScroll;
     * parentForTouch does the same for type 0.
     */
    public ViewParent parentForNonTouch;
    public ViewParent parentForTouch;
    /**
     * Two-element scratch array, created on first need and reused whenever a caller passes a null
     * consumed array.
     */
    public int[] tempNestedScrollConsumed;
    public final View view;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    /**
     * Calls ViewCompat.H0 on the view only when the flag was already true, whatever the new value
     * is, then stores the new value.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (this.nestedScrollingEnabled) {
            ViewCompat.H0(this.view);
        }
        this.nestedScrollingEnabled = enabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(0);
    }

    public boolean hasNestedScrollingParent(int type) {
        return getParentForType(type) != null;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    /**
     * Returns true at once if a parent is already stored for this type. Otherwise it climbs the
     * ancestors, with p being the child on that path, starting as the view itself. The first
     * parent that accepts is stored, told through onNestedScrollAccepted, and true is returned.
     * Reaching the root, or having scrolling disabled, returns false.
     */
    public boolean startNestedScroll(int axes, int type) {
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent parent = this.view.getParent();
            View p = this.view;
            while (parent != null) {
                if (ViewParentNestedScroll.onStartNestedScroll(parent, p, this.view, axes, type)) {
                    setParentForType(type, parent);
                    ViewParentNestedScroll.onNestedScrollAccepted(parent, p, this.view, axes, type);
                    return true;
                }
                if (parent instanceof View) {
                    p = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScroll(0);
    }

    /**
     * Notifies and forgets the parent for this type; without a stored parent it does nothing.
     */
    public void stopNestedScroll(int type) {
        ViewParent parentForType = getParentForType(type);
        if (parentForType != null) {
            ViewParentNestedScroll.onStopNestedScroll(parentForType, this.view, type);
            setParentForType(type, null);
        }
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    /**
     * Zero deltas stop early: the offset is zeroed, false is returned and the parent is not
     * called. Otherwise the consumed array, or the scratch array, is zeroed and filled by the
     * parent; true means the parent took some distance. Example: a view at y=300 before and y=280
     * after leaves offsetInWindow as (0, -20).
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        int[] iArr;
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }
            if (dx == 0 && dy == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }
                return false;
            }
            int startX = 0;
            int startY = 0;
            if (offsetInWindow != null) {
                // Window position before the parent acts, kept so the shift can be computed
                // afterwards.
                this.view.getLocationInWindow(offsetInWindow);
                startX = offsetInWindow[0];
                startY = offsetInWindow[1];
            }
            if (consumed == null) {
                iArr = getTempNestedScrollConsumed();
            } else {
                iArr = consumed;
            }
            iArr[0] = 0;
            iArr[1] = 0;
            ViewParentNestedScroll.onNestedPreScroll(parent, this.view, dx, dy, iArr, type);
            if (offsetInWindow != null) {
                this.view.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] = offsetInWindow[0] - startX;
                offsetInWindow[1] = offsetInWindow[1] - startY;
            }
            if (iArr[0] != 0 || iArr[1] != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, null);
    }

    /**
     * Like the other overloads, but the parent can report what it consumed in consumed; the
     * boolean result is dropped.
     */
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    /**
     * All four deltas zero: the offset is zeroed and false is returned. Otherwise the parent is
     * called and the result is true whatever the parent consumed. A caller-given consumed array is
     * passed without zeroing, while the scratch array is cleared first.
     */
    public final boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        int[] iArr;
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                if (consumed == null) {
                    iArr = getTempNestedScrollConsumed();
                    iArr[0] = 0;
                    iArr[1] = 0;
                } else {
                    iArr = consumed;
                }
                ViewParentNestedScroll.onNestedScroll(parent, this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, iArr);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Fling events always go to the touch parent, type 0.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(0);
            if (parent != null) {
                return ViewParentNestedScroll.onNestedFling(parent, this.view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(0);
            if (parent != null) {
                return ViewParentNestedScroll.onNestedPreFling(parent, this.view, velocityX, velocityY);
            }
        }
        return false;
    }

    /**
     * Type 0 maps to the touch parent and type 1 to the non-touch parent. Any other type has no
     * parent, and setParentForType ignores it.
     */
    public final ViewParent getParentForType(int type) {
        if (type == 0) {
            return this.parentForTouch;
        }
        if (type != 1) {
            return null;
        }
        return this.parentForNonTouch;
    }

    public final void setParentForType(int type, ViewParent p) {
        if (type == 0) {
            this.parentForTouch = p;
        } else if (type == 1) {
            this.parentForNonTouch = p;
        }
    }

    public final int[] getTempNestedScrollConsumed() {
        if (this.tempNestedScrollConsumed == null) {
            this.tempNestedScrollConsumed = new int[2];
        }
        return this.tempNestedScrollConsumed;
    }
}
