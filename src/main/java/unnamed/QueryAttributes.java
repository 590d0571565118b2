/*
 * Converts requery Attributes to QueryAttributes, reads one attribute's value from an entity, and
 * collects attributes into a deduplicated array. asQueryAttribute and toQueryAttributeFromSupplier
 * call each other to peel off Supplier wrappers until a value that is not a Supplier remains.
 */
package unnamed;

import io.requery.meta.Attribute;
import io.requery.meta.QueryAttribute;
import io.requery.util.function.Predicate;
import io.requery.util.function.Supplier;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class QueryAttributes {

    public static QueryAttribute toQueryAttributeFromSupplier(Supplier supplier) {
        return asQueryAttribute((Attribute) supplier.get());
    }

    public static Attribute[] createAttributeArray(int size) {
        return new Attribute[size];
    }

    public static QueryAttribute asQueryAttribute(Attribute attr) {
        // Recursion stops at the first value that is not a Supplier, which is then cast; a value
        // that is neither a Supplier nor a QueryAttribute fails the cast.
        return attr instanceof Supplier ? toQueryAttributeFromSupplier((Supplier)attr) : (QueryAttribute)attr;
    }

    public static Object readAttributeValue(Object instance, Attribute attr) {
        // A null entity comes back as null without any lookup.
        if (instance != null) {
            QueryAttribute attribute = toQueryAttributeFromSupplier(attr.R());
            io.requery.proxy.b that = (io.requery.proxy.b)attribute.i().h().apply(instance);
            instance = that.m(attribute, false);
        }
        return instance;
    }

    public static Attribute[] filterAttributes(Collection collection, Predicate predicate) {
        // LinkedHashSet drops duplicates but keeps first-seen order, so [a, b, a] with a null
        // predicate returns [a, b].
        final Set<Attribute> set = (Set<Attribute>)new LinkedHashSet<Attribute>();

        collection.forEach(o -> {
            // A null predicate keeps every element.
            if (predicate == null || predicate.test(o)) {
                set.add((Attribute) o);
            }
            return;
        });

        return set.toArray(createAttributeArray(set.size()));
    }
}
