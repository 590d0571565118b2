/*
 * Runnable holding a controller-info value and two ints; run() passes all three to
 * MediaSessionLegacyStub$c.e, keeping the first-then-second order of the ints.
 */
package androidx.media3.session;

public final class ua implements Runnable {
    public final ie a;
    public final int b;
    public final int c_3;

    public ua(ie controllerInfo, int first, int second) {
        this.a = controllerInfo;
        this.b = first;
        this.c_3 = second;
    }

    @Override
    public final void run() {
        MediaSessionLegacyStub$c.e(this.a, this.b, this.c_3);
    }
}
