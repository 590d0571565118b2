/*
 * Binds the pause layout, a LinearLayout root holding a resume button. inflate builds the view
 * tree and passes it to bind, which looks the button up by id. If the button is absent, bind
 * throws with the id's resource name instead of returning a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GamePausedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button resumeButton;

    private GamePausedBinding(LinearLayout rootView, Button resumeButton) {
        this.rootView = rootView;
        this.resumeButton = resumeButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's own layout params are not resolved against any container, and the
     * view stays detached.
     */
    public static GamePausedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GamePausedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.game_paused, parent, false);
        // Adding is done here, after inflation, so attachment and binding always go through the
        // same path.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GamePausedBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.gameResume;
            Button resumeButton = ViewBindings.findChildViewById(rootView, id);
            if (resumeButton == null) {
                break missingId;
            }
            // The root is cast without a check; a root that is not a LinearLayout throws
            // ClassCastException.
            return new GamePausedBinding((LinearLayout) rootView, resumeButton);
        }
        // Reached only by the break, so id is the view just found missing.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
