/*
 * Gives typed access to the five text views of the check-and-reveal options layout, whose root is
 * a LinearLayout. inflate builds the view tree and hands it to bind. bind looks up each view by id
 * in a fixed order and either returns a binding holding them all or throws, naming the first id it
 * could not find. bind can also be called directly on a tree inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCheckAndRevealOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView checkWordText;
    public final TextView checkPuzzleText;
    public final TextView revealLetterText;
    public final TextView revealWordText;
    public final TextView revealPuzzleText;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private FragmentCheckAndRevealOptionsBinding(LinearLayout rootView, TextView checkWordText, TextView checkPuzzleText, TextView revealLetterText, TextView revealWordText, TextView revealPuzzleText) {
        this.rootView = rootView;
        this.checkWordText = checkWordText;
        this.checkPuzzleText = checkPuzzleText;
        this.revealLetterText = revealLetterText;
        this.revealWordText = revealWordText;
        this.revealPuzzleText = revealPuzzleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container.
     */
    public static FragmentCheckAndRevealOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCheckAndRevealOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_check_and_reveal_options, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups search the views below rootView but not rootView itself. rootView must itself be a
     * LinearLayout, or the cast at the end throws ClassCastException.
     */
    public static FragmentCheckAndRevealOptionsBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.checkWordText;
            TextView checkWordText = ViewBindings.findChildViewById(rootView, id);
            if (checkWordText == null) {
                break missingId;
            }
            id = R.id.checkPuzzleText;
            TextView checkPuzzleText = ViewBindings.findChildViewById(rootView, id);
            if (checkPuzzleText == null) {
                break missingId;
            }
            id = R.id.revealLetterText;
            TextView revealLetterText = ViewBindings.findChildViewById(rootView, id);
            if (revealLetterText == null) {
                break missingId;
            }
            id = R.id.revealWordText;
            TextView revealWordText = ViewBindings.findChildViewById(rootView, id);
            if (revealWordText == null) {
                break missingId;
            }
            id = R.id.revealPuzzleText;
            TextView revealPuzzleText = ViewBindings.findChildViewById(rootView, id);
            if (revealPuzzleText == null) {
                break missingId;
            }
            // Reached only when all five lookups returned a view.
            return new FragmentCheckAndRevealOptionsBinding((LinearLayout) rootView, checkWordText, checkPuzzleText, revealLetterText, revealWordText, revealPuzzleText);
        }
        // getResourceName gives the package:id/name form. If checkWordText is found but
        // checkPuzzleText is not, the message ends in id/checkPuzzleText.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
