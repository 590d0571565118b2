/*
 * A click listener that captures a callback and a SocialSignInActivity when created. On each click
 * it passes both, with the clicked view, to the activity's static onGoogleClick.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.login.ui.SocialSignInActivity;

import kotlin.jvm.functions.Function0;

public final class SocialSignInClickListener implements View.OnClickListener {
    public final Function0 callback;

    public final SocialSignInActivity activity;

    public SocialSignInClickListener(Function0 function0, SocialSignInActivity socialSignInActivity) {
        this.callback = function0;
        this.activity = socialSignInActivity;
    }

    @Override
    public final void onClick(View view) {
        SocialSignInActivity.onGoogleClick(this.callback, this.activity, view);
    }
}
