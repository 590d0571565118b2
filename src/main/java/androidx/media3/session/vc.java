/*
 * Consumer holding a float volume; every accepted object is cast to ie and passed with that volume
 * to MediaSessionStub.I2.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class vc implements Consumer {
    public final float a;

    public vc(float volume) {
        this.a = volume;
    }

    @Override
    public final void accept(Object obj) {
        MediaSessionStub.I2(this.a, (ie) obj);
    }
}
