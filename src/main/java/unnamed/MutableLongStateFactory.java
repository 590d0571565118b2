/*
 * Creates a Compose MutableLongState holding the given initial value, via mutableLongStateOf.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;

public abstract class MutableLongStateFactory {
    public static final MutableLongState createMutableLongState(long value) {
        return androidx.compose.runtime.SnapshotLongStateKt.mutableLongStateOf(value);
    }

}
