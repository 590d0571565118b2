/*
 * Fetches the advertising ID info through Google Play services and caches the latest result in a
 * shared static field, which getAdvertisingInfo returns without fetching again.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public abstract class AdvertisingIdHelper {
    public static AdvertisingIdClient.Info advertisingInfo;

    public static AdvertisingIdClient.Info fetchAdvertisingInfo(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo;
        // Each of the three caught failures yields null, so callers must handle a null result; any
        // other exception propagates and leaves the cache unchanged.
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            advertisingIdInfo = null;
        } catch (GooglePlayServicesNotAvailableException e) {
            advertisingIdInfo = null;
        } catch (GooglePlayServicesRepairableException e) {
            advertisingIdInfo = null;
        }
        // The cache is overwritten even with null, so a failed fetch clears an earlier good
        // result.
        advertisingInfo = advertisingIdInfo;
        return advertisingIdInfo;
    }

    public static AdvertisingIdClient.Info getAdvertisingInfo() {
        return advertisingInfo;
    }
}
