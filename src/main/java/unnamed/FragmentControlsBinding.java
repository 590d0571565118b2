/*
 * Binds a layout whose FrameLayout root holds one ControlsView. inflate creates the tree detached,
 * adds it to the parent when asked, and then calls bind. bind returns the binding, or throws a
 * NullPointerException naming the controlsView id when that view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.crosswords.ui.ControlsView;

public final class FragmentControlsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ControlsView controlsView;

    private FragmentControlsBinding(FrameLayout rootView, ControlsView controlsView) {
        this.rootView = rootView;
        this.controlsView = controlsView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the root gets no layout params from a container.
     */
    public static FragmentControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_controls, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The lookup covers only the descendants of rootView. A ControlsView passed in as rootView is
     * therefore not found and the call throws.
     */
    public static FragmentControlsBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.controlsView;
            ControlsView controlsView = ViewBindings.findChildViewById(rootView, id);
            if (controlsView == null) {
                break missingId;
            }
            return new FragmentControlsBinding((FrameLayout) rootView, controlsView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
