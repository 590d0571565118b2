/*
 * Click listener that forwards every click, with the clicked view, to
 * PhotoViewActivity.onCloseClicked for the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity;

public final class PhotoViewClickListener implements View.OnClickListener {
   public final PhotoViewActivity activity;

   public PhotoViewClickListener(PhotoViewActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PhotoViewActivity.onCloseClicked(this.activity, view);
   }
}
