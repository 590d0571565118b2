package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class FloatCallbacks {
    /**
     * Ignores its argument and returns UnitMarker.INSTANCE; non-Float input throws
     * ClassCastException.
     */
    public static final Function1 noOpFloatHandler = f -> consumeFloat((float) f);

    public static final UnitMarker consumeFloat(float f) {
        return UnitMarker.INSTANCE;
    }

    public static final Function1 getNoOpFloatHandler() {
        return noOpFloatHandler;
    }
}
