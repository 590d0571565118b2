/*
 * Probes once, at class load, for the libcore.io.Memory and Robolectric classes; native memory
 * counts as available when Memory loaded outside Robolectric, or under testMode.
 */
package unnamed;

public abstract class PlatformDetector2 {
    public static boolean testMode;
    public static final Class memoryClass = loadClassOrNull("libcore.io.Memory");
    /**
     * testMode still reads false while statics initialize.
     */
    public static final boolean isRobolectric = !testMode && loadClassOrNull("org.robolectric.Robolectric") != null;

    public static Class loadClassOrNull(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static Class getMemoryClass() {
        return memoryClass;
    }

    public static boolean isNativeMemoryAvailable() {
        return testMode || (memoryClass != null && !isRobolectric);
    }
}
