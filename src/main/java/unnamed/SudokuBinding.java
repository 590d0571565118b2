/*
 * Binds the sudoku screen's layout. inflate builds the view tree and hands it to bind, which finds
 * the six required children by id in a fixed order. bind wraps the toolbar and summary in their
 * own bindings and returns one object holding them all. A failed lookup stops the chain and throws
 * a NullPointerException naming that id, so a partly bound instance never exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SudokuBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SudokuToolbarBinding toolbar;
    public final FrameLayout fragmentContainerGrid;
    public final FragmentContainerView fragmentContainerControls;
    public final FragmentContainerView fragmentKeyInput;
    public final SudokuSummaryBinding summary;
    public final View blurOverlay;

    /**
     * The constructor is private, so bind is the only way to get an instance, and every field is
     * non-null.
     */
    private SudokuBinding(FrameLayout rootView, SudokuToolbarBinding toolbar, FrameLayout fragmentContainerGrid, FragmentContainerView fragmentContainerControls, FragmentContainerView fragmentKeyInput, SudokuSummaryBinding summary, View blurOverlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.fragmentContainerGrid = fragmentContainerGrid;
        this.fragmentContainerControls = fragmentContainerControls;
        this.fragmentKeyInput = fragmentKeyInput;
        this.summary = summary;
        this.blurOverlay = blurOverlay;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static SudokuBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout root's layout_ attributes have nothing to resolve against and
        // are dropped.
        return inflate(inflater, null, false);
    }

    public static SudokuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.sudoku, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Views are searched among rootView's descendants, not rootView itself. rootView must be a
     * FrameLayout, or the final cast throws ClassCastException after every lookup has passed.
     */
    public static SudokuBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is bound at once. If it lacks its title, SudokuToolbarBinding throws for
            // the title before fragmentContainerGrid is even looked up.
            SudokuToolbarBinding toolbar = SudokuToolbarBinding.bind(toolbarView);
            id = R.id.fragmentContainerGrid;
            FrameLayout fragmentContainerGrid = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerGrid == null) {
                break missingId;
            }
            id = R.id.fragmentContainerControls;
            FragmentContainerView fragmentContainerControls = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerControls == null) {
                break missingId;
            }
            id = R.id.fragmentKeyInput;
            FragmentContainerView fragmentKeyInput = ViewBindings.findChildViewById(rootView, id);
            if (fragmentKeyInput == null) {
                break missingId;
            }
            id = R.id.summary;
            View summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }
            // The summary is likewise bound before blurOverlay is checked, so a summary without
            // its message fails here.
            SudokuSummaryBinding summary = SudokuSummaryBinding.bind(summaryView);
            id = R.id.blurOverlay;
            View blurOverlay = ViewBindings.findChildViewById(rootView, id);
            if (blurOverlay == null) {
                break missingId;
            }
            return new SudokuBinding((FrameLayout) rootView, toolbar, fragmentContainerGrid, fragmentContainerControls, fragmentKeyInput, summary, blurOverlay);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // For a missing fragmentKeyInput, the message reads "Missing required view with ID: "
        // followed by the package:id/fragmentKeyInput name that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
