/*
 * bind finds the one TextView, availabilityText, among the children of the root and casts the root
 * to LinearLayout. If the text view is absent it throws NullPointerException naming the id. The
 * constructor is private, so bind is the only way to get an instance.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndexAvailabilityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView availabilityText;

    private IndexAvailabilityBinding(LinearLayout rootView, TextView availabilityText) {
        this.rootView = rootView;
        this.availabilityText = availabilityText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static IndexAvailabilityBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.availabilityText;
            TextView availabilityText = ViewBindings.findChildViewById(rootView, id);
            if (availabilityText == null) {
                break missingId;
            }
            // The root is cast only after the child was found, so a root that is not a
            // LinearLayout throws ClassCastException here.
            return new IndexAvailabilityBinding((LinearLayout) rootView, availabilityText);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
