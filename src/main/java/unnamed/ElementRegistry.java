/*
 * Collects named elements in insertion order and wraps the map in campaign attributes when built.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ElementRegistry {
    private final Map<String, ElementValue> elements;

    public ElementRegistry() {
        this.elements = new LinkedHashMap();
    }

    public final CampaignAttributes build() {
        return new CampaignAttributes(this.elements);
    }

    public final ElementValue put(String key, ElementValue element) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(element, "element");
        // Reusing a key replaces its element but keeps its original position, and returns the
        // replaced element; a new key returns null.
        return this.elements.put(key, element);
    }
}
