/*
 * Validates credential form input and returns an error message, or an empty string when the value
 * passes. validateEmail builds an email format check and routes it through validate$default, which
 * fills in any defaulted arguments and then calls validateField. validateField first rejects null
 * or blank values with the required-field error. It then applies the check and, on failure,
 * prefers a non-empty custom message over the generic invalid-field error. Subclasses supply the
 * rest of the credentials interface and share the error helper.
 */
package unnamed;

import com.calbevel.ink.metro.CredentialsValidator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import uicomponents.common.dependencies.MetroErrorUtil;
import uicomponents.model.FormField;

public abstract class BaseCredentialsValidator implements CredentialsValidator {
    /**
     * Source of the required-field and invalid-field error strings for each form field.
     */
    public final MetroErrorUtil errorUtil;


    public BaseCredentialsValidator(MetroErrorUtil metroErrorUtil) {
        Intrinsics.checkNotNullParameter(metroErrorUtil, "metroErrorUtil");
        this.errorUtil = metroErrorUtil;
    }

    public static boolean acceptAnyLambda(String s) {
        return acceptAny(s);
    }

    public static boolean isEmailFormatLambda(String s) {
        return isEmailFormat(s);
    }

    public static final boolean acceptAny(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return true;
    }

    public static final boolean isEmailFormat(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}").matches(it);
    }

    @Override
    public String validateEmail(String email) {
        EmailFormatValidator emailValidator = new EmailFormatValidator();
        // Mask 8 marks the custom message as defaulted, so it becomes null. Bit 4 is clear, so the
        // email check passed here is kept.
        return validate$default(this, FormField.FIELD_EMAIL, email, emailValidator, null, 8, null);
    }

    public final String validateField(FormField fieldName, String value, Function1 validator, String customErrorMessage) {
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        Intrinsics.checkNotNullParameter(validator, "validator");
        if (value == null || StringsKt.isBlank(value)) {
            return this.errorUtil.getRequiredFieldError(fieldName);
        }
        if (!((Boolean) validator.invoke(value)).booleanValue()) {

            if (customErrorMessage != null) {
                // An empty custom message counts as absent, so the generic invalid-field error is
                // returned instead.
                if (!(customErrorMessage.length() > 0)) {
                    customErrorMessage = null;
                }
                if (customErrorMessage != null) {
                    return customErrorMessage;
                }
            }

            return this.errorUtil.getInvalidFieldError(fieldName);
        }
        return "";
    }

    /**
     * Bit 4 of mask swaps the check for one that accepts anything, and bit 8 clears the custom
     * message; a non-null superMarker throws. For example, mask 12 makes the call fail only on a
     * null or blank value.
     */
    public static String validate$default(BaseCredentialsValidator validator, FormField formField, String value, Function1 check, String customErrorMessage, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: validate");
        } else {
            if ((mask & 4) != 0) {
                check = new AcceptAnyValidator();
            }
            if ((mask & 8) != 0) {
                customErrorMessage = null;
            }
            return validator.validateField(formField, value, check, customErrorMessage);
        }
    }

}
