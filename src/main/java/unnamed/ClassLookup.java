/*
 * Looks up a class by fully qualified name through the given loader without initializing it. It
 * returns null instead of throwing when the class cannot be found.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ClassLookup {
    public static final Class loadClassOrNull(ClassLoader classLoader, String fqName) {
        Intrinsics.checkNotNullParameter(classLoader, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        try {
            return Class.forName(fqName, false, classLoader);
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }
}
