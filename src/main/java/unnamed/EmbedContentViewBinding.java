/*
 * Binds the embed frame's layout: bind looks up each required child by id under the given root,
 * and the private constructor keeps the views it found in final fields. Lookups run in a fixed
 * order, container first and loading text last. A missing view ends bind with a
 * NullPointerException instead of a binding. The root itself is cast to EmbedContentView, so bind
 * only succeeds on a root of that type.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevel.ink.metro.module.article.ui.views.EmbedContentView;

/**
 * Views of an embed's frame (article_element_embed_content): the content and its container, the
 * expand row, and the loading or error state with its icon and text.
 */
public final class EmbedContentViewBinding implements ViewBinding {
    /**
     * Kept private and typed as EmbedContentView, so callers reach it only through getRoot, which
     * returns the narrower type.
     */
    private final EmbedContentView rootView;
    public final FrameLayout contentViewContainer;
    public final View contentViewDivider;
    public final TextView contentViewExpandText;
    public final ImageView contentViewIcon;
    public final FrameLayout contentViewLayout;
    public final LinearLayout contentViewLoadingLayout;
    public final TextView contentViewLoadingText;

    private EmbedContentViewBinding(EmbedContentView rootView, FrameLayout contentViewContainer, View contentViewDivider,
            TextView contentViewExpandText, ImageView contentViewIcon, FrameLayout contentViewLayout,
            LinearLayout contentViewLoadingLayout, TextView contentViewLoadingText) {
        this.rootView = rootView;
        this.contentViewContainer = contentViewContainer;
        this.contentViewDivider = contentViewDivider;
        this.contentViewExpandText = contentViewExpandText;
        this.contentViewIcon = contentViewIcon;
        this.contentViewLayout = contentViewLayout;
        this.contentViewLoadingLayout = contentViewLoadingLayout;
        this.contentViewLoadingText = contentViewLoadingText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public EmbedContentView getRoot() {
        return this.rootView;
    }

    /**
     * bind only looks up views in an already inflated root; it inflates nothing itself.
     */
    public static EmbedContentViewBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        // The labelled block lets any missing view break out to the shared throw below; reaching
        // the return means all seven children were found.
        missingId: {
            id = R.id.contentViewContainer;
            FrameLayout contentViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentViewContainer == null) {
                break missingId;
            }
            id = R.id.contentViewDivider;
            View contentViewDivider = ViewBindings.findChildViewById(rootView, id);
            if (contentViewDivider == null) {
                break missingId;
            }
            id = R.id.contentViewExpandText;
            TextView contentViewExpandText = ViewBindings.findChildViewById(rootView, id);
            if (contentViewExpandText == null) {
                break missingId;
            }
            id = R.id.contentViewIcon;
            ImageView contentViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (contentViewIcon == null) {
                break missingId;
            }
            id = R.id.contentViewLayout;
            FrameLayout contentViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentViewLayout == null) {
                break missingId;
            }
            id = R.id.contentViewLoadingLayout;
            LinearLayout contentViewLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentViewLoadingLayout == null) {
                break missingId;
            }
            id = R.id.contentViewLoadingText;
            TextView contentViewLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (contentViewLoadingText == null) {
                break missingId;
            }
            // A root that is not an EmbedContentView throws ClassCastException here, which happens
            // only after all seven children were found.
            return new EmbedContentViewBinding((EmbedContentView) rootView, contentViewContainer, contentViewDivider,
                    contentViewExpandText, contentViewIcon, contentViewLayout, contentViewLoadingLayout,
                    contentViewLoadingText);
        }
        // getResourceName gives the full package:type/entry name, so a missing contentViewIcon
        // produces a message ending in id/contentViewIcon.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
