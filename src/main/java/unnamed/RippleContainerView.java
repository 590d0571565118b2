/*
 * Pools RippleView children and hands one out per RippleHostKey. Released views are reused first.
 * Otherwise, views are created until five exist, after which acquire takes them in turn from
 * earlier keys. The view measures as 0x0 and ignores layout requests. Children are not clipped and
 * the view is tagged to hide in the inspector.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.compose.material.ripple.RippleHostKey;

import java.util.ArrayList;
import java.util.List;

public final class RippleContainerView extends ViewGroup {
    public final int maxRipples = 5;
    public final List allRipples;
    public final List availableRipples;
    public final RippleMap rippleMap = new RippleMap();
    public int nextIndex;

    public RippleContainerView(Context context) {
        super(context);
        this.allRipples = new ArrayList();
        this.availableRipples = new ArrayList();
        this.setClipChildren(false);
        // One view is created up front, so nextIndex starts at 1.
        RippleView firstRipple = new RippleView(context);
        this.addView(firstRipple);
        this.allRipples.add(firstRipple);
        this.availableRipples.add(firstRipple);
        this.nextIndex = 1;
        this.setTag(InspectorIds.hide_in_inspector_tag, Boolean.TRUE);
    }

    public final void release(RippleHostKey key) {
        // The key is always notified, even when it holds no view.
        key.onResetRippleHostView();
        RippleView rippleView = this.rippleMap.get(key);
        if (rippleView != null) {
            rippleView.reset();
            this.rippleMap.remove(key);
            this.availableRipples.add(rippleView);
        }
    }

    /**
     * For example, after v0 is given to k1, keys k2 to k5 create v1 to v4 and nextIndex wraps to
     * 0. k6 then takes v0 from k1 and moves nextIndex to 1.
     */
    public final RippleView acquire(RippleHostKey key) {
        RippleView rippleView = this.rippleMap.get(key);
        if (rippleView != null) {
            return rippleView;
        } else {
            // A released view is preferred and leaves the available list, so the same view is not
            // handed out twice.
            rippleView = (RippleView) CollectionUtils.firstOrNull(this.availableRipples);
            if (rippleView != null) this.availableRipples.remove(rippleView);
            RippleHostKey previousKey;
            if (rippleView == null) {
                if (this.nextIndex > ArrayListKt.lastIndex(this.allRipples)) {
                    rippleView = new RippleView(this.getContext());
                    this.addView(rippleView);
                    this.allRipples.add(rippleView);
                } else {
                    rippleView = (RippleView) this.allRipples.get(this.nextIndex);
                    // The view's previous key is notified and unmapped before the view is reset.
                    previousKey = this.rippleMap.getKey(rippleView);
                    if (previousKey != null) {
                        previousKey.onResetRippleHostView();
                        this.rippleMap.remove(previousKey);
                        rippleView.reset();
                    }
                }

                // Cycle through the pooled views once none are free
                if (this.nextIndex < this.maxRipples - 1) {
                    ++this.nextIndex;
                } else {
                    this.nextIndex = 0;
                }
            }

            this.rippleMap.put(key, rippleView);
            return rippleView;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as 0x0, so the view takes no space.
        this.setMeasuredDimension(0, 0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void requestLayout() {
    }
}
