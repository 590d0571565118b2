/*
 * Click listener that passes each click's view, with the fragment captured at construction, to the
 * static WebViewFragment.handleClick.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.common.ui.WebViewFragment;

public final class WebViewClickListener implements View.OnClickListener {
    public final WebViewFragment fragment;

    public WebViewClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WebViewFragment.handleClick(fragment, view);
    }
}
