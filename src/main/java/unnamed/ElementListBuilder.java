/*
 * Collects JsonElementValue items in insertion order, and build wraps that list in a CampaignList.
 * addElement throws on null and otherwise always returns true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Builder for collecting elements
public final class ElementListBuilder {
    public final List elements = new ArrayList();

    // Add element
    public final boolean addElement(JsonElementValue element) {
        Intrinsics.checkNotNullParameter(element, "element");
        elements.add(element);
        return true;
    }

    // Build list
    public final CampaignList build() {
        return new CampaignList(elements);
    }
}
