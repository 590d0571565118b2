/*
 * Labels navigation by path: a path equal, by Checks.areEqual, to
 * "/sport/paris-olympics/medal-table" yields "widget navigation", and any other path yields "quick
 * navigation".
 */
package unnamed;

import uicomponents.common.base.Analytics;

public abstract class NavigationSourceKt {
    public static final String navigationSource(Analytics.Companion analytics, String path) {
        // analytics is only null-checked and does not affect the result.
        Checks.checkNotNullParameter(analytics, "<this>");
        Checks.checkNotNullParameter(path, "path");
        if (Checks.areEqual(path, "/sport/paris-olympics/medal-table")) {
            return "widget navigation";
        }
        return "quick navigation";
    }
}
