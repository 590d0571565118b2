/*
 * View binding for the recent section layout: a LinearLayout root holding an availability block, a
 * RecyclerView and an empty state block. inflate builds the view and hands it to bind. bind looks
 * up the three children by id, binds the two included layouts through their own bindings and
 * returns them together with the root. A missing child makes bind throw NullPointerException
 * naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecentSectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IndexAvailabilityBinding availability;
    public final RecyclerView recentSectionRecyclerView;
    public final IndexEmptyStateBinding emptyState;

    private RecentSectionBinding(LinearLayout rootView, IndexAvailabilityBinding availability, RecyclerView recentSectionRecyclerView, IndexEmptyStateBinding emptyState) {
        this.rootView = rootView;
        this.availability = availability;
        this.recentSectionRecyclerView = recentSectionRecyclerView;
        this.emptyState = emptyState;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent.
     */
    public static RecentSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecentSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.recent_section, parent, false);
        // Adding after inflation puts the view last among the parent's children.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecentSectionBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below, skipping the lookups
        // after it.
        missingId: {
            id = R.id.availability;
            View availabilityView = ViewBindings.findChildViewById(rootView, id);
            if (availabilityView == null) {
                break missingId;
            }
            IndexAvailabilityBinding availability = IndexAvailabilityBinding.bind(availabilityView);
            id = R.id.recentSectionRecyclerView;
            RecyclerView recentSectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recentSectionRecyclerView == null) {
                break missingId;
            }
            id = R.id.emptyState;
            View emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }
            IndexEmptyStateBinding emptyState = IndexEmptyStateBinding.bind(emptyStateView);
            // The cast assumes rootView is the layout's LinearLayout root; any other view throws
            // ClassCastException.
            return new RecentSectionBinding((LinearLayout) rootView, availability, recentSectionRecyclerView, emptyState);
        }
        // getResourceName turns the id into its full resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
