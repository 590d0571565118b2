/*
 * Forwards every key event on a view to WebViewFragment.onKeyAction for the captured fragment and
 * returns its result, which tells the view whether the key was handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.calbevel.ink.metro.common.ui.WebViewFragment;

public final class WebViewKeyListener implements View.OnKeyListener {
    public final WebViewFragment fragment;

    public WebViewKeyListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return WebViewFragment.onKeyAction(this.fragment, view, i, keyEvent);
    }
}
