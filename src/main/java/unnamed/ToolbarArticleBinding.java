/*
 * Checks that a Toolbar root holds the share, gift-share and subscribe buttons, and keeps all
 * three in one object. bind is the only way to build it. It looks up each button by id in turn and
 * throws NullPointerException naming the first one missing, so a built binding never holds a null
 * button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of toolbar_article.
 */
public final class ToolbarArticleBinding implements ViewBinding {
    private final Toolbar rootView;
    public final ImageButton articleToolbarShareButton;
    public final ImageButton articleToolbarShareGiftButton;
    public final Button articleToolbarSubscribeButton;

    private ToolbarArticleBinding(Toolbar rootView, ImageButton articleToolbarShareButton,
            ImageButton articleToolbarShareGiftButton, Button articleToolbarSubscribeButton) {
        this.rootView = rootView;
        this.articleToolbarShareButton = articleToolbarShareButton;
        this.articleToolbarShareGiftButton = articleToolbarShareGiftButton;
        this.articleToolbarSubscribeButton = articleToolbarSubscribeButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Toolbar getRoot() {
        return this.rootView;
    }

    /**
     * A null root fails here, with the message rootView, before any lookup.
     */
    public static ToolbarArticleBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // findChildViewById searches only below the root and never matches the root itself.
        ImageButton articleToolbarShareButton = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.articleToolbarShareButton);
        if (articleToolbarShareButton == null) {
            throw new NullPointerException("Missing required view with ID: articleToolbarShareButton");
        }
        ImageButton articleToolbarShareGiftButton = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.articleToolbarShareGiftButton);
        if (articleToolbarShareGiftButton == null) {
            throw new NullPointerException("Missing required view with ID: articleToolbarShareGiftButton");
        }
        Button articleToolbarSubscribeButton = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.articleToolbarSubscribeButton);
        if (articleToolbarSubscribeButton == null) {
            throw new NullPointerException("Missing required view with ID: articleToolbarSubscribeButton");
        }
        // The cast throws ClassCastException if the layout root is not an appcompat Toolbar.
        return new ToolbarArticleBinding((Toolbar) rootView, articleToolbarShareButton, articleToolbarShareGiftButton, articleToolbarSubscribeButton);
    }
}
