/*
 * Binds the activity_sudoku layout, whose root view is a FragmentContainerView, to a typed holder.
 * inflate builds the view tree and hands it to bind, which casts the root and stores it twice, as
 * root and as fragmentContainer, so both fields refer to the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivitySudokuBinding implements ViewBinding {
   public final FragmentContainerView root;
   public final FragmentContainerView fragmentContainer;

   public ActivitySudokuBinding(FragmentContainerView root, FragmentContainerView fragmentContainer) {
      this.root = root;
      this.fragmentContainer = fragmentContainer;
   }

   public static ActivitySudokuBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // The cast throws ClassCastException if the layout's root is any other view type.
         FragmentContainerView container = (FragmentContainerView)rootView;
         return new ActivitySudokuBinding(container, container);
      }
   }

   public static ActivitySudokuBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ActivitySudokuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching the view, so it is attached only by the
      // addView below and at most once.
      View view = inflater.inflate(LayoutRes.activity_sudoku, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public FragmentContainerView getRoot() {
      return this.root;
   }
}
