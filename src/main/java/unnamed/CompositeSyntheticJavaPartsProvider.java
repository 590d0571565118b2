/*
 * Combines a list of synthetic-parts providers into one by forwarding each
 * SyntheticJavaPartsProvider call to every provider in list order. The list-returning methods a, c
 * and g concatenate each provider's list into a fresh ArrayList, so the result keeps provider
 * order and keeps duplicates. The void methods b, d, e and f hand the same caller-owned result
 * collection to each provider in turn, so a later provider sees what earlier ones added. With an
 * empty provider list, the queries return empty lists and the void methods leave result untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider;
import kotlin.jvm.internal.Intrinsics;

public final class CompositeSyntheticJavaPartsProvider implements SyntheticJavaPartsProvider {
    /**
     * Providers in delegation order. The caller's list reference is kept, so later changes the
     * caller makes to that list show up in later calls.
     */
    private final List providers;

    /**
     * Only the list itself is checked for null; each element is cast to SyntheticJavaPartsProvider
     * when used, so a wrong element type fails at call time with ClassCastException.
     */
    public CompositeSyntheticJavaPartsProvider(List inner) {
        Intrinsics.checkNotNullParameter(inner, "inner");
        this.providers = inner;
    }

    /**
     * Gathers a's results from all providers; for example, providers returning [x] and [y, z] give
     * [x, y, z].
     */
    @Override // kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider
    public List a(JavaResolverContext c, ClassDescriptor thisDescriptor) {
        // Every parameter check runs before any provider is called, so a null argument throws an
        // exception naming that parameter and no provider sees the call.
        Intrinsics.checkNotNullParameter(c, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        List list = this.providers;
        // A new list on each call, so the caller may change the result without touching any
        // provider's own list.
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(arrayList, (Iterable) ((SyntheticJavaPartsProvider) it.next()).a(c, thisDescriptor));
        }
        return arrayList;
    }

    /**
     * Lets each provider add to result for the given name in turn; nothing is collected here,
     * because the shared collection carries the output.
     */
    @Override // kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider
    public void b(JavaResolverContext c, ClassDescriptor thisDescriptor, DeclarationName name, Collection result) {
        Intrinsics.checkNotNullParameter(c, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(result, "result");
        Iterator it = this.providers.iterator();
        while (it.hasNext()) {
            ((SyntheticJavaPartsProvider) it.next()).b(c, thisDescriptor, name, result);
        }
    }

    /**
     * Same concatenation as a, applied to each provider's c results.
     */
    @Override // kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider
    public List c(JavaResolverContext c, ClassDescriptor thisDescriptor) {
        Intrinsics.checkNotNullParameter(c, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        List list = this.providers;
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(arrayList, (Iterable) ((SyntheticJavaPartsProvider) it.next()).c(c, thisDescriptor));
        }
        return arrayList;
    }

    /**
     * Same sequential pass as b, except that a List result is passed to each provider's d.
     */
    @Override // kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider
    public void d(JavaResolverContext c, ClassDescriptor thisDescriptor, DeclarationName name, List result) {
        Intrinsics.checkNotNullParameter(c, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(result, "result");
        Iterator it = this.providers.iterator();
        while (it.hasNext()) {
            ((SyntheticJavaPartsProvider) it.next()).d(c, thisDescriptor, name, result);
        }
    }

    /**
     * Like b but without a name: each provider's e receives the same result list, in provider
     * order.
     */
    @Override // kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider
    public void e(JavaResolverContext c, ClassDescriptor thisDescriptor, List result) {
        Intrinsics.checkNotNullParameter(c, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(result, "result");
        Iterator it = this.providers.iterator();
        while (it.hasNext()) {
            ((SyntheticJavaPartsProvider) it.next()).e(c, thisDescriptor, result);
        }
    }

    /**
     * Forwards f to every provider with the shared result collection, in list order.
     */
    @Override // kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider
    public void f(JavaResolverContext c, ClassDescriptor thisDescriptor, DeclarationName name, Collection result) {
        Intrinsics.checkNotNullParameter(c, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(result, "result");
        Iterator it = this.providers.iterator();
        while (it.hasNext()) {
            ((SyntheticJavaPartsProvider) it.next()).f(c, thisDescriptor, name, result);
        }
    }

    /**
     * Concatenates each provider's g list in provider order, as a does.
     */
    @Override // kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider
    public List g(JavaResolverContext c, ClassDescriptor thisDescriptor) {
        Intrinsics.checkNotNullParameter(c, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        List list = this.providers;
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(arrayList, (Iterable) ((SyntheticJavaPartsProvider) it.next()).g(c, thisDescriptor));
        }
        return arrayList;
    }
}
