/*
 * Wraps the photo viewer toolbar. bind requires a non-null Toolbar root that holds a close button,
 * and throws NullPointerException naming what is missing, so closeButton is never null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of toolbar_photoview.
 */
public final class ToolbarPhotoviewBinding implements ViewBinding {
    private final Toolbar rootView;
    public final ImageButton closeButton;

    private ToolbarPhotoviewBinding(Toolbar rootView, ImageButton closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Toolbar getRoot() {
        return this.rootView;
    }

    public static ToolbarPhotoviewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.closeButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: closeButton");
        }
        // The cast throws ClassCastException for any root that is not an appcompat Toolbar.
        return new ToolbarPhotoviewBinding((Toolbar) rootView, closeButton);
    }
}
