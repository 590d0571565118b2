/*
 * Builds dynamic proxies for an interface whose calls are forwarded by reflection to a delegate
 * object. forwardingHandler wraps a delegate and newProxy wraps a handler in a proxy; both pass
 * null through, so a null delegate ends as a null proxy. On each call the handler looks up the
 * called method again by class name in the delegate's own class loader and invokes it there.
 * containsFeature separately checks a feature name and also accepts a ":dev" variant on debug-type
 * builds.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ProxyHelper {
    // Forwards every call to the same-named method on the delegate, resolved in the delegate's class loader.
    public static class ForwardingInvocationHandler implements InvocationHandler {

        public final Object delegate;

        public ForwardingInvocationHandler(Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean equals(Object obj) {
            // A handler equals another handler whose delegate is equal, or any object that the
            // delegate itself equals.
            if (obj == null) {
                return false;
            }
            if (obj instanceof ForwardingInvocationHandler) {
                return this.delegate.equals(((ForwardingInvocationHandler) obj).delegate);
            }
            return this.delegate.equals(obj);
        }

        @Override
        public int hashCode() {
            return this.delegate.hashCode();
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Method target;
            // The proxy's interface may be a different Class object from the one the delegate
            // sees, so the method is looked up again through the delegate's loader.
            ClassLoader classLoader = this.delegate.getClass().getClassLoader();

            try {
                target = ProxyHelper.resolveMethod(method, classLoader);
                return target.invoke(this.delegate, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the exception the delegate
                // threw.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                // Lookup failures, such as a missing class or method, and access errors surface as
                // an unchecked exception that names the method.
                StringBuilder message = new StringBuilder();
                message.append("Reflection failed for method ");
                message.append(method);
                throw new RuntimeException(message.toString(), e);
            }
        }
    }

    public static Object newProxy(Class type, InvocationHandler invocationHandler) {
        return invocationHandler == null ? null : type.cast(Proxy.newProxyInstance(ProxyHelper.class.getClassLoader(), new Class[]{type}, invocationHandler));
    }

    public static boolean containsFeature(Collection features, String feature) {
        // Example: for "x", this is true if features holds "x", or, on an eng or userdebug build,
        // if it holds "x:dev".
        return features.contains(feature) || isDebugBuild() && features.contains(feature + ":dev");
    }

    public static InvocationHandler forwardingHandler(Object delegate) {
        return delegate == null ? null : new ProxyHelper.ForwardingInvocationHandler(delegate);
    }

    // Looks up the same method on the class of that name as loaded by the given loader.
    public static Method resolveMethod(Method method, ClassLoader loader) throws ClassNotFoundException, NoSuchMethodException {
        String className = method.getDeclaringClass().getName();
        // Passing true runs the class's static initializers if they have not run yet.
        Class declaringClass = Class.forName(className, true, loader);
        Class[] parameterTypes = method.getParameterTypes();
        // getDeclaredMethod finds only methods declared on that class itself, matched by name and
        // the original parameter types.
        return declaringClass.getDeclaredMethod(method.getName(), parameterTypes);
    }

    public static boolean isDebugBuild() {
        String buildType = Build.TYPE;
        boolean debug;
        // Only "eng" and "userdebug" count as debug; "user" or any other value gives false.
        if (!"eng".equals(buildType) && !"userdebug".equals(buildType)) {
            debug = false;
        } else {
            debug = true;
        }

        return debug;
    }
}
