package unnamed;

public abstract class DebugFlags {
	/**
	 * The body is empty, so the flag passed in changes no state.
	 */
	public static final void setEnabled(boolean enabled) {
	}
}
