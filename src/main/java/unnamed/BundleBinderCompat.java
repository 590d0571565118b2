/*
 * Reads an IBinder from a Bundle by key. When o2i.a is at least 18 it uses Bundle.getBinder;
 * otherwise it calls getIBinder by reflection and caches the looked-up Method.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BundleBinderCompat {
    /**
     * Starts null and is filled on the first successful reflective lookup; later calls reuse it.
     */
    public static Method getIBinderMethod;

    public static IBinder getBinder(Bundle bundle, String str) {
        if (o2i.a >= 18) {
            return bundle.getBinder(str);
        }
        return getBinderByReflection(bundle, str);
    }

    // Older platforms only expose the hidden getIBinder method.
    public static IBinder getBinderByReflection(Bundle bundle, String str) {
        Method method = getIBinderMethod;
        if (method == null) {
            try {
                Method method2 = Bundle.class.getMethod("getIBinder", String.class);
                getIBinderMethod = method2;
                method2.setAccessible(true);
                method = getIBinderMethod;
            } catch (NoSuchMethodException e) {
                uy8.g("BundleUtil", "Failed to retrieve getIBinder method", e);
                return null;
            }
        }
        try {
            return (IBinder) method.invoke(bundle, str);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e2) {
            uy8.g("BundleUtil", "Failed to invoke getIBinder via reflection", e2);
            return null;
        }
    }
}
