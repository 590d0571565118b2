/*
 * Holds typed references to the crossword screen: a FrameLayout root over the main column, the
 * toolbar, the content frame, the summary panel, a blur overlay and the loading panel. bind looks
 * each one up in a fixed order. The toolbar, summary and loading views are bound at once through
 * their own binding classes, so one call checks the whole tree. The first view not found ends the
 * search and throws a NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CrosswordBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout rootLayout;
    /**
     * Bindings of included layouts, built from each included root view during bind.
     */
    public final CrosswordToolbarBinding toolbar;
    public final FrameLayout frame;
    public final CrosswordSummaryBinding summary;
    public final View blurView;
    public final CrosswordLoadingBinding loadingLayout;

    private CrosswordBinding(FrameLayout rootView, LinearLayout rootLayout, CrosswordToolbarBinding toolbar, FrameLayout frame, CrosswordSummaryBinding summary, View blurView, CrosswordLoadingBinding loadingLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.frame = frame;
        this.summary = summary;
        this.blurView = blurView;
        this.loadingLayout = loadingLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CrosswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrosswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.crossword, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Nested binds run before the later lookups. A toolbar without its titleView throws from
     * CrosswordToolbarBinding.bind, naming titleView, before frame is even looked up.
     */
    public static CrosswordBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.rootLayout;
            // findChildViewById searches below rootView through its children, not rootView itself.
            // A root that is not a ViewGroup finds nothing, so bind fails on rootLayout.
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            CrosswordToolbarBinding toolbar = CrosswordToolbarBinding.bind(toolbarView);
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = R.id.summary;
            View summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }
            CrosswordSummaryBinding summary = CrosswordSummaryBinding.bind(summaryView);
            id = R.id.blurView;
            View blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            CrosswordLoadingBinding loadingLayout = CrosswordLoadingBinding.bind(loadingLayoutView);
            // A root that is not a FrameLayout throws ClassCastException only here, after every
            // lookup has passed.
            return new CrosswordBinding((FrameLayout) rootView, rootLayout, toolbar, frame, summary, blurView, loadingLayout);
        }
        // getResourceName gives the package-qualified name, ending in id/summary for a missing
        // summary, and the message appends it.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
