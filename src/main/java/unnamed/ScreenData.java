/*
 * Holds a screen name and an orientation integer as an immutable value with field-based equals,
 * hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenData {
    public final String screenName;
    public final int screenOrientation;

    public ScreenData(String screenName, int screenOrientation) {
        this.screenName = screenName;
        this.screenOrientation = screenOrientation;
    }

    public final String getScreenName() {
        return screenName;
    }

    public final int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenData)) {
            return false;
        }
        ScreenData that = (ScreenData) o;
        // areEqual treats two null names as equal, so null names do not throw.
        if (!Intrinsics.areEqual(this.screenName, that.screenName)) {
            return false;
        }
        return this.screenOrientation == that.screenOrientation;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0; for example a null name with orientation 2 gives 31 × 0 + 2 =
        // 2.
        int result = screenName == null ? 0 : screenName.hashCode();
        // Integer.hashCode returns the int itself, so equal orientations always hash alike, which
        // keeps the hash consistent with equals.
        result = 31 * result + Integer.hashCode(screenOrientation);
        return result;
    }

    @Override
    public String toString() {
        return "ScreenData(screenName=" + screenName + ", screenOrientation=" + screenOrientation + ")";
    }
}
