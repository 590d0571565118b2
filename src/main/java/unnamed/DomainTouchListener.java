/*
 * Touch listener that hands every event to DomainViewHolder.handleDomainTouch and returns its
 * result, where true tells Android the event was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.calbevel.ink.metro.module.article.ui.adapter.DomainViewHolder;

public final class DomainTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return DomainViewHolder.handleDomainTouch(view, motionEvent);
    }
}
