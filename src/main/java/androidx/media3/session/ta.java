/*
 * Runnable holding a controller-info value and two ints; run() passes all three to
 * MediaSessionLegacyStub$c.f, keeping the first-then-second order of the ints.
 */
package androidx.media3.session;

public final class ta implements Runnable {
    public final ie a;
    public final int b;
    public final int c_3;

    public ta(ie controllerInfo, int first, int second) {
        this.a = controllerInfo;
        this.b = first;
        this.c_3 = second;
    }

    @Override
    public final void run() {
        MediaSessionLegacyStub$c.f(this.a, this.b, this.c_3);
    }
}
