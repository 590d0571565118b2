package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button the user can drag around its parent; a tap without dragging is a click.
 */
public class DraggableFloatingActionButton extends FloatingActionButton {

    // Told every time the button moves under the user's finger.
    public Runnable onMoved;
    public boolean moved;
    public boolean draggable = true;
    public float downRawX;
    public float downRawY;
    public float offsetX;
    public float offsetY;
    public int touchSlop;

    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                offsetX = getX() - downRawX;
                offsetY = getY() - downRawY;
                moved = false;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getRawX() - downRawX) < touchSlop
                        && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                    return true;
                }
                if (!moved) {
                    // From here on this gesture is a drag, not a press.
                    moved = true;
                    setPressed(false);
                }
                setX(event.getRawX() + offsetX);
                setY(event.getRawY() + offsetY);
                if (onMoved != null) {
                    onMoved.run();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    onDrop();
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Called when the user lets go of the button after dragging it.
     */
    public void onDrop() {
        moved = false;
    }

    /**
     * Forgets a drag in progress, e.g. after the button was sent back home.
     */
    public void reset() {
        moved = false;
    }

    /**
     * While the tutorial shows, the tutorial moves the button's picture; the button itself can't be dragged.
     */
    public void moveForTutorial() {
        draggable = false;
        moved = false;
    }

    public void onTutorialHidden() {
        draggable = true;
    }
}
