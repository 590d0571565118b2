/*
 * Serves fragments to a ViewPager from a cache keyed by position, building missing fragments
 * through the subclass's makeFragment. getItem fills the cache, getCount reports how many entries
 * it holds, and destroyItem removes a position from both the cache and fragmentIds.
 * getItemPosition uses fragmentIds to tell the pager where a BaseContentFragment belongs now.
 * onDestroy empties and nulls both maps. Saving state is turned off, and errors while restoring
 * state are caught.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseContentFragment;

public abstract class ContentFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
   private static final String TAG = "PS_" + ContentFragmentAdapter.class.getSimpleName();
   /**
    * Maps a page position to the id string that getItemPosition compares with
    * BaseContentFragment.getItemId. This class only removes and clears entries.
    */
   protected SparseArray<String> fragmentIds;
   private FragmentManager fragmentManager;
   /**
    * Cache of created fragments by position. Its size is the page count.
    */
   private SparseArray<Fragment> fragments;

   public ContentFragmentAdapter(FragmentManager manager) {
      // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
      // the current page's fragment is resumed.
      this(manager, 1);
   }

   public ContentFragmentAdapter(FragmentManager manager, int behavior) {
      super(manager, behavior);
      this.fragmentIds = new SparseArray();
      this.fragmentManager = manager;
      this.fragments = new SparseArray();
   }

   /**
    * Returns true for every fragment here. Subclasses can override it.
    */
   public boolean checkValidFrag(Fragment fragment) {
      return true;
   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // The cached entries are dropped first. Any error there is printed and ignored, so
      // super.destroyItem still runs.
      try {
         if(this.fragments != null) {
            this.fragments.remove(position);
         }

         if(this.fragmentIds != null) {
            this.fragmentIds.remove(position);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      super.destroyItem(container, position, object);
   }

   @Override
   public int getCount() {
      // Counts cached fragments, not a fixed number of pages. The result is 0 after onDestroy.
      int count;
      if(this.fragments != null) {
         count = this.fragments.size();
      } else {
         count = 0;
      }

      return count;
   }

   @Nullable
   public Fragment getExistingFragment(int position) {
      Fragment fragment;
      // isInRange checks that the key exists, so a position that was never cached returns null,
      // not a new fragment.
      if(this.fragments != null && this.isInRange(position)) {
         fragment = this.fragments.get(position);
      } else {
         fragment = null;
      }

      return fragment;
   }

   public SparseArray<Fragment> getFragments() {
      return this.fragments;
   }

   @Override
   @NonNull
   public Fragment getItem(int position) {
      Fragment existing = this.getExistingFragment(position);
      Fragment fragment = existing;
      if(existing == null) {
         // On a cache miss the subclass builds the fragment. If onDestroy nulled the map, it is
         // created again first, so getItem still works after teardown.
         fragment = this.makeFragment(position);
         if(this.fragments == null) {
            this.fragments = new SparseArray();
         }

         this.fragments.put(position, fragment);
      }

      return fragment;
   }

   @Override
   public int getItemPosition(Object object) {
      int position;
      if(object instanceof BaseContentFragment) {
         // The result is the key in fragmentIds whose id equals the item id. A missing id returns
         // POSITION_NONE, so the pager removes that page.
         position = -1;
         // Linear scan in ascending key order, so when two positions share an id the lower one
         // wins. Example: entries {0:"a", 4:"b"} and item id "b" give position 4.
         for(int i = 0; i < this.fragmentIds.size(); i++) {
            if(Objects.equals(this.fragmentIds.valueAt(i), ((BaseContentFragment)object).getItemId())) {
               position = this.fragmentIds.keyAt(i);
               break;
            }
         }
         if(position < 0) {
            position = POSITION_NONE;
         }
      } else {
         position = super.getItemPosition(object);
      }

      return position;
   }

   public boolean isInRange(int position) {
      boolean inRange;
      // indexOfKey is negative for an absent key, so this tests that the position is cached, not
      // that it lies between bounds.
      if(this.fragments != null && this.fragments.indexOfKey(position) > -1) {
         inRange = true;
      } else {
         inRange = false;
      }

      return inRange;
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      boolean matches;
      // Compares by identity with the fragment's root view. The cast assumes the object is a
      // Fragment from getItem.
      if(((Fragment)object).getView() == view) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   public void onDestroy() {
      if(this.fragmentIds != null) {
         // Both maps are nulled, not just cleared, so every other method needs its null checks.
         // The fragment manager reference is dropped as well.
         this.fragmentIds.clear();
         this.fragmentIds = null;
      }

      if(this.fragments != null) {
         this.fragments.clear();
         this.fragments = null;
      }

      this.fragmentManager = null;
   }

   public abstract Fragment makeFragment(int position);

   @Override
   public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
      try {
         super.restoreState(state, loader);
      } catch (Throwable e) {
         // Restore errors never reach the caller. They are reported through ReaderManager only in
         // debug mode.
         if(ReaderUtils.isDebugMode()) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
         }
      }

   }

   @Override
   @Nullable
   public Parcelable saveState() {
      // Returning null saves no pager or fragment state.
      return null;
   }
}
