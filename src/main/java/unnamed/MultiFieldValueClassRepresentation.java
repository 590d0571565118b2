/*
 * Stores a list of underlying properties and builds a by-name map of them, which must come out the
 * same size as the list.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MultiFieldValueClassRepresentation extends b8i {

    public final List properties;

    public final Map propertiesByName;

    public MultiFieldValueClassRepresentation(List underlyingPropertyNamesToTypes) {
        super(null);
        ny7.i(underlyingPropertyNamesToTypes, "underlyingPropertyNamesToTypes");
        this.properties = underlyingPropertyNamesToTypes;
        // If the map has fewer entries than the list, the constructor throws. For example, three
        // properties where two share a name give a map of size 2 against a list of size 3.
        Map map = MapFactory.toMap(a());
        if (map.size() == a().size()) {
            this.propertiesByName = map;
            return;
        }
        throw new IllegalArgumentException("Some properties have the same names");
    }

    @Override // defpackage.b8i
    public List a() {
        return this.properties;
    }

    @Override
    public String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + a() + ')';
    }
}
