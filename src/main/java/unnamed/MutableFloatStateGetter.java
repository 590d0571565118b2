/*
 * A Function0 that reads the captured MutableFloatState through FloatStateReader.read. It reads
 * again on every invoke instead of caching a value.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

import kotlin.jvm.functions.Function0;

public final class MutableFloatStateGetter implements Function0 {
    public final MutableFloatState state;

    public MutableFloatStateGetter(MutableFloatState mutableFloatState) {
        this.state = mutableFloatState;
    }

    @Override
    public final Object invoke() {
        return FloatStateReader.read(this.state);
    }
}
