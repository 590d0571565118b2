/*
 * Logs each WebView value, cast to String, through ScrollAwareWebView.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
	@Override
	public final void onReceiveValue(Object param) {
		ScrollAwareWebView.logMessage((String) param);
	}
}
