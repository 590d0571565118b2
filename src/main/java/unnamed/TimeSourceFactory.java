/*
 * Singleton Function0 whose invoke boxes, through ColorValues.box, the long that currentMillis
 * reads from ColorValues.DEFAULTS.defaultValue().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class TimeSourceFactory implements Function0 {
    public static final TimeSourceFactory INSTANCE = new TimeSourceFactory();

    public final long currentMillis() {
        return ColorValues.DEFAULTS.defaultValue();
    }

    @Override
    public Object invoke() {
        return ColorValues.box(currentMillis());
    }
}
