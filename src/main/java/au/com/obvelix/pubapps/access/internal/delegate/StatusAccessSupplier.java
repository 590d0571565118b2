/*
 * Deferred check: invoking it passes the stored Receipt.Status to
 * AccessDelegate$StatusCheck$Evaluator.evaluate and returns that result.
 */
package au.com.obvelix.pubapps.access.internal.delegate;

import au.com.obvelix.pubapps.account.validation.model.Receipt;

import kotlin.jvm.functions.Function0;

public final class StatusAccessSupplier implements Function0 {
    public final Receipt.Status status;

    public StatusAccessSupplier(Receipt.Status status) {
        this.status = status;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AccessDelegate$StatusCheck$Evaluator.evaluate(this.status);
    }
}
