/*
 * Static pass-through to PackageManager.requestChecksums, available from API 31. Results arrive
 * later at the listener, while NameNotFoundException and CertificateEncodingException propagate to
 * the caller.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.security.cert.CertificateEncodingException;
import java.util.List;

public abstract class PackageChecksums {
    public static void requestChecksums(PackageManager packageManager, String packageName, boolean includeSplits, int required, List trustedInstallers, PackageManager.OnChecksumsReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, includeSplits, required, trustedInstallers, listener);
    }
}
