/*
 * Casts any object to AutofillManager$AutofillCallback. An object of another type throws
 * ClassCastException, and null is returned as null.
 */
package unnamed;

import android.view.autofill.AutofillManager$AutofillCallback;

public abstract class AutofillCallbacks {
    public static AutofillManager$AutofillCallback asAutofillCallback(Object obj) {
        return (AutofillManager$AutofillCallback) obj;
    }
}
