/*
 * Adapts a stored ActionTarget to a Kotlin no-argument function: each invoke hands the target to
 * ActionTarget.invokeAction and returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActionInvokerFunction implements Function0 {
    public final ActionTarget target;

    public ActionInvokerFunction(ActionTarget actionTarget) {
        this.target = actionTarget;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ActionTarget.invokeAction(this.target);
        return null;
    }
}
