/*
 * Guava Function that casts each input to media3's f type and returns the result of its g method;
 * any other input type throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;

public final class MediaItemFunction implements Function {
    @Override
    public final Object apply(Object input) {
        return ((androidx.media3.common.f)input).g();
    }
}
