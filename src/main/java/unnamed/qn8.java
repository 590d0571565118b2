/*
 * Wraps the owner's Lifecycle in a LifecycleStateFlow through androidx.lifecycle.i.a.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public abstract class qn8 {
   public static final LifecycleStateFlow lifecycleStateFlow(LifecycleOwner owner) {
      return androidx.lifecycle.i.a(owner.getLifecycle());
   }
}
