/*
 * A singleton lifecycle whose b() always reports RESUMED and that never stores observers. The
 * method a accepts only a DefaultLifecycleObserver and immediately calls X0, onStart and k0 on it
 * with lifecycleOwner, while d ignores removal.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycle extends androidx.lifecycle.f {
   public static final GlobalLifecycle instance = new GlobalLifecycle();
   /**
    * An owner whose lifecycle is the singleton; it is passed to each observer callback.
    */
   public static final LifecycleOwner lifecycleOwner = new LifecycleOwner() {
      @Override
      public GlobalLifecycle getLifecycle() {
         return GlobalLifecycle.instance;
      }
   };

   @Override
   public androidx.lifecycle.f.b b() {
      return androidx.lifecycle.f.b.RESUMED;
   }

   @Override
   public void a(LifecycleObserver observer) {
      if (observer instanceof DefaultLifecycleObserver) {
         DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) observer;
         defaultObserver.X0(lifecycleOwner);
         defaultObserver.onStart(lifecycleOwner);
         defaultObserver.k0(lifecycleOwner);
      } else {
         // Any other observer type is rejected with IllegalArgumentException.
         throw new IllegalArgumentException((observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.").toString());
      }
   }

   @Override
   public String toString() {
      return "coil.request.GlobalLifecycle";
   }

   @Override
   public void d(LifecycleObserver observer) {
   }
}
