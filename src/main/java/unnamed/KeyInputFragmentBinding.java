/*
 * Holds the views of the key_input_fragment layout: a FrameLayout root and the KeyInputLayout
 * inside it. Both inflate overloads create the view detached and then pass it to bind. bind is the
 * one place where the required child is looked up and checked before the holder is built. The
 * one-argument inflate has no parent and never attaches.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout;

public final class KeyInputFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Found by its id under the root view; it is never null once a binding has been built, because
     * bind throws instead.
     */
    public final KeyInputLayout keyInputLayout;

    private KeyInputFragmentBinding(FrameLayout rootView, KeyInputLayout keyInputLayout) {
        this.rootView = rootView;
        this.keyInputLayout = keyInputLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static KeyInputFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KeyInputFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.key_input_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static KeyInputFragmentBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.keyInputLayout;
            KeyInputLayout keyInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (keyInputLayout == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout; any other root fails here with
            // a ClassCastException rather than the missing-view error.
            return new KeyInputFragmentBinding((FrameLayout) rootView, keyInputLayout);
        }
        // Reached only through the break above, with id still naming the lookup that failed. The
        // resource name, not the raw number, goes into the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
