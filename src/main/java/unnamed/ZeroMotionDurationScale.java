/*
 * A MotionDurationScale whose g always returns 0, shared as one INSTANCE. The coroutine-context
 * operations fold, get, minusKey and plus are passed unchanged, with this instance, to the helper
 * MotionDurationScale.a_2.
 */
package unnamed;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ZeroMotionDurationScale implements MotionDurationScale {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final ZeroMotionDurationScale INSTANCE = new ZeroMotionDurationScale();

    @Override
    public Object fold(Object obj, Function2 function2) {
        return MotionDurationScale.a_2.a(this, obj, function2);
    }

    @Override
    public float g() {
        return 0.0f;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return MotionDurationScale.a_2.b(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return MotionDurationScale.a_2.c(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return MotionDurationScale.a_2.d(this, coroutineContext);
    }
}
