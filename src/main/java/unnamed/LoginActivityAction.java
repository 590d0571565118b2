/*
 * Wraps a LoginActivity as a no-argument function that returns the value of the activity's
 * shouldFadeIn accessor each time it is invoked.
 */
package unnamed;

import com.calbevel.ink.metro.module.login.ui.LoginActivity;

import kotlin.jvm.functions.Function0;

public final class LoginActivityAction implements Function0 {
    public final LoginActivity activity;

    public LoginActivityAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return LoginActivity.access$shouldFadeIn(this.activity);
    }
}
