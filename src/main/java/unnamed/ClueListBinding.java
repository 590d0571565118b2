/*
 * A typed view binding for the clue list layout. inflate builds the view from
 * ViewResourceIds.layout_clues_list and hands it to bind, which finds the RecyclerView child by
 * ViewIds.cluesRecyclerView. The binding holds that view as a FrameLayout root, plus the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClueListBinding implements ViewBinding {
   private final FrameLayout root;
   public final RecyclerView cluesList;

   private ClueListBinding(FrameLayout root, RecyclerView cluesList) {
      this.root = root;
      this.cluesList = cluesList;
   }

   public static ClueListBinding bind(View view) {
      int cluesRecyclerView = ViewIds.cluesRecyclerView;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, cluesRecyclerView);
      if (recyclerView != null) {
         return new ClueListBinding((FrameLayout)view, recyclerView);
      } else {
         // A missing child fails at once with a NullPointerException naming the resource, so no
         // binding with a null cluesList is ever built.
         String resourceName = view.getResources().getResourceName(cluesRecyclerView);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static ClueListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // With attachToParent false, LayoutInflater returns the inflated layout itself, which bind
      // casts to FrameLayout; when attachToParent is true, parent must be non-null for addView.
      View view = inflater.inflate(ViewResourceIds.layout_clues_list, parent, false);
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
