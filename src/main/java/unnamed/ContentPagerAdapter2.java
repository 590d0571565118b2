/*
 * Pager adapter base that keeps a replaceable list of contents and uses its size as the page
 * count. While the list is null it falls back to the parent's count. Every constructor calls the
 * init hook once, after the list is stored.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class ContentPagerAdapter2 extends ContentFragmentAdapter {
   private static final String TAG = "ty0";
   protected List mContents;

   public ContentPagerAdapter2(FragmentManager manager, List contents) {
      this(manager, contents, 1);
   }

   public List getContents() {
      return this.mContents;
   }

   @Override
   public int getCount() {
      // A null mContents keeps the parent's count, while an empty list gives zero pages.
      int count = super.getCount();
      List contents = this.mContents;
      if(contents != null) {
         count = contents.size();
      }

      return count;
   }

   public void init() {
   }

   public void setContents(List contents) {
      this.mContents = contents;
   }

   public ContentPagerAdapter2(FragmentManager manager, List contents, int behavior) {
      super(manager, behavior);
      this.mContents = contents;
      this.init();
   }

   public ContentPagerAdapter2(FragmentManager manager) {
      super(manager);
      this.init();
   }
}
