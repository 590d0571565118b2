/*
 * Insertion-ordered namespace-to-prefix map for one Simple XML output node. Lookups fall back to
 * the NamespaceMap returned by the source node's e(). getPrefix and W search local entries first.
 * s adds a local binding only when the source does not already supply a prefix that local entries
 * leave unused. Local entries can shadow the source but never change it.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.simpleframework.xml.stream.NamespaceMap;
import org.simpleframework.xml.stream.OutputNode;

public class OutputNamespaceMap extends LinkedHashMap<String, String> implements NamespaceMap {

    /**
     * Node whose e() gives the map that lookups fall back to. It may return null, which ends the
     * fallback.
     */
    private final OutputNode source;

    public OutputNamespaceMap(OutputNode node) {
        this.source = node;
    }

    @Override
    public String getPrefix(String namespace) {
        // Checking size() first avoids a lookup when nothing has been bound locally yet.
        if(size() > 0) {
            String prefix = get(namespace);
            if(prefix != null) {
                return prefix;
            }
        }
        return getSourcePrefix(namespace);
    }

    public final String getSourcePrefix(String namespace) {
        NamespaceMap source = this.source.e();

        if(source != null) {
            String prefix = source.getPrefix(namespace);

            // An inherited prefix is rejected if a local binding already uses it for any
            // namespace, so local bindings take precedence.
            if(!containsValue(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    @Override
    public Iterator<String> iterator() {
        return keySet().iterator();
    }

    @Override
    public String W(String prefix) {
        if(containsValue(prefix)) {
            // Iterates namespaces in insertion order, so the first namespace bound to this prefix
            // wins.
            for(String namespace : this) {
                String value = get(namespace);

                if(value != null) {
                    if(value.equals(prefix)) {
                        return namespace;
                    }
                }
            }
        }
        return getSourceReference(prefix);
    }

    public final String getSourceReference(String prefix) {
        NamespaceMap source = this.source.e();

        if(source != null) {
            return source.W(prefix);
        }
        return null;
    }

    @Override
    public String s(String namespace, String prefix) {
        String reference = getSourcePrefix(namespace);

        // The source already yields a usable prefix for this namespace, so nothing is added and
        // null is returned.
        if(reference != null) {
            return null;
        }
        // Returns the previous local prefix for the namespace, or null if it was new.
        return put(namespace, prefix);
    }


}
