/*
 * Consumer that applies one fixed boolean to every accepted object by casting it to ie and calling
 * MediaSessionStub.Z1; an argument of another type fails the cast.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class tb implements Consumer {
    public final boolean a;

    public tb(boolean flag) {
        this.a = flag;
    }

    @Override
    public final void accept(Object obj) {
        MediaSessionStub.Z1(this.a, (ie) obj);
    }
}
