/*
 * View binding for the controls layout: a LinearLayout root holding a play/pause control, a
 * duration text, a zoom toggle, and clear and info buttons. inflate creates the layout and hands
 * it to bind. bind looks each child up by id in a fixed order. It returns a binding with all five
 * views non-null, or throws NullPointerException naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl;
import com.calbevel.ink.metro.puzzles.common.ui.ToggleControl;

public final class ControlsBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot as ViewBinding requires.
     */
    private final LinearLayout rootView;
    public final PlayPauseControl playPauseControl;
    public final TextView durationView;
    public final ToggleControl zoomControl;
    public final ImageButton clearButton;
    public final ImageButton infoButton;

    /**
     * Private, so every instance comes from bind after all five views have been found.
     */
    private ControlsBinding(LinearLayout rootView, PlayPauseControl playPauseControl, TextView durationView, ToggleControl zoomControl, ImageButton clearButton, ImageButton infoButton) {
        this.rootView = rootView;
        this.playPauseControl = playPauseControl;
        this.durationView = durationView;
        this.zoomControl = zoomControl;
        this.clearButton = clearButton;
        this.infoButton = infoButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the layout_ attributes on the root in XML are not applied, and the view is
     * not attached.
     */
    public static ControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.controls, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ControlsBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        // A failed lookup breaks out of the labelled block, which skips the return and falls
        // through to the error code below.
        missingId: {
            id = R.id.playPauseControl;
            // ViewBindings.findChildViewById searches beneath rootView's children, so the root
            // itself never matches.
            PlayPauseControl playPauseControl = ViewBindings.findChildViewById(rootView, id);
            if (playPauseControl == null) {
                break missingId;
            }
            id = R.id.durationView;
            TextView durationView = ViewBindings.findChildViewById(rootView, id);
            if (durationView == null) {
                break missingId;
            }
            id = R.id.zoomControl;
            ToggleControl zoomControl = ViewBindings.findChildViewById(rootView, id);
            if (zoomControl == null) {
                break missingId;
            }
            id = R.id.clearButton;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }
            id = R.id.infoButton;
            ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ControlsBinding((LinearLayout) rootView, playPauseControl, durationView, zoomControl, clearButton, infoButton);
        }
        // Example: if zoomControl is found but clearButton is not, id still holds
        // R.id.clearButton, the message ends in id/clearButton, and infoButton is never looked up.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
