/*
 * Immutable pair of a version name and an integer version code; the constructor rejects a null
 * name through Kotlin's parameter check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VersionInfo {
    public final int versionCode;
    public final String versionName;

    public VersionInfo(String versionName, int versionCode) {
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }
}
