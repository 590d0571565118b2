/*
 * Coroutine body that, given a CoroutineScope receiver and a completion continuation, calls the
 * stored one-argument action once with a boxed false. invoke builds a fresh instance carrying the
 * same action and runs invokeSuspend on it with Unit as the starting result, so each call works on
 * its own instance. When the action is null, invokeSuspend returns null instead of Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ActionContinuation extends SuspendingLambda implements Function2 {
    public final Function1 action;

    public ActionContinuation(kotlin.jvm.functions.Function1 action, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the receiver and completion that invoke takes.
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object receiver, kotlin.coroutines.Continuation continuation) {
        return new ActionContinuation(this.action, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object receiver, Object completion) {
        final kotlinx.coroutines.CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((ActionContinuation) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultChecks.throwOnFailure(result);
        if (this.action != null) {
            Object argument = BooleanBoxes.box(false);
            this.action.invoke(argument);
            return Unit.INSTANCE;
        }
        return null;
    }
}
