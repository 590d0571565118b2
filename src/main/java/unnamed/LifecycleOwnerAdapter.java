/*
 * Exposes a given lifecycle object as a LifecycleOwner, returning that same instance from every
 * getLifecycle call.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleOwnerAdapter implements LifecycleOwner {
   public final androidx.lifecycle.f lifecycle;

   public LifecycleOwnerAdapter(androidx.lifecycle.f lifecycle) {
      this.lifecycle = lifecycle;
   }

   @Override
   public androidx.lifecycle.f getLifecycle() {
      return this.lifecycle;
   }
}
