/*
 * Forwards each click to LoginActivity.handleViewClick with the captured activity and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.login.ui.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
   public final LoginActivity activity;

   public LoginClickListener(LoginActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      LoginActivity.handleViewClick(this.activity, view);
   }
}
