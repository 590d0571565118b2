/*
 * Gathers four values read from the module descriptor's o() result into a list, after a
 * Kotlin-style null check on the receiver.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class ModuleDescriptorsKt {
    public static final Collection getModuleFragments(ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "<this>");
        return ArrayListKt.asList(new BuiltInByteType[]{moduleDescriptor.o().D(), moduleDescriptor.o().F(), moduleDescriptor.o().t(), moduleDescriptor.o().T()});
    }
}
