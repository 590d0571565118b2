/*
 * Click listener bound to one UserAccessViewModel. Every click passes that model and the clicked
 * view to ViewClickUtil.handleClick.
 */
package unnamed;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
   public final UserAccessViewModel target;
   public ViewClickListener(UserAccessViewModel target) {
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      ViewClickUtil.handleClick(this.target, view);
   }
}
