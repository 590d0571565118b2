/*
 * Reflection helpers. a builds an AndroidComponentsImpl through its public no-arg constructor and
 * returns null if that fails for any reason. b reports whether android.os.Looper can be loaded and
 * returns a non-null main looper, so it gives false where that class or method is missing.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class ks {
   public static wq a() {
      try {
         // touches the implementation class before creating it
         int implField = AndroidComponentsImpl.d;
         Constructor constructor = AndroidComponentsImpl.class.getConstructor();
         return (wq)constructor.newInstance();
      } catch (Throwable e) {
         return null;
      }
   }

   public static boolean b() {
      try {
         Class looperClass = Class.forName("android.os.Looper");
         Method getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper");
         // The null target works because getMainLooper is static.
         return getMainLooperMethod.invoke(null) != null;
      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
         return false;
      }
   }
}
