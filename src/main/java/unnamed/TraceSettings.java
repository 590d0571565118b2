package unnamed;

import com.google.firebase.perf.FirebasePerformance;

import javax.inject.Inject;

import kotlin.jvm.functions.Function0;

/**
 * Where the traces are recorded: the app's Firebase Performance instance, looked up when a trace
 * starts.
 */
public final class TraceSettings implements Function0<FirebasePerformance> {
    @Inject
    public TraceSettings() {
    }

    @Override
    public FirebasePerformance invoke() {
        return FirebasePerformance.getInstance();
    }
}
