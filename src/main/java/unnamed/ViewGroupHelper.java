/*
 * Gives version-independent access to two ViewGroup operations. On API 29 and above, both call the
 * public methods through Api29. Below that, the drawing order comes from a reflective lookup done
 * once, and layout suppression tries the same call, then stops trying after the first
 * NoSuchMethodError. When either path is unavailable, the index comes back unchanged or nothing is
 * done.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.DoNotInline;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewGroupHelper {
   /**
    * Turns false for good the first time the call is missing, so later calls skip the attempt.
    */
   public static boolean suppressLayoutSupported = true;
   public static Method getChildDrawingOrderMethod;
   /**
    * Set after the first lookup whether or not it succeeded. A null method then makes every later
    * call return oldIndex unchanged.
    */
   public static boolean reflectionChecked;

   public static int getChildDrawingOrder(ViewGroup viewGroup, int oldIndex) {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         return ViewGroupHelper.Api29.getChildDrawingOrder(viewGroup, oldIndex);
      }

      // Below API 29 the method is looked up once by reflection.
      if(!reflectionChecked) {
         try {
            Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE};
            getChildDrawingOrderMethod = ViewGroup.class.getDeclaredMethod("getChildDrawingOrder", parameterTypes);
            getChildDrawingOrderMethod.setAccessible(true);
         } catch (NoSuchMethodException ignored) {
         }

         reflectionChecked = true;
      }

      Method method = getChildDrawingOrderMethod;
      if(method != null) {
         try {
            // The reflective method takes the child count and the index, and its Integer result is
            // unboxed.
            return ((Integer)method.invoke(viewGroup, viewGroup.getChildCount(), oldIndex)).intValue();
         } catch (IllegalAccessException | InvocationTargetException e) {
            // A reflective failure keeps the default order, which is the index itself.
            return oldIndex;
         }
      }

      return oldIndex;
   }

   public static void hiddenSuppressLayout(ViewGroup viewGroup, boolean suppress) {
      if(suppressLayoutSupported) {
         try {
            // Tried on every version; a NoSuchMethodError is how the method's absence shows at
            // runtime.
            ViewGroupHelper.Api29.suppressLayout(viewGroup, suppress);
         } catch (NoSuchMethodError e) {
            suppressLayoutSupported = false;
         }
      }
   }

   public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         ViewGroupHelper.Api29.suppressLayout(viewGroup, suppress);
         return;
      }

      hiddenSuppressLayout(viewGroup, suppress);
   }

   public abstract static class Api29 {
      /**
       * Each call is kept in its own class and not inlined, so references to the API 29 methods
       * stay apart from the version checks in the outer class.
       */
      @DoNotInline
      public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
         return viewGroup.getChildDrawingOrder(i);
      }

      @DoNotInline
      public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
         viewGroup.suppressLayout(suppress);
      }
   }
}
