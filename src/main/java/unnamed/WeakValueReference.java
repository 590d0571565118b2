/*
 * Plain weak reference: get() returns null once the garbage collector clears the referent.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakValueReference extends WeakReference {
	public WeakValueReference(Object referent) {
		super(referent);
	}
}
