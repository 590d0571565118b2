/*
 * Encoder base that builds each element's tag by joining the current enclosing tag with the
 * element's name; subclasses decide both the element name and how names are joined.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class TaggedNamingEncoder extends TagStackEncoder {
    @Override
    protected final String getTag(SerialDescriptor serialDescriptor, int i) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        return qualifyName(getElementName(serialDescriptor, i));
    }

    protected final String qualifyName(String nestedName) {
        Intrinsics.checkNotNullParameter(nestedName, "nestedName");
        // With no current tag, joinNames receives an empty parent name instead of null.
        String str = (String) getCurrentTagOrNull();
        if (str == null) {
            str = "";
        }
        return joinNames(str, nestedName);
    }

    protected abstract String getElementName(SerialDescriptor serialDescriptor, int i);

    protected abstract String joinNames(String str, String str2);
}
