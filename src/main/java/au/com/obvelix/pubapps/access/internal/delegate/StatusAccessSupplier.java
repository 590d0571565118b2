package au.com.obvelix.pubapps.access.internal.delegate;

import au.com.obvelix.pubapps.account.validation.model.Purchase;

import kotlin.jvm.functions.Function0;

public final class StatusAccessSupplier implements Function0 {
    public final Purchase.Status status;

    public StatusAccessSupplier(Purchase.Status status) {
        this.status = status;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The status check runs on every invoke, not once at construction; only the status is
        // captured.
        return AccessDelegate$StatusCheck$Evaluator.evaluate(this.status);
    }
}
