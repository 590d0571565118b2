/*
 * Task completion listener that passes the finished task, successful or failed, together with the
 * captured activity to SocialSignInActivity.handleSignInTask.
 */
package unnamed;

import com.calbevel.ink.metro.common.ui.SocialSignInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SocialSignInCompleteListener implements OnCompleteListener {
   public final SocialSignInActivity activity;

   public SocialSignInCompleteListener(SocialSignInActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete(Task task) {
      SocialSignInActivity.handleSignInTask(this.activity, task);
   }
}
