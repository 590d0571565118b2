/*
 * Reports support unconditionally: isSupported returns true on every call.
 */
package unnamed;

public abstract class FeatureFlags {
	static public boolean isSupported() {
		return true;
	}
}
