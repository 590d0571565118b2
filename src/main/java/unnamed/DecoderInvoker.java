/*
 * Wraps a decoder as a no-argument function that calls the static b on that decoder when invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DecoderInvoker implements Function0 {
    public final coil.decode.b decoder;

    public DecoderInvoker(coil.decode.b decoder) {
        this.decoder = decoder;
    }

    @Override
    public final Object invoke() {
        return coil.decode.b.b(this.decoder);
    }
}
