/*
 * Callable that runs the static method a of h on the held instance and returns null, so only the
 * call's side effects matter.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {

    public final com.android.billingclient.api.h source;

    public BillingCallable(com.android.billingclient.api.h source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        com.android.billingclient.api.h.a(this.source);
        return null;
    }
}
