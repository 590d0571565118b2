/*
 * Implements DebugViewProvider with an empty body, adding nothing beyond the interface.
 */
package unnamed;

import androidx.media3.common.DebugViewProvider;

public final class NoOpDebugViewProvider implements DebugViewProvider {
}
