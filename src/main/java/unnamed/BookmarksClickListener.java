/*
 * Click listener holding a bookmarks fragment; each click passes that fragment and the clicked
 * view to the fragment class's static s2 method.
 */
package unnamed;

import android.view.View;

import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioBookmarksFragment;

public final class BookmarksClickListener implements View.OnClickListener {
   public final SollaRioBookmarksFragment fragment;

   public BookmarksClickListener(SollaRioBookmarksFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      SollaRioBookmarksFragment.s2(this.fragment, view);
   }
}
