/*
 * Wraps BaseCredentialsValidator.isEmailFormatLambda as a Kotlin Function1 and casts its argument
 * to String, so a non-String argument throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The e-mail check handed to BaseCredentialsValidator.validateField.
 */
public final class EmailFormatValidator implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BaseCredentialsValidator.isEmailFormatLambda((String) obj);
    }
}
