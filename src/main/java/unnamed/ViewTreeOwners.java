/*
 * Attaches a ViewModelStoreOwner to a view through a tag and finds the nearest one for any view.
 * The setter stores it on a single view; the lookup checks the view itself, then each ancestor,
 * and returns the first tag that is an owner, or null at the top.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOwners {
   public static final ViewModelStoreOwner findViewTreeViewModelStoreOwner(View view) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      View currentView = view;

      while (currentView != null) {
         Object tag = currentView.getTag(ViewTreeIds.view_tree_view_model_store_owner);
         ViewModelStoreOwner owner;
         if (tag instanceof ViewModelStoreOwner) {
            owner = (ViewModelStoreOwner) tag;
         } else {
            owner = null;
         }

         if (owner != null) {
            return owner;
         }

         ViewParent parent = currentView.getParent();
         // The walk stops when a parent is not a View, as happens at the root of a window.
         if (parent instanceof View) {
            currentView = (View) parent;
         } else {
            currentView = null;
         }
      }

      return null;
   }

   public static final void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      view.setTag(ViewTreeIds.view_tree_view_model_store_owner, viewModelStoreOwner);
   }
}
