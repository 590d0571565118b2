/*
 * Creates a Compose MutableIntState holding the given initial value through IntStateFactory.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

public abstract class MutableIntStates {
    public static final MutableIntState mutableIntStateOf(int initialValue) {
        return IntStateFactory.create(initialValue);
    }
}
