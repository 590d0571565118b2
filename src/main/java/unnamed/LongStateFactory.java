/*
 * Creates a MutableLongState starting at the given value through the runtime factory.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;

public abstract class LongStateFactory {
    public static final MutableLongState mutableLongStateOf(long value) {
        return MutableLongStateFactory.createMutableLongState(value);
    }
}
