/*
 * Returns the signingInfo field of a PackageInfo directly, with no checks.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;

public final class PackageSigningInfos {
    public static SigningInfo getSigningInfo(PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }
}
