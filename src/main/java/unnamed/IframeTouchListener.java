/*
 * A touch listener that passes every event to IframeViewHolder.handleTouch and returns its result
 * as the consumed flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.calbevel.ink.metro.module.article.ui.adapter.IframeViewHolder;

public final class IframeTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return IframeViewHolder.handleTouch(view, motionEvent);
    }
}
