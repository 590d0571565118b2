/*
 * Function0 that returns RegisterActivity.hasFadeInExtra for the held activity each time it is
 * invoked.
 */
package unnamed;

import com.calbevel.ink.metro.module.login.ui.RegisterActivity;

import kotlin.jvm.functions.Function0;

public final class RegisterActivityCallback implements Function0 {
    public final RegisterActivity activity;

    public RegisterActivityCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return RegisterActivity.hasFadeInExtra(activity);
    }
}
