/*
 * Classifies a touch gesture as a horizontal or vertical swipe. start records the starting point
 * and clears both flags. Each detectSwipe call compares a later event with that point and may set
 * one flag, which the two getters report.
 */
package unnamed;

import android.view.MotionEvent;

public class SwipeGestureDetector {
    public float startX;
    public float startY;
    public boolean horizontalSwipe;
    public boolean verticalSwipe;

    public void start(MotionEvent event) {
        startX = event.getX();
        startY = event.getY();
        horizontalSwipe = false;
        verticalSwipe = false;
    }

    public void detectSwipe(MotionEvent event) {
        float endX = event.getX();
        float endY = event.getY();

        float diffX = startX - endX;
        float diffY = startY - endY;

        // The dominant axis alone is tested against 100 pixels, and equal distances count as
        // vertical. For example, dx 150 and dy 40 set horizontalSwipe.
        if (Math.abs(diffX) > Math.abs(diffY)) {
            // Horizontal Swipe
            if (Math.abs(diffX) > 100) {
                // detectSwipe never clears a flag, only start does, so across several events both
                // flags can end up true.
                horizontalSwipe = true;
            }
        } else {
            // Vertical Swipe
            if (Math.abs(diffY) > 100) {
                verticalSwipe = true;
            }
        }
    }

    public boolean isHorizontalSwipe() {
        return horizontalSwipe;
    }

    public boolean isVerticalSwipe() {
        return verticalSwipe;
    }
}
