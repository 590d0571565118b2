/*
 * Opens a URL in WebViewActivity from a fragment, launching it from the fragment's host activity
 * with a title taken from a string resource.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbevel.ink.metro.common.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentWebViewExtensions {
    public static final void openWebPage(Fragment fragment, String url, int titleRes) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        FragmentActivity activity = fragment.getActivity();
        // A fragment not attached to an activity has none, so the call then does nothing: no page
        // opens and nothing is thrown.
        if (activity != null) {
            // titleRes is resolved as a string resource before launch.
            WebViewActivity.Companion.start(activity, url, fragment.getString(titleRes), true, false, true, false, "");
        }
    }
}
