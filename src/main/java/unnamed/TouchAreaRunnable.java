package unnamed;

import android.view.View;

/**
 * Posted to a parent by ViewExtensionsKt2.postToParent: once the parent is laid out, widens the
 * child's touch area by extendBy on each horizontal side.
 */
public final class TouchAreaRunnable implements Runnable {
    private final View parent;
    private final View view;
    private final int extendBy;

    public TouchAreaRunnable(View parent, View view, int extendBy) {
        this.parent = parent;
        this.view = view;
        this.extendBy = extendBy;
    }

    @Override
    public void run() {
        ViewExtensionsKt2.applyTouchDelegate(parent, view, extendBy);
    }
}
