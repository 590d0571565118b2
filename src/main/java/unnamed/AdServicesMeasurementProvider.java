/*
 * Wraps the platform's AdServices MeasurementManager in a BaseMeasurementProvider. The constructor
 * fetches the system service from the given context, casts it through MeasurementManagerCasts and
 * passes it to the superclass.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

/**
 * Measurement provider backed by the AdServices {@link MeasurementManager}.
 */
public final class AdServicesMeasurementProvider extends BaseMeasurementProvider {

    public AdServicesMeasurementProvider(Context context) {
        super(MeasurementManagerCasts.asMeasurementManager(checkedService(context)));
    }

    /**
     * This runs inside the super(...) argument, so it runs before the superclass constructor. A
     * null context or a null service throws a NullPointerException at once.
     */
    private static Object checkedService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService(MeasurementManager.class);
        Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService\u2026ementManager::class.java)");
        return systemService;
    }
}
