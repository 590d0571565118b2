/*
 * Wraps the pager toolbar. bind throws NullPointerException when the root is null or has no
 * subscribe button, so subscribeButton is never null once built.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of toolbar_article_pager.
 */
public final class ToolbarArticlePagerBinding implements ViewBinding {
    private final Toolbar rootView;
    public final Button subscribeButton;

    private ToolbarArticlePagerBinding(Toolbar rootView, Button subscribeButton) {
        this.rootView = rootView;
        this.subscribeButton = subscribeButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Toolbar getRoot() {
        return this.rootView;
    }

    public static ToolbarArticlePagerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        Button subscribeButton = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.subscribeButton);
        if (subscribeButton == null) {
            throw new NullPointerException("Missing required view with ID: subscribeButton");
        }
        // The cast throws ClassCastException when the root is not an appcompat Toolbar.
        return new ToolbarArticlePagerBinding((Toolbar) rootView, subscribeButton);
    }
}
