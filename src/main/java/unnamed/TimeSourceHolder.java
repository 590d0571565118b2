/*
 * Holds one shared CompositionLocalKey created by ComposeUtilsKt.localOf with
 * TimeSourceFactory.INSTANCE as its factory argument.
 */
package unnamed;

public abstract class TimeSourceHolder {
    public static final CompositionLocalKey timeSource =
            ComposeUtilsKt.localOf(null, TimeSourceFactory.INSTANCE, 1, null);

    public static final CompositionLocalKey getTimeSource() {
        return timeSource;
    }
}
