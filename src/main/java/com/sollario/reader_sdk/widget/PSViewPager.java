/*
 * A ViewPager that can limit paging to one horizontal direction or block it. shouldInterceptTouch
 * stores the X of ACTION_DOWN and, on each ACTION_MOVE, classifies the swipe by its offset from
 * that point. onInterceptTouchEvent and onTouchEvent both pass the event to ViewPager only when
 * that check succeeds. When an event is rejected, the SwipePreventedListener fires once, and
 * listenerNotified keeps it from firing again until an event is accepted.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Custom ViewPager which can restrict swipes to a single allowed direction and notifies a listener when a swipe is prevented
 */
public class PSViewPager extends ViewPager {

    public enum ScrollDirection {
        BOTH,
        LEFT,
        RIGHT,
        NONE;

        public static ScrollDirection[] allDirections() {
            return new ScrollDirection[] {BOTH, LEFT, RIGHT, NONE};
        }
    }

    public interface SwipePreventedListener {
        void onSwipePrevented();
    }

    /**
     * Static, so every new instance overwrites the value shared by all instances.
     */
    public static float touchSlop;
    public float lastTouchX = 0;
    public ScrollDirection allowedDirection = ScrollDirection.BOTH;
    public ScrollDirection lastSwipeDirection = ScrollDirection.NONE;
    public SwipePreventedListener swipePreventedListener;
    public boolean listenerNotified = false;

    public PSViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setSwipeEnabled(Boolean swipeEnabled)
    {
        setAllowedDirection(swipeEnabled != null && swipeEnabled ? ScrollDirection.BOTH : ScrollDirection.NONE);
    }

    public boolean shouldInterceptTouch(MotionEvent ev)
    {
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Only ACTION_DOWN updates the anchor, so deltaX is measured from where the touch
            // began.
            lastTouchX = ev.getX();
        }
        else if(ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            if(allowedDirection == ScrollDirection.NONE)
            {
                return false;
            }

            float deltaX = ev.getX() - lastTouchX;
            // A finger moving right (positive deltaX) is recorded as LEFT, and one moving left as
            // RIGHT.
            if (deltaX > 0) { //swiping left
                lastSwipeDirection = ScrollDirection.LEFT;
            } else if (deltaX < 0) { //swiping right
                lastSwipeDirection = ScrollDirection.RIGHT;
            }
            if (allowedDirection == ScrollDirection.BOTH)
            {
                return true;
            }
            else if(Math.abs(deltaX) >= touchSlop)
            {
                return lastSwipeDirection == allowedDirection;
            }
        }

        // ACTION_DOWN, ACTION_UP, ACTION_CANCEL and all other actions always pass through.
        return true;
    }

    public ScrollDirection getLastSwipeDirection() {
        return lastSwipeDirection;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(shouldInterceptTouch(ev)){
            listenerNotified = false;
            return super.onInterceptTouchEvent(ev);
        }
        else
        {
            if(swipePreventedListener != null && !listenerNotified)
            {
                listenerNotified = true;
                swipePreventedListener.onSwipePrevented();
            }

            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(shouldInterceptTouch(ev)) {
            listenerNotified = false;

            try {
                // Exceptions from ViewPager's handling are printed, and the event is reported as
                // unhandled.
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
        else {
            if(swipePreventedListener != null && !listenerNotified)
            {
                listenerNotified = true;
                swipePreventedListener.onSwipePrevented();
            }

            return false;
        }
    }

    /**
     * Sets the direction a user may swipe
     * @param allowedDirection allowed swipe direction
     */
    public void setAllowedDirection(ScrollDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
    }
}
