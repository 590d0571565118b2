/*
 * Concrete binding of activity_article. mapBindings finds the root and the two views with ids in
 * one pass over the tree. The constructor passes the pager, and a toolbar binding built from its
 * slot, to the base class. One dirty flag, read and written under the object's lock, records
 * whether a rebind is pending; with no variables, executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

public class ActivityArticleBindingImpl extends ActivityArticleBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final LinearLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.toolbar, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.articlePager, 2);
   }

   public ActivityArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
      // The 3 counts the root plus the two ids in sViewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private ActivityArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 1 is the included toolbar's root view, so ToolbarArticlePagerBinding.bind wraps it in
      // its own binding.
      super(bindingComponent, root, 0, (ViewPager) bindings[2], ToolbarArticlePagerBinding.bind((View) bindings[1]));
      // invalidateAll below sets the flag to 1 anyway, so hasPendingBindings is true until the
      // first executeBindings.
      this.mDirtyFlags = -1L;
      LinearLayout layout = (LinearLayout) bindings[0];
      this.rootLayout = layout;
      layout.setTag((Object) null);
      // setRootTag ties the root view to this binding after the root's own tag is cleared.
      setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }
}
