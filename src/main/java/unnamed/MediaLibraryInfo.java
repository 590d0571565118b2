package unnamed;

import java.util.HashSet;

/** Information about the media libraries. */
public abstract class MediaLibraryInfo {

  public static final HashSet<String> registeredModules = new HashSet<>();
  public static String registeredModulesString = "media3.common";

  /** Registers a module name. */
  public static synchronized void registerModule(String tag) {
    // add returns false for a name that is already registered, so each name is appended only once.
    // Example: registering "media3.ui" gives "media3.common, media3.ui". Synchronisation keeps the
    // set and the string in step.
    if (registeredModules.add(tag)) {
      registeredModulesString = registeredModulesString + ", " + tag;
    }
  }

  /** Returns the registered module names as a comma-separated list. */
  public static synchronized String registeredModules() {
    return registeredModulesString;
  }
}
