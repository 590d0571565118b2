/*
 * Value holder that pairs a schema name with a map of dimensions, with equality, hashing and a
 * string form built from both fields. Both constructor arguments are rejected when null, and the
 * map is stored as given.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CustomProperties {
    public final String schema;
    public final Map dimensions;

    public CustomProperties(String schema, Map dimensions) {
        super();
        Intrinsics.checkNotNullParameter(schema, "schema");
        Intrinsics.checkNotNullParameter(dimensions, "dimensions");
        this.schema = schema;
        this.dimensions = dimensions;
    }

    public final Map getDimensions() {
        return this.dimensions;
    }

    public final String getSchema() {
        return this.schema;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof CustomProperties)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.schema, ((CustomProperties)other).schema)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.dimensions, ((CustomProperties)other).dimensions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 * schema hash + map hash in wrapping int arithmetic. For example, schema "a"
        // (hash 97) with an empty map (hash 0) gives 3007.
        return this.schema.hashCode() * 0x1F + this.dimensions.hashCode();
    }

    @Override
    public String toString() {
        return "CustomProperties(schema=" + this.schema + ", dimensions=" + this.dimensions + ')';
    }
}
