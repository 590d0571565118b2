/*
 * Gives a story page a custom accessibility click. When node info is set up, it takes the
 * fragment's web view and adds a click action labelled with the given description. When an
 * assistive service performs that click, the stored callback runs in place of the default
 * handling.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.calbedex.android_sdk.ui.slider.StoryPageFragment;
import com.calbedex.android_sdk.ui.view.StorifymeWebView;

import kotlin.jvm.functions.Function0;

public final class StoryAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final ClickAction action;
    public final String description;
    public final StoryPageFragment fragment;

    public StoryAccessibilityDelegate(StoryPageFragment storyPageFragment, String str, Function0 function0) {
        super();
        this.fragment = storyPageFragment;
        this.description = str;
        // The function passed in must really be a ClickAction, or this constructor throws
        // ClassCastException.
        this.action = (ClickAction) function0;
    }

    // 16 is the accessibility click action id
    @Override
    public boolean performAccessibilityAction(View host, int i, Bundle args) {
        NullChecks.checkNotNullParameter(host, "host");
        // Returning true reports the click as handled; any other action id goes to the default
        // delegate unchanged.
        if (i == 16) {
            ((Function0) this.action).invoke();
            return true;
        }
        return super.performAccessibilityAction(host, i, args);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        NullChecks.checkNotNullParameter(host, "host");
        NullChecks.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(host, info);
        // A null result is reported through NullChecks.throwUninitializedPropertyAccessException
        // under the name webView.
        StorifymeWebView webView = StoryPageFragment.C2(this.fragment);
        if (webView == null) {
            NullChecks.throwUninitializedPropertyAccessException("webView");
            webView = null;
        }
        info.c1(webView);
        // Pairs action id 16 with the description, which is the same id that
        // performAccessibilityAction intercepts, so the labelled action and the callback match.
        info.b(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, this.description));
    }
}
