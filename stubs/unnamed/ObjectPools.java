// Stand-in for the PDF SDK's object pools (the SDK can't be had): reuses android.graphics.Rect objects the view gives back.
package unnamed;

import android.graphics.Rect;

import java.util.ArrayDeque;

public class ObjectPools {

    public static class RectPool {

        private static final int MAX_POOLED = 64;
        private static final RectPool INSTANCE = new RectPool();

        private final ArrayDeque<Rect> pool = new ArrayDeque<>();

        public static RectPool getInstance() {
            return INSTANCE;
        }

        public synchronized Rect acquire() {
            Rect rect = pool.poll();
            return rect != null ? rect : new Rect();
        }

        public synchronized void release(Rect rect) {
            if (rect != null && pool.size() < MAX_POOLED) {
                rect.setEmpty();
                pool.push(rect);
            }
        }
    }
}
