/*
 * Resolves the full extension-registry class by name once, when the class is initialised.
 * getEmptyRegistry calls that class's static getEmptyRegistry by reflection and falls back to
 * ExtensionRegistryLite.EMPTY_REGISTRY_LITE when the class is absent or the call fails.
 */
package unnamed;

import androidx.glance.appwidget.protobuf.ExtensionRegistryLite;

public abstract class ExtensionRegistryLoader {
    public static final Class<?> extensionRegistryClass = loadExtensionRegistryClass();

    public static Class<?> loadExtensionRegistryClass() {
        try {
            return Class.forName("androidx.glance.appwidget.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    public static ExtensionRegistryLite getEmptyRegistry() {
        ExtensionRegistryLite registryByMethod = getRegistryByMethod("getEmptyRegistry");
        return registryByMethod != null ? registryByMethod : ExtensionRegistryLite.EMPTY_REGISTRY_LITE;
    }

    /**
     * Returns null when the class was not found, and also for any exception from lookup,
     * invocation or the cast.
     */
    public static final ExtensionRegistryLite getRegistryByMethod(String str) {
        Class<?> cls = extensionRegistryClass;
        if (cls == null) {
            return null;
        }
        try {
            return (ExtensionRegistryLite) cls.getDeclaredMethod(str, new Class[0]).invoke(null, new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }
}
