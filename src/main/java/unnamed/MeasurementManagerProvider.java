/*
 * Obtains the ad-services MeasurementManager for the given context through its static get factory.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;

public abstract class MeasurementManagerProvider {

	public static MeasurementManager provideMeasurementManager(
			Context context) {
		return MeasurementManager.get(context);
	}
}
