/*
 * Relays two callbacks to a target object: b skips the call when a() yields null, while e calls
 * c() with no such guard.
 */
package unnamed;

public final class LifecycleCallbacks extends z8h {
    @Override
    public void b() {
        rtg target = a();
        if (target != null) {
            target.f3();
        }
    }

    @Override
    public void e() {
        c().g3();
    }
}
