/*
 * Holds the root FrameLayout and the progress bar of layout_common_progress. inflate creates the
 * layout detached, optionally adds it to the parent, and then hands it to bind, which looks the
 * bar up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_common_progress, included by other layouts.
 */
public final class CommonProgressBinding implements ViewBinding {
   public final FrameLayout root;
   public final ProgressBar commonProgressBar;

   public CommonProgressBinding(FrameLayout root, ProgressBar commonProgressBar) {
      this.root = root;
      this.commonProgressBar = commonProgressBar;
   }

   public static CommonProgressBinding bind(View rootView) {
      // A null root fails here, named as rootView, rather than later inside findViewById.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }
      // findViewById returns null when the id is absent, and the field then holds null.
      ProgressBar commonProgressBar = rootView.findViewById(com.calbevel.ink.metro.R.id.commonProgressBar);
      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new CommonProgressBinding((FrameLayout) rootView, commonProgressBar);
   }

   public static CommonProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false makes bind receive the layout's own root rather than parent;
      // parent must be non-null when attachToParent is true.
      View view = inflater.inflate(com.calbevel.ink.metro.R.layout.layout_common_progress, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   @Override
   public FrameLayout getRoot() {
      return this.root;
   }
}
