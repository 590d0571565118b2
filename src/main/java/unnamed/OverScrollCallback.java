package unnamed;

import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView;
import com.sollario.reader_sdk.fragment.WebViewFragment;

/**
 * The over-scroll callback a web view fragment sets on its web view; it keeps the fragment it
 * reports to.
 */
public class OverScrollCallback implements PSObservableWebView.OnOverScrolledCallback {

    public final WebViewFragment fragment;

    public OverScrollCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
