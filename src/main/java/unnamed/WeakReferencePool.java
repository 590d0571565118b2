/*
 * Pool of reusable objects held only through weak references, so the garbage collector may reclaim
 * pooled objects. release adds a reference registered with referenceQueue, and acquire pops the
 * most recently released object that is still alive, or returns null. Both first drop the
 * references the queue reports as cleared.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakReferencePool {

    public final RefList references = new RefList(new Reference[16], 0);
    public final ReferenceQueue referenceQueue = new ReferenceQueue();

    public final void cleanUpQueue() {
        Reference reference;

        do {
            reference = this.referenceQueue.poll();
            if (reference != null) {
                this.references.remove(reference);
            }
        } while (reference != null);
    }

    public final Object acquire() {
        this.cleanUpQueue();

        while (this.references.size() != 0) {
            RefList refs = this.references;
            // The reference is removed whatever it holds, so cleared entries are discarded here
            // too; an acquired object leaves the pool until it is released again.
            Object value = ((Reference) refs.removeAt(refs.size() - 1)).get();
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    public final void release(Object obj) {
        this.cleanUpQueue();
        this.references.add(new WeakReference(obj, this.referenceQueue));
    }
}
