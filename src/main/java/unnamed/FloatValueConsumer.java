/*
 * Keeps a float fixed at construction and, on each accept, hands it with the received object, cast
 * to vhc, to MediaSessionStub.R1.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.session.MediaSessionStub;

public final class FloatValueConsumer implements Consumer {
    public final float floatValue;

    public FloatValueConsumer(float floatValue) {
        this.floatValue = floatValue;
    }

    @Override
    public final void accept(Object obj) {
        MediaSessionStub.R1(this.floatValue, (vhc) obj);
    }
}
