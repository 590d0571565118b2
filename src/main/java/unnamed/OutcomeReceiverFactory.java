/*
 * Wraps a coroutine Continuation in a ContinuationOutcomeReceiver, so it can be passed where an
 * OutcomeReceiver is expected.
 */
package unnamed;

import android.os.OutcomeReceiver;

import kotlin.coroutines.Continuation;

public abstract class OutcomeReceiverFactory {
    public static final OutcomeReceiver toOutcomeReceiver(Continuation continuation) {
        return new ContinuationOutcomeReceiver(continuation);
    }
}
