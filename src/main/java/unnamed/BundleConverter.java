/*
 * Guava Function that casts each input to Bundle, passes it to e.b and returns that result.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.base.Function;

public final class BundleConverter implements Function {
    @Override
    public final Object apply(Object o) {
        // A non-Bundle input throws ClassCastException before e.b runs.
        return androidx.media3.common.e.b((Bundle) o);
    }
}
