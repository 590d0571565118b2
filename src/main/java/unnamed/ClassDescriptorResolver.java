/*
 * Finds the class descriptor for a Java class by one of three routes, tried in order. A class with
 * a qualified name and SOURCE origin is taken from the resolver cache. A class whose m() returns
 * another JavaClass is looked up by name in the scope of that class's resolved descriptor. Any
 * other class with a qualified name is found through the first package fragment the provider gives
 * for its parent package. Every route returns null when it finds nothing.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope;
import kotlin.jvm.internal.Intrinsics;

public final class ClassDescriptorResolver {
    public final JavaResolverCache javaResolverCache;
    public final kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2 packageFragmentProvider;

    public ClassDescriptorResolver(kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2 packageFragmentProvider,
            JavaResolverCache javaResolverCache) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "packageFragmentProvider");
        Intrinsics.checkNotNullParameter(javaResolverCache, "javaResolverCache");
        this.packageFragmentProvider = packageFragmentProvider;
        this.javaResolverCache = javaResolverCache;
    }

    public final kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2 getPackageFragmentProvider() {
        return packageFragmentProvider;
    }

    public final ClassDescriptor resolveClassDescriptor(JavaClass javaClass) {
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        FqNameType fqNameType = javaClass.d();
        // Source classes are answered only from the cache. Whatever the cache returns, null
        // included, is final, and the other routes are not tried.
        if (fqNameType != null && javaClass.z() == ClassOriginKind.SOURCE) {
            return javaResolverCache.b(fqNameType);
        }
        JavaClass outerClass = javaClass.m();
        if (outerClass != null) {
            // The recursion climbs one level per enclosing class. For A.B.C, resolving C first
            // resolves B, which first resolves A through its package. B is then found in A's
            // scope, and C in B's scope.
            ClassDescriptor resolveClassDescriptor = resolveClassDescriptor(outerClass);
            ResolutionScope resolutionScope = null;
            if (resolveClassDescriptor != null) {
                resolutionScope = resolveClassDescriptor.H();
            }
            ClassifierDescriptor classifier = null;
            if (resolutionScope != null) {
                classifier = resolutionScope.f(javaClass.getName(), LookupOrigin.FROM_JAVA_LOADER);
            }
            // A null scope, or a lookup result that is not a ClassDescriptor, counts as not found.
            if (classifier instanceof ClassDescriptor) {
                return (ClassDescriptor) classifier;
            }
            return null;
        } else if (fqNameType == null) {
            return null;
        } else {
            kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2 fragmentProvider = packageFragmentProvider;
            FqNameType parent = fqNameType.parent();
            Intrinsics.checkNotNullExpressionValue(parent, "fqName.parent()");
            // Only the first fragment for the parent package is used. If the provider returns no
            // fragments, the result is null.
            JavaPackageFragment fragment = (JavaPackageFragment) CollectionsKt2.firstOrNull(fragmentProvider.c(parent));
            if (fragment != null) {
                return fragment.findClassDescriptor(javaClass);
            }
            return null;
        }
    }
}
