/*
 * Adapts a RegisterActivity to a one-argument function: each invoke casts its argument to String
 * and returns the result of RegisterActivity$Form$Input.onValueChange for that activity and text.
 */
package unnamed;

import com.calbevel.ink.metro.module.login.ui.RegisterActivity;
import com.calbevel.ink.metro.module.login.ui.RegisterActivity$Form$Input;

import kotlin.jvm.functions.Function1;

public final class RegisterActivityInputHandler implements Function1 {
    public final RegisterActivity activity;

    public RegisterActivityInputHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException at this cast, while null passes through.
        return RegisterActivity$Form$Input.onValueChange(this.activity, (String) obj);
    }
}
