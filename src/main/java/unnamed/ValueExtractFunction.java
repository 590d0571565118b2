/*
 * Guava Function that casts its argument to androidx.media3.common.f and returns e().
 */
package unnamed;

import com.google.common.base.Function;

public final class ValueExtractFunction implements Function {
    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        return ((androidx.media3.common.f) obj).e();
    }
}
