/*
 * bind finds headerTitle and then todayLabel among the root's children and wraps them with the
 * root cast to LinearLayout. The first missing view ends the search, and a NullPointerException
 * names it by resource name. The private constructor leaves bind as the only entry point.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndexHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView headerTitle;
    public final TextView todayLabel;

    private IndexHeaderBinding(LinearLayout rootView, TextView headerTitle, TextView todayLabel) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.todayLabel = todayLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static IndexHeaderBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }
            // Reached only once headerTitle was found; if todayLabel alone is missing, id now
            // holds R.id.todayLabel and the message names it.
            id = R.id.todayLabel;
            TextView todayLabel = ViewBindings.findChildViewById(rootView, id);
            if (todayLabel == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException here, after both lookups
            // succeed.
            return new IndexHeaderBinding((LinearLayout) rootView, headerTitle, todayLabel);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
