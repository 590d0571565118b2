/*
 * Click listener that forwards each click, with the clicked view, to
 * LoginActivity.onCloseButtonClicked for the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.login.ui.LoginActivity;

public final class LoginActivityClickListener implements View.OnClickListener {
   public final LoginActivity activity;

   public LoginActivityClickListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      LoginActivity.onCloseButtonClicked(this.activity, view);
   }
}
