// Stand-in for the PDF SDK's page-mode transition animator (the SDK can't be had): moves each page's frame from its rectangle before the change to its rectangle after, over a fixed duration.
package unnamed;

import android.graphics.RectF;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.animation.DecelerateInterpolator;

public class ViewTransitionAnimator {

    // 0: idle, 1: running, 2: finished
    private int state;
    private final int duration;
    private long startTime;
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private SparseArray fromRects = new SparseArray();
    private SparseArray toRects = new SparseArray();
    private final SparseArray<RectF> frames = new SparseArray<>();

    public ViewTransitionAnimator(int duration) {
        this.duration = Math.max(1, duration);
    }

    public synchronized int getState() {
        if (state == 1 && startTime > 0 && SystemClock.uptimeMillis() - startTime >= duration) {
            state = 2;
        }
        return state;
    }

    /** True unless a transition is running. */
    public synchronized boolean isReady() {
        return getState() != 1;
    }

    public synchronized void setRunning(boolean running) {
        state = running ? 1 : 0;
        startTime = 0;
    }

    /** Page rectangles (SparseArray of RectF by page) before and after the change; the bounds are the areas that held them. */
    public synchronized void start(RectF fromBounds, RectF toBounds, SparseArray fromRects, SparseArray toRects) {
        this.fromRects = fromRects.clone();
        this.toRects = toRects.clone();
        startTime = SystemClock.uptimeMillis();
        state = 1;
    }

    /** Each page's frame at this moment of the transition. */
    public synchronized SparseArray getPageFrames() {
        float t = startTime == 0 ? 0f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        float f = interpolator.getInterpolation(t);
        frames.clear();
        for (int i = 0; i < toRects.size(); i++) {
            int page = toRects.keyAt(i);
            RectF to = (RectF) toRects.valueAt(i);
            RectF from = (RectF) fromRects.get(page, to);
            frames.put(page, new RectF(
                    from.left + (to.left - from.left) * f,
                    from.top + (to.top - from.top) * f,
                    from.right + (to.right - from.right) * f,
                    from.bottom + (to.bottom - from.bottom) * f));
        }
        return frames;
    }
}
