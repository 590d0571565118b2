/*
 * Value object that pairs a domain with a description and a tag, and compares instances by those
 * three fields. The name passed to the parent is the same constant for every instance, so it has
 * no effect on equality.
 */
package unnamed;

import java.util.Objects;

public final class DomainDescriptor extends NamedItem {

    public final String domain;
    public final String description;
    public final String tag;

    public DomainDescriptor(String domain, String description, String tag) {
        super("----");

        this.domain = domain;
        this.description = description;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DomainDescriptor that = (DomainDescriptor) o;
        return Objects.equals(description, that.description) &&
               Objects.equals(domain, that.domain) &&
               Objects.equals(tag, that.tag);
    }

    @Override
    public int hashCode() {
        // Uses the 17/31 combination over the same three fields that equals compares, with null
        // counted as 0, so equal descriptors get equal hashes.
        int result = 17;
        result = 31 * result + (domain != null ? domain.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The tag is left out of this text even though equals compares it.
        return name + ": " + "domain=" + domain + ", " + "description=" + description;
    }
}
