/*
 * Binds the clues pager fragment's layout. inflate inflates fragment_clues_pager and passes the
 * root to bind, which finds the CluesView child and wraps both, failing when that view is missing.
 */
package com.calbevel.ink.metro.puzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.crosswords.ui.CluesView;
import unnamed.R;

public final class FragmentCluesPagerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CluesView cluesView;

    /**
     * Private, so instances come only from bind once the child has been found.
     */
    private FragmentCluesPagerBinding(FrameLayout rootView, CluesView cluesView) {
        this.rootView = rootView;
        this.cluesView = cluesView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCluesPagerBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    public static FragmentCluesPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_clues_pager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentCluesPagerBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.cluesView;
            // Null when no child view has this id.
            CluesView cluesView = ViewBindings.findChildViewById(rootView, id);
            if (cluesView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new FragmentCluesPagerBinding((FrameLayout) rootView, cluesView);
        }
        // Turns the id into its resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
