/*
 * View binding for the clues view layout, which has a previous button, a circular pager and a next
 * button inside a LinearLayout root. The inflate overloads inflate the layout detached, optionally
 * attach it, and pass it to bind. bind looks the views up in order and fails on the first one it
 * can't find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.common.ui.CircularViewPager;

public final class CluesViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton previousButton;
    public final CircularViewPager pager;
    public final ImageButton nextButton;

    private CluesViewBinding(LinearLayout rootView, ImageButton previousButton, CircularViewPager pager, ImageButton nextButton) {
        this.rootView = rootView;
        this.previousButton = previousButton;
        this.pager = pager;
        this.nextButton = nextButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CluesViewBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied at inflation.
        return inflate(inflater, null, false);
    }

    public static CluesViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.clues_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CluesViewBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            // The lookup order sets which id the error reports: previous button, then pager, then
            // next button.
            id = R.id.previousButton;
            ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }
            id = R.id.pager;
            // If the previous button is found but the pager is not, id holds R.id.pager here, so
            // the exception names the pager and the next button is never looked up.
            CircularViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.nextButton;
            ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            // Built only once all three lookups succeed. The root must be a LinearLayout, or the
            // cast throws ClassCastException.
            return new CluesViewBinding((LinearLayout) rootView, previousButton, pager, nextButton);
        }
        // Reached only through break, with id holding the first missing view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
