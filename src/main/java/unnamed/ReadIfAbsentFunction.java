/*
 * Kotlin function reference that lets OptionalElementReader's ElementReader call the private
 * readIfAbsent on the bound reader. invoke unboxes the index from a Number, and the name and
 * signature passed to the super constructor describe that target method.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

final class ReadIfAbsentFunction extends FunctionReference implements Function2 {
    ReadIfAbsentFunction(Object obj) {
        super(2, obj, OptionalElementReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0);
    }

    public final Boolean readIfAbsentValue(SerialDescriptor serialDescriptor, int index) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "p0");
        // receiver is the reader passed at construction. Because readIfAbsent is private, it is
        // reached through the static access$ bridge.
        return Boolean.valueOf(OptionalElementReader.access$readIfAbsent((OptionalElementReader) this.receiver, serialDescriptor, index));
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return readIfAbsentValue((SerialDescriptor) obj, ((Number) obj2).intValue());
    }
}
