/*
 * Chooses platform time implementations from the SDK level, which is read once into
 * SdkVersion.sdkInt. Level 34 or higher gets Api34TimeSource as the system clock; below that, the
 * base class chooses. Level 26 or higher gets Api26Clock; below that, LegacyClock. When the level
 * cannot be read, both choices take the newer option.
 */
package unnamed;

import kotlin.time.Clock;

public class ClockProvider extends BaseClockProvider {
    // An unknown SDK level counts as new enough
    private final boolean isSdkAtLeast(int i) {
        Integer num = SdkVersion.sdkInt;
        return num == null || num.intValue() >= i;
    }

    @Override
    public PlatformTimeSource createSystemClock() {
        return isSdkAtLeast(34) ? new Api34TimeSource() : super.createSystemClock();
    }

    @Override
    public Clock createClock() {
        return isSdkAtLeast(26) ? new Api26Clock() : new LegacyClock();
    }

    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();

        public static final Integer sdkInt;

        static {
            Integer numValueOf = null;
            Integer sdkValue;
            try {
                // Read reflectively so this also runs off Android
                Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (field instanceof Integer) {
                    sdkValue = (Integer) field;
                } else {
                    sdkValue = null;
                }
            } catch (Throwable th) {
                sdkValue = null;
            }
            // Non-positive values and non-Integer fields are also stored as null, meaning unknown.
            sdkInt = sdkValue != null && sdkValue.intValue() > 0 ? sdkValue : numValueOf;
        }
    }
}
