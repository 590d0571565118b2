/*
 * Holds the key_pad_input layout, whose root is itself the TableLayout exposed as tableLayout, so
 * getRoot and tableLayout return the same object. Inflation goes through bind as in the other
 * bindings. bind does no child lookup: it rejects a null view and casts.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyPadInputBinding implements ViewBinding {
    private final TableLayout rootView;
    public final TableLayout tableLayout;

    private KeyPadInputBinding(TableLayout rootView, TableLayout tableLayout) {
        this.rootView = rootView;
        this.tableLayout = tableLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TableLayout getRoot() {
        return this.rootView;
    }

    public static KeyPadInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KeyPadInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.key_pad_input, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static KeyPadInputBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both fields get the same view. A root that isn't a TableLayout fails here with a
        // ClassCastException.
        return new KeyPadInputBinding((TableLayout) rootView, (TableLayout) rootView);
    }
}
