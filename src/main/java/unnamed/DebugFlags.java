package unnamed;

public abstract class DebugFlags {
	/**
	 * The reader SDK's debug switches: isDebug comes from the psutils_isdebug resource, enabled
	 * turns on the SDK's debug logging and debugEnabled carries the config's "debug" flag.
	 */
	public static boolean isDebug;
	public static Boolean enabled = false;
	public static boolean debugEnabled;
	// How long taps stay blocked after an intercepted reader action.
	public static long handlerDelayMs = 500L;

	public static final void setEnabled(boolean enabled) {
		DebugFlags.enabled = enabled;
	}

	/**
	 * The reader's colour theme: light, dark, or following the system setting.
	 */
	public enum ThemeMode {
		LIGHT,
		DARK,
		SYSTEM
	}
}
