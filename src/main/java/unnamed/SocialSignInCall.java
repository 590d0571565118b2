/*
 * A Function0 that returns SocialSignInActivity.clientOf for the activity captured at
 * construction. It calls this again on every invoke instead of caching the result.
 */
package unnamed;

import com.calbevel.ink.metro.common.ui.SocialSignInActivity;

import kotlin.jvm.functions.Function0;

public final class SocialSignInCall implements Function0 {
    public final SocialSignInActivity activity;

    public SocialSignInCall(SocialSignInActivity socialSignInActivity) {
        this.activity = socialSignInActivity;
    }

    @Override
    public final Object invoke() {
        return SocialSignInActivity.clientOf(this.activity);
    }
}
