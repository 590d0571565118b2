/*
 * View binding for controls_view: a LinearLayout root with a play/pause control, a duration text,
 * a pencil toggle and a reset button. inflate creates the layout detached and hands it to bind.
 * bind checks the four views in order and returns a binding only when all are present; otherwise
 * it throws NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl;
import com.calbevel.ink.metro.puzzles.common.ui.ToggleControl;

public final class ControlsViewBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot as ViewBinding requires.
     */
    private final LinearLayout rootView;
    public final PlayPauseControl playPause;
    public final TextView duration;
    public final ToggleControl pencil;
    public final Button reset;

    /**
     * Private, so every instance comes from bind with all four views non-null.
     */
    private ControlsViewBinding(LinearLayout rootView, PlayPauseControl playPause, TextView duration, ToggleControl pencil, Button reset) {
        this.rootView = rootView;
        this.playPause = playPause;
        this.duration = duration;
        this.pencil = pencil;
        this.reset = reset;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's layout_ attributes in XML are not applied, and nothing is
     * attached.
     */
    public static ControlsViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlsViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.controls_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ControlsViewBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        // A failed lookup breaks out of the labelled block, skipping the return and reaching the
        // error code below.
        missingId: {
            id = R.id.playPause;
            // findChildViewById looks beneath rootView's children, so the root itself never
            // matches.
            PlayPauseControl playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }
            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }
            id = R.id.pencil;
            ToggleControl pencil = ViewBindings.findChildViewById(rootView, id);
            if (pencil == null) {
                break missingId;
            }
            id = R.id.reset;
            // A reset view of another type fails in this assignment with ClassCastException, not
            // with the missing-view message.
            Button reset = ViewBindings.findChildViewById(rootView, id);
            if (reset == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout, or it throws
            // ClassCastException.
            return new ControlsViewBinding((LinearLayout) rootView, playPause, duration, pencil, reset);
        }
        // Example: with playPause and duration present but pencil absent, id holds R.id.pencil,
        // the message ends in id/pencil, and reset is never looked up.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
