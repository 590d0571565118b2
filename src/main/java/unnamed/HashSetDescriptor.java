/*
 * Collection serial descriptor whose h() reports the name kotlin.collections.HashSet. It requires
 * a non-null element descriptor.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class HashSetDescriptor extends CollectionDescriptor {

    public HashSetDescriptor(SerialDescriptor elementDesc) {
        super(elementDesc, null);
        Intrinsics.checkNotNullParameter(elementDesc, "elementDesc");
    }

    @Override
    public String h() {
        return "kotlin.collections.HashSet";
    }
}
