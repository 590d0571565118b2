// Stand-in for the MoEngage SDK's event attributes (the SDK is served by no registry).
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes of one tracked event, in the order they were added. */
public final class AttributesBuilder {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public AttributesBuilder addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
