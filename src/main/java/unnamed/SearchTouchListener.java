/*
 * Sends touch events on a view to PSSearchActivity.k0 along with the captured activity, and passes
 * its boolean back to the view system as the onTouch result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sollario.psreadersdk.activity.search.PSSearchActivity;

public final class SearchTouchListener implements View.OnTouchListener {
    public final PSSearchActivity activity;

    public SearchTouchListener(PSSearchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return PSSearchActivity.k0(this.activity, view, motionEvent);
    }
}
