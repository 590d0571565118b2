/*
 * Data-binding class for an article screen. It maps four child views by id, passes them to the
 * base binding, and tracks whether a rebind is pending in a dirty-flag field. invalidateAll sets
 * that field and executeBindings clears it. No variables are bound, so executing bindings only
 * resets the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ArticleLayoutBinding extends BaseArticleLayoutBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // Each id maps to the slot where mapBindings stores that view. The constructor reads slots 1
      // to 4, and slot 0 holds the root.
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(ViewIds.errorMessageLayout, 1);
      sViewsWithIds.put(ViewIds.articleRecyclerView, 2);
      sViewsWithIds.put(ViewIds.progressBar, 3);
      sViewsWithIds.put(ViewIds.meteringFragmentContainer, 4);
   }

   public ArticleLayoutBinding(DataBindingComponent component, View view) {
      // Five slots are needed: the root plus the four ids registered above.
      this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
   }

   public ArticleLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
      // Slot 1 is an included layout, so it is wrapped by ErrorMessageLayoutBinding.bind only when
      // present. Otherwise null is passed.
      super(component, view, 0, (ConstraintLayout)bindings[0], (RecyclerView)bindings[2], bindings[1] != null ? ErrorMessageLayoutBinding.bind((View)bindings[1]) : null, (FrameLayout)bindings[4], (ProgressBar)bindings[3]);
      // The value -1 marks every flag bit dirty until invalidateAll sets it to 1 a few steps
      // later.
      this.mDirtyFlags = -1L;
      this.rootLayout.setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // Any nonzero flag value means a rebind is still pending, including the -1 set at
         // construction.
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }
}
