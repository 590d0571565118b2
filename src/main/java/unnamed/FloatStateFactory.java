/*
 * Each call wraps the initial float in a new FloatStateHolder, returned as a MutableFloatState.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

public abstract class FloatStateFactory {
    public static final MutableFloatState createFloatState(float initialValue) {
        return new FloatStateHolder(initialValue);
    }
}
