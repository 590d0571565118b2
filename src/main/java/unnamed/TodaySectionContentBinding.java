/*
 * Binds the today_section_content layout, a FrameLayout root holding a progress bar, a recycler
 * view and an included error layout. inflate creates the view detached, adds it to the parent only
 * on request, and hands it to bind. bind looks up the three children by id in order, wraps the
 * error child in its own binding, and throws if any child is absent. As a result, a built binding
 * never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TodaySectionContentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar todaySectionProgressBar;
    public final RecyclerView todaySectionRecyclerView;
    /**
     * Binding of the included error layout, built from the child view found under errorLayout.
     */
    public final IndexErrorLayoutBinding errorLayout;

    private TodaySectionContentBinding(FrameLayout rootView, ProgressBar todaySectionProgressBar, RecyclerView todaySectionRecyclerView, IndexErrorLayoutBinding errorLayout) {
        this.rootView = rootView;
        this.todaySectionProgressBar = todaySectionProgressBar;
        this.todaySectionRecyclerView = todaySectionRecyclerView;
        this.errorLayout = errorLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static TodaySectionContentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static TodaySectionContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.today_section_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TodaySectionContentBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.todaySectionProgressBar;
            ProgressBar todaySectionProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (todaySectionProgressBar == null) {
                break missingId;
            }
            id = R.id.todaySectionRecyclerView;
            RecyclerView todaySectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (todaySectionRecyclerView == null) {
                break missingId;
            }
            id = R.id.errorLayout;
            View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (errorLayoutView == null) {
                break missingId;
            }
            IndexErrorLayoutBinding errorLayout = IndexErrorLayoutBinding.bind(errorLayoutView);
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new TodaySectionContentBinding((FrameLayout) rootView, todaySectionProgressBar, todaySectionRecyclerView, errorLayout);
        }
        // Reached only through break missingId. The message carries the full resource name, in the
        // form package:id/entry, of the view that was not found.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
