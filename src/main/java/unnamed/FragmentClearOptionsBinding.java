/*
 * Binds the clear-options layout. inflate creates the view from LayoutRes.fragment_clear_options
 * and hands it to bind, which finds the two TextViews by id and holds them with the LinearLayout
 * root. bind throws a NullPointerException naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentClearOptionsBinding implements ViewBinding {
	public final LinearLayout rootView;
	public final TextView clearPuzzleText;
	public final TextView clearWordText;

	public FragmentClearOptionsBinding(LinearLayout rootView, TextView clearPuzzleText, TextView clearWordText) {
		this.rootView = rootView;
		this.clearPuzzleText = clearPuzzleText;
		this.clearWordText = clearWordText;
	}

	@Override // androidx.viewbinding.ViewBinding
	public LinearLayout getRoot() {
		return this.rootView;
	}

	/**
	 * Inflates with attachToRoot false and adds the view itself when attachedBinding is true, so
	 * viewGroup must be non-null in that case.
	 */
	public static FragmentClearOptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachedBinding) {
		View view = layoutInflater.inflate(LayoutRes.fragment_clear_options, viewGroup, false);
		if (attachedBinding) {
			viewGroup.addView(view);
		}
		return bind(view);
	}

	public static FragmentClearOptionsBinding bind(View rootView) {
		// holds the id of the view looked up last, so the error names the missing one
		int id = IdRes3.clearPuzzleText;
		TextView clearPuzzleView = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (clearPuzzleView != null) {
			id = IdRes3.clearWordText;
			TextView clearWordView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (clearWordView != null) {
				// The root is cast to LinearLayout, so a root view of any other type throws
				// ClassCastException here.
				return new FragmentClearOptionsBinding((LinearLayout) rootView, clearPuzzleView, clearWordView);
			}
		}
		// If clearPuzzleText is missing, id still holds its id and clearWordText is never looked
		// up, so the message names clearPuzzleText.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
