/*
 * View binding for controls_fragment: a FrameLayout root around a single ControlsView. inflate
 * creates the layout detached and passes it to bind. bind returns a binding only when the
 * ControlsView is found, and otherwise throws NullPointerException carrying its resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.sudoku.ui.ControlsView;

public final class ControlsFragmentBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot as ViewBinding requires.
     */
    private final FrameLayout rootView;
    public final ControlsView controls;

    /**
     * Private, so every instance comes from bind after the ControlsView has been found.
     */
    private ControlsFragmentBinding(FrameLayout rootView, ControlsView controls) {
        this.rootView = rootView;
        this.controls = controls;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's layout_ attributes in XML are not applied, and the view stays
     * unattached.
     */
    public static ControlsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.controls_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ControlsFragmentBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        // A missing view breaks out of the labelled block, skipping the return and reaching the
        // error code.
        missingId: {
            id = R.id.controls;
            // The search runs beneath rootView's children, so the root itself never counts as the
            // ControlsView.
            ControlsView controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a FrameLayout, or it throws
            // ClassCastException.
            return new ControlsFragmentBinding((FrameLayout) rootView, controls);
        }
        // With only one view, a failure message always ends in id/controls.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
