package unnamed;

/*
 * The Android runtime is assumed when libcore's Memory class is present and Robolectric is not,
 * unless androidMode forces it.
 */
public abstract class PlatformDetector {

  public static boolean androidMode;
  public static final Class memoryClass = loadClass("libcore.io.Memory");

  /**
   * Computed once at class initialization, so setting androidMode later does not change this
   * field.
   */
  public static final boolean robolectricPresent = !PlatformDetector.androidMode && loadClass("org.robolectric.Robolectric") != null;

  public static Class loadClass(String name) {
    try {
      // Catching Throwable turns a missing class or a linkage error into null instead of a failed
      // initialization.
      return Class.forName(name);
    } catch (Throwable e) {
      return null;
    }
  }

  public static Class getMemoryClass() {
    return memoryClass;
  }

  public static boolean isAndroidRuntime() {
    return androidMode || (memoryClass != null && !robolectricPresent);
  }
}
