package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class FloatCallbacks {
    /**
     * Ignores its argument and returns Unit.INSTANCE; non-Float input throws
     * ClassCastException.
     */
    public static final Function1 noOpFloatHandler = f -> consumeFloat((float) f);

    public static final Unit consumeFloat(float f) {
        return Unit.INSTANCE;
    }

    public static final Function1 getNoOpFloatHandler() {
        return noOpFloatHandler;
    }
}
