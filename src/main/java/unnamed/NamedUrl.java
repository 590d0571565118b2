/*
 * NamedItem that adds a label and a URL; equality and hashing cover all three fields, while
 * toString omits the label.
 */
package unnamed;

import java.util.Objects;

public final class NamedUrl extends NamedItem {
    public final String label;
    public final String url;

    public NamedUrl(String name, String label, String url) {
        super(name);
        this.label = label;
        this.url = url;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        NamedUrl namedUrl = (NamedUrl) object;
        // name must be non-null because equals is called on it directly; label and url may be null
        // and go through Objects.equals.
        return name.equals(namedUrl.name)
                && Objects.equals(label, namedUrl.label)
                && Objects.equals(url, namedUrl.url);
    }

    @Override
    public int hashCode() {
        // Uses the 17/31 scheme over the same three fields equals compares, with 0 for a null
        // label or url, so equal objects hash alike.
        int r = 17;
        r = 31 * r + name.hashCode();
        r = 31 * r + (label == null ? 0 : label.hashCode());
        r = 31 * r + (url == null ? 0 : url.hashCode());
        return r;
    }

    @Override
    public String toString() {
        return name + ": url=" + url;
    }
}
